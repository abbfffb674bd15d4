/*
 * Shows the outcome of a shake-to-win draw in one of three panels: success, failed or no prize.
 * Both setResult overloads pick which panel is visible and, for a prize, fill in its amount, type
 * label and unit or ratio mark. They write to views assigned in onCreate, so they must be called
 * after the dialog has been created. All three buttons just dismiss it.
 */
package cn.jalvefen.dslc.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jalvefen.dslc.R;

import java.math.BigDecimal;

public class SwingDialog extends Dialog implements View.OnClickListener {
    private RelativeLayout mLlSwingSuccess; //摇一摇成功标志背景
    private LinearLayout mLlSwingFailed;
    private LinearLayout mLlSwingNoPrize; //未中奖
    private Button mBtnZero; //再次摇一摇按钮背景
    private TextView mTvMoneyUnit; //金额类型的单位
    private TextView mTvPrize;
    private TextView mTvRatio;
    private TextView mTvPrizeType; //奖励类型
    private Button mBtnPrizeSuccess;
    private Button mBtnPrizeFailed;


    public SwingDialog(Context context) {
        this(context, R.style.DialogTheme);
    }

    public SwingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_swing);

        mLlSwingSuccess = (RelativeLayout) findViewById(R.id.swing_success);
        mLlSwingFailed = (LinearLayout) findViewById(R.id.swing_failed);
        mLlSwingNoPrize = (LinearLayout) findViewById(R.id.swing_no_prize);

        mBtnZero = (Button) findViewById(R.id.btn_zero);
        mTvMoneyUnit = (TextView) findViewById(R.id.tv_moneyunit);
        mTvPrize = (TextView) findViewById(R.id.tv_prize);
        mTvRatio = (TextView) findViewById(R.id.tv_ratiomark);
        mTvPrizeType = (TextView) findViewById(R.id.tv_prizetype);
        mBtnPrizeSuccess = (Button) findViewById(R.id.btn_prize_success);
        mBtnPrizeFailed = (Button) findViewById(R.id.btn_prize_failed);
        mBtnPrizeFailed.setOnClickListener(this);
        mBtnPrizeSuccess.setOnClickListener(this);
        mBtnZero.setOnClickListener(this);
    }


    //设置摇奖结果
    public void setResult() {
        // The no-argument form shows only the failed panel, hiding the prize and no-prize panels.
        mLlSwingFailed.setVisibility(View.VISIBLE);
        mLlSwingNoPrize.setVisibility(View.GONE);
        mLlSwingSuccess.setVisibility(View.GONE);
    }

    //设置摇奖结果
    public void setResult(int prizeType, String prizeNumber) {

        // A null or empty amount becomes "0", so the parsing branches below still get a number.
        if (TextUtils.isEmpty(prizeNumber)) {
            prizeNumber = "0";
        }
        // Types 0 to 4 map to no prize, red packet, interest coupon, monkey coins and cash. Any
        // other value leaves every panel as it was.
        if (prizeType == 0) {
            noPrizeDialog();
        } else if (prizeType == 1) {
            // redPacketDialog drops the fraction, so "12.9" becomes 12, after stripping any
            // commas.
            redPacketDialog(prizeNumber);
        } else if (prizeType == 2) { //加息劵，不算金额
            addInterestDialog(prizeNumber);
        } else if (prizeType == 3) {
            mokeyDialog(prizeNumber);
        } else if (prizeType == 4) {
            cashDialog(prizeNumber);
        }
    }

    private void noPrizeDialog() {
        mLlSwingNoPrize.setVisibility(View.VISIBLE);
        mLlSwingSuccess.setVisibility(View.GONE);
        mLlSwingFailed.setVisibility(View.GONE);
    }

    /**
     * Shows the amount string unchanged, with the money unit visible and the ratio mark hidden.
     */
    private void cashDialog(String prizeNumber) {

        mLlSwingFailed.setVisibility(View.GONE);
        mLlSwingNoPrize.setVisibility(View.GONE);
        mTvRatio.setVisibility(View.GONE);
        mLlSwingSuccess.setVisibility(View.VISIBLE);
        mTvMoneyUnit.setVisibility(View.VISIBLE);
        mTvPrizeType.setText("现金");
        mTvPrize.setText(prizeNumber);

    }

    /**
     * Like the red packet branch, this strips commas and truncates, so "1,234.56" becomes 1234. A
     * string that is still not a number throws NumberFormatException. Coins show neither the unit
     * nor the ratio mark.
     */
    private void mokeyDialog(String prizeNumber) {

        mLlSwingFailed.setVisibility(View.GONE);
        mLlSwingNoPrize.setVisibility(View.GONE);
        mTvMoneyUnit.setVisibility(View.GONE);
        mLlSwingSuccess.setVisibility(View.VISIBLE);
        mTvRatio.setVisibility(View.GONE);
        mTvPrize.setText("" + new BigDecimal(prizeNumber.replace(",", "")).intValue());
        mTvPrizeType.setText("猴币");
    }

    /**
     * The only branch that shows the ratio mark. The value is displayed as given, with no parsing
     * and no money unit.
     */
    private void addInterestDialog(String prizeNumber) {

        mLlSwingFailed.setVisibility(View.GONE);
        mLlSwingNoPrize.setVisibility(View.GONE);
        mTvMoneyUnit.setVisibility(View.GONE);
        mLlSwingSuccess.setVisibility(View.VISIBLE);
        mTvRatio.setVisibility(View.VISIBLE);
        mTvPrize.setText(prizeNumber);
        mTvPrizeType.setText("加息券");
    }

    private void redPacketDialog(String prizeNumber) {
        mLlSwingFailed.setVisibility(View.GONE);
        mLlSwingNoPrize.setVisibility(View.GONE);
        mLlSwingSuccess.setVisibility(View.VISIBLE);
        mTvMoneyUnit.setVisibility(View.VISIBLE);
        mTvRatio.setVisibility(View.GONE);
        mTvPrize.setText("" + new BigDecimal(prizeNumber.replace(",", "")).intValue());
        mTvPrizeType.setText("红包");
    }

    @Override
    public void onClick(View v) {
        // Each listed button only closes the dialog; none of them reports which one was pressed.
        switch (v.getId()) {
            case R.id.btn_prize_failed:
            case R.id.btn_zero:
            case R.id.btn_prize_success:
                this.dismiss();
                break;
            default:
                break;
        }
    }
}
