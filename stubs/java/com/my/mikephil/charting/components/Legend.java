// Stand-in for the app's copy of MPAndroidChart (com.my.mikephil.charting; only R and EasingFunction are in the tree), not served by any registry: how the chart draws its legend.
package com.my.mikephil.charting.components;

public class Legend {
    public enum LegendForm { SQUARE, LINE }

    private LegendForm form = LegendForm.SQUARE;
    private float formSize = 8f, textSize = 10f;

    public void setForm(LegendForm form) {
        this.form = form;
    }

    /** in dp */
    public void setFormSize(float size) {
        formSize = size;
    }

    /** in dp */
    public void setTextSize(float size) {
        // Unclamped here; MPAndroidChart clamps to 6–24 dp.
        textSize = size;
    }

    public LegendForm getForm() {
        return form;
    }

    public float getFormSize() {
        return formSize;
    }

    public float getTextSize() {
        return textSize;
    }
}
