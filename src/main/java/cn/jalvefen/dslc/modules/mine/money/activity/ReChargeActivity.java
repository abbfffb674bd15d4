/*
 * Lets the user recharge an account: it shows the bound bank card, requests an SMS code for the
 * bank-reserved phone and hands the amount, code and SMS sequence to a web-view activity. loadData
 * fetches the card list and wires the buttons. The card number it decodes is masked for display
 * and also kept in cardAccount for the change-binding screen. sendSmsCode stores the server's
 * smsSeq, which the Next button later sends with the code, so a complete request needs a code to
 * be requested first. Two text watchers keep Next enabled only while both the amount and code
 * fields are non-empty.
 */
package cn.jalvefen.dslc.modules.mine.money.activity;

import android.app.Dialog;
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
import cn.jalvefen.dslc.common.utils.DslcDES;
import cn.jalvefen.dslc.common.utils.OkHttpUtils;
import cn.jalvefen.dslc.common.utils.ShareUtils;
import cn.jalvefen.dslc.common.utils.ToastUtils;
import cn.jalvefen.dslc.modules.bankcard.activity.ChangeBindCarActivity;
import cn.jalvefen.dslc.modules.bankcard.entity.BankCardBean;
import cn.jalvefen.dslc.modules.bankcard.entity.BankCardResponse;
import cn.jalvefen.dslc.modules.mine.money.entity.CunGuanSmsBean;
import cn.jalvefen.dslc.modules.register.ui.LoginCountDown;

