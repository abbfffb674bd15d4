// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served by any registry: a pie drawn plainly as arcs in the data set colours, with hole, centre text, values, legend, tap-to-select and drag rotation.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class PieChart extends View {
    private final float d = getResources().getDisplayMetrics().density;
    private final Legend legend = new Legend();
    private final ViewPortHandler viewPort = new ViewPortHandler();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint text = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private PieData data;
    private String description = "Description";
    private CharSequence centerText;
    private int centerTextColor = Color.BLACK, holeColor = Color.WHITE, transparentCircleColor = Color.WHITE, transparentCircleAlpha = 100;
    private float centerTextSize = 12f, holeRadius = 50f, transparentCircleRadius = 55f, rotationAngle = 270f;
    private boolean drawCenterText = true, drawHole = true, holeTransparent, rotationEnabled = true, highlightPerTap = true, usePercent;
    private final float[] offsets = new float[4];
    private OnChartValueSelectedListener listener;
    private int highlighted = -1;
    private float phaseX = 1f, phaseY = 1f;
    private ValueAnimator animX, animY;
    private float cx, cy, radius;
    private float downX, downY, downAngle, downRotation;
    private boolean moved;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        this.data = data;
        highlighted = -1;
        invalidate();
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(String description) {
        this.description = description;
        invalidate();
    }

    public void setCenterText(CharSequence centerText) {
        this.centerText = centerText;
        invalidate();
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
    }

    /** in dp */
    public void setCenterTextSize(float size) {
        centerTextSize = size;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setHoleColorTransparent(boolean transparent) {
        holeTransparent = transparent;
    }

    /** percent of the radius */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    /** percent of the radius */
    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    /** left, top, right, bottom in dp */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        offsets[0] = left;
        offsets[1] = top;
        offsets[2] = right;
        offsets[3] = bottom;
    }

    /** degrees, clockwise from 3 o'clock, where the first slice starts */
    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        // rotation here follows the finger only and stops when it lifts, so there is no fling to slow down
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }

    public void setUsePercentValues(boolean enabled) {
        usePercent = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        listener = l;
    }

    /** selects the slice whose entry has the x index of the first highlight; null clears the selection */
    public void highlightValues(Highlight[] highs) {
        highlighted = -1;
        if (highs != null && highs.length > 0 && data != null) {
            List<Entry> es = data.getDataSet().getEntries();
            for (int i = 0; i < es.size(); i++) if (es.get(i).getXIndex() == (int) highs[0].getX()) highlighted = i;
        }
        invalidate();
    }

    public void animateX(int millis) {
        if (animX != null) animX.cancel();
        animX = animate(millis, true);
    }

    public void animateY(int millis) {
        if (animY != null) animY.cancel();
        animY = animate(millis, false);
    }

    public void animateXY(int millisX, int millisY) {
        animateX(millisX);
        animateY(millisY);
    }

    private ValueAnimator animate(int millis, final boolean x) {
        ValueAnimator a = ValueAnimator.ofFloat(0f, 1f);
        a.setDuration(millis);
        a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator va) {
                if (x) phaseX = (Float) va.getAnimatedValue();
                else phaseY = (Float) va.getAnimatedValue();
                invalidate();
            }
        });
        a.start();
        return a;
    }

    private float total() {
        float t = 0;
        for (Entry e : data.getDataSet().getEntries()) t += Math.abs(e.getVal());
        return t;
    }

    private String label(int i) {
        List<String> x = data.getXVals();
        return x != null && i < x.size() && x.get(i) != null ? x.get(i) : "";
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) return;
        PieDataSet set = data.getDataSet();
        List<Entry> es = set.getEntries();
        float formSize = 8 * d, gap = 5 * d;
        text.setTextSize(10 * d);
        float l = offsets[0] * d, t = offsets[1] * d, r = getWidth() - offsets[2] * d, b = getHeight() - offsets[3] * d;
        if (legend.isEnabled()) {
            if (legend.getPosition() == Legend.LegendPosition.RIGHT_OF_CHART) {
                float w = 0;
                for (int i = 0; i < es.size(); i++) w = Math.max(w, text.measureText(label(i)));
                r -= Math.min(w + formSize + 3 * gap, getWidth() / 2f);
            } else {
                b -= text.getTextSize() + gap + legend.getYEntrySpace() * d;
            }
        }
        viewPort.getContentRect().set(l, t, r, b);
        float shift = set.getSelectionShift() * d;
        cx = (l + r) / 2;
        cy = (t + b) / 2;
        radius = Math.max(0f, Math.min(r - l, b - t) / 2 - shift);
        float inner = drawHole ? radius * holeRadius / 100f : 0f;
        float total = total();
        if (total > 0 && radius > 0) {
            float angle = rotationAngle;
            for (int i = 0; i < es.size(); i++) {
                float sweep = Math.abs(es.get(i).getVal()) / total * 360f * phaseX * phaseY;
                float space = es.size() > 1 ? Math.min(set.getSliceSpace(), sweep / 2) : 0f;
                float dx = 0, dy = 0;
                if (i == highlighted) {
                    double mid = Math.toRadians(angle + sweep / 2);
                    dx = (float) Math.cos(mid) * shift;
                    dy = (float) Math.sin(mid) * shift;
                }
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor(i));
                canvas.drawPath(slice(cx + dx, cy + dy, radius, inner, angle + space / 2, sweep - space), paint);
                angle += sweep;
            }
        }
        if (drawHole) {
            float tr = radius * transparentCircleRadius / 100f;
            if (tr > inner) {
                paint.setColor(transparentCircleColor);
                paint.setAlpha(transparentCircleAlpha);
                canvas.drawPath(slice(cx, cy, tr, inner, 0, 360), paint);
            }
            if (!holeTransparent && inner > 0) {
                paint.setColor(holeColor);
                canvas.drawCircle(cx, cy, inner, paint);
            }
        }
        if (total > 0) {
            text.setTextSize(data.getValueTextSize() * d);
            text.setColor(data.getValueTextColor());
            text.setTextAlign(Paint.Align.CENTER);
            float angle = rotationAngle, rv = drawHole ? (radius + inner) / 2 : radius * 0.7f;
            for (int i = 0; i < es.size(); i++) {
                Entry e = es.get(i);
                float sweep = Math.abs(e.getVal()) / total * 360f * phaseX * phaseY;
                float v = usePercent ? e.getVal() / total * 100f : e.getVal();
                String s = data.getValueFormatter() != null
                        ? data.getValueFormatter().getFormattedValue(v, e, 0, viewPort)
                        : String.format("%.1f", v) + (usePercent ? " %" : "");
                double mid = Math.toRadians(angle + sweep / 2);
                // Only the value is written on each slice here, and the x label of an entry
                // appears only in the legend, unlike MPAndroidChart, which by default also draws
                // the x label on its slice.
                if (sweep > 0 && s != null && s.length() > 0)
                    canvas.drawText(s, cx + (float) Math.cos(mid) * rv, cy + (float) Math.sin(mid) * rv + text.getTextSize() / 3, text);
                angle += sweep;
            }
        }
        if (drawCenterText && centerText != null && centerText.length() > 0) {
            text.setTextSize(centerTextSize * d);
            text.setColor(centerTextColor);
            text.setTextAlign(Paint.Align.LEFT);
            int w = (int) Math.max(1, (inner > 0 ? inner : radius) * 1.6f);
            StaticLayout sl = new StaticLayout(centerText, text, w, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            canvas.save();
            canvas.translate(cx - w / 2f, cy - sl.getHeight() / 2f);
            sl.draw(canvas);
            canvas.restore();
        }
        if (legend.isEnabled()) drawLegend(canvas, es.size(), r, b, formSize, gap);
        if (description != null && description.length() > 0) {
            text.setTextSize(8 * d);
            text.setColor(Color.BLACK);
            text.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, getWidth() - offsets[2] * d - 10 * d, getHeight() - offsets[3] * d - 10 * d, text);
        }
    }

    private void drawLegend(Canvas canvas, int n, float r, float b, float formSize, float gap) {
        text.setTextSize(10 * d);
        text.setColor(Color.BLACK);
        text.setTextAlign(Paint.Align.LEFT);
        boolean right = legend.getPosition() == Legend.LegendPosition.RIGHT_OF_CHART;
        float lineH = Math.max(formSize, text.getTextSize()), ySpace = legend.getYEntrySpace() * d;
        float x = right ? r + gap : offsets[0] * d + gap;
        float y = right ? (getHeight() - (n * lineH + (n - 1) * ySpace)) / 2 + lineH / 2 : b + gap + lineH / 2;
        for (int i = 0; i < n; i++) {
            paint.setColor(data.getDataSet().getColor(i));
            if (legend.getForm() == Legend.LegendForm.CIRCLE) canvas.drawCircle(x + formSize / 2, y, formSize / 2, paint);
            else canvas.drawRect(x, y - formSize / 2, x + formSize, y + formSize / 2, paint);
            String s = label(i);
            canvas.drawText(s, x + formSize + gap, y + text.getTextSize() / 3, text);
            if (right) y += lineH + ySpace;
            else x += formSize + gap + text.measureText(s) + legend.getXEntrySpace() * d;
        }
    }

    private static Path slice(float x, float y, float outer, float inner, float start, float sweep) {
        Path p = new Path();
        RectF o = new RectF(x - outer, y - outer, x + outer, y + outer);
        RectF in = new RectF(x - inner, y - inner, x + inner, y + inner);
        if (sweep >= 359.99f) {
            p.setFillType(Path.FillType.EVEN_ODD);
            p.addCircle(x, y, outer, Path.Direction.CW);
            if (inner > 0) p.addCircle(x, y, inner, Path.Direction.CW);
        } else if (inner > 0) {
            p.arcTo(o, start, sweep);
            p.arcTo(in, start + sweep, -sweep);
            p.close();
        } else {
            p.moveTo(x, y);
            p.arcTo(o, start, sweep);
            p.close();
        }
        return p;
    }

    private float angleAt(float x, float y) {
        float a = (float) Math.toDegrees(Math.atan2(y - cy, x - cx));
        return a < 0 ? a + 360 : a;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (data == null) return super.onTouchEvent(ev);
        float x = ev.getX(), y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                downAngle = angleAt(x, y);
                downRotation = rotationAngle;
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!moved && Math.hypot(x - downX, y - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) moved = true;
                if (moved && rotationEnabled) {
                    rotationAngle = downRotation + angleAt(x, y) - downAngle;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    if (highlightPerTap) tap(x, y);
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void tap(float x, float y) {
        List<Entry> es = data.getDataSet().getEntries();
        float total = total();
        int found = -1;
        if (total > 0 && Math.hypot(x - cx, y - cy) <= radius) {
            float a = ((angleAt(x, y) - rotationAngle) % 360 + 360) % 360, acc = 0;
            for (int i = 0; i < es.size() && found < 0; i++) {
                acc += Math.abs(es.get(i).getVal()) / total * 360f * phaseX * phaseY;
                if (a < acc) found = i;
            }
        }
        highlighted = found == highlighted ? -1 : found;
        invalidate();
        if (listener == null) return;
        if (highlighted < 0) listener.onNothingSelected();
        else listener.onValueSelected(es.get(highlighted), new Highlight(es.get(highlighted).getXIndex()));
    }
}
