/*
 * Final screen of the set-password flow: it says the password is set and requires the user to sign
 * in again. The back key is swallowed, so the only way on is the button, which calls logout.
 * logout posts the stored phone as userId. On a 200 result it removes the saved token and moves to
 * LoginActivity through the WithFinish call. Any other result shows the server message as a toast.
 */
package cn.jalvefen.dslc.modules.securitypwd;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.BaseActivity;
import cn.jalvefen.dslc.common.base.entity.BaseEntity;
import cn.jalvefen.dslc.common.constansts.Constants;
import cn.jalvefen.dslc.common.ui.TitleBar;
import cn.jalvefen.dslc.common.utils.ActivityUtils;
import cn.jalvefen.dslc.common.utils.LogUtils;
import cn.jalvefen.dslc.common.utils.OkHttpUtils;
import cn.jalvefen.dslc.common.utils.ShareUtils;
import cn.jalvefen.dslc.modules.login.activity.LoginActivity;

import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：设置登录密码成功
 */

public class SetLoginPwdSuccessActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "SetLoginPwdSuccessActivity";
    private Button mBtnResetLogin;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_set_login_pwd_success);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(false,"设置成功");
        mBtnResetLogin = (Button) findViewById(R.id.btn_reset_login);
        mBtnResetLogin.setOnClickListener(this);
    }


    /**
     * 退出登录接口
     */
    private void logout() {
        OkHttpUtils.ResultCallback<String> callback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                BaseEntity checkUserPwdBean = getGson().fromJson(response, BaseEntity.class);
                LogUtils.d(TAG + "--logout", response);
                if (200 == checkUserPwdBean.getResult()) {//退出登录成功
                    // The token is removed before LoginActivity opens, so screens that read token
                    // no longer get the old session value.
                    ShareUtils.remove("token");
                    ActivityUtils.startActivityLeftOutRightInWithFinish(SetLoginPwdSuccessActivity.this, LoginActivity.class);
                } else {
                    Toast.makeText(SetLoginPwdSuccessActivity.this, checkUserPwdBean.getResultMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {

            }
        };

        List<OkHttpUtils.Param> paramsList = new ArrayList<>();
        // The value sent as userId is the stored user_phone preference.
        OkHttpUtils.Param userId = new OkHttpUtils.Param("userId", ShareUtils.getString("user_phone"));
        paramsList.add(userId);

        OkHttpUtils.post(Constants.logout, callback, paramsList);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for the back key consumes it, so the activity stays on screen. Every
        // other key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//拦截后退键的返回事件
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reset_login:
                logout();
                break;
        }
    }
}
