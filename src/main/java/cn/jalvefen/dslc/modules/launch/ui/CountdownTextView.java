/*
 * Skip button that counts down whole seconds and reports either a tap or the end of the count.
 * Both the starting text and the countdown read "count_down_time" from ShareUtils, defaulting to
 * 3. Each tick is a delayed message with what = 0 on countDownHandler; a tick decrements exitTime
 * and either schedules the next tick or calls complete with the type given to startCountDown. A
 * tap cancels pending ticks, and detaching from the window cancels them too.
 */
package cn.jalvefen.dslc.modules.launch.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cn.jalvefen.dslc.common.utils.LogUtils;
import cn.jalvefen.dslc.common.utils.ShareUtils;

@SuppressLint("AppCompatCustomView")
public class CountdownTextView extends TextView {

    private OnCountDownClickListener listener;
    /**
     * Seconds left; set by startCountDown and decremented once per tick.
     */
    private int exitTime = 0;
    /**
     * Opaque tag handed back unchanged to complete.
     */
    private String type;

    public CountdownTextView(Context context) {
        super(context);
        init();
    }

    public CountdownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CountdownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setText(ShareUtils.getInteger("count_down_time", 3) + " 跳过");
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pending ticks are only cancelled when a listener exists, so without one a tap
                // leaves the countdown running.
                if (listener != null) {
                    countDownHandler.removeMessages(0);
                    listener.onClick(CountdownTextView.this);
                }
            }
        });
    }

    /**
     * 开始倒计时
     */
    public void startCountDown(String type) {
        this.type = type;
        // With the default of 3: after 1s exitTime is 2, after 2s it is 1, and after 3s it is 0,
        // which fires complete and shows "0 跳过".
        exitTime = ShareUtils.getInteger("count_down_time", 3);
        Message msg = new Message();
        msg.what = 0;
        countDownHandler.sendMessageDelayed(msg, 1000);
    }

    /**
     * A Handler built without a Looper binds to the constructing thread's looper, so ticks and
     * setText run on that thread.
     */
    private Handler countDownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            exitTime--;
            // "<= 0" also ends the count at once if the stored time is 1 or less. No further tick
            // is scheduled.
            if (exitTime <= 0) {
                if (listener != null) {
                    listener.complete(type);
                }
            } else {
                LogUtils.i("exitTime", "exitTime = " + exitTime);

                Message msg1 = new Message();
                msg1.what = 0;
                countDownHandler.sendMessageDelayed(msg1, 1000);
            }

            setText(exitTime + " 跳过");
        }
    };

    public void setOnCountDownClickListener(OnCountDownClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops pending ticks so complete cannot fire on a view that has left the screen.
        countDownHandler.removeMessages(0);
        super.onDetachedFromWindow();
    }

    public interface OnCountDownClickListener {
        void onClick(View view);

        void complete(String type);
    }
}
