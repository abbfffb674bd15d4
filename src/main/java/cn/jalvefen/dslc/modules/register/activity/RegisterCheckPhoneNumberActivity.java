/*
 * First step of sign-up: takes a phone number, checks locally that it is non-empty and exactly 11
 * characters after trimming, and posts it to the check-phone endpoint. The server's result code
 * picks the next step: 301 shows the message and closes this screen, 302 opens RegisterActivity
 * with the number in the "phone" extra, and any other code only shows the message. The login
 * button and the back key both close this screen with the backward animation.
 */
package cn.jalvefen.dslc.modules.register.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.BaseActivity;
import cn.jalvefen.dslc.common.base.entity.BaseEntity;
import cn.jalvefen.dslc.common.constansts.Constants;
import cn.jalvefen.dslc.common.utils.ActivityUtils;
import cn.jalvefen.dslc.common.utils.LogUtils;
import cn.jalvefen.dslc.common.utils.OkHttpUtils;
import cn.jalvefen.dslc.common.utils.ToastUtils;

import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 注册页
 */
public class RegisterCheckPhoneNumberActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvClose;
    private EditText mEtPhone;
    private Button mBtCheckPhone;
    private Button mBtLogin;
    private static final String TAG = "RegisterCheckPhoneNumberActivity";

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_register_check_phone_number);
        mIvClose = (ImageView) findViewById(R.id.iv_close);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mBtCheckPhone = (Button) findViewById(R.id.bt_check_phone);
        mBtLogin = (Button) findViewById(R.id.bt_login);

        mIvClose.setOnClickListener(this);
        mBtCheckPhone.setOnClickListener(this);
        mBtLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Trimming means spaces around the number are ignored by both the emptiness check and the
        // length check.
        String phoneValue = mEtPhone.getText().toString().trim();
        switch (v.getId()) {
            case R.id.iv_close:
                ActivityUtils.finishActivityLeftInRightOutWithFinish(RegisterCheckPhoneNumberActivity.this);
                break;
            case R.id.bt_check_phone:
                if (TextUtils.isEmpty(phoneValue)) {
                    ToastUtils.showShortCenterToast(this, "请输入手机号码");
                } else {
                    // Only the length is tested here: "13800001111" (11 characters) goes to the
                    // server, while "1380000" (7) shows the 11-digit prompt.
                    if (11 == phoneValue.length()) {
                        checkPhone(phoneValue);
                    } else {
                        ToastUtils.showShortCenterToast(this, "请输入11位的手机号码");
                    }
                }
                break;
            case R.id.bt_login:
                // Login returns by finishing this screen rather than by starting a login screen.
                RegisterCheckPhoneNumberActivity.this.finish();
                overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
                break;
        }
    }

    /**
     * 检验手机是否存在
     *
     * @param phone
     */
    private void checkPhone(final String phone) {
        // phone is final so the callback can pass the same number on to RegisterActivity.
        OkHttpUtils.ResultCallback<String> callback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                LogUtils.d(TAG + "--checkPhone", "onSuccess: " + response);
                BaseEntity checkPhoneBean = getGson().fromJson(response, BaseEntity.class);
                if (301 == checkPhoneBean.getResult()) {
                    ToastUtils.showShortToast(RegisterCheckPhoneNumberActivity.this, checkPhoneBean.getResultMsg());
                    // On 301 this screen closes right after the toast.
                    RegisterCheckPhoneNumberActivity.this.finish();
                } else if (302 == checkPhoneBean.getResult()) {
                    Intent intent = new Intent(RegisterCheckPhoneNumberActivity.this, RegisterActivity.class);
                    intent.putExtra("phone", phone);
                    RegisterCheckPhoneNumberActivity.this.startActivity(intent);
                    // On 302 this screen is not finished, so it stays on the back stack and going
                    // back from RegisterActivity returns here.
                    RegisterCheckPhoneNumberActivity.this.overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                } else {
                    ToastUtils.showShortToast(RegisterCheckPhoneNumberActivity.this, checkPhoneBean.getResultMsg());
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The back key finishes with the backward animation and then still passes the
                // event to the superclass, whose return value is returned.
                RegisterCheckPhoneNumberActivity.this.finish();
                overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
