/*
 * First step of setting a login password. It shows the stored phone with its middle digits masked,
 * requests an SMS code for that phone, and checks the code the user types. getSmsCode posts the
 * phone with a fixed message type, and on a 200 result it starts a countdown that locks the
 * request button until it ends. checkSmsCode posts the phone and the typed code, and on 200 it
 * opens SetLoginPwdActivity. mUserPhone is read once in initViews and feeds both the display and
 * both requests.
 */
package cn.jalvefen.dslc.modules.securitypwd;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.BaseActivity;
import cn.jalvefen.dslc.common.base.entity.BaseEntity;
import cn.jalvefen.dslc.common.constansts.Constants;
import cn.jalvefen.dslc.common.ui.TitleBar;
import cn.jalvefen.dslc.common.utils.ActivityUtils;
import cn.jalvefen.dslc.common.utils.CountDown;
import cn.jalvefen.dslc.common.utils.LogUtils;
import cn.jalvefen.dslc.common.utils.OkHttpUtils;
import cn.jalvefen.dslc.common.utils.ShareUtils;
import cn.jalvefen.dslc.common.utils.ToastUtils;

import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：设置登录密码前获取并校验短信验证码
 */

public class SetLoginPwdCodeActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "SetLoginPwdCodeActivity";
    private TitleBar titleBar;
    private Button mBtnNext;
    private TextView mTvUserPhone;
    /**
     * Masked copy used only for display. Both requests use mUserPhone unchanged.
     */
    private StringBuilder mSbUserPhone;
    private EditText mEtSmsCode;
    private Button mBtnGetSmsCode;
    private String mUserPhone;
    private String mCheckCode;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_set_login_pwd_code);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        mBtnNext = (Button) findViewById(R.id.btn_next);
        mTvUserPhone = (TextView) findViewById(R.id.tv_userphone);
        mEtSmsCode = (EditText) findViewById(R.id.et_smsCode);
        mBtnGetSmsCode = (Button) findViewById(R.id.btn_getSmsCode);
        mUserPhone = ShareUtils.getString("user_phone");
        // A stored phone shorter than 3 characters is shown as is. For "13812345678", replacing indices 3
        // to 7 shows "138****5678".
        mSbUserPhone = new StringBuilder(mUserPhone == null ? "" : mUserPhone);
        //手机号中显示4个星号，隐私
        if (mSbUserPhone.length() >= 3) {
            // StringBuilder.replace cuts an end index past the length back to the length, so a
            // five-character value such as "12345" becomes "123****".
            mSbUserPhone.replace(3, 7, "****");
        }
        // mTextWatcher is a field initializer, so it is ready here. The next button gets its click
        // listener later, in loadData.
        mEtSmsCode.addTextChangedListener(mTextWatcher);
        mBtnGetSmsCode.setOnClickListener(this);
    }

    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the field itself rather than s. Clickability follows whether at least one
            // character is present, and the background switches to match.
            if (mEtSmsCode.getText().toString().length() > 0) {
                mBtnNext.setClickable(true);
                mBtnNext.setBackground(getResources().getDrawable(R.drawable.shape_product_invest_btn_bg));
            } else {
                mBtnNext.setClickable(false);
                mBtnNext.setBackground(getResources().getDrawable(R.drawable.shape_no_data_btn_bg));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    @Override
    protected void loadData() {
        super.loadData();
        titleBar.setTitle("设置登录密码");
        mTvUserPhone.setText(mSbUserPhone + "");
        mBtnNext.setOnClickListener(this);
    }

    /**
     * 获取短信验证码
     *
     * @param phone 用户的手机号
     */
    private void getSmsCode(String phone) {
        OkHttpUtils.ResultCallback<String> callback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                LogUtils.d(TAG + "--getSmsCode", "onSuccess: " + response);
                BaseEntity baseEntity = getGson().fromJson(response, BaseEntity.class);
                // The countdown starts only on result 200. On any other result the server message
                // is shown and the button stays as it was.
                if (200 == baseEntity.getResult()) {
                    ToastUtils.showShortToast(SetLoginPwdCodeActivity.this, baseEntity.getResultMsg());
                    //开启倒计时
                    CountDown countDown = new CountDown(60000, 1000) {
                        // Built with 60000 and 1000 above. Each tick shows whole seconds by
                        // integer division, so 42700 ms left shows "42s", and the button stays
                        // unclickable while the countdown runs.
                        @Override
                        public void onTick(long millisUntilFinished) {
                            mBtnGetSmsCode.setClickable(false);
                            mBtnGetSmsCode.setText(millisUntilFinished / 1000 + "s");
                            mBtnGetSmsCode.setTextColor(getResources().getColor(R.color.minegetsmscode_text_or_btn_bg));
                            mBtnGetSmsCode.setBackground(getResources().getDrawable(R.drawable.shape_my_get_smscode_btn));
                        }

                        @Override
                        public void onFinish() {
                            // Restores the label, clickability, background and a fixed text
                            // colour, so another code can be requested.
                            mBtnGetSmsCode.setText("获取验证码");
                            mBtnGetSmsCode.setClickable(true);
                            mBtnGetSmsCode.setBackgroundResource(R.drawable.shape_my_task_center_btn);
                            mBtnGetSmsCode.setTextColor(0xff2493e7);
                        }
                    };
                    countDown.start();
                } else {
                    ToastUtils.showShortToast(SetLoginPwdCodeActivity.this, baseEntity.getResultMsg());
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {

            }
        };

        // The request sends the phone together with the message type for this flow.
        List<OkHttpUtils.Param> paramsList = new ArrayList<>();
        OkHttpUtils.Param phoneValue = new OkHttpUtils.Param("phone", phone);
        //发短信类型（1：注册；2：找回密码；3：设置登录密码）
        OkHttpUtils.Param msgType = new OkHttpUtils.Param("msgType","3");
        paramsList.add(phoneValue);
        paramsList.add(msgType);

        OkHttpUtils.post(Constants.getSmsCode, callback, paramsList);
    }

    /**
     * 短信方面验证码是否正确
     */
    private void checkSmsCode(String phone, String checkCode) {
        OkHttpUtils.ResultCallback<String> callback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                LogUtils.d(TAG + "--checkSmsCode", "onSuccess: " + response);
                BaseEntity checkSmsCodeBean = getGson().fromJson(response, BaseEntity.class);
                // Only a 200 result moves on to SetLoginPwdActivity. Otherwise the server's
                // message is shown and the user can edit the code.
                if (200 == checkSmsCodeBean.getResult()) {
                    ActivityUtils.startActivityLeftOutRightIn(SetLoginPwdCodeActivity.this,SetLoginPwdActivity.class);
                } else {
                    ToastUtils.showShortToast(SetLoginPwdCodeActivity.this, checkSmsCodeBean.getResultMsg());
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_getSmsCode://获取短信验证码
                // No request is sent when no phone is stored, because mUserPhone comes straight
                // from preferences and may be null or empty.
                if (!TextUtils.isEmpty(mUserPhone)) {
                    getSmsCode(mUserPhone);
                }
                break;
            case R.id.btn_next://下一步
                //取得输入的验证码
                mCheckCode = mEtSmsCode.getText().toString().trim();
                // The trimmed code is sent as typed, with no local length or empty check, so the
                // server's response decides.
                checkSmsCode(mUserPhone,mCheckCode);
                break;
        }

    }
}
