/*
 * Shows an HTML string passed in the launch intent. initView finds the title bar and web view,
 * initData sets the title and renders the markup, and the title-bar back view or the back key
 * closes the screen.
 */
package cn.jalvefen.dslc.activity;

import android.view.KeyEvent;
import android.view.View;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.base.BaseActivity;
import cn.jalvefen.dslc.common.ui.TitleBar;

import com.tencent.smtt.sdk.WebView;

/**
 * 显示一段HTML内容（如资产的项目简述、风险提示），标题由"title"传入，内容由"url"传入
 */
public class ParseHtmlActivity extends BaseActivity {
    private TitleBar mTitleBar;
    private WebView mWebView;

    @Override
    public void initView() {
        setContentView(R.layout.activity_static_html);
        mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        mWebView = (WebView) findViewById(R.id.web_view);
    }

    @Override
    public void initListener() {
        mTitleBar.getBackView().setOnClickListener(this);
    }

    @Override
    public void initData() {
        mTitleBar.setTitle(getIntent().getStringExtra("title"));
        // The "url" extra is rendered as the page content itself and is not fetched as an address;
        // with a null base URL, relative links inside it have nothing to resolve against.
        mWebView.loadDataWithBaseURL(null, getIntent().getStringExtra("url"), "text/html", "utf-8", null);
    }

    @Override
    public void processClick(View v) {
        finish();
        overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key closes the screen directly; the web view's history is never consulted.
            processClick(null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
