/*
 * Runs the password login screen. It reads a phone number and a password, changes the login
 * button's look as both fields fill or empty, and posts the phone and the encoded password to the
 * login endpoint. The response comes back in a callback. On success the callback stores the user
 * data, binds push through the hosting LoginActivity, and then picks where to go next from the
 * "type" argument. The loading dialog is shown before the request and dismissed in both the
 * success and the failure callback.
 */
package cn.jalvefen.dslc.modules.login.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.BaseFragment;
import cn.jalvefen.dslc.common.base.activity.WebViewActivity;
import cn.jalvefen.dslc.common.base.entity.BaseModel;
import cn.jalvefen.dslc.common.constansts.Constants;
import cn.jalvefen.dslc.common.dialog.LoadingDialog;
import cn.jalvefen.dslc.common.observer.login.LoginStatusObserver;
import cn.jalvefen.dslc.common.ui.ClearEditText;
import cn.jalvefen.dslc.common.utils.ActivityUtils;
import cn.jalvefen.dslc.common.utils.DslcDES;
import cn.jalvefen.dslc.common.utils.LogUtils;
import cn.jalvefen.dslc.common.utils.OkHttpUtils;
import cn.jalvefen.dslc.common.utils.ShareUtils;
import cn.jalvefen.dslc.common.utils.ToastUtils;
import cn.jalvefen.dslc.modules.forget.activity.FindPasswordActivity;
import cn.jalvefen.dslc.modules.login.activity.LoginActivity;
import cn.jalvefen.dslc.modules.login.entity.LoginBean;
import cn.jalvefen.dslc.modules.login.entity.UserInfo;
import cn.jalvefen.dslc.modules.main.activity.MainActivity;
import cn.jalvefen.dslc.modules.register.activity.CheckPhoneActivity;

