/*
 * Hosts a web page in the Tencent X5 WebView. initVariables takes the title and address from the
 * launch intent, initViews prepares the title bar, settings and client, and loadData opens the
 * address. The title-bar back view and the back key both go through goBack, which steps back
 * through web history before closing the screen.
 */
package cn.jalvefen.dslc.common.base.activity;

import android.annotation.SuppressLint;
import android.view.KeyEvent;
import android.view.View;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.ui.TitleBar;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 显示一个H5页面，标题和地址由 Intent 的 "title"、"url" 传入
 */
public class StaticHtmlActivity extends BaseActivity {
    private TitleBar mTitleBar;
    private WebView mWebView;
    private String mTitle;
    private String mUrl;

    @Override
    protected void initVariables() {
        super.initVariables();
        // The extras are kept in fields because initViews needs the title and loadData needs the
        // address.
        mTitle = getIntent().getStringExtra("title");
        mUrl = getIntent().getStringExtra("url");
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initViews() {
        setContentView(R.layout.activity_static_html);
        mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        mWebView = (WebView) findViewById(R.id.web_view);
        // mTitle must already be read by this point; a null title is passed straight to the title
        // bar.
        mTitleBar.setTitle(mTitle);
        mTitleBar.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptEnabled(true);
        // 页面内的链接仍在本界面打开
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Needs the web view found and configured in initViews.
        mWebView.loadUrl(mUrl);
    }

    /**
     * 网页能后退则后退，否则关闭界面
     */
    private void goBack() {
        // One press goes back one history entry; the screen closes only when no earlier page
        // remains.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            close();
        }
    }

    /**
     * Protected so subclasses can change how the screen closes; goBack calls it once web history
     * is exhausted.
     */
    protected void close() {
        finish();
        overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consuming the key stops the default back action from finishing the screen and
            // skipping web history.
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
