/*
 * Verifies the user with their login password as the alternative to the SMS route. The TextWatcher
 * enables the next button while the password field holds text. onClick trims the input and rejects
 * empty input with a toast before calling checkUserPwd. That method posts the session token and
 * password to Constants.checkUserPwd; on result 200 it opens ChangeNewBindPhoneActivity through
 * the WithFinish helper, and otherwise it shows the server's resultMsg.
 */
package cn.jalvefen.dslc.modules.bindphone;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.BaseActivity;
import cn.jalvefen.dslc.common.base.entity.BaseEntity;
import cn.jalvefen.dslc.common.constansts.Constants;
import cn.jalvefen.dslc.common.ui.TitleBar;
import cn.jalvefen.dslc.common.utils.ActivityUtils;
import cn.jalvefen.dslc.common.utils.OkHttpUtils;
import cn.jalvefen.dslc.common.utils.ShareUtils;
import cn.jalvefen.dslc.common.utils.ToastUtils;

import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class ChangePhoneStyleTwoActivity extends BaseActivity implements View.OnClickListener {
    private TitleBar mTitleBar;
    private Button mBtnChangePwdNext;
    private EditText mEtLoginPwd;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_change_bind_phone_style_two);
        mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        mTitleBar.setTitle("更换绑定手机号");
        mBtnChangePwdNext = (Button) findViewById(R.id.btn_changepwd_next);
        mEtLoginPwd = (EditText) findViewById(R.id.et_loginpwd);
        mEtLoginPwd.addTextChangedListener(mTextWatcher);

        mBtnChangePwdNext.setOnClickListener(this);
    }

    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The watcher is attached only to the password field, so s is always the password
            // text; any character enables the next button.
            if (s.length() > 0) {
                mBtnChangePwdNext.setEnabled(true);
                mBtnChangePwdNext.setBackground(getResources().getDrawable(R.drawable.shape_product_invest_btn_bg));
            } else {
                mBtnChangePwdNext.setEnabled(false);
                mBtnChangePwdNext.setBackground(getResources().getDrawable(R.drawable.shape_no_data_btn_bg));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Called only with a non-empty trimmed password. The session token is read from ShareUtils
     * when the request is built.
     */
    private void checkUserPwd(String password) {
        OkHttpUtils.ResultCallback<String> callback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                BaseEntity checkUserPwdBean = getGson().fromJson(response, BaseEntity.class);
                // Only result 200 moves on; any other code, such as a wrong password, toasts the
                // server's message and keeps the typed password in the field.
                if (200 == checkUserPwdBean.getResult()) {
                    ActivityUtils.startActivityLeftOutRightInWithFinish(ChangePhoneStyleTwoActivity.this, ChangeNewBindPhoneActivity.class);
                } else {
                    ToastUtils.showShortToast(ChangePhoneStyleTwoActivity.this, checkUserPwdBean.getResultMsg());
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
        OkHttpUtils.post(Constants.checkUserPwd, callback, paramsList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_changepwd_next:
                // Read inside this case, since this screen has only one button that needs the
                // field.
                String password = mEtLoginPwd.getText().toString().trim();
                // A password of only spaces enables the button through the watcher, but it trims
                // to empty here and is stopped with a toast.
                if (!TextUtils.isEmpty(password)) {
                    checkUserPwd(password);
                } else {
                    Toast.makeText(ChangePhoneStyleTwoActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }
}
