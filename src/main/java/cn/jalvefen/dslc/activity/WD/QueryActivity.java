/*
 * Shows a chat thread with one other user and lets the signed-in user post to it, using xUtils
 * POST requests whose responses Gson parses. initView reads the other user's id, name and image
 * from the launching intent, and the user's own id and avatar from shared preferences. It must run
 * before initListener, which needs the send button it looks up. initData loads the thread. A send
 * that the server accepts reloads the whole thread and builds a new adapter, so the list is
 * rebuilt from the server's copy after each accepted send.
 */
package cn.jalvefen.dslc.activity.WD;

import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.adapter.WD.QueryChatAdapter;
import cn.jalvefen.dslc.base.BaseActivity;
import cn.jalvefen.dslc.config.Config;
import cn.jalvefen.dslc.domain.WD.GetMsgListBean;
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
public class QueryActivity extends BaseActivity {

	private EditText mEtMsg;
	private Button mBtsend;
	private ListView mListView;
	private String msgContent;
	/**
	 * Id of the other party: sent as sendUserId when loading and as recUserId when sending, and
	 * handed with userId to the adapter.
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
	private ArrayList<GetMsgListBean.MsgEntity> mDatas;
	private QueryChatAdapter mAdapter;

	@Override
	public void initView() {
		setContentView(R.layout.lcs_query);
		mBtsend = (Button) findViewById(R.id.btn_send);
		mEtMsg = (EditText) findViewById(R.id.et_sendmessage);
		mListView = (ListView) findViewById(R.id.messagelist);
		// The intent must carry otherId as a decimal string, and a login id must be stored the
		// same way, since both are parsed to int here.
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
				// Double quotes become single quotes before sending, so say "hi" becomes say 'hi';
				// the empty check runs after this, so text of only spaces still passes.
				msgContent = mEtMsg.getText().toString().replaceAll("\"", "'");
				System.out.println("msgContent----------"+msgContent);
				if(TextUtils.isEmpty(msgContent)){
					Toast.makeText(QueryActivity.this, "请输入发送内容", Toast.LENGTH_LONG).show();
				}else {
					sendMsg(msgContent);
					// The keyboard hides as soon as the request is queued, while the input box is
					// only cleared later, in the send callback.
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
						// The raw body goes through processJSON before Gson reads it; result 200
						// means success, and any other code shows the server's resultMsg.
						String temp = StringUtils.processJSON(responseInfo.result);
						System.out.println("getMsgList-------------------" + temp);
						Gson gson = new Gson();
						GetMsgListBean msgList = gson.fromJson(temp, GetMsgListBean.class);
						if (msgList.result == 200) {
							mDatas = msgList.Msg;
							// A null Msg means no history; any adapter set by an earlier load
							// stays in place.
							if(mDatas != null){
								mAdapter = new QueryChatAdapter(getApplicationContext(), mDatas, otherId,userId);
								mListView.setAdapter(mAdapter);
								// Scrolls to the newest entry: with 5 messages the selection is
								// index 4.
								mListView.setSelection(mDatas.size() - 1);
							}else {
								Toast.makeText(QueryActivity.this, "没有历史消息", Toast.LENGTH_LONG).show();
							}

						}else {
							Toast.makeText(QueryActivity.this, msgList.resultMsg, Toast.LENGTH_SHORT).show();
						}
					}

					// Network failures are dropped, so the list keeps what it showed before.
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
				// Only an accepted send triggers a reload; both branches clear the input box, but
				// a failed request leaves the text in place.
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
		// INVISIBLE hides the tag but keeps its space in the title bar.
		mTVTag.setVisibility(View.INVISIBLE);
		mIBTBack = (ImageButton) findViewById(R.id.ibt_back);
		// The activity itself is the listener, so a tap on back reaches processClick.
		mIBTBack.setOnClickListener(this);
	}
	/***
	 * 关闭键盘输入事件
	 */
	private void hideInputMethod(){
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mEtMsg.getWindowToken(), 0);
	}
}
