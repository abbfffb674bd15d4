package cn.jalvefen.dslc.common.utils;

import android.os.CountDownTimer;

/**
 * Abstract, so subclasses must supply onTick and onFinish. This class adds nothing beyond the
 * constructor.
 */
public abstract class CountDown extends CountDownTimer{

    /**
     * @param millisInFuture    The number of millis in the future from the call
     *   to {@link #start()} until the countdown is done and {@link #onFinish()}
     *   is called.
     * @param countDownInterval The interval along the way to receive
     *   {@link #onTick(long)} callbacks.
     */
    public CountDown(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
