// Stand-in for the chart library com.github.mikephil.charting (written for this app, not the library's code).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import java.util.List;

/** Bars of each data set, seven per view width, scaled between the left axis's min and max. */
public class BarChart extends View {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final ValueFormatter plain = new ValueFormatter();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Description description = new Description();
    private BarData data;
    private int maxVisibleValueCount = 100;
    private boolean drawBarShadow;
    private boolean drawGridBackground;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(11 * getResources().getDisplayMetrics().density);
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public void setMaxVisibleValueCount(int count) {
        maxVisibleValueCount = count;
    }

    /** Touch gestures are not drawn or handled here, so this and setScaleEnabled keep nothing. */
    public void setPinchZoom(boolean on) {
    }

    public void setDrawBarShadow(boolean on) {
        drawBarShadow = on;
    }

    public void setDrawGridBackground(boolean on) {
        drawGridBackground = on;
    }

    public void setScaleEnabled(boolean on) {
    }

    /** Each bar takes a fixed share of its slot, so there is nothing to fit. */
    public void setFitBars(boolean on) {
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public BarData getData() {
        return data;
    }

    public void setData(BarData data) {
        this.data = data;
        postInvalidate();
    }

    /** Shows the bars at once; ms is ignored. */
    public void animateY(int ms) {
        postInvalidate();
    }

    /** Re-reads changed data and redraws; safe off the main thread. */
    public void notifyDataSetChanged() {
        if (data != null) {
            data.notifyDataChanged();
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float text = paint.getTextSize();
        float right = getWidth();
        float top = text * 1.5f;
        float bottom = getHeight() - (xAxis.isDrawLabels() ? text * 1.6f : 0f);
        paint.setColor(0xFFF0F0F0);
        if (drawGridBackground) {
            canvas.drawRect(0f, top, right, bottom, paint);
        }
        paint.setColor(Color.LTGRAY);
        // Always five evenly spaced horizontal lines, shown if either y axis allows grid lines;
        // the library instead draws each axis's grid lines at that axis's own label positions.
        for (int i = 0; i < 5 && (axisLeft.isDrawGridLines() || axisRight.isDrawGridLines()); i++) {
            float y = top + (bottom - top) * i / 4;
            canvas.drawLine(0f, y, right, y, paint);
        }
        if (xAxis.isDrawAxisLine()) {
            canvas.drawLine(0f, bottom, right, bottom, paint);
        }
        if (axisLeft.isDrawAxisLine()) {
            canvas.drawLine(0f, top, 0f, bottom, paint);
        }
        if (axisRight.isDrawAxisLine()) {
            canvas.drawLine(right - 1f, top, right - 1f, bottom, paint);
        }
        float min = axisLeft.getAxisMinimum();
        float max = Float.isNaN(axisLeft.getAxisMaximum()) && data != null ? data.getYMax() : axisLeft.getAxisMaximum();
        // With no data, no sets or an empty range only the axis lines stay drawn; the library
        // draws its no-data text instead.
        if (data == null || data.getDataSetCount() == 0 || !(max > min)) {
            return;
        }
        // Bars sit by list index in slots at least one seventh of the width, counted from the
        // first set, each 0.6 of a slot wide; the library places bars by entry x value with the
        // data's bar width.
        float slot = right / Math.max(7, data.getDataSetByIndex(0).getEntries().size());
        float bar = slot * 0.6f;
        boolean values = data.getEntryCount() <= maxVisibleValueCount;
        for (int s = 0; s < data.getDataSetCount(); s++) {
            BarDataSet set = data.getDataSetByIndex(s);
            List<BarEntry> entries = set.getEntries();
            for (int i = 0; i < entries.size(); i++) {
                BarEntry entry = entries.get(i);
                float x = slot * i + slot * 0.2f;
                float y = bottom - (bottom - top) * Math.max(0f, Math.min(1f, (entry.getY() - min) / (max - min)));
                if (s == 0 && drawBarShadow) {
                    paint.setColor(0x22000000);
                    canvas.drawRect(x, top, x + bar, bottom, paint);
                }
                if (s == 0 && xAxis.isDrawGridLines()) {
                    paint.setColor(Color.LTGRAY);
                    canvas.drawLine(x + bar / 2, top, x + bar / 2, bottom, paint);
                }
                paint.setColor(set.getColor());
                canvas.drawRect(x, y, x + bar, bottom, paint);
                paint.setColor(Color.GRAY);
                if (values && set.isDrawValues()) {
                    String label = plain.getAxisLabel(entry.getY(), axisLeft);
                    canvas.drawText(label, x + (bar - paint.measureText(label)) / 2, y - text / 3, paint);
                }
                if (s == 0 && xAxis.isDrawLabels()) {
                    String label = xAxis.getValueFormatter().getAxisLabel(entry.getX(), xAxis);
                    canvas.drawText(label, x + (bar - paint.measureText(label)) / 2, bottom + text * 1.2f, paint);
                }
            }
        }
    }
}
