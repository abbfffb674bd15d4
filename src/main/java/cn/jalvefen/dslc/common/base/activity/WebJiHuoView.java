/*
 * Shows a full-screen web page that is loaded by POSTing the launching intent's "params" string to
 * its "url", with the title, tag and back control hidden. A WebViewClient watches each navigation,
 * and a URL containing "index.html" opens MainActivity with tag "3" and closes this screen. A
 * WebChromeClient drives the progress bar from the load progress.
 */
package cn.jalvefen.dslc.common.base.activity;

import android.annotation.SuppressLint;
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

/**
 * 激活webview
 */
public class WebJiHuoView extends BaseActivity {

    private String url;
    private WebView wb;
    private ProgressBar pg1;
    private String params;
    private TextView mTvTitle;
    private TextView mTvTitleTag;

    @Override
    protected void initVariables() {
        super.initVariables();
        // Both extras are read here and used in initViews, which calls methods on params, so the
        // launching intent is expected to supply both.
        url = getIntent().getStringExtra("url");
        params = getIntent().getStringExtra("params");
        Log.e("请求参数", url + params);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initViews() {
        setContentView(R.layout.activity_web_guizhou_view);
        mTvTitle = (TextView)findViewById(R.id.tv_title);
        mTvTitleTag= (TextView)findViewById(R.id.tv_title_tag);
        FrameLayout frBack = (FrameLayout) findViewById(R.id.fr_back);
        wb = (WebView) findViewById(R.id.wb);
        pg1 = (ProgressBar) findViewById(R.id.progressBar1);
        // Hiding the title, the tag and the back frame leaves the page as the whole screen, with
        // no toolbar way back.
        mTvTitle.setVisibility(View.GONE);
        frBack.setVisibility(View.GONE);
        mTvTitleTag.setVisibility(View.GONE);
        //设置webview的属性
        WebSettings settings = wb.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//设置javascript的window.Open是否可用
        URLEncoder.encode(params);

        // The params string is sent unchanged as the POST body, as bytes in the platform's default
        // charset.
        wb.postUrl(url, params.getBytes());//用post方式传值
        wb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("激活账户", url);
                if (url.contains("index.html")) {
                    Intent intent = new Intent(DaShengApplication.getInstance(), MainActivity.class);
                    intent.putExtra("tag", "3");
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.activity_next_up, R.anim.activity_next_down);
                    return true;
                }
                return false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // A page with a certificate error is not shown at all, because its load is
                // cancelled.
                handler.cancel();//证书错误时取消加载
            }
        });
        //加载进度条
        wb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden. Any lower value shows it at that value, so 40 gives a
                // visible bar at 40.
                if (newProgress == 100) {
                    pg1.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    pg1.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    pg1.setProgress(newProgress);//设置进度值
                }
            }
        });
    }
}
