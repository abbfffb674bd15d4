/*
 * Static helpers that validate email, password and mobile input, format money and phone numbers,
 * and trim text from server responses and labels. The validators return false for null and the
 * money helpers treat null as empty, while subString, subMonth and subStringMP need a non-null
 * argument.
 */
package cn.jalvefen.dslc.common.utils;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtils {

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    /** 6~20位含字母和数字，以字母开头 */
    private static final Pattern PWD = Pattern.compile("^[a-zA-Z](?=.*[0-9])[a-zA-Z0-9]{5,19}$");

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    public static boolean isPwd(String pwd) {
        return pwd != null && PWD.matcher(pwd).matches();
    }

    /**
     * 金额去掉多余的0，最多两位小数，不分组（如 1000.0 -> 1000）
     */
    public static String normalMoney(double money) {
        // Locale.US symbols keep the decimal separator a dot whatever the device locale; 0.##
        // drops trailing zeros, so 3.10 formats as 3.1 and 2.0 as 2.
        return new DecimalFormat("0.##", new DecimalFormatSymbols(Locale.US)).format(money);
    }

    /**
     * 手机号中间四位隐藏（如 138****1234）
     */
    public static String subPhoneNumber(String phone) {
        if (TextUtils.isEmpty(phone) || phone.length() < 11) {
            return phone;
        }
        // Keeps the first three characters and everything from index 7 on, so 13812341234 becomes
        // 138****1234 and a longer input keeps all of its tail.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /** 手机号：11位，1开头 */
    public static boolean isMobileNO(String mobile) {
        // The second digit must be 3 to 9, so a number starting 12 is rejected.
        return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
    }

    /** 服务器有时把JSON包成字符串返回（带引号和转义符），还原成JSON */
    public static String processJSON(String json) {
        String s = json == null ? "" : json.trim();
        if (s.startsWith("\"")) {
            // Gson parses the quoted text as a JSON string literal, removing the outer quotes and
            // unescaping inner quotes and backslashes.
            s = new com.google.gson.Gson().fromJson(s, String.class);
        }
        return s;
    }

    /** 去掉千分位逗号 */
    public static String quchudouhao(String money) {
        return money == null ? "" : money.replace(",", "");
    }

    /** 去掉小数部分（如 1000.00 -> 1000） */
    public static String quchuxiaoshubufen(String money) {
        String s = quchudouhao(money);
        int i = s.indexOf('.');
        // Cuts at the first dot without rounding, so 1,234.99 gives 1234.
        return i < 0 ? s : s.substring(0, i);
    }

    /** 金额文字转成可解析的数字文字，空时为0 */
    public static String strToDouble(String money) {
        String s = quchudouhao(money).trim();
        return s.isEmpty() ? "0" : s;
    }

    /** 最多保留两位小数（截断） */
    public static String subString(String num) {
        int i = num.indexOf('.');
        // Truncates and never rounds: 3.14159 gives 3.14, while 3.1 and 3 come back unchanged.
        return i < 0 || num.length() <= i + 3 ? num : num.substring(0, i + 3);
    }

    /** 年月（如 2016-05）取月份：5月 */
    public static String subMonth(String date) {
        String m = date.substring(date.lastIndexOf('-') + 1);
        // parseInt drops a leading zero, so a tail of 05 gives 5月; a non-numeric tail throws
        // NumberFormatException.
        return Integer.parseInt(m) + "月";
    }

    /** 文件路径只显示文件名 */
    public static String subStringMP(String path) {
        // When there is no slash, lastIndexOf returns -1 and the whole path is returned.
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** 名称中的数字部分 */
    public static String getNumber(String name) {
        return name == null ? "" : name.replaceAll("[^0-9]", "");
    }

    /** 名称中的非数字部分 */
    public static String getNotNumber(String name) {
        return name == null ? "" : name.replaceAll("[0-9]", "");
    }
}
