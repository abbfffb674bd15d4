/*
 * Feeds a ViewPager with one page per ProductBean, each page an inflated item_chosen_product card
 * showing that product's name, yields, period, remaining amount and minimum amount.
 * instantiateItem builds a page the first time a position is requested and caches it in mViewMap
 * by position. Later requests rebind the cached view through its ViewHolder tag instead of
 * inflating it again. destroyItem only detaches the page, so the cache keeps it for reuse. Tapping
 * a card logs an analytics event and opens ProductDetailActivity with the product as the "data"
 * extra.
 */
package cn.jalvefen.dslc.modules.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.modules.main.entity.ProductBean;
import cn.jalvefen.dslc.modules.product.show.activity.ProductDetailActivity;

import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GetPickProductAdapter extends PagerAdapter {

    private Context context;
    private static final String TAG = "GetPickProductAdapter";
    /**
     * The list is held by reference. A null list gives zero pages, and every position the pager
     * requests indexes into it.
     */
    private List<ProductBean> mProductDatas;
    /**
     * This map is never cleared, so views outlive destroyItem and one view per position is kept
     * for the adapter's lifetime.
     */
    private HashMap<Integer, View> mViewMap = new HashMap<>(); // Map集合，存储key为Int对象，value为View
    /**
     * Holds the distinct page views seen so far; it is only ever appended to, and its size is
     * logged.
     */
    private List<View> mPagerViews = new ArrayList<>();

    public GetPickProductAdapter(Context context, List<ProductBean> mProductDatas) {
        this.context = context;
        this.mProductDatas = mProductDatas;
    }

    @Override
    public int getCount() {
        return mProductDatas == null ? 0 : mProductDatas.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by the view itself, which is exactly what instantiateItem returns.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // This only detaches the view; it stays in mViewMap, so returning to this position reuses
        // it.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // 这里引入convertView同样也是为了复用item的对象
        View convertView = mViewMap.get(position); // 根据position获取View
        ViewHolder viewHolder;

        // On the first visit to this position, inflate the card, look up its children once and
        // store them in the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = View.inflate(context, R.layout.item_chosen_product, null);

            viewHolder.ll_chosen = (LinearLayout) convertView.findViewById(R.id.ll_chosen);
            viewHolder.tv_productName = (TextView) convertView.findViewById(R.id.tv_productName);
            viewHolder.tv_productAnnualYield = (TextView) convertView.findViewById(R.id.tv_productAnnualYield);
            viewHolder.tv_actAnnualYield = (TextView) convertView.findViewById(R.id.tv_actAnnualYield);
            viewHolder.tv_productPeriod = (TextView) convertView.findViewById(R.id.tv_productPeriod);
            viewHolder.tv_residueMoney = (TextView) convertView.findViewById(R.id.tv_residueMoney);
            viewHolder.tv_productAmountMin = (TextView) convertView.findViewById(R.id.tv_productAmountMin);
            viewHolder.iv_isHot = (ImageView) convertView.findViewById(R.id.iv_isHot);
            viewHolder.bt_buy = (Button) convertView.findViewById(R.id.bt_buy);


            mViewMap.put(position, convertView); // 将View存入一个Map集合中
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_productName.setText(mProductDatas.get(position).getProductName());
        viewHolder.tv_productAnnualYield.setText(String.valueOf(mProductDatas.get(position).getBaseAnnualYield()));
        // The extra yield is truncated to one decimal, e.g. 1.25 becomes "+1.2%".
        // getActAnnualYield must be non-null here and in the visibility check below.
        viewHolder.tv_actAnnualYield.setText("+" + mProductDatas.get(position).getActAnnualYield().setScale(1, BigDecimal.ROUND_DOWN) + "%");
        viewHolder.tv_productPeriod.setText(mProductDatas.get(position).getPeriod());
        String residueMoney = mProductDatas.get(position).getResidueMoney().replace(",", "").trim();
        // Commas are stripped, the amount is divided by 10000, and the result is formatted with
        // grouping and two decimals, e.g. "1,234,567.89" gives 123.456789 and shows "123.46".
        viewHolder.tv_residueMoney.setText("" + new DecimalFormat("#,##0.00").format(new BigDecimal(residueMoney).divide(new BigDecimal(10000)).doubleValue()));
        String lowestMoney = mProductDatas.get(position).getStartMoney().replace(",", "").trim();
        // The minimum amount drops any fraction, so "5,000.50" shows "5000".
        viewHolder.tv_productAmountMin.setText(new BigDecimal(lowestMoney).intValue() + "");
        // A zero hides the hot icon, and INVISIBLE keeps its layout space; any other value shows
        // the icon.
        if (mProductDatas.get(position).getIsHotSale() == 0) {
            viewHolder.iv_isHot.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.iv_isHot.setVisibility(View.VISIBLE);
        }
        // A non-positive extra yield removes the label entirely with GONE, collapsing its space.
        if (mProductDatas.get(position).getActAnnualYield().doubleValue() > 0) {
            viewHolder.tv_actAnnualYield.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_actAnnualYield.setVisibility(View.GONE);
        }

        // The listener is set again on every instantiate, and the captured final position selects
        // the product when clicked.
        viewHolder.ll_chosen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "ll_chosen");

                Intent intent = new Intent(context, ProductDetailActivity.class);
                intent.putExtra("data", (Serializable) mProductDatas.get(position));
                context.startActivity(intent);

                ((Activity)context).overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
            }
        });
        // The contains check stops a reused cached view from being counted twice.
        if (!mPagerViews.contains(convertView))
            mPagerViews.add(convertView);

        Log.e("mPagerViews.length集合大小", mPagerViews.size() + "");
        ((ViewPager)container).addView(convertView);
        return convertView;
    }

    //内部类封装控件
    static class ViewHolder {
        public TextView tv_productName;         // 产品名称
        public TextView tv_productAnnualYield;  // 基准年化收益
        public TextView tv_actAnnualYield;      // 活动年化收益
        public TextView tv_productPeriod;       // 投资期限
        public TextView tv_residueMoney;        // 剩余可投金额
        public TextView tv_productAmountMin;    // 最低投资金额
        public ImageView iv_isHot;
        public LinearLayout ll_chosen;
        public Button bt_buy;
    }
}
