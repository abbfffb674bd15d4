/*
 * Shows a modal loading dialog with the app's dialog theme and the common loading layout; touches
 * outside the dialog do not close it.
 */
package cn.jalvefen.dslc.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import cn.jalvefen.dslc.R;

/**
 * 加载中对话框
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.DialogTheme);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading_common);
    }
}
