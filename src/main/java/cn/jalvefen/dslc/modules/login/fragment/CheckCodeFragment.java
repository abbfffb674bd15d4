/*
 * Screen for signing in with a phone number and an SMS code. The get-code button posts the phone
 * to Constants.getSmsCode and starts the countdown only on result 200. The login button posts the
 * phone, code and channel to Constants.register, then on 200 saves the session through UserInfo,
 * stores isChinaAcc, binds push through the host LoginActivity and routes by the "type" argument.
 * A shared TextWatcher enables the login button and changes its background only while both fields
 * have text. The fragment needs arguments carrying "type" and "url", and it needs LoginActivity as
 * its host.
 */
package cn.jalvefen.dslc.modules.login.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.BaseFragment;
import cn.jalvefen.dslc.common.base.activity.WebViewActivity;
import cn.jalvefen.dslc.common.base.entity.BaseEntity;
import cn.jalvefen.dslc.common.base.entity.BaseModel;
import cn.jalvefen.dslc.common.constansts.Constants;
import cn.jalvefen.dslc.common.observer.login.LoginStatusObserver;
import cn.jalvefen.dslc.common.ui.ClearEditText;
import cn.jalvefen.dslc.common.utils.ActivityUtils;
import cn.jalvefen.dslc.common.utils.ChannelUtils;
import cn.jalvefen.dslc.common.utils.LogUtils;
import cn.jalvefen.dslc.common.utils.OkHttpUtils;
import cn.jalvefen.dslc.common.utils.ShareUtils;
import cn.jalvefen.dslc.common.utils.ToastUtils;
import cn.jalvefen.dslc.modules.login.activity.LoginActivity;
import cn.jalvefen.dslc.modules.login.entity.UserInfo;
import cn.jalvefen.dslc.modules.main.activity.MainActivity;
import cn.jalvefen.dslc.modules.register.activity.CheckPhoneActivity;
import cn.jalvefen.dslc.modules.register.entity.RegisterBean;
import cn.jalvefen.dslc.modules.register.ui.LoginCountDown;

