/*
 * Shows one chat message as a row that holds both a sent and a received layout, inflated from one
 * layout resource. Every constructor runs initView to find the child views, so setMessage can be
 * called once the view exists. setMessage shows one half based on the message type and fills both
 * halves with the same avatar, text and time.
 */
package cn.jalvefen.dslc.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.utils.ImageLoaderUtils;
import cn.jalvefen.dslc.common.widget.CircleImageView;
import cn.jalvefen.dslc.modules.accountant.entity.ChatMessageBean;

public class MessageView extends LinearLayout {
    private View rootView;
    private LinearLayout sendMsg;
    private LinearLayout getMsg;
    private CircleImageView recHead;
    private CircleImageView sendHead;
    private TextView sendMessageCotent;
    private TextView recMessageCotent;
    private TextView getTimeTv;
    private TextView sendTimeTv;

    public MessageView(Context context) {
        super(context);
        initView();
    }

    public MessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // With a null parent the layout attributes of the XML root are not applied, so the
        // match-parent params are set on the root after it is added.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.item_send_message,null);
        addView(rootView);
        rootView.setLayoutParams(params);
        sendMsg = (LinearLayout) rootView.findViewById(R.id.cfp_send_msg);
        getMsg = (LinearLayout) rootView.findViewById(R.id.cfp_get_msg);
        recHead = (CircleImageView) rootView.findViewById(R.id.iv_rec_head);
        sendHead = (CircleImageView) rootView.findViewById(R.id.iv_send_head);
        sendMessageCotent = (TextView) rootView.findViewById(R.id.tv_send_message_content);
        recMessageCotent = (TextView) rootView.findViewById(R.id.tv_rec_message_content);
        sendTimeTv = (TextView) rootView.findViewById(R.id.tv_send_time);
        getTimeTv = (TextView) rootView.findViewById(R.id.tv_get_time);

    }

    /**
     * A type other than 0 or 1 changes neither half's visibility, so a reused view keeps whichever
     * half it showed for its previous message.
     */
    public void setMessage(ChatMessageBean message ){
        // type 0: sent message, type 1: received message
        if (message.type==0){
            getMsg.setVisibility(View.GONE);
            sendMsg.setVisibility(View.VISIBLE);

        }else if (message.type==1){
            getMsg.setVisibility(View.VISIBLE);
            sendMsg.setVisibility(View.GONE);

        }
        // Both avatars, both texts and both times get the same values whatever the type, so only
        // the visibility calls above decide what the user sees.
        ImageLoaderUtils.display(getContext(),message.url,sendHead);
        ImageLoaderUtils.display(getContext(),message.url,recHead);
        sendMessageCotent.setText(message.content);
        recMessageCotent.setText(message.content);
        getTimeTv.setText(message.time);
        sendTimeTv.setText(message.time);
    }
}
