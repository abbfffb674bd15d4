// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served by any registry: a selected value, named by its x index.
package com.github.mikephil.charting.highlight;

public class Highlight {
    private final float x;

    public Highlight(float x) {
        this.x = x;
    }

    public float getX() {
        return x;
    }
}
