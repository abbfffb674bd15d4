/*
 * Draws 27 index entries, '#' then A to Z, evenly down the view, and maps a finger's y position to
 * one of them. Down and move events show that entry in the optional notice TextView and pass it to
 * the listener; up or cancel hides the notice. The listener and notice view are set after
 * construction and may stay null.
 */
package cn.jalvefen.dslc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 竖排字母导航条：手指按到哪个字母就回调onTouch，并在提示TextView里显示该字母
 */
public class AlphabetScrollBar extends View {
    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchBarListener listener;
    private TextView noticeView;

    public AlphabetScrollBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#666666"));
        paint.setTextAlign(Paint.Align.CENTER);
        // 11sp converted to pixels for the current display.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    public void setOnTouchBarListener(OnTouchBarListener listener) {
        this.listener = listener;
    }

    public void setTextView(TextView noticeView) {
        this.noticeView = noticeView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each entry gets an equal slot of height/27; e.g. a 540px view gives 20px slots.
        float h = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            // Subtracting half of descent plus ascent, ascent being negative, centres each glyph
            // on its slot's middle.
            canvas.drawText(LETTERS[i], getWidth() / 2f, h * i + h / 2 - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Example: y 105 in a 540px view gives 105/540*27 = 5.25, index 5, letter E.
        int i = (int) (event.getY() / getHeight() * LETTERS.length);
        // Drags above or below the view clamp to '#' or Z.
        i = Math.max(0, Math.min(LETTERS.length - 1, i));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (noticeView != null) {
                    noticeView.setText(LETTERS[i]);
                    noticeView.setVisibility(VISIBLE);
                }
                if (listener != null) {
                    // Called on every move event, even when the letter hasn't changed.
                    listener.onTouch(LETTERS[i]);
                }
                // Returning true on down keeps this view receiving the following move and up
                // events.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (noticeView != null) {
                    noticeView.setVisibility(GONE);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnTouchBarListener {
        void onTouch(String letter);
    }
}