import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class CheckCodeFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "LoginCheckcodeFragment";
    private ClearEditText mEtPhone;
    private ClearEditText mEtCheckCode;
    private LoginCountDown mBtGetCheckCode;
    private Button mBtLogin;
    private Button mBtRegister;
    /**
     * Chooses where to go after a successful login: "baojichoujiang", "finish", "actyear" or
     * "handPwdFailure"; any other value, including null, takes the default branch.
     */
    private String mType;
    private String mUrl;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() must be non-null here or initView throws; a missing key only leaves mType
        // or mUrl null.
        Bundle bundle = getArguments();
        mType = bundle.getString("type");
        mUrl = bundle.getString("url");
        View view = inflater.inflate(R.layout.fragment_checkcode_login, null);
        mEtPhone= (ClearEditText) view.findViewById(R.id.et_phone);
        mEtCheckCode= (ClearEditText) view.findViewById(R.id.et_checkcode);
        mBtGetCheckCode= (LoginCountDown) view.findViewById(R.id.bt_get_checkcode);
        mBtLogin= (Button) view.findViewById(R.id.bt_login);
        mBtRegister= (Button) view.findViewById(R.id.bt_register);
        mBtGetCheckCode.setOnClickListener(this);
        mBtLogin.setOnClickListener(this);
        mBtRegister.setOnClickListener(this);
        // One watcher instance is added to both fields, so editing either one re-checks both
        // lengths.
        mEtPhone.addTextChangedListener(watcher);
        mEtCheckCode.addTextChangedListener(watcher);
        return view;
    }
    @Override
    public void onClick(View v) {
        // Values are trimmed, so input made only of spaces counts as empty in the checks below.
        String phoneValue = mEtPhone.getText().toString().trim();
        String checkCodeValue = mEtCheckCode.getText().toString().trim();
        switch (v.getId()){
            case R.id.bt_get_checkcode:
                if (TextUtils.isEmpty(phoneValue)){
                    ToastUtils.showShortCenterToast(getActivity(),"请输入手机号码");
                }else{
                    getSmsCode(phoneValue);
                }
                break;
            case R.id.bt_register:
                ActivityUtils.startActivityLeftOutRightIn(mActivity, CheckPhoneActivity.class);
                break;
            case R.id.bt_login:
                // With either value empty the tap does nothing and shows no message, unlike the
                // get-code branch, which shows a toast.
                if ((!TextUtils.isEmpty(phoneValue))&&(!TextUtils.isEmpty(checkCodeValue))){
                    register(phoneValue,checkCodeValue);
                }
                break;
        }
    }

    /**
     * Posts to Constants.register and parses the reply as RegisterBean. Result 200 is success; any
     * other result only shows the server's resultMsg.
     */
    private void register(String phoneValue, String checkCodeValue) {
        //        1.创建ResultCallback对象
        OkHttpUtils.ResultCallback<String> callback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Log.e("d验证码登录后数据",response);
                RegisterBean registerBean = getGson().fromJson(response, RegisterBean.class);
                LogUtils.d("checkcode", response);
                // The save must come before the routing branches, because the "actyear" branch
                // reloads the token from storage. The bindJpush call casts mActivity to
                // LoginActivity, so any other host activity throws a ClassCastException here.
                if (200 == registerBean.getResult()) {
                    UserInfo userinfo = new UserInfo();
                    userinfo.saveUserInfo(registerBean);
                    //保存存管账户信息
                    ShareUtils.saveString("isChinaAcc",registerBean.getUser().getDepoChinapnrAcc());
                    //绑定JPush极光推送
                    ((LoginActivity) mActivity).bindJpush(registerBean.getUser().getUserLevel(), registerBean.getUser().getInvitationCode());
                    // The token is appended straight onto mUrl with no separator, so the "url"
                    // argument must already end where the token value belongs.
                    if ("baojichoujiang".equals(mType)) {
                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                        BaseModel data = new BaseModel();
                        data.title = "爆击抽奖";
                        data.url = mUrl + registerBean.getToken();
                        intent.putExtra("data", data);
                        startActivity(intent);
                        mActivity.finish();
                    }else if("finish".equals(mType)){
                        mActivity.finish();
                        mActivity.overridePendingTransition(R.anim.activity_previous_up,R.anim.activity_previous_down);
                    }else if("actyear".equals(mType)){
                        Intent intent = new Intent(mActivity, WebViewActivity.class);
                        BaseModel data = new BaseModel();
                        // userinfo was built before saveUserInfo, so its token field still holds
                        // the previously stored value; update() reloads the new one. For a url U
                        // and token T the page gets U?token=T&clientType=android.
                        userinfo.update();
                        data.url = mUrl+"?token="+userinfo.token+"&clientType=android";
                        data.title = "大圣理财周年庆,玩大的!";
                        intent.putExtra("data", data);
                        startActivity(intent);
                        mActivity.finish();
                        mActivity.overridePendingTransition(R.anim.activity_previous_up,R.anim.activity_previous_down);
                    }else if("handPwdFailure".equals(mType)){
                        // Listeners receive 3000 on this path, 2000 on the default path and 400 on
                        // a network failure, so each code marks a different outcome.
                        LoginStatusObserver.getInstance().notify(3000);
                        ActivityUtils.startActivityLeftOutRightInWithFinish(mActivity, MainActivity.class);
                    }else {
                        LoginStatusObserver.getInstance().notify(2000);
                        mActivity.finish();
                        mActivity.overridePendingTransition(R.anim.activity_previous_in,R.anim.activity_previous_out);
                    }
                } else {
                    ToastUtils.showShortToast(mActivity, registerBean.getResultMsg());
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // A network failure shows no toast; it only notifies the observer.
                LoginStatusObserver.getInstance().notify(400);
            }
        };

        List<OkHttpUtils.Param> paramsList = new ArrayList<>();
        paramsList.add(new OkHttpUtils.Param("phone", phoneValue));
        paramsList.add(new OkHttpUtils.Param("smsCode", checkCodeValue));
        // The channel comes from the app's UMENG_CHANNEL meta-data through ChannelUtils.
        paramsList.add(new OkHttpUtils.Param("regChannel", ChannelUtils.getAppMetaData(mActivity, "UMENG_CHANNEL")));
        OkHttpUtils.post(Constants.register, callback, paramsList);

    }


    /**
     * 获取验证码
     */
    private void getSmsCode(String phone) {
        //1.创建ResultCallback对象
        OkHttpUtils.ResultCallback<String> callback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                LogUtils.d("LoginCheckcodeFragment--getSmsCode", "onSuccess: " + response);
                BaseEntity getSmsCodeBean = getGson().fromJson(response, BaseEntity.class);
                // The countdown starts only on result 200, so a rejected request leaves the button
                // ready to tap again.
                if (200 == getSmsCodeBean.getResult()) {
                    mBtGetCheckCode.start();
                } else {
                    ToastUtils.showShortToast(getActivity(), getSmsCodeBean.getResultMsg());
                }
            }
            @Override
            public void onFailure(Request request, Exception e) {
                // A failure is only logged, under the same "onSuccess" prefix, and the user sees
                // nothing.
                LogUtils.d("LoginCheckcodeFragment--getSmsCode", "onSuccess: " + e.toString());
            }
        };
        List<OkHttpUtils.Param> params = new ArrayList<>();
        params.add(new OkHttpUtils.Param("phone", phone));
        params.add(new OkHttpUtils.Param("msgType", "1"));
        OkHttpUtils.post(Constants.getSmsCode, callback, params);
    }

    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Raw lengths are checked here, not trimmed ones, so spaces enable the button even
            // though onClick then trims them away and does nothing.
            if (mEtPhone.getText().length() > 0 && mEtCheckCode.getText().length() > 0) {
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
}
