/*
 * Shows a list of invite-award records, one row per record, using the standard adapter pattern.
 * Each row is inflated once, its child views are looked up and cached in a ViewHolder kept as the
 * row's tag, and recycled rows skip that lookup and only rebind text. The record's status picks
 * the icon in the row's image view.
 */
package cn.jalvefen.dslc.modules.mine.myprivillegedprincipal.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.modules.mine.myprivillegedprincipal.entity.GetUserCommissionBean;

import java.util.List;

/**
 *
 * des  ---- 邀请奖励
 */
public class GetUserCommissionAdapter extends BaseAdapter {
    /**
     * Used only to inflate the row layout in getView.
     */
    private Context context;
    /**
     * Backing list, held as passed in; a null list is reported as zero rows.
     */
    private List<GetUserCommissionBean.AwardBean> mDatas;

    public GetUserCommissionAdapter(Context context, List<GetUserCommissionBean.AwardBean> mDatas) {
        this.context = context;
        this.mDatas = mDatas;
    }

    @Override
    public int getCount() {
        // Null means "no data yet", so the list shows nothing instead of failing when it asks for
        // a size.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public GetUserCommissionBean.AwardBean getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflate only when the list has no recycled row to offer; a recycled row already carries
        // its filled ViewHolder as its tag.
        if (convertView == null) {

            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_totalinviteprize_waitingsend, null);

            viewHolder.tv_buyMoney = (TextView) convertView.findViewById(R.id.tv_buyMoney);
            viewHolder.tv_buyTime = (TextView) convertView.findViewById(R.id.tv_buyTime);
            viewHolder.tv_annualYield = (TextView) convertView.findViewById(R.id.tv_annualYield);
            viewHolder.tv_period = (TextView) convertView.findViewById(R.id.tv_period);
            viewHolder.tv_bvMoney = (TextView) convertView.findViewById(R.id.tv_bvMoney);
            viewHolder.tv_rate = (TextView) convertView.findViewById(R.id.tv_rate);
            viewHolder.tv_awardMoney = (TextView) convertView.findViewById(R.id.tv_awardMoney);
            viewHolder.iv_total_invite_prize_status = (ImageView) convertView.findViewById(R.id.iv_total_invite_prize_status);

            // Storing the holder as the tag lets later calls with this convertView skip every
            // findViewById.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // All seven text fields are rebound on every call, because a recycled row still shows the
        // previous record's values.
        viewHolder.tv_buyMoney.setText(mDatas.get(position).getBuyMoney());
        viewHolder.tv_buyTime.setText(mDatas.get(position).getBuyTime());
        viewHolder.tv_annualYield.setText(mDatas.get(position).getAnnualYield());
        viewHolder.tv_period.setText(mDatas.get(position).getPeriod());
        viewHolder.tv_bvMoney.setText(mDatas.get(position).getBvMoney());
        viewHolder.tv_rate.setText(mDatas.get(position).getRate());
        viewHolder.tv_awardMoney.setText(mDatas.get(position).getAwardMoney());
        // Only statuses 0 (waiting-to-send icon) and 1 (sent icon) set an image; any other status
        // leaves the image view as it already was.
        if (mDatas.get(position).getStatus() == 0) {
            viewHolder.iv_total_invite_prize_status.setImageResource(R.drawable.ic_mine_privileged_principal_waitingsend);
        } else if (1 == mDatas.get(position).getStatus()) {
            viewHolder.iv_total_invite_prize_status.setImageResource(R.drawable.ic_mine_privileged_principal_hassend);

        }
        return convertView;
    }

    /**
     * Caches the eight child views of one inflated row; static so it holds no reference to the
     * adapter.
     */
    static class ViewHolder {

        public TextView tv_buyMoney;
        public TextView tv_buyTime;
        public TextView tv_annualYield;
        public TextView tv_period;
        public TextView tv_bvMoney;
        public TextView tv_rate;
        public TextView tv_awardMoney;
        public ImageView iv_total_invite_prize_status;
    }
}
