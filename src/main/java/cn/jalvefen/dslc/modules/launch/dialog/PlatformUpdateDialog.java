/*
 * Dialog that shows a description from a VersionBean's version remark. Its text view is looked up
 * in onCreate, so setDesc and setData only work once the dialog has been shown.
 */
package cn.jalvefen.dslc.modules.launch.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.modules.launch.entity.VersionBean;

/**
 * 平台维护
 */
public class PlatformUpdateDialog extends Dialog {

    private TextView platformDesc;

    public PlatformUpdateDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public PlatformUpdateDialog(Context context) {
        this(context, R.style.DialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_platform_update);

        Window w = getWindow();
        // Offsets the window 80 pixels from its gravity position, moving it upward for a centred
        // dialog.
        w.getAttributes().y = -80;
        platformDesc = (TextView) findViewById(R.id.tv_platform_desc);
    }

    /**
     * Precondition: onCreate must have run, or platformDesc is still null.
     */
    public void setDesc(String desc){
        platformDesc.setText(desc);
    }

    public void setData(VersionBean versionBean){
        setDesc(versionBean.getVersionRemark());
    }
}
