/*
 * Backs the list of current rate-increase coupons. A coupon with status 0 gets the usable layout;
 * any other status gets the awaiting-payout layout, which adds the interest amount and payout
 * date. getView inflates each type's layout on first use, caches its TextViews in a holder stored
 * as the view's tag, and reuses that holder on recycle before binding the item at that position.
 * When a coupon has no term limit, its rule text comes from the string resource jingdouyun_gushou
 * rather than a literal.
 */
package cn.jalvefen.dslc.modules.welfare.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.modules.welfare.entity.GetMyIncreaseListBean;

import java.util.List;

/**
 * 加息券adapter
 */
public class GetRateIncreaseListAdapter extends BaseAdapter {

    /**
     * Rows to show, in list order; when null, getCount reports zero rows.
     */
    private List<GetMyIncreaseListBean.IncreaseBean> mIncreaseDatas;
    /**
     * Used only to inflate the row layouts.
     */
    private Context context;

    public GetRateIncreaseListAdapter(Context context, List<GetMyIncreaseListBean.IncreaseBean> list) {
        this.context = context;
        this.mIncreaseDatas = list;
    }

    /**
     * The view types are 0 and 1, matching the count of 2 returned by getViewTypeCount.
     */
    private static final int UNUSED = 0;//未使用
    private static final int USED = 1;//已使用

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only status 0 counts as unused: status 0 gives UNUSED, while 1, 2 or any other value
        // gives USED.
        return 0 == mIncreaseDatas.get(position).getStatus() ? UNUSED : USED;
    }

    @Override
    public int getCount() {
        return mIncreaseDatas == null ? 0 : mIncreaseDatas.size();
    }

    @Override
    public GetMyIncreaseListBean.IncreaseBean getItem(int position) {
        return mIncreaseDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Only the holder for this row's type gets assigned; the other stays null and is never
        // read.
        ViewHolder mViewHolder = null;
        ViewHolderUsed mViewHolderUsed = null;
        int type = getItemViewType(position);
        // A fresh row inflates its type's layout, caches its TextViews and stores the holder as
        // the view's tag, so later binds skip findViewById.
        if (null == convertView) {
            switch (type) {
                case UNUSED:
                    mViewHolder = new ViewHolder();
                    convertView = View.inflate(context, R.layout.item_rateincrease_useable, null);
                    mViewHolder.tv_incrMoney = (TextView) convertView.findViewById(R.id.tv_incrMoney);
                    mViewHolder.tv_investMoney = (TextView) convertView.findViewById(R.id.tv_investMoney);
                    mViewHolder.tv_applyTypeName = (TextView) convertView.findViewById(R.id.tv_applyTypeName);
                    mViewHolder.tv_startDate = (TextView) convertView.findViewById(R.id.tv_startDate);
                    mViewHolder.tv_endDate = (TextView) convertView.findViewById(R.id.tv_endDate);
                    mViewHolder.tv_status_desc = (TextView) convertView.findViewById(R.id.tv_status_desc);
                    convertView.setTag(mViewHolder);
                    break;
                case USED:
                    mViewHolderUsed = new ViewHolderUsed();
                    convertView = View.inflate(context, R.layout.item_rateincrease_waitinghonor, null);
                    mViewHolderUsed.tv_incrMoney = (TextView) convertView.findViewById(R.id.tv_incrMoney);
                    mViewHolderUsed.tv_investMoney = (TextView) convertView.findViewById(R.id.tv_investMoney);
                    mViewHolderUsed.tv_applyTypeName = (TextView) convertView.findViewById(R.id.tv_applyTypeName);
                    mViewHolderUsed.tv_startDate = (TextView) convertView.findViewById(R.id.tv_startDate);
                    mViewHolderUsed.tv_endDate = (TextView) convertView.findViewById(R.id.tv_endDate);
                    mViewHolderUsed.tv_status_desc = (TextView) convertView.findViewById(R.id.tv_status_desc);
                    mViewHolderUsed.tv_cashMoney = (TextView) convertView.findViewById(R.id.tv_cashMoney);
                    mViewHolderUsed.tv_productDueDate = (TextView) convertView.findViewById(R.id.tv_productDueDate);
                    convertView.setTag(mViewHolderUsed);
                    break;
            }
        } else {
            // The framework reuses only views from this type's pool, so the tag is a holder of the
            // matching class.
            switch (type) {
                case UNUSED:
                    mViewHolder = (ViewHolder) convertView.getTag();
                    break;
                case USED:
                    mViewHolderUsed = (ViewHolderUsed) convertView.getTag();
                    break;
            }
        }

        switch (type) {
            case UNUSED:
                mViewHolder.tv_incrMoney.setText(mIncreaseDatas.get(position).getIncrMoney());
                mViewHolder.tv_investMoney.setText(mIncreaseDatas.get(position).getInvestMoney());
                // An applyTypeName of "0" means any product qualifies; any other value is used as
                // a day count, so "180" shows 期限180天及以上产品可用.
                if ("0".equals(mIncreaseDatas.get(position).getApplyTypeName())) {
                    // This passes a string resource id, so the text is looked up in the app's
                    // resources instead of being hard-coded.
                    mViewHolder.tv_applyTypeName.setText(R.string.jingdouyun_gushou);
                } else {
                    mViewHolder.tv_applyTypeName.setText("期限" + mIncreaseDatas.get(position).getApplyTypeName() + "天及以上产品可用");
                }
                mViewHolder.tv_startDate.setText(mIncreaseDatas.get(position).getStartDate());
                mViewHolder.tv_endDate.setText(mIncreaseDatas.get(position).getEndDate());
                // The newlines stack the characters vertically; unused rows show 可使用.
                mViewHolder.tv_status_desc.setText("可\n使\n用");
                break;
            case USED:
                mViewHolderUsed.tv_incrMoney.setText(mIncreaseDatas.get(position).getIncrMoney());
                mViewHolderUsed.tv_investMoney.setText(mIncreaseDatas.get(position).getInvestMoney());
                if ("0".equals(mIncreaseDatas.get(position).getApplyTypeName())) {
                    mViewHolderUsed.tv_applyTypeName.setText(R.string.jingdouyun_gushou);
                } else {
                    mViewHolderUsed.tv_applyTypeName.setText("期限" + mIncreaseDatas.get(position).getApplyTypeName() + "天及以上产品可用");
                }
                mViewHolderUsed.tv_startDate.setText(mIncreaseDatas.get(position).getStartDate());
                mViewHolderUsed.tv_endDate.setText(mIncreaseDatas.get(position).getEndDate());
                // Used coupons show 待兑付 and add the interest amount and payout date, which only
                // this layout has.
                mViewHolderUsed.tv_status_desc.setText("待\n兑\n付");
                mViewHolderUsed.tv_cashMoney.setText(mIncreaseDatas.get(position).getCashMoney());
                mViewHolderUsed.tv_productDueDate.setText(mIncreaseDatas.get(position).getProductDueDate());
                break;
        }
        return convertView;
    }

    /**
     * Holder for usable rows from item_rateincrease_useable.
     */
    static class ViewHolder {
        public TextView tv_incrMoney;//加息金额（年化）
        public TextView tv_investMoney;//起投金额
        public TextView tv_applyTypeName;//使用规则，期限
        public TextView tv_startDate;//使用开始日
        public TextView tv_endDate;//使用截止日
        public TextView tv_status_desc;//状态描述
    }

    /**
     * Holder for rows awaiting payout; has the same six fields as ViewHolder plus interest amount
     * and payout date.
     */
    static class ViewHolderUsed {
        public TextView tv_incrMoney;//加息金额（年化）
        public TextView tv_investMoney;//起投金额
        public TextView tv_applyTypeName;//使用规则，期限
        public TextView tv_startDate;//使用开始日
        public TextView tv_endDate;//使用截止日
        public TextView tv_status_desc;//状态描述
        public TextView tv_cashMoney;//兑付利息金额
        public TextView tv_productDueDate;//兑付时间
    }
}
