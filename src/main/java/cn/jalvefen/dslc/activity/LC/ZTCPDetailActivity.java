/*
 * Shows an asset's detail screen from the launching Intent's extras, lists the asset's products in
 * a ListView stretched to fit every row, and opens further pages on tap. initView stores the
 * extras and the views, initListener wires the clicks, and initData fills the text views from the
 * stored bundle, so initView has to run before the other two. Each of the five section rows opens
 * ParseHtmlActivity with a stored URL and a fixed title. Tapping a product posts its productId to
 * the server; a result code of 200 copies the parsed product fields into a new bundle for
 * DetailLCActivity. The title-bar back button and the hardware back key both finish with the same
 * reverse transition.
 */
package cn.jalvefen.dslc.activity.LC;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.activity.ParseHtmlActivity;
import cn.jalvefen.dslc.adapter.WD.AssetProductAdapter;
import cn.jalvefen.dslc.base.BaseActivity;
import cn.jalvefen.dslc.config.Config;
import cn.jalvefen.dslc.domain.LC.ProductDetailBean;
import cn.jalvefen.dslc.domain.WD.AssetDetailBean;
import cn.jalvefen.dslc.utils.DateUtils;
import cn.jalvefen.dslc.common.utils.MyHttpUtils;
import cn.jalvefen.dslc.common.utils.StringUtils;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

/**
 * Product list taps arrive in onItemClick through the AdapterView listener; the back button and
 * section rows are routed to processClick.
 */
