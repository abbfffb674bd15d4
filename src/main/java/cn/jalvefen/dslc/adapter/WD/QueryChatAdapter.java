/*
 * Shows a two-person chat as a list, drawing each message with one of two row layouts: the send
 * row for a message from userId to otherId, and the receive row for every other message. getView
 * first asks getItemViewType for the row's type. It inflates that layout and tags it with the
 * matching holder only when no recycled view is passed in, then fills in the text, time and
 * avatar. getItemViewType writes each checked message's ids into the sendUserId and recUserId
 * fields, so those fields only hold the last position checked.
 */
package cn.jalvefen.dslc.adapter.WD;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.domain.WD.GetMsgListBean;

import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

/**
 * 聊天的Adapter
 */

public class QueryChatAdapter extends BaseAdapter {
    /**
     * A new instance replaces this on every getView call, and is then configured and used to load
     * only that row's avatar.
     */
    private  BitmapUtils bitmapUtils ;
    private Context context;
    /**
     * userId and otherId are compared with each message's sender and receiver ids to pick the row
     * layout.
     */
    private int userId;
    private int otherId;
    private int sendUserId ;
    private int recUserId ;
    private static final int TYPE_SEND = 0 ;
    private static final int TYPE_RECEIVE = 1 ;
    private ArrayList<GetMsgListBean.MsgEntity> mDatas;

    /**
     * The list is stored as passed rather than copied, so messages added with addChatMsg also land
     * in the caller's list.
     */
    public QueryChatAdapter(Context context, ArrayList<GetMsgListBean.MsgEntity> datas,int otherId,int userId){
        this.context = context;
        this.mDatas = datas;
        this.otherId = otherId;
        this.userId = userId;
    }

    @Override
    public int getCount() {
        return mDatas.size();

    }

    @Override
    public GetMsgListBean.MsgEntity getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // With userId 5 and otherId 9, a message 5→9 gives TYPE_SEND and 9→5 gives TYPE_RECEIVE. A
        // message 5→7 matches neither pair and also gives TYPE_RECEIVE.
        sendUserId = mDatas.get(position).sendUserId;
        recUserId = mDatas.get(position).recUserId;
        if (sendUserId == userId && recUserId == otherId) {
            return TYPE_SEND ;
        }else if (sendUserId == otherId && recUserId == userId) {
            return TYPE_RECEIVE ;
        }else {
            return TYPE_RECEIVE ;
        }
    }

    @Override
    public int getViewTypeCount() {
        // This must equal the number of distinct values getItemViewType returns (0 and 1), so the
        // list view recycles each layout in its own pool and a convertView always carries its
        // type's holder.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder_Send holder_send = null ;
        ViewHolder_Rece holder_rece = null ;
        bitmapUtils = new BitmapUtils(context);
        getMsgInfo();
        int type = getItemViewType(position);
        if (convertView == null) {
            holder_send = new ViewHolder_Send() ;
            // Both holders are made, but only the one for this row's type gets views and becomes
            // the tag.
            holder_rece = new ViewHolder_Rece() ;
            switch (type) {
                case TYPE_SEND :
                    convertView = View.inflate(context, R.layout.item_send_msg, null);
                    holder_send.tv_msgText = (TextView) convertView.findViewById(R.id.tv_sendMsgText);
                    holder_send.iv_sendImg = (ImageView) convertView.findViewById(R.id.iv_sendImg);
                    holder_send.tv_sengTime = (TextView) convertView.findViewById(R.id.tv_sendTime);
                    convertView.setTag(holder_send);
                    break;
                case TYPE_RECEIVE :
                    convertView = View.inflate(context, R.layout.item_get_msg, null);
                    holder_rece.tv_msgText = (TextView) convertView.findViewById(R.id.tv_recMsgText);
                    holder_rece.iv_recImg = (ImageView) convertView.findViewById(R.id.iv_recUserImg);
                    holder_rece.tv_sengTime = (TextView) convertView.findViewById(R.id.tv_recTime);
                    convertView.setTag(holder_rece);
                    break;
            }
        } else {
            switch (type) {
                case TYPE_SEND :
                    // The recycled view came from this type's pool, so its tag is this type's
                    // holder. The other holder stays null and the bind switch below never reads
                    // it.
                    holder_send = (ViewHolder_Send) convertView.getTag();
                    break;
                case TYPE_RECEIVE :
                    holder_rece = (ViewHolder_Rece) convertView.getTag();
                    break;

            }
        }
        //根据当前Item 绑定数据
        switch (type) {
            case TYPE_SEND :
                String sendMsgText = mDatas.get(position).msgText;
                // Every single quote becomes a double quote before display, e.g. it's is shown as
                // it"s.
                String text = sendMsgText.replaceAll("'", "\"");
                holder_send.tv_msgText.setText(text);
                holder_send.tv_sengTime.setText(mDatas.get(position).sendTime);
                // Decoding in RGB_565 keeps no alpha channel and uses two bytes per pixel. These
                // settings come before display so that this load uses them.
                bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
                bitmapUtils.configDefaultLoadingImage(R.mipmap.icon_photo);// 默认背景图片
                bitmapUtils.configDefaultLoadFailedImage(R.mipmap.icon_wd_wdlcs_header);// 加载失败图片
                bitmapUtils.display(holder_send.iv_sendImg, mDatas.get(position).sendAvatarImg);
                break;
            case TYPE_RECEIVE :
                String recMsgText = mDatas.get(position).msgText;
                String recResule = recMsgText.replaceAll("'", "\"");
                holder_rece.tv_msgText.setText(recResule);
                holder_rece.tv_sengTime.setText(mDatas.get(position).sendTime);
                bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
                bitmapUtils.configDefaultLoadingImage(R.mipmap.icon_photo);// 默认背景图片
                bitmapUtils.configDefaultLoadFailedImage(R.mipmap.icon_wd_wdlcs_header);// 加载失败图片
                bitmapUtils.display(holder_rece.iv_recImg, mDatas.get(position).sendAvatarImg);
                break;

        }
        return convertView;
    }

    private void getMsgInfo() {

    }

    /**
     * When the adapter was built with a null list, a new list is made on the first add. The
     * message goes at the end and shows as the last row after notifyDataSetChanged.
     */
    public void addChatMsg(GetMsgListBean.MsgEntity msgInfoBean) {
        if (null == mDatas) {
            mDatas = new ArrayList<>();
        }
        mDatas.add(msgInfoBean);
        notifyDataSetChanged();
    }

    /**
     * The send-row holder caches the views of item_send_msg on the row's tag, so binding a
     * recycled row needs no findViewById.
     */
    static class ViewHolder_Send{

        TextView tv_sengTime; // 发送时间(发送者)
        ImageView iv_sendImg; // 发送者头像
        TextView tv_msgText;  // 消息内容

    }

    static class ViewHolder_Rece {

        ImageView iv_recImg; // 接收者头像
        TextView tv_msgText; // 消息内容
        TextView tv_sengTime; // 发送时间(接收者)

    }
}
