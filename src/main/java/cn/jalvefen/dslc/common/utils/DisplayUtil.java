/*
 * Converts between dp, sp and pixels using the screen's density factors.
 */
package cn.jalvefen.dslc.common.utils;

import android.content.Context;

/**
 * dp、sp、px转换
 */
public class DisplayUtil {

    public static int dip2px(Context context, float dipValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.625 gives
        // 26.25 + 0.5, so 26px.
        return (int) (dipValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2sp(Context context, float pxValue) {
        return (int) (pxValue / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
