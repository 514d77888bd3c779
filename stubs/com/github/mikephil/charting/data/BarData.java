// Stand-in for the chart library com.github.mikephil.charting (written for this app, not the library's code).
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class BarData {

    private final List<BarDataSet> sets;
    private float yMax;
    private int entryCount;

    public BarData(List<BarDataSet> sets) {
        this.sets = new ArrayList<>(sets);
        notifyDataChanged();
    }

    public int getDataSetCount() {
        return sets.size();
    }

    public BarDataSet getDataSetByIndex(int i) {
        return sets.get(i);
    }

    /** Re-reads the entries: largest y (0 if none) and total entry count. */
    public void notifyDataChanged() {
        // Starting at 0 means negative values never lower yMax, unlike the library, which takes
        // the true largest y.
        float max = 0f;
        int count = 0;
        for (BarDataSet set : sets) {
            for (BarEntry entry : set.getEntries()) {
                max = Math.max(max, entry.getY());
                count++;
            }
        }
        yMax = max;
        entryCount = count;
    }

    public float getYMax() {
        return yMax;
    }

    public int getEntryCount() {
        return entryCount;
    }
}
