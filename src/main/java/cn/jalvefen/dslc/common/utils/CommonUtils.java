/*
 * Throttles clicks with one static timestamp shared by every caller in the process.
 */
package cn.jalvefen.dslc.common.utils;

/**
 * 公共方法类
 */
public class CommonUtils {

    private static long exitTime = 0;

    /**
     * 防止快速点击的方法，return "true"拦截点击事件，return "false" 正常执行
     * @return
     */
    public static boolean isFastDoubleClick(){
        // Only accepted calls move the timestamp, so taps at 0, 30 and 60 ms give pass, block,
        // pass.
        if (System.currentTimeMillis() - exitTime > 50) {
            exitTime = System.currentTimeMillis();
            return false;
        }
        return true;
    }
}
