/*
 * Second step of sign-up: takes the phone number chosen on the previous screen, shows it through
 * StringUtils.subPhoneNumber, requests an SMS code for it as soon as data loads, and posts phone,
 * SMS code, invitation code and channel to the register endpoint. The register button's drawable
 * and clickability follow two conditions, a non-empty code field and the agreement checkbox, and
 * are updated from both a TextWatcher and the checkbox click. A server result of 200 stores the
 * returned token and user fields through ShareUtils and replaces this screen with MainActivity;
 * any other result shows the server's message as a toast.
 */
package cn.jalvefen.dslc.modules.register.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.BaseActivity;
import cn.jalvefen.dslc.common.base.activity.StaticHtmlActivity;
import cn.jalvefen.dslc.common.base.entity.BaseEntity;
import cn.jalvefen.dslc.common.constansts.Config;
import cn.jalvefen.dslc.common.constansts.Constants;
import cn.jalvefen.dslc.common.ui.ClearEditText;
import cn.jalvefen.dslc.common.utils.ActivityUtils;
import cn.jalvefen.dslc.common.utils.ChannelUtils;
import cn.jalvefen.dslc.common.utils.DslcDES;
import cn.jalvefen.dslc.common.utils.LogUtils;
import cn.jalvefen.dslc.common.utils.OkHttpUtils;
import cn.jalvefen.dslc.common.utils.ShareUtils;
import cn.jalvefen.dslc.common.utils.StringUtils;
import cn.jalvefen.dslc.common.utils.ToastUtils;
import cn.jalvefen.dslc.common.widget.gesturelock.utils.StringUtil;
import cn.jalvefen.dslc.modules.login.activity.LoginActivity;
import cn.jalvefen.dslc.modules.main.activity.MainActivity;
import cn.jalvefen.dslc.modules.register.entity.RegisterBean;
import cn.jalvefen.dslc.modules.register.ui.RegisterCountDown;

