/*
 * Collects PayOrder's fields by reflection into a name-sorted map, then renders them as the k=v
 * string used for signing or as JSON; it also parses JSON leniently and shows a plain alert.
 */
package cn.jalvefen.pay.pay.utils;

import android.app.Activity;
import android.app.AlertDialog;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.TreeMap;

/**
 * 连连支付辅助：订单参数排序拼接（签名用）、转JSON、提示框
 */
public class BaseHelper {

    /** 订单中非空的参数，按参数名排序 */
    private static TreeMap<String, String> params(PayOrder order) {
        TreeMap<String, String> map = new TreeMap<String, String>();
        // Field names become parameter names, so renaming a PayOrder field changes what is sent
        // and signed.
        for (Field f : PayOrder.class.getDeclaredFields()) {
            // Static and synthetic fields are not order parameters and are skipped.
            if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) {
                continue;
            }
            try {
                Object v = f.get(order);
                // Null and empty values are left out of both the signed string and the JSON.
                if (v != null && !"".equals(v)) {
                    map.put(f.getName(), v.toString());
                }
            } catch (IllegalAccessException ignored) {
            }
        }
        return map;
    }

    /** 待签名串：除sign外的参数按名排序，k=v用&连接 */
    public static String sortParam(PayOrder order) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params(order).entrySet()) {
            // sign is left out so it can be computed over the rest; e.g. money_order=1 and
            // busi_partner=a give busi_partner=a&money_order=1.
            if (!"sign".equals(e.getKey())) {
                sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
            }
        }
        return sb.toString();
    }

    public static String toJSONString(PayOrder order) {
        // Unlike sortParam, this includes sign when it is set.
        return new JSONObject(params(order)).toString();
    }

    /** 字符串转JSONObject，不是JSON时为空对象 */
    public static JSONObject string2JSON(String str) {
        // Null or malformed input gives an empty object instead of an exception.
        try {
            return new JSONObject(str);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public static void showDialog(Activity context, String title, String msg, int icon) {
        new AlertDialog.Builder(context).setIcon(icon).setTitle(title).setMessage(msg)
                .setPositiveButton("确定", null).show();
    }
}
