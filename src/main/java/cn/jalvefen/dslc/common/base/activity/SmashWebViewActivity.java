/*
 * Shows a web page from the title and URL passed in the launching intent, and gives the app's own
 * pages a JavaScript bridge named myObj that can open a share board or close the screen. Bridge
 * calls do not act directly: they post a message to a handler on the main looper, and the handler
 * does the share or close. Navigation, back handling and lifecycle reloads all act on the same
 * WebView field. While the screen is paused it requests transient audio focus, and it asks again
 * if that focus is lost. It gives the focus up in onDestroy.
 */
package cn.jalvefen.dslc.common.base.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.entity.BaseModel;
import cn.jalvefen.dslc.common.constansts.Config;
import cn.jalvefen.dslc.common.observer.login.LoginStatusObserver;
import cn.jalvefen.dslc.common.ui.TitleBar;
import cn.jalvefen.dslc.common.utils.LogUtils;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.Log;
import com.umeng.socialize.utils.ShareBoardlistener;

/**
 * 承载h5页面的界面，页面可通过js调用分享和关闭
 */
public class SmashWebViewActivity extends BaseActivity {
    private TitleBar titlebar;
    private WebView webview;
    private BaseModel requestData;
    private AudioManager mAudioManager;
    private String TAG = "SmashWebViewActivity";
    /**
     * Boxed flag, set false in onResume and true in onPause; the audio focus listener reads it to
     * decide whether to ask for focus again.
     */
    private Boolean isPause;
    /**
     * A new handler on the main looper is created on each bridge call and stored here, replacing
     * the previous one.
     */
    private CommonHandler handler;
    private ShareAction shareAction;

