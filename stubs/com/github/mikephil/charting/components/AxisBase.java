// Stand-in for the chart library com.github.mikephil.charting (written for this app, not the library's code).
package com.github.mikephil.charting.components;

public class AxisBase {

    /**
     * Unlike the library, which works out unset limits from the data, the minimum stays 0 until
     * set.
     */
    private float min = 0f;
    private float max = Float.NaN;
    private boolean axisLine = true;
    private boolean gridLines = true;
    private boolean labels = true;

    public void setAxisMaximum(float max) {
        this.max = max;
    }

    public void setAxisMinimum(float min) {
        this.min = min;
    }

    public void setDrawAxisLine(boolean on) {
        axisLine = on;
    }

    public void setDrawGridLines(boolean on) {
        gridLines = on;
    }

    public void setDrawLabels(boolean on) {
        labels = on;
    }

    public float getAxisMinimum() {
        return min;
    }

    /** NaN until setAxisMaximum is called; the chart then uses the data's largest y. */
    public float getAxisMaximum() {
        return max;
    }

    public boolean isDrawAxisLine() {
        return axisLine;
    }

    public boolean isDrawGridLines() {
        return gridLines;
    }

    public boolean isDrawLabels() {
        return labels;
    }
}
