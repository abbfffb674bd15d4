/*
 * Dialog that presents a new version's name and release notes and reports the user's choice
 * through OnSureUpdateListener. Views are bound in onCreate, so the setters must be called after
 * show(). Tapping the confirm button calls sureUpdate. Pressing Back calls closeActivity and then
 * dismisses the dialog. With no listener set, both actions only do their default dialog behaviour.
 */
package cn.jalvefen.dslc.modules.launch.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.modules.launch.entity.VersionBean;

public class UpdateDialog extends Dialog {

    private Button sureUpdateBtn;
    private TextView updateMarkTv, versionTv;
    private OnSureUpdateListener listener;

    public UpdateDialog(Context context) {
        this(context, R.style.DialogTheme);
    }

    public UpdateDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);

        Window w = getWindow();
        // Shifts the window 80 pixels from its gravity position, upward for a centred dialog.
        w.getAttributes().y = -80;
        sureUpdateBtn = (Button) findViewById(R.id.btn_sure_update);
        updateMarkTv = (TextView) findViewById(R.id.tv_update_mark);
        versionTv = (TextView)findViewById(R.id.tv_version_name);

        // The listener is read at click time, so it may be set before or after the dialog is
        // shown.
        sureUpdateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.sureUpdate();
                }
            }
        });
    }

    public void setOnSureUpdateListener(OnSureUpdateListener listener) {
        this.listener = listener;
    }

    /**
     * Requires onCreate to have run, because updateMarkTv is bound there.
     */
    public void setUpdateContent(String content) {
        updateMarkTv.setText(content);
    }

    public void setNewVersion(String version) {
        versionTv.setText(version);
    }

    public void setData(VersionBean versionBean){
        setUpdateContent(versionBean.getVersionRemark());
        // Prefixes the name with "V", so a versionName of "2.1" is shown as "V2.1".
        setNewVersion("V"+versionBean.getVersionName());
    }

    @Override
    public void onBackPressed() {
        if (listener != null){
            listener.closeActivity();
        }
        super.onBackPressed();
    }

    public interface OnSureUpdateListener {
        void sureUpdate();
        void closeActivity();
    }
}
