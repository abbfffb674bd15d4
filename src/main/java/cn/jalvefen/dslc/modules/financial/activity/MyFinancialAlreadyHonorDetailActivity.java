/*
 * Shows one financial order's product details and the assets it contains, fetched from the server
 * by order id. The order id is read from the launching intent in initVariables, the views are
 * bound in initViews, and loadData then posts the id with the stored token. The response callback
 * fills the text views, hides the increase-rate rows when there is no rate, and either hides the
 * asset section or fills the asset list. Tapping an asset row opens the asset detail screen for
 * that asset's id.
 */
package cn.jalvefen.dslc.modules.financial.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.BaseActivity;
import cn.jalvefen.dslc.common.constansts.Constants;
import cn.jalvefen.dslc.common.utils.ListViewUtil;
import cn.jalvefen.dslc.common.utils.LogUtils;
import cn.jalvefen.dslc.common.utils.OkHttpUtils;
import cn.jalvefen.dslc.common.utils.ShareUtils;
import cn.jalvefen.dslc.modules.asset.activity.AssetDetailActivity;
import cn.jalvefen.dslc.modules.financial.adapter.MyFinacialDetailAssetAdapter;
import cn.jalvefen.dslc.modules.financial.entity.GetUserAssetsInfoBean;

import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class MyFinancialAlreadyHonorDetailActivity extends BaseActivity {

    private static final String TAG = "MyFinancialAlreadyHonorDetailActivity";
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
     * Set only when the response has at least one asset; it is the same list given to the adapter,
     * so a row position indexes it directly.
     */
    private List<GetUserAssetsInfoBean.ProductBean.AssetBean> mAssetDatas; // 标的数据源




    /**
     * Sent to the server as a decimal string; 0 when the launching intent carries no "orderId"
     * extra.
     */
    private int mOrderId;


    @Override
    protected void initVariables() {
        super.initVariables();
        mOrderId = getIntent().getIntExtra("orderId",0);
    }

    @Override
    protected void initViews() {
        // The layout must be set before any findViewById lookup below, or every lookup returns
        // null.
        setContentView(R.layout.activity_my_financial_already_honor_detail);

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
                Intent intent = new Intent(MyFinancialAlreadyHonorDetailActivity.this, AssetDetailActivity.class);
                // The position indexes mAssetDatas, which matches the adapter's row order, so the
                // tapped row's asset id is passed on.
                intent.putExtra("assetId",mAssetDatas.get(position).getAssetId());
                startActivity(intent);
                // Called right after startActivity so the custom enter and exit animations replace
                // the default transition.
                overridePendingTransition(R.anim.activity_next_in,R.anim.activity_next_out);
            }
        });

    }

    @Override
    protected void loadData() {
        super.loadData();
        // INVISIBLE hides the tag but keeps its space in the layout, unlike GONE.
        mTvTitleTag.setVisibility(View.INVISIBLE);
        // Relies on initVariables having set mOrderId and on initViews having bound the views that
        // the callback writes to.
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
                LogUtils.d("MyFinancialAlreadyHonorDetailActivity--getUserAssetsInfo",response);
                GetUserAssetsInfoBean mGetUserAssetsInfoBean = getGson().fromJson(response, GetUserAssetsInfoBean.class);
                // Only result 200 fills the screen; any other code leaves the views as the layout
                // inflated them.
                if (200 == mGetUserAssetsInfoBean.getResult()){
                    GetUserAssetsInfoBean.ProductBean mProductData = mGetUserAssetsInfoBean.getProduct();
                    mTvTitle.setText(mProductData.getProductName());
                    // Removes thousands separators and surrounding spaces, e.g. "1,000.00 "
                    // becomes "1000.00".
                    mTvInvestMoney.setText(mProductData.getInvestMoney().replace(",","").trim());
                    mTvExceptedYield.setText(mProductData.getExceptedYield().replace(",","").trim());// 去掉逗号和空格
                    // Appending "" turns the period into text, so a numeric value is shown as
                    // characters rather than going to the setText overload that takes a resource
                    // id.
                    mTvProductPeriod.setText(mProductData.getProductPeriod() + "");
                    mTvAnnualYield.setText(mProductData.getAnnualYield());
                    mTvIncreaseRate.setText(mProductData.getIncreaseRate());
                    mTvDueDate.setText(mProductData.getDueDate());
                    mTvBuyTime.setText(mProductData.getBuyTime());
                    mTvInterestDate.setText(mProductData.getInterestDate());
                    mTvYieldDistribType.setText(mProductData.getYieldDistribType());
                    mTvIncreaseMoney.setText(mProductData.getIncreaseMoney());

                    // The literal-first equals calls return false on null, so a null rate reaches
                    // the last test without throwing; empty, "0" or null hides both increase rows,
                    // and any other value leaves them as the layout defines.
                    if("".equals(mProductData.getIncreaseRate()) || "0".equals(mProductData.getIncreaseRate()) || mProductData.getIncreaseRate() == null) {
                        mLlUseRateIncrease.setVisibility(View.GONE);
                        mLlUseRateIncreaseTwo.setVisibility(View.GONE);
                    }
                    // With no assets, the heading, divider and list are hidden together so no
                    // empty section is left.
                    if (mProductData.getAsset().isEmpty()) {
                        mTvAssetDetail.setVisibility(View.GONE);
                        mVLine.setVisibility(View.GONE);
                        mLvAssets.setVisibility(View.GONE);
                    } else {
                        mAssetDatas = mProductData.getAsset();
                        MyFinacialDetailAssetAdapter myFinacialDetailAssetAdapter = new MyFinacialDetailAssetAdapter(MyFinancialAlreadyHonorDetailActivity.this, mAssetDatas);
                        mLvAssets.setAdapter(myFinacialDetailAssetAdapter);
                        // Runs after setAdapter, so the list already has its adapter when it is
                        // sized.
                        ListViewUtil.setListViewHeight(mLvAssets);
                        myFinacialDetailAssetAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {

            }
        };
        // The request carries the order id and the token saved in shared storage; everything that
        // follows happens in the callback above.
        List<OkHttpUtils.Param> paramsList = new ArrayList<OkHttpUtils.Param>();
        OkHttpUtils.Param orderIdValue = new OkHttpUtils.Param("orderId",orderId + "");
        OkHttpUtils.Param token = new OkHttpUtils.Param("token", ShareUtils.getString("token"));
        paramsList.add(orderIdValue);
        paramsList.add(token);
        OkHttpUtils.post(Constants.getUserAssetsInfo,callback,paramsList);
    }


}
