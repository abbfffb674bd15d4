/*
 * Builds the user registration screen, which collects a phone number, an SMS code, a password
 * typed twice and an invitation code. Every tap goes through onClick. It first copies all text
 * fields into the m*Value fields and then branches on the view id. It can open an HTML page,
 * update the register button, run a chain of checks before register(), or start a 60-second
 * countdown and call getCheckCode(). Both requests read the copied fields, pass the reply through
 * StringUtils.processJSON and parse it with Gson. After a successful registration, the user id and
 * phone are saved to shared preferences, SMRZActivity is opened and the host activity is finished.
 */
package cn.jalvefen.dslc.fragmentimpl;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.StaticHtmlActivity;
import cn.jalvefen.dslc.activity.WD.SMRZActivity;
import cn.jalvefen.dslc.config.Config;
import cn.jalvefen.dslc.domain.RLCF.GetSmsCode;
import cn.jalvefen.dslc.domain.RLCF.UserRegister;
import cn.jalvefen.dslc.common.utils.MyHttpUtils;
import cn.jalvefen.dslc.utils.SharedPreferencesUtils;
import cn.jalvefen.dslc.common.utils.StringUtils;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * Serves as the click listener for all five clickable views, so onClick tells them apart only by
 * view id.
 */
public class UserFragment extends Fragment implements View.OnClickListener {

