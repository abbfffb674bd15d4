// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served by any registry: where and how the chart draws its legend.
package com.github.mikephil.charting.components;

public class Legend {
    public enum LegendForm { SQUARE, CIRCLE }

    /**
     * Only two positions exist in this stub; MPAndroidChart's LegendPosition has more, such as
     * ones centred or above the chart.
     */
    public enum LegendPosition { BELOW_CHART_LEFT, RIGHT_OF_CHART }

    private boolean enabled = true;
    private LegendForm form = LegendForm.SQUARE;
    private LegendPosition position = LegendPosition.BELOW_CHART_LEFT;
    private float xEntrySpace = 6f, yEntrySpace = 0f;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public void setPosition(LegendPosition position) {
        this.position = position;
    }

    /** in dp */
    public void setXEntrySpace(float space) {
        xEntrySpace = space;
    }

    /** in dp */
    public void setYEntrySpace(float space) {
        yEntrySpace = space;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public LegendForm getForm() {
        return form;
    }

    public LegendPosition getPosition() {
        return position;
    }

    public float getXEntrySpace() {
        return xEntrySpace;
    }

    public float getYEntrySpace() {
        return yEntrySpace;
    }
}
