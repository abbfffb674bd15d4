// Stand-in for the app's copy of MPAndroidChart (com.my.mikephil.charting; only R and EasingFunction are in the tree), not served by any registry: the x labels and the line of a line chart.
package com.my.mikephil.charting.data;

import java.util.List;

public class LineData {
    private final List<String> xVals;
    private final LineDataSet dataSet;

    public LineData(List<String> xVals, LineDataSet dataSet) {
        this.xVals = xVals;
        this.dataSet = dataSet;
    }

    public List<String> getXVals() {
        return xVals;
    }

    public LineDataSet getDataSet() {
        return dataSet;
    }
}
