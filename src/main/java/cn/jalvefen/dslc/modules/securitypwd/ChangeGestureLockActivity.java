/*
 * Lets the user replace the gesture password in three steps, each driven by a completed drawing on
 * the LockView. First the old gesture is verified, then a new gesture is recorded, then the new
 * gesture must be drawn again and match. Two fields carry the state between callbacks: needvertify
 * gates the first step and mPassword holds the first new gesture. The old gesture is checked with
 * the stored user_phone value prefixed to it, while the confirmed new gesture is passed to
 * resetPassWord exactly as drawn.
 */
package cn.jalvefen.dslc.modules.securitypwd;

import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.BaseActivity;
import cn.jalvefen.dslc.common.utils.ShareUtils;
import cn.jalvefen.dslc.common.utils.ToastUtils;
import cn.jalvefen.dslc.common.widget.gesturelock.ui.LockView;

/**
 * 修改手势密码页面
 */

public class ChangeGestureLockActivity extends BaseActivity {

    private static final String TAG = "ChangeGestureLockActivity";
    private TextView mTvSettingGestureDesc;
    private LockView mLvGesture;
    private String mPassword;
    /**
     * Stays true until the old gesture verifies. A wrong old gesture leaves it true, so the next
     * drawing is checked against the old password again.
     */
    private boolean needvertify=true;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_change_gesture_lock);

        //设置手势密码描述（请设置手势密码），要设置的内容
        mTvSettingGestureDesc = (TextView) findViewById(R.id.tv_setting_gesture_desc);
        //初始化手势密码
        mLvGesture = (LockView) findViewById(R.id.lv_gesture);
        //手势绘制
        mLvGesture.setOnCompleteListener(new LockView.OnCompleteListener() {
            @Override
            public void onComplete(String password) {
                String temp=ShareUtils.getString("user_phone")+password;
                if (needvertify) {
                    if (mLvGesture.verifyPassword(temp)) {
                        mLvGesture.clearPassword();
                        mTvSettingGestureDesc.setText("请输入新的手势密码");
                        needvertify=false;
                    } else {
                        ToastUtils.showLongCenterToast(ChangeGestureLockActivity.this, "原密码错误,请重新输入");
                        mLvGesture.clearPassword();
                    }
                } else {
                    // mPassword is null until the first new gesture, so this branch records that
                    // gesture. After that, every drawing is compared with it.
                    if ("".equals(mPassword) || mPassword == null) {
                        mPassword = password;
                        mLvGesture.clearPassword();
                        mTvSettingGestureDesc.setText("请再次设置新的手势密码");
                    } else {
                        //第二次手势密码
                        String second_password = password;
                        mLvGesture.clearPassword();
                        if (mPassword.equals(second_password)) {
                            //第二次手势密码正确
                            mLvGesture.resetPassWord(second_password);
                            finish();
                            ToastUtils.showLongCenterToast(ChangeGestureLockActivity.this, "手势密码修改成功");
                        } else {
                            //第二次手势密码错误
                            mLvGesture.clearPassword();
                            // On a mismatch mPassword is kept, so the next drawing is again
                            // compared with the first new gesture rather than starting over.
                            ToastUtils.showLongCenterToast(ChangeGestureLockActivity.this, "两次密码不一致");
                        }
                    }
                }
            }
        });

    }
}
