/*
 * Shows the recharge-success screen. It fills three text views with the amount, bank name and bank
 * account taken from the starting Intent's string extras. The title bar's back button is hidden.
 * The right-hand tag, labelled 完成, finishes the screen with a reverse animation, and the hardware
 * back key does the same. The commit button opens MainActivity with extra tzID set to 1.
 */
package cn.jalvefen.dslc.activity.WD;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.activity.MainActivity;
import cn.jalvefen.dslc.base.BaseActivity;

/**
 * 充值成功
 */
public class PaySuccess extends BaseActivity {
    private ImageButton mIBTBack;
    private TextView mTitleTag;
    private TextView tv_rechargeMoney;
    private TextView tv_bankName;
    private TextView tv_bankAcc;
    private Intent intent;
    private TextView bt_commit;

    @Override
    public void initView() {
        setContentView(R.layout.pay_success);
        initTitleBar();
        // mTitleTag is assigned only inside initTitleBar, so that call must come before this
        // listener is set.
        mTitleTag.setOnClickListener(this);
        tv_rechargeMoney = (TextView) findViewById(R.id.tv_rechargeMoney);
        tv_bankName = (TextView) findViewById(R.id.tv_bankName);
        tv_bankAcc = (TextView) findViewById(R.id.tv_bankAcc);
        bt_commit = (TextView) findViewById(R.id.bt_commit);
        bt_commit.setOnClickListener(this);
        // The Intent is kept in a field because initData reads its extras later. A missing extra
        // gives null, which setText shows as empty.
        intent = getIntent();
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {

        tv_rechargeMoney.setText(intent.getStringExtra("money"));
        tv_bankAcc.setText(intent.getStringExtra("bankAcc"));
        tv_bankName.setText(intent.getStringExtra("bankName"));
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_tag:
                finish();
                overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
                break;
            case R.id.bt_commit:
                // Unlike the other branch, this one does not finish the screen. It only starts
                // MainActivity with tzID 1.
                Intent intentJxTz = new Intent(this, MainActivity.class);
                intentJxTz.putExtra("tzID", 1);
                startActivity(intentJxTz);
        }
    }

    private void initTitleBar() {
        TextView mTitle = (TextView) findViewById(R.id.tv_title);
        mTitle.setText("充值成功");
        mTitleTag = (TextView) findViewById(R.id.tv_title_tag);
        mTitleTag.setText("完成");
        mIBTBack = (ImageButton) findViewById(R.id.ibt_back);
        mIBTBack.setVisibility(View.INVISIBLE);
    }

    @Override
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
