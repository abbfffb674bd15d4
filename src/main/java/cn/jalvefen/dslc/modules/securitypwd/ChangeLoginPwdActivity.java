/*
 * Changes the login password through two server calls chained by callbacks. A shared TextWatcher
 * enables the commit button only while both password fields hold text. A click trims both inputs
 * into fields and posts the token and old password to the check endpoint. Only when that call
 * answers 200 and the new password passes StringUtils.isPwd does it post the token and new
 * password to the update endpoint. A 200 from the update opens the success screen and finishes
 * this one, and a checkbox toggles whether the new password field shows plain text.
 */
package cn.jalvefen.dslc.modules.securitypwd;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.BaseActivity;
import cn.jalvefen.dslc.common.base.entity.BaseEntity;
import cn.jalvefen.dslc.common.constansts.Constants;
import cn.jalvefen.dslc.common.ui.ClearEditText;
import cn.jalvefen.dslc.common.ui.TitleBar;
import cn.jalvefen.dslc.common.utils.ActivityUtils;
import cn.jalvefen.dslc.common.utils.LogUtils;
import cn.jalvefen.dslc.common.utils.OkHttpUtils;
import cn.jalvefen.dslc.common.utils.ShareUtils;
import cn.jalvefen.dslc.common.utils.StringUtils;
import cn.jalvefen.dslc.common.utils.ToastUtils;

import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class ChangeLoginPwdActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "ChangeLoginPwdActivity";
    private TitleBar titleBar;
    private Button mBtnCommit;
    private String mLoginOldPwd;
    private String mLoginNewPwd;
    private ClearEditText mEtOldPwd;
    private EditText mEtNewPwd;
    private CheckBox mCbShowPassword;

    /**
     * Attached to both inputs, so editing either one re-evaluates the button. It checks untrimmed
     * text, so a field holding only spaces enables the button yet is sent as an empty string after
     * onClick trims it. Until the first edit, the button keeps whatever state the layout gives it.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (TextUtils.isEmpty(mEtNewPwd.getText().toString()) || TextUtils.isEmpty(mEtOldPwd.getText().toString())) {
                mBtnCommit.setEnabled(false);
                mBtnCommit.setBackground(getResources().getDrawable(R.drawable.shape_no_data_btn_bg));
            } else {
                mBtnCommit.setEnabled(true);
                mBtnCommit.setBackground(getResources().getDrawable(R.drawable.shape_product_invest_btn_bg));
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    @Override
    protected void initViews() {
        setContentView(R.layout.activity_change_login_pwd);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        mBtnCommit = (Button) findViewById(R.id.btn_commit);
        mEtNewPwd = (EditText) findViewById(R.id.et_newpwd);
        mEtOldPwd = (ClearEditText) findViewById(R.id.et_oldpwd);
        mCbShowPassword = (CheckBox) findViewById(R.id.cb_showpassword);

        // Applies the checkbox's initial state to the new password field only; the old password
        // field is never toggled here.
        if (mCbShowPassword.isChecked()) {
            mEtNewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mEtNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        mCbShowPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mEtNewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mEtNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Moves the cursor back to the end of the text after the transformation is
                // swapped.
                mEtNewPwd.setSelection(mEtNewPwd.getText().length());
            }
        });
        mEtNewPwd.addTextChangedListener(mTextWatcher);
        mEtOldPwd.addTextChangedListener(mTextWatcher);

    }

    @Override
    protected void loadData() {
        super.loadData();
        titleBar.setTitle("修改登录密码");
        mBtnCommit.setOnClickListener(this);
    }

    /**
     * Posts the token from ShareUtils together with the given old password. The response is parsed
     * as a BaseEntity, and only a result of 200 counts as a match.
     */
    private void checkUserPwd(String password) {
        OkHttpUtils.ResultCallback<String> loadMonkeyDetail = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                BaseEntity checkUserPwdBean = getGson().fromJson(response, BaseEntity.class);
                LogUtils.d("ChangeLoginPwdActivity--checkUserPwd", response);
                if (200 == checkUserPwdBean.getResult()) {
                    // mLoginNewPwd is read when the response arrives, so it holds whatever onClick
                    // stored on the latest click. The new password's format is therefore checked
                    // only after the server accepts the old one.
                    if (StringUtils.isPwd(mLoginNewPwd)) {
                        updateUserLoginPwd(mLoginNewPwd);
                    } else {
                        Toast.makeText(ChangeLoginPwdActivity.this, "登录密码由6-20位数字和密码组成，以字母开头", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Any non-200 check result, whatever its cause, is reported as a mismatch with
                    // the current password.
                    Toast.makeText(ChangeLoginPwdActivity.this, "您输入的登录密码与当前登录密码不符", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {

            }
        };
        List<OkHttpUtils.Param> paramsList = new ArrayList<>();
        OkHttpUtils.Param tokenValue = new OkHttpUtils.Param("token", ShareUtils.getString("token"));
        OkHttpUtils.Param passwordValue = new OkHttpUtils.Param("password", password);
        paramsList.add(tokenValue);
        paramsList.add(passwordValue);
        OkHttpUtils.post(Constants.checkUserPwd, loadMonkeyDetail, paramsList);
    }

    /**
     * Sends the new password as newPwd with the same token. On 200 it moves to
     * ChangeLoginPwdSuccessActivity and finishes this screen; otherwise it shows the server's
     * resultMsg.
     */
    private void updateUserLoginPwd(String newPwd) {
        String url = Constants.updateUserLoginPwd;
        OkHttpUtils.ResultCallback<String> callback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {

                BaseEntity updateUserPwdBean = getGson().fromJson(response, BaseEntity.class);
                if (200 == updateUserPwdBean.getResult()) {
                    ActivityUtils.startActivityLeftOutRightInWithFinish(ChangeLoginPwdActivity.this, ChangeLoginPwdSuccessActivity.class);
                } else {
                    ToastUtils.showShortToast(ChangeLoginPwdActivity.this, updateUserPwdBean.getResultMsg());
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {

            }
        };

        List<OkHttpUtils.Param> paramsList = new ArrayList<>();
        OkHttpUtils.Param tokenValue = new OkHttpUtils.Param("token", ShareUtils.getString("token"));
        OkHttpUtils.Param passwordValue = new OkHttpUtils.Param("newPwd", newPwd);
        paramsList.add(tokenValue);
        paramsList.add(passwordValue);
        OkHttpUtils.post(url, callback, paramsList);
    }

    @Override
    public void onClick(View v) {
        // Both values are trimmed before use, so leading or trailing spaces never reach the
        // server.
        mLoginOldPwd = mEtOldPwd.getText().toString().trim();
        mLoginNewPwd = mEtNewPwd.getText().toString().trim();
        switch (v.getId()) {
            case R.id.btn_commit:
                checkUserPwd(mLoginOldPwd);
                break;
        }
    }
}
