/*
 * Collects a name and a card number and passes them on to HuiFuActivity. When the launching intent
 * carries neither username nor usercardNumber, both fields are editable and the user types them.
 * Otherwise both fields are locked and filled with the values decoded by DslcDES.decode. loadData
 * may post a bank card query; a successful reply stores the decoded account of the first card in
 * cardAccount and a display name derived from its bank code in bankName. onClick forwards those
 * two values to the next screen only when isBindCard is 2, and initViews and loadData rely on the
 * extras that initVariables has already read.
 */
package cn.jalvefen.dslc.common.base.activity;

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
import cn.jalvefen.dslc.common.constansts.Constants;
import cn.jalvefen.dslc.common.utils.DslcDES;
import cn.jalvefen.dslc.common.utils.OkHttpUtils;
import cn.jalvefen.dslc.common.utils.ShareUtils;
import cn.jalvefen.dslc.modules.bankcard.entity.BankCardBean;
import cn.jalvefen.dslc.modules.bankcard.entity.BankCardResponse;

import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定用户身份信息
 */

public class NameAndCardActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvTitle;
    private TextView mTvTitleTag;
    private EditText etName, etShengFenNumber;
    private Button btnNextBu;
    /**
     * Encoded values from the launching intent. If both are empty, the user enters the data by
     * hand; if either is present, the fields are locked and prefilled.
     */
    private String username, usercardNumber;
    /**
     * Holds -1 when the extra is absent. Only the value 2 changes behaviour: it triggers the card
     * query and adds the bank fields to the next screen.
     */
    private int isBindCard;
    /**
     * Page number sent with the card query; a reply with result 200 overwrites it with currPage.
     */
    private int curPage = 1;
    /**
     * Set only by a card query that returns result 200 with at least one card; otherwise it stays
     * null and is forwarded as null by onClick.
     */
    private String cardAccount;
    private String bankName;

    @Override
    protected void initVariables() {
        super.initVariables();
        Intent intent = getIntent();
        if (intent != null) {
            username = intent.getStringExtra("username");
            usercardNumber = intent.getStringExtra("usercardNumber");
            // A missing extra gives -1, which takes the same path as any value other than 2.
            isBindCard = intent.getIntExtra("isBindCard", -1);
        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_name_and_card);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitleTag = (TextView) findViewById(R.id.tv_title_tag);
        etName = (EditText) findViewById(R.id.et_name);
        etShengFenNumber = (EditText) findViewById(R.id.et_shengfen_number);
        btnNextBu = (Button) findViewById(R.id.btn_next_bu);
        // Both extras empty means manual entry. The button keeps its layout state until a watcher
        // below changes it.
        if (TextUtils.isEmpty(username) && TextUtils.isEmpty(usercardNumber)) {
            etName.setEnabled(true);
            etShengFenNumber.setEnabled(true);
        } else {
            // If either extra is present, the fields are locked, so their text can only come from
            // the decoded intent values.
            etName.setEnabled(false);
            etShengFenNumber.setEnabled(false);
            // Both branches prefill the fields the same way and enable the button, because both
            // fields now hold text.
            if (isBindCard == 2) {
                etName.setText(DslcDES.decode(username));
                etShengFenNumber.setText(DslcDES.decode(usercardNumber));
                btnNextBu.setEnabled(true);
                btnNextBu.setBackground(getResources().getDrawable(R.drawable.shape_product_invest_btn_bg));
            } else {
                etName.setText(DslcDES.decode(username));
                etShengFenNumber.setText(DslcDES.decode(usercardNumber));
                btnNextBu.setEnabled(true);
                btnNextBu.setBackground(getResources().getDrawable(R.drawable.shape_product_invest_btn_bg));
            }
        }
        // The watchers are attached after the prefill above, so those setText calls do not reach
        // them. Each watcher enables the button only when both fields are non-empty. For example,
        // clearing the name disables the button and switches it to the other background.
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // charSequence is the new name text; the card field is read directly, because this
                // watcher only sees the name.
                if (!TextUtils.isEmpty(charSequence) && !TextUtils.isEmpty(etShengFenNumber.getText().toString())) {
                    btnNextBu.setEnabled(true);
                    btnNextBu.setBackground(getResources().getDrawable(R.drawable.shape_product_invest_btn_bg));
                } else {
                    btnNextBu.setEnabled(false);
                    btnNextBu.setBackground(getResources().getDrawable(R.drawable.shape_no_data_btn_bg));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        etShengFenNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // This is the mirror of the name watcher, so the new card text is checked together
                // with the current name.
                if (!TextUtils.isEmpty(charSequence) && !TextUtils.isEmpty(etName.getText().toString())) {
                    btnNextBu.setEnabled(true);
                    btnNextBu.setBackground(getResources().getDrawable(R.drawable.shape_product_invest_btn_bg));
                } else {
                    btnNextBu.setEnabled(false);
                    btnNextBu.setBackground(getResources().getDrawable(R.drawable.shape_no_data_btn_bg));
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
        mTvTitle.setText("开通银行存管");
        mTvTitleTag.setVisibility(View.INVISIBLE);
        btnNextBu.setOnClickListener(this);
        // The query runs when at least one extra is present and either one of them is missing or
        // isBindCard is 2. With both extras present and isBindCard 1, no query is sent; with only
        // username present, it is sent.
        if (!TextUtils.isEmpty(username) || !TextUtils.isEmpty(usercardNumber)) {
            if (TextUtils.isEmpty(username) || TextUtils.isEmpty(usercardNumber) || isBindCard == 2) {
                getUserBankCardList();
            }
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next_bu:
                // Both fields are checked again here, since a prefilled value may be empty while
                // the button was still enabled during prefill.
                if (!TextUtils.isEmpty(etName.getText()) && !TextUtils.isEmpty(etShengFenNumber.getText())) {
                    // The name and card number are always forwarded trimmed. Only the branch with
                    // extras present and isBindCard equal to 2 adds banknumber and namebank, which
                    // remain null if the query has not set them.
                    if (TextUtils.isEmpty(username) && TextUtils.isEmpty(usercardNumber)) {
                        Intent intent = new Intent(NameAndCardActivity.this, HuiFuActivity.class);
                        intent.putExtra("name", etName.getText().toString().trim());
                        intent.putExtra("cardNumber", etShengFenNumber.getText().toString().trim());
                        startActivity(intent);
                    } else {
                        if (isBindCard == 2) {
                            Intent intent = new Intent(NameAndCardActivity.this, HuiFuActivity.class);
                            intent.putExtra("name", etName.getText().toString().trim());
                            intent.putExtra("cardNumber", etShengFenNumber.getText().toString().trim());
                            intent.putExtra("banknumber", cardAccount);
                            intent.putExtra("namebank", bankName);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(NameAndCardActivity.this, HuiFuActivity.class);
                            intent.putExtra("name", etName.getText().toString().trim());
                            intent.putExtra("cardNumber", etShengFenNumber.getText().toString().trim());
                            startActivity(intent);
                        }
                    }
                }
                break;
        }
    }

    /**
     * 此时查询银行卡信息只是为了获取银行卡号和银行名称
     */
    private void getUserBankCardList() {
        OkHttpUtils.ResultCallback<String> userBankCardListCallBack = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Log.e("查询银行信息", response);
                // The raw reply is logged and then parsed with the Gson instance supplied by the
                // base activity.
                BankCardResponse bankCardResponse = getGson().fromJson(response, BankCardResponse.class);
                // Only result 200 is handled. Any other result, and onFailure, leave cardAccount
                // and bankName as they were.
                if (200 == bankCardResponse.getResult()) {
                    curPage = bankCardResponse.getCurrPage();
                    // An empty card list returns before anything is stored, so both bank fields
                    // stay unset.
                    if (bankCardResponse.getBankCard().isEmpty()) {
                        return;
                    }
                    // Only the first card in the list is used; its account is decoded with
                    // DslcDES.decode before storing.
                    cardAccount = DslcDES.decode(((BankCardBean) bankCardResponse.getBankCard().get(0)).getCardAcc());
                    // Each known bank code maps to a fixed display name. Any unmatched code falls
                    // through to default, which stores the same name as the "BOC" case.
                    switch (((BankCardBean) bankCardResponse.getBankCard().get(0)).getBankCode()) {
                        case "ABC":
                            bankName = "农业银行";
                            break;
                        case "BCCB":
                            bankName = "北京银行";
                            break;
                        case "BJRCB":
                            bankName = "北京农业商业银行";
                            break;
                        case "BOC":
                            bankName = "中国银行";
                            break;
                        case "BOCOM":
                            bankName = "交通银行";
                            break;
                        case "CMB":
                            bankName = "招商银行";
                            break;
                        case "CMBC":
                            bankName = "民生银行";
                            break;
                        case "BOS":
                            bankName = "上海银行";
                            break;
                        case "CBHB":
                            bankName = "渤海银行";
                            break;
                        case "CCB":
                            bankName = "建设银行";
                            break;
                        case "CEB":
                            bankName = "光大银行";
                            break;
                        case "CIB":
                            bankName = "兴业银行";
                            break;
                        case "CITIC":
                            bankName = "中信银行";
                            break;
                        case "CZB":
                            bankName = "浙商银行";
                            break;
                        case "GDB":
                            bankName = "广发银行";
                            break;
                        case "HKBEA":
                            bankName = "东亚银行";
                            break;
                        case "HXB":
                            bankName = "华夏银行";
                            break;
                        case "HZCB":
                            bankName = "杭州银行";
                            break;
                        case "ICBC":
                            bankName = "工商银行";
                            break;
                        case "NJCB":
                            bankName = "南京银行";
                            break;
                        case "PINGAN":
                            bankName = "平安银行";
                            break;
                        case "PSBC":
                            bankName = "储蓄银行";
                            break;
                        case "SDB":
                            bankName = "深发银行";
                            break;
                        case "SPDB":
                            bankName = "浦发银行";
                            break;
                        case "SRCB":
                            bankName = "上海农业商业银行";
                            break;
                        default:
                            bankName = "中国银行";
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }
        };
        List<OkHttpUtils.Param> params = new ArrayList<>();
        // The page is sent as a string, so a curPage of 1 is sent as "1". The token comes from
        // ShareUtils storage.
        OkHttpUtils.Param param1 = new OkHttpUtils.Param("curPage", curPage + "");
        OkHttpUtils.Param param2 = new OkHttpUtils.Param("token", ShareUtils.getString("token"));
        params.add(param1);
        params.add(param2);
        // The reply is delivered through userBankCardListCallBack, which is the only place that
        // sets cardAccount and bankName.
        OkHttpUtils.post(Constants.getUserBankCardList, userBankCardListCallBack, params);
    }
}
