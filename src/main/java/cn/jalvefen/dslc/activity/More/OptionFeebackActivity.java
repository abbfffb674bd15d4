/*
 * Feedback form. A TextWatcher refreshes the character counter on each edit and cuts input beyond
 * 200 characters. On submit, empty input is rejected; if a non-empty token is stored, sendMsg
 * posts the content and token to Config.HTTP_URL + "feedback" asynchronously while a confirmation
 * dialog is shown at once; without a token the user is asked to log in. The shared dialog field
 * links that confirmation to the request callback, whose failure branch dismisses it if it is
 * still showing.
 */
package cn.jalvefen.dslc.activity.More;

import android.app.AlertDialog;
import android.app.Dialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.base.BaseActivity;
import cn.jalvefen.dslc.config.Config;
import cn.jalvefen.dslc.domain.More.FeedBackBean;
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
 * 
 * 类描述：意见反馈页面
 *
 */

public class OptionFeebackActivity extends BaseActivity {
	/**标题栏中的返回按钮*/
	private ImageButton mIBTBack;
	/**提交意见按钮*/
	private Button mBtnCommitOpinion;
	/**填写意见*/
	private EditText mETFeedback;
	/**字数显示*/
	private TextView mTextnum;
	/**用于判断文本变化的类*/
	TextWatcher mTextWatcher =new TextWatcher() {
		// Latest text seen by onTextChanged; afterTextChanged checks its length to detect
		// overflow.
		private CharSequence temp;
		private int editStart ;  
		private int editEnd ;  

		@Override
		public void beforeTextChanged(CharSequence s, int arg1, int arg2,
				int arg3) {
		}

		@Override
		public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
			temp = s;
		}

