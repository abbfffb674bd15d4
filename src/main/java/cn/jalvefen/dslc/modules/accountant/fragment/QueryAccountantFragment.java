/*
 * Runs a chat-style screen where messages typed into a text field are added to a local list and
 * shown as MessageView rows. The send button rejects blank input with a toast. Otherwise it builds
 * a ChatMessageBean with the current timestamp, the text and type 0, appends it, refreshes the
 * adapter and clears the field. This code sends nothing over the network.
 */
package cn.jalvefen.dslc.modules.accountant.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.BaseFragment;
import cn.jalvefen.dslc.common.ui.MessageView;
import cn.jalvefen.dslc.common.utils.ToastUtils;
import cn.jalvefen.dslc.modules.accountant.entity.ChatMessageBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Describe：联系会计
 */
public class QueryAccountantFragment extends BaseFragment {

    private View rootView;
    private ListView listView;
    private Button sendMessageBtn;
    private EditText messageContentEt;
    /**
     * MessageAdapter holds this same list, so an append followed by notifyDataSetChanged is enough
     * to show a new message.
     */
    private List<ChatMessageBean> messageList;
    private MessageAdapter messageAdapter;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_query_accountant, null);

        listView = (ListView) rootView.findViewById(R.id.list_view);
        sendMessageBtn = (Button) rootView.findViewById(R.id.btn_send_message);
        messageContentEt = (EditText) rootView.findViewById(R.id.et_message_content);

        messageList = new ArrayList<>();
        messageAdapter = new MessageAdapter(mActivity, messageList);
        listView.setAdapter(messageAdapter);

        // Called after the views are looked up, because the listener uses both the button and the
        // text field.
        setListener();

        return rootView;
    }

    private void setListener() {
        sendMessageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = messageContentEt.getText().toString();
                // Whitespace-only text counts as empty, and in that case the field is left as it
                // is. Text that passes is stored untrimmed.
                if (message.trim().isEmpty()) {
                    ToastUtils.showLongCenterToast(mActivity, "消息不能为空");
                } else {
                    ChatMessageBean messageModel = new ChatMessageBean();
                    messageModel.time = getCurrentTime();
                    messageModel.content = message;
                    // Every message built here gets type 0.
                    messageModel.type = 0;
                    messageList.add(messageModel);
                    messageAdapter.notifyDataSetChanged();
                    // The field is cleared only after the message has been added.
                    messageContentEt.setText("");
                }
            }
        });
    }

    private String getCurrentTime() {
        // Builds a new formatter on each call and formats the current local time with a 24-hour
        // clock, down to the second.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(new Date());
    }

    private class MessageAdapter extends BaseAdapter {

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

        /**
         * The view is reused through the holder stored in its tag; only the MessageView content
         * changes per position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_message_view, null);
                holder = new ViewHolder(convertView);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // MessageView renders the whole bean itself.
            holder.messageView.setMessage(getItem(position));

            return convertView;
        }
    }

    /**
     * Keeps the MessageView of one row and tags that row with itself so a recycled view can get it
     * back.
     */
    public class ViewHolder {

        public MessageView messageView;

        public ViewHolder(View convertView) {
            messageView = (MessageView) convertView.findViewById(R.id.message_view);
            convertView.setTag(this);
        }
    }
}
