/*
 * Turns off the gesture password after the user redraws it. The drawing is prefixed with the
 * stored user_phone value and checked by the LockView. On a match, the preference key built from
 * that phone plus "user_gesturelock" is removed and the screen closes. A wrong drawing clears the
 * view and shows an error so the user can try again.
 */
package cn.jalvefen.dslc.modules.securitypwd;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.BaseActivity;
import cn.jalvefen.dslc.common.ui.TitleBarTransparent;
import cn.jalvefen.dslc.common.utils.ShareUtils;
import cn.jalvefen.dslc.common.utils.ToastUtils;
import cn.jalvefen.dslc.common.widget.gesturelock.ui.LockView;

public class CloseCheckHandPwdActivity extends BaseActivity {

    private static final String TAG = "CloseCheckHandPwdActivity";
    private LockView mLvGesture;
    private TitleBarTransparent mTitleBar;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_close_check_hand_pwd);
        mTitleBar = (TitleBarTransparent) findViewById(R.id.title_bar);
        mLvGesture= (LockView) findViewById(R.id.lv_gesture);
        mLvGesture.setOnCompleteListener(new LockView.OnCompleteListener() {
            @Override
            public void onComplete(String password) {
                String temp=ShareUtils.getString("user_phone")+password;
                if(mLvGesture.verifyPassword(temp)){
                    // The removed key is built from the current user_phone value, so only that
                    // phone's gesture setting is dropped.
                    ShareUtils.remove(ShareUtils.getString("user_phone")+"user_gesturelock");

                    ToastUtils.showShortCenterToast(CloseCheckHandPwdActivity.this, "手势密码关闭成功");
                    CloseCheckHandPwdActivity.this.finish();
                }else{
                    ToastUtils.showLongCenterToast(CloseCheckHandPwdActivity.this, "手势密码错误，请重新输入");
                    mLvGesture.clearPassword();
                }
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        mTitleBar.setTitle("");
    }
}
