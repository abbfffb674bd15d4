/*
 * Shows whether a gesture lock is stored for the current user and routes the user to set it, turn
 * it off or change it. initViews reads the stored value once into handpassword, sets the switch
 * and the change row from that value, and only then attaches the listeners. onResume reapplies the
 * switch from the same cached value. Turning the switch on opens SettingGestureLockActivity, and
 * turning it off opens CloseCheckHandPwdActivity, both through the WithFinish call. The change row
 * opens ChangeGestureLockActivity on top of this screen.
 */
package cn.jalvefen.dslc.modules.securitypwd;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.BaseActivity;
import cn.jalvefen.dslc.common.ui.TitleBar;
import cn.jalvefen.dslc.common.utils.ActivityUtils;
import cn.jalvefen.dslc.common.utils.LogUtils;
import cn.jalvefen.dslc.common.utils.ShareUtils;

/**
 * 描述：手势密码的管理
 */

public class HandPasswordActivity extends BaseActivity {

    private static final String TAG = "HandPasswordActivity";
    private TitleBar mTitleBar;
    private ToggleButton mTgButton;
    private LinearLayout mLLChangeHandpassword;
    private String handpassword;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_hand_password);
        mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        mTgButton = (ToggleButton) findViewById(R.id.tb_mytgbutton);
        mLLChangeHandpassword = (LinearLayout) findViewById(R.id.ll_change_handpassword);
        //获取本地是否保存了手势密码
        handpassword = ShareUtils.getString(ShareUtils.getString("user_phone") + "user_gesturelock");
        LogUtils.d(TAG + "--handpassword", String.valueOf(!"".equals(handpassword) && handpassword != null));
        // The preference key is the stored phone followed by user_gesturelock, so each phone
        // number has its own entry. The switch is turned on only when the value is non-empty and
        // contains that phone. Otherwise the change row keeps whatever visibility the layout gives
        // it.
        if("".equals(handpassword) || handpassword == null) {
            mTgButton.setChecked(false);
        } else {
            if(handpassword.contains(ShareUtils.getString("user_phone"))) {
                mTgButton.setChecked(true);
                mLLChangeHandpassword.setVisibility(View.VISIBLE);
            } else {
                mTgButton.setChecked(false);
            }
        }
        //手势密码的滑动开关
        mTgButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // The switch state is set above before this listener exists, so restoring the saved
            // state starts no screen. From here on, each change of checked state starts one.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mTgButton.setChecked(isChecked);
                LogUtils.d(TAG + "isChecked = ", isChecked + "");
                if(isChecked) {
                    ActivityUtils.startActivityLeftOutRightInWithFinish(HandPasswordActivity.this, SettingGestureLockActivity.class);
                } else {
                    ActivityUtils.startActivityLeftOutRightInWithFinish(HandPasswordActivity.this, CloseCheckHandPwdActivity.class);
                }
            }
        });

        //手势密码的修改点击
        mLLChangeHandpassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivityLeftOutRightIn(HandPasswordActivity.this, ChangeGestureLockActivity.class);
            }
        });

    }

    @Override
    protected void loadData() {
        super.loadData();
        mTitleBar.setTitle("手势密码");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // handpassword is not read again here, so this uses the value loaded when the activity was
        // created. Here any non-empty value turns the switch on. The listener is attached by now,
        // so a change of state here starts the matching screen.
        if("".equals(handpassword) || handpassword == null) {
            mTgButton.setChecked(false);
        } else {
            mTgButton.setChecked(true);
            mLLChangeHandpassword.setVisibility(View.VISIBLE);
        }
    }
}
