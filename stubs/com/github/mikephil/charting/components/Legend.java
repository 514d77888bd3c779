// Stand-in for the chart library com.github.mikephil.charting (written for this app, not the library's code).
package com.github.mikephil.charting.components;

/** Kept only; this chart draws no legend. */
public class Legend {

    private boolean enabled = true;

    public void setEnabled(boolean on) {
        enabled = on;
    }
}
