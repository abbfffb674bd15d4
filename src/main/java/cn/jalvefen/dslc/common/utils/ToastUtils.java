/*
 * Shows Android toasts for a short or long duration, either at the default position or centered on
 * screen.
 */
package cn.jalvefen.dslc.common.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {

    public static void showShortToast(Context context, String content) {
        Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, String content) {
        Toast.makeText(context, content, Toast.LENGTH_LONG).show();
    }

    /**
     * 居中显示Toast
     * @param context
     * @param msg
     */
    public static void showShortCenterToast(Context context,String msg){
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        // Gravity.CENTER with zero offsets moves the toast from its default spot to the screen's
        // middle.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
    public static void showLongCenterToast(Context context,String msg){
        // Same centering as showShortCenterToast, but the toast stays for Toast.LENGTH_LONG.
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
