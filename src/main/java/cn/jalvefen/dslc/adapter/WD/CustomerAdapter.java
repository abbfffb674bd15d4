/*
 * Builds message-list rows from UserMsgList.MsgEntity items. Sender name, send time and text are
 * set as text, the avatar is fetched from the sendAvatarImg value by xUtils BitmapUtils, and a
 * status icon is hidden when msgStatus is "1". Each row caches its child views in a ViewHolder
 * stored as the view's tag, so recycled rows skip the findViewById lookups.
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
import cn.jalvefen.dslc.domain.WD.UserMsgList;

import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

public class CustomerAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<UserMsgList.MsgEntity> mDatas;

    public CustomerAdapter(Context context, ArrayList<UserMsgList.MsgEntity> mDatas) {
        this.context = context;
        this.mDatas = mDatas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public UserMsgList.MsgEntity getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no row is available to recycle; inflating with a null parent
        // makes View.inflate return the layout's root view itself.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_customers, null);
            holder = new ViewHolder();
            holder.sendUserName = (TextView) convertView.findViewById(R.id.tv_sendUserName);
            holder.sendAvatarImg = (ImageView) convertView.findViewById(R.id.iv_sendAvatarImg);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.msgText = (TextView) convertView.findViewById(R.id.tv_msgText);
            holder.msgStatus = (ImageView) convertView.findViewById(R.id.iv_msgStatus);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //msgStatus 为 "1" 时隐藏状态图标
        if (mDatas.get(position).msgStatus.equals("1")) {
            // The comparison calls equals on the msgStatus field itself, so a null msgStatus
            // throws NullPointerException here.
            holder.msgStatus.setVisibility(View.GONE);
        } else {
            // Any value other than "1", such as "0", shows the icon; setting visibility in both
            // branches clears state left on a recycled row.
            holder.msgStatus.setVisibility(View.VISIBLE);
        }

        holder.sendUserName.setText(mDatas.get(position).sendUserName);
        holder.msgText.setText(mDatas.get(position).msgText);
        // A new BitmapUtils is created on every bind, so the three config calls below must run on
        // it before display for their defaults to apply to this load.
        BitmapUtils bitmapUtils = new BitmapUtils(context);
        holder.time.setText(mDatas.get(position).sendTime);
        //配置加载图片的格式
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
        //设置加载过程中显示的图片
        bitmapUtils.configDefaultLoadingImage(R.mipmap.icon_photo);
        //加载错误的图片
        bitmapUtils.configDefaultLoadFailedImage(R.mipmap.icon_wd_wdlcs_header);
        //显示网络图片
        bitmapUtils.display(holder.sendAvatarImg, mDatas.get(position).sendAvatarImg);
        return convertView;
    }

    /**
     * Holds the five child views found once at inflate time; the same fields are reused for every
     * entry the row later shows.
     */
    static class ViewHolder {
        public TextView sendUserName;
        public ImageView sendAvatarImg;
        public TextView time;
        public TextView msgText;
        public ImageView msgStatus;
    }
}
