/*
 * Shows that an email address was bound. The only control wired up is the title bar back button,
 * which, like the hardware back key, finishes the screen with the previous-screen animation; the
 * right-hand title tag is hidden.
 */
package cn.jalvefen.dslc.activity.WD;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.base.BaseActivity;

public class BindEmailSuccessActivity extends BaseActivity {

    private ImageButton mIBTBack;

    @Override
    public void initView() {
        setContentView(R.layout.activity_bind_email_success);
        initTitleBar();
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()){
            case R.id.ibt_back:
                finish();
                overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
                break;
        }
    }

    private void initTitleBar() {
        TextView mCenter = (TextView) findViewById(R.id.tv_title);
        mCenter.setText("绑定邮箱");
        TextView mTitleTag = (TextView) findViewById(R.id.tv_title_tag);
        mTitleTag.setVisibility(View.INVISIBLE);
        mIBTBack = (ImageButton) findViewById(R.id.ibt_back);
        // The listener is registered here during initView, so initListener has nothing to add.
        mIBTBack.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
                break;
        }
        // Back finishes first, and the event is then still passed to the superclass.
        return super.onKeyDown(keyCode, event);
    }
}
