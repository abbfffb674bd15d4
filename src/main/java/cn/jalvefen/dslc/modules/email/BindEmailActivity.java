/*
 * Lets the user bind an email address. The commit button is enabled only while the input has any
 * text. A click trims the text and checks its format locally, and a valid address is posted with
 * the stored token to the update-email endpoint. On a 200 result it opens
 * BindEmailSuccessActivity; any other code shows the server message. The loading dialog opened
 * before the request is dismissed in both the success and failure callbacks.
 */
package cn.jalvefen.dslc.modules.email;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.BaseActivity;
import cn.jalvefen.dslc.common.base.entity.BaseEntity;
import cn.jalvefen.dslc.common.constansts.Constants;
import cn.jalvefen.dslc.common.dialog.LoadingDialog;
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

/**
 * 绑定邮箱界面
 *
 */
public class BindEmailActivity extends BaseActivity {

    private static final String TAG = "BindEmailActivity";
    private Button mBtnEmailCommit;
    private TitleBar titleBar;
    private ClearEditText mEtEmail;
    private LoadingDialog loadingDialog;

    /**
     * Keeps the commit button's enabled state and background in step with the field's length on
     * every change.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Any character counts, so input of just a space enables the button; trimming in the
            // click handler then makes it fail the format check.
            if (s.length() > 0) {
                mBtnEmailCommit.setEnabled(true);
                mBtnEmailCommit.setBackground(getResources().getDrawable(R.drawable.shape_product_invest_btn_bg));
            } else {
                mBtnEmailCommit.setEnabled(false);
                mBtnEmailCommit.setBackground(getResources().getDrawable(R.drawable.shape_no_data_btn_bg));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected void initViews() {

        setContentView(R.layout.activity_bind_email);

        loadingDialog = new LoadingDialog(this);

        titleBar = (TitleBar) findViewById(R.id.title_bar);
        mBtnEmailCommit = (Button) findViewById(R.id.btn_email_commit);

        mEtEmail = (ClearEditText) findViewById(R.id.et_email);
        // Attaching the watcher here means every later edit to the field toggles the button.
        mEtEmail.addTextChangedListener(mTextWatcher);

        mBtnEmailCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed so leading or trailing spaces do not fail the format check or reach the
                // server.
                bindEmail(mEtEmail.getText().toString().trim());
            }
        });
    }

    /**
     * Validation happens before any network call; an invalid address only shows a centered toast,
     * and the dialog is not opened.
     */
    private void bindEmail(String emailValue) {

        if (StringUtils.isEmail(emailValue)) {
            //邮箱格式正确
            loadingDialog.show();
            updateUserEmail(emailValue);
        } else {
            ToastUtils.showShortCenterToast(this, "邮箱格式错误,请重新输入");
        }
    }

    @Override
    protected void loadData() {
        super.loadData();

        titleBar.setTitle("邮箱绑定");
    }

    /**
     * 修改用户邮箱信息
     *
     * @param email 邮箱
     */
    private void updateUserEmail(String email) {

        OkHttpUtils.ResultCallback<String> listener = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {

                LogUtils.d(TAG + "--updateUserEmail", response);

                // Dismissed before parsing, so the dialog closes for both success and error result
                // codes.
                loadingDialog.dismiss();

                BaseEntity baseBean = getGson().fromJson(response, BaseEntity.class);

                switch (baseBean.getResult()) {

                    case 200:
                        // On 200 the success screen is opened through ActivityUtils; any other
                        // code keeps the user on this form with the server's message.
                        ActivityUtils.startActivityLeftOutRightInWithFinish(BindEmailActivity.this, BindEmailSuccessActivity.class);
                        break;
                    default:
                        ToastUtils.showShortToast(BindEmailActivity.this, baseBean.getResultMsg());
                        break;
                }

            }

            @Override
            public void onFailure(Request request, Exception exception) {

                loadingDialog.dismiss();
            }
        };

        List<OkHttpUtils.Param> paramsList = new ArrayList<>();

        OkHttpUtils.Param token = new OkHttpUtils.Param("token", ShareUtils.getString("token"));
        // Carries the trimmed address that already passed the format check in bindEmail.
        OkHttpUtils.Param emailParam = new OkHttpUtils.Param("email", email);

        paramsList.add(token);
        paramsList.add(emailParam);

        OkHttpUtils.post(Constants.updateUserEmail, listener, paramsList);
    }
}