import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 注册页
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvClose;
    private TextView mTvPhone;
    private ClearEditText mEtCheckCode;
    private RegisterCountDown mCheckCode;
    private ClearEditText mEtInviteCode;
    private Button mBtRegister;
    private CheckBox mCbAgree;
    private TextView mTvLogin;
    private TextView mTvAgree;
    /**
     * Phone number passed in the "phone" extra by RegisterCheckPhoneNumberActivity; the same value
     * is used for the SMS request and for registration, and nothing on this screen changes it.
     */
    private String mPhoneValue;
    private static final String TAG = "RegisterActivity";

    @Override
    protected void initVariables() {
        super.initVariables();

        // If the extra is absent, getStringExtra returns null, and that null reaches
        // subPhoneNumber and getSmsCode unchanged.
        mPhoneValue = getIntent().getStringExtra("phone");
    }

    @Override
    protected void initViews() {

        setContentView(R.layout.activity_register);

        mIvClose = (ImageView) findViewById(R.id.iv_close);
        mTvPhone = (TextView) findViewById(R.id.tv_phone);
        mEtCheckCode = (ClearEditText) findViewById(R.id.et_checkcode);
        mCheckCode = (RegisterCountDown) findViewById(R.id.bt_get_checkcode);
        mEtInviteCode = (ClearEditText) findViewById(R.id.et_inviteCode);
        mBtRegister = (Button) findViewById(R.id.bt_register);
        mCbAgree = (CheckBox) findViewById(R.id.cb_agree);
        mTvLogin = (TextView) findViewById(R.id.tv_login);
        mTvAgree = (TextView) findViewById(R.id.tv_agree);

        // Only the code field is watched; the invitation code field is never checked and has no
        // effect on whether the register button is enabled.
        mEtCheckCode.addTextChangedListener(watcher);

        mIvClose.setOnClickListener(this);
        mCheckCode.setOnClickListener(this);
        mBtRegister.setOnClickListener(this);
        mCbAgree.setOnClickListener(this);
        mTvLogin.setOnClickListener(this);
        mTvAgree.setOnClickListener(this);

    }

    @Override
    protected void loadData() {
        super.loadData();

        // Relies on initViews having already bound mTvPhone. Because the SMS code is requested
        // here, arriving on this screen sends one request without any tap.
        mTvPhone.setText(StringUtils.subPhoneNumber(mPhoneValue));
        getSmsCode(mPhoneValue);
    }

    /**
     * Keeps the register button in step with the code field: it is clickable with the active
     * drawable only when at least one character is present and the agreement box is checked.
     * Otherwise it is unclickable with the inactive drawable. Example: typing one digit with the
     * box unchecked leaves the button inactive.
     */
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() > 0 && mCbAgree.isChecked()) {
                mBtRegister.setClickable(true);
                mBtRegister.setBackground(getResources().getDrawable(R.drawable.shape_register_login_btn));
            } else {
                mBtRegister.setClickable(false);
                mBtRegister.setBackground(getResources().getDrawable(R.drawable.shape_register_btn));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    public void onClick(View v) {
        // Both values are read and trimmed on every click, whichever view was tapped; only the
        // register case uses them.
        String checkCodeValue = mEtCheckCode.getText().toString().trim();
        String inviteCodeValue = mEtInviteCode.getText().toString().trim();
        switch (v.getId()) {
            case R.id.iv_close:
                ActivityUtils.finishActivityLeftInRightOutWithFinish(RegisterActivity.this);
                break;
            case R.id.bt_get_checkcode:
                getSmsCode(mPhoneValue);
                break;
            case R.id.bt_register:
                // The handler re-checks the code and the checkbox itself, because the cb_agree
                // case below can make the button clickable while the code field is still empty.
                if (!StringUtil.isEmpty(mEtCheckCode.getText().toString()) && mCbAgree.isChecked()) {
                    register(mPhoneValue, checkCodeValue, inviteCodeValue);
                }
                break;
            case R.id.cb_agree:
                // Looks only at the checkbox, not at the code field, so ticking the box enables
                // the button even with no code typed. The check in the register case stops such a
                // click from sending anything.
                if (mCbAgree.isChecked()) {
                    mBtRegister.setClickable(true);
                    mBtRegister.setBackground(getResources().getDrawable(R.drawable.shape_register_login_btn));
                } else {
                    mBtRegister.setClickable(false);
                    mBtRegister.setBackground(getResources().getDrawable(R.drawable.shape_register_btn));
                }
                break;
            case R.id.tv_agree:
                // Opens the service agreement page in StaticHtmlActivity, using a URL built from
                // Config.HTML_5_URL_ONLINE plus a fixed page name, and a fixed title.
                Intent intent = new Intent(RegisterActivity.this, StaticHtmlActivity.class);
                intent.putExtra("url", Config.HTML_5_URL_ONLINE + "app_service.html");
                intent.putExtra("title", "示例平台服务协议");
                startActivity(intent);
                overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                break;
            case R.id.tv_login:
                ActivityUtils.startActivityLeftOutRightIn(RegisterActivity.this, LoginActivity.class);
                break;
        }
    }

    /**
     * 注册
     *
     * @param phone
     * @param checkCode
     * @param inviteCode
     */
    private void register(String phone, String checkCode, String inviteCode) {
        // Runs when the register request answers: the raw JSON is parsed into RegisterBean, and
        // only result 200 counts as success.
        OkHttpUtils.ResultCallback<String> callback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                LogUtils.d(TAG + "--register", "onSuccess");
                RegisterBean registerBean = getGson().fromJson(response, RegisterBean.class);
                if (200 == registerBean.getResult()) {
                    ShareUtils.saveString("token", registerBean.getToken());
                    // Phone and balance are stored after passing through DslcDES.decode; the other
                    // user fields are stored exactly as received.
                    ShareUtils.saveString("user_phone", DslcDES.decode(registerBean.getUser().getUserPhone()));
                    ShareUtils.saveInteger("user_bindbankcardstatus", registerBean.getUser().getHasBankCard());
                    ShareUtils.saveInteger("user_realnamestatus", registerBean.getUser().getRealnameStatus());
                    ShareUtils.saveString("user_avatarImg", registerBean.getUser().getAvatarImg());
                    ShareUtils.saveString("user_accbalance", DslcDES.decode(registerBean.getUser().getAccBalance()));
                    ShareUtils.saveString("user_registertime", registerBean.getUser().getRegisterTime());
                    ShareUtils.saveInteger("user_id", registerBean.getUser().getId());
                    // bindJpush receives the user's level and invitation code before the screen
                    // switches.
                    bindJpush(registerBean.getUser().getUserLevel(), registerBean.getUser().getInvitationCode());

                    Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
                    RegisterActivity.this.startActivity(intent);
                    // Finishing here keeps the registration screen off the back stack once
                    // MainActivity is shown.
                    RegisterActivity.this.finish();
                    RegisterActivity.this.overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
                } else {
                    ToastUtils.showShortToast(RegisterActivity.this, registerBean.getResultMsg());
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }
        };

        List<OkHttpUtils.Param> paramsList = new ArrayList<>();
        OkHttpUtils.Param phoneValue = new OkHttpUtils.Param("phone", phone);
        OkHttpUtils.Param smsCodeValue = new OkHttpUtils.Param("smsCode", checkCode);
        OkHttpUtils.Param inviteCodeValue = new OkHttpUtils.Param("invitationCode", inviteCode);
        // The channel value is whatever ChannelUtils.getAppMetaData returns for the UMENG_CHANNEL
        // key. It is added first, ahead of phone, SMS code and invitation code.
        OkHttpUtils.Param channel = new OkHttpUtils.Param("regChannel", ChannelUtils.getAppMetaData(this, "UMENG_CHANNEL"));
        paramsList.add(channel);
        paramsList.add(phoneValue);
        paramsList.add(smsCodeValue);
        paramsList.add(inviteCodeValue);
        OkHttpUtils.post(Constants.register, callback, paramsList);
    }

    /**
     * 获取验证码
     *
     * @param phone
     */
    private void getSmsCode(String phone) {
        // A 200 result shows the server message and starts the RegisterCountDown on the get-code
        // button. Any other result only shows the message and leaves the button as it was.
        OkHttpUtils.ResultCallback<String> callback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                LogUtils.d(TAG + "--getSmsCode", "onSuccess: " + response);
                BaseEntity getSmsCodeBean = getGson().fromJson(response, BaseEntity.class);
                if (200 == getSmsCodeBean.getResult()) {
                    ToastUtils.showShortToast(RegisterActivity.this, getSmsCodeBean.getResultMsg());
                    mCheckCode.start();
                } else {
                    ToastUtils.showShortToast(RegisterActivity.this, getSmsCodeBean.getResultMsg());
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }
        };

        // Both the automatic request in loadData and the button tap send this same two-field body
        // for mPhoneValue.
        List<OkHttpUtils.Param> paramsList = new ArrayList<>();
        OkHttpUtils.Param phoneValue = new OkHttpUtils.Param("phone", phone);
        OkHttpUtils.Param msgType = new OkHttpUtils.Param("msgType", "1");
        paramsList.add(phoneValue);
        paramsList.add(msgType);
        OkHttpUtils.post(Constants.getSmsCode, callback, paramsList);
    }

}
