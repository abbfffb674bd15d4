/*
 * Shows a web page in a Tencent X5 WebView, taking its title and URL from a BaseModel passed in
 * the intent under "data". initViews builds the views, enables JavaScript and exposes a
 * JavaScriptObjectUtils bridge as "myObj" if Config.isOwnPage accepts the URL, then starts
 * loading. loadData shows a loading dialog and installs a second WebViewClient. That client
 * dismisses the dialog when a page finishes and adds or removes the bridge for each navigated URL.
 * Back presses step back through web history when possible, otherwise call the page's
 * jsLayoutAndroid before leaving.
 */
package cn.jalvefen.dslc.common.base.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.entity.BaseModel;
import cn.jalvefen.dslc.common.constansts.Config;
import cn.jalvefen.dslc.common.dialog.LoadingDialog;
import cn.jalvefen.dslc.common.ui.TitleBar;
import cn.jalvefen.dslc.common.utils.JavaScriptObjectUtils;
import cn.jalvefen.dslc.common.utils.LogUtils;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class WebViewActivity extends BaseActivity {
    private TitleBar titlebar;
    private WebView webview;
    private BaseModel requestData;

    private LoadingDialog loadingDialog;

    @Override
    protected void initVariables() {
        super.initVariables();
        // requestData must be non-null with a title and url, since initViews dereferences both
        // without checks.
        requestData = getIntent().getParcelableExtra("data");
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initViews() {
        setContentView(R.layout.activity_webview);
        titlebar = (TitleBar) findViewById(R.id.title_bar);
        webview = (WebView) findViewById(R.id.web_view);
        titlebar.getBackView().setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity finishes, with the reverse transition animations, only when no web
                // history is left.
                if (webview.canGoBack()) {
                    webview.goBack();
                } else {
                    webview.loadUrl("javascript:jsLayoutAndroid()");
                    finish();
                    overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
                }
            }
        });
        titlebar.setTitle(requestData.title);
        WebSettings webSettings = webview.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptEnabled(true);
        webview.setWebChromeClient(new WebChromeClient());
        // The bridge is added before the first loadUrl, so the initial page sees "myObj" only when
        // its URL passes Config.isOwnPage.
        if (Config.isOwnPage(requestData.url)) {
            webview.addJavascriptInterface(new JavaScriptObjectUtils(this), "myObj");
        }
        webview.loadUrl(requestData.url);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCanceledOnTouchOutside(true);
        // This client is replaced by the one set in loadData once that runs, so its overrides
        // apply only until then.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.i("url", "url  == " + url);
                if (url != null) {
                    // Returning true stops the view loading the URL itself, so only URLs
                    // containing "http" load, explicitly here; "tel:123" is ignored.
                    if (url.contains("http")) {
                        view.loadUrl(url);
                    }

                }
                return true;
            }
        });

    }

    @Override
    protected void loadData() {
        super.loadData();

        // Uses the loadingDialog created in initViews, so loadData must run after initViews.
        loadingDialog.show();
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs for every finished page, not only the first.
                loadingDialog.dismiss();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The JS bridge is offered to the app's own pages only.
                if (Config.isOwnPage(url)) {
                    view.addJavascriptInterface(new JavaScriptObjectUtils(WebViewActivity.this), "myObj");
                } else {
                    view.removeJavascriptInterface("myObj");
                }
                // After choosing the bridge, the load decision is left to the base WebViewClient.
                return super.shouldOverrideUrlLoading(view, url);
            }

        });

    }

    @Override
    protected void onPause() {
        // The current page reloads each time the activity pauses, before the base pause handling.
        webview.reload();

        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b;
        // Only back with history is consumed here; any other key, including back with no history,
        // first runs jsLayoutAndroid and then gets the base handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack();
            b = true;
        } else {
            webview.loadUrl("javascript:jsLayoutAndroid()");
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }

}
