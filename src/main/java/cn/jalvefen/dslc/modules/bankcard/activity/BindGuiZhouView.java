/*
 * Opens a full-screen WebView that POSTs the "params" extra to the "url" extra, with the title,
 * tag and back frame hidden. Any navigation to a URL containing "index.html" is caught and sends
 * the user to MainActivity with tag "3", closing this screen. Certificate errors cancel the load,
 * and a progress bar tracks loading until it reaches 100.
 */
package cn.jalvefen.dslc.modules.bankcard.activity;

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
import cn.jalvefen.dslc.common.base.activity.BaseActivity;
import cn.jalvefen.dslc.modules.main.activity.MainActivity;

import java.net.URLEncoder;

public class BindGuiZhouView extends BaseActivity {
    private TextView mTvTitle;
    private TextView mTvTitleTag;
    private WebView wb;
    private ProgressBar pg1;

    private String url, params;

    @Override
    protected void initVariables() {
        super.initVariables();
        // Both extras are read before initViews runs; a missing "params" makes params.getBytes()
        // below throw.
        url = getIntent().getStringExtra("url");
        params = getIntent().getStringExtra("params");
        Log.e("换绑银行卡请求参数", url + params);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_web_guizhou_view);

        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitleTag = (TextView) findViewById(R.id.tv_title_tag);
        wb = (WebView) findViewById(R.id.wb);
        pg1 = (ProgressBar) findViewById(R.id.progressBar1);
        FrameLayout frBack = (FrameLayout) findViewById(R.id.fr_back);
        // With the title and back frame gone, the page is the only content and leaving it depends
        // on the page navigating to index.html.
        mTvTitle.setVisibility(View.GONE);
        frBack.setVisibility(View.GONE);
        mTvTitleTag.setVisibility(View.GONE);
        WebSettings webSettings = wb.getSettings();
        /**设置WebView支持JavaScript脚本*/
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        /**设置WebView支持使用JavaScript打开新窗口*/
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        URLEncoder.encode(params);

        // Sends the params string as the POST body, encoded by getBytes() with the platform
        // default charset.
        wb.postUrl(url, params.getBytes());
        wb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("换绑url", url);
                // 跳到首页时返回主界面
                if (url.contains("index.html")) {
                    Intent intent = new Intent(DaShengApplication.getInstance(), MainActivity.class);
                    intent.putExtra("tag", "3");
                    startActivity(intent);
                    // Finishing here keeps Back from MainActivity from reopening this web flow;
                    // the transition animation is set right after.
                    finish();
                    overridePendingTransition(R.anim.activity_next_up, R.anim.activity_next_down);
                    return true;
                }
                // Returning false lets link navigation and redirects load in this WebView.
                return false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                // Cancelling stops the page load on any certificate error instead of proceeding.
                handler.cancel();
            }
        });

        wb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // At 100 the bar is hidden; any lower value shows it again and sets its progress.
                if (progress == 100) {
                    pg1.setVisibility(View.GONE);
                } else {
                    pg1.setVisibility(View.VISIBLE);
                    pg1.setProgress(progress);
                }
            }
        });
    }
}
