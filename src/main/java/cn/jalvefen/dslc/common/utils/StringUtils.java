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
        return new DecimalFormat("0.##", new DecimalFormatSymbols(Locale.US)).format(money);
    }

    /**
     * 手机号中间四位隐藏（如 138****1234）
     */
    public static String subPhoneNumber(String phone) {
        if (TextUtils.isEmpty(phone) || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
