/*
 * Feeds a list of rate-increase coupon beans into an Android list view, drawing each row with one
 * of two layouts chosen by the bean's isEnabled value. A value of 0 gives the usable layout and a
 * clickable row. Any other value gives the unusable layout and a row the list will not let be
 * clicked. getView asks getItemViewType for the type, then either inflates the layout and caches
 * its six text views in a holder, or reuses the holder tagged on a recycled row, and finally fills
 * the texts from the bean. The list passed in is kept by reference, so changes to it show after
 * the list redraws.
 */
package cn.jalvefen.dslc.modules.product.buy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.modules.product.buy.entity.GetChooseMyIncreaseListBean;

import java.util.List;

/**
 * 加息劵列表
 */
public class ChooseRateIncreaseListAdapter extends BaseAdapter {

    /**
     * Backing data stored exactly as passed in; when it is null, getCount reports no rows.
     */
    private List<GetChooseMyIncreaseListBean.IncreaseBean> mIncreaseDatas;
    /**
     * Used only to inflate the two row layouts.
     */
    private Context context;

    /**
     * These view-type codes also index the list's recycle pools, so they must stay within 0 to
     * getViewTypeCount() - 1.
     */
    private static final int USEABLE = 0;
    private static final int UNUSEABLE = 1;

    public ChooseRateIncreaseListAdapter(Context context,
                                        List<GetChooseMyIncreaseListBean.IncreaseBean> mIncreaseDatas) {
        this.context = context;
        this.mIncreaseDatas = mIncreaseDatas;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType can return, so that the list
        // keeps recycled rows of each layout apart.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // An isEnabled of 0 selects the usable layout; every other value, e.g. 1 or -1, selects
        // the unusable one.
        return mIncreaseDatas.get(position).getIsEnabled() == 0 ? USEABLE : UNUSEABLE;
    }

    @Override
    public int getCount() {
        return mIncreaseDatas == null ? 0 : mIncreaseDatas.size();
    }

    @Override
    public boolean isEnabled(int position) {
        // Uses the same test as getItemViewType, so only rows drawn with the usable layout respond
        // to clicks.
        return mIncreaseDatas.get(position).getIsEnabled() == 0;
    }

