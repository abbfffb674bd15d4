/*
 * Shows the address last saved to the local cache and offers a button to go back and edit it.
 * Opening the edit screen closes this one.
 */
package cn.jalvefen.dslc.modules.address;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.BaseActivity;
import cn.jalvefen.dslc.common.ui.TitleBar;
import cn.jalvefen.dslc.common.utils.ActivityUtils;
import cn.jalvefen.dslc.common.utils.ShareUtils;

/**
 * 保存成功设置页面
 */

public class AddressSettingSuccessActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "AddressSettingSuccessActivity";
    private TitleBar titleBar;
    private Button mBtnChangeAddress;
    private TextView mTvAddress;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_address_setting_success);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        mBtnChangeAddress = (Button) findViewById(R.id.btn_change_address);
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        mBtnChangeAddress.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        super.loadData();
        titleBar.setTitle("地址设置");
        // Shows whatever is stored under "address"; the edit screen writes this value after a 200
        // save.
        mTvAddress.setText(ShareUtils.getString("address"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_change_address:
                // Opens the edit screen and finishes this one, so the two screens replace each
                // other instead of stacking.
                ActivityUtils.startActivityLeftOutRightInWithFinish(this, AddressSettingActivity.class);
                break;
        }
    }
}
