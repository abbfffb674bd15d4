/*
 * Backs a list of past rate-increase coupons and picks one of two row layouts for each item from
 * its status. getItemViewType maps status 2 to TIMEOUT and every other status to ALREADYHONOR.
 * getView uses that type to inflate the matching layout once, cache its TextViews in a holder
 * stored as the view's tag, and read the holder back when the view is recycled. It then fills the
 * fields from the item at that position. The list given to the constructor is kept by reference,
 * so changes to it show up on the next redraw.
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
 * 历史加息券adapter
 */
public class GetHistoryRateIncreaseListAdapter extends BaseAdapter {

    /**
     * Rows to show, in list order; when null, getCount reports zero rows.
     */
    private List<GetMyIncreaseListBean.IncreaseBean> mIncreaseDatas;
    /**
     * Used only to inflate the row layouts.
     */
    private Context context;

    public GetHistoryRateIncreaseListAdapter(Context context, List<GetMyIncreaseListBean.IncreaseBean> list) {
        this.context = context;
        this.mIncreaseDatas = list;
    }

    /**
     * These constants are both view types and status codes: TIMEOUT is compared with getStatus(),
     * and ALREADYHONOR is the type used for any other status.
     */
    private static final int TIMEOUT = 2;//已失效
    private static final int ALREADYHONOR = 3;//已兑付

    @Override
    public int getViewTypeCount() {
        // The framework needs every value from getItemViewType to be below this count; the largest
        // value produced is 3, so 4 covers it, and 0 and 1 are never returned.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: status 2 gives TIMEOUT and the expired layout; status 3, or any other value
        // such as 0, gives ALREADYHONOR and the paid-out layout.
        return TIMEOUT == mIncreaseDatas.get(position).getStatus() ? TIMEOUT : ALREADYHONOR;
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

        // Only the holder for this row's type gets assigned; the other one stays null and is never
        // read below.
        ViewHolderTimeOut mViewHolderTimeOut = null;
        ViewHolderUsed mViewHolderUsed = null;
        int type = getItemViewType(position);
        // A fresh row inflates its type's layout, looks up its TextViews once and tags the view
        // with the holder, so later binds skip findViewById.
        if (null == convertView) {
            switch (type) {
                case TIMEOUT:
                    mViewHolderTimeOut = new ViewHolderTimeOut();
                    convertView = View.inflate(context, R.layout.item_rateincrease_history, null);
                    mViewHolderTimeOut.tv_incrMoney = (TextView) convertView.findViewById(R.id.tv_incrMoney);
                    mViewHolderTimeOut.tv_investMoney = (TextView) convertView.findViewById(R.id.tv_investMoney);
                    mViewHolderTimeOut.tv_applyTypeName = (TextView) convertView.findViewById(R.id.tv_applyTypeName);
                    mViewHolderTimeOut.tv_startDate = (TextView) convertView.findViewById(R.id.tv_startDate);
                    mViewHolderTimeOut.tv_endDate = (TextView) convertView.findViewById(R.id.tv_endDate);
                    mViewHolderTimeOut.tv_status_desc = (TextView) convertView.findViewById(R.id.tv_status_desc);
                    convertView.setTag(mViewHolderTimeOut);
                    break;
                case ALREADYHONOR:
                    mViewHolderUsed = new ViewHolderUsed();
                    convertView = View.inflate(context, R.layout.item_rateincrease_alreadyhonor, null);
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
            // The framework hands back only views from this type's recycle pool, so the tag is a
            // holder of the matching class.
            switch (type) {
                case TIMEOUT:
                    mViewHolderTimeOut = (ViewHolderTimeOut) convertView.getTag();
                    break;
                case ALREADYHONOR:
                    mViewHolderUsed = (ViewHolderUsed) convertView.getTag();
                    break;
            }
        }

        switch (type) {
            case TIMEOUT:
                mViewHolderTimeOut.tv_incrMoney.setText(mIncreaseDatas.get(position).getIncrMoney());
                mViewHolderTimeOut.tv_investMoney.setText(mIncreaseDatas.get(position).getInvestMoney());
                // An applyTypeName of "0" means any product qualifies; any other value is used as
                // a day count, so "90" shows 期限90天及以上产品可用.
                if ("0".equals(mIncreaseDatas.get(position).getApplyTypeName())) {
                    mViewHolderTimeOut.tv_applyTypeName.setText("所有产品可用");
                } else {
                    mViewHolderTimeOut.tv_applyTypeName.setText("期限" + mIncreaseDatas.get(position).getApplyTypeName() + "天及以上产品可用");
                }
                mViewHolderTimeOut.tv_startDate.setText(mIncreaseDatas.get(position).getStartDate());
                mViewHolderTimeOut.tv_endDate.setText(mIncreaseDatas.get(position).getEndDate());
                // The newlines stack the three characters vertically in the status label.
                mViewHolderTimeOut.tv_status_desc.setText("已\n失\n效");
                break;
            case ALREADYHONOR:
                mViewHolderUsed.tv_incrMoney.setText(mIncreaseDatas.get(position).getIncrMoney());
                mViewHolderUsed.tv_investMoney.setText(mIncreaseDatas.get(position).getInvestMoney());
                if ("0".equals(mIncreaseDatas.get(position).getApplyTypeName())) {
                    mViewHolderUsed.tv_applyTypeName.setText("所有产品可用");
                } else {
                    mViewHolderUsed.tv_applyTypeName.setText("期限" + mIncreaseDatas.get(position).getApplyTypeName() + "天及以上产品可用");
                }
                mViewHolderUsed.tv_startDate.setText(mIncreaseDatas.get(position).getStartDate());
                mViewHolderUsed.tv_endDate.setText(mIncreaseDatas.get(position).getEndDate());
                mViewHolderUsed.tv_status_desc.setText("已\n兑\n付");
                // Only the paid-out layout has fields for the interest amount and the payout date.
                mViewHolderUsed.tv_cashMoney.setText(mIncreaseDatas.get(position).getCashMoney());
                mViewHolderUsed.tv_productDueDate.setText(mIncreaseDatas.get(position).getProductDueDate());
                break;
        }
        return convertView;
    }

    /**
     * Holder for expired rows; caches the six views of item_rateincrease_history.
     */
    static class ViewHolderTimeOut {
        public TextView tv_incrMoney;//加息金额（年化）
        public TextView tv_investMoney;//起投金额
        public TextView tv_applyTypeName;//使用规则，期限
        public TextView tv_startDate;//使用开始日
        public TextView tv_endDate;//使用截止日
        public TextView tv_status_desc;//状态描述
    }

    /**
     * Holder for paid-out rows; has the same six fields as the expired holder plus interest amount
     * and payout date.
     */
    static class ViewHolderUsed {
        public TextView tv_incrMoney;//加息金额（年化）
        public TextView tv_investMoney;//起投金额
        public TextView tv_applyTypeName;//使用规则，期限
        public TextView tv_startDate;//使用开始日
        public TextView tv_endDate;//使用截止日
        public TextView tv_status_desc;//状态描述
        public TextView tv_cashMoney;//已兑付利息金额
        public TextView tv_productDueDate;//兑付时间
    }
}
