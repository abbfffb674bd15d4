/*
 * CountDownTimer that animates a money figure on a TextView. Each tick shows wage times the
 * fraction of time elapsed, with thousands separators and two decimals, and onFinish shows the
 * full wage. getTotalExecuteTime picks a duration to pass in as millisInFuture.
 */
package cn.jalvefen.dslc.common.widget;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.util.Locale;

/**
 * 金额“跳动”显示：在倒计时的每一拍把 TextView 上的数字按已走过的时间比例增长，结束时显示目标值。
 */
public class DanceWageTimer extends CountDownTimer {
    private final long totalTime;
    private final TextView textView;
    private final double wage;

    public DanceWageTimer(long millisInFuture, int countDownInterval, TextView textView, double wage) {
        super(millisInFuture, countDownInterval);
        this.totalTime = millisInFuture;
        this.textView = textView;
        this.wage = wage;
    }

    /**
     * Run time for a given amount: more digits take a few more ticks (5 to 20 ticks of interval ms).
     */
    public static long getTotalExecuteTime(double wage, int interval) {
        // log10 grows with the digit count: wage 999 gives 5 + 3 * 3 = 14 ticks, amounts under 9
        // give 5, and the cap of 20 applies once wage + 1 reaches 100000.
        int ticks = 5 + 3 * (int) Math.log10(Math.abs(wage) + 1);
        return (long) Math.min(ticks, 20) * interval;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // With totalTime 1000, 400 ms left and wage 500, the text is 500 * 600 / 1000 = 300.00.
        textView.setText(format(wage * (totalTime - millisUntilFinished) / totalTime));
    }

    @Override
    public void onFinish() {
        textView.setText(format(wage));
    }

    private static String format(double value) {
        return String.format(Locale.US, "%,.2f", value);
    }
}