    private Button mBtRegister;
    private EditText mEtYaoQingCode;
    private EditText mEtRePwd;
    private EditText mEtPwd;
    private Button mTvGetCheckcode;
    private EditText mEtCheckcode;
    private EditText mEtPhone;
    private LinearLayout mYqmDesc;
    /**
     * The text of each field is copied into these at the start of every click, and register() and
     * getCheckCode() read them, so a request carries the values from the moment of that click.
     */
    private String mPhoneValue;
    private String mCheckcodeValue;
    private String mPwdValue;
    private String mRePwdValue;
    private String mYaoQingCodeValue;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_user_register, container, false);

        mBtRegister = (Button) view.findViewById(R.id.bt_register);
        mEtYaoQingCode = (EditText) view.findViewById(R.id.et_yaoqingcode);
        mEtRePwd = (EditText) view.findViewById(R.id.et_repwd);
        mEtPwd = (EditText) view.findViewById(R.id.et_pwd);
        mTvGetCheckcode = (Button) view.findViewById(R.id.tv_getcheckcode);
        mEtCheckcode = (EditText) view.findViewById(R.id.et_checkcode);
        mEtPhone = (EditText) view.findViewById(R.id.et_phone);
        mYqmDesc = (LinearLayout) view.findViewById(R.id.ll_yqmDesc);
        // mChkZc and mFxtsBook are declared near the end of the class and assigned here like the
        // other views.
        mChkZc = (CheckBox) view.findViewById(R.id.cbk_zc);
        mFxtsBook = (TextView) view.findViewById(R.id.tv_fxtsBook);

        mFxtsBook.setOnClickListener(this);
        mYqmDesc.setOnClickListener(this);
        mTvGetCheckcode.setOnClickListener(this);
        mBtRegister.setOnClickListener(this);
        mChkZc.setOnClickListener(this);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // All five fields are read on every click, even when the tapped view needs none of them,
        // so the values are current whichever branch runs.
        mPhoneValue = mEtPhone.getText().toString();
        mCheckcodeValue = mEtCheckcode.getText().toString();
        mPwdValue = mEtPwd.getText().toString();
        mRePwdValue = mEtRePwd.getText().toString();
        mYaoQingCodeValue = mEtYaoQingCode.getText().toString();



        switch (v.getId()) {

            case R.id.tv_fxtsBook:

                Intent user = new Intent(getActivity(), StaticHtmlActivity.class);
                user.putExtra("url", Config.HTML_URL + "protoco_userServes.html");
                user.putExtra("title", "大圣理财平台用户服务协议");
                startActivity(user);
                getActivity().overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);

                break;

            case R.id.cbk_zc:

                // Only the look of the register button changes here; the register branch checks
                // mChkZc.isChecked() again before it sends anything.
                if (mChkZc.isChecked()) {
                    mBtRegister.setBackgroundColor(0xffDF4A43);
                    mBtRegister.setClickable(true);

                } else {
                    mBtRegister.setBackgroundColor(0xff7B7B7B);
                }


                break;

            case R.id.bt_register:

                System.out.println("mPhoneValue----------" + mPhoneValue);
                System.out.println("mCheckcodeValue----------" + mCheckcodeValue);

                // The checks run in a fixed order, and the first that fails shows its toast and
                // stops: empty phone, phone format, empty code, either password empty, mismatch,
                // password rule, agreement box. For example, with a valid phone, a code, and
                // passwords "abc123" and "abc124", the mismatch toast shows and isPwd is never
                // called.
                if (TextUtils.isEmpty(mPhoneValue)) {
                    Toast.makeText(getActivity(), "请输入手机号", Toast.LENGTH_SHORT).show();
                } else {
                    if (StringUtils.isMobileNO(mPhoneValue)) {
                        if (TextUtils.isEmpty(mCheckcodeValue)) {
                            Toast.makeText(getActivity(), "请输入验证码", Toast.LENGTH_SHORT).show();
                        } else {
                            if (TextUtils.isEmpty(mPwdValue) || TextUtils.isEmpty(mRePwdValue)) {
                                Toast.makeText(getActivity(), "请输入密码", Toast.LENGTH_SHORT).show();
                            } else {
                                if (mPwdValue.equals(mRePwdValue)) {
                                    if (StringUtils.isPwd(mPwdValue)) {

                                        if (mChkZc.isChecked()) {
                                            register();

                                        } else {
                                            Toast.makeText(getActivity(), "请同意平台服务条款", Toast.LENGTH_SHORT).show();
                                        }

                                    } else {
                                        Toast.makeText(getActivity(), "6~20位字符，至少包含字母和数字两种", Toast.LENGTH_SHORT).show();

                                    }
                                } else {
                                    Toast.makeText(getActivity(), "两次密码不一致", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    } else {
                        Toast.makeText(getActivity(), "手机号格式错误", Toast.LENGTH_SHORT).show();
                    }

                }
                break;

            case R.id.tv_getcheckcode:

                if (!TextUtils.isEmpty(mPhoneValue)) {

                    if (StringUtils.isMobileNO(mPhoneValue)) {

                        // A new 60000 ms timer with 1000 ms ticks is made on each valid tap.
                        // onTick disables the button, so it cannot be tapped again until onFinish.
                        time = new TimeCount(60 * 1000, 1000);// 构造CountDownTimer对象

                        time.start();// 开始计时
                        // The countdown starts before the request is sent and keeps running
                        // whatever the server replies.
                        getCheckCode();
                    } else {
                        Toast.makeText(getActivity(), "手机号格式错误", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(getActivity(), "请输入手机号码" + mPhoneValue, Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.ll_yqmDesc:

                Intent desc = new Intent(getActivity(), StaticHtmlActivity.class);
                desc.putExtra("url", Config.HTML_URL + "lr_invite.html");
                desc.putExtra("title", "邀请码说明");
                startActivity(desc);
                getActivity().overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);

                break;
        }
    }


    /**
     * Sends phone, smsCode, invitationCode and msgType "1" as query parameters and the password as
     * a body parameter, in a POST to Config.HTTP_URL + "register".
     */
    private void register() {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("phone", mPhoneValue);
        params.addQueryStringParameter("smsCode", mCheckcodeValue);
        params.addBodyParameter("password", mPwdValue);
        params.addQueryStringParameter("invitationCode", mYaoQingCodeValue);
        params.addQueryStringParameter("msgType", "1");

        MyHttpUtils.getUtils().send(HttpRequest.HttpMethod.POST, Config.HTTP_URL + "register", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The reply can arrive after the fragment has left its activity. getActivity() is
                // then null, and returning here keeps the toasts and preference writes from
                // running without a Context.
                if (getActivity() == null) {
                    return;
                }
                String temp = StringUtils.processJSON(responseInfo.result);
                System.out.println(temp);
                Gson gson = new Gson();
                // The raw reply is passed through StringUtils.processJSON before Gson parses it
                // into UserRegister.
                UserRegister userRegister = gson.fromJson(temp, UserRegister.class);
                // A result of 200 means success. Results 300 and 100 show the server's resultMsg,
                // and any other code changes nothing on screen.
                if (userRegister.result==200) {
                    // The numeric userId becomes a String by concatenation with "", for example 42
                    // becomes "42".
                    SharedPreferencesUtils.putString("user_login_id", "" + userRegister.userId, getActivity());
                    System.out.println("reg---userid----" + userRegister.userId);
                    SharedPreferencesUtils.putString("userPhone", mPhoneValue, getActivity());

                    Toast.makeText(getActivity(), "注册成功", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(getActivity(), SMRZActivity.class));
                    // Finishing the host activity removes the registration screen, so Back from
                    // SMRZActivity does not return to it.
                    getActivity().finish();
                } else if (userRegister.result==300) {
                    Toast.makeText(getActivity(), userRegister.resultMsg, Toast.LENGTH_SHORT).show();
                } else if (userRegister.result==100) {
                    Toast.makeText(getActivity(), userRegister.resultMsg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * Asks the server to send an SMS code to mPhoneValue with msgType "1"; the caller has already
     * checked the phone format.
     */
    private void getCheckCode() {
        RequestParams params = new RequestParams();
        System.out.println("mPhoneValue-----------" + mPhoneValue);
        params.addQueryStringParameter("phone", mPhoneValue);
        params.addQueryStringParameter("msgType", "1");

        MyHttpUtils.getUtils().send(HttpRequest.HttpMethod.POST, Config.HTTP_URL + "getSmsCode", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (getActivity() == null) {
                    return;
                }
                String temp = StringUtils.processJSON(responseInfo.result);

                System.out.println("user----getSmsCode-----" + temp);
                Gson gson = new Gson();
                GetSmsCode getSmsCode = gson.fromJson(temp, GetSmsCode.class);
                // Only results 200 and 300 produce a toast; any other code is silent.
                if (getSmsCode.result==200) {
                    Toast.makeText(getActivity(), "获取验证码成功", Toast.LENGTH_SHORT).show();

                } else if (getSmsCode.result==300) {
                    Toast.makeText(getActivity(), "获取验证码失败", Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * Holds the most recently started countdown; each valid tap on the code button replaces it.
     */
    private TimeCount time;
    private CheckBox mChkZc;
    private TextView mFxtsBook;

    /**
     * An inner, non-static class, so its callbacks can reach mTvGetCheckcode on the enclosing
     * fragment.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            // Puts the button back to its idle look and makes it clickable again so a new code can
            // be requested.
            mTvGetCheckcode.setText("获取验证码");
            mTvGetCheckcode.setBackgroundResource(R.drawable.shape_rb_round_line);
            mTvGetCheckcode.setTextColor(0xffDF4A43);
            mTvGetCheckcode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick disables the button again and shows the whole seconds left. Integer
            // division truncates, so 59400 ms shows as 59.
            mTvGetCheckcode.setClickable(false);
            mTvGetCheckcode.setTextColor(0xffffffff);
            mTvGetCheckcode.setBackgroundColor(0xff888888);
            mTvGetCheckcode.setText("重新获取(" + millisUntilFinished / 1000 + "s)");
        }
    }
}
