/*
 * Backs a list of fixed-term financial products. Each product gets one of three row layouts chosen
 * by its status string, and the row's text views are filled from the ProductBean at that position.
 * getViewTypeCount and getItemViewType tell the list how many layouts exist and which one each row
 * needs, so a recycled convertView passed to getView carries a tag holding the matching holder
 * class. getView inflates a layout and looks up its child views only when no view is recycled. It
 * then rebinds name, summary, base yield, bonus yield and period, plus a progress ring for on-sale
 * rows.
 */
package cn.jalvefen.dslc.modules.product.show.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.widget.progressbar.RoundProgressBarWidthNumber;
import cn.jalvefen.dslc.modules.main.entity.ProductBean;

import java.math.BigDecimal;
import java.util.List;

public class GetFixedFinancialProductListAdapter extends BaseAdapter {
    /**
     * The caller's list is kept by reference, not copied. A null list is allowed and shows as an
     * empty list.
     */
    private List<ProductBean> mProductDatas;
    /**
     * Used only to inflate row layouts in getView.
     */
    private Context context;
    private static final int ONSALE = 0;//可购买的理财产品
    private static final int SALEOUT = 1;//已售罄的理财产品
    private static final int ALREADYHONOR = 2;//已到期兑付的理财产品

    public GetFixedFinancialProductListAdapter(Context context, List<ProductBean> mProductDatas) {
        this.context = context;
        this.mProductDatas = mProductDatas;
    }

    /**
     * Must equal the number of distinct values getItemViewType can return, here 0, 1 and 2. The
     * list keeps one recycle pool per type, and a value outside 0..2 would break that.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * Maps the status text to a layout: "3" gives ONSALE, "4" gives SALEOUT, and any other value,
     * null included, gives ALREADYHONOR. Calling equals on the literal keeps a null status from
     * throwing. For example, status "5" renders with the already-honored layout.
     */
    @Override
    public int getItemViewType(int position) {
        if (("3").equals(mProductDatas.get(position).getStatus())) {
            return ONSALE;
        } else if (("4").equals(mProductDatas.get(position).getStatus())) {
            return SALEOUT;
        } else {
            return ALREADYHONOR;
        }
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getItem and getView are never asked for a position in
        // it.
        return mProductDatas == null ? 0 : mProductDatas.size();
    }

    @Override
    public ProductBean getItem(int position) {
        return mProductDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the index, so it is not tied to a product and shifts if the list
        // order changes.
        return position;
    }

