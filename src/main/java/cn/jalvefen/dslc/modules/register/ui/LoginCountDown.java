/*
 * A Button that shows a fixed label and counts down 60 seconds in 1-second ticks once start is
 * called. During the countdown it shows the seconds left and blocks clicks. When the timer
 * finishes it restores a retry label and accepts clicks again.
 */
package cn.jalvefen.dslc.modules.register.ui;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

import cn.jalvefen.dslc.R;

public class LoginCountDown extends Button {
    private CountDownTimer countDown;

    public LoginCountDown(Context context) {
        super(context);
        initView();
    }

    public LoginCountDown(Context context, final AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LoginCountDown(Context context, final AttributeSet attrs,
                          final int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        setText("获取验证码");
        setTextColor(getResources().getColor(R.color.theme_color));
        setTextSize(15);

        // Total of 60000 ms with a tick every 1000 ms. Every constructor builds the timer, so
        // start can be called on any instance.
        countDown = new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(final long millisUntilFinished) {
                setClickable(false);
                // Integer division truncates, so 42500 ms left shows "42s".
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