		@Override
		public void afterTextChanged(Editable s) {

			//得到文本变化后的文本长度
			int number =s.length();
			//将变化后的值赋值给输入框下面的textNum 
			mTextnum.setText(number+"");  
			// Only the selection end is used, to place the cut just before the cursor.
			editStart = mETFeedback.getSelectionStart();  
			editEnd = mETFeedback.getSelectionEnd();  

			if (temp.length() > 200) {  
				Toast.makeText(OptionFeebackActivity.this,  
						"你输入的字数已经超过了限制！", Toast.LENGTH_SHORT)  
						.show();  
				// Removes the excess characters just before the cursor, never starting below 0.
				int excess = temp.length() - 200;
				// With 203 characters and the cursor at 203, excess is 3 and start is 200, so
				// characters 200 to 202 go; with the cursor at 1, start clamps to 0 and the first
				// 3 go.
				int start = Math.max(0, editEnd - excess);
				s.delete(start, start + excess);  
				int tempSelection = start;  
				// s.delete and setText both notify this watcher again; by then the length is 200,
				// so the nested call only resets the counter to 200 without cutting more.
				mETFeedback.setText(s);  
				// Puts the cursor back where the cut began, since setText moves the selection.
				mETFeedback.setSelection(tempSelection);  
			}

		} 

	};
	/**自定义对话框*/
	private Dialog dialog;

	@Override
	public void initView() {
		setContentView(R.layout.activity_option_feeback);
		// 初始化自定义的标题栏
		initTitleBar();

		mBtnCommitOpinion = (Button) findViewById(R.id.btn_commit_opinion);

		mETFeedback = (EditText) findViewById(R.id.et_feedback);

		mTextnum = (TextView) findViewById(R.id.text_num);
		/**设置监听器*/
		mETFeedback.addTextChangedListener(mTextWatcher);

		mBtnCommitOpinion.setOnClickListener(this);
		// mIBTBack comes from initTitleBar, which runs earlier in this method.
		mIBTBack.setOnClickListener(this);
	}

	@Override
	public void initListener() {
	}

	@Override
	public void initData() {
	}

	@Override
	public void processClick(View v) {

		// Read before the switch so that the submit case posts the text as it is at click time.
		String content=mETFeedback.getText().toString();


		switch (v.getId()) {
		case R.id.btn_commit_opinion:
			//非空判断
			if(mETFeedback.length()==0){
				Toast.makeText(OptionFeebackActivity.this, "反馈消息不能为空", Toast.LENGTH_SHORT).show();
				break;
			}

			// Read with an empty default, so a token that was never stored counts as empty and
			// leads to the login prompt.
			String token = SharedPreferencesUtils.getString("token", "", getApplication());
			// token不为空时提交反馈，否则提示登录
			if (!TextUtils.isEmpty(token)) {
				// 调用网络请求
				sendMsg(content,token);

				// Shown right after the request is queued, without waiting for the response; a
				// success leaves it open for the user to close.
				AlertDialog.Builder builder = new AlertDialog.Builder(OptionFeebackActivity.this);
				dialog=new Dialog(OptionFeebackActivity.this,R.style.Dialog_FS);

				View dialog_view=View.inflate(OptionFeebackActivity.this, R.layout.dialog_fkxx, null);


				//获取关闭按钮ImageView控件
				ImageView Iv_close=(ImageView) dialog_view.findViewById(R.id.Iv_close);
				//获取确定按钮
				Button mBtnOk = (Button)dialog_view.findViewById(R.id.btn_ok);


				//赋值
				mBtnOk.setOnClickListener(new View.OnClickListener() {

					//*****************ok关闭当前页面 ********************************
					@Override
					public void onClick(View view) {
						//关闭对话框并返回上一页
						dialog.dismiss();

						// OK closes both the dialog and the page.
						finish();
						overridePendingTransition(R.anim.activity_previous_in,
								R.anim.activity_previous_out);
					}
				});

				Iv_close.setOnClickListener(new View.OnClickListener() {


					//*****************x关闭掉窗口 *****************************************
					@Override
					public void onClick(View v) {
						//关闭对话框
						dialog.dismiss();

					}
				});

				//把布局文件设给AlertDialog，其实就是把布局放在AlertDialog上面显示出来
				builder.setView(dialog_view);
				// Keeps the instance actually shown, so the close button and the failure callback
				// dismiss this dialog.
				dialog= builder.show();

			} else {
				Toast.makeText(OptionFeebackActivity.this, "请注册登录",
						Toast.LENGTH_SHORT).show();
			}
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
	
	/**
	 * 意见反馈方法-request请求网络
	 */
	private void sendMsg(String content, String token) {
		// Content and token travel as POST body form parameters.
		RequestParams params = new RequestParams();
		params.addBodyParameter("content", content);
		params.addBodyParameter("token", token);
		MyHttpUtils.getUtils().send(HttpRequest.HttpMethod.POST,
				Config.HTTP_URL+"feedback", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String temp = responseInfo.result;
				// The raw response is passed through StringUtils.processJSON before Gson parses it
				// into FeedBackBean.
				temp = StringUtils.processJSON(temp);
				// 服务器返回信息
				Gson gson = new Gson();
				FeedBackBean feedBackBean = gson.fromJson(temp, FeedBackBean.class);
				// 判断resultcode是否等于200
				if (feedBackBean.result != 200) {
					Toast.makeText(OptionFeebackActivity.this,feedBackBean.resultMsg, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				// The null and isShowing checks cover a failure that arrives after the user has
				// already closed the dialog.
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				Toast.makeText(OptionFeebackActivity.this, "反馈提交失败，请重试", Toast.LENGTH_SHORT).show();
			}
		});
	}
	/***
	 * 初始化自定义title
	 */
	private void initTitleBar() {
		// 设置title text
		((TextView) findViewById(R.id.tv_title)).setText("意见反馈");
		// 隐藏title右侧的标签
		((TextView) findViewById(R.id.tv_title_tag)).setVisibility(View.INVISIBLE);

		// The only place mIBTBack is assigned; initView registers its listener right after calling
		// this method.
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
		// Other keys fall through to the superclass's default handling.
		return super.onKeyDown(keyCode, event);
	}

}
