/*
 * Unlocks the app with a gesture pattern for the phone number stored in ShareUtils, then silently
 * logs in again with the stored phone and password. A correct gesture triggers login(), whose
 * callback saves the returned user fields and opens MainActivity. Wrong gestures use up the shared
 * counter `time`, and when it runs out the token is removed and LoginActivity opens. The
 * forget-password dialog and the "other" button also clear the token and go to LoginActivity. A
 * login-status listener is registered in initViews() and unregistered in onDestroy(), and it
 * closes this screen when status 3000 is broadcast.
 */
package cn.jalvefen.dslc.modules.login.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.BaseActivity;
import cn.jalvefen.dslc.common.constansts.Constants;
import cn.jalvefen.dslc.common.observer.login.ILoginStatus;
import cn.jalvefen.dslc.common.observer.login.LoginStatusObserver;
import cn.jalvefen.dslc.common.utils.ActivityUtils;
import cn.jalvefen.dslc.common.utils.DslcDES;
import cn.jalvefen.dslc.common.utils.LogUtils;
import cn.jalvefen.dslc.common.utils.OkHttpUtils;
import cn.jalvefen.dslc.common.utils.ShareUtils;
import cn.jalvefen.dslc.common.utils.StringUtils;
import cn.jalvefen.dslc.common.utils.ToastUtils;
import cn.jalvefen.dslc.common.widget.gesturelock.ui.LockView;
import cn.jalvefen.dslc.modules.login.entity.LoginBean;
import cn.jalvefen.dslc.modules.main.activity.MainActivity;

