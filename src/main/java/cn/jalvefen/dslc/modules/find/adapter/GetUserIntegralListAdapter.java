/*
 * Binds score records to rows showing type name, time and a signed score whose color follows its
 * sign. MyGameScoreActivity passes its own record list and appends to it before calling
 * notifyDataSetChanged. The adapter keeps that list by reference and never copies it.
 */
package cn.jalvefen.dslc.modules.find.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.modules.find.entity.UserIntegralBean;

import java.util.List;

/**
 * 我的游戏积分
 */
public class GetUserIntegralListAdapter extends BaseAdapter {

    private Context context;
    private List<UserIntegralBean.IntegralInfo> mDetailDatas;
    private userIntegralViewHolder holder = null;

    public GetUserIntegralListAdapter(Context context, List<UserIntegralBean.IntegralInfo> mDetailDatas) {
        this.context = context;
        this.mDetailDatas = mDetailDatas;
    }

    @Override
    public int getCount() {
        // The count follows the shared list, so it grows as the activity appends pages.
        return mDetailDatas.size();
    }

    @Override
    public UserIntegralBean.IntegralInfo getItem(int position) {
        return mDetailDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserIntegralBean.IntegralInfo itemData = getItem(position);
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_activity_center_game_score, null);
            holder = new userIntegralViewHolder(convertView);
        } else {
            holder = (userIntegralViewHolder) convertView.getTag();
        }

        holder.tv_gamename.setText(itemData.getTypeName());
        holder.tv_scoretime.setText(itemData.getCreateTime());
        // The score text joins mark, amount and the 分 unit; for example, mark "+" and 20 give
        // "+20分".
        holder.tv_getscore.setText(itemData.getMark()+itemData.getPntegral()+"分");
        // Only an exact "+" mark gets colorMenuBarChecked; any other mark, including null, gets
        // color_bill_putoff.
        holder.tv_getscore.setTextColor("+".equals(itemData.getMark()) ? context.getResources().getColor(R.color.colorMenuBarChecked): context.getResources().getColor(R.color.color_bill_putoff));
        return convertView;
    }

    /**
     * Static, so it holds no adapter reference; its constructor tags the row with the holder so
     * that getView can reuse it.
     */
    static class userIntegralViewHolder {

        public TextView tv_gamename;
        public TextView tv_scoretime;
        public TextView tv_getscore;

        public userIntegralViewHolder(View convertView) {

            tv_gamename = (TextView) convertView.findViewById(R.id.tv_gamename);
            tv_scoretime = (TextView) convertView.findViewById(R.id.tv_scoretime);
            tv_getscore = (TextView) convertView.findViewById(R.id.tv_getscore);
            convertView.setTag(this);
        }
    }
}
