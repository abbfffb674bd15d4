/*
 * A menu that offers two ways to verify the user before changing the bound phone number. One row
 * opens ChangePhoneStyleOneActivity (SMS code to the original phone) and the other opens
 * ChangePhoneStyleTwoActivity (login password). Both open their screen through the non-finishing
 * ActivityUtils helper, and only when CommonUtils.isFastDoubleClick() returns false.
 */
package cn.jalvefen.dslc.modules.bindphone;

import android.view.View;
import android.widget.LinearLayout;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.BaseActivity;
import cn.jalvefen.dslc.common.ui.TitleBar;
import cn.jalvefen.dslc.common.utils.ActivityUtils;
import cn.jalvefen.dslc.common.utils.CommonUtils;

/**
 * 选择更换手机号的方式
 */
public class ChooseChangePhoneStyleActivity extends BaseActivity implements View.OnClickListener {
    private TitleBar mTitleBar;
    private LinearLayout mLlOriginPhone;
    private LinearLayout mLlLoginPwd;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_choose_change_phone_style);
        mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        mLlOriginPhone = (LinearLayout) findViewById(R.id.ll_originphone);
        mLlLoginPwd = (LinearLayout) findViewById(R.id.ll_loginpwd);

        mLlOriginPhone.setOnClickListener(this);
        mLlLoginPwd.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        super.loadData();
        mTitleBar.setTitle("选择更换方式");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //输入原手机号验证码
            case R.id.ll_originphone:
                // The same isFastDoubleClick guard is repeated in both branches; if it returns
                // true the tap is ignored and nothing opens.
                if (!CommonUtils.isFastDoubleClick()) {
                    ActivityUtils.startActivityLeftOutRightIn(ChooseChangePhoneStyleActivity.this, ChangePhoneStyleOneActivity.class);
                }
                break;
            //输入登录密码
            case R.id.ll_loginpwd:
                if (!CommonUtils.isFastDoubleClick()) {
                    ActivityUtils.startActivityLeftOutRightIn(ChooseChangePhoneStyleActivity.this, ChangePhoneStyleTwoActivity.class);
                }
                break;
            default:
                break;
        }
    }
}
