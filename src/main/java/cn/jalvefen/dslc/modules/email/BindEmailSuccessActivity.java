/*
 * Confirmation screen shown after an email is bound; its title bar offers a "完成" action whose
 * click finishes the activity.
 */
package cn.jalvefen.dslc.modules.email;

import android.view.View;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.BaseActivity;
import cn.jalvefen.dslc.common.ui.TitleBar;

/**
 * 绑定邮箱成功界面
 *
 */
public class BindEmailSuccessActivity extends BaseActivity {

    private static final String TAG = "BindEmailSuccessActivity";
    private TitleBar mTitleBar;

    @Override
    protected void initViews() {

        setContentView(R.layout.activity_bind_email_success);

        mTitleBar = (TitleBar) findViewById(R.id.title_bar);
    }

    @Override
    protected void loadData() {
        super.loadData();

        // The title bar is configured here, so mTitleBar must already be bound by initViews.
        mTitleBar
                .setTitle(false, "邮箱绑定", "完成", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }
}
