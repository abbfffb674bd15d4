// Stand-in for Umeng share (com.umeng.socialize), not served by any registry: the share service entry; no platform client is ever started, so no activity result is awaited.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) instance = new UMShareAPI();
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // shares are reported to their listener at once (see ShareAction.share), so no result is pending
    }
}
