/*
 * Contact page with three clickable rows and a back button. Tapping the service row opens a dialog
 * whose call button opens the phone dialer with the hotline number filled in and whose close icon
 * dismisses it. Tapping the WeChat or Weibo row copies the text shown in tv_wxh or tv_wbh to the
 * system clipboard and shows a confirmation that closes on an outside touch. Each case ends with
 * the dialog field holding the dialog actually shown, which the close listener dismisses.
 */
package cn.jalvefen.dslc.activity.More;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.base.BaseActivity;

/**
 * 
 * 类描述：联系客服页面
 *
 */

public class ContactKFActivity extends BaseActivity {
	/**标题栏中的返回按钮*/
	private ImageButton mIBTBack;
	/**客服*/
	private LinearLayout llcontactservice;
	/**微信按钮*/
	private LinearLayout mLLwx;
	/**微博按钮*/
	private LinearLayout mLLwb;
	/**自定义对话框*/
	private Dialog dialog;
	/**客服热线*/
	private String phoneNum="4000000000";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_contact_kf);
		// 初始化自定义的标题栏
		initTitleBar();

		// Row views are looked up here; initListener dereferences them, so it needs this method to
		// have run first.
		llcontactservice = (LinearLayout) findViewById(R.id.ll_contact_service);

		mLLwx = (LinearLayout) findViewById(R.id.ll_wx);

		mLLwb = (LinearLayout) findViewById(R.id.ll_wb);

	}
	

	@Override
	public void initListener() {
		
		// Every field used here is assigned in initView or initTitleBar; a null one would throw at
		// this point.
		llcontactservice.setOnClickListener(this);
		mIBTBack.setOnClickListener(this);

		mLLwx.setOnClickListener(this);

		mLLwb.setOnClickListener(this);
	}

	@Override
	public void initData() {
	}



	@Override
	public void processClick(View v) {
		switch (v.getId()) {
		case  R.id.ll_contact_service:
			//通过AlertDialog显示客服对话框
			AlertDialog.Builder builder = new AlertDialog.Builder(ContactKFActivity.this);
			dialog=new Dialog(ContactKFActivity.this,R.style.Dialog_FS);
			View dialog_view = View.inflate(ContactKFActivity.this, R.layout.dialog_contactkf_more, null);
			ImageView Iv_close = (ImageView) dialog_view.findViewById(R.id.Iv_close);
			Button mBtnCalService = (Button) dialog_view
					.findViewById(R.id.btn_cal_service);
			//设置拨打电话的点击事件
			mBtnCalService.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// ACTION_DIAL only opens the dialer with the tel: URI filled in; the user
					// still places the call, so no call permission is involved.
					Intent intentPhone = new Intent(Intent.ACTION_DIAL, Uri
							.parse("tel:" + phoneNum));
					//开启Activity
			        startActivity(intentPhone);
					
				}});
			Iv_close.setOnClickListener(new View.OnClickListener() {


				// Dismisses whatever the field holds at tap time, which is the instance returned
				// by builder.show() below.
				@Override
				public void onClick(View v) {
					//关闭对话框
					dialog.dismiss();
				}
			});
			//把布局文件设给AlertDialog，其实就是把布局放在AlertDialog上面显示出来
			builder.setView(dialog_view);
			// show() both displays the dialog and returns it; storing the result is what lets the
			// close icon dismiss this instance.
			dialog = builder.show();
			break;
		case R.id.ll_wx:
			//获取微信号文本
			TextView mTvWxh = (TextView) findViewById(R.id.tv_wxh);
			// trim() drops leading and trailing whitespace so only the ID itself is copied.
			String wx = mTvWxh.getText().toString().trim();
			//通过AlertDialog显示复制成功的提示
			AlertDialog.Builder wxbuilder = new AlertDialog.Builder(ContactKFActivity.this);
			dialog=new Dialog(ContactKFActivity.this,R.style.Dialog_FS);
			// The copy happens before the dialog appears: API levels above 11 use
			// android.content.ClipboardManager with a labelled ClipData, older ones fall back to
			// the text-only android.text.ClipboardManager.
			View dialog_wx = View.inflate(ContactKFActivity.this, R.layout.dialog_copywx, null);

			//复制
			if (Build.VERSION.SDK_INT > 11) {

				//较新的SDK复制方法

				ClipboardManager cm = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
				// 将文本内容放到系统剪贴板里。
				cm.setPrimaryClip(ClipData.newPlainText("wx", wx));

			} else {

				//旧版本的SDK复制方法

				android.text.ClipboardManager cm = (android.text.ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
				// 将文本内容放到系统剪贴板里。
				cm.setText(wx);
			}


			//把布局文件设给AlertDialog，其实就是把布局放在AlertDialog上面显示出来
			wxbuilder.setView(dialog_wx);
			dialog=wxbuilder.show();

			// No close listener is set on this layout, so an outside tap is what dismisses the
			// confirmation.
			dialog.setCanceledOnTouchOutside(true);

			break;

		case R.id.ll_wb:

			// Mirrors the WeChat case, with the Weibo text view, clip label and confirmation
			// layout.
			TextView mTvWbh = (TextView) findViewById(R.id.tv_wbh);
			String wb = mTvWbh.getText().toString().trim();
			//通过AlertDialog显示复制成功的提示
			AlertDialog.Builder wbbuilder = new AlertDialog.Builder(ContactKFActivity.this);
			dialog=new Dialog(ContactKFActivity.this,R.style.Dialog_FS);
			View dialog_wb = View.inflate(ContactKFActivity.this, R.layout.dialog_copywb, null);

			//复制
			if (Build.VERSION.SDK_INT > 11) {

				//较新的SDK复制方法

				ClipboardManager cm = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
				// 将文本内容放到系统剪贴板里。
				cm.setPrimaryClip(ClipData.newPlainText("wb", wb));

			} else {

				//旧版本的SDK复制方法

				android.text.ClipboardManager cm = (android.text.ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
				// 将文本内容放到系统剪贴板里。
				cm.setText(wb);
			}


			//把布局文件设给AlertDialog，其实就是把布局放在AlertDialog上面显示出来
			wbbuilder.setView(dialog_wb);
			dialog = wbbuilder.show();

			dialog.setCanceledOnTouchOutside(true);
			break;

		case R.id.ibt_back:
			finish();
			overridePendingTransition(R.anim.activity_previous_in,
					R.anim.activity_previous_out);
			break;

		default:
			break;
		}
	}

	/***
	 * 初始化自定义title
	 */
	private void initTitleBar() {
		// 设置title text
		((TextView) findViewById(R.id.tv_title)).setText("联系客服");
		// 隐藏title右侧的标签
		((TextView) findViewById(R.id.tv_title_tag)).setVisibility(View.INVISIBLE);
		// mIBTBack is assigned only here, so initTitleBar must run before initListener registers
		// its listener.
		mIBTBack = (ImageButton) findViewById(R.id.ibt_back);

	}	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			//把当前Activity销毁掉
			finish();
			overridePendingTransition(R.anim.activity_previous_in,
					R.anim.activity_previous_out);
			break;
		}
		// Hands the event to the superclass after finishing, so other keys behave normally.
		return super.onKeyDown(keyCode, event);
	}

}
