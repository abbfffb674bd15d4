/*
 * Static withdrawal-failure notice that reuses the result layout. All text is set in initView and
 * initData does nothing, so both buttons only close the screen with the backward animation.
 */
package cn.jalvefen.dslc.activity.WD;

import android.view.View;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.base.BaseActivity;

/**
 * 提现失败提示
 */
public class WithDrawFailureActivity extends BaseActivity {

    @Override
    public void initView() {
        setContentView(R.layout.activity_old_result);
        ((TextView) findViewById(R.id.tv_title)).setText("提现失败");
        ((TextView) findViewById(R.id.tv_result)).setText("提现失败，请稍后重试");
    }

    @Override
    public void initListener() {
        findViewById(R.id.ibt_back).setOnClickListener(this);
        findViewById(R.id.bt_complete).setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void processClick(View v) {
        // Both registered buttons lead here, so the view id is never checked.
        finish();
        overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
    }
}
