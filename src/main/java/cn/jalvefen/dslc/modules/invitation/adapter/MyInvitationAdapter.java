/*
 * Fills a ListView with one row per invited user, showing phone, real-name status, invest status
 * and invite time. Rows are recycled through a ViewHolder kept in each view's tag, so the
 * findViewById lookups run only when a row is first inflated. The list is held by reference, so
 * the caller adds items to it and then calls notifyDataSetChanged.
 */
package cn.jalvefen.dslc.modules.invitation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.modules.invitation.entity.UserEntity;

import java.util.List;

public class MyInvitationAdapter extends BaseAdapter {
    private Context context;
    private List<UserEntity> mUserDatas;

    public MyInvitationAdapter(Context context, List<UserEntity> userDatas) {
        this.context = context;
        mUserDatas = userDatas;
    }

    @Override
    public int getCount() {
        return mUserDatas.size();
    }

    @Override
    public UserEntity getItem(int position) {
        return mUserDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id; no stable ids come from the data.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // holder is attached as the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_my_invitation_record_content, null);
            holder = new ViewHolder();
            holder.tvPhone = ((TextView) convertView.findViewById(R.id.tv_phone));
            holder.tvIssmrz = ((TextView) convertView.findViewById(R.id.tv_issmrz));
            holder.tvIsinvest = ((TextView) convertView.findViewById(R.id.tv_isinvest));
            holder.tvInvestTime = ((TextView) convertView.findViewById(R.id.tv_investTime));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UserEntity User = (UserEntity) getItem(position);
        holder.tvPhone.setText(User.getUserPhone());
        // Only a real-name status of "2" shows 是; any other string shows 否.
        holder.tvIssmrz.setText(User.getRealNameStatus().equals("2") ? "是" : "否");
        // The check is the reverse of the line above: only "0" shows 否, and any other value, e.g.
        // "1", shows 是.
        holder.tvIsinvest.setText(User.getIsInvest().equals("0") ? "否" : "是");
        holder.tvInvestTime.setText(User.getInviteTime());

        return convertView;
    }

    /**
     * Static so holders keep no reference to the adapter; one holder per inflated row.
     */
    static class ViewHolder {
        public TextView tvPhone;
        public TextView tvIssmrz;
        public TextView tvIsinvest;
        public TextView tvInvestTime;
    }
}
