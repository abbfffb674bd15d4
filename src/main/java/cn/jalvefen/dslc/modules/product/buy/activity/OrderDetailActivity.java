/*
 * Shows the details of one purchased order, including its amounts, dates, rate increase and the
 * assets behind it. initVariables reads the order id from the "orderCode" extra, and loadData
 * posts that id with the saved token to the user-assets endpoint. When the parsed result is 200,
 * the callback fills the text views and hides the rate-increase rows if no rate is given. It then
 * either hides the asset section or fills the asset ListView and stretches it to show every row.
 * Tapping an asset opens AssetDetailActivity with that asset's id, read from mAssetDatas, which
 * the callback sets.
 */
package cn.jalvefen.dslc.modules.product.buy.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.BaseActivity;
import cn.jalvefen.dslc.common.constansts.Constants;
import cn.jalvefen.dslc.common.ui.TitleBarTransparent;
import cn.jalvefen.dslc.common.utils.LogUtils;
import cn.jalvefen.dslc.common.utils.OkHttpUtils;
import cn.jalvefen.dslc.common.utils.ShareUtils;
import cn.jalvefen.dslc.modules.asset.activity.AssetDetailActivity;
import cn.jalvefen.dslc.modules.financial.adapter.MyFinacialDetailAssetAdapter;
import cn.jalvefen.dslc.modules.financial.entity.GetUserAssetsInfoBean;

