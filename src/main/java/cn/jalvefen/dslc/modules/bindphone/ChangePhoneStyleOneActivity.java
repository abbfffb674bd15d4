/*
 * Verifies the user through an SMS code sent to the currently bound number before allowing a
 * change. initViews reads that number from ShareUtils under "user_phone", and loadData displays it
 * through StringUtils.subPhoneNumber. The get-code button posts the number with msgType "2" and
 * starts the countdown on result 200. The commit button posts the number and the typed code to
 * Constants.checkSmsCode; on 200 it opens ChangeNewBindPhoneActivity, and otherwise it shows the
 * server's message. The TextWatcher enables commit only while the code field holds text.
 */
package cn.jalvefen.dslc.modules.bindphone;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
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
import cn.jalvefen.dslc.modules.bindphone.ui.CustomerCountDownButton;

import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入原手机号验证码
 */
public class ChangePhoneStyleOneActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "ChangePhoneStyleOneActivity";
    private TitleBar mTitleBar;
    private TextView mTvPhone;
    private EditText mEtSmsCode;
    private CustomerCountDownButton mBtnCheckCode;
    private Button mBtnCommit;
    /**
     * The bound number comes from shared preferences, not from user input;
     * ChangeNewBindPhoneActivity overwrites that stored value after a successful change.
     */
    private String userPhone;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_change_bind_phone);
        mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        mBtnCommit = (Button) findViewById(R.id.btn_commit);
        mTvPhone = (TextView) findViewById(R.id.tv_phone);
        mEtSmsCode = (EditText) findViewById(R.id.et_smsCode);
        mEtSmsCode.addTextChangedListener(mTextWatcher);
        mBtnCheckCode = (CustomerCountDownButton) findViewById(R.id.btn_getCheckCode);
        // Read once during initViews, so a value stored while this screen exists is not picked up
        // until it is recreated.
        userPhone = ShareUtils.getString("user_phone");

        mBtnCheckCode.setOnClickListener(this);
        mBtnCommit.setOnClickListener(this);
    }

    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The watcher is attached only to the code field, so s is always that field's text;
            // one character is enough to enable commit.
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
        mTitleBar.setTitle("更换绑定手机号");
        // Needs userPhone from initViews; the raw number is kept in the field for requests, and
        // only the display goes through subPhoneNumber.
        mTvPhone.setText(StringUtils.subPhoneNumber(userPhone));
    }

    @Override
    public void onClick(View v) {
        // Read before the switch for both buttons, but used only by the commit branch.
        String smsCode = mEtSmsCode.getText().toString().trim();
        switch (v.getId()) {
            //获取验证码
            case R.id.btn_getCheckCode:
                // Sends the stored number without asking the user for one, so a code can be
                // requested without typing anything.
                getSmsCode(userPhone);
                break;
            //提交
            case R.id.btn_commit:
                // This check uses the trimmed text, so a code of only spaces passes the watcher's
                // length test but is rejected here with a toast.
                if (!TextUtils.isEmpty(smsCode)) {
                    checkSmsCode(userPhone, smsCode);
                } else {
                    Toast.makeText(ChangePhoneStyleOneActivity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    private void getSmsCode(String phone) {
        OkHttpUtils.ResultCallback<String> callback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                LogUtils.d(TAG + "--getSmsCode", "onSuccess: " + response);
                BaseEntity baseEntity = getGson().fromJson(response, BaseEntity.class);
                // On 200 the server message is shown as a centered toast and the countdown starts;
                // other results use a plain short toast and leave the button ready.
                if (200 == baseEntity.getResult()) {
                    ToastUtils.showShortCenterToast(ChangePhoneStyleOneActivity.this, baseEntity.getResultMsg());
                    mBtnCheckCode.start();
                } else {
                    ToastUtils.showShortToast(ChangePhoneStyleOneActivity.this, baseEntity.getResultMsg());
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {

            }
        };
        List<OkHttpUtils.Param> paramsList = new ArrayList<>();
        OkHttpUtils.Param phoneValue = new OkHttpUtils.Param("phone", phone);
        OkHttpUtils.Param msgType = new OkHttpUtils.Param("msgType", "2");
        paramsList.add(phoneValue);
        paramsList.add(msgType);
        OkHttpUtils.post(Constants.getSmsCode, callback, paramsList);
    }

    /**
     * Unlike updateUserPhone in ChangeNewBindPhoneActivity, this request carries no session token,
     * only the number and the code.
     */
    private void checkSmsCode(String phone, String checkCode) {
        OkHttpUtils.ResultCallback<String> callback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                LogUtils.d(TAG + "--checkSmsCode", "onSuccess: " + response);
                BaseEntity baseEntity = getGson().fromJson(response, BaseEntity.class);
                if (200 == baseEntity.getResult()) {
                    // Uses the non-finishing startActivityLeftOutRightIn, whereas
                    // ChangePhoneStyleTwoActivity reaches the same screen through the WithFinish
                    // variant.
                    ActivityUtils.startActivityLeftOutRightIn(ChangePhoneStyleOneActivity.this, ChangeNewBindPhoneActivity.class);
                } else {
                    ToastUtils.showShortToast(ChangePhoneStyleOneActivity.this, baseEntity.getResultMsg());
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {

            }
        };

        List<OkHttpUtils.Param> paramsList = new ArrayList<>();
        OkHttpUtils.Param phoneValue = new OkHttpUtils.Param("phone", phone);
        // The code travels under the parameter name "smsCode", the same name updateUserPhone uses
        // for the new number's code.
        OkHttpUtils.Param checkCodeValue = new OkHttpUtils.Param("smsCode", checkCode);
        paramsList.add(phoneValue);
        paramsList.add(checkCodeValue);
        OkHttpUtils.post(Constants.checkSmsCode, callback, paramsList);
    }
}