    @SuppressWarnings("ResourceType")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the holder for this row's type gets a value below; the other two stay null and are
        // not touched in this call.
        ViewHolderOnSale mViewHolderOnSale = null;
        ViewHolderSaleOut mViewHolderSaleOut = null;
        ViewHolderAlreadyHonor mViewHolderAlreadyHonor = null;
        // Computed once so the create, reuse and bind switches all agree on the same layout.
        final int itemViewType = getItemViewType(position);
        // No recycled row is available. Inflate the layout for this type, find its child views
        // once and store them in a holder on the view's tag, so later reuse skips findViewById.
        if (null == convertView) {
            switch (itemViewType) {
                case ONSALE:
                    mViewHolderOnSale = new ViewHolderOnSale();
                    convertView = View.inflate(context, R.layout.item_product_onsale, null);
                    mViewHolderOnSale.tv_productName = (TextView) convertView.findViewById(R.id.tv_productName);
                    mViewHolderOnSale.tv_productResume = (TextView) convertView.findViewById(R.id.tv_productResume);
                    mViewHolderOnSale.tv_productAnnualYield = (TextView) convertView.findViewById(R.id.tv_productAnnualYield);
                    mViewHolderOnSale.tv_actAnnualYield = (TextView) convertView.findViewById(R.id.tv_actAnnualYield);
                    mViewHolderOnSale.tv_productPeriod = (TextView) convertView.findViewById(R.id.tv_productPeriod);
                    // Only the on-sale layout has the progress ring; the other two holders have no
                    // such field.
                    mViewHolderOnSale.pb_percent = (RoundProgressBarWidthNumber) convertView.findViewById(R.id.pb_percent);
                    convertView.setTag(mViewHolderOnSale);
                    break;
                case SALEOUT:
                    mViewHolderSaleOut = new ViewHolderSaleOut();
                    convertView = View.inflate(context, R.layout.item_product_saleout, null);
                    mViewHolderSaleOut.tv_productName = (TextView) convertView.findViewById(R.id.tv_productName);
                    mViewHolderSaleOut.tv_productResume = (TextView) convertView.findViewById(R.id.tv_productResume);
                    mViewHolderSaleOut.tv_productAnnualYield = (TextView) convertView.findViewById(R.id.tv_productAnnualYield);
                    mViewHolderSaleOut.tv_actAnnualYield = (TextView) convertView.findViewById(R.id.tv_actAnnualYield);
                    mViewHolderSaleOut.tv_productPeriod = (TextView) convertView.findViewById(R.id.tv_productPeriod);
                    convertView.setTag(mViewHolderSaleOut);
                    break;
                case ALREADYHONOR:
                    mViewHolderAlreadyHonor = new ViewHolderAlreadyHonor();
                    convertView = View.inflate(context, R.layout.item_product_alreadyhonor, null);
                    mViewHolderAlreadyHonor.tv_productName = (TextView) convertView.findViewById(R.id.tv_productName);
                    mViewHolderAlreadyHonor.tv_productResume = (TextView) convertView.findViewById(R.id.tv_productResume);
                    mViewHolderAlreadyHonor.tv_productAnnualYield = (TextView) convertView.findViewById(R.id.tv_productAnnualYield);
                    mViewHolderAlreadyHonor.tv_actAnnualYield = (TextView) convertView.findViewById(R.id.tv_actAnnualYield);
                    mViewHolderAlreadyHonor.tv_productPeriod = (TextView) convertView.findViewById(R.id.tv_productPeriod);
                    convertView.setTag(mViewHolderAlreadyHonor);
                    break;
            }
        } else {
            // A recycled view comes from the pool for this same type, so its tag is the matching
            // holder class and the cast holds.
            switch (itemViewType) {
                case ONSALE:
                    mViewHolderOnSale = (ViewHolderOnSale) convertView.getTag();
                    break;
                case SALEOUT:
                    mViewHolderSaleOut = (ViewHolderSaleOut) convertView.getTag();
                    break;
                case ALREADYHONOR:
                    mViewHolderAlreadyHonor = (ViewHolderAlreadyHonor) convertView.getTag();
                    break;
            }
        }
        // Every field is rebound on each call, because a recycled row still shows the previous
        // product's values and visibility.
        switch (itemViewType) {
            case ONSALE:
                mViewHolderOnSale.tv_productName.setText(mProductDatas.get(position).getProductName());
                mViewHolderOnSale.tv_productResume.setText(mProductDatas.get(position).getProductResume());
                mViewHolderOnSale.tv_productAnnualYield.setText(String.valueOf(mProductDatas.get(position).getBaseAnnualYield()));
                // The bonus yield is cut, not rounded, to one decimal and wrapped as "+x%": 2.36
                // becomes "+2.3%", and 2 becomes "+2.0%".
                mViewHolderOnSale.tv_actAnnualYield.setText("+" + mProductDatas.get(position).getActAnnualYield().setScale(1, BigDecimal.ROUND_DOWN) + "%");
                mViewHolderOnSale.tv_productPeriod.setText(mProductDatas.get(position).getPeriod());
                // The sale progress is parsed into a BigDecimal and truncated to an int for the
                // ring, so 87.9 shows as 87.
                mViewHolderOnSale.pb_percent.setProgress(new BigDecimal(mProductDatas.get(position).getSaleProgress()).intValue());
                // The bonus yield shows only when strictly positive. Zero or a negative value
                // hides it with GONE, so it takes no space. Both branches are set so a reused row
                // does not keep the last product's visibility.
                if (mProductDatas.get(position).getActAnnualYield().doubleValue() > 0) {
                    mViewHolderOnSale.tv_actAnnualYield.setVisibility(View.VISIBLE);
                } else {
                    mViewHolderOnSale.tv_actAnnualYield.setVisibility(View.GONE);
                }
                break;
            case SALEOUT:
                mViewHolderSaleOut.tv_productName.setText(mProductDatas.get(position).getProductName());
                mViewHolderSaleOut.tv_productResume.setText(mProductDatas.get(position).getProductResume());
                mViewHolderSaleOut.tv_productAnnualYield.setText(String.valueOf(mProductDatas.get(position).getBaseAnnualYield()));
                mViewHolderSaleOut.tv_actAnnualYield.setText("+" + mProductDatas.get(position).getActAnnualYield().setScale(1, BigDecimal.ROUND_DOWN) + "%");
                mViewHolderSaleOut.tv_productPeriod.setText(mProductDatas.get(position).getPeriod());
                if (mProductDatas.get(position).getActAnnualYield().doubleValue() > 0) {
                    mViewHolderSaleOut.tv_actAnnualYield.setVisibility(View.VISIBLE);
                } else {
                    mViewHolderSaleOut.tv_actAnnualYield.setVisibility(View.GONE);
                }
                break;
            case ALREADYHONOR:
                mViewHolderAlreadyHonor.tv_productName.setText(mProductDatas.get(position).getProductName());
                mViewHolderAlreadyHonor.tv_productResume.setText(mProductDatas.get(position).getProductResume());
                mViewHolderAlreadyHonor.tv_productAnnualYield.setText(String.valueOf(mProductDatas.get(position).getBaseAnnualYield()));
                mViewHolderAlreadyHonor.tv_actAnnualYield.setText("+" + mProductDatas.get(position).getActAnnualYield().setScale(1, BigDecimal.ROUND_DOWN) + "%");
                mViewHolderAlreadyHonor.tv_productPeriod.setText(mProductDatas.get(position).getPeriod());
                if (mProductDatas.get(position).getActAnnualYield().doubleValue() > 0) {
                    mViewHolderAlreadyHonor.tv_actAnnualYield.setVisibility(View.VISIBLE);
                } else {
                    mViewHolderAlreadyHonor.tv_actAnnualYield.setVisibility(View.GONE);
                }
                break;
        }
        return convertView;
    }

    /**
     * Child views of the on-sale row layout, stored on the row's tag and reused while the row is
     * recycled.
     */
    static class ViewHolderOnSale {
        public TextView tv_productName;//产品名称
        public TextView tv_productResume;//产品简述
        public TextView tv_productAnnualYield;//基本年化收益率，单位：%
        public TextView tv_actAnnualYield;//活动年化收益率，单位：%
        public TextView tv_productPeriod;//产品期限
        public RoundProgressBarWidthNumber pb_percent;//销售进度百分比
    }

    /**
     * The same views as the on-sale holder, without the progress ring.
     */
    static class ViewHolderSaleOut {
        public TextView tv_productName;//产品名称
        public TextView tv_productResume;//产品简述
        public TextView tv_productAnnualYield;//基本年化收益率，单位：%
        public TextView tv_actAnnualYield;//活动年化收益率，单位：%
        public TextView tv_productPeriod;//产品期限
    }

    /**
     * The same views as the sold-out holder, bound from the already-honored layout.
     */
    static class ViewHolderAlreadyHonor {
        public TextView tv_productName;//产品名称
        public TextView tv_productResume;//产品简述
        public TextView tv_productAnnualYield;//基本年化收益率，单位：%
        public TextView tv_actAnnualYield;//活动年化收益率，单位：%
        public TextView tv_productPeriod;//产品期限
    }
}
