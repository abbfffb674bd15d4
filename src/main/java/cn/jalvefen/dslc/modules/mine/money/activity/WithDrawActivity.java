/*
 * Lets the user enter an amount to withdraw and hands it to the CashGuiZhouView web page as a POST
 * form. The available balance arrives as the "accMoney" extra and is shown as the input hint;
 * loadData also asks the server through checkCash whether withdrawal is allowed and shows its
 * message when it is not. A TextWatcher keeps the input to two decimals, or eight characters
 * without a point, and enables the next button only while the field has text. onClick checks the
 * amount against the balance before starting the web page.
 */
package cn.jalvefen.dslc.modules.mine.money.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.BaseActivity;
import cn.jalvefen.dslc.common.base.entity.BaseEntity;
import cn.jalvefen.dslc.common.constansts.Constants;
import cn.jalvefen.dslc.common.utils.LogUtils;
import cn.jalvefen.dslc.common.utils.OkHttpUtils;
import cn.jalvefen.dslc.common.utils.ShareUtils;
import cn.jalvefen.dslc.common.utils.ToastUtils;
import cn.jalvefen.dslc.modules.mine.entity.GetAccBalaceFromChinaPnrBean;

import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 提现首页
 */

public class WithDrawActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "WithDrawActivity";

    private TextView mTvTitle;
    private TextView mTvTitleTag;
    private Button mBtNext;
    private TextView mTvDesc;

    /**
     * Balance text from the caller, possibly with thousands commas; onClick strips them before
     * parsing and treats empty or null as 0.
     */
    private String accMoney;
    private EditText mEtMoney;

    private String mResideMoney;
    private Dialog mHuiFuOpenDialog;

    private String mChinaPnrAcc;

    @Override
    protected void initVariables() {
        super.initVariables();

        accMoney = getIntent().getStringExtra("accMoney");
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_with_draw);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitleTag = (TextView) findViewById(R.id.tv_title_tag);
        mBtNext = (Button) findViewById(R.id.bt_next);
        mEtMoney = (EditText) findViewById(R.id.et_cash_money);
        mTvDesc = (TextView) findViewById(R.id.desc);

        mEtMoney.addTextChangedListener(mTextWatcher);
    }

    @Override
    protected void loadData() {
        super.loadData();
        mTvTitle.setText("提现");
        mTvTitleTag.setVisibility(View.INVISIBLE);
        mBtNext.setOnClickListener(this);

        // An empty extra shows 0.00 as the available amount.
        if ("".equals(accMoney)) {
            mEtMoney.setHint("可提现0.00元");
        } else {
            mEtMoney.setHint("可提现" + accMoney + "元");
        }

        checkCash();
    }

    @Override
    public void onClick(View v) {
        String moneyValue = mEtMoney.getText().toString().trim();
        switch (v.getId()) {
            case R.id.bt_next:
                // A lone "." passes the watcher but is not a number, so it is rejected with the
                // same message as empty input.
                if (TextUtils.isEmpty(moneyValue) || ".".equals(moneyValue)) {
                    ToastUtils.showShortCenterToast(this, "请输入提现金额");
                } else {
                    // Example: accMoney "1,050.00" parses to 1050; withdrawing 1000 leaves 50 and
                    // is refused, while 950 leaves 100 and 1050 leaves 0, both accepted.
                    double resideMoney = Double.parseDouble((TextUtils.isEmpty(this.accMoney) ? "0" : this.accMoney.replace(",", "")));
                    double withMoney = Double.parseDouble(moneyValue);
                    double res = resideMoney - withMoney;

                    if (res >= 0) {
                        // What remains must be either zero or at least 100; amounts above the
                        // balance are refused in the outer else.
                        if (res < 100 && res != 0) {
                            ToastUtils.showShortCenterToast(this, "账户余额不能小于100，或者将剩余金额全部提现");
                        } else {
                            Intent intent = new Intent(this, CashGuiZhouView.class);
                            intent.putExtra("url", Constants.userCarsh);
                            // withMoney is a double, so a typed "100" is sent as transAmt=100.0.
                            String params = "token=" + ShareUtils.getString("token") + "&" + "transAmt=" + withMoney + "&clientType=android";
                            intent.putExtra("params", params);
                            startActivity(intent);

                        }
                    } else {
                        ToastUtils.showShortCenterToast(this, "余额不足");
                    }
                }
                break;
        }
    }

    /**
     * 获取提现信息
     */
    private void getAccBalaceFromChinaPnr() {
        OkHttpUtils.ResultCallback<String> resultCallback =
                new OkHttpUtils.ResultCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.d("WithDrawActivity--getAccBalaceFromChinaPnr", response);
                        GetAccBalaceFromChinaPnrBean GetAccBalaceFromChinaPnrBean = getGson().fromJson(response, GetAccBalaceFromChinaPnrBean.class);
                        if (200 == GetAccBalaceFromChinaPnrBean.getResult()) {
                            if (GetAccBalaceFromChinaPnrBean.getAcctBalance() != null) {
                                mResideMoney = GetAccBalaceFromChinaPnrBean.getAcctBalance();
                                //本次最多可提现
                                mEtMoney.setHint("本次最多可提现" + GetAccBalaceFromChinaPnrBean.getAvlBalance()
                                        .replace(",", "").trim() + "元");
                            } else {
                                mEtMoney.setHint("本次最多可提现0.00元");
                            }
                        }
                    }
                    @Override
                    public void onFailure(Request request, Exception e) {

                    }
                };

        List<OkHttpUtils.Param> paramList = new ArrayList<>();
        OkHttpUtils.Param tokenValue = new OkHttpUtils.Param("token", ShareUtils.getString("token"));
        paramList.add(tokenValue);

        OkHttpUtils.post(Constants.getAccBalaceFromChinaPnr, resultCallback, paramList);
    }

    private void checkCash() {
        OkHttpUtils.ResultCallback<String> resultCallback =
                new OkHttpUtils.ResultCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.d("WithDrawActivity--checkCash", response);
                        BaseEntity checkCashBean = getGson().fromJson(response, BaseEntity.class);
                        // Only a non-200 result writes to the description; success and network
                        // failure leave the layout's text.
                        if (200 != checkCashBean.getResult()) {
                            mTvDesc.setText(checkCashBean.getResultMsg());
                        }
                    }

                    @Override
                    public void onFailure(Request request, Exception e) {

                    }
                };

        List<OkHttpUtils.Param> paramList = new ArrayList<>();
        OkHttpUtils.Param tokenValue = new OkHttpUtils.Param("token", ShareUtils.getString("token"));
        paramList.add(tokenValue);

        OkHttpUtils.post(Constants.checkCash, resultCallback, paramList);
    }

    /**
     * Cursor positions and the latest text, shared with mTextWatcher so it can undo an over-long
     * entry.
     */
    private int editStart;
    private int editEnd;
    private CharSequence temp;

    TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Calling setText here fires this watcher again; the second pass finds the text within
            // limits, so it stops there.
            editStart = mEtMoney.getSelectionStart();
            editEnd = mEtMoney.getSelectionEnd();
            String withdraw_money = mEtMoney.getText().toString();
            if (!TextUtils.isEmpty(withdraw_money)) {
                if (withdraw_money.contains(".")) {
                    int point_index = withdraw_money.indexOf('.');
                    // Example: "12.345" has point_index 2 and three digits after it, so it is cut
                    // to "12.34" and the cursor moves to the end.
                    if (withdraw_money.length() - 1 - point_index > 2) {
                        withdraw_money = withdraw_money.substring(0, point_index + 3);
                        mEtMoney.setText(withdraw_money);
                        mEtMoney.setSelection(withdraw_money.length());
                    }
                } else {
                    // The 8-character cap applies only while no point is present; typing a ninth
                    // digit with the cursor at 9 deletes range 8 to 9 and puts the cursor back at
                    // 8.
                    if (temp.length() > 8) {
                        s.delete(editStart - 1, editEnd);
                        int tempSelection = editStart - 1;
                        mEtMoney.setText(s);
                        mEtMoney.setSelection(tempSelection);
                    }
                }
                // Any non-empty text, even ".", enables the button; onClick does the value checks.
                mBtNext.setEnabled(true);
                mBtNext.setBackground(getResources().getDrawable(R.drawable.shape_product_invest_btn_bg));
            } else {
                mBtNext.setEnabled(false);
                mBtNext.setBackground(getResources().getDrawable(R.drawable.shape_no_data_btn_bg));
            }
        }
    };
}
