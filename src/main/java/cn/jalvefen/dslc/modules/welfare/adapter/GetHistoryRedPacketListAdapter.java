/*
 * Backs a list of past red packets using two row layouts. A packet of type 7 gets a compact row
 * with only its amount and a fixed 已使用 label. Every other packet gets a full row with minimum
 * investment, usage rule, date range and a label chosen from its status. getView inflates each
 * type's layout on first use, keeps its TextViews in a holder stored as the view's tag, and reuses
 * that holder when the view is recycled. It then binds the fields of the item at that position.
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
 * 历史红包adapter
 */
public class GetHistoryRedPacketListAdapter extends BaseAdapter {

    /**
     * Rows to show, in list order; when null, getCount reports zero rows.
     */
    private List<GetMyRedPacketListBean.RedPacketBean> mRedPacketDatas;
    private Context context;

    public GetHistoryRedPacketListAdapter(Context context, List<GetMyRedPacketListBean.RedPacketBean> list) {
        this.context = context;
        this.mRedPacketDatas = list;
    }

    /**
     * The view types are 0 and 1, so getViewTypeCount returning 2 covers both.
     */
    private static final int NEW = 0;//新人红包
    private static final int OTHER = 1;//其他红包

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only red-packet type 7 gets the compact layout: type 7 gives NEW, while 1 or 3 gives
        // OTHER.
        return 7 == mRedPacketDatas.get(position).getRedPacketType() ? NEW : OTHER;
    }

    @Override
    public int getCount() {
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

        // Only the holder for this row's type gets assigned; the other stays null.
        ViewHolder_New mViewHolder_new = null;
        ViewHolder_Other mViewHolder_other = null;
        int type = getItemViewType(position);
        // A fresh row inflates its type's layout, caches its TextViews and tags the view with the
        // holder; a recycled row reads the holder back from its tag.
        if (null == convertView) {
            switch (type) {
                case NEW:
                    mViewHolder_new = new ViewHolder_New();
                    convertView = View.inflate(context, R.layout.item_redpacket_new_history, null);
                    mViewHolder_new.tv_repPacketMoney = (TextView) convertView.findViewById(R.id.tv_repPacketMoney);
                    mViewHolder_new.tv_status_desc = (TextView) convertView.findViewById(R.id.tv_status_desc);
                    convertView.setTag(mViewHolder_new);
                    break;
                case OTHER:
                    mViewHolder_other = new ViewHolder_Other();
                    convertView = View.inflate(context, R.layout.item_redpacket_history, null);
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
            switch (type) {
                case NEW:
                    mViewHolder_new = (ViewHolder_New) convertView.getTag();
                    break;
                case OTHER:
                    mViewHolder_other = (ViewHolder_Other) convertView.getTag();
                    break;
            }
        }

        switch (type) {
            case NEW:
                // String.valueOf turns the amount into text; if the getter returns an int, passing
                // it straight to setText would treat it as a string resource id.
                mViewHolder_new.tv_repPacketMoney.setText(String.valueOf(mRedPacketDatas.get(position).getRedPacketMoney()));
                // Compact rows always show 已使用, whatever the item's status.
                mViewHolder_new.tv_status_desc.setText("已\n使\n用");
                break;
            case OTHER:
                mViewHolder_other.tv_repPacketMoney.setText(String.valueOf(mRedPacketDatas.get(position).getRedPacketMoney()));
                // The value goes through BigDecimal and intValue, which drops the fractional part,
                // so 1000.50 shows as 1000.
                mViewHolder_other.tv_investMoney.setText(new BigDecimal(mRedPacketDatas.get(position).getInvestMoney()).intValue() + "");
                // An applyTypeName of "0" means any product qualifies; any other value is used as
                // a day count, so "30" shows 期限30天及以上产品可用.
                if ("0".equals(mRedPacketDatas.get(position).getApplyTypeName())) {
                    mViewHolder_other.tv_applyTypeName.setText("所有产品可用");
                } else {
                    mViewHolder_other.tv_applyTypeName.setText("期限" + mRedPacketDatas.get(position).getApplyTypeName() + "天及以上产品可用");
                }
                mViewHolder_other.tv_startDate.setText(mRedPacketDatas.get(position).getStartDate());
                mViewHolder_other.tv_endDate.setText(mRedPacketDatas.get(position).getEndDate());

                // Status 1 shows 已使用, 2 shows 已失效, and 3 shows 已兑付.
                if (1 == mRedPacketDatas.get(position).getStatus()) {
                    mViewHolder_other.tv_status_desc.setText("已\n使\n用");
                } else if (2 == mRedPacketDatas.get(position).getStatus()) {
                    mViewHolder_other.tv_status_desc.setText("已\n失\n效");
                } else if (3 == mRedPacketDatas.get(position).getStatus()) {
                    mViewHolder_other.tv_status_desc.setText("已\n兑\n付");
                }
                break;
        }
        return convertView;
    }

    /**
     * Holder for compact rows; has only the amount and status views.
     */
    static class ViewHolder_New {
        public TextView tv_repPacketMoney;//红包金额
        public TextView tv_status_desc;//状态描述
    }

    /**
     * Holder for full rows from item_redpacket_history.
     */
    static class ViewHolder_Other {
        public TextView tv_repPacketMoney;//红包金额
        public TextView tv_investMoney;//起投金额
        public TextView tv_applyTypeName;//使用规则，期限
        public TextView tv_startDate;//使用开始日
        public TextView tv_endDate;//使用截止日
        public TextView tv_status_desc;//状态描述
    }
}
