/*
 * Shows an image in a dialog that closes when the image is tapped. onCreate inflates the layout,
 * sets the window animation style and wires the click. setData then hands a string to
 * ImageLoaderUtils to load into that image. Because bgIv is assigned only in onCreate, setData
 * needs the dialog to have been created first, for example after show().
 */
package cn.jalvefen.dslc.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.utils.ImageLoaderUtils;

public class ActionDialog extends Dialog {

    private ImageView bgIv;

    public ActionDialog(Context context) {
        this(context, R.style.DialogTheme);
    }

    public ActionDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_action);
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);

        bgIv = (ImageView) findViewById(R.id.iv_bg);

        bgIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ActionDialog.this.dismiss();
            }

        });
    }

    public void setData(String data) {
        ImageLoaderUtils.display(getContext(),data,bgIv);
    }
}
