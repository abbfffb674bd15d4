/*
 * Result screen shown after a purchase. initView reads the launch extras once, and initData builds
 * a single multi-line summary in the result text view from them. The back button, the complete
 * button and the back key all close the screen with the backward animation.
 */
package cn.jalvefen.dslc.activity.LC;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.base.BaseActivity;

/**
 * 购买成功：显示产品、投资金额、预期收益和到账时间
 */
public class PaySuccessActivity extends BaseActivity {
    protected TextView mTvResult;
    protected Bundle bundle;

    @Override
    public void initView() {
        setContentView(R.layout.activity_old_result);
        ((TextView) findViewById(R.id.tv_title)).setText("支付成功");
        mTvResult = (TextView) findViewById(R.id.tv_result);
        // Kept as a field so initData, and subclasses that extend it, read the same extras; the
        // launch intent must carry extras, since initData dereferences this bundle.
        bundle = getIntent().getExtras();
    }

    @Override
    public void initListener() {
        findViewById(R.id.ibt_back).setOnClickListener(this);
        findViewById(R.id.bt_complete).setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Each value is read as a String; a missing key becomes the text "null" through string
        // concatenation.
        mTvResult.setText("购买成功\n产品：" + bundle.getString("productName")
                + "\n投资金额：" + bundle.getString("calString") + "元"
                + "\n预期收益：" + bundle.getString("Yqsy") + "元"
                + "\n到账时间：" + bundle.getString("cashTime"));
    }

    @Override
    public void processClick(View v) {
        finish();
        overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // processClick ignores its argument, so passing null here is fine, and returning true
            // stops the default back handling.
            processClick(null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
