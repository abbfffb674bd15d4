// Stand-in for the app's copy of MPAndroidChart (com.my.mikephil.charting; only R and EasingFunction are in the tree), not served by any registry: a line drawn plainly as a polyline with x labels, axes, legend and tap highlight.
package com.my.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.my.mikephil.charting.components.Legend;
import com.my.mikephil.charting.components.XAxis;
import com.my.mikephil.charting.components.YAxis;
import com.my.mikephil.charting.data.Entry;
import com.my.mikephil.charting.data.LineData;
import com.my.mikephil.charting.data.LineDataSet;

import java.util.List;

/**
 * Draws only the one data set of its LineData, as a straight polyline with no circles at the
 * points, no cubic curves and no horizontal grid lines, unlike MPAndroidChart's LineChart, which
 * draws circles at each point by default.
 */
public class LineChart extends View {
    private final float d = getResources().getDisplayMetrics().density;
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private String description = "Description", noDataText = "No chart data available.";
    private boolean drawBorders, drawGridBackground = true, touchEnabled = true;
    private int highlighted = -1;
    private float phaseX = 1f;
    private ValueAnimator animX;
    private float left, right, xStep;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(LineData data) {
        this.data = data;
        highlighted = -1;
        invalidate();
    }

    public Legend getLegend() {
        return legend;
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

    public void setDescription(String description) {
        this.description = description;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    /** taps highlight the nearest point */
    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        // this chart always shows all its points, so there is nothing to drag or zoom
    }

    public void setScaleEnabled(boolean enabled) {
        // see setDragEnabled
    }

    public void setPinchZoom(boolean enabled) {
        // see setDragEnabled
    }

    public void animateX(int millis) {
        if (animX != null) animX.cancel();
        animX = ValueAnimator.ofFloat(0f, 1f);
        animX.setDuration(millis);
        animX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator va) {
                phaseX = (Float) va.getAnimatedValue();
                invalidate();
            }
        });
        animX.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setTextSize(10 * d);
        paint.setStyle(Paint.Style.FILL);
        float th = paint.getTextSize(), gap = 5 * d;
        if (data == null || data.getDataSet().getEntries().isEmpty()) {
            if (noDataText != null && noDataText.length() > 0) {
                paint.setColor(Color.rgb(247, 189, 51));
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            }
            return;
        }
        LineDataSet set = data.getDataSet();
        List<Entry> es = set.getEntries();
        List<String> xv = data.getXVals();
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        int count = xv == null ? 0 : xv.size();
        for (Entry e : es) {
            min = Math.min(min, e.getVal());
            max = Math.max(max, e.getVal());
            count = Math.max(count, e.getXIndex() + 1);
        }
        // The y range is the exact data minimum and maximum, widened by one each way when all
        // values are equal, with none of the extra spacing MPAndroidChart adds.
        if (max == min) {
            max += 1;
            min -= 1;
        }
        // Each y axis shows just two labels, the rounded minimum and maximum, where MPAndroidChart
        // spreads several labels along the axis.
        String minS = String.valueOf(Math.round(min)), maxS = String.valueOf(Math.round(max));
        float yLabelW = Math.max(paint.measureText(minS), paint.measureText(maxS)) + gap;
        float legendH = Math.max(legend.getFormSize(), legend.getTextSize()) * d + gap;
        left = 10 * d + (axisLeft.isEnabled() ? yLabelW : 0);
        right = getWidth() - 10 * d - (axisRight.isEnabled() ? yLabelW : 0);
        float top = 10 * d + (xAxis.getPosition() == XAxis.XAxisPosition.TOP ? th + gap : 0);
        float bottom = getHeight() - 10 * d - legendH - (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? th + gap : 0);
        xStep = count > 1 ? (right - left) / (count - 1) : 0;
        float yScale = (bottom - top) / (max - min);
        if (drawGridBackground) {
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(left, top, right, bottom, paint);
        }
        paint.setStrokeWidth(d);
        paint.setColor(Color.LTGRAY);
        if (xAxis.isDrawGridLinesEnabled())
            for (int i = 0; i < count; i++) canvas.drawLine(left + i * xStep, top, left + i * xStep, bottom, paint);
        float axisY = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? bottom : top;
        paint.setColor(Color.GRAY);
        if (xAxis.isDrawAxisLineEnabled()) canvas.drawLine(left, axisY, right, axisY, paint);
        if (axisLeft.isEnabled()) canvas.drawLine(left, top, left, bottom, paint);
        if (axisRight.isEnabled()) canvas.drawLine(right, top, right, bottom, paint);
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(left, top, right, bottom, paint);
            paint.setStyle(Paint.Style.FILL);
        }
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.RIGHT);
        if (axisLeft.isEnabled()) {
            canvas.drawText(maxS, left - gap, top + th, paint);
            canvas.drawText(minS, left - gap, bottom, paint);
        }
        paint.setTextAlign(Paint.Align.LEFT);
        if (axisRight.isEnabled()) {
            canvas.drawText(maxS, right + gap, top + th, paint);
            canvas.drawText(minS, right + gap, bottom, paint);
        }
        if (xv != null && !xv.isEmpty()) {
            paint.setColor(xAxis.getTextColor());
            paint.setTextAlign(Paint.Align.CENTER);
            float w = 0;
            for (String s : xv) w = Math.max(w, paint.measureText(s == null ? "" : s));
            int step = xStep > 0 ? Math.max(1, (int) Math.ceil((w + gap) / xStep)) : 1;
            float ly = axisY == bottom ? bottom + gap + th : top - gap;
            for (int i = 0; i < xv.size(); i += step)
                if (xv.get(i) != null) canvas.drawText(xv.get(i), left + i * xStep, ly, paint);
        }
        canvas.save();
        canvas.clipRect(0, 0, left + (right - left) * phaseX + set.getLineWidth() * d, getHeight());
        Path line = new Path();
        for (int i = 0; i < es.size(); i++) {
            float x = left + es.get(i).getXIndex() * xStep, y = bottom - (es.get(i).getVal() - min) * yScale;
            if (i == 0) line.moveTo(x, y);
            else line.lineTo(x, y);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(set.getLineWidth() * d);
        paint.setColor(set.getColor());
        canvas.drawPath(line, paint);
        paint.setStyle(Paint.Style.FILL);
        if (set.isDrawValuesEnabled()) {
            paint.setColor(set.getValueTextColor());
            paint.setTextAlign(Paint.Align.CENTER);
            for (Entry e : es)
                canvas.drawText(String.valueOf(e.getVal()), left + e.getXIndex() * xStep, bottom - (e.getVal() - min) * yScale - gap, paint);
        }
        if (highlighted >= 0 && highlighted < es.size()) {
            paint.setColor(set.getHighLightColor());
            paint.setStrokeWidth(d);
            float x = left + es.get(highlighted).getXIndex() * xStep;
            // Only a vertical highlight line is drawn; MPAndroidChart's line chart also draws a
            // horizontal one by default.
            canvas.drawLine(x, top, x, bottom, paint);
        }
        canvas.restore();
        float fs = legend.getFormSize() * d, ly = getHeight() - 10 * d - legendH / 2;
        paint.setColor(set.getColor());
        if (legend.getForm() == Legend.LegendForm.LINE) {
            paint.setStrokeWidth(3 * d);
            canvas.drawLine(left, ly, left + fs, ly, paint);
        } else {
            canvas.drawRect(left, ly - fs / 2, left + fs, ly + fs / 2, paint);
        }
        paint.setTextSize(legend.getTextSize() * d);
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.LEFT);
        if (set.getLabel() != null) canvas.drawText(set.getLabel(), left + fs + gap, ly + paint.getTextSize() / 3, paint);
        if (description != null && description.length() > 0) {
            paint.setTextSize(8 * d);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, getWidth() - 10 * d, getHeight() - 10 * d, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // No OnChartValueSelectedListener is told of the tap here, unlike in MPAndroidChart.
        if (!touchEnabled || data == null) return super.onTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            List<Entry> es = data.getDataSet().getEntries();
            int best = -1;
            float dist = Float.MAX_VALUE;
            for (int i = 0; i < es.size(); i++) {
                float dx = Math.abs(left + es.get(i).getXIndex() * xStep - ev.getX());
                if (dx < dist) {
                    dist = dx;
                    best = i;
                }
            }
            highlighted = best == highlighted ? -1 : best;
            invalidate();
            performClick();
        }
        return true;
    }
}
