// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served by any registry: the slices of a pie with their colours and spacing.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PieDataSet {
    private final List<Entry> entries;
    private final String label;
    private List<Integer> colors = Collections.singletonList(Color.rgb(140, 234, 255));
    private float sliceSpace, selectionShift = 18f;

    public PieDataSet(List<? extends Entry> entries, String label) {
        this.entries = new ArrayList<Entry>(entries);
        this.label = label;
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    /** gap between slices, in degrees */
    public void setSliceSpace(float degrees) {
        sliceSpace = Math.max(0f, Math.min(degrees, 20f));
    }

    /** how far a highlighted slice moves out, in dp */
    public void setSelectionShift(float dp) {
        selectionShift = dp;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    public int getColor(int index) {
        // An empty colour list gives gray here, where MPAndroidChart takes index % size and
        // throws.
        return colors.isEmpty() ? Color.GRAY : colors.get(index % colors.size());
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    public float getSelectionShift() {
        return selectionShift;
    }
}
