/*
 * Runs a one-to-one chat with the person whose id arrives in the "oppositeId" extra. On create it
 * reads the stored inviteType, binds views, titles the bar from a planner or client bean, then
 * loads the history with getMsgs. Every server call goes through requestData, which checks the
 * response's result code before calling an IResultListener. Sending appends the message locally at
 * once. A successful send reloads the whole history, which showUserMsg swaps into messageList, the
 * list the MessageAdapter draws from, and then it scrolls to the end after a delay.
 */
package cn.jalvefen.dslc.modules.accountant.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.entity.BaseEntity;
import cn.jalvefen.dslc.common.constansts.Constants;
import cn.jalvefen.dslc.common.listener.IResultListener;
import cn.jalvefen.dslc.common.ui.ChatTitleBar;
import cn.jalvefen.dslc.common.ui.MessageView;
import cn.jalvefen.dslc.common.utils.ActivityUtils;
import cn.jalvefen.dslc.common.utils.LogUtils;
import cn.jalvefen.dslc.common.utils.OkHttpUtils;
import cn.jalvefen.dslc.common.utils.ShareUtils;
import cn.jalvefen.dslc.common.utils.ToastUtils;
import cn.jalvefen.dslc.modules.accountant.entity.ChatMessageBean;
import cn.jalvefen.dslc.modules.accountant.entity.FinancialClientBean;
import cn.jalvefen.dslc.modules.accountant.entity.FinancialPlannerBean;
import cn.jalvefen.dslc.modules.message.entity.MessageCenterResponse;
import cn.jalvefen.dslc.modules.message.entity.MsgDetailBean;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.squareup.okhttp.Request;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 与理财师或客户的聊天界面
 */

public class QueryAccountantActivity extends Activity {

