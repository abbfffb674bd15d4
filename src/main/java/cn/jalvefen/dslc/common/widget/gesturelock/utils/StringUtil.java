package cn.jalvefen.dslc.common.widget.gesturelock.utils;

public class StringUtil {
    /**
     * True for null or "" (no trimming).
     */
    public static boolean isEmpty(String str) {
        // Whitespace such as " " counts as not empty.
        return str == null || str.length() == 0;
    }
}
