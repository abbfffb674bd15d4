/*
 * Reuses the parent's colors, bar heights and Paint, but replaces both measuring and drawing. It
 * measures a square, then draws a full ring in the unreached color, an arc for progress in the
 * reached color, and the percentage text centered inside. The parent's onDraw is never called.
 */
package cn.jalvefen.dslc.common.widget.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * 圆环进度条，中间显示百分比；颜色与线宽沿用 HorizontalProgressBarWithNumber。
 */
public class RoundProgressBarWidthNumber extends HorizontalProgressBarWithNumber {
    private final RectF oval = new RectF();

    public RoundProgressBarWidthNumber(Context context) {
        this(context, null);
    }

    public RoundProgressBarWidthNumber(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public RoundProgressBarWidthNumber(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after the parent constructor and replaces its 2dp defaults with 3dp.
        mReachedProgressBarHeight = dp2px(3);
        mUnReachedProgressBarHeight = dp2px(3);
    }

    /**
     * A square sized by the smaller given dimension; 50dp across when wrap_content.
     */
    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each side is resolved against 50dp and the smaller one wins; exact specs of 200 by 100
        // give 100 by 100.
        int size = Math.min(resolveSize(dp2px(50), widthMeasureSpec), resolveSize(dp2px(50), heightMeasureSpec));
        setMeasuredDimension(size, size);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        int stroke = Math.max(mReachedProgressBarHeight, mUnReachedProgressBarHeight);
        // Insets by half the stroke, because a stroke is centered on the oval's edge and would
        // otherwise spill into the padding.
        float left = getPaddingLeft() + stroke / 2f, top = getPaddingTop() + stroke / 2f;
        float side = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) - stroke;
        oval.set(left, top, left + side, top + side);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mUnReachedBarColor);
        mPaint.setStrokeWidth(mUnReachedProgressBarHeight);
        canvas.drawArc(oval, 0, 360, false, mPaint);
        mPaint.setColor(mReachedBarColor);
        mPaint.setStrokeWidth(mReachedProgressBarHeight);
        // Starts at 12 o'clock (-90) and sweeps clockwise; progress 25 of 100 sweeps 90 degrees,
        // ending at 3 o'clock.
        canvas.drawArc(oval, -90, getProgress() * 360f / Math.max(getMax(), 1), false, mPaint);
        // Switches back to FILL so the text is filled rather than outlined.
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mTextColor);
        String text = getProgress() * 100 / Math.max(getMax(), 1) + "%";
        canvas.drawText(text, oval.centerX() - mPaint.measureText(text) / 2,
                oval.centerY() - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
    }
}