import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class PasswordFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "PasswordFragment";
    private ClearEditText mEtPhone;
    private ClearEditText mEtPassword;
    private TextView mTvForgetPwd;
    private Button mBtLogin;
    private Button mBtRegister;
    /**
     * Post-login route taken from the "type" argument; any value not matched in onSuccess,
     * including null, falls to the default branch.
     */
    private String mType;
    /**
     * Base address from the "url" argument, used only by the two branches that open a web page.
     */
    private String mUrl;
    private LoadingDialog loadingDialog;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Expects arguments carrying "type" and "url"; a missing key yields null.
        Bundle bundle = getArguments();
        mType = bundle.getString("type");
        mUrl = bundle.getString("url");

        View view = inflater.inflate(R.layout.fragment_password_login, null);
        mEtPhone = (ClearEditText) view.findViewById(R.id.et_phone);
        mEtPassword = (ClearEditText) view.findViewById(R.id.et_password);
        mTvForgetPwd = (TextView) view.findViewById(R.id.tv_forgetpassword);
        mBtLogin = (Button) view.findViewById(R.id.bt_login);
        mBtRegister = (Button) view.findViewById(R.id.bt_register);
        loadingDialog = new LoadingDialog(mActivity);

        mTvForgetPwd.setOnClickListener(this);
        mBtLogin.setOnClickListener(this);
        mBtRegister.setOnClickListener(this);

        // One watcher serves both fields, so editing either one re-checks both lengths.
        mEtPhone.addTextChangedListener(watcher);
        mEtPassword.addTextChangedListener(watcher);
        return view;
    }

    /**
     * 检测登录按钮时候需要点亮
     */
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Checks raw lengths, so a field holding only spaces counts as filled here, but
            // onClick trims it and returns without logging in.
            if (mEtPhone.getText().length() > 0 && mEtPassword.getText().length() > 0) {
                mBtLogin.setClickable(true);
                mBtLogin.setBackground(getResources().getDrawable(R.drawable.shape_register_login_btn));
            } else {
                mBtLogin.setClickable(false);
                mBtLogin.setBackground(getResources().getDrawable(R.drawable.shape_register_btn));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onClick(View v) {
        // Trimmed once before the switch; only the login case uses these values.
        String phone = mEtPhone.getText().toString().trim();
        String pwd = mEtPassword.getText().toString().trim();
        switch (v.getId()) {
            case R.id.tv_forgetpassword: //跳转到忘记密码界面
                ActivityUtils.startActivityLeftOutRightIn(mActivity, FindPasswordActivity.class);
                break;
            case R.id.bt_login://登录
                // Needed even with the watcher: setOnClickListener makes the button clickable
                // before any text is typed, so a tap on empty fields reaches this point.
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(pwd)) {
                    return;
                }

                // The isShowing check stops repeated taps from showing the dialog again while it
                // is already visible.
                if (loadingDialog != null && !loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
                login(phone, pwd);
                break;
            case R.id.bt_register:
                ActivityUtils.startActivityLeftOutRightIn(mActivity, CheckPhoneActivity.class);
                break;
        }
    }

    /**
     * pwd is final because the callback passes the plain password to saveUserInfo, while the
     * request carries only the encoded form.
     */
    private void login(String phone, final String pwd) {
        OkHttpUtils.ResultCallback<String> loginCallback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                LogUtils.d(TAG + "--login", "onSuccess");
                // Dismissed before parsing, so the dialog closes whether the result is a success
                // or an error.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                LoginBean loginBean = getGson().fromJson(response, LoginBean.class);
                // Only a result of 200 counts as success; any other result shows the server's
                // message and stays on this screen.
                if (200 == loginBean.getResult()) {
                    UserInfo userInfo = new UserInfo();
                    userInfo.saveUserInfo(loginBean, pwd);
                    ShareUtils.saveString("isChinaAcc", loginBean.getUser().getDepoChinapnrAcc());
                    ((LoginActivity) mActivity).bindJpush(loginBean.getUser().getUserLevel(), loginBean.getUser().getInvitationCode());
                    // "baojichoujiang" appends the token directly to mUrl; for example, a base
                    // "page?token=" and token "T" give "page?token=T".
                    if ("baojichoujiang".equals(mType)) {
                        //跳转到爆机抽奖的活动界面
                        Intent intent = new Intent(mActivity, WebViewActivity.class);
                        BaseModel data = new BaseModel();
                        data.title = "爆击抽奖";
                        data.url = mUrl + loginBean.getToken();
                        intent.putExtra("data", data);
                        startActivity(intent);
                        mActivity.finish();
                    } else if ("finish".equals(mType)) {
                        mActivity.finish();
                        mActivity.overridePendingTransition(R.anim.activity_previous_up, R.anim.activity_previous_down);
                    } else if ("actyear".equals(mType)) {

                        Intent intent = new Intent(mActivity, WebViewActivity.class);
                        BaseModel data = new BaseModel();
                        // This branch reads the token from userInfo after update(), not from
                        // loginBean as the branch above does; with mUrl "page" and token "T" the
                        // address becomes "page?token=T&clientType=android".
                        userInfo.update();
                        data.url = mUrl + "?token=" + userInfo.token + "&clientType=android";
                        data.title = "大圣理财周年庆,玩大的!";
                        intent.putExtra("data", data);
                        startActivity(intent);
                        mActivity.finish();
                        mActivity.overridePendingTransition(R.anim.activity_previous_up, R.anim.activity_previous_down);
                    } else if ("handPwdFailure".equals(mType)) {
                        // Sends code 3000 to observers, unlike the 2000 sent by the default
                        // branch, then opens MainActivity and finishes this screen.
                        LoginStatusObserver.getInstance().notify(3000);
                        ActivityUtils.startActivityLeftOutRightInWithFinish(mActivity, MainActivity.class);
                    }
                    else {
                        LoginStatusObserver.getInstance().notify(2000);
                        mActivity.finish();
                        mActivity.overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
                    }
                } else {
                    ToastUtils.showShortToast(mActivity, loginBean.getResultMsg());
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Network errors show a toast and only dismiss the dialog; the user stays on this
                // screen and can retry.
                ToastUtils.showLongCenterToast(mActivity, "网络异常");
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        };

        // Sent as form fields: the phone as typed (trimmed) and the password passed through
        // DslcDES.encode.
        List<OkHttpUtils.Param> mParams = new ArrayList<>();
        OkHttpUtils.Param paramUserName = new OkHttpUtils.Param("phone", phone);
        OkHttpUtils.Param paramPassword = new OkHttpUtils.Param("password", DslcDES.encode(pwd));
        mParams.add(paramUserName);
        mParams.add(paramPassword);

        OkHttpUtils.post(Constants.login, loginCallback, mParams);
    }
}
