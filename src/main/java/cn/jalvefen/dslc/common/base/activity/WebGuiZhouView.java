/*
 * Shows a full-screen WebView with the title bar hidden that POSTs the intent's params to its url.
 * A progress bar tracks page loading, certificate errors cancel the load, and navigating to any
 * URL that contains "index.html" closes this screen and opens MainActivity with tag "3".
 */
package cn.jalvefen.dslc.common.base.activity;

import android.content.Intent;
import android.net.http.SslError;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.jalvefen.dslc.DaShengApplication;
import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.modules.main.activity.MainActivity;

import java.net.URLEncoder;

public class WebGuiZhouView extends BaseActivity {
    private TextView mTvTitle;
    private TextView mTvTitleTag;
    private WebView wb;
    private String url;
    private String params;
    private ProgressBar pg1;

    @Override
    protected void initVariables() {
        super.initVariables();
        // Both extras are expected to be non-null, because initViews uses params as the request
        // body.
        url = getIntent().getStringExtra("url");
        params = getIntent().getStringExtra("params");
        Log.e("请求参数", url + params);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_web_guizhou_view);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitleTag = (TextView) findViewById(R.id.tv_title_tag);
        FrameLayout frBack = (FrameLayout) findViewById(R.id.fr_back);
        wb = (WebView) findViewById(R.id.wb);
        pg1 = (ProgressBar) findViewById(R.id.progressBar1);
        mTvTitle.setVisibility(View.GONE);
        frBack.setVisibility(View.GONE);
        mTvTitleTag.setVisibility(View.GONE);
        WebSettings webSettings = wb.getSettings();
        webSettings.setJavaScriptEnabled (true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // 允许js自动打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        URLEncoder.encode(params);
        // The body is params converted to bytes with the platform default charset and sent as
        // given.
        wb.postUrl(url, params.getBytes());
        wb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                Log.e("开通贵州url", s);
                //回到首页时跳转回主界面
                if (s.contains("index.html")) {
                    // Returning true stops the WebView from loading this URL, and finish removes
                    // this page from the back stack.
                    Intent intent = new Intent(DaShengApplication.getInstance(), MainActivity.class);
                    intent.putExtra("tag", "3");
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.activity_next_up, R.anim.activity_next_down);
                    return true;
                }
                // Returning false lets the WebView load every other URL itself.
                return false;
            }


            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时中止加载
                handler.cancel();
            }
        });
        wb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden at 100 percent; any lower value shows it again with the
                // current progress.
                if (newProgress == 100) {
                    pg1.setVisibility(View.GONE);
                } else {
                    pg1.setVisibility(View.VISIBLE);
                    pg1.setProgress(newProgress);
                }
            }
        });
    }

}
