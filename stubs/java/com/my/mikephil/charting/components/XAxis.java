// Stand-in for the app's copy of MPAndroidChart (com.my.mikephil.charting; only R and EasingFunction are in the tree), not served by any registry: where and how the chart draws its x labels, axis line and grid.
package com.my.mikephil.charting.components;

import android.graphics.Color;

public class XAxis {
    public enum XAxisPosition { TOP, BOTTOM }

    private XAxisPosition position = XAxisPosition.TOP;
    private int textColor = Color.BLACK;
    private boolean drawGridLines = true, drawAxisLine = true;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public XAxisPosition getPosition() {
        return position;
    }

    public int getTextColor() {
        return textColor;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }
}
