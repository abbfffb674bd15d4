/*
 * Estimates investment income as the user types an amount. calIncomeDailog stores the two yields,
 * the yield string and the period, and it must run before onCreate, which reads them to fill the
 * labels and parse the numbers once. After that, each text change recomputes the profit from the
 * stored doubles and writes it, truncated to two decimals, into the profit label. The close icon
 * dismisses the dialog.
 */
package cn.jalvefen.dslc.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.ui.ClearEditText;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;

public class CalprofitDialog extends Dialog {

    private ClearEditText mEtInvestCash;

    private TextView mTvAnnualYield;
    private TextView mTvActAnnualYield;
    private TextView mTvPeriod;
    private TextView mTvProfit;


    private String annualYield;
    private String period;

    private double annualYieldDouble;
    private double periodDouble;

    private BigDecimal baseAnnualYield;
    private BigDecimal actAnnualYield;

    public CalprofitDialog(Context context) {
        this(context, R.style.DialogTheme);
    }

    public CalprofitDialog(Context context,int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_product_detail_calincome);
        
        mTvAnnualYield = (TextView) findViewById(R.id.tv_productAnnualYield);
        mTvActAnnualYield = (TextView) findViewById(R.id.tv_actAnnualYield);
        mTvPeriod = (TextView) findViewById(R.id.tv_productPeriod);
        mEtInvestCash = (ClearEditText) findViewById(R.id.et_investcash);
        mTvProfit = (TextView) findViewById(R.id.tv_profit);

        mTvAnnualYield.setText(String.valueOf(baseAnnualYield));
        // An extra yield of zero or below hides its label. A positive one is truncated to one
        // decimal by rounding mode 1 (ROUND_DOWN), so 1.25 shows as "+1.2%".
        if (actAnnualYield.doubleValue() > 0) {
            mTvActAnnualYield.setVisibility(View.VISIBLE);
            mTvActAnnualYield.setText("+" + actAnnualYield.setScale(1, 1) + "%");
        } else {
            mTvActAnnualYield.setVisibility(View.GONE);
        }
        mTvPeriod.setText(period);

        // Parsed once here, so annualYield and period must be numeric strings; parseDouble throws
        // on anything else, and creation then fails.
        annualYieldDouble = Double.parseDouble(annualYield);
        periodDouble = Double.parseDouble(period);

        mEtInvestCash.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                // Reads the field's current text rather than the callback arguments and trims it,
                // so space-only input counts as empty.
                String mInvestCash = mEtInvestCash.getText().toString().trim();
                if (mInvestCash.length() <= 0) {
                    //估算收益
                    mTvProfit.setText("0.00");
                } else {
                    double mInvestCashDouble;
                    try {
                        // Input that is not a number, such as a lone ".", shows 0.00 instead of
                        // throwing.
                        mInvestCashDouble = Double.parseDouble(mInvestCash);
                    } catch (NumberFormatException e) {
                        mTvProfit.setText("0.00");
                        return;
                    }
                    // The divisor 36500 is 365 × 100. For example, yield 6, amount 10000 and
                    // period 30 give 1800000 / 36500 = 49.315…, which the formatter cuts to 49.31.
                    double profitDouble = annualYieldDouble * mInvestCashDouble * periodDouble / 36500.0;
                    // The default-locale instance sets no minimum fraction digits, so a whole
                    // result prints without decimals (50 rather than 50.00), and the decimal
                    // separator follows the device locale.
                    NumberFormat nf = NumberFormat.getInstance();
                    // 设置保留多少位小数
                    nf.setRoundingMode(RoundingMode.DOWN);
                    nf.setGroupingUsed(false);
                    nf.setMaximumFractionDigits(2);
                    // 取得返回结果
                    mTvProfit.setText(nf.format(profitDouble));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }

        });
        //关闭窗口
        ImageView Iv_close = (ImageView) findViewById(R.id.iv_close);
        Iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Only stores the values. Call it before the dialog is first shown, since onCreate reads all
     * four fields.
     */
    public void calIncomeDailog(BigDecimal baseAnnualYield,BigDecimal actAnnualYield,String annualYield, String period) {
        this.annualYield = annualYield;
        this.period = period;

        this.baseAnnualYield = baseAnnualYield;
        this.actAnnualYield = actAnnualYield;
    }
}