    @Override
    public GetChooseMyIncreaseListBean.IncreaseBean getItem(int position) {
        return mIncreaseDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder_Useable mViewHolder_Useable = null;
        ViewHolder_UnUseable mViewHolder_UnUseable = null;

        int type = getItemViewType(position);

        // A fresh row inflates the layout for its type and stores a holder of its text views as
        // the view tag, so later binds of a recycled row skip findViewById.
        if(convertView == null){
            switch (type){
                case USEABLE:
                    mViewHolder_Useable = new ViewHolder_Useable();
                    convertView = View.inflate(context, R.layout.item_rateincrease_useable, null);
                    mViewHolder_Useable.tv_incrMoney = (TextView) convertView.findViewById(R.id.tv_incrMoney);
                    mViewHolder_Useable.tv_investMoney = (TextView) convertView.findViewById(R.id.tv_investMoney);
                    mViewHolder_Useable.tv_applyTypeName= (TextView) convertView.findViewById(R.id.tv_applyTypeName);
                    mViewHolder_Useable.tv_startDate= (TextView) convertView.findViewById(R.id.tv_startDate);
                    mViewHolder_Useable.tv_endDate= (TextView) convertView.findViewById(R.id.tv_endDate);
                    mViewHolder_Useable.tv_status_desc= (TextView) convertView.findViewById(R.id.tv_status_desc);
                    convertView.setTag(mViewHolder_Useable);
                    break;
                case UNUSEABLE:
                    mViewHolder_UnUseable = new ViewHolder_UnUseable();
                    convertView = View.inflate(context, R.layout.item_rateincrease_unuseable, null);
                    mViewHolder_UnUseable.tv_incrMoney = (TextView) convertView.findViewById(R.id.tv_incrMoney);
                    mViewHolder_UnUseable.tv_investMoney = (TextView) convertView.findViewById(R.id.tv_investMoney);
                    mViewHolder_UnUseable.tv_applyTypeName= (TextView) convertView.findViewById(R.id.tv_applyTypeName);
                    mViewHolder_UnUseable.tv_startDate= (TextView) convertView.findViewById(R.id.tv_startDate);
                    mViewHolder_UnUseable.tv_endDate= (TextView) convertView.findViewById(R.id.tv_endDate);
                    mViewHolder_UnUseable.tv_status_desc= (TextView) convertView.findViewById(R.id.tv_status_desc);
                    convertView.setTag(mViewHolder_UnUseable);
                    break;
            }
        }else{
            // Because the view type count is declared, the list only passes back a recycled row
            // inflated for the same type, so the tag holds the matching holder class for this
            // cast.
            switch (type) {
                case USEABLE:
                    mViewHolder_Useable = (ViewHolder_Useable) convertView.getTag();
                    break;
                case UNUSEABLE:
                    mViewHolder_UnUseable = (ViewHolder_UnUseable) convertView.getTag();
                    break;
            }
        }

        // Only the holder that matches type was set above; the other is still null.
        switch (type){
            case USEABLE:
                mViewHolder_Useable.tv_incrMoney.setText(mIncreaseDatas.get(position).getIncrMoney());
                mViewHolder_Useable.tv_investMoney.setText(mIncreaseDatas.get(position).getInvestMoney());
                // An applyTypeName of "0" shows a fixed string resource; any other value is read
                // as a day count, e.g. "30" gives 期限30天及以上产品可用, meaning products with a term of 30
                // days or more.
                if ("0".equals(mIncreaseDatas.get(position).getApplyTypeName())) {
                    mViewHolder_Useable.tv_applyTypeName.setText(R.string.jingdouyun_gushou);
                }else{
                    mViewHolder_Useable.tv_applyTypeName.setText("期限" + mIncreaseDatas.get(position).getApplyTypeName() + "天及以上产品可用");
                }
                mViewHolder_Useable.tv_startDate.setText(mIncreaseDatas.get(position).getStartDate());
                mViewHolder_Useable.tv_endDate.setText(mIncreaseDatas.get(position).getEndDate());
                // The newlines stack the label one character per line; this branch shows 可使用
                // (usable), the other branch 不可用 (not usable).
                mViewHolder_Useable.tv_status_desc.setText("可\n使\n用");
                break;
            case UNUSEABLE:
                mViewHolder_UnUseable.tv_incrMoney.setText(mIncreaseDatas.get(position).getIncrMoney());
                mViewHolder_UnUseable.tv_investMoney.setText(mIncreaseDatas.get(position).getInvestMoney());
                if ("0".equals(mIncreaseDatas.get(position).getApplyTypeName())) {
                    mViewHolder_UnUseable.tv_applyTypeName.setText(R.string.jingdouyun_gushou);
                }else{
                    mViewHolder_UnUseable.tv_applyTypeName.setText("期限" + mIncreaseDatas.get(position).getApplyTypeName() + "天及以上产品可用");
                }
                mViewHolder_UnUseable.tv_startDate.setText(mIncreaseDatas.get(position).getStartDate());
                mViewHolder_UnUseable.tv_endDate.setText(mIncreaseDatas.get(position).getEndDate());
                mViewHolder_UnUseable.tv_status_desc.setText("不\n可\n用");
                break;
        }

        return convertView;
    }

    /**
     * Text views of the usable layout, looked up once per inflated row.
     */
    static class ViewHolder_Useable{
        public TextView tv_incrMoney;//加息利率
        public TextView tv_investMoney;//投资金额
        public TextView tv_applyTypeName;//期限
        public TextView tv_startDate;//开始日期
        public TextView tv_endDate;//结束日期
        public TextView tv_status_desc;//可使用、不可使用
    }

    /**
     * Same fields for the unusable layout; a separate class means a holder from one layout is
     * never cast to the other's type.
     */
    static class ViewHolder_UnUseable{
        public TextView tv_incrMoney;
        public TextView tv_investMoney;
        public TextView tv_applyTypeName;
        public TextView tv_startDate;
        public TextView tv_endDate;
        public TextView tv_status_desc;
    }

}
