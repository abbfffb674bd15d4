/*
 * Shows a confirmation screen after a payment, filling three text views with the amount, bank name
 * and bank account passed as string extras in the launching Intent. initView builds the title bar
 * and caches the Intent, which initData then reads, so initView has to run before initData. The
 * commit button and the title-bar tag both close the screen, as does the back key; the tag and
 * back key also play the reverse transition animation.
 */
package cn.jalvefen.dslc.activity.LC;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.base.BaseActivity;

/**
 * 购买支付成功提示处理页面
 *
 */
public class BuyPaySuccess extends BaseActivity {

	private TextView bt_commit;
	private ImageButton mIBTBack;
	private TextView mTitleTag;
	private TextView tv_rechargeMoney;
	private TextView tv_bankName;
	private TextView tv_bankAcc;
	private Intent intent;
	
	@Override
	public void initView() {
		setContentView(R.layout.pay_success);
		initTitleBar();
		// initTitleBar must run before this line, because that is where mTitleTag is assigned.
		mTitleTag.setOnClickListener(this);
		
		tv_rechargeMoney = (TextView) findViewById(R.id.tv_rechargeMoney);
		tv_bankName = (TextView) findViewById(R.id.tv_bankName);
		tv_bankAcc = (TextView) findViewById(R.id.tv_bankAcc);
		bt_commit = (TextView) findViewById(R.id.bt_commit);
		bt_commit.setOnClickListener(this);
		// Kept in a field so initData can read the extras after view setup.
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
		case R.id.bt_commit:
			// Closes without the reverse animation that the title tag and back key use.
			finish();
			break;
		case R.id.tv_title_tag:
			finish();
			// 设置页面切换动画
			overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 自定义标题栏
	 */
	private void initTitleBar() {
		TextView mTitleTextView = (TextView) findViewById(R.id.tv_title);
		mTitleTextView.setText("充值成功");
		
		mTitleTag = (TextView) findViewById(R.id.tv_title_tag);
		mTitleTag.setText("完成");
		
		mIBTBack = (ImageButton) findViewById(R.id.ibt_back);
		// INVISIBLE rather than GONE keeps the button's space in the title bar layout.
		mIBTBack.setVisibility(View.INVISIBLE);
	}

	// 监听手机返回按钮
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: // 监控返回键
			finish();
			// 设置页面动画
			overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
			break;
		default:
			break;
		}
		// Every key, back included after finishing, is still passed to the superclass.
		return super.onKeyDown(keyCode, event);
	}

}
