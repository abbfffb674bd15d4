/*
 * Formats Calendar values as yyyy-MM-dd strings: today, and the first and last day of a given
 * month.
 */
package cn.jalvefen.dslc.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 旧版日期工具，日期格式 yyyy-MM-dd
 */
public class DateUtils {

    private static String format(Calendar c) {
        // A new formatter per call, since one SimpleDateFormat must not be shared between threads.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
    }

    /** 今天 */
    public static String getCurrentDate() {
        return format(Calendar.getInstance());
    }

    /** 某年某月（月份从0起，同Calendar.MONTH）的第一天 */
    public static String getFisrtDayOfMonth(int year, int month) {
        Calendar c = Calendar.getInstance();
        // Clearing drops the current time fields so only year, month and day count.
        c.clear();
        c.set(year, month, 1);
        return format(c);
    }

    /** 某年某月（月份从0起，同Calendar.MONTH）的最后一天 */
    public static String getLastDayOfMonth(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, 1);
        // Example: month 1 (February) gives 28 or 29 by leap year, month 3 gives 30; month 12
        // rolls into January of the next year because Calendar is lenient by default.
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        return format(c);
    }
}
