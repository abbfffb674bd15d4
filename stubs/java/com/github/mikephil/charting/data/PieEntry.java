// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served by any registry: one slice value of a pie with its x index.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {
    public PieEntry(float val, int xIndex) {
        super(val, xIndex);
    }
}
