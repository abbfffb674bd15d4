/*
 * A Button that styles itself when created and, once start is called, shows a per-second countdown
 * in place of its label while refusing clicks. When the timer finishes, it restores the label and
 * clickability. All three constructors route through init, so the styling and timer exist
 * whichever one the layout inflater or code uses.
 */
package cn.jalvefen.dslc.modules.forget.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.utils.CountDown;

/**
 * 描述：自定义的一个veiw实现的发送请求计时
 */
public class CountDownButton extends Button {

    /**
     * 计时器
     */
    private CountDown countDown;

    public CountDownButton(Context context) {
        super(context);
        init();
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CountDownButton(Context context, AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 初始化方法
     */
    private void init() {
        setText("获取验证码");
        setBackground(getResources().getDrawable(R.drawable.shape_register_login_text));
        setTextColor(getResources().getColor(R.color.colorWhite));
        setTextSize(15);
        // Each tick shows the whole seconds left, truncated by integer division; for example,
        // 59500 ms left shows "59s".
        countDown = new CountDown(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setClickable(false);
                setText((millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                setText("获取验证码");
                setClickable(true);
            }
        };
    }

    /**
     * 开始计时
     */
    public void start() {
        countDown.start();
    }

    /**
     * 停止计时
     */
    public void stop() {
        countDown.cancel();
    }
}
