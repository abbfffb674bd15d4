/*
 * Shows a chat thread with one other user and lets the signed-in user post to it, parsing replies
 * into GetChatListBean and listing them with QueryForLcsChatAdapter. initView reads the other
 * user's id, name and image from the intent and the user's own id and avatar from shared
 * preferences, and must run before initListener, which needs the send button. initData loads the
 * thread, and a send that the server accepts reloads it with a fresh adapter. Leaving through the
 * title-bar back button or the hardware back key reports RESULT_OK to the caller.
 */
package cn.jalvefen.dslc.activity.WD;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.adapter.WD.QueryForLcsChatAdapter;
import cn.jalvefen.dslc.base.BaseActivity;
import cn.jalvefen.dslc.config.Config;
import cn.jalvefen.dslc.domain.WD.GetChatListBean;
import cn.jalvefen.dslc.domain.WD.SendMsgBean;
import cn.jalvefen.dslc.common.utils.MyHttpUtils;
import cn.jalvefen.dslc.common.utils.NoDoubleClickListener;
import cn.jalvefen.dslc.utils.SharedPreferencesUtils;
import cn.jalvefen.dslc.common.utils.StringUtils;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

/***
 * 问答
 */
public class QueryForLcsActivity extends BaseActivity {

	private EditText mEtMsg;
	private Button mBtsend;
	private ListView mListView;
	private String msgContent;
	/**
	 * Id of the other party: sent as sendUserId when loading, as recUserId when sending, and
	 * passed with userId to the adapter.
	 */
	public int otherId;
	private String otherImg;
	private String userImg;
	private String senduserName;
	private ImageButton mIBTBack;
	private int userId;     //我的ID
	/**
	 * Replaced as a whole by each successful load, never appended to.
	 */
	private ArrayList<GetChatListBean.MsgEntity> mDatas;
	private QueryForLcsChatAdapter mAdapter;

	@Override
	public void initView() {
		setContentView(R.layout.lcs_query);
		mBtsend = (Button) findViewById(R.id.btn_send);
		mEtMsg = (EditText) findViewById(R.id.et_sendmessage);
		mListView = (ListView) findViewById(R.id.messagelist);
		// Both this intent extra and the stored login id must be decimal strings, since they are
		// parsed to int.
		otherId = Integer.parseInt(getIntent().getStringExtra("otherId"));
		userId = Integer.parseInt(SharedPreferencesUtils.getString("user_login_id","",getApplicationContext()));
		otherImg = getIntent().getStringExtra("otherImg");
		userImg = SharedPreferencesUtils.getString("user_avatarImg","",getApplicationContext());
		senduserName = getIntent().getStringExtra("otherName");
		initTitleBar();

	}

	@Override
	public void initListener() {
        mBtsend.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				// Double quotes turn into single quotes, so say "hi" is sent as say 'hi'; the
				// empty check comes after, so text of only spaces still passes.
				msgContent = mEtMsg.getText().toString().replaceAll("\"", "'");
				System.out.println("msgContent----------"+msgContent);
				if(TextUtils.isEmpty(msgContent)){
					Toast.makeText(QueryForLcsActivity.this, "请输入发送内容", Toast.LENGTH_LONG).show();
				}else {
					sendMsg(msgContent);
					// The keyboard hides right after the request is queued; the box is cleared
					// later, in the callback.
					hideInputMethod();
				}
			}
		});
	}

	@Override
	public void initData() {
       getMsgList();
	}
/***
 * 获取消息列表
 */
	private void getMsgList() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("sendUserId",otherId+"");
		params.addBodyParameter("msgType","0");
		MyHttpUtils.getUtils().send(HttpRequest.HttpMethod.POST, Config.HTTP_URL + "msg/getMsgList", params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// processJSON reworks the raw body before Gson parses it; result 200 is
						// success, and any other code shows resultMsg.
						String temp = StringUtils.processJSON(responseInfo.result);
						System.out.println("getMsgList-------------------" + temp);
						Gson gson = new Gson();
						GetChatListBean getChatListBean = gson.fromJson(temp, GetChatListBean.class);
						if (getChatListBean.result == 200) {
							mDatas = getChatListBean.Msg;
							// A null Msg means no history, and an adapter from an earlier load is
							// left showing.
							if(mDatas != null){
								mAdapter = new QueryForLcsChatAdapter(getApplicationContext(), mDatas, otherId,userId);
								mListView.setAdapter(mAdapter);
								// Jumps to the newest entry: with 5 messages the selection is
								// index 4.
								mListView.setSelection(mDatas.size() - 1);
							}else {
								Toast.makeText(QueryForLcsActivity.this, "没有历史消息", Toast.LENGTH_LONG).show();
							}

						}else {
							Toast.makeText(QueryForLcsActivity.this, getChatListBean.resultMsg, Toast.LENGTH_SHORT).show();
						}
					}

					// Network failures are dropped and the list is left unchanged.
					@Override
					public void onFailure(HttpException e, String s) {

					}
				}
		);
	}

	@Override
	public void processClick(View v) {
		switch (v.getId()) {
			case R.id.ibt_back:
				// RESULT_OK is set before finish so the caller receives it when this screen
				// closes.
				setResult(RESULT_OK);
				finish();
				// Placed after finish so the reverse slide animation replaces the default exit
				// transition.
				overridePendingTransition(R.anim.activity_previous_in,R.anim.activity_previous_out);
			    break;
		}
	}

	//发送信息
	private void sendMsg(final  String msgContent) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("recUserId",otherId + "");
		params.addBodyParameter("msgContent",msgContent);
		MyHttpUtils.getUtils().send(HttpRequest.HttpMethod.POST, Config.HTTP_URL + "msg/sendMsg", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
                String temp = StringUtils.processJSON(responseInfo.result);
				System.out.println("发送消息--sendMsg---------"+temp);
				Gson gson = new Gson();
				SendMsgBean sensMsg = gson.fromJson(temp,SendMsgBean.class);
				// Only an accepted send reloads the thread; both branches clear the box, but a
				// failed request leaves the text in it.
				if(sensMsg.result == 200){
					getMsgList();   //刷新下消息列表
					System.out.println("你发送的内容是"+msgContent);
				}else {
					System.out.println("你发送的内容是"+msgContent);
				}
				mEtMsg.setText("");
			}

			@Override
			public void onFailure(HttpException e, String s) {
			}
		});
	}


	/***
	 * 初始化TitleBar显示
	 */
	private void initTitleBar() {
		TextView mTitle = (TextView) findViewById(R.id.tv_title);
		mTitle.setText(senduserName);
		TextView mTVTag = (TextView) findViewById(R.id.tv_title_tag);
		// INVISIBLE keeps the tag's space in the title bar while hiding it.
		mTVTag.setVisibility(View.INVISIBLE);
		mIBTBack = (ImageButton) findViewById(R.id.ibt_back);
		// The activity itself listens, so the back tap is routed to processClick.
		mIBTBack.setOnClickListener(this);
	}
	/***
	 * 关闭键盘输入事件
	 */
	private void hideInputMethod(){
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mEtMsg.getWindowToken(), 0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes the screen just as the title-bar back button does, with RESULT_OK
		// and the same animation; the event still goes on to super, and every other key goes
		// straight there.
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				setResult(RESULT_OK);
				finish();
				overridePendingTransition(R.anim.activity_previous_in,R.anim.activity_previous_out);
				break;

			default:
				break;
		}
		return super.onKeyDown(keyCode, event);
	}


}
