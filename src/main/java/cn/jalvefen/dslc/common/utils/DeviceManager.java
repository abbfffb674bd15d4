/*
 * Builds an identifier string by joining the telephony device ID, line number and SIM serial,
 * adding a fixed suffix and stripping plus signs.
 */
package cn.jalvefen.dslc.common.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 *设备唯一Id工具
 */
public  class DeviceManager {
	 /**
     * 获取设备唯一标识
     * 
     * @param context
     *            上下文
     * @return 设备唯一标识
     */
	public static String getDeviceUniqueId(Context context) {
        TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // 设备ID
        String deviceId = telMgr.getDeviceId();
        // 手机号
        String phoneNumber = telMgr.getLine1Number();
        // 获取sim卡序列号
        String simSerialNumber = telMgr.getSimSerialNumber();
        // A null part is joined as the text "null" rather than skipped.
        String value = deviceId + phoneNumber + simSerialNumber;
        value += "8118"; // 固定后缀
        // replace removes every plus sign, including one that leads an international phone number.
        return value.trim().replace("+", "");// 替换掉所有的+，去除首尾空格
    }
	
}
