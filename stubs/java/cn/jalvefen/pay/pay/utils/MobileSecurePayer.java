// Stand-in for LianLian pay's MobileSecurePayer, not served by any registry: a billing stand-in that takes no payment and answers "not paid"; only a test's own call to setResultForTest may make it answer otherwise.
package cn.jalvefen.pay.pay.utils;

import android.app.Activity;
import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileSecurePayer {
    private static volatile String testResult;

    /** for tests only: the ret_code/ret_msg/result_pay JSON that pay() answers from now on; null restores "not paid" */
    public static void setResultForTest(String resultJson) {
        testResult = resultJson;
    }

    /** hands the pay result (JSON) to handler as message what; false when the order is not JSON */
    public boolean pay(String content, Handler handler, int what, Activity activity, boolean isTestMode) {
        JSONObject ret;
        try {
            JSONObject order = new JSONObject(content);
            String forced = testResult;
            ret = forced != null ? new JSONObject(forced)
                    : new JSONObject().put("ret_code", "1006").put("ret_msg", "支付未完成").put("result_pay", "FAILURE");
            ret.put("oid_partner", order.optString("oid_partner")).put("no_order", order.optString("no_order"))
                    .put("money_order", order.optString("money_order"));
        } catch (JSONException e) {
            return false;
        }
        handler.obtainMessage(what, ret.toString()).sendToTarget();
        return true;
    }
}
