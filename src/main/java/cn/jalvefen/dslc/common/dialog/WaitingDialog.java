/*
 * Shows a themed notice dialog from the common waiting layout; its only wired control, the OK
 * button, dismisses it.
 */
package cn.jalvefen.dslc.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import cn.jalvefen.dslc.R;

/**
 * 功能暂未开放（敬请期待）提示框
 */
public class WaitingDialog extends Dialog {

    public WaitingDialog(Context context) {
        super(context, R.style.DialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_waiting_common);
        // The button exists only after setContentView above, so this lookup must come after it;
        // tapping the button closes the dialog.
        findViewById(R.id.bt_waiting_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
