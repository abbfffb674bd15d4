/*
 * Shows a themed dialog whose layout is inflated in onCreate; setNumber fills in its text, and the
 * OK button dismisses it.
 */
package cn.jalvefen.dslc.modules.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.jalvefen.dslc.R;

/**
 * 每日签到成功弹框：显示本次签到获得的猴币数
 */
public class SignDialog extends Dialog implements View.OnClickListener {

    private TextView mTvNumber;

    public SignDialog(Context context) {
        // The one-argument form uses R.style.DialogTheme by default.
        this(context, R.style.DialogTheme);
    }

    public SignDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sign);
        mTvNumber = (TextView) findViewById(R.id.tv_sign_number);
        Button mBtnOk = (Button) findViewById(R.id.btn_sign_ok);
        mBtnOk.setOnClickListener(this);
    }

    /**
     * 视图在 onCreate 中取得，需在 show() 之后调用
     */
    public void setNumber(String number) {
        // For "5" this shows 获得5个猴币; the argument is inserted as given, so null shows as "null".
        mTvNumber.setText("获得" + number + "个猴币");
    }

    @Override
    public void onClick(View v) {
        // Only the OK button registers this listener, so any click here closes the dialog.
        dismiss();
    }
}