    @Override
    protected void initVariables() {
        super.initVariables();
        // The parcelable "data" extra supplies the title and URL that initViews uses, so it must
        // be present before initViews runs.
        requestData = (BaseModel) getIntent().getParcelableExtra("data");
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from the stopped state reloads the page, so it shows fresh content rather
        // than the page as it was left.
        webview.reload();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_webview);
        shareAction = new ShareAction(this);
        Log.i("currentThread", "currentThread onClickSmashWebViewActivity= " + Thread.currentThread().getId());
        titlebar = (TitleBar) findViewById(R.id.title_bar);
        webview = (WebView) findViewById(R.id.web_view);
        titlebar.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The title bar back button steps back through page history first, and only closes
                // the screen once there is no history left.
                if (webview.canGoBack()) {
                    webview.goBack();
                } else {
                    // The page's jsLayoutAndroid function is called before the screen closes.
                    webview.loadUrl("javascript:jsLayoutAndroid()");
                    finish();
                    overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
                }
            }
        });
        titlebar.setTitle(requestData.title);
        WebSettings settings = webview.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptEnabled(true);
        webview.setWebChromeClient(new WebChromeClient());
        // The bridge is attached only when Config.isOwnPage accepts the starting URL; otherwise
        // the page loads without myObj.
        if (Config.isOwnPage(requestData.url)) {
            webview.addJavascriptInterface(this, "myObj");
        }
        webview.loadUrl(requestData.url);
        // This client intercepts every navigation and always returns true, so the WebView never
        // handles a link on its own. A URL is loaded only if it contains "http", which also
        // matches https; a link such as "tel:123" is dropped.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                LogUtils.i("url", "url  == " + s);
                if (s != null && s.contains("http")) {
                    webView.loadUrl(s);
                }
                return true;

            }
        });

    }

    @Override
    protected void loadData() {
        super.loadData();
        // setWebViewClient replaces the earlier client. Whichever of initViews and loadData runs
        // last decides how navigation is handled.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The JS bridge is offered to the app's own pages only.
                if (Config.isOwnPage(url)) {
                    view.addJavascriptInterface(SmashWebViewActivity.this, "myObj");
                } else {
                    view.removeJavascriptInterface("myObj");
                }
                // Deferring to the default result lets the WebView load the link itself once the
                // bridge has been added or removed.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    @Override
    protected void onPause() {
        if (webview != null) {
            // The page is reloaded before the pause is passed up to the base class.
            webview.reload();
        }
        super.onPause();
        isPause = true;
        // Transient focus is requested on every pause. Combined with the listener below, this
        // keeps the app holding focus while the screen is not in front.
        requestAudioFocus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after the base class's onDestroy, and audio focus is given up
        // last.
        webview.destroy();
        mAudioManager.abandonAudioFocus(audioFocusChangeListener);
    }

    private void requestAudioFocus() {
        // 请求获得焦点
        int result = mAudioManager.requestAudioFocus(audioFocusChangeListener,
                // 设置音频的类型
                AudioManager.STREAM_MUSIC,
                // 请求短暂焦点
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {//表示请求到音频焦点
            Log.e(TAG,"audio focus been granted");
        }
    }

    private AudioManager.OnAudioFocusChangeListener audioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            Log.e(TAG, "focusChange: " + focusChange);
            // Only a full, long-term loss is handled here; transient losses and gains are just
            // logged.
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_LOSS: // 其他播放器获取焦点,此处应该是长久焦点
                    // Focus is asked for again only while paused. A loss that happens while the
                    // screen is in front is ignored.
                    if (isPause && focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                        requestAudioFocus();// 重新请求焦点
                    }
                    break;
            }
        }
    };

    //重写回退按钮
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // The back key moves back in history when there is any and consumes the event.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
            webview.goBack();
            handled = true;
        } else {
            // Any other key, or the back key with no history, first calls jsLayoutAndroid and then
            // lets the base class decide. This means volume keys also trigger that call.
            webview.loadUrl("javascript:jsLayoutAndroid()");
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    //用于接收js回调过来的分享数据
    @JavascriptInterface
    public void share(String title, String content, String url, String imgUrl) {
        // A null title or text from the page is replaced by default invitation strings; a null url
        // or imgUrl is passed on unchanged.
        if (title == null) {
            title = getResources().getString(R.string.invitation_default_title);
        }
        if (content == null) {
            content = getResources().getString(R.string.invitation_default_content);
        }
        shareU(title, content, url, imgUrl);
    }

    public void shareU(String title, String text, String url, String imgUrl) {
        // The share data is packed into message 1 and handed to the main looper, so the share
        // board is opened from the handler rather than from the bridge call.
        handler = new CommonHandler(Looper.getMainLooper());
        Message message = new Message();
        message.what = 1;
        BaseData baseData = new BaseData();
        baseData.title = title;
        baseData.content = text;
        baseData.url = url;
        // The thumbnail is created here, before the message is posted.
        baseData.umImage = setShareMsg(imgUrl);
        message.obj = baseData;
        handler.sendMessage(message);
    }

    //用于接收js回调过来的关闭界面指令
    @JavascriptInterface
    public void invest() {
        // Message 2 asks the handler to close the screen.
        handler = new CommonHandler(Looper.getMainLooper());
        Message message = new Message();
        message.what = 2;
        handler.sendMessage(message);
    }

    private class CommonHandler extends Handler {
        public CommonHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);


            // Message codes: 1 carries a BaseData to share, and 2 closes the screen. Any other
            // code does nothing.
            switch (msg.what) {
                case 1:
                    final BaseData baseData = (BaseData) msg.obj;

                    // Opens a share board with four platforms. Picking one builds a web link from
                    // the stored fields and shares it to that platform, with results going to
                    // umShareListener.
                    new ShareAction(SmashWebViewActivity.this).setDisplayList(
                            SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN
                    ).setShareboardclickCallback(new ShareBoardlistener() {

                        @Override
                        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                            UMWeb web = new UMWeb(baseData.url);
                            web.setTitle(baseData.title);
                            web.setDescription(baseData.content);
                            web.setThumb(baseData.umImage);
                            new ShareAction(SmashWebViewActivity.this)
                                    .withMedia(web)
                                    .setPlatform(share_media)
                                    .setCallback(umShareListener)
                                    .share();
                        }
                    }).open();
                    break;
                case 2:
                    finish();
                    // After finishing, 3000 is passed to the login status observer.
                    LoginStatusObserver.getInstance().notify(3000);
                    break;
            }
        }
    }

    //生成分享缩略图
    private UMImage setShareMsg(String url) {
        UMImage mUMImgBitmap;
        // A null or empty URL uses the bundled default image; any other value is used as a remote
        // image address.
        if (url == null | "".equals(url)) {
            mUMImgBitmap = new UMImage(SmashWebViewActivity.this, R.drawable.img_invitation_default);
        } else {
            mUMImgBitmap = new UMImage(SmashWebViewActivity.this, url);
        }
        return mUMImgBitmap;
    }

    /**
     * Holds one share request while it travels from shareU to the handler in Message.obj.
     */
    private class BaseData {
        public String title;
        public String content;
        public String url;
        public UMImage umImage;
    }

    /**
     * The share callbacks only write logs; the start callback does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogUtils.d(TAG + "--plat", "platform" + platform);

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            LogUtils.d(TAG, "分享失败啦");

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            LogUtils.d(TAG, "分享取消了");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the share SDK so it can complete shares that went through
        // another activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
