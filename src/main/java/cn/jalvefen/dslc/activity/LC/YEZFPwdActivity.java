/*
 * Shows a prompt screen under the balance-payment title whose single link opens
 * SetTradePwdActivity. The screen closes itself when that link or back is used. initView sets the
 * layout, title bar and link handler, while initListener and initData do nothing.
 */
package cn.jalvefen.dslc.activity.LC;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.base.BaseActivity;

/**
 * 余额支付页面 --- 密码提醒
 */
public class YEZFPwdActivity extends BaseActivity {
    private TextView  mLLSetTradePwd;

    @Override
    public void initView() {
        setContentView(R.layout.activity_yezfpwd);
        mLLSetTradePwd = (TextView ) findViewById(R.id.ll_setTradePwd);

        initTitleBar();

        mLLSetTradePwd.setOnClickListener(this);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()){
            // Calling finish right after starting SetTradePwdActivity drops this prompt from the
            // back stack. Leaving the set-password screen then returns to whatever came before it.
            case R.id.ll_setTradePwd:
                Intent intentSetPwd = new Intent(this, SetTradePwdActivity.class);
                startActivity(intentSetPwd);
                finish();
                break;
            case R.id.ibt_back:
                finish();
                overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
                break;
        }
    }

    /**
     * Fills the shared title bar with a fixed title and hides the tag text. It also routes the
     * back button to processClick.
     */
    private void initTitleBar() {
        TextView mTVIBTTitle = (TextView) findViewById(R.id.tv_title);
        mTVIBTTitle.setText("余额支付");

        TextView tv_title_tag = (TextView) findViewById(R.id.tv_title_tag);
        tv_title_tag.setVisibility(View.INVISIBLE);

        ImageButton mIBTBack = (ImageButton) findViewById(R.id.ibt_back);
        mIBTBack.setOnClickListener(this);
    }


    //手机返回键
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
