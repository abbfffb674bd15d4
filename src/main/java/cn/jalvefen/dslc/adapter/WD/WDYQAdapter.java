/*
 * Shows the people a user invited, one row per list entry, with a holder kept in each row's tag so
 * recycled rows skip findViewById. The invitee's name and reward amount go through DslcDES.decode
 * before display, while the invite time is shown as stored.
 */
package cn.jalvefen.dslc.adapter.WD;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.domain.WD.MyInviteInfoBean;
import cn.jalvefen.dslc.common.utils.DslcDES;

import java.util.ArrayList;

/**
 * 我的邀请的适配器
 */

public class WDYQAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<MyInviteInfoBean.UserEntity> mUserDatas;
    /**
     * The list is held as passed; getCount calls size on it directly, so a null list throws there.
     */
    public WDYQAdapter(Context context ,ArrayList<MyInviteInfoBean.UserEntity> datas){
        this.context = context ;
        this.mUserDatas = datas ;
    }
    @Override
    public int getCount() {
        return mUserDatas.size();
    }

    @Override
    public MyInviteInfoBean.UserEntity getItem(int position) {
        return mUserDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // The holder is made only with a new row; a recycled row's views come back from its tag.
        if (convertView == null) {
            // 获取到相应布局资源
            convertView = View.inflate(context, R.layout.item_wdyq_wd, null);
            holder = new ViewHolder();
            //通过id来找到相应view,填充数据
            holder.tv_userRealname = (TextView) convertView.findViewById(R.id.tv_userRealname);
            holder.tv_inviteTime = (TextView) convertView.findViewById(R.id.tv_inviteTime);
            holder.tv_inviteMoney = (TextView) convertView.findViewById(R.id.tv_inviteMoney);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
         }

        // All three fields are set on every bind, so a recycled row shows nothing from the entry
        // it held before.
        MyInviteInfoBean.UserEntity User = getItem(position);
        holder.tv_userRealname.setText(DslcDES.decode(User.userRealname));
        holder.tv_inviteTime.setText(User.inviteTime);
        holder.tv_inviteMoney.setText(DslcDES.decode(User.inviteMoney));

        return convertView;
    }

   static class ViewHolder{
        public TextView tv_userRealname;
        public TextView tv_inviteTime ;
        public TextView tv_inviteMoney ;

    }
}
