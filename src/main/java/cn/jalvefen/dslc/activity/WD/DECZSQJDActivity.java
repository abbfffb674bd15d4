/*
 * Shows the progress of one large top-up request and lets the user edit, cancel or start it again.
 * initData reads the request id and token from shared preferences and posts them to
 * user/getBigPutOnInfo. The reply's status string picks which one of four panels is shown and
 * which timestamps fill it. The loaded entity is kept in bigPutOn for the edit screen, and
 * returning from that screen reloads the page. Cancelling goes through a confirmation dialog built
 * on demand, whose buttons come back to processClick, and posts to user/cancelBigPutOn.
 */
package cn.jalvefen.dslc.activity.WD;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.base.BaseActivity;
import cn.jalvefen.dslc.config.Config;
import cn.jalvefen.dslc.domain.WD.CancelBigPutOnBean;
import cn.jalvefen.dslc.domain.WD.GetBigPutOnInfoBean;
import cn.jalvefen.dslc.common.utils.MyHttpUtils;
import cn.jalvefen.dslc.utils.SharedPreferencesUtils;
import cn.jalvefen.dslc.common.utils.StringUtils;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 大额充值申请进度
 * 
 */
public class DECZSQJDActivity extends BaseActivity {
	private ImageButton mIBTBack;
	private TextView mTitleTag;
	private TextView mTvCreateTime;
	private AlertDialog alert = null;
	private AlertDialog.Builder builder = null;
	private LayoutInflater mInflater;
	private View dialog_view;
	private Button dialog_confirm;
	private Button dialog_cancel;
	private LinearLayout mLLZreo;
	private LinearLayout mLLTwo;
	private TextView mCreateTimeTwo;
	private TextView mCheckTimeTwo;
	private Button mBtqxsq;
	private Button mBtComplete;
	private Button mBtedit;
	private LinearLayout mLLFive;
	private TextView mCreateTimeFive;
	private TextView mCheckTimeFive;
	private TextView mRecheckTimeFive;
	private LinearLayout mLLThree;
	private TextView mCheckTimeThree;
	private TextView mCreateTimeThree;
	private Button mRecommit;
	private Button mBTGoMoney;
	/**
	 * Session token read once in initData and sent with the cancel request.
	 */
	private String token;

	@Override
	public void initView() {
		setContentView(R.layout.activity_deczsqjd);

		mLLFive = (LinearLayout) findViewById(R.id.ll_deczsqjd_czcg);
		mCreateTimeFive = (TextView) findViewById(R.id.tv_createTimeFive);
		mCheckTimeFive = (TextView) findViewById(R.id.tv_checkTime);
		mRecheckTimeFive = (TextView) findViewById(R.id.tv_recheckTimeFive);
		mBTGoMoney = (Button) findViewById(R.id.bt_ok);

		mLLThree = (LinearLayout) findViewById(R.id.ll_sqjd_sh_success);
		mCheckTimeThree = (TextView) findViewById(R.id.tv_checkTimeThree);
		mCreateTimeThree = (TextView) findViewById(R.id.tv_creatTimeThree);

		mLLTwo = (LinearLayout) findViewById(R.id.ll_deczsqjd_shsb);
		mCheckTimeTwo = (TextView) findViewById(R.id.tv_checkTimeTwo);
		mCreateTimeTwo = (TextView) findViewById(R.id.tv_creatTimeTwo);
		mRecommit = (Button) findViewById(R.id.btn_recommit);

		mLLZreo = (LinearLayout) findViewById(R.id.ll_sqjd_new_ds);
		mBtComplete = (Button) findViewById(R.id.bt_complete);
		mBtqxsq = (Button) findViewById(R.id.bt_qxsq);
		mBtedit = (Button) findViewById(R.id.bt_edit);

		mTvCreateTime = (TextView) findViewById(R.id.tv_createTimeZero);
		initTitleBar();
		// Kept for initAler, which inflates the cancel dialog layout from it each time the dialog
		// is opened.
		mInflater = LayoutInflater.from(DECZSQJDActivity.this);
	}

	@Override
	public void initListener() {
		mBtqxsq.setOnClickListener(this);
		mBtComplete.setOnClickListener(this);
		mBtedit.setOnClickListener(this);
		mRecommit.setOnClickListener(this);
		// Only the panel buttons are registered here; the title bar views are registered in
		// initTitleBar and the dialog buttons in initAler.
		mBTGoMoney.setOnClickListener(this);
	}
	
	
	@Override
	public void initData() {
		// A missing key gives id 0, which is still sent as the request id; the stored value is set
		// back to 0 when the user chooses to top up again.
		id=SharedPreferencesUtils.getInt("bigId",0,getApplicationContext());
		token = SharedPreferencesUtils.getString("token","", getApplicationContext());

		// Must run after id and token are set, since the request body is built from them.
		getBigPutOnInfo();
	}

