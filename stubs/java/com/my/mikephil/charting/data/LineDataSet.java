// Stand-in for the app's copy of MPAndroidChart (com.my.mikephil.charting; only R and EasingFunction are in the tree), not served by any registry: the points of one line with its style.
package com.my.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet {
    private final List<Entry> entries;
    private final String label;
    private float lineWidth = 1f;
    private int color = Color.rgb(140, 234, 255), highLightColor = Color.rgb(255, 187, 115), valueTextColor = Color.BLACK;
    private boolean drawValues = true;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = new ArrayList<Entry>(entries);
        this.label = label;
    }

    /** in dp */
    public void setLineWidth(float width) {
        // Kept as given; MPAndroidChart clamps to 0.2–10 dp and stores pixels.
        lineWidth = width;
    }

    public void setHighLightColor(int color) {
        highLightColor = color;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public int getColor() {
        return color;
    }

    public int getHighLightColor() {
        return highLightColor;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }
}
