/*
 * Formats a Date as year-month-day text, using a new formatter on each call so calls never share
 * formatter state.
 */
package cn.jalvefen.dslc.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public class DateFormatUtils {

    /**
     * yyyy-MM-dd
     */
    public static String getYMDDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }
}
