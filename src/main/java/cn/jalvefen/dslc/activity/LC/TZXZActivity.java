/*
 * Fixed screen that shows the activity_tzxz layout under a title bar. Only the title-bar back
 * button and the hardware back key respond, and each finishes the screen with the backward
 * animation.
 */
package cn.jalvefen.dslc.activity.LC;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.base.BaseActivity;

/**
 * 投资须知界面
 */
public class TZXZActivity extends BaseActivity {

    @Override
    public void initView() {
        setContentView(R.layout.activity_tzxz);
        // The title bar is set up here because initListener and initData do nothing; the back
        // button's listener is attached inside initTitleBar.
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
        switch (v.getId()) {
            case R.id.ibt_back:
                finish();
                this.overridePendingTransition(R.anim.activity_previous_in,
                        R.anim.activity_previous_out);
                break;
        }
    }

    //初始化设置标题栏
    private void initTitleBar() {
        TextView mTitle = (TextView) findViewById(R.id.tv_title);
        mTitle.setText("投资须知");

        TextView mtvTitleTag = (TextView) findViewById(R.id.tv_title_tag);
        mtvTitleTag.setVisibility(View.INVISIBLE);

        ImageButton mIBTBack = (ImageButton) findViewById(R.id.ibt_back);
        // Routes back taps to the R.id.ibt_back case in processClick.
        mIBTBack.setOnClickListener(this);
    }

    //处理物理返回键retrun键按下时的事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Finishes with the backward animation, then still passes the event to super.
                finish();
                this.overridePendingTransition(R.anim.activity_previous_in,
                        R.anim.activity_previous_out);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

}
