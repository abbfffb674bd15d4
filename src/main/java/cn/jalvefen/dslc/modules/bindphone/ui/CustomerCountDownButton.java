/*
 * A button that starts out showing "获取验证码" and, once start() is called, counts down 60 seconds.
 * Each tick makes it unclickable, shows the seconds left and switches its colors. When the
 * countdown finishes it restores the label, the clickability and the original background. All
 * three constructors run initView, so the countdown object exists before start() can be called.
 */
package cn.jalvefen.dslc.modules.bindphone.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.utils.CountDown;

/**
 * description：自定义的倒计时类    继承这个类的发快递的时候先调一下setOnClicklistener()这个方法,
 * 在点击事件中请求服务器，若果请求不成功就在该界面弹出一个toast提示一下信息，如果提交成功就调用start()这个方法启动定时器！---(获取验证码)
 */
public class CustomerCountDownButton extends Button{

    private CountDown countDown;

    public CustomerCountDownButton(Context context) {
        super(context);

        initView();
    }

    public CustomerCountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CustomerCountDownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        //初始化
        this.setText("获取验证码");
        this.setBackground(this.getResources().getDrawable(R.drawable.shape_my_task_center_btn));
        this.setTextColor(this.getResources().getColor(R.color.theme_color));
        this.setTextSize(13);
        // The arguments are the total and the tick interval in milliseconds. In onTick, integer
        // division turns the remaining time into whole seconds, so 59,999 ms shows as "59s".
        countDown = new CountDown(60 * 1000,1 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Clickability is cleared on every tick, not in start(); onFinish is what turns it
                // back on.
                CustomerCountDownButton.this.setClickable(false);
                //设置按钮显示时间
                CustomerCountDownButton.this.setText((millisUntilFinished/1000)+"s");
                CustomerCountDownButton.this.setTextColor(CustomerCountDownButton.this.getResources().getColor(R.color.minegetsmscode_text_or_btn_bg));
                CustomerCountDownButton.this.setBackground(CustomerCountDownButton.this.getResources().getDrawable(R.drawable.shape_my_get_smscode_btn));
            }

            @Override
            public void onFinish() {
                CustomerCountDownButton.this.setText("获取验证码");
                CustomerCountDownButton.this.setClickable(true);
                CustomerCountDownButton.this.setBackgroundResource(R.drawable.shape_my_task_center_btn);
                CustomerCountDownButton.this.setTextColor(-14380057);
            }
        };
    }

    /**
     * 对外提供定时器启动的方法
     */
    public void start(){
        // Delegates to the single CountDown built in initView; each button owns exactly one.
        countDown.start();
    }
}
