/*
 * Shows a payment web page that is opened by an HTTP POST of a form string handed over in the
 * launching Intent, and returns the user to MainActivity once the page navigates to a matching
 * address. initVariables reads the "url" and "params" extras that initViews later posts, so
 * initVariables must run first. The title bar is hidden, certificate errors stop loading, and a
 * progress bar follows each page load.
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

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.BaseActivity;
import cn.jalvefen.dslc.modules.main.activity.MainActivity;

import java.net.URLEncoder;

/**
 * 充值贵州的WebView
 */

public class RechargeGuiZhouView extends BaseActivity {

    private WebView wb;
    private TextView mTvTitle;
    private TextView mTvTitleTag;
    private ProgressBar pg1;
    private String url;
    private String params;

    @Override
    protected void initVariables() {
        super.initVariables();

        // Both extras are expected here; a missing "params" leaves params null and the getBytes
        // call in initViews then throws.
        url = getIntent().getStringExtra("url");
        params = getIntent().getStringExtra("params");
        Log.e("充值请求参数", url + params);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_web_guizhou_view);

        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitleTag = (TextView) findViewById(R.id.tv_title_tag);
        FrameLayout frBack = (FrameLayout) findViewById(R.id.fr_back);
        wb = (WebView) findViewById(R.id.wb);
        pg1 = (ProgressBar) findViewById(R.id.progressBar1);
        // Title text, its tag and the back control are all hidden with GONE, so they take no space
        // and this screen offers no on-screen back button.
        mTvTitle.setVisibility(View.GONE);
        frBack.setVisibility(View.GONE);
        mTvTitleTag.setVisibility(View.GONE);

        WebSettings settings = wb.getSettings();
        settings.setJavaScriptEnabled(true);//启用js
        settings.setDefaultTextEncodingName("utf-8");//设置编码格式
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口
        //使用POST方式传参
        URLEncoder.encode(params);
        // The params string, such as the token and transAmt pairs built by the withdraw screen, is
        // sent as the raw POST body; getBytes uses the platform default charset.
        wb.postUrl(url, params.getBytes());
        wb.setWebViewClient(new WebViewClient() {
            // Returns true only for the two matching URLs, which both lead back to MainActivity
            // with tag "1"; any other link is loaded inside this WebView.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("充值返回值url", url);
                if (url.contains("proList.html")) {
                    Intent intent4 = new Intent(RechargeGuiZhouView.this, MainActivity.class);
                    intent4.putExtra("tag", "1");
                    startActivity(intent4);
                    finish();
                    overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                }
                if (url.contains("index.html")) {
                    Intent intent5 = new Intent(RechargeGuiZhouView.this, MainActivity.class);
                    intent5.putExtra("tag", "1");
                    startActivity(intent5);
                    finish();
                    overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                }
                return url.contains("proList.html") || url.contains("index.html");
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();  // 证书无效时不继续加载
            }
        });
        wb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Any value below 100 shows the bar at that value, e.g. 40 draws a bar at 40;
                // reaching 100 hides it until a later load reports less than 100 again.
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
