/*
 * Security settings screen that shows a login password row and a gesture password entry, and sends
 * each tap to the right screen. One UserInfo decides, through isSetPwd, which label the login row
 * shows. On a tap, the same check decides whether the row opens ChangeLoginPwdActivity or the SMS
 * step in SetLoginPwdCodeActivity. The gesture entry opens HandPasswordActivity.
 */
package cn.jalvefen.dslc.modules.securitypwd;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.BaseActivity;
import cn.jalvefen.dslc.common.ui.TitleBar;
import cn.jalvefen.dslc.common.utils.ActivityUtils;
import cn.jalvefen.dslc.common.utils.CommonUtils;
import cn.jalvefen.dslc.modules.login.entity.UserInfo;

/**
 * 描述：安全设置管理
 */

public class SecuritySettingsActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTvSetpwd;
    private TextView mTvChangepwd;
    private TextView mLlHandpwd;
    /**
     * Built once in initViews, so the label shown and the screen chosen on click come from the
     * same object.
     */
    private UserInfo userInfo;
    private LinearLayout mLlLoginpwd;
    private TitleBar titleBar;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_security_settings);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        mLlLoginpwd = (LinearLayout) findViewById(R.id.ll_loginpwd);
        mLlHandpwd = (TextView) findViewById(R.id.tv_handpwd);
        mTvSetpwd = (TextView) findViewById(R.id.tv_setpwd);
        mTvChangepwd = (TextView) findViewById(R.id.tv_changepwd);
        userInfo = new UserInfo();
        //判断登录密码
        if (userInfo.isSetPwd()) {
            // Exactly one of the two labels is visible: the change label when a password exists,
            // and the set label otherwise.
            mTvSetpwd.setVisibility(View.GONE);
            mTvChangepwd.setVisibility(View.VISIBLE);
        } else {
            mTvSetpwd.setVisibility(View.VISIBLE);
            mTvChangepwd.setVisibility(View.GONE);
        }
        mLlLoginpwd.setOnClickListener(this);
        mLlHandpwd.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        super.loadData();
        titleBar.setTitle("安全设置");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_loginpwd:
                // isFastDoubleClick drops taps that come too close together, so a quick double tap
                // does not open the next screen twice.
                if (!CommonUtils.isFastDoubleClick()) {
                    //判断登录密码
                    if (userInfo.isSetPwd()) {//修改密码
                        ActivityUtils.startActivityLeftOutRightIn(this, ChangeLoginPwdActivity.class);
                    } else {//获取验证码
                        ActivityUtils.startActivityLeftOutRightIn(this, SetLoginPwdCodeActivity.class);
                    }
                }
                break;
            case R.id.tv_handpwd:
                if (!CommonUtils.isFastDoubleClick()) {
                    ActivityUtils.startActivityLeftOutRightIn(this, HandPasswordActivity.class);
                }
                break;
        }
    }
}
