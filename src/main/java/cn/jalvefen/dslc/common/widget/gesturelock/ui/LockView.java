/*
 * Touch handling fills selected with point indexes in the order they are hit, onDraw renders
 * rings, filled centers and a path through them, and a finger UP hands the sequence to the
 * listener as digits. points and cell mean something only after onSizeChanged; until then cell is
 * 0, so nothing is hit or drawn. resetPassWord and verifyPassword read the saved phone through
 * ShareUtils, which must already be initialized.
 */
package cn.jalvefen.dslc.common.widget.gesturelock.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.jalvefen.dslc.common.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格手势密码。手指划过的点连成路径，抬起时把所经过点的序号（1-9，按行从左上起）拼成字符串交给
 * OnCompleteListener。点在视图中央的正方形里排成 3x3，第 i 格中心为 offset + cell * (i + 0.5)，
 * cell = min(宽, 高) / 3。保存的手势为 “手机号 + 图案”，存在 “手机号 + user_gesturelock” 键下。
 */
public class LockView extends View {
    private static final String KEY_SUFFIX = "user_gesturelock";
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Center x and y of each of the 9 points, indexed 0 to 8 row by row.
     */
    private final float[][] points = new float[9][2];
    /**
     * Selected point indexes in hit order, with no duplicates because hit skips points already
     * chosen.
     */
    private final List<Integer> selected = new ArrayList<>();
    /**
     * moveX and moveY hold the latest finger position, used for the trailing segment of the path.
     */
    private float cell, moveX, moveY;
    private boolean drawing;
    private OnCompleteListener listener;

    public LockView(Context context) {
        super(context);
        init();
    }

    public LockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        circlePaint.setStrokeWidth(3);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(8);
        linePaint.setColor(Color.parseColor("#FD6B3B"));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        cell = Math.min(w, h) / 3f;
        // Centers the 3x3 square along the longer side: a 300x400 view gives cell 100 and offsets
        // 0 and 50, so point 4, the center, sits at (150, 200).
        float offsetX = (w - cell * 3) / 2, offsetY = (h - cell * 3) / 2;
        for (int i = 0; i < 9; i++) {
            points[i][0] = offsetX + cell * (i % 3 + 0.5f);
            points[i][1] = offsetY + cell * (i / 3 + 0.5f);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        moveX = event.getX();
        moveY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each new touch starts a fresh pattern and discards the previous one.
                selected.clear();
                drawing = true;
                hit(moveX, moveY);
                break;
            case MotionEvent.ACTION_MOVE:
                if (drawing) {
                    hit(moveX, moveY);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!drawing) {
                    break;
                }
                drawing = false;
                // CANCEL ends drawing without reporting anything, and an UP with no point hit
                // reports nothing either.
                if (event.getAction() == MotionEvent.ACTION_UP && !selected.isEmpty() && listener != null) {
                    StringBuilder password = new StringBuilder();
                    for (int index : selected) {
                        // Indexes 0 to 8 become digits 1 to 9, so the top row left to right
                        // followed by the center gives 1235.
                        password.append(index + 1);
                    }
                    listener.onComplete(password.toString());
                }
                break;
            default:
                break;
        }
        invalidate();
        // Every event is taken, so the rest of the gesture keeps coming to this view.
        return true;
    }

    private void hit(float x, float y) {
        for (int i = 0; i < 9; i++) {
            // The hit radius is 0.35 of a cell, a little larger than the drawn ring at 0.3. At
            // most one point is added per event, and points crossed between two events are not
            // filled in.
            if (!selected.contains(i) && Math.hypot(x - points[i][0], y - points[i][1]) < cell * 0.35f) {
                selected.add(i);
                return;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // cell stays 0 until the view has been sized.
        if (cell <= 0) {
            return;
        }
        float radius = cell * 0.3f;
        for (int i = 0; i < 9; i++) {
            boolean on = selected.contains(i);
            circlePaint.setStyle(Paint.Style.STROKE);
            circlePaint.setColor(on ? Color.parseColor("#FD6B3B") : Color.parseColor("#CCCCCC"));
            canvas.drawCircle(points[i][0], points[i][1], radius, circlePaint);
            if (on) {
                circlePaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(points[i][0], points[i][1], radius / 3, circlePaint);
            }
        }
        if (selected.isEmpty()) {
            return;
        }
        Path path = new Path();
        for (int k = 0; k < selected.size(); k++) {
            float[] p = points[selected.get(k)];
            if (k == 0) {
                path.moveTo(p[0], p[1]);
            } else {
                path.lineTo(p[0], p[1]);
            }
        }
        // While the finger is down, the path also runs on to the finger's position.
        if (drawing) {
            path.lineTo(moveX, moveY);
        }
        canvas.drawPath(path, linePaint);
    }

    /**
     * Clears the drawn pattern so a new one can be entered.
     */
    public void clearPassword() {
        selected.clear();
        drawing = false;
        invalidate();
    }

    /**
     * Saves the pattern as the current user's gesture password.
     */
    public void resetPassWord(String password) {
        // Both the key and the value are built from the saved user_phone, so each phone number has
        // its own pattern entry.
        String phone = ShareUtils.getString("user_phone");
        ShareUtils.saveString(phone + KEY_SUFFIX, phone + password);
    }

    /**
     * password is the phone number followed by the pattern, the form resetPassWord stores.
     */
    public boolean verifyPassword(String password) {
        String saved = ShareUtils.getString(ShareUtils.getString("user_phone") + KEY_SUFFIX);
        // An unset entry reads as empty and never verifies, not even an empty input.
        return saved != null && saved.length() > 0 && saved.equals(password);
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        this.listener = listener;
    }

    public interface OnCompleteListener {
        void onComplete(String password);
    }
}
