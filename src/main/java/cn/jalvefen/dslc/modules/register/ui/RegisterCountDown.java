/*
 * Same countdown behaviour as LoginCountDown, except that the button starts out already showing
 * the retry label, so its text is the same before and after a countdown. start runs a 60-second
 * timer that ticks each second, disables clicks and shows the seconds left.
 */
package cn.jalvefen.dslc.modules.register.ui;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

import cn.jalvefen.dslc.R;

public class RegisterCountDown extends Button {
    private CountDownTimer countDown;

    public RegisterCountDown(Context context) {
        super(context);
        initView();
    }

    public RegisterCountDown(Context context, final AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RegisterCountDown(Context context, final AttributeSet attrs,
                             final int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        setText("重新获取");
        setTextColor(getResources().getColor(R.color.theme_color));
        setTextSize(15);

        // 60000 ms total with 1000 ms ticks. Clicks stay disabled from the first tick until
        // onFinish re-enables them.
        countDown = new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(final long millisUntilFinished) {
                setClickable(false);
                // For example, 7900 ms left shows "7s" because the division truncates.
                setText((millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                setText("重新获取");
                setClickable(true);
            }
        };
    }

    public void start() {
        countDown.start();
    }
}