	@Override
	public void processClick(View v) {
		switch (v.getId()) {
		case R.id.bt_edit:
			Bundle bundle1 = new Bundle();
			// bigPutOn stays null until a load succeeds. Request code 0 makes onActivityResult
			// reload the page after the edit screen closes.
			bundle1.putSerializable("BigPutOn", bigPutOn);
			Intent intent = new Intent(DECZSQJDActivity.this,DECZSQEditActivity.class);
			intent.putExtras(bundle1);
			startActivityForResult(intent, 0);
			overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
			break;
		case R.id.btn_recommit:
			// Opens DECZSQActivity and finishes this one, so back does not return here.
			startActivity(new Intent(DECZSQJDActivity.this, DECZSQActivity.class));
			finish();
			overridePendingTransition(R.anim.activity_next_in,R.anim.activity_next_out);
			break;
		case R.id.bt_qxsq:
			// A new dialog is built on every click and replaces alert; its two buttons come back
			// here as btn_confirm and bt_cancel.
			initAler();
			alert.show();
			break;

		case R.id.btn_confirm: // 取消申请
			// Reached only from the dialog's button, so alert has been built whenever this runs.
			cancelBigPutOn();
			break;
		case R.id.bt_cancel: // 取消对话框
			alert.dismiss();
			break;
		// Falls through to bt_complete, so the title bar's done text and the done button behave
		// the same.
		case R.id.tv_title_tag: // 完成
			
		case R.id.bt_complete: // 完成
			finish();
			overridePendingTransition(R.anim.activity_previous_in,R.anim.activity_previous_out);
			break;
		case R.id.ibt_back: // 返回
			finish();
			overridePendingTransition(R.anim.activity_previous_in,R.anim.activity_previous_out);
			break;
		case R.id.bt_ok: // 充值金额
			startActivity(new Intent(DECZSQJDActivity.this, DECZSQActivity.class));
			// finish() only schedules the close, so the stored bigId is still reset and the
			// transition still applied after it.
			finish();
			// 清空申请再次充值的id
			SharedPreferencesUtils.putInt("bigId",0,getApplication());
			overridePendingTransition(R.anim.activity_next_in,R.anim.activity_next_out);
			break;

		default:
			break;
		}
	}

