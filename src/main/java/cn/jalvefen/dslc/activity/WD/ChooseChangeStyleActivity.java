/*
 * Offers two ways to change the phone number, each a row that opens its own follow-up screen with
 * a forward slide. The ll_phone_msg_change row passes the "userPhone" extra this screen received
 * on to SFRZYZMActivity. The ll_yzzh_msg row opens SMRZMMActivity with no extras. Neither path
 * finishes this screen, so backing out of either returns here.
 */
package cn.jalvefen.dslc.activity.WD;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.base.BaseActivity;

/**
 * description:选择更换方式
 */
public class ChooseChangeStyleActivity extends BaseActivity {
    private ImageButton mIBTBack;
    private LinearLayout mLLphonemsgchange, mLLyzzhmsg;

    @Override
    public void initView() {
        setContentView(R.layout.activity_choose_change_style);
        initTitleBar();
        mLLphonemsgchange = (LinearLayout) findViewById(R.id.ll_phone_msg_change);
        // Row listeners are set here in initView, which leaves initListener empty; both rows are
        // handled in processClick.
        mLLphonemsgchange.setOnClickListener(this);
        mLLyzzhmsg = (LinearLayout) findViewById(R.id.ll_yzzh_msg);
        mLLyzzhmsg.setOnClickListener(this);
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
            case R.id.ll_phone_msg_change:
                Intent intentPhoneMsgChange = new Intent(ChooseChangeStyleActivity.this, SFRZYZMActivity.class);
                // The extra is passed through as received, which is null if the starting intent
                // lacked it.
                intentPhoneMsgChange.putExtra("userPhone", getIntent().getStringExtra("userPhone"));
                startActivity(intentPhoneMsgChange);
                ChooseChangeStyleActivity.this.overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                break;
            case R.id.ll_yzzh_msg:
                Intent intentMsgyz = new Intent(ChooseChangeStyleActivity.this, SMRZMMActivity.class);
                startActivity(intentMsgyz);
                ChooseChangeStyleActivity.this.overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                break;
            case R.id.ibt_back:
                this.finish();
                ChooseChangeStyleActivity.this.overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
                break;
            default:
                break;
        }
    }

    private void initTitleBar() {
        TextView mTVTitle = (TextView) findViewById(R.id.tv_title);
        mTVTitle.setText("选择更换方式");
        TextView mTVTag = (TextView) findViewById(R.id.tv_title_tag);
        mTVTag.setVisibility(View.INVISIBLE);
        mIBTBack = (ImageButton) findViewById(R.id.ibt_back);
        mIBTBack.setOnClickListener(this);
    }


    // 返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity with the reverse slide and still passes the event on to the
        // superclass.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                this.finish();
                ChooseChangeStyleActivity.this.overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