    private EditText messageContentEt;
    private Button sendMessageBtn;
    private ChatTitleBar titleBar;
    private FinancialPlannerBean data;
    private FinancialClientBean client;
    private MessageAdapter messageAdapter;
    private ListView listView;
    private List<ChatMessageBean> messageList;
    private String oppositeId = "";
    private Gson gson;
    private int inviteType;
    /**
     * Built during field initialisation, so it posts to the main thread's looper. It expects
     * msg.obj to be the list just shown and scrolls to its last row; an empty list leaves the
     * position alone.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            List<ChatMessageBean> list = (List<ChatMessageBean>) msg.obj;
            if (list.size() != 0) {
                listView.setSelection(list.size() - 1);
            }

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_accountant);
        inviteType = ShareUtils.getInteger("inviteType");
        initViews();
        setListener();

        // Read after initViews but before getMsgs, which needs it as the peer id for the history
        // request.
        oppositeId = getIntent().getStringExtra("oppositeId"); // 对方的id

        hideKeybord();
        getMsgs();
    }

    protected void initViews() {

        titleBar = (ChatTitleBar) findViewById(R.id.title_bar);
        listView = (ListView) findViewById(R.id.list_view);
        sendMessageBtn = (Button) findViewById(R.id.btn_send_message);
        messageContentEt = (EditText) findViewById(R.id.et_message_content);

        // With inviteType 0 only the planner bean is filled, and with 1 only the client bean, both
        // from the same "data" extra.
        if(inviteType == 0){
            data = getIntent().getParcelableExtra("data");
        } else if(inviteType == 1){
            client = getIntent().getParcelableExtra("data");
        }
        // For inviteType 0 the title comes from data.userRealname, and for any other value from
        // client.userRealName.
        titleBar.setTitle(inviteType == 0 ? data.userRealname : client.userRealName);

        messageList = new ArrayList<>();
        messageAdapter = new MessageAdapter(this, messageList);
        listView.setAdapter(messageAdapter);
    }

    private void setListener() {
        titleBar.getBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.finishActivityLeftInRightOutWithFinish(QueryAccountantActivity.this);
            }
        });

        //发送消息
        sendMessageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = messageContentEt.getText().toString();
                // Whitespace-only input is refused, but the untrimmed text is what gets sent and
                // shown.
                if (message.trim().isEmpty()) {
                    ToastUtils.showLongCenterToast(QueryAccountantActivity.this, "消息不能为空");
                } else {
                    ChatMessageBean messageModel = new ChatMessageBean();
                    messageModel.time = getCurrentTime();
                    messageModel.content = message;
                    messageModel.type = 0; // 自己发消息

                    // The request is asynchronous, so the local copy added next appears at once.
                    // The reload after a successful send then replaces it with the server's
                    // version.
                    sendMsg(message);
                    messageList.add(messageModel);

                    messageAdapter.notifyDataSetChanged();
                    listView.setSelection(messageList.size() - 1);
                    messageContentEt.setText("");
                }
            }
        });
    }

    /**
     * The pattern gives a 24-hour local timestamp with seconds, e.g. 14:05:09 rather than 2:05 PM.
     */
    private String getCurrentTime() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(new Date());
    }

    // 发送信息
    private void sendMsg(String msgContent) {
        // recUserId addresses the message to the peer, and the stored token goes with every
        // request.
        List<OkHttpUtils.Param> params = new ArrayList<>();
        params.add(new OkHttpUtils.Param("recUserId" , oppositeId ));
        params.add(new OkHttpUtils.Param("msgContent", msgContent));
        params.add(new OkHttpUtils.Param("token", ShareUtils.getString("token")));

        requestData(Constants.SEND_MESSAGE, params, new IResultListener() {
            @Override
            public void success(String response) {
                getMsgs();
            }

            @Override
            public void serviceError(String errMsg) {
                ToastUtils.showLongCenterToast(QueryAccountantActivity.this, "消息发送失败");
            }

            @Override
            public void noNetwork() {
                ToastUtils.showLongCenterToast(QueryAccountantActivity.this, "消息发送失败");
            }
        });
    }

    // 获取当前用的所有消息内容
    private void getMsgs() {

        // Asks for messages with the peer as sendUserId and msgType "0". formatChatData2Bean
        // decides per item which side each one belongs to.
        List<OkHttpUtils.Param> params = new ArrayList<>();
        params.add(new OkHttpUtils.Param("sendUserId", oppositeId));
        params.add(new OkHttpUtils.Param("msgType", "0"));
        params.add(new OkHttpUtils.Param("token", ShareUtils.getString("token")));

        requestData(Constants.CHAT_MESSAGE_LIST, params, new IResultListener() {
            @Override
            public void success(String response) {
                // Only a response that requestData already found to have result 200 gets here, so
                // the body is parsed a second time as the full message response.
                showUserMsg(getGson().fromJson(response, MessageCenterResponse.class));
            }

            @Override
            public void serviceError(String errMsg) {
                LogUtils.i("response", "response = " + errMsg);
            }

            @Override
            public void noNetwork() {
                LogUtils.i("response", "response = ");
            }
        });

    }

    // 显示数据
    private void showUserMsg(MessageCenterResponse clientResponse) {
        // The list is cleared rather than merged, so each reload fully replaces what is on screen,
        // including unconfirmed local messages.
        messageList.clear();
        List<ChatMessageBean> msgList = formatChatData2Bean(clientResponse);
        messageList.addAll(msgList);
        messageAdapter.notifyDataSetChanged();

        // The 500 ms delay lets the list lay out the new rows before setSelection scrolls to the
        // last one.
        Message msg = mHandler.obtainMessage();
        msg.obj = msgList;
        mHandler.sendMessageDelayed(msg,500);
    }

    private List<ChatMessageBean> formatChatData2Bean(MessageCenterResponse clientResponse) {
        List<ChatMessageBean> list = new ArrayList<>();

        // The current user's id is compared with each message's sender to decide its side.
        int userId = ShareUtils.getInteger("user_id");
        for (MsgDetailBean item : clientResponse.Msg) {
            ChatMessageBean chatMessage = new ChatMessageBean();
            chatMessage.content = item.msgText;
            chatMessage.time = item.sendTime;
            // Type 0, drawn as the user's own, needs both conditions: sender is the user and
            // receiver is the peer. For example, with user 5 and peer "9", an item sent 5→9 is
            // type 0 with sendAvatarImg, and 9→5 is type 1 with recAvatarImg.
            if(item.sendUserId == userId &&
                    item.recUserId == Integer.parseInt(oppositeId)){
                chatMessage.type = 0;
                chatMessage.url = item.sendAvatarImg;
            }else {
                chatMessage.type = 1;
                chatMessage.url = item.recAvatarImg;
            }
            list.add(chatMessage);
        }

        return list;
    }

    /**
     * Wraps OkHttpUtils.post. A body that fails to parse as BaseEntity is dropped silently. Result
     * 200 calls success with the raw body, 300 calls serviceError with the server message, and 400
     * shows that message as a toast without touching the listener. Any other code does nothing.
     */
    private void requestData(String url, List<OkHttpUtils.Param> params, final IResultListener listener) {

        OkHttpUtils.post(url, new OkHttpUtils.ResultCallback<String>() {

            @Override
            public void onSuccess(String response) {

                BaseEntity baseEntity;
                try {
                    baseEntity = getGson().fromJson(response, BaseEntity.class);
                } catch (JsonParseException e) {
                    baseEntity = null;
                }
                // Also covers a body that Gson parses to null, such as an empty string.
                if (null == baseEntity) {
                    return;
                }
                if (baseEntity.getResult() == 200) {
                    //成功
                    if (listener != null) {
                        listener.success(response);
                    }
                } else if (baseEntity.getResult() == 300) {
                    //内部错误
                    if (listener != null) {
                        listener.serviceError(baseEntity.getResultMsg());
                    }

                } else if (baseEntity.getResult() == 400) {
                    //异常
                    ToastUtils.showLongCenterToast(QueryAccountantActivity.this, baseEntity.getResultMsg());
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Any transport failure is reported as noNetwork, whatever the exception was.
                if (listener != null) {
                    listener.noNetwork();
                }
            }
        }, params);

    }

    /**
     * Creates one Gson on first use and reuses it for both envelope and payload parsing.
     */
    private Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    /**
     * datas is the same object as messageList, so changes made through messageList show here after
     * notifyDataSetChanged.
     */
    private class MessageAdapter extends BaseAdapter{
        private Context context;
        private List<ChatMessageBean> datas;
        private ViewHolder holder;

        public MessageAdapter(Context context, List<ChatMessageBean> datas) {
            this.context = context;
            this.datas = datas;
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public ChatMessageBean getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // New rows get a holder that stores itself as the view's tag, and recycled rows read
            // it back from there.
            if(convertView == null){
                convertView = LayoutInflater.from(context).inflate(R.layout.item_message_view,null);
                holder = new ViewHolder(convertView);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.messageView.setMessage(getItem(position));
            return convertView;
        }

    }

    /**
     * The constructor sets the tag itself, which is what lets getView recover the holder from a
     * recycled view.
     */
    public class ViewHolder {
        public MessageView messageView;

        public ViewHolder(View convertView) {
            messageView = (MessageView) convertView.findViewById(R.id.message_view);
            convertView.setTag(this);
        }
    }

    // 隐藏键盘
    protected void hideKeybord() {
        // Runs 250 ms after the call on a new Handler. If no view has focus by then, nothing
        // happens.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                View v = getCurrentFocus();
                if (v != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
            }
        }, 250);
    }

    /**
     * Finishes through ActivityUtils first and then lets the default back handling run.
     */
    @Override
    public void onBackPressed() {
        ActivityUtils.finishActivityLeftInRightOutWithFinish(this);
        super.onBackPressed();
    }
}
