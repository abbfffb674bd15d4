/*
 * Opens a web page by POSTing the params string to the url, both supplied by the caller, and hides
 * the title-bar parts. It then watches where the page navigates. A link containing "mhold.html"
 * has its trailing order id parsed and passed to OrderDetailActivity, and a link containing
 * "proList.html" opens MainActivity with tag "1". Both cases finish this screen, while other links
 * load in place. SSL errors cancel the load, and a progress bar follows loading until it reaches
 * 100.
 */
package cn.jalvefen.dslc.modules.product.buy.activity;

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

public class ProductGuiZhouView extends BaseActivity {

    private WebView wb;
    private TextView mTvTitle, mTvTitleTag;
    private ProgressBar pg1;
    private String url, params;
    /**
     * Holds the "id=..." tail of the last holding-page link, set and read only inside
     * shouldOverrideUrlLoading.
     */
    private String id;

    @Override
    protected void initVariables() {
        super.initVariables();
        // Both extras must be present, since params.getBytes() and postUrl are called on them
        // during initViews.
        url = getIntent().getStringExtra("url");
        params = getIntent().getStringExtra("params");
        Log.e("投资请求参数", url + params);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_web_guizhou_view);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitleTag = (TextView) findViewById(R.id.tv_title_tag);
        pg1 = (ProgressBar) findViewById(R.id.progressBar1);
        wb = (WebView) findViewById(R.id.wb);

        FrameLayout frBack = (FrameLayout) findViewById(R.id.fr_back);

        mTvTitle.setVisibility(View.GONE);
        frBack.setVisibility(View.GONE);
        mTvTitleTag.setVisibility(View.GONE);
        WebSettings webSettings = wb.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");    //设置默认为utf-8
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过js打开新的窗口
        URLEncoder.encode(params);
        // The bytes of params become the POST body exactly as given.
        wb.postUrl(url, params.getBytes());
        wb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("返回值url", url);
                //判断url
                if (url.contains("mhold.html")) {
                    // The id must be the last thing in the link. For ".../mhold.html?id=123", this
                    // takes "id=123", and substring(3) leaves "123" for parseInt. Anything after
                    // the digits, or a missing "id=", makes the parse or substring throw.
                    id = url.substring(url.indexOf("id="), url.length());
                    //跳转持有
                    Intent intent = new Intent(ProductGuiZhouView.this, OrderDetailActivity.class);
                    intent.putExtra("orderCode", Integer.parseInt(id.substring(3)));
                    startActivity(intent);
                    // Finishing removes the web page from the back stack, so Back does not return
                    // to it after the redirect.
                    finish();
                    overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                } else if (url.contains("proList.html")) {
                    Intent intent = new Intent(ProductGuiZhouView.this, MainActivity.class);
                    intent.putExtra("tag", "1");
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                }
                // Returning true blocks navigation to the holding page and the product list; other
                // links load inside this WebView.
                return url.contains("mhold.html") || url.contains("proList.html");
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops any page whose certificate fails, rather than loading it.
                handler.cancel();
            }
        });
        wb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                //加载完成后隐藏进度条
                if (progress == 100) {
                    pg1.setVisibility(View.GONE);
                } else {
                    // Progress runs from 0 to 100, so any value below 100 shows the bar again,
                    // which also happens when a later navigation starts.
                    pg1.setVisibility(View.VISIBLE);
                    pg1.setProgress(progress);
                }
            }
        });

    }

}
