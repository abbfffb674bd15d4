/*
 * Backs a product list in which the first row always uses a featured layout, whatever its status.
 * Every later row picks one of three layouts from its status string. getViewTypeCount and
 * getItemViewType agree on four types, so a recycled convertView reaching getView carries the
 * holder class for the row's type. getView inflates a layout and caches its child views in a
 * holder on first use, then rebinds every field from the ProductBean at that position. The
 * featured row shows remaining amount divided by 10000, minimum purchase amount and a hot-sale
 * badge instead of a summary and progress ring.
 */
package cn.jalvefen.dslc.modules.product.show.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.widget.progressbar.RoundProgressBarWidthNumber;
import cn.jalvefen.dslc.modules.main.entity.ProductBean;

import java.math.BigDecimal;
import java.util.List;

public class GetHotZoneProductListAdapter extends BaseAdapter {
    /**
     * The caller's list is kept by reference, not copied; a null list reads as empty.
     */
    private List<ProductBean> mProductDatas;
    /**
     * Used only to inflate row layouts in getView.
     */
    private Context context;
    private static final int ISHOTSALE = 0;//热销标的--只有第一个
    private static final int ONSALE = 1;//可购买的理财产品
    private static final int SALEOUT = 2;//已售罄的理财产品
    private static final int ALREADYHONOR = 3;//已到期兑付的理财产品

    public GetHotZoneProductListAdapter(Context context, List<ProductBean> mProductDatas) {
        this.context = context;
        this.mProductDatas = mProductDatas;
    }

    /**
     * Four types, values 0 to 3. This must match what getItemViewType returns, or recycling can
     * hand getView a view whose tag is a different holder class.
     */
    @Override
    public int getViewTypeCount() {
        return 4;
    }

