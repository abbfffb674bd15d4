/*
 * Opens the login screen with type "finish" and a slide-up animation, leaving the calling screen
 * open.
 */
package cn.jalvefen.dslc.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.modules.login.activity.LoginActivity;

public class LoginUtils {

    public static void toLogin(Context context) {
        // The context is cast to Activity after the start call, so a non-Activity context throws
        // ClassCastException.
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("type", "finish");
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_next_up, R.anim.activity_next_down);
    }
}