import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailActivity extends BaseActivity {
    private static final String TAG = OrderDetailActivity.class.getSimpleName();

    private TitleBarTransparent titleBar;
    private TextView mTvInvestMoney, mTvExceptedYield, mTvProductPeriod, mTvAnnualYield, mTvIncreaseRate, mTvDueDate, mTvBuyTime, mTvInterestDate, mTvYieldDistribType, mTvIncreaseMoney,mTvAssetDetail;
    private LinearLayout mLlUseRateIncrease, mLlUseRateIncreaseTwo;
    private ListView mLvAssets;
    private View mVLine;

    /**
     * Order id from the "orderCode" extra, or 0 when the extra is missing.
     */
    private int mOrderId;

    /**
     * Set only when a successful response carries a non-empty asset list. Until then the ListView
     * has no adapter, so there are no rows for the click handler to index.
     */
    private List<GetUserAssetsInfoBean.ProductBean.AssetBean> mAssetDatas;

    @Override
    protected void initVariables() {
        super.initVariables();
        mOrderId = getIntent().getIntExtra("orderCode", 0);
        LogUtils.d(TAG+"--"+"mOrderId", mOrderId+"");

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_order_detail);
        titleBar = (TitleBarTransparent) findViewById(R.id.title_bar);
        mTvInvestMoney = (TextView) findViewById(R.id.tv_investMoney);
        mTvExceptedYield = (TextView) findViewById(R.id.tv_exceptedYield);
        mTvProductPeriod = (TextView) findViewById(R.id.tv_productPeriod);
        mTvAnnualYield = (TextView) findViewById(R.id.tv_annualYield);
        mLlUseRateIncrease = (LinearLayout) findViewById(R.id.ll_use_rateincrease);
        mTvIncreaseRate = (TextView) findViewById(R.id.tv_increaseRate);
        mTvDueDate = (TextView) findViewById(R.id.tv_dueDate);
        mTvBuyTime = (TextView) findViewById(R.id.tv_buyTime);
        mTvInterestDate = (TextView) findViewById(R.id.tv_interestDate);
        mTvYieldDistribType = (TextView) findViewById(R.id.tv_yieldDistribType);
        mLlUseRateIncreaseTwo = (LinearLayout) findViewById(R.id.ll_use_rateincrease_two);
        mTvIncreaseMoney = (TextView) findViewById(R.id.tv_increaseMoney);
        mTvAssetDetail=(TextView)findViewById(R.id.tv_asset_desc);
        mVLine=(View)findViewById(R.id.v_line);
        mLvAssets=(ListView)findViewById(R.id.lv_assets);
        mLvAssets.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(OrderDetailActivity.this, AssetDetailActivity.class);
                // The position matches mAssetDatas because the adapter was built on that same
                // list.
                intent.putExtra("assetId",mAssetDatas.get(position).getAssetId());
                startActivity(intent);
                overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
            }
        });

    }

    @Override
    protected void loadData() {
        super.loadData();
        // The title stays blank until the response provides the product name.
        titleBar.setTitle("");
        getUserAssetsInfo(mOrderId);
    }

    private void getUserAssetsInfo(int orderId) {
        OkHttpUtils.ResultCallback<String> mResultCallback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                LogUtils.d(TAG+"--"+"getUserAssetsInfo", response);
                GetUserAssetsInfoBean mGetUserAssetsInfoBean = getGson().fromJson(response, GetUserAssetsInfoBean.class);

                // For any other result code the views keep their layout defaults. onFailure also
                // does nothing, so network errors leave the screen unfilled.
                if (200 == mGetUserAssetsInfoBean.getResult()) {
                    GetUserAssetsInfoBean.ProductBean mProductData = mGetUserAssetsInfoBean.getProduct();
                    titleBar.setTitle(mProductData.getProductName());
                    // Thousands separators are removed, so "1,000.00" is shown as "1000.00".
                    mTvInvestMoney.setText(mProductData.getInvestMoney().replace(",", "").trim());
                    mTvExceptedYield.setText(mProductData.getExceptedYield().replace(",", "").trim());
                    // Appending "" turns the value into text, so a numeric period is displayed
                    // rather than being taken by setText(int) as a resource id.
                    mTvProductPeriod.setText(mProductData.getProductPeriod() + "");
                    mTvAnnualYield.setText(mProductData.getAnnualYield());
                    mTvIncreaseRate.setText(mProductData.getIncreaseRate());
                    mTvDueDate.setText(mProductData.getDueDate());
                    mTvBuyTime.setText(mProductData.getBuyTime());
                    mTvInterestDate.setText(mProductData.getInterestDate());
                    mTvYieldDistribType.setText(mProductData.getYieldDistribType());
                    mTvIncreaseMoney.setText(mProductData.getIncreaseMoney());
                    // 没有加息时隐藏加息信息
                    if (("".equals(mProductData.getIncreaseRate())) || "0".equals(mProductData.getIncreaseRate()) || mProductData.getIncreaseRate() == null) {
                        // The literal-first equals calls cannot throw on null, so a null rate
                        // reaches the final check. "", "0" and null hide both rows, while a value
                        // such as "0.5" keeps them visible.
                        mLlUseRateIncrease.setVisibility(View.GONE);
                        mLlUseRateIncreaseTwo.setVisibility(View.GONE);
                    }
                    if (mProductData.getAsset().isEmpty()){
                        mTvAssetDetail.setVisibility(View.GONE);
                        mVLine.setVisibility(View.GONE);
                        mLvAssets.setVisibility(View.GONE);
                    }else {
                        mAssetDatas=mProductData.getAsset();
                        MyFinacialDetailAssetAdapter getFinacialDetailAssetAdapter=new MyFinacialDetailAssetAdapter(OrderDetailActivity.this,mAssetDatas);
                        mLvAssets.setAdapter(getFinacialDetailAssetAdapter);
                        // This must follow setAdapter, because setListViewHeight measures rows
                        // through the adapter and returns early when none is set.
                        setListViewHeight(mLvAssets);
                        getFinacialDetailAssetAdapter.notifyDataSetChanged();
                    }

                }

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

        };
        List<OkHttpUtils.Param> params = new ArrayList<>();
        OkHttpUtils.Param paramOrderId = new OkHttpUtils.Param("orderId", orderId + "");
        OkHttpUtils.Param paramToken = new OkHttpUtils.Param("token", ShareUtils.getString("token"));
        params.add(paramOrderId);
        params.add(paramToken);
        OkHttpUtils.post(Constants.getUserAssetsInfo, mResultCallback, params);
    }

    /**
     * Fixes a ListView's height to the sum of its rows so that it does not scroll on its own. Each
     * row is built fresh by the adapter and measured, and the divider gaps between rows are added.
     * For example, three rows of 120px with a 2px divider give 360 + 2 × 2 = 364px.
     */
    public void setListViewHeight(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0; // 统计所有子项的总高度
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView); // 获取子项View
            // A measure spec of 0 is UNSPECIFIED for both axes, so each row reports its natural
            // height, unconstrained by the list's width.
            listItem.measure(0, 0); // 测量子项View 宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();

        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // Reassigning the params requests a new layout with the computed height.
        listView.setLayoutParams(params);
    }
}