public class ZTCPDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView lv_listview;

    /**
     * Kept from initView so initData can read the text extras later; it holds the launching
     * intent's extras.
     */
    private Bundle bundle;
    private LinearLayout lltzjl, lltzxz;

    /**
     * The first five rows each get a click listener that opens an HTML page; llcpDescribe is
     * looked up but given no listener here.
     */
    private LinearLayout ll_xmjs, ll_xmxq, ll_fktj, ll_gltdjj, ll_fxts, llcpDescribe;
    private TextView tv_assetToaccountReDate;

    private TextView tvassetName,
            tvassetAnnualYieldb,
            tvassetDaysLimit,
            tv_starttime,
            tvassetAmount,
            tvassetReName,
            tvassetTypeName,
            tvassetReAmount,
            tvassetSaleTime,
            tvassetInterestBdate,
            tvassetInterestEdate,
            tvassetToaccountDate,
            tvassetYieldDistribType,
            tvassetFinancierName,
            tvassetFundsUse,
            tvassetToaccountReDate,
            tvassetInterestReBdate,
            tvassetInterestReEdate;

    /**
     * Row position in the list equals the index in this list, because the adapter is built from
     * it; onItemClick relies on that.
     */
    private ArrayList<AssetDetailBean.ProductEntity> productEntity;
    private ImageButton mIBTBack;
    /**
     * These strings are passed unchanged as the "url" extra to ParseHtmlActivity, one for each
     * section row.
     */
    private String assetProjectResume;
    private String assetProjectDetail;
    private String assetFKTJ;
    private String assetManageTeam;
    private String assetRiskNotice;

    @Override
    public void initView() {
        setContentView(R.layout.activity_ztcpdetail);
        lltzjl = (LinearLayout) findViewById(R.id.ll_tzjl);
        lltzxz = (LinearLayout) findViewById(R.id.ll_tzxz);
        ll_xmjs = (LinearLayout) findViewById(R.id.ll_xmjs);
        ll_xmxq = (LinearLayout) findViewById(R.id.ll_xmxq);
        ll_fktj = (LinearLayout) findViewById(R.id.ll_fktj);
        ll_gltdjj = (LinearLayout) findViewById(R.id.ll_gltdjj);
        ll_fxts = (LinearLayout) findViewById(R.id.ll_fxts);
        llcpDescribe = (LinearLayout) findViewById(R.id.ll_cpDescribe);
        tvassetToaccountReDate = (TextView) findViewById(R.id.tv_assetToaccountReDate);
        tvassetInterestReBdate = (TextView) findViewById(R.id.tv_assetInterestReBdate);
        tvassetInterestReEdate = (TextView) findViewById(R.id.tv_assetInterestReEdate);
        tvassetFundsUse = (TextView) findViewById(R.id.tv_assetFundsUse);
        tvassetFinancierName = (TextView) findViewById(R.id.tv_assetFinancierName);
        tvassetYieldDistribType = (TextView) findViewById(R.id.tv_assetYieldDistribType);
        tvassetToaccountDate = (TextView) findViewById(R.id.tv_assetToaccountDate);
        tvassetInterestEdate = (TextView) findViewById(R.id.tv_assetInterestEdate);
        tvassetInterestBdate = (TextView) findViewById(R.id.tv_assetInterestBdate);
        tvassetSaleTime = (TextView) findViewById(R.id.tv_assetSaleTime);
        tvassetReAmount = (TextView) findViewById(R.id.tv_assetReAmount);
        tvassetTypeName = (TextView) findViewById(R.id.tv_assetTypeName);
        tvassetReName = (TextView) findViewById(R.id.tv_assetReName);
        tvassetAmount = (TextView) findViewById(R.id.tv_assetAmount);
        tvassetAnnualYieldb = (TextView) findViewById(R.id.tv_assetAnnualYieldb);
        tvassetName = (TextView) findViewById(R.id.tv_assetName);
        tvassetDaysLimit = (TextView) findViewById(R.id.tv_assetDaysLimit);
        tv_starttime = (TextView) findViewById(R.id.tv_starttime);
        // This looks up the same id as tvassetToaccountReDate, so both fields refer to one view.
        tv_assetToaccountReDate = (TextView) findViewById(R.id.tv_assetToaccountReDate);

        lv_listview = (ListView) findViewById(R.id.lv_listview);

        initTitleBar();
        // Precondition: the launching intent must carry extras, including a serializable "Product"
        // list; the lines below read from this bundle directly.
        bundle = getIntent().getExtras();
        // The cast is unchecked, so the extra must really be an ArrayList of
        // AssetDetailBean.ProductEntity.
        productEntity = (ArrayList<AssetDetailBean.ProductEntity>) bundle.getSerializable("Product");
        assetProjectResume = bundle.getString("assetProjectResume");
        assetProjectDetail = bundle.getString("assetProjectDetail");
        assetFKTJ = bundle.getString("assetRiskNotice");
        assetManageTeam = bundle.getString("assetManageTeam");
        assetRiskNotice = bundle.getString("assetRiskNotice");

        // The adapter is set before setListViewHeight, because that method measures rows through
        // the adapter and does nothing without one.
        lv_listview.setAdapter(new AssetProductAdapter(getApplication(), productEntity));
//        根据数据的多少动态的设置listview的高度
        setListViewHeight(lv_listview);
    }

    @Override
    public void initListener() {
        mIBTBack = (ImageButton) findViewById(R.id.ibt_back);
        // Passing this as the click listener sends taps on these views to processClick, which
        // switches on the view id.
        mIBTBack.setOnClickListener(this);

        ll_xmjs.setOnClickListener(this);
        ll_xmxq.setOnClickListener(this);
        ll_fktj.setOnClickListener(this);
        ll_gltdjj.setOnClickListener(this);
        ll_fxts.setOnClickListener(this);
        lv_listview.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        // The asset name and amount each fill two views, the header and the repeated section
        // further down.
        tvassetName.setText(bundle.getString("assetName"));
        tvassetAnnualYieldb.setText(bundle.getString("assetAnnualYieldb"));
        tvassetDaysLimit.setText(bundle.getString("assetDaysLimit"));
        tvassetAmount.setText(bundle.getString("assetAmount"));
        tvassetReName.setText(bundle.getString("assetName"));
        tvassetTypeName.setText(bundle.getString("assetTypeName"));
        tvassetReAmount.setText(bundle.getString("assetAmount"));
        tvassetSaleTime.setText(bundle.getString("assetSaleTime"));
        tvassetInterestBdate.setText(bundle.getString("assetInterestBdate"));
        tvassetInterestEdate.setText(bundle.getString("assetInterestEdate"));
        tvassetToaccountDate.setText(bundle.getString("assetToaccountDate"));
        tvassetYieldDistribType.setText(bundle.getString("assetYieldDistribType"));
        tvassetFinancierName.setText(bundle.getString("assetFinancierName"));
        tvassetFundsUse.setText(bundle.getString("assetFundsUse"));
        // The start time is today's date from DateUtils, not a value from the bundle.
        tv_starttime.setText(DateUtils.getCurrentDate());

        // The "Re" views repeat the interest dates and the to-account date already shown above.
        tvassetInterestReBdate.setText(bundle.getString("assetInterestBdate"));
        tvassetInterestReEdate.setText(bundle.getString("assetInterestEdate"));
        tv_assetToaccountReDate.setText(bundle.getString("assetToaccountDate"));
    }

    @Override
    public void processClick(View v) {
        // Only the back button and the five section row ids react; any other id falls through and
        // is ignored.
        switch (v.getId()) {
            case R.id.ibt_back:
                finish();
                // overridePendingTransition runs after finish so the closing uses the reverse
                // animation pair.
                overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
                break;
            case R.id.ll_xmjs:
                // Each section case builds the same kind of Intent, differing only in the url
                // field and the title text.
                Intent xmjs = new Intent(getApplicationContext(), ParseHtmlActivity.class);
                xmjs.putExtra("url", assetProjectResume);
                xmjs.putExtra("title", "项目简述");
                startActivity(xmjs);
                overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                break;
            case R.id.ll_xmxq:
                Intent xmxq = new Intent(getApplicationContext(), ParseHtmlActivity.class);
                xmxq.putExtra("url", assetProjectDetail);
                xmxq.putExtra("title", "项目详情");
                startActivity(xmxq);
                overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                break;
            case R.id.ll_fktj:
                Intent fktj = new Intent(getApplicationContext(), ParseHtmlActivity.class);
                fktj.putExtra("url", assetFKTJ);
                fktj.putExtra("title", "风控条件");
                startActivity(fktj);
                overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                break;
            case R.id.ll_gltdjj:
                Intent gltdjj = new Intent(getApplicationContext(), ParseHtmlActivity.class);
                gltdjj.putExtra("url", assetManageTeam);
                gltdjj.putExtra("title", "管理团队简介");
                startActivity(gltdjj);
                overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                break;
            case R.id.ll_fxts: {
                Intent fxts = new Intent(getApplicationContext(), ParseHtmlActivity.class);
                fxts.putExtra("url", assetRiskNotice);
                fxts.putExtra("title", "风险提示");
                startActivity(fxts);
                overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                break;
            }
        }
    }

    /**
     * INVISIBLE hides the tag view but keeps its space in the title bar layout, unlike GONE.
     */
    private void initTitleBar() {
        ((TextView) findViewById(R.id.tv_title)).setText("资产详情");
        ((TextView) findViewById(R.id.tv_title_tag)).setVisibility(View.INVISIBLE);
    }

    /**
     * 返回键关闭页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes with the reverse animation, and the event is still passed on to
        // super afterwards.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        /**
		 * 点击listview条目：按productId请求产品详情，解析后跳转到详情页
		 */
        RequestParams params = new RequestParams();
        // The tapped position indexes productEntity directly, so the list must be the same one the
        // adapter was given.
        params.addBodyParameter("productId", productEntity.get(position).productId);

        /**根据productId获取详情*/
        MyHttpUtils.getUtils().send(HttpRequest.HttpMethod.POST, Config.HTTP_URL + "product/getProductDetail",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The raw response goes through StringUtils.processJSON before Gson maps
                        // it onto ProductDetailBean.
                        String temp = StringUtils.processJSON(responseInfo.result);
                        Gson gson = new Gson();
                        ProductDetailBean productDetailBean = gson.fromJson(temp, ProductDetailBean.class);

                        // Only result code 200 leads to navigation; any other code ends the
                        // callback silently with no message.
                        if (productDetailBean.result == 200) {
                            Bundle bundle = new Bundle();
                            bundle.putString("productId", productDetailBean.Product.productId);
                            bundle.putString("productDetail", productDetailBean.Product.productDetail);
                            bundle.putString("residueMoney", productDetailBean.residueMoney);
                            bundle.putString("buyCount", productDetailBean.buyCount);
                            // productStatus is always sent as the fixed string "3", whatever the
                            // server returned.
                            bundle.putString("productStatus", "3");
                            bundle.putString("productName", productDetailBean.Product.productName);
                            bundle.putString("productType", productDetailBean.Product.productType);
                            bundle.putString("productCode", productDetailBean.Product.productCode);
                            bundle.putString("productAnnualYield", productDetailBean.Product.productAnnualYield);
                            bundle.putString("productPeriod", productDetailBean.Product.productPeriod);
                            bundle.putString("productInterestTypeName", productDetailBean.Product.productInterestTypeName);
                            bundle.putString("productToaccountTypeName", productDetailBean.Product.productToaccountTypeName);
                            bundle.putString("productToaccountType", productDetailBean.Product.productToaccountType);
                            bundle.putString("productYieldDistribTypeName", productDetailBean.Product.productYieldDistribTypeName);
                            bundle.putString("productAmountMin", productDetailBean.Product.amountMin);
                            bundle.putString("amountIncrease", productDetailBean.Product.amountIncrease);
							/*流程时间参数*/
                            bundle.putString("beginTime", productDetailBean.Product.beginTime);
                            bundle.putString("endTime", productDetailBean.Product.endTime);
                            bundle.putString("cashTime", productDetailBean.Product.cashTime);
                            // The activity itself is used as the Intent context here, while the
                            // section intents use the application context.
                            Intent intent = new Intent(ZTCPDetailActivity.this, DetailLCActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Failures show the library's message string in a short toast and leave
                        // the user on this screen.
                        Toast.makeText(ZTCPDetailActivity.this, s, Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
	 * @param listView
	 * 数据多动态设置listview高度
	 */
	public void setListViewHeight(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		// With no adapter the ListView keeps its existing layout height.
		if (listAdapter != null) {
			int totalHeight = 0;
			for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目

				// Passing null as convertView makes the adapter build a fresh row view for every
				// position, only to measure it.
				View listItem = listAdapter.getView(i, null, listView);
				// measure(0, 0) passes unspecified measure specs of size zero, so each row reports
				// its natural height without a width limit.
				listItem.measure(0, 0); // 计算子项View的宽高

				totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
			}

			ViewGroup.LayoutParams params = listView.getLayoutParams();
			// Rows plus one divider between each pair; for example, three rows of 100 px with 2 px
			// dividers give 300 + 2 × 2 = 304. With no rows the count term is -1, so the height
			// becomes the negated divider height.
			params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
			// listView.getDividerHeight()获取子项间分隔符占用的高度
			// params.height最后得到整个ListView完整显示需要的高度

			listView.setLayoutParams(params);
		}
	}

}
