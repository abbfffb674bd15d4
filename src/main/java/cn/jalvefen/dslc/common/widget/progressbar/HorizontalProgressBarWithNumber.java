/*
 * Draws a horizontal progress bar as three parts on one line: a reached segment, the integer
 * percentage text, then an unreached segment, placed from the current progress and max. The
 * constructor puts the text size on the shared Paint. onMeasure sizes the height to the thicker of
 * the two bars and the text. onDraw places the text again on every frame. The color setters only
 * redraw, while the height setters request a new layout.
 */
package cn.jalvefen.dslc.common.widget.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

/**
 * 带百分比数字的水平进度条：已完成段、数字、未完成段排成一行。
 * 以水平进度条样式构造（非不定进度），setProgress/getProgress 照常工作。
 */
public class HorizontalProgressBarWithNumber extends ProgressBar {
    /**
     * Shared by the bars and the text, so each drawing step sets its own color, and for bars its
     * stroke width, right before use.
     */
    protected Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected int mTextColor = Color.parseColor("#FD6B3B");
    protected int mReachedBarColor = Color.parseColor("#FD6B3B");
    protected int mUnReachedBarColor = Color.parseColor("#E5E5E5");
    /**
     * Field initializers run after the ProgressBar constructor, so getResources() already works
     * here; this size reaches the Paint only in the constructor.
     */
    protected int mTextSize = sp2px(10);
    protected int mTextOffset = dp2px(6);
    protected int mReachedProgressBarHeight = dp2px(2);
    protected int mUnReachedProgressBarHeight = dp2px(2);

    public HorizontalProgressBarWithNumber(Context context) {
        this(context, null);
    }

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIndeterminate(false);
        mPaint.setTextSize(mTextSize);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Ascent is negative, so descent minus ascent gives the positive line height of the text.
        int textHeight = (int) (mPaint.descent() - mPaint.ascent());
        // For example, bars 2px thick, text 30px tall and padding 4 and 4 give 38; resolveSize
        // then lets an exact height spec win. The width is taken from the spec as given.
        int height = getPaddingTop() + getPaddingBottom()
                + Math.max(Math.max(mReachedProgressBarHeight, mUnReachedProgressBarHeight), textHeight);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        int realWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        canvas.save();
        canvas.translate(getPaddingLeft(), getHeight() / 2f);
        // Integer division truncates, so 1 of 3 shows 33%; a max of 0 is treated as 1 to avoid
        // dividing by zero.
        String text = getProgress() * 100 / Math.max(getMax(), 1) + "%";
        float textWidth = mPaint.measureText(text);
        float progressPosX = realWidth * (float) getProgress() / Math.max(getMax(), 1);
        boolean reachedEnd = false;
        // Keeps the text inside the bar. With realWidth 300 and text 30 wide, 100% puts posX at
        // 300, which is clamped to 270, and the unreached segment is then skipped.
        if (progressPosX + textWidth > realWidth) {
            progressPosX = realWidth - textWidth;
            reachedEnd = true;
        }
        // Leaves a gap of half mTextOffset on each side of the text. With posX 150 and offset 18,
        // the reached segment ends at 141 and the unreached one starts at 150 + 9 + textWidth.
        float endX = progressPosX - mTextOffset / 2f;
        // Near zero progress there is no room left before the text, so no reached segment is
        // drawn.
        if (endX > 0) {
            drawBar(canvas, 0, endX, mReachedBarColor, mReachedProgressBarHeight);
        }
        mPaint.setColor(mTextColor);
        // A baseline of -(descent + ascent) / 2 centers the glyphs on the middle line that the
        // canvas was translated to.
        canvas.drawText(text, progressPosX, -(mPaint.descent() + mPaint.ascent()) / 2, mPaint);
        if (!reachedEnd) {
            drawBar(canvas, progressPosX + mTextOffset / 2f + textWidth, realWidth, mUnReachedBarColor, mUnReachedProgressBarHeight);
        }
        canvas.restore();
    }

    private void drawBar(Canvas canvas, float startX, float endX, int color, int height) {
        mPaint.setColor(color);
        mPaint.setStrokeWidth(height);
        canvas.drawLine(startX, 0, endX, 0, mPaint);
    }

    public void setmTextColor(int mTextColor) {
        // Only the drawing changes, so a redraw is enough.
        this.mTextColor = mTextColor;
        invalidate();
    }

    public void setmReachedBarColor(int mReachedBarColor) {
        this.mReachedBarColor = mReachedBarColor;
        invalidate();
    }

    public void setmUnReachedBarColor(int mUnReachedBarColor) {
        this.mUnReachedBarColor = mUnReachedBarColor;
        invalidate();
    }

    /**
     * Height in px.
     */
    public void setmReachedProgressBarHeight(int mReachedProgressBarHeight) {
        // Bar height feeds into onMeasure, so a new layout pass is requested rather than just a
        // redraw.
        this.mReachedProgressBarHeight = mReachedProgressBarHeight;
        requestLayout();
    }

    /**
     * Height in px.
     */
    public void setmUnReachedProgressBarHeight(int mUnReachedProgressBarHeight) {
        this.mUnReachedProgressBarHeight = mUnReachedProgressBarHeight;
        requestLayout();
    }

    protected int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    protected int sp2px(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }
}