import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class CheckHandPasswdActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "CheckHandPasswdActivity";
    private TextView mTvPhone;
    private LockView mLvGesture;
    private Dialog mForgetPwdDialog;
    private Button mBtForgetPwd;
    private Button mBtOther;
    /**
     * Wrong attempts left before the user is sent back to LoginActivity. It is only decremented,
     * never reset, for the life of this activity.
     */
    private int time = 4;
    private LoginStatusImpl loginStatusImpl;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_check_hand_passwdctivity);
        mTvPhone = (TextView) findViewById(R.id.tv_phone);
        mLvGesture = (LockView) findViewById(R.id.lv_gesture);
        mBtForgetPwd = (Button) findViewById(R.id.bt_forgetpassword);
        mBtOther = (Button) findViewById(R.id.bt_other);
        loginStatusImpl = new LoginStatusImpl();
        LoginStatusObserver.getInstance().register(loginStatusImpl);
        mBtForgetPwd.setOnClickListener(this);
        mBtOther.setOnClickListener(this);
        mLvGesture.setOnCompleteListener(new LockView.OnCompleteListener() {
            @Override
            public void onComplete(String password) {
                // The stored gesture is checked against the stored phone number followed by the
                // drawn pattern, so each phone number has its own pattern.
                String temp = ShareUtils.getString("user_phone") + password;
                if (mLvGesture.verifyPassword(temp)) {
                    login();
                } else {
                    mLvGesture.clearPassword();
                    // Starting from 4, the first four failures show toasts saying 4, 3, 2 and 1
                    // chances, because of the post-decrement. The fifth failure finds time == 0
                    // and takes the else branch.
                    if (time > 0) {
                        ToastUtils.showLongCenterToast(CheckHandPasswdActivity.this, "手势密码错误，请重新输入，您还有" + (time--) + "次机会");
                    } else {
                        // Removing the token before opening LoginActivity means a fresh login is
                        // needed. The "handPwdFailure" type reaches the login fragments as their
                        // "type" argument.
                        ShareUtils.remove("token");
                        Intent checkHPWDIntent = new Intent(CheckHandPasswdActivity.this, LoginActivity.class);
                        checkHPWDIntent.putExtra("type", "handPwdFailure");
                        startActivity(checkHPWDIntent);
                        finish();
                    }
                }
            }
        });

    }

    @Override
    protected void loadData() {
        super.loadData();
        // The stored phone is shown through StringUtils.subPhoneNumber rather than raw.
        mTvPhone.setText(StringUtils.subPhoneNumber(ShareUtils.getString("user_phone")));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_forgetpassword:

                showForgetPwdDialog();
                break;
            case R.id.bt_other:
                // Only the token is removed here, so this phone's stored gesture key stays, unlike
                // the forget-password path.
                ShareUtils.remove("token");
                ActivityUtils.startActivityTopOutBottomInWithFinish(this, LoginActivity.class);

                break;
            default:
                break;
        }
    }

    private void showForgetPwdDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        mForgetPwdDialog = new Dialog(getApplicationContext(), cn.jalvefen.dslc.R.style.Dialog_FS);
        View view = View.inflate(this, cn.jalvefen.dslc.R.layout.dialog_forget_handpwd, null);
        ImageView mIvClose = (ImageView) view.findViewById(R.id.iv_close);

        Button mBtSure = (Button) view.findViewById(R.id.btn_sure);

        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mForgetPwdDialog.dismiss();
            }
        });
        mBtSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到登录页面，重新登录设置手势密码
                ShareUtils.remove("token");
                // Deletes the gesture entry kept under the phone number plus "user_gesturelock",
                // so a new pattern must be set after logging in again.
                ShareUtils.remove(ShareUtils.getString("user_phone") + "user_gesturelock");
                ActivityUtils.startActivityTopOutBottomInWithFinish(CheckHandPasswdActivity.this, LoginActivity.class);

            }
        });
        builder.setView(view);
        builder.setCancelable(true);
        // The field ends up holding the AlertDialog returned by show(), so the close icon's
        // dismiss() acts on the dialog actually on screen.
        mForgetPwdDialog = builder.show();
    }

    /**
     * Logs in without user input, posting the phone and DES-encoded password saved in ShareUtils
     * to Constants.login.
     */
    private void login() {
        OkHttpUtils.ResultCallback<String> callback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                LogUtils.d(TAG + "--login", "onSuccess");
                //处理数据
                if (response.contains("Apache Tomcat")) {
                    ToastUtils.showShortToast(CheckHandPasswdActivity.this, "服务器异常,请退出重试!");
                } else {
                    LoginBean loginBean = getGson().fromJson(response, LoginBean.class);
                    if (200 == loginBean.getResult()) {
                        //成功
                        ShareUtils.saveString("token", loginBean.getToken());
                        // The phone and account balance come back DES-encoded and are decoded
                        // before being saved.
                        ShareUtils.saveString("user_phone", DslcDES.decode(loginBean.getUser().getUserPhone()));
                        ShareUtils.saveInteger("user_bindbankcardstatus", loginBean.getUser().getHasBankCard());
                        ShareUtils.saveInteger("user_realnamestatus", loginBean.getUser().getRealnameStatus());
                        ShareUtils.saveString("user_avatarImg", loginBean.getUser().getAvatarImg());
                        ShareUtils.saveString("user_accbalance", DslcDES.decode(loginBean.getUser().getAccBalance()));
                        ShareUtils.saveString("user_registertime", loginBean.getUser().getRegisterTime());
                        // The id is converted through its string form, so a value that is not a
                        // plain integer would throw NumberFormatException here.
                        ShareUtils.saveInteger("user_id", Integer.parseInt(String.valueOf(loginBean.getUser().getId())));
                        bindJpush(loginBean.getUser().getUserLevel(), loginBean.getUser().getInvitationCode());
                        ActivityUtils.startActivityLeftOutRightInWithFinish(CheckHandPasswdActivity.this, MainActivity.class);
                    } else {
                        //其他
                        ActivityUtils.startActivityLeftOutRightInWithFinish(CheckHandPasswdActivity.this, MainActivity.class);
                    }
                }
            }
            @Override
            public void onFailure(Request request, Exception e) {
                ToastUtils.showLongCenterToast(CheckHandPasswdActivity.this, "网络异常");
                // A network failure also continues to MainActivity after the toast, with whatever
                // token was stored before.
                ActivityUtils.startActivityLeftOutRightInWithFinish(CheckHandPasswdActivity.this, MainActivity.class);
            }
        };
        List<OkHttpUtils.Param> paramsList = new ArrayList<>();
        OkHttpUtils.Param phoneValue = new OkHttpUtils.Param("phone", ShareUtils.getString("user_phone"));
        OkHttpUtils.Param passwordValue = new OkHttpUtils.Param("password", DslcDES.encode(ShareUtils.getString("user_password")));
        paramsList.add(phoneValue);
        paramsList.add(passwordValue);
        OkHttpUtils.post(Constants.login, callback, paramsList);
    }

    @Override
    protected void onDestroy() {
        // Unregistering keeps the singleton observer from calling finish() on this destroyed
        // activity.
        LoginStatusObserver.getInstance().unRegister(loginStatusImpl);
        super.onDestroy();
    }

    private class LoginStatusImpl implements ILoginStatus {
        @Override
        public void loginStatus(int loginStatus) {
            switch (loginStatus) {

                // Only status 3000 is handled. Other codes, such as the 400 sent by LoginActivity,
                // leave this screen open.
                case 3000:
                    finish();
                    break;
            }
        }
    }
}
