// Stand-in for the chart library com.github.mikephil.charting (written for this app, not the library's code).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
