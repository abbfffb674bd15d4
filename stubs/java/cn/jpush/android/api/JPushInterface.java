// Stand-in for JPush (cn.jpush.android.api), not served by any registry: a local push service that keeps its state (registration id, alias) and talks to no one; the intent names are those its receivers read.
package cn.jpush.android.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class JPushInterface {
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static String registrationId = "";
    private static String alias;

    public static synchronized void init(Context context) {
        if (registrationId.isEmpty()) registrationId = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
    }

    public static void resumePush(Context context) {
        // push is never stopped here (the app has no stopPush), so there is nothing to resume
    }

    public static synchronized String getRegistrationID(Context context) {
        return registrationId;
    }

    /**
     * The callback always gets code 0 here; JPush reports the server's outcome, which can be an
     * error code.
     */
    public static void setAlias(Context context, final String newAlias, final TagAliasCallback callback) {
        synchronized (JPushInterface.class) {
            alias = newAlias;
        }
        if (callback != null) new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                callback.gotResult(0, newAlias, null);
            }
        });
    }

    public static void onResume(Activity activity) {
        // JPush counts page visits for its statistics; nothing is counted or sent here
    }

    public static void onPause(Activity activity) {
        // see onResume
    }
}
