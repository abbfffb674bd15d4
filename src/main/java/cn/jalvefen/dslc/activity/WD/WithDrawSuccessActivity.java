/*
 * Shows the result of a completed withdrawal: the amount, bank name and bank account passed as
 * intent extras by the withdrawal screen. The title-bar back button is hidden, and the title tag
 * reads 完成. Tapping that tag, like pressing the hardware back key, closes the screen with the
 * reverse slide animation.
 */
package cn.jalvefen.dslc.activity.WD;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.base.BaseActivity;

/**
 * 类描述  ：提现成功页面
 */
public class WithDrawSuccessActivity extends BaseActivity {
    private TextView tv_bankName;
    private TextView tv_bankAcc;
    private TextView fmoney;
    private TextView mTitleTag;
    private FrameLayout fr_loading;
    /**
     * Captured in initView, and initData reads the money, bankName and bankAcc extras from it, so
     * it must be set before initData runs.
     */
    private Intent intent;

    @Override
    public void initView() {
        setContentView(R.layout.activity_withdraw_submit);
        tv_bankAcc = (TextView) findViewById(R.id.tv_bankAcc);
        tv_bankName = (TextView) findViewById(R.id.tv_bankName);
        fmoney = (TextView) findViewById(R.id.fmoney);

        initTitleBar();

        fr_loading = (FrameLayout) findViewById(R.id.fr_loading);
        intent = getIntent();
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        // Blocks the calling thread for 100 ms before the loading frame is hidden.
        SystemClock.sleep(100);
        fr_loading.setVisibility(View.GONE);
        tv_bankAcc.setText(intent.getStringExtra("bankAcc"));
        tv_bankName.setText(intent.getStringExtra("bankName"));
        // A missing extra yields null, which leaves the matching field empty.
        fmoney.setText(intent.getStringExtra("money"));
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_tag:
                finish();
                WithDrawSuccessActivity.this.overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
                break;
        }
    }

    /**
     * 初始化 titleBar
     */
    private void initTitleBar() {
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText("提现");
        mTitleTag = (TextView) findViewById(R.id.tv_title_tag);
        mTitleTag.setText("完成");
        ImageButton mIBTBack = (ImageButton) findViewById(R.id.ibt_back);
        mIBTBack.setVisibility(View.INVISIBLE);
        // The 完成 tag is the only view wired to processClick on this screen.
        mTitleTag.setOnClickListener(this);
    }

    /**
     * 按返回键时关闭页面并播放退出动画
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with the reverse animation and then still hands the event to the
        // superclass.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

}
