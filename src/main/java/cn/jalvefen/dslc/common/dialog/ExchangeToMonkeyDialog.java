/*
 * Asks the user to confirm converting points into monkey coins. showDialog fills in the point
 * count, the whole coins those points buy and the ratio label, and stores the points. The exchange
 * button then reports those points to the registered listener and dismisses, while the close icon
 * only dismisses.
 */
package cn.jalvefen.dslc.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jalvefen.dslc.R;

public class ExchangeToMonkeyDialog extends Dialog implements View.OnClickListener {

    private TextView mTvIntegral;
    private ImageView mIvClose;
    private Button mBtnExchangeMonkey;
    private TextView mTvMonkey;
    private TextView mTvExchangeRatio;
    /**
     * Stays 0 until showDialog runs, so confirming before that reports "0".
     */
    private int intergral = 0;
    private ExchangeMokenyListener listener;

    public ExchangeToMonkeyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public ExchangeToMonkeyDialog(Context context) {
        this(context, R.style.DialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exchange_to_monkey_dialog);
        mIvClose = (ImageView) findViewById(R.id.iv_close);
        mTvIntegral = (TextView) findViewById(R.id.tv_integral);
        mBtnExchangeMonkey = (Button) findViewById(R.id.btn_exchangemonkey);
        mTvMonkey = (TextView) findViewById(R.id.tv_monkey);
        mTvExchangeRatio = (TextView) findViewById(R.id.tv_exchange_ratio);
        mIvClose.setOnClickListener(this);
        mBtnExchangeMonkey.setOnClickListener(this);
    }

    /**
     * Writes to views assigned in onCreate, so it must run after the dialog has been created, for
     * example after show(). Integer division drops the remainder: 250 points at ratio 100 show 2
     * coins, and a ratio of 0 throws ArithmeticException.
     */
    public void showDialog(int intergral,int ratio) {
        this.intergral = intergral;
        mTvIntegral.setText(String.valueOf(intergral) +"个");
        mTvMonkey.setText(""+intergral/ratio);
        mTvExchangeRatio.setText(ratio+":1");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                this.dismiss();
                break;
            case R.id.btn_exchangemonkey:
                if (listener != null) {
                    // Sends the full point count, not the converted coin count.
                    listener.exchangeMonkey(String.valueOf(intergral));
                }
                this.dismiss();
                break;
            default:
                break;
        }
    }

    public interface ExchangeMokenyListener {
        void exchangeMonkey(String integal);
    }

    public void setOnExchangeMokenyListener(ExchangeMokenyListener listener) {
        this.listener = listener;
    }
}
