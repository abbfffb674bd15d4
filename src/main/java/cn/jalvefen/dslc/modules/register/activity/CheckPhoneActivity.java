/*
 * Checks whether a phone number is registered before registration. After a length check, the
 * trimmed number is posted as "phone", and the result code decides the next step. A text watcher
 * switches the check button's clickable state and background as the field becomes empty or
 * non-empty. The close icon, the login link and the back key each leave the screen.
 */
package cn.jalvefen.dslc.modules.register.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.BaseActivity;
import cn.jalvefen.dslc.common.base.entity.BaseEntity;
import cn.jalvefen.dslc.common.constansts.Constants;
import cn.jalvefen.dslc.common.ui.ClearEditText;
import cn.jalvefen.dslc.common.utils.ActivityUtils;
import cn.jalvefen.dslc.common.utils.LogUtils;
import cn.jalvefen.dslc.common.utils.OkHttpUtils;
import cn.jalvefen.dslc.common.utils.ToastUtils;
import cn.jalvefen.dslc.common.widget.gesturelock.utils.StringUtil;

import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class CheckPhoneActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "CheckPhoneActivity";

    private ImageView mIvClose;
    private ClearEditText mEtPhone;
    private Button mBtCheckPhone;
    private TextView mTvLogin;

    @Override
    protected void initViews() {

        setContentView(R.layout.activity_check_phone);

        mIvClose = (ImageView) findViewById(R.id.iv_close);
        mEtPhone = (ClearEditText) findViewById(R.id.et_phone);
        mBtCheckPhone = (Button) findViewById(R.id.bt_check_phone);
        mTvLogin = (TextView) findViewById(R.id.tv_login);

        // watcher is a field initializer, so it is already set when initViews runs.
        mEtPhone.addTextChangedListener(watcher);

        mIvClose.setOnClickListener(this);
        mBtCheckPhone.setOnClickListener(this);
        mTvLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Read and trimmed on every click, but only the check button uses it.
        String phoneValue = mEtPhone.getText().toString().trim();
        switch (v.getId()) {
            case R.id.iv_close:
                ActivityUtils.finishActivityLeftInRightOutWithFinish(this);
                break;
            case R.id.bt_check_phone:
                // Empty input does nothing. Otherwise only the length is checked, so "1380013800"
                // (10 characters) gets the toast while any 11 characters are sent.
                if (!StringUtil.isEmpty(phoneValue)) {
                    if (11 != phoneValue.length()) {
                        ToastUtils.showShortCenterToast(this, "请输入11位的手机号码");
                    } else {
                        checkPhone(phoneValue);
                    }
                }
                break;
            case R.id.tv_login:
                finish();
                overridePendingTransition(R.anim.activity_previous_in,
                        R.anim.activity_previous_out);
                break;
        }
    }

    private void checkPhone(final String phone) {
        OkHttpUtils.ResultCallback<String> callback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                LogUtils.d(TAG + "--checkPhone", "onSuccess: " + response);
                BaseEntity checkPhoneBean = getGson().fromJson(response, BaseEntity.class);
                // 301: already registered, 302: not registered yet, go on to registration
                if (301 == checkPhoneBean.getResult()) {
                    ToastUtils.showShortToast(CheckPhoneActivity.this, checkPhoneBean.getResultMsg());
                    // A registered number closes this screen after its message.
                    finish();
                } else if (302 == checkPhoneBean.getResult()) {
                    Intent intent = new Intent(CheckPhoneActivity.this, RegisterActivity.class);
                    // The number goes on as the "phone" extra, and this screen stays open beneath
                    // RegisterActivity.
                    intent.putExtra("phone", phone);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                } else {
                    ToastUtils.showShortToast(CheckPhoneActivity.this, checkPhoneBean.getResultMsg());
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }
        };
        // The request carries a single form field, "phone".
        List<OkHttpUtils.Param> paramsList = new ArrayList<>();
        OkHttpUtils.Param phoneValue = new OkHttpUtils.Param("phone", phone);
        paramsList.add(phoneValue);
        OkHttpUtils.post(Constants.checkPhone, callback, paramsList);
    }

    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Uses the raw, untrimmed length, so spaces alone enable the button, which onClick
            // then treats as empty.
            if (s.length() > 0) {
                mBtCheckPhone.setClickable(true);
                mBtCheckPhone.setBackground(getResources().getDrawable(R.drawable.shape_register_login_btn));
            } else {
                mBtCheckPhone.setClickable(false);
                mBtCheckPhone.setBackground(getResources().getDrawable(R.drawable.shape_register_btn));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back closes with the same reverse animation as the login link; other keys go
                // straight to super.
                finish();
                overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
