/*
 * Runs the second step of password recovery. It takes the phone number and SMS code passed by
 * FindPasswordActivity and collects a new password, with a checkbox that switches between masked
 * and plain display. On commit, the trimmed password is checked with StringUtils.isPwd and then
 * posted with the phone and code to the findPwd endpoint. A 200 reply shows the server message and
 * closes the screen through ActivityUtils; any other result only shows the message.
 */
package cn.jalvefen.dslc.modules.forget.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.BaseActivity;
import cn.jalvefen.dslc.common.constansts.Constants;
import cn.jalvefen.dslc.common.utils.ActivityUtils;
import cn.jalvefen.dslc.common.utils.OkHttpUtils;
import cn.jalvefen.dslc.common.utils.StringUtils;
import cn.jalvefen.dslc.common.utils.ToastUtils;
import cn.jalvefen.dslc.modules.forget.entity.FindPwdBean;

import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class InputNewPwdActivity extends BaseActivity implements View.OnClickListener{
    private static final String TAG = "InputNewPwdActivity";

    private EditText mEtPassword;
    private Button mBtCommit;
    private String mPhoneValue;
    /**
     * Read from the intent in initVariables and sent unchanged as smsCode. It is null if the extra
     * is absent.
     */
    private String checkCode;
    private CheckBox mCbShowPassword;

    @Override
    protected void initVariables() {
        super.initVariables();
        mPhoneValue = getIntent().getStringExtra("phone");
        checkCode = getIntent().getStringExtra("checkCode");
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_input_new_pwd);
        mCbShowPassword = (CheckBox) findViewById(R.id.cb_showpassword);
        mEtPassword = (EditText) findViewById(R.id.et_password);
        mBtCommit = (Button) findViewById(R.id.bt_commit);
        mBtCommit.setOnClickListener(this);
        mEtPassword.addTextChangedListener(watcher);
        // HideReturnsTransformationMethod shows the text plainly, and PasswordTransformationMethod
        // masks it.
        mCbShowPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //显示密码
                    mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //隐藏密码
                    mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                //光标总是显示在最后面
                mEtPassword.setSelection(mEtPassword.getText().length());
            }
        });
    }

    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only one field drives the button here, so the changed text s is enough. Any
            // character, including whitespace, enables commit.
            if (s.length() > 0) {
                mBtCommit.setClickable(true);
                mBtCommit.setBackground(getResources().getDrawable(R.drawable.shape_register_login_btn));
            } else {
                mBtCommit.setClickable(false);
                mBtCommit.setBackground(getResources().getDrawable(R.drawable.shape_register_btn));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_commit:
                String newPasswordValue = mEtPassword.getText().toString().trim();
                // Empty after trimming does nothing at all, with no toast. This catches
                // spaces-only input that the watcher allowed through.
                if (TextUtils.isEmpty(newPasswordValue)) {
                } else if (StringUtils.isPwd(newPasswordValue)) {
                    findPwd(mPhoneValue, newPasswordValue);
                } else {
                    // Shown whenever StringUtils.isPwd rejects a non-empty password; no request is
                    // made.
                    ToastUtils.showShortCenterToast(this, "6~20位含字母和数字,以字母开头");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 修改密码
     *
     * @param phone
     * @param password
     */
    private void findPwd(final String phone, final String password) {
        OkHttpUtils.ResultCallback<String> callback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Log.e("--findPwd找回密码", "onSuccess: " + response + phone);
                // Unlike the previous step, the reply is parsed into FindPwdBean, but only its
                // result code and message are read.
                FindPwdBean findPwdBean = getGson().fromJson(response, FindPwdBean.class);
                if (200 == findPwdBean.getResult()) {
                    ToastUtils.showShortCenterToast(InputNewPwdActivity.this, findPwdBean.getResultMsg());
                    // FindPasswordActivity already finished itself before starting this screen, so
                    // closing here does not return to the code-entry step.
                    ActivityUtils.finishActivityLeftInRightOutWithFinish(InputNewPwdActivity.this);
                } else {
                    ToastUtils.showShortToast(InputNewPwdActivity.this, findPwdBean.getResultMsg());
                }

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }
        };

        List<OkHttpUtils.Param> paramsList = new ArrayList<>();
        OkHttpUtils.Param phoneValue = new OkHttpUtils.Param("phone", phone);
        OkHttpUtils.Param passwordValue = new OkHttpUtils.Param("password", password);
        // Uses the checkCode field from the intent instead of a method parameter, under the same
        // "smsCode" key the verification request used.
        OkHttpUtils.Param codeValue = new OkHttpUtils.Param("smsCode", checkCode);
        paramsList.add(phoneValue);
        paramsList.add(passwordValue);
        paramsList.add(codeValue);
        OkHttpUtils.post(Constants.findPwd, callback, paramsList);
    }

}