    /**
     * Position takes priority over status: row 0 gets ISHOTSALE whatever its status. Other rows
     * map "3" to ONSALE, "4" to SALEOUT, and anything else, null included, to ALREADYHONOR. So
     * statuses "4", "3", "6" at positions 0, 1, 2 give types 0, 1, 3.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return ISHOTSALE;
        } else if (("3").equals(mProductDatas.get(position).getStatus())) {
            return ONSALE;
        } else if (("4").equals(mProductDatas.get(position).getStatus())) {
            return SALEOUT;
        } else {
            return ALREADYHONOR;
        }
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list never asks for a position in it.
        return mProductDatas == null ? 0 : mProductDatas.size();
    }

    @Override
    public ProductBean getItem(int position) {
        return mProductDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the index, so it moves with the list order rather than staying with a
        // product.
        return position;
    }

    @SuppressWarnings("ResourceType")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Holds the views of the position-0 featured layout. Of these four holders, only the one
        // for this row's type gets a value.
        ViewHolderNewUserProduct mViewHolderNewUserProduct = null;
        ViewHolderOnSale mViewHolderOnSale = null;
        ViewHolderSaleOut mViewHolderSaleOut = null;
        ViewHolderAlreadyHonor mViewHolderAlreadyHonor = null;
        // Computed once so the create, reuse and bind switches all use the same layout.
        final int itemViewType = getItemViewType(position);
        // No recycled view is available. Inflate the layout for this type, find its children once
        // and keep them in a holder on the tag.
        if (null == convertView) {
            switch (itemViewType) {
                case ISHOTSALE:
                    mViewHolderNewUserProduct = new ViewHolderNewUserProduct();
                    convertView = View.inflate(context, R.layout.item_product_hot_sale, null);
                    // The badge image exists only in the featured layout.
                    mViewHolderNewUserProduct.iv_isHot = (ImageView) convertView.findViewById(R.id.iv_isHot);
                    mViewHolderNewUserProduct.tv_productName = (TextView) convertView.findViewById(R.id.tv_productName);
                    mViewHolderNewUserProduct.tv_productAnnualYield = (TextView) convertView.findViewById(R.id.tv_productAnnualYield);
                    mViewHolderNewUserProduct.tv_actAnnualYield = (TextView) convertView.findViewById(R.id.tv_actAnnualYield);
                    mViewHolderNewUserProduct.tv_productPeriod = (TextView) convertView.findViewById(R.id.tv_productPeriod);
                    mViewHolderNewUserProduct.tv_residueMoney = (TextView) convertView.findViewById(R.id.tv_residueMoney);
                    mViewHolderNewUserProduct.tv_productAmountMin = (TextView) convertView.findViewById(R.id.tv_productAmountMin);
                    convertView.setTag(mViewHolderNewUserProduct);
                    break;
                case ONSALE:
                    mViewHolderOnSale = new ViewHolderOnSale();
                    convertView = View.inflate(context, R.layout.item_product_onsale, null);
                    mViewHolderOnSale.tv_productName = (TextView) convertView.findViewById(R.id.tv_productName);
                    mViewHolderOnSale.tv_productResume = (TextView) convertView.findViewById(R.id.tv_productResume);
                    mViewHolderOnSale.tv_productAnnualYield = (TextView) convertView.findViewById(R.id.tv_productAnnualYield);
                    mViewHolderOnSale.tv_actAnnualYield = (TextView) convertView.findViewById(R.id.tv_actAnnualYield);
                    mViewHolderOnSale.tv_productPeriod = (TextView) convertView.findViewById(R.id.tv_productPeriod);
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
            // A recycled view comes from the pool of the same type, so the tag cast matches that
            // type's holder.
            switch (itemViewType) {
                case ISHOTSALE:
                    mViewHolderNewUserProduct = (ViewHolderNewUserProduct) convertView.getTag();
                    break;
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
        // All fields are rebound on each call, since a recycled row still shows the previous
        // product's values and visibility.
        switch (itemViewType) {
            case ISHOTSALE:
                mViewHolderNewUserProduct.tv_productName.setText(mProductDatas.get(position).getProductName());
                mViewHolderNewUserProduct.tv_productAnnualYield.setText(String.valueOf(mProductDatas.get(position).getBaseAnnualYield()));
                // The bonus yield is cut, not rounded, to one decimal and shown as "+x%": 5.67
                // becomes "+5.6%".
                mViewHolderNewUserProduct.tv_actAnnualYield.setText("+" + mProductDatas.get(position).getActAnnualYield().setScale(1, BigDecimal.ROUND_DOWN) + "%");
                mViewHolderNewUserProduct.tv_productPeriod.setText(mProductDatas.get(position).getPeriod());
                // The remaining amount is parsed, divided by 10000 as a double and printed in
                // Double.toString form, so 125000 shows "12.5" and 30000 shows "3.0". Wrapping the
                // quotient in a BigDecimal and reading doubleValue gives back the same double.
                mViewHolderNewUserProduct.tv_residueMoney.setText("" + new BigDecimal(new BigDecimal(mProductDatas.get(position).getResidueMoney()).doubleValue() / 10000d).doubleValue());
                // The minimum purchase amount is truncated to a whole number, so 1000.5 shows
                // "1000".
                mViewHolderNewUserProduct.tv_productAmountMin.setText("" + new BigDecimal(mProductDatas.get(position).getStartMoney()).intValue());
                // A hot-sale flag of 0 hides the badge with INVISIBLE, which, unlike GONE, keeps
                // its space. Any other value shows the badge.
                if (mProductDatas.get(position).getIsHotSale() == 0) {
                    mViewHolderNewUserProduct.iv_isHot.setVisibility(View.INVISIBLE);
                } else {
                    mViewHolderNewUserProduct.iv_isHot.setVisibility(View.VISIBLE);
                }
                // The bonus yield is visible only when strictly positive; zero or below removes it
                // with GONE.
                if (mProductDatas.get(position).getActAnnualYield().doubleValue() > 0) {
                    mViewHolderNewUserProduct.tv_actAnnualYield.setVisibility(View.VISIBLE);
                } else {
                    mViewHolderNewUserProduct.tv_actAnnualYield.setVisibility(View.GONE);
                }
                break;
            case ONSALE:
                mViewHolderOnSale.tv_productName.setText(mProductDatas.get(position).getProductName());
                mViewHolderOnSale.tv_productResume.setText(mProductDatas.get(position).getProductResume());
                // Unlike the other branches, the base yield is turned into a double before
                // becoming text, so it prints in Double.toString form.
                mViewHolderOnSale.tv_productAnnualYield.setText(String.valueOf(mProductDatas.get(position).getBaseAnnualYield().doubleValue()));
                mViewHolderOnSale.tv_actAnnualYield.setText("+" + mProductDatas.get(position).getActAnnualYield().setScale(1, BigDecimal.ROUND_DOWN) + "%");
                mViewHolderOnSale.tv_productPeriod.setText(mProductDatas.get(position).getPeriod());
                // The sale progress is parsed and truncated to an int for the ring, so 99.8 shows
                // as 99.
                mViewHolderOnSale.pb_percent.setProgress(new BigDecimal(mProductDatas.get(position).getSaleProgress()).intValue());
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
                // Same rule as the other rows: a positive bonus yield shows, anything else is
                // removed with GONE.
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
     * Child views of the featured layout used at position 0, stored on the row's tag.
     */
    static class ViewHolderNewUserProduct {
        public ImageView iv_isHot;//是否热销
        public TextView tv_productName;//产品名称
        public TextView tv_productAnnualYield;//基本年化收益率，单位：%
        public TextView tv_actAnnualYield;//活动年化收益率，单位：%
        public TextView tv_productPeriod;//产品期限
        public TextView tv_residueMoney;//剩余可投额度
        public TextView tv_productAmountMin;//产品起投金额
    }

    /**
     * Child views of the on-sale layout, the only ordinary row type with a progress ring.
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
     * The on-sale views without the progress ring, bound from the sold-out layout.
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
