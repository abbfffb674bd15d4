/*
 * Offers a hotline dial action in a dialog. The close icon only dismisses, while the dial button
 * passes the fixed phoneNum to the listener set through setDialListener and then dismisses.
 * Placing the call is left to that listener.
 */
package cn.jalvefen.dslc.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.jalvefen.dslc.R;

public class DialhotlineDialog extends Dialog implements View.OnClickListener {

    private ImageView Iv_close;
    private Button mBtnDial;
    private dialHotLineListener listener;

    private String phoneNum ="4001234567";
    public DialhotlineDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public DialhotlineDialog(Context context) {
        this(context,R.style.DialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_about_dslc_service_hotline);
        Iv_close = (ImageView) findViewById(R.id.iv_close);
        mBtnDial = (Button) findViewById(R.id.btn_dial);
        Iv_close.setOnClickListener(this);
        mBtnDial.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                this.dismiss();
                break;
            case R.id.btn_dial:
                // With no listener registered, the dial button still closes the dialog, but
                // nothing else happens.
                if (listener != null) {
                    listener.dialHotLine(phoneNum);
                }
                this.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Implemented by the caller to act on the number; it receives the string exactly as stored in
     * phoneNum.
     */
    public interface dialHotLineListener {
        void dialHotLine(String phone);
    }

    public void setDialListener(dialHotLineListener listener) {
        this.listener = listener;
    }
}
