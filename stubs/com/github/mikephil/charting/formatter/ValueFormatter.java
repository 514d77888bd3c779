// Stand-in for the chart library com.github.mikephil.charting (written for this app, not the library's code).
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public class ValueFormatter {

    /** Label for an axis value; whole numbers drop the ".0". */
    public String getAxisLabel(float value, AxisBase axis) {
        // The library's default gives String.valueOf(value), keeping ".0".
        return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
    }
}
