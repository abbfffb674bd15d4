/*
 * Shows the profile screen. It sets a fixed layout, titles the bar and hides the bar's right-hand
 * tag, then closes with a reverse slide animation when the on-screen back button or the hardware
 * back key is pressed. initData loads nothing.
 */
package cn.jalvefen.dslc.activity.WD;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.base.BaseActivity;

/**
 * 我的资料
 */
public class MeActivity extends BaseActivity {
    private ImageButton mIBTBack;

    @Override
    public void initView() {
        setContentView(R.layout.activity_wdzl);
        initTitleBar();
    }

    @Override
    public void initListener() {
        // The back button is looked up here, not in initView, so this relies on initView having
        // already set the layout.
        mIBTBack = (ImageButton) findViewById(R.id.ibt_back);
        mIBTBack.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finish();
                overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
                break;
        }
    }

    private void initTitleBar() {
        TextView mTitle = (TextView) findViewById(R.id.tv_title);
        mTitle.setText("我的资料");
        TextView mTitleTag = (TextView) findViewById(R.id.tv_title_tag);
        mTitleTag.setVisibility(View.INVISIBLE);
    }

    /**
     * The hardware back key finishes the screen with the reverse animation, and the event is still
     * passed on to the superclass.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
