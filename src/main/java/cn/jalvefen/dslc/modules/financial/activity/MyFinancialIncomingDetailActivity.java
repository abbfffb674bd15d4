/*
 * Shows the detail of one financial order and the assets in it, loaded by order id from the same
 * endpoint the other detail screens use. initVariables reads the id from the intent and initViews
 * binds the views and the row click. loadData then posts the id with the stored token, and the
 * callback fills the fields. When assets are present, the callback binds them to the list and
 * sizes the list with the local setListViewHeight, which adds up the measured row heights. Tapping
 * a row opens the asset detail screen for that row's asset id.
 */
package cn.jalvefen.dslc.modules.financial.activity;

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
import cn.jalvefen.dslc.common.utils.LogUtils;
import cn.jalvefen.dslc.common.utils.OkHttpUtils;
import cn.jalvefen.dslc.common.utils.ShareUtils;
import cn.jalvefen.dslc.modules.asset.activity.AssetDetailActivity;
import cn.jalvefen.dslc.modules.financial.adapter.MyFinacialDetailAssetAdapter;
import cn.jalvefen.dslc.modules.financial.entity.GetUserAssetsInfoBean;

import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class MyFinancialIncomingDetailActivity extends BaseActivity {

    private static final String TAG = "MyFinancialIncomingDetailActivity";
    private TextView mTvTitle; // 产品名称
    private TextView mTvTitleTag; // 收益标签
    private TextView mTvInvestMoney; // 投资金额
    private TextView mTvExceptedYield; // 预期收益
    private TextView mTvProductPeriod; // 投资期限
    private TextView mTvAnnualYield; // 年化收益率
    private LinearLayout mLlUseRateIncrease; // 通道增值收益  隐藏
    private TextView mTvIncreaseRate; // 通道增值收益
    private TextView mTvDueDate; // 到期日
    private TextView mTvBuyTime; // 投资时间
    private TextView mTvInterestDate; // 起息计息
    private TextView mTvYieldDistribType; // 收益类型
    private LinearLayout mLlUseRateIncreaseTwo; // 通道增值预期收益  隐藏
    private TextView mTvIncreaseMoney; // 通道增值预期收益
    private TextView mTvAssetDetail; // 包含标的
    private View mVLine; // 分隔线
    private ListView mLvAssets; // 标的listView
    /**
     * Assigned only when the response lists assets; the click listener and the adapter share this
     * list, so positions match.
     */
    private List<GetUserAssetsInfoBean.ProductBean.AssetBean> mAssetDatas; // 标的数据源




    /**
     * Comes from the "orderId" intent extra, 0 when that extra is absent.
     */
    private int mOrderId;


    @Override
    protected void initVariables() {
        super.initVariables();
        mOrderId = getIntent().getIntExtra("orderId",0);
    }

    @Override
    protected void initViews() {
        // Must come before the lookups below, which search this layout.
        setContentView(R.layout.activity_my_financial_detail_incoming);

        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitleTag = (TextView) findViewById(R.id.tv_title_tag);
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
        mTvAssetDetail = (TextView) findViewById(R.id.tv_asset_desc);
        mVLine = findViewById(R.id.v_line);
        mLvAssets = (ListView) findViewById(R.id.lv_assets);

        mLvAssets.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyFinancialIncomingDetailActivity.this, AssetDetailActivity.class);
                // Position maps straight into mAssetDatas because the adapter was built from that
                // list.
                intent.putExtra("assetId",mAssetDatas.get(position).getAssetId());
                startActivity(intent);
                overridePendingTransition(R.anim.activity_next_in,R.anim.activity_next_out);
            }
        });

    }

    @Override
    protected void loadData() {
        super.loadData();
        // INVISIBLE rather than GONE, so the space the tag takes stays in the layout.
        mTvTitleTag.setVisibility(View.INVISIBLE);
        // Needs mOrderId from initVariables and the views bound in initViews, because the callback
        // writes to them.
        getUserAssetsInfo(mOrderId);
    }

    /**
     * 根据计划单号获取标的数据
     * @param orderId
     */
    private void getUserAssetsInfo(int orderId) {
        OkHttpUtils.ResultCallback<String> callback = new OkHttpUtils.ResultCallback<String>() {

            @Override
            public void onSuccess(String response) {
                LogUtils.d("MyFinancialIncomingDetailActivity--getUserAssetsInfo",response);
                GetUserAssetsInfoBean mGetUserAssetsInfoBean = getGson().fromJson(response, GetUserAssetsInfoBean.class);
                // Any result other than 200 leaves the screen untouched; there is no message or
                // retry.
                if (200 == mGetUserAssetsInfoBean.getResult()){
                    GetUserAssetsInfoBean.ProductBean mProductData = mGetUserAssetsInfoBean.getProduct();
                    mTvTitle.setText(mProductData.getProductName());
                    // Commas and outer spaces are stripped, so "12,345.60 " shows as "12345.60".
                    mTvInvestMoney.setText(mProductData.getInvestMoney().replace(",","").trim());
                    mTvExceptedYield.setText(mProductData.getExceptedYield().replace(",","").trim());// 去掉逗号和空格
                    // The "" concatenation forces a string, so a numeric period is never taken as
                    // a resource id by setText.
                    mTvProductPeriod.setText(mProductData.getProductPeriod() + "");
                    mTvAnnualYield.setText(mProductData.getAnnualYield());
                    mTvIncreaseRate.setText(mProductData.getIncreaseRate());
                    mTvDueDate.setText(mProductData.getDueDate());
                    mTvBuyTime.setText(mProductData.getBuyTime());
                    mTvInterestDate.setText(mProductData.getInterestDate());
                    mTvYieldDistribType.setText(mProductData.getYieldDistribType());
                    mTvIncreaseMoney.setText(mProductData.getIncreaseMoney());

                    // Because equals is called on the literals, a null rate simply fails the first
                    // two tests; for empty, "0" or null both increase rows go away, and other
                    // values keep the layout's visibility.
                    if("".equals(mProductData.getIncreaseRate()) || "0".equals(mProductData.getIncreaseRate()) || mProductData.getIncreaseRate() == null) {
                        mLlUseRateIncrease.setVisibility(View.GONE);
                        mLlUseRateIncreaseTwo.setVisibility(View.GONE);
                    }
                    // An empty asset list hides the heading, divider and list as a group.
                    if (mProductData.getAsset().isEmpty()) {
                        mTvAssetDetail.setVisibility(View.GONE);
                        mVLine.setVisibility(View.GONE);
                        mLvAssets.setVisibility(View.GONE);
                    } else {
                        mAssetDatas = mProductData.getAsset();
                        MyFinacialDetailAssetAdapter myFinacialDetailAssetAdapter = new MyFinacialDetailAssetAdapter(MyFinancialIncomingDetailActivity.this, mAssetDatas);
                        mLvAssets.setAdapter(myFinacialDetailAssetAdapter);
                        // Sized after setAdapter, because the method below reads the rows from the
                        // list's adapter.
                        setListViewHeight(mLvAssets);
                        myFinacialDetailAssetAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {

            }
        };
        // Order id and saved token form the POST body; the response is handled entirely by the
        // callback.
        List<OkHttpUtils.Param> paramsList = new ArrayList<OkHttpUtils.Param>();
        OkHttpUtils.Param orderIdValue = new OkHttpUtils.Param("orderId",orderId + "");
        OkHttpUtils.Param token = new OkHttpUtils.Param("token", ShareUtils.getString("token"));
        paramsList.add(orderIdValue);
        paramsList.add(token);
        OkHttpUtils.post(Constants.getUserAssetsInfo,callback,paramsList);
    }

    /**
     * Sets the list's layout height to the sum of every row's measured height plus the dividers
     * between rows, so the whole list takes its full height in the layout; for three rows of 100
     * px and a 2 px divider it sets 300 + 2 × 2 = 304.
     */
    public void setListViewHeight(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // Without an adapter there are no rows to measure, so the layout params are left alone.
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        int len = listAdapter.getCount();
        // Each row is built without a reused view and measured with zero (unspecified) specs, so
        // its own preferred height is used.
        for (int i = 0; i < len; i++) {
            // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项View的宽高
            listItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }

        // Changing the existing params object and then passing it to setLayoutParams is what
        // applies the new height.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }
}
