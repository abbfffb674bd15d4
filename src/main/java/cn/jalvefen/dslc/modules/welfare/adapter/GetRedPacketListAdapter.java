/*
 * Binds a list of red-packet beans to ListView rows using two row layouts. getItemViewType picks
 * NEW for entries whose redPacketType is 7 and OTHER for all others. getView inflates the matching
 * layout only when no recycled view is given, caches its TextViews in a holder stored as the
 * view's tag, and then fills the fields for that type. The constructor keeps the caller's list
 * reference, so rows change once the caller edits that list and calls notifyDataSetChanged.
 */
package cn.jalvefen.dslc.modules.welfare.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.modules.welfare.entity.GetMyRedPacketListBean;

import java.math.BigDecimal;
import java.util.List;

/**
 * 选择红包适配器
 *
 */
public class GetRedPacketListAdapter extends BaseAdapter {


    /**
     * The caller's list, not a copy. getCount treats null as zero rows, but getItemViewType,
     * getItem and getView index it directly.
     */
    private List<GetMyRedPacketListBean.RedPacketBean> mRedPacketDatas;

    private Context context;

    /**
     * The type ids must lie in 0..getViewTypeCount()-1, as BaseAdapter requires, so NEW is 0 and
     * OTHER is 1.
     */
    private static final int NEW = 0;
    private static final int OTHER = 1;

    public GetRedPacketListAdapter(
            Context context,
            List<GetMyRedPacketListBean.RedPacketBean> mRedPacketDatas) {
        this.context = context;
        this.mRedPacketDatas = mRedPacketDatas;
    }


    @Override
    public int getViewTypeCount() {
        // Must stay equal to the number of distinct values getItemViewType can return, here NEW
        // and OTHER.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {

        // Only redPacketType 7 uses the short layout. For example, 7 gives NEW (0) and 3 gives
        // OTHER (1).
        return (7 == mRedPacketDatas.get(position).getRedPacketType() ? NEW : OTHER);

    }


    @Override
    public int getCount() {
        // A null list yields an empty ListView instead of a NullPointerException.
        return mRedPacketDatas == null ? 0 : mRedPacketDatas.size();
    }

    @Override
    public GetMyRedPacketListBean.RedPacketBean getItem(int position) {
        return mRedPacketDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder_Other mViewHolder_other = null;
        ViewHolder_New mViewHolder_new = null;

        // One type value chooses the layout to inflate, the holder class to read back and the fill
        // branch, so these three switches must stay in step.
        int itemViewType = getItemViewType(position);


        if (null == convertView) {
            switch (itemViewType) {
                case NEW:
                    mViewHolder_new = new ViewHolder_New();
                    convertView = View.inflate(context, R.layout.item_redpacket_new, null);
                    mViewHolder_new.tv_repPacketMoney = (TextView) convertView.findViewById(R.id.tv_repPacketMoney);
                    mViewHolder_new.tv_status_desc = (TextView) convertView.findViewById(R.id.tv_status_desc);
                    convertView.setTag(mViewHolder_new);


                    break;
                case OTHER:
                    mViewHolder_other = new ViewHolder_Other();
                    convertView = View.inflate(context, R.layout.item_redpacket_useable, null);

                    mViewHolder_other.tv_repPacketMoney = (TextView) convertView.findViewById(R.id.tv_repPacketMoney);
                    mViewHolder_other.tv_investMoney = (TextView) convertView.findViewById(R.id.tv_investMoney);
                    mViewHolder_other.tv_applyTypeName = (TextView) convertView.findViewById(R.id.tv_applyTypeName);
                    mViewHolder_other.tv_startDate = (TextView) convertView.findViewById(R.id.tv_startDate);
                    mViewHolder_other.tv_endDate = (TextView) convertView.findViewById(R.id.tv_endDate);
                    mViewHolder_other.tv_status_desc = (TextView) convertView.findViewById(R.id.tv_status_desc);
                    convertView.setTag(mViewHolder_other);

                    break;

            }

        } else {
            switch (itemViewType) {
                case NEW:
                    // The ListView only passes back a convertView built for the same view type, so
                    // the tag holds a holder of the matching class and the cast holds.
                    mViewHolder_new = (ViewHolder_New) convertView.getTag();

                    break;
                case OTHER:
                    mViewHolder_other = (ViewHolder_Other) convertView.getTag();

                    break;

            }

        }

        switch (itemViewType) {
            case NEW:
                // The money string is shown as received. String.valueOf turns a null value into
                // the text "null".
                mViewHolder_new.tv_repPacketMoney.setText(String.valueOf(mRedPacketDatas.get(position).getRedPacketMoney()));
                mViewHolder_new.tv_status_desc.setText("可\n使\n用");

                break;
            case OTHER:

                mViewHolder_other.tv_repPacketMoney.setText(String.valueOf(mRedPacketDatas.get(position).getRedPacketMoney()));
                // investMoney is parsed as a BigDecimal and its fraction dropped, so "1000.50"
                // shows as 1000. A null or non-numeric value throws here.
                mViewHolder_other.tv_investMoney.setText(new BigDecimal(mRedPacketDatas.get(position).getInvestMoney()).intValue() + "");

                // The value "0" shows a fixed string resource. Any other value, for example "90",
                // shows "期限90天及以上产品可用".
                if ("0".equals(mRedPacketDatas.get(position).getApplyTypeName())) {
                    mViewHolder_other.tv_applyTypeName.setText(R.string.jingdouyun_gushou);

                } else {
                    mViewHolder_other.tv_applyTypeName.setText("期限" + mRedPacketDatas.get(position).getApplyTypeName() + "天及以上产品可用");
                }


                mViewHolder_other.tv_startDate.setText(mRedPacketDatas.get(position).getStartDate());
                mViewHolder_other.tv_endDate.setText(mRedPacketDatas.get(position).getEndDate());
                mViewHolder_other.tv_status_desc.setText("可\n使\n用");

                break;
        }


        return convertView;
    }


    /**
     * Cached views of the short layout, which shows only the amount and the status text.
     */
    static class ViewHolder_New {
        public TextView tv_repPacketMoney;
        public TextView tv_status_desc;
    }

    /**
     * Cached views of the full layout, which also shows the threshold amount, the product rule and
     * the validity dates.
     */
    static class ViewHolder_Other {
        public TextView tv_repPacketMoney;
        public TextView tv_investMoney;
        public TextView tv_applyTypeName;
        public TextView tv_startDate;
        public TextView tv_endDate;
        public TextView tv_status_desc;
    }

}
