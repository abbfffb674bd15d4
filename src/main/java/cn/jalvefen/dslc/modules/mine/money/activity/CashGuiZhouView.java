/*
 * Opens a WebView that posts the withdrawal parameters to a given URL and closes as soon as the
 * page tries to navigate. The url and params extras are read in initVariables and used in
 * initViews, so that order is required. The title, tag and back button are hidden. Any URL the
 * page loads next sends the user to MainActivity with tag "3". A progress bar tracks loading and
 * disappears at 100.
 */
package cn.jalvefen.dslc.modules.mine.money.activity;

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

/**
 * 提现
 */

public class CashGuiZhouView extends BaseActivity {

    private TextView mTvTitle, mTvTitleTag;
    private ProgressBar pg1;
    private WebView wb;
    private String url;
    private String params;

    @Override
    protected void initVariables() {
        super.initVariables();
        url = getIntent().getStringExtra("url");
        // params must be present: params.getBytes in initViews throws NullPointerException on
        // null.
        params = getIntent().getStringExtra("params");
        Log.e("提现请求参数", (url + params));
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_web_guizhou_view);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitleTag = (TextView) findViewById(R.id.tv_title_tag);
        pg1 = (ProgressBar) findViewById(R.id.progressBar1);
        wb = (android.webkit.WebView) findViewById(R.id.wb);
        FrameLayout frBack = (FrameLayout) findViewById(R.id.fr_back);
        mTvTitle.setVisibility(View.GONE);
        frBack.setVisibility(View.GONE);
        mTvTitleTag.setVisibility(View.GONE);

        WebSettings webSettings = wb.getSettings();
        //允许Js
        webSettings.setJavaScriptEnabled(true);
        //设置默认字体编码
        webSettings.setDefaultTextEncodingName("utf-8");
        // Lets page scripts open windows without a user gesture.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        URLEncoder.encode(params);
        // Sends params as the raw POST body, turned into bytes with the platform default charset.
        wb.postUrl(url, params.getBytes());
        wb.setWebViewClient(new android.webkit.WebViewClient() {

            // 任何跳转都返回首页
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                // Returning true stops the WebView from loading the URL itself, so the first
                // navigation after the posted page ends this screen and opens MainActivity from
                // the application context.
                Intent intent = new Intent(DaShengApplication.getInstance(), MainActivity.class);
                intent.putExtra("tag", "3");
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.activity_next_up, R.anim.activity_next_down);
                return true;

            }

            @Override
            public void onReceivedSslError(android.webkit.WebView view, SslErrorHandler handler, SslError error) {
                // Cancels the load on any certificate error instead of proceeding.
                handler.cancel();
            }

        });


        wb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(android.webkit.WebView view, int newProgress) {
                // Hides the bar at 100 and otherwise shows it with the current value, so it
                // reappears if a later load starts.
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
