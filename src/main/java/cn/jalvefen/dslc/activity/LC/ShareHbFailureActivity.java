/*
 * Share-failure screen with a title bar whose tag, when tapped, only shows a toast. The hardware
 * back key finishes the screen with the backward animation.
 */
package cn.jalvefen.dslc.activity.LC;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.base.BaseActivity;

/**
 * 分享鸿包界面
 */
public class ShareHbFailureActivity extends BaseActivity {

    private TextView mTitleTag;

    @Override
    public void initView() {
        setContentView(R.layout.activity_share_hb_failure);
        initTitleBar();
        // Looked up after initTitleBar. initListener uses this field, so initView must run first
        // or that call would hit null.
        mTitleTag = (TextView) findViewById(R.id.tv_title_tag);
        mTitleTag.setText("完成");
    }

    @Override
    public void initListener() {
        mTitleTag.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_tag:
                // Tapping the tag only shows a short toast; no screen is opened.
                Toast.makeText(ShareHbFailureActivity.this, "跳转到火爆专区", Toast.LENGTH_SHORT).show();
                break;
        }
    }


    //初始化设置标题栏
    private void initTitleBar() {
        TextView mTitle = (TextView) findViewById(R.id.tv_title);
        mTitle.setText("分享");

        ImageButton mIBTBack = (ImageButton) findViewById(R.id.ibt_back);
        // The back button is hidden and never given a listener, which leaves the hardware key as
        // the way out.
        mIBTBack.setVisibility(View.INVISIBLE);


    }

    //处理物理返回键retrun键按下时的事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                this.overridePendingTransition(R.anim.activity_previous_in,
                        R.anim.activity_previous_out);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

}
