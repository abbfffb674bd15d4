/*
 * Runs the first step of password recovery. Tapping the get-code button reads the phone field and
 * asks the server whether that number exists. A 301 answer leads to an SMS-code request, and a 200
 * answer to that request starts the countdown button. The Next button posts the stored phone and
 * the typed code for verification. A 200 answer opens InputNewPwdActivity with both values and
 * closes this screen. One TextWatcher on both fields keeps Next's clickable state and background
 * in step with whether both fields hold text.
 */
package cn.jalvefen.dslc.modules.forget.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.BaseActivity;
import cn.jalvefen.dslc.common.base.entity.BaseEntity;
import cn.jalvefen.dslc.common.constansts.Constants;
import cn.jalvefen.dslc.common.ui.ClearEditText;
import cn.jalvefen.dslc.common.utils.LogUtils;
import cn.jalvefen.dslc.common.utils.OkHttpUtils;
import cn.jalvefen.dslc.common.utils.ToastUtils;
import cn.jalvefen.dslc.modules.register.ui.LoginCountDown;

import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class FindPasswordActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "FindPasswordActivity";

    private ClearEditText mEtPhone;
    private ClearEditText mEtCheckCode;
    private LoginCountDown mBtGetCheckCode;
    private Button mBtNext;
    /**
     * Set only in the get-code branch of onClick and reused by the Next branch. Verification
     * therefore uses the number captured when the code was requested, not the field's current
     * text, and it stays null until get-code has been tapped once.
     */
    private String phoneValue;
    private String checkCodeValue;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_find_password);
        mEtPhone = (ClearEditText) findViewById(R.id.et_phone);
        mEtCheckCode = (ClearEditText) findViewById(R.id.et_checkcode);
        mBtGetCheckCode = (LoginCountDown) findViewById(R.id.bt_get_checkcode);
        mBtNext = (Button) findViewById(R.id.bt_next);

        // The close icon finishes the screen and then calls overridePendingTransition so this exit
        // uses the up/down animation pair instead of the default one.
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                //上一个页面向下移出
                overridePendingTransition(R.anim.activity_previous_up, R.anim.activity_previous_down);
            }
        });
        mEtPhone.addTextChangedListener(watcher);
        mEtCheckCode.addTextChangedListener(watcher);
        mBtGetCheckCode.setOnClickListener(this);
        mBtNext.setOnClickListener(this);
    }

    /**
     * One instance is attached to both fields, so it reads both EditTexts rather than the changed
     * CharSequence; a change in either field must recheck the pair.
     */
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Raw lengths are checked, not trimmed text. For example, a phone number with a code
            // of " " still enables Next, and onClick trims and filters that case out.
            if (mEtPhone.getText().length() > 0 && mEtCheckCode.getText().length() > 0) {
                mBtNext.setClickable(true);
                mBtNext.setBackground(getResources().getDrawable(R.drawable.shape_register_login_btn));
            } else {
                mBtNext.setClickable(false);
                mBtNext.setBackground(getResources().getDrawable(R.drawable.shape_register_btn));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_get_checkcode:
                // Trimmed before checking, so a phone field of only spaces counts as empty and no
                // request is sent.
                phoneValue = mEtPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phoneValue)) {
                    ToastUtils.showShortCenterToast(this, "请输入手机号码或验证码");
                    return;
                }
                checkPhone(phoneValue);
                break;
            case R.id.bt_next:
                checkCodeValue = mEtCheckCode.getText().toString().trim();
                // Both values must be non-empty. TextUtils.isEmpty treats null as empty, so
                // tapping Next before get-code has ever run sends nothing.
                if (!TextUtils.isEmpty(phoneValue) && !TextUtils.isEmpty(checkCodeValue)) {
                    checkSmsCode(phoneValue, checkCodeValue);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 检查手机号的是否存在
     *
     * @param phone
     */
    private void checkPhone(final String phone) {
        OkHttpUtils.ResultCallback<String> callback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                LogUtils.d(TAG + "--checkPhone", "onSuccess: " + response);
                // Every reply body is parsed into BaseEntity, and only its result code and message
                // are used to choose the branch.
                BaseEntity checkPhoneBean = getGson().fromJson(response, BaseEntity.class);
                //301手机已经注册
                //300错误码
                // 除了以上两种其他错误码统一提示:该号码未注册，请先注册!
                if (301 == checkPhoneBean.getResult()) {
                    getSmsCode(phone);
                } else if (300 == checkPhoneBean.getResult()) {
                    // Code 300 shows the server's own message, while every other non-301 code gets
                    // the fixed not-registered text below.
                    ToastUtils.showShortCenterToast(FindPasswordActivity.this, checkPhoneBean.getResultMsg());
                } else {
                    ToastUtils.showShortCenterToast(FindPasswordActivity.this, "该号码还未注册，请先注册!");
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {

            }
        };
        List<OkHttpUtils.Param> paramsList = new ArrayList<>();
        OkHttpUtils.Param phoneValue = new OkHttpUtils.Param("phone", phone);
        paramsList.add(phoneValue);
        OkHttpUtils.post(Constants.checkPhone, callback, paramsList);
    }

    /**
     * 校验验证码
     */
    private void checkSmsCode(final String phone, final String checkCode) {
        OkHttpUtils.ResultCallback<String> callback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                LogUtils.d(TAG + "--checkSmsCode", "onSuccess: " + response);
                BaseEntity checkSmsCodeBean = getGson().fromJson(response, BaseEntity.class);
                if (200 == checkSmsCodeBean.getResult()) {
                    // The extra keys "phone" and "checkCode" must match the keys
                    // InputNewPwdActivity reads in initVariables. Finishing here keeps this screen
                    // off the back stack once the code is accepted.
                    Intent intent = new Intent(FindPasswordActivity.this, InputNewPwdActivity.class);
                    intent.putExtra("phone", phone);
                    intent.putExtra("checkCode", checkCode);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtils.showShortToast(FindPasswordActivity.this, checkSmsCodeBean.getResultMsg());
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {

            }
        };
        List<OkHttpUtils.Param> paramsList = new ArrayList<>();
        OkHttpUtils.Param phoneValue = new OkHttpUtils.Param("phone", phone);
        OkHttpUtils.Param checkCodeValue = new OkHttpUtils.Param("smsCode", checkCode);

        paramsList.add(phoneValue);
        paramsList.add(checkCodeValue);
        OkHttpUtils.post(Constants.checkSmsCode, callback, paramsList);
    }

    /**
     * 发送验证码
     */
    private void getSmsCode(String phone) {
        OkHttpUtils.ResultCallback<String> callback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                LogUtils.d(TAG + "--getSmsCode", "onSuccess: " + response);
                BaseEntity getSmsCodeBean = getGson().fromJson(response, BaseEntity.class);
                if (200 == getSmsCodeBean.getResult()) {
                    ToastUtils.showShortToast(FindPasswordActivity.this, getSmsCodeBean.getResultMsg());
                    // The countdown starts only after the server reports 200 for the send. A
                    // rejected send just shows the server message and leaves the button as it was.
                    mBtGetCheckCode.start();
                } else {
                    ToastUtils.showShortToast(FindPasswordActivity.this, getSmsCodeBean.getResultMsg());
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {

            }
        };
        List<OkHttpUtils.Param> paramsList = new ArrayList<>();
        OkHttpUtils.Param phoneValue = new OkHttpUtils.Param("phone", phone);
        // Passed to the server as the fixed string "3" alongside the phone number.
        OkHttpUtils.Param msgType = new OkHttpUtils.Param("msgType", "3");

        paramsList.add(phoneValue);
        paramsList.add(msgType);

        OkHttpUtils.post(Constants.getSmsCode, callback, paramsList);
    }
}
