// Stand-in for the chart library com.github.mikephil.charting (written for this app, not the library's code).
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class BarDataSet {

    private List<BarEntry> entries;
    private int color = 0xFF8CEAFF;
    private boolean drawValues = true;

    public BarDataSet(List<BarEntry> entries, String label) {
        // The label argument is dropped here; the library keeps it as the set's legend label.
        this.entries = new ArrayList<>(entries);
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setDrawValues(boolean on) {
        drawValues = on;
    }

    /** Swaps in a copy, so a draw still reading the old list is not disturbed. */
    public void setValues(List<BarEntry> entries) {
        this.entries = new ArrayList<>(entries);
    }

    public List<BarEntry> getEntries() {
        return entries;
    }

    public int getColor() {
        return color;
    }

    public boolean isDrawValues() {
        return drawValues;
    }
}
