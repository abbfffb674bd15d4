/*
 * Reacts to JPush broadcasts, but only the notification-opened action does anything. Its extra
 * JSON is parsed with Gson into a JpushModel, and detailType chooses the screen to open. The
 * chosen Intent is then launched from the receiver's Context.
 */
package cn.jalvefen.dslc.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jalvefen.dslc.common.base.activity.WebViewActivity;
import cn.jalvefen.dslc.common.base.entity.BaseModel;
import cn.jalvefen.dslc.modules.main.activity.MainActivity;
import cn.jalvefen.dslc.modules.message.activity.MessageDetailActivity;
import cn.jalvefen.dslc.modules.message.entity.NoticeInfoBean;
import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * JPush消息推送
 */

public class JpushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        explainBundle(context, intent);
        printBundle(intent.getExtras());
    }

    private String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();

        return sb.toString();
    }

    /**
     * 通知
     *
     * @param context
     * @param intent
     */
    private void explainBundle(Context context, Intent intent) {

        // Any other action, such as a plain received message, falls through with no effect.
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Gson gson = new Gson();
            Intent toIntent = new Intent();
            // The extra JSON may be missing or malformed; such a payload opens MainActivity.
            JpushModel jpushModel = null;
            try {
                jpushModel = gson.fromJson(intent.getStringExtra(JPushInterface.EXTRA_EXTRA), JpushModel.class);
            } catch (JsonParseException e) {
                jpushModel = null;
            }

            // detailType is compared case-sensitively, so "h5" or "notice" goes to MainActivity.
            // For "H5", content becomes the page title and url the address, passed under the
            // "data" key.
            if (jpushModel != null && "H5".equals(jpushModel.detailType)) {
                BaseModel webModel = new BaseModel();

                webModel.title = jpushModel.content;
                webModel.url = jpushModel.url;
                toIntent.putExtra("data", webModel);
                toIntent.setClass(context, WebViewActivity.class);

            } else if (jpushModel != null && "Notice".equals(jpushModel.detailType)) {
                NoticeInfoBean noticeInfoBean = new NoticeInfoBean();
                // Only the id is copied; contentType is fixed to "notice" for
                // MessageDetailActivity.
                noticeInfoBean.id = jpushModel.id;
                noticeInfoBean.contentType = "notice";
                toIntent.putExtra("data", noticeInfoBean);
                toIntent.setClass(context, MessageDetailActivity.class);
            } else if (jpushModel != null && "MainPage".equals(jpushModel.detailType)) {
                toIntent.setClass(context, MainActivity.class);
            } else {
                toIntent.setClass(context, MainActivity.class);
            }
        // NEW_TASK is required to start an activity from a non-Activity Context such as a
        // receiver's. CLEAR_TOP finishes any activities above an existing instance of the target.
        toIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(toIntent);
        }
    }
}