	/**
	 * Posts token and the current id. On result 200 it dismisses the dialog, shows a toast and
	 * closes the page; otherwise it shows the server's resultMsg and leaves the dialog open. A
	 * network failure only shows the library's message.
	 */
	private void cancelBigPutOn() {

		RequestParams params = new RequestParams();
		params.addBodyParameter("token", token);
		params.addBodyParameter("id", id+"");
		System.out.println("取消大额申请-------------id"+id);
		MyHttpUtils.getUtils().send(HttpRequest.HttpMethod.POST, Config.HTTP_URL+ "user/cancelBigPutOn", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String temp = StringUtils.processJSON(responseInfo.result);
						Gson gson = new Gson();
						CancelBigPutOnBean cancelBigPutOnBean = gson.fromJson(temp, CancelBigPutOnBean.class);
						if (cancelBigPutOnBean.result == 200) {
							System.out.println("--------------取消申请成功-------------");
							alert.dismiss();
							Toast.makeText(DECZSQJDActivity.this, "取消申请成功", Toast.LENGTH_SHORT).show();
							finish();
							overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
						} else {
							Toast.makeText(DECZSQJDActivity.this, cancelBigPutOnBean.resultMsg, Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(HttpException exception, String msg) {
						Toast.makeText(DECZSQJDActivity.this, msg, Toast.LENGTH_SHORT).show();
					}
				});
	}

	private void getBigPutOnInfo() {

		// Reads the token again into a local that shadows the field, so each load uses the value
		// stored at that moment.
		String token = SharedPreferencesUtils.getString("token", "", getApplicationContext());
		RequestParams params = new RequestParams();
		params.addBodyParameter("id", id + "");
		params.addBodyParameter("token", token);
		MyHttpUtils.getUtils().send(HttpRequest.HttpMethod.POST, Config.HTTP_URL+ "user/getBigPutOnInfo", params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String temp = StringUtils.processJSON(responseInfo.result);

				System.out.println("--------大额充值详情--------------" + temp);
				Gson gson = new Gson();
				GetBigPutOnInfoBean bigPutOnInfoBean = gson.fromJson(temp,GetBigPutOnInfoBean.class);
				// hideXml runs first so that a reload, for instance after editing, never leaves
				// the panel of an earlier status visible.
				if (bigPutOnInfoBean.result == 200) {
					hideXml();
					System.out.println("----------------bigPutOnInfoBean.BigPutOn----"+ bigPutOnInfoBean.BigPutOn.toString());
					bigPutOn = bigPutOnInfoBean.BigPutOn;
					System.out.println("---------------------bigPutOn="+ bigPutOn.createTime);
					// Status is compared as a string; any value other than "0" to "5" leaves all
					// four panels hidden.
					switch (bigPutOnInfoBean.BigPutOn.status) {
					case "0":
						mLLZreo.setVisibility(View.VISIBLE);
						// 未修改过时显示创建时间，否则显示修改时间
						if (bigPutOn.updateTime.equals("")) {
							mTvCreateTime.setText(bigPutOn.createTime);
						} else {
							mTvCreateTime.setText(bigPutOn.updateTime);
						}
						break;
					// Status "1" shares the status "0" panel but always shows updateTime.
					case "1":
						mLLZreo.setVisibility(View.VISIBLE);
						mTvCreateTime.setText(bigPutOn.updateTime);
						break;
					case "2":
						mLLTwo.setVisibility(View.VISIBLE);
						mCreateTimeTwo.setText(bigPutOn.createTime);
						mCheckTimeTwo.setText(bigPutOn.checkTime);
						break;
					case "3":
						mLLThree.setVisibility(View.VISIBLE);
						mCreateTimeThree.setText(bigPutOn.createTime);
						mCheckTimeThree.setText(bigPutOn.checkTime);
						break;
					// Status "4" reuses the status "2" panel, putting recheckTime into its
					// check-time view.
					case "4":
						mLLTwo.setVisibility(View.VISIBLE);
						mCreateTimeTwo.setText(bigPutOn.createTime);
						mCheckTimeTwo.setText(bigPutOn.recheckTime);
						break;
					case "5":
						mLLFive.setVisibility(View.VISIBLE);
						mCreateTimeFive.setText(bigPutOn.createTime);
						// This panel's check-time view receives updateTime, not checkTime.
						mCheckTimeFive.setText(bigPutOn.updateTime);
						mRecheckTimeFive.setText(bigPutOn.recheckTime);
						break;

					default:
						break;
					}
				} else {
					Toast.makeText(DECZSQJDActivity.this,bigPutOnInfoBean.resultMsg, Toast.LENGTH_SHORT).show();
				}
			}

			// No handling here, so on failure the panels are left as they were.
			@Override
			public void onFailure(HttpException exception, String msg) {
			}
		});
	}

	// 初始化title栏
	private void initTitleBar() {
		((TextView) findViewById(R.id.tv_title)).setText("申请进度");
		mTitleTag = (TextView) findViewById(R.id.tv_title_tag);
		mTitleTag.setText("完成");
		mIBTBack = (ImageButton) findViewById(R.id.ibt_back);
		mIBTBack.setOnClickListener(this);
		mTitleTag.setOnClickListener(this); // 点击完成，关闭页面
	}

	// 初始化取消申请对话框
	private void initAler() {

		builder = new AlertDialog.Builder(DECZSQJDActivity.this);
		dialog_view = mInflater.inflate(R.layout.dialog_deczsq_cancel, null, false);
		dialog_cancel = (Button) dialog_view.findViewById(R.id.bt_cancel);
		dialog_confirm = (Button) dialog_view.findViewById(R.id.btn_confirm);
		dialog_confirm.setOnClickListener(this);
		dialog_cancel.setOnClickListener(this);
		builder.setView(dialog_view);
		// Builds the dialog but does not show it; processClick calls show() once this returns.
		alert = builder.create();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: // 点击返回按钮，退出
			finish();
			overridePendingTransition(R.anim.activity_previous_in,R.anim.activity_previous_out);
			break;
		default:
			break;
		}
		// finish() only schedules the close, so the default key handling still runs afterwards.
		return super.onKeyDown(keyCode, event);
	}

	// 隐藏起所有xml
	private void hideXml() {
		mLLZreo.setVisibility(View.GONE);
		mLLTwo.setVisibility(View.GONE);
		mLLThree.setVisibility(View.GONE);
		mLLFive.setVisibility(View.GONE);
	}

	/**
	 * Request id from the shared preferences key bigId, sent with both requests.
	 */
	private int id;
	/**
	 * Last entity loaded from user/getBigPutOnInfo; handed to the edit screen under key BigPutOn.
	 */
	private GetBigPutOnInfoBean.BigPutOnEntity bigPutOn;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//把修改成功的数据显示
		if (requestCode == 0 && resultCode == RESULT_OK) {
			System.out.println("-------onActivityResult--------");
		}
		// Reloads after any return from the edit screen, whatever the result code, so a cancelled
		// edit also refreshes the page.
		getBigPutOnInfo();
	}

}
