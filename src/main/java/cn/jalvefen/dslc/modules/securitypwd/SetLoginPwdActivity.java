/*
 * Lets a user who has passed the SMS step enter a new login password and submit it. Typing enables
 * the commit button, and the checkbox switches between plain and masked display. The click handler
 * trims the text, checks it with StringUtils.isPwd, and only then calls updateUserLoginPwd. That
 * method posts the password with the stored token. A result of 200 moves on to
 * SetLoginPwdSuccessActivity through the WithFinish call, and any other result shows the server
 * message.
 */
package cn.jalvefen.dslc.modules.securitypwd;

import android.text.Editable;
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

/**
 * 描述：设置登录密码
 */

public class SetLoginPwdActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "SetLoginPwdActivity";
    private TitleBar mTitleBar;
    private Button mBtnCommit;
    private EditText mEtLoginPwd;
    private CheckBox mCbShowPassword;
    /**
     * Holds the last trimmed input read on click. The request receives it as a parameter instead
     * of reading this field.
     */
    private String newPwd;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_set_login_pwd);
        mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        mTitleBar.setTitle("设置登录密码");
        mEtLoginPwd = (EditText) findViewById(R.id.tv_loginpwd);
        mBtnCommit = (Button) findViewById(R.id.btn_commit);
        mCbShowPassword = (CheckBox) findViewById(R.id.cb_showpassword);
        mEtLoginPwd.addTextChangedListener(mTextWatcher);
        // Applies the checkbox's starting state from the layout, because the listener below reacts
        // only to later changes.
        if(mCbShowPassword.isChecked()) {
            mEtLoginPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mEtLoginPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        mCbShowPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    mEtLoginPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mEtLoginPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                //重新将光标定位到最后一位，否则光标的位置会到开头
                mEtLoginPwd.setSelection(mEtLoginPwd.getText().length());
            }
        });
    }

    /**
     * Created as a field initializer, so it already exists when initViews registers it. On each
     * edit, the button's enabled state and background follow only whether the field holds any
     * character. Until the first edit, the layout's own state applies.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() > 0) {
                mBtnCommit.setEnabled(true);
                mBtnCommit.setBackground(getResources().getDrawable(R.drawable.shape_product_invest_btn_bg));
            } else {
                mBtnCommit.setEnabled(false);
                mBtnCommit.setBackground(getResources().getDrawable(R.drawable.shape_no_data_btn_bg));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    @Override
    protected void loadData() {
        super.loadData();
        // Uses mBtnCommit found in initViews, so this needs initViews to have run first.
        mBtnCommit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Read on every click before the switch. trim drops surrounding spaces, so " abc123 " is
        // checked and sent as "abc123".
        newPwd = mEtLoginPwd.getText().toString().trim();// 新密码
        switch (v.getId()) {
            case R.id.btn_commit:
                if (StringUtils.isPwd(newPwd)) {
                    updateUserLoginPwd(newPwd);
                } else {
                    // Input that fails isPwd never reaches the server. The user sees the pwd_rule
                    // string resource instead.
                    Toast.makeText(SetLoginPwdActivity.this, getResources().getString(R.string.pwd_rule), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * 设置登录密码接口
     *
     * @param newPwd 新密码
     */
    private void updateUserLoginPwd(String newPwd) {
        OkHttpUtils.ResultCallback<String> callback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                LogUtils.d(TAG + "--checkSmsCode", "onSuccess: " + response);
                BaseEntity baseEntity = getGson().fromJson(response, BaseEntity.class);
                // Only a result code of 200 counts as success. Any other code shows the server's
                // resultMsg and leaves the form as it is.
                if (200 == baseEntity.getResult()) {
                    ActivityUtils.startActivityLeftOutRightInWithFinish(SetLoginPwdActivity.this, SetLoginPwdSuccessActivity.class);
                } else {
                    ToastUtils.showShortCenterToast(SetLoginPwdActivity.this, baseEntity.getResultMsg());
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {

            }
        };

        List<OkHttpUtils.Param> paramsList = new ArrayList<>();
        // The form carries the new password as newPwd and the saved login token as token, posted
        // to Constants.updateUserLoginPwd.
        OkHttpUtils.Param pwdValue = new OkHttpUtils.Param("newPwd", newPwd);
        OkHttpUtils.Param tokenValue = new OkHttpUtils.Param("token", ShareUtils.getString("token"));
        paramsList.add(pwdValue);
        paramsList.add(tokenValue);

        OkHttpUtils.post(Constants.updateUserLoginPwd, callback, paramsList);
    }

}
