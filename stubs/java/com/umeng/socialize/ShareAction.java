// Stand-in for Umeng share (com.umeng.socialize), not served by any registry: a share board dialog, and a share() that sends nothing out and reports the share to its listener on the main thread.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.Log;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private ShareBoardlistener boardListener;
    private UMWeb media;
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        boardListener = listener;
        return this;
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    /** shows the share board; the pick goes to the board listener */
    public void open() {
        String[] names = new String[displayList.length];
        for (int i = 0; i < names.length; i++) names[i] = displayList[i].getShowWord();
        new AlertDialog.Builder(activity).setItems(names, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                SHARE_MEDIA picked = displayList[which];
                if (boardListener != null) boardListener.onclick(new SnsPlatform(picked), picked);
            }
        }).show();
    }

    /**
     * Unlike Umeng's ShareAction.share, which hands the media to the chosen platform's app, this
     * stub only logs it. A set listener then gets onStart and onResult posted to the main thread,
     * never onError or onCancel.
     */
    public void share() {
        final SHARE_MEDIA p = platform;
        final UMShareListener l = callback;
        Log.i("ShareAction", "share to " + p + ": " + media);
        if (l == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                l.onStart(p);
                l.onResult(p);
            }
        });
    }
}