import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class ReChargeActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "ReChargeActivity";
    private TextView mTvTitle;
    private TextView mTvTitleTag;
    private Button mBtNext;
    private EditText mEtMoney;
    private String moneyValue;
    private LoginCountDown btnCheckCode;
    private EditText etPhone;
    private EditText etYanZhengCode;
    private String phoneValue;
    private String code;
    /**
     * Decoded number of the first bound card. It stays null until the card list loads with at
     * least one card, and the change-binding tap checks it.
     */
    private String cardAccount;
    private Dialog mHuiFuOpenDialog;
    private String mChinaPnrAcc;
    private TextView tvBankCard;
    private TextView tvChangeBind;
    /**
     * Sequence id returned by a successful SMS request. Before one succeeds it is null, and string
     * concatenation then puts the text null into the recharge parameters.
     */
    private String smsSeq;

    /**
     * Watches the amount field. The watcher on the code field applies the same rule, so the button
     * state is right whichever field changed last.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // s is the amount text after the change; the code field is read as it stands now.
            if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(etYanZhengCode.getText().toString())) {
                mBtNext.setEnabled(true);
                mBtNext.setBackground(getResources().getDrawable(R.drawable.shape_product_invest_btn_bg));
            } else {
                mBtNext.setEnabled(false);
                mBtNext.setBackground(getResources().getDrawable(R.drawable.shape_no_data_btn_bg));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    /**
     * Page sent with the card-list request. It is replaced by the page the server reports.
     */
    private int curPage = 1;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_re_charge);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitleTag = (TextView) findViewById(R.id.tv_title_tag);
        mBtNext = (Button) findViewById(R.id.bt_next);
        mEtMoney = (EditText) findViewById(R.id.et_money);

        etPhone = (EditText) findViewById(R.id.et_phone);
        etYanZhengCode = (EditText) findViewById(R.id.et_yanzheng_code);
        btnCheckCode = (LoginCountDown) findViewById(R.id.btn_checkcode);

        tvBankCard = (TextView) findViewById(R.id.tv_bankCard);
        tvChangeBind = (TextView) findViewById(R.id.tv_change_bind);
        // Both watchers recompute the button state from both fields, so they must stay in step if
        // the enabling rule changes.
        mEtMoney.addTextChangedListener(mTextWatcher);
        etYanZhengCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!TextUtils.isEmpty(charSequence) && !TextUtils.isEmpty(mEtMoney.getText().toString())) {
                    mBtNext.setEnabled(true);
                    mBtNext.setBackground(getResources().getDrawable(R.drawable.shape_product_invest_btn_bg));
                } else {
                    mBtNext.setEnabled(false);
                    mBtNext.setBackground(getResources().getDrawable(R.drawable.shape_no_data_btn_bg));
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
        // Starts the card fetch. Until a card is loaded, cardAccount stays null and the
        // change-binding tap shows the empty-card-number toast.
        getUserBankCardList();
        mTvTitle.setText("充值");
        mTvTitleTag.setVisibility(View.INVISIBLE);
        mBtNext.setOnClickListener(this);
        btnCheckCode.setOnClickListener(this);
        tvChangeBind.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Both fields are read on every tap, even for buttons that do not use them. Trimming means
        // a value of only spaces reaches the checks as empty.
        moneyValue = mEtMoney.getText().toString().trim();
        code = etYanZhengCode.getText().toString().trim();

        switch (view.getId()) {
            case R.id.bt_next:
                // Minimum recharge is 100 yuan. Text that is not a number, such as a lone ".",
                // is treated as below the minimum, since the enabled button only ensures the
                // field is non-empty.
                double amount;
                try {
                    amount = Double.parseDouble(moneyValue);
                } catch (NumberFormatException e) {
                    amount = 0;
                }
                if (amount < 100.00) {
                    ToastUtils.showShortCenterToast(this, "充值金额最小为100元");
                } else {
                    // The recharge itself is carried out in RechargeGuiZhouView. It receives the
                    // endpoint and a query string built from the token, the amount as typed, the
                    // SMS code, smsSeq and the client type.
                    Intent intent = new Intent(this, RechargeGuiZhouView.class);
                    intent.putExtra("url", Constants.recharge);
                    String params = "token=" + ShareUtils.getString("token") + "&transAmt="
                            + moneyValue + "&smsCode=" + code + "&smsSeq=" + smsSeq + "&clientType=android";
                    intent.putExtra("params", params);
                    startActivity(intent);
                }
                break;
            case R.id.tv_change_bind:
                // cardAccount is set only by a successful card-list reply that has at least one
                // card.
                if (TextUtils.isEmpty(cardAccount)) {
                    ToastUtils.showShortToast(this, "银行卡号不能为空");
                    return;
                }
                Intent intent = new Intent(this, ChangeBindCarActivity.class);
                intent.putExtra("bankNo", cardAccount);
                startActivity(intent);
                break;
            case R.id.btn_checkcode:
                // Only the phone is checked here. sendSmsCode sends it with smsType recharge and
                // an empty bankCardNo.
                phoneValue = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phoneValue)) {
                    ToastUtils.showShortToast(this, "请输入银行预留手机号码");
                    return;
                }
                sendSmsCode(phoneValue);
                break;
        }
    }

    private void sendSmsCode(String phoneValue) {

        OkHttpUtils.ResultCallback<String> callback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Log.e("存管银行短信验证码", response);
                CunGuanSmsBean getSmsCodeBean = getGson().fromJson(response, CunGuanSmsBean.class);
                // On 200 the sequence id is kept for the Next step and the countdown button
                // starts. The server's message is shown in both cases.
                if (200 == getSmsCodeBean.getResult()) {
                    ToastUtils.showShortToast(ReChargeActivity.this, getSmsCodeBean.getResultMsg());
                    smsSeq = getSmsCodeBean.getSmsSeq();
                    btnCheckCode.start();
                } else {
                    ToastUtils.showShortToast(ReChargeActivity.this, getSmsCodeBean.getResultMsg());
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {

            }
        };

        List<OkHttpUtils.Param> paramsList = new ArrayList<OkHttpUtils.Param>();
        OkHttpUtils.Param param1 = new OkHttpUtils.Param("token", ShareUtils.getString("token"));
        OkHttpUtils.Param param2 = new OkHttpUtils.Param("phone", phoneValue);
        OkHttpUtils.Param param3 = new OkHttpUtils.Param("smsType", "recharge");
        OkHttpUtils.Param param4 = new OkHttpUtils.Param("bankCardNo", "");
        paramsList.add(param1);
        paramsList.add(param2);
        paramsList.add(param3);
        paramsList.add(param4);
        OkHttpUtils.post(Constants.sendSmsCode, callback, paramsList);
    }

    private void getUserBankCardList() {
        OkHttpUtils.ResultCallback<String> loadBankList = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Log.e("获取绑定银行卡信息", response);
                BankCardResponse getUserBankCardList = getGson().fromJson(response, BankCardResponse.class);
                if (200 == getUserBankCardList.getResult()) {
                    // Stores the page the server reports, which any later card-list request will
                    // send.
                    curPage = getUserBankCardList.getCurrPage();
                    // With no cards, cardAccount stays null and the card label is left unchanged.
                    if (getUserBankCardList.getBankCard().isEmpty()) {
                        return;
                    }
                    // The card number arrives encoded and is decoded with DslcDES. Only the first
                    // card in the list is used.
                    cardAccount = DslcDES.decode(((BankCardBean) getUserBankCardList.getBankCard().get(0)).getCardAcc());
                    // Keeps only the first three and last four characters, so the number needs at
                    // least four. For example, 6222021234567890 becomes 622 **** **** **** 7890.
                    tvBankCard.setText(cardAccount.substring(0, 3) + " **** **** **** " + cardAccount.substring(cardAccount.length() - 4));
                }

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }
        };

        List<OkHttpUtils.Param> paramList = new ArrayList<OkHttpUtils.Param>();
        OkHttpUtils.Param param1 = new OkHttpUtils.Param("curPage", "" + curPage);
        OkHttpUtils.Param param2 = new OkHttpUtils.Param("token", ShareUtils.getString("token"));
        paramList.add(param1);
        paramList.add(param2);
        OkHttpUtils.post(Constants.getUserBankCardList, loadBankList, paramList);
    }
}
