/*
 * Shows the currently bound phone number, received in the "phone" intent extra. A single button
 * leads to ChooseChangePhoneStyleActivity, where the user picks how to verify before changing it.
 */
package cn.jalvefen.dslc.modules.bindphone;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.BaseActivity;
import cn.jalvefen.dslc.common.ui.TitleBar;
import cn.jalvefen.dslc.common.utils.ActivityUtils;

public class ChangePhoneActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "ChangePhoneActivity";
    private TitleBar mTitleBar;
    private Button mBtnChange;
    private TextView mTvUserPhone;
    //用户电话号码
    private String mUserPhoneNumber;

    @Override
    protected void initVariables() {
        super.initVariables();
        // ChangeNewBindPhoneActivity supplies this extra after a successful update. If the extra
        // is absent, getStringExtra returns null and the text view is left empty.
        mUserPhoneNumber = getIntent().getStringExtra("phone");
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_bind_phone_change);
        mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        mBtnChange = (Button) findViewById(R.id.btn_change_phone);
        mTvUserPhone = (TextView) findViewById(R.id.tv_userPhone);

        mBtnChange.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Depends on initViews having already assigned mTitleBar and mTvUserPhone.
        mTitleBar.setTitle("手机号");
        mTvUserPhone.setText(mUserPhoneNumber);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //改变手机号
            case R.id.btn_change_phone:
                // Uses the WithFinish variant of the ActivityUtils helper, the same one
                // ChangePhoneStyleTwoActivity uses after its password check.
                ActivityUtils.startActivityLeftOutRightInWithFinish(this, ChooseChangePhoneStyleActivity.class);
                break;
            default:
                break;
        }
    }
}
