/*
 * Shows the user's current bank card in masked form, requests an SMS code for that card to the
 * phone number the user types, and then opens BindNewCardActivity with the old card number, the
 * typed code and the SMS sequence number the server returned. The confirm button is enabled only
 * while both the phone field and the code field hold text. Tapping the code button stores the
 * phone into a field and calls sendSmsCode. A successful reply stores smsSeq and starts the
 * countdown button. loadData relies on initVariables and initViews having already set bankNo and
 * tvCard.
 */
package cn.jalvefen.dslc.modules.bankcard.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.BaseActivity;
import cn.jalvefen.dslc.common.constansts.Constants;
import cn.jalvefen.dslc.common.ui.TitleBar;
import cn.jalvefen.dslc.common.utils.OkHttpUtils;
import cn.jalvefen.dslc.common.utils.ShareUtils;
import cn.jalvefen.dslc.common.utils.ToastUtils;
import cn.jalvefen.dslc.modules.mine.money.entity.CunGuanSmsBean;
import cn.jalvefen.dslc.modules.register.ui.LoginCountDown;

import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class ChangeBindCarActivity extends BaseActivity implements View.OnClickListener {

    private TitleBar mTitleBar;
    private TextView tvCard;
    private EditText etYuLiuPhone, etYanzCode;
    private LoginCountDown btnChangeCode;
    private Button tbYanZhengTrue;
    /**
     * bankNo is the old card number from the intent; phone is captured when the code button is
     * tapped; smsSeq stays null until a send-code reply reports result 200.
     */
    private String bankNo, smsSeq, phone;

    @Override
    protected void initVariables() {
        super.initVariables();
        bankNo = getIntent().getStringExtra("bankNo");
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_change_bind_card);
        mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        tvCard = (TextView) findViewById(R.id.tv_card);
        etYuLiuPhone = (EditText) findViewById(R.id.et_yuliu_phone);
        etYanzCode = (EditText) findViewById(R.id.et_yanzcode);
        btnChangeCode = (LoginCountDown) findViewById(R.id.btn_change_code);
        tbYanZhengTrue = (Button) findViewById(R.id.bt_yanzheng_true);
        initListe();
    }

    private void initListe() {
        btnChangeCode.setOnClickListener(this);
        tbYanZhengTrue.setOnClickListener(this);

        // The two watchers mirror each other: each checks the new text of its own field together
        // with the current text of the other field, so whichever field changes, the button state
        // reflects both.
        etYuLiuPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Whitespace counts as text here, so a field holding only spaces still enables the
                // button even though the click handler trims it to empty.
                if (!TextUtils.isEmpty(charSequence) && !TextUtils.isEmpty(etYanzCode.getText())) {
                    tbYanZhengTrue.setEnabled(true);
                    tbYanZhengTrue.setBackground(getResources().getDrawable(R.drawable.shape_product_invest_btn_bg));
                } else {
                    tbYanZhengTrue.setEnabled(false);
                    tbYanZhengTrue.setBackground(getResources().getDrawable(R.drawable.shape_no_data_btn_bg));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        etYanzCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!TextUtils.isEmpty(charSequence) && !TextUtils.isEmpty(etYuLiuPhone.getText())) {
                    tbYanZhengTrue.setEnabled(true);
                    tbYanZhengTrue.setBackground(getResources().getDrawable(R.drawable.shape_product_invest_btn_bg));
                } else {
                    tbYanZhengTrue.setEnabled(false);
                    tbYanZhengTrue.setBackground(getResources().getDrawable(R.drawable.shape_no_data_btn_bg));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        mTitleBar.setTitle("验证当前银行卡");
        // bankNo must be non-null and at least 4 characters long, or substring throws; for example
        // "6222020012345678" shows as "622 **** **** **** 5678" (first three and last four
        // digits).
        tvCard.setText(bankNo.substring(0,3)+" **** **** **** "+ bankNo.substring(bankNo.length()-4));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_change_code:
                // Stored in the field rather than passed as an argument because sendSmsCode reads
                // phone when building the request.
                phone = etYuLiuPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShortToast(this, "请填写银行卡预留手机号");
                } else {
                    sendSmsCode();
                }
                break;
            case R.id.bt_yanzheng_true:
                // These extra keys are the contract with BindNewCardActivity, so renaming one here
                // needs the same change where it is read; smsSeq is passed even if it is still
                // null.
                Intent intent = new Intent(this, BindNewCardActivity.class);
                intent.putExtra("oldBankCard", bankNo);
                intent.putExtra("oldSmsCode", etYanzCode.getText().toString().trim());
                intent.putExtra("oldBnakSeq", smsSeq);
                startActivity(intent);
                break;
        }
    }


    /**
     * 发送验证码
     */
    private void sendSmsCode() {
        OkHttpUtils.ResultCallback<String> callback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Log.e("存管银行短信验证码", response);
                CunGuanSmsBean getSmsCodeBean = getGson().fromJson(response, CunGuanSmsBean.class);
                // Only result 200 counts as sent; both branches show the server's message, but
                // only success records the sequence number and starts the countdown.
                if (200 == getSmsCodeBean.getResult()) {
                    ToastUtils.showShortToast(ChangeBindCarActivity.this, getSmsCodeBean.getResultMsg());
                    smsSeq = getSmsCodeBean.getSmsSeq();
                    btnChangeCode.start();
                } else {
                    ToastUtils.showShortToast(ChangeBindCarActivity.this, getSmsCodeBean.getResultMsg());
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {

            }
        };

        // The request carries the login token from ShareUtils, the typed phone, the old card
        // number and the fixed values "rebind" and "O" as smsType and smsTempType.
        List<OkHttpUtils.Param> paramsList = new ArrayList<>();
        paramsList.add(new OkHttpUtils.Param("token", ShareUtils.getString("token")));
        paramsList.add(new OkHttpUtils.Param("phone", phone));
        paramsList.add(new OkHttpUtils.Param("smsType", "rebind"));
        paramsList.add(new OkHttpUtils.Param("bankCardNo", bankNo));
        paramsList.add(new OkHttpUtils.Param("smsTempType", "O"));
        OkHttpUtils.post(Constants.sendSmsCode, callback, paramsList);
    }


}
