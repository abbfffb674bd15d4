/*
 * Binds a new phone number: the user types the number, requests an SMS code for it, types the code
 * and submits. One shared TextWatcher keeps the commit button enabled only while both fields hold
 * text. onClick reads both fields and then dispatches. getSmsCode posts the number and starts the
 * countdown button when the result is 200. updateUserPhone posts the session token, number and
 * code; when the result is 200 it stores the number under "user_phone" and replaces this screen
 * with ChangePhoneActivity, and otherwise it shows the server's message.
 */
package cn.jalvefen.dslc.modules.bindphone;

import android.content.Intent;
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
import cn.jalvefen.dslc.common.ui.ClearEditText;
import cn.jalvefen.dslc.common.ui.TitleBar;
import cn.jalvefen.dslc.common.utils.OkHttpUtils;
import cn.jalvefen.dslc.common.utils.ShareUtils;
import cn.jalvefen.dslc.common.utils.StringUtils;
import cn.jalvefen.dslc.common.utils.ToastUtils;
import cn.jalvefen.dslc.modules.bindphone.ui.CustomerCountDownButton;

import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class ChangeNewBindPhoneActivity extends BaseActivity implements View.OnClickListener {
    private TitleBar mTitleBar;
    private ClearEditText mEtNewPhone;
    private EditText mEtSmsCode;
    private CustomerCountDownButton mBtnGetCheckCode;
    /**
     * Both fields are reassigned from the trimmed input on every click, so they always reflect the
     * text at the moment of the last click.
     */
    private String newPhone;
    private String smsCode;
    private Button mBtnCommit;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_change_new_bind_phone);
        mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        mTitleBar.setTitle("更换绑定手机号");
        mBtnCommit = (Button) findViewById(R.id.btn_commit);
        mBtnGetCheckCode = (CustomerCountDownButton) findViewById(R.id.btn_getCheckCode);
        mEtNewPhone = (ClearEditText) findViewById(R.id.et_newPhone);
        mEtSmsCode = (EditText) findViewById(R.id.et_smsCode);
        mEtNewPhone.addTextChangedListener(mTextWatcher);
        mEtSmsCode.addTextChangedListener(mTextWatcher);

        mBtnCommit.setOnClickListener(this);
        mBtnGetCheckCode.setOnClickListener(this);
    }

    /**
     * This one instance is attached to both input fields. Each callback re-checks both fields,
     * whichever field changed, so clearing either one disables the button again.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // For example, a phone "13800000000" with an empty code field gives a disabled button
            // with the no-data background; typing one code digit flips it to enabled with the
            // invest background.
            if (!TextUtils.isEmpty(mEtSmsCode.getText().toString()) && !TextUtils.isEmpty(mEtNewPhone.getText().toString())) {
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

    /**
     * Called only from the commit click, whose button the watcher enables only when both fields
     * hold text. The session token is read from ShareUtils at call time.
     */
    private void updateUserPhone(final String phone, String smsCode) {
        OkHttpUtils.ResultCallback<String> callback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                BaseEntity baseEntity = getGson().fromJson(response, BaseEntity.class);
                // Only result 200 counts as success; any other result shows the server's resultMsg
                // and keeps the user on this screen.
                if (200==baseEntity.getResult()){
                    // This is saved before navigating so that ChangePhoneStyleOneActivity, which
                    // reads "user_phone", sends later codes to the new number.
                    ShareUtils.saveString("user_phone",phone);
                    Intent intent = new Intent(ChangeNewBindPhoneActivity.this, ChangePhoneActivity.class);
                    // ChangePhoneActivity reads this "phone" extra in initVariables and shows it
                    // as is, so it displays the subPhoneNumber form rather than the raw number.
                    intent.putExtra("phone", StringUtils.subPhoneNumber(phone));
                    startActivity(intent);
                    // finish drops this screen from the back stack; the transition override comes
                    // after startActivity and finish so the next-screen animation replaces the
                    // default one.
                    finish();
                    overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                } else {
                    Toast.makeText(ChangeNewBindPhoneActivity.this,baseEntity.getResultMsg(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {

            }
        };

        List<OkHttpUtils.Param> paramsList = new ArrayList<>();
        OkHttpUtils.Param tokenValue = new OkHttpUtils.Param("token", ShareUtils.getString("token"));
        OkHttpUtils.Param phoneValue = new OkHttpUtils.Param("phone", phone);
        OkHttpUtils.Param smsCodeValue = new OkHttpUtils.Param("smsCode", smsCode);
        paramsList.add(tokenValue);
        paramsList.add(phoneValue);
        paramsList.add(smsCodeValue);
        OkHttpUtils.post(Constants.updateUserPhone, callback, paramsList);
    }

    @Override
    public void onClick(View v) {
        // Both fields are read on every click, including clicks on the get-code button, where only
        // newPhone is used.
        newPhone = mEtNewPhone.getText().toString().trim();
        smsCode = mEtSmsCode.getText().toString().trim();
        switch (v.getId()) {
            //获取验证码
            case R.id.btn_getCheckCode:
                // An empty number shows a prompt toast and sends no request, so the countdown is
                // not started either.
                if (!TextUtils.isEmpty(newPhone)) {
                    getSmsCode(newPhone);
                } else {
                    Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                }
                break;
            //提交按钮
            case R.id.btn_commit:
                // No emptiness check here; this relies on the watcher keeping the button disabled
                // until both fields hold text.
                updateUserPhone(newPhone, smsCode);
                break;
            default:
                break;
        }
    }

    private void getSmsCode(String phone) {
        OkHttpUtils.ResultCallback<String> callback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                BaseEntity baseEntity = getGson().fromJson(response, BaseEntity.class);
                // The countdown starts only on result 200, so a rejected request leaves the button
                // clickable for another try. Both branches show the server's resultMsg.
                if (baseEntity.getResult() == 200) {
                    ToastUtils.showShortToast(ChangeNewBindPhoneActivity.this, baseEntity.getResultMsg());
                    mBtnGetCheckCode.start();
                } else {
                    ToastUtils.showShortToast(ChangeNewBindPhoneActivity.this, baseEntity.getResultMsg());
                }

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }
        };
        List<OkHttpUtils.Param> paramsList = new ArrayList<>();
        OkHttpUtils.Param phoneValue = new OkHttpUtils.Param("phone", phone);
        // msgType is sent as the fixed value "2", the same value ChangePhoneStyleOneActivity
        // sends.
        OkHttpUtils.Param msgType = new OkHttpUtils.Param("msgType", "2");
        paramsList.add(phoneValue);
        paramsList.add(msgType);
        OkHttpUtils.post(Constants.getSmsCode, callback, paramsList);
    }
}
