// Stand-in for the chart library com.github.mikephil.charting (written for this app, not the library's code).
package com.github.mikephil.charting.components;

/** Only the type of BarChart's description; the chart draws none. */
public class Description {
}
