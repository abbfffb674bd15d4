/*
 * Shows the creation, update and check times of a large top-up request, read from the entity in
 * the intent extras under key BigPutOn.
 */
package cn.jalvefen.dslc.activity.WD;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.base.BaseActivity;
import cn.jalvefen.dslc.domain.WD.GetBigPutOnInfoBean;

/**
 * 大额充值申请进度--审核失败
 * 
 */
public class DeczsqShsb extends BaseActivity{

	private ImageButton mIBTBack;
	private TextView mTitleTag;
	private TextView mCheTime;
	private TextView mUpdTime;
	private TextView mCreTime;
	private GetBigPutOnInfoBean.BigPutOnEntity bigPutOn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_deczsq_shsb);
		initTitleBar();
		mCheTime = (TextView) findViewById(R.id.tv_checkTime);
		mUpdTime = (TextView) findViewById(R.id.tv_updateTime);
		mCreTime = (TextView) findViewById(R.id.tv_creatTime);
	}

	@Override
	public void initListener() {

	}

	@Override
	public void initData() {
		Bundle bundle = getIntent().getExtras();
		// Expects extras with the entity under BigPutOn; the three text views are filled straight
		// from its fields.
		bigPutOn = (GetBigPutOnInfoBean.BigPutOnEntity) bundle.getSerializable("BigPutOn");
		mCreTime.setText(bigPutOn.createTime);
		mUpdTime.setText(bigPutOn.updateTime);
		mCheTime.setText(bigPutOn.checkTime);

	}

	/**
	 * Empty, so the title bar's back arrow and done text do nothing; only the hardware back key in
	 * onKeyDown closes the page.
	 */
	@Override
	public void processClick(View v) {

	}

	// 初始化title栏
	private void initTitleBar() {
		((TextView) findViewById(R.id.tv_title)).setText("申请进度");
		mTitleTag = (TextView) findViewById(R.id.tv_title_tag);
		mTitleTag.setText("完成");
		mIBTBack = (ImageButton) findViewById(R.id.ibt_back);
		// Registered even though processClick handles no view.
		mIBTBack.setOnClickListener(this);
		mTitleTag.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// finish() only schedules the close, so super.onKeyDown still runs after it.
		case KeyEvent.KEYCODE_BACK: // 点击返回按钮，退出
			finish();
			overridePendingTransition(R.anim.activity_previous_in,R.anim.activity_previous_out);
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

}
