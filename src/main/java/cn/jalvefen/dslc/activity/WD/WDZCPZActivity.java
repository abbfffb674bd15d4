/*
 * Shows the user's asset allocation from the launching intent's extras: a pie chart of amounts per
 * asset type, three money totals, and a list of held products. Each product amount is decoded with
 * DslcDES before it is charted. The list sits inside a scroll view and is given its full height by
 * hand. Tapping a product POSTs its order id and the stored token to product/getCastProduct; on
 * result 200 it opens ZTCPActivity with that product's details. initView must run before
 * initListener and initData, because it sets the back button, the extras bundle and the product
 * list they read.
 */
package cn.jalvefen.dslc.activity.WD;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.activity.LC.ZTCPActivity;
import cn.jalvefen.dslc.adapter.WD.ShouYiQuanAdapter;
import cn.jalvefen.dslc.base.BaseActivity;
import cn.jalvefen.dslc.config.Config;
import cn.jalvefen.dslc.domain.WD.CastProductBean;
import cn.jalvefen.dslc.domain.WD.MyAssetInfo;
import cn.jalvefen.dslc.common.utils.DslcDES;
import cn.jalvefen.dslc.common.utils.MyHttpUtils;
import cn.jalvefen.dslc.utils.SharedPreferencesUtils;
import cn.jalvefen.dslc.common.utils.StringUtils;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

/**
 * @category  我的资产配置
 */
public class WDZCPZActivity extends BaseActivity implements AdapterView.OnItemClickListener {


    /**
     * Assigned in initTitleBar, not in the initView body, so it stays null until initView has run.
     */
    private ImageButton mIBTBack;
    private LinearLayout llztzzv;
    private TextView tvtotalMoney, tvyeProfit, tvtotalProfit,tvzzc;
    private PieChart mChart;
    private ListView mLvShouyi;
    private ScrollView sv_srollview;
    /**
     * Extras of the launching intent, kept so initData and getPieData can read them after
     * initView.
     */
    private Bundle bundle;
    /**
     * Products passed under "Product"; the list adapter and onItemClick share this reference, so a
     * tapped position picks the matching orderId.
     */
    private ArrayList<MyAssetInfo.ProductEntity> productList;
    public PieData mPieData;
    /**
     * Placeholder shown in place of the list when no products were passed.
     */
    private LinearLayout mllNosylb;

    @Override
    public void initView() {
        setContentView(R.layout.activity_zcpz);
        tvzzc = (TextView) findViewById(R.id.tv_zzc);
        tvtotalMoney = (TextView) findViewById(R.id.tv_totalMoney);
        tvyeProfit = (TextView) findViewById(R.id.tv_yeProfit);
        llztzzv = (LinearLayout) findViewById(R.id.ll_ztzzv);
        tvtotalProfit = (TextView) findViewById(R.id.tv_totalProfit);
        mChart = (PieChart) findViewById(R.id.id_pieChart);
        mLvShouyi = (ListView) findViewById(R.id.lv_shouyi);
        sv_srollview = (ScrollView) findViewById(R.id.sv_srollview);
        mllNosylb= (LinearLayout) findViewById(R.id.ll_nosylb);

        sv_srollview.smoothScrollTo(0,20);
        initTitleBar();
        // The launching intent must carry extras including a "Product" list, since getExtras and
        // isEmpty are called on the results without null checks.
        bundle = getIntent().getExtras();

        productList = (ArrayList<MyAssetInfo.ProductEntity>) bundle.getSerializable("Product");

        // With an empty list the list view is hidden, though initData still gives it an adapter
        // with zero rows.
        if (productList.isEmpty()) {
            mllNosylb.setVisibility(View.VISIBLE);
            mLvShouyi.setVisibility(View.GONE);
        }


    }


    @Override
    public void initListener() {
        // mIBTBack is non-null only after initTitleBar has run inside initView.
        mIBTBack.setOnClickListener(this);
        mLvShouyi.setOnItemClickListener(this);
    }


    @Override
    public void initData() {
        /*设置数据*/
        mPieData = getPieData(3, 100.0f);

        //展示饼图
        showChart(mChart, mPieData);

        // These strings are shown exactly as the sender passed them, with no decoding, unlike the
        // slice amounts.
        tvtotalMoney.setText(bundle.getString("totalMoney"));
        tvyeProfit.setText(bundle.getString("yeProfit"));
        tvtotalProfit.setText(bundle.getString("totalProfit"));

        ShouYiQuanAdapter shouYiQuanAdapter = new ShouYiQuanAdapter(getApplication(), productList);
        mLvShouyi.setAdapter(shouYiQuanAdapter);

        // Runs after setAdapter, because the height is measured from the adapter's rows.
        setListViewHeight(mLvShouyi);

    }

    @Override
    public void processClick(View v) {
        // Only the back button id is handled; any other view id does nothing.
        switch (v.getId()) {
            case R.id.ibt_back:
                finish();
                // Called right after finish so the reverse transition plays as this screen closes.
                overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
                break;
        }
    }


    /*初始化标题*/
    private void initTitleBar() {

        TextView mTitle = (TextView) findViewById(R.id.tv_title);
        mTitle.setText("资产配置");

        TextView mTitleTag = (TextView) findViewById(R.id.tv_title_tag);
        mTitleTag.setVisibility(View.INVISIBLE);

        mIBTBack = (ImageButton) findViewById(R.id.ibt_back);
    }



    private void showChart(PieChart pieChart, PieData pieData) {

        // The hole is drawn opaque white, not see-through.
        pieChart.setHoleColorTransparent(false);
        pieChart.setHoleColor(Color.WHITE);
        //设置中间空心圆半径
        pieChart.setHoleRadius(60f);
        //设置中间透明圆半径
        pieChart.setTransparentCircleRadius(62f);
        //设置系统自带的描述信息
        pieChart.setDescription("");
        //设置是否显示文字
        pieChart.setDrawCenterText(true);
        //是否绘制中间空心
        pieChart.setDrawHoleEnabled(true);
        //设置初始旋转角度
        pieChart.setRotationAngle(180);
        // 设置是否可以手动旋转
        pieChart.setRotationEnabled(true);
        //设置是否以百分比显示数据
        pieChart.setUsePercentValues(true);
        //设置数据
        pieChart.setData(pieData);
        // The legend's circles and labels sit to the right of the chart.
        Legend mLegend = pieChart.getLegend();  //设置比例图
        mLegend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);  //最右边显示
         mLegend.setForm(Legend.LegendForm.CIRCLE);  //设置比例图的形状，默认是方形



        mLegend.setXEntrySpace(120f);
//      设置比例图之间的间距
        mLegend.setYEntrySpace(5f);

//        动画
        pieChart.animateXY(1000, 1000);
    }





    /*设置数据(各资产类型占比)*/
    private PieData getPieData(int count, float range) {
        ArrayList<String> xValues = new ArrayList<>();  //xVals用来表示每个饼块上的内容
        ArrayList<Entry> yValues = new ArrayList<>();  //yVals用来表示封装每个饼块的实际数据

        // Each productMoney is DslcDES-decoded, passed through StringUtils.quchudouhao, then
        // parsed; text that still isn't a number throws NumberFormatException.
        ArrayList<MyAssetInfo.AssetEntity> AssetList = (ArrayList<MyAssetInfo.AssetEntity>) bundle.getSerializable("Asset");

        // Entry index i ties slice i to label i in xValues, so the two lists stay the same length
        // and order.
        for (int i = 0; i < AssetList.size(); i++) {  //饼块个数
            xValues.add(AssetList.get(i).productTypeName);
            yValues.add(new Entry(Float.parseFloat(StringUtils.quchudouhao(DslcDES.decode(AssetList.get(i).productMoney))), i));

        }
        //y轴的集合
        PieDataSet pieDataSet = new PieDataSet(yValues, "");

        pieDataSet.setSliceSpace(2f);//设置个饼状图之间的距离
        // Four colors are given; with more slices the library reuses them by index modulo four, so
        // slice five gets the first color again.
        ArrayList<Integer> colors = new ArrayList<Integer>();  //设置图例颜色
        colors.add(Color.rgb(205, 205, 205));
        colors.add(Color.rgb(114, 188, 223));
        colors.add(Color.rgb(255, 123, 124));
        colors.add(Color.rgb(57, 135, 200));
        pieDataSet.setColors(colors);


        // Converts 5 dp to pixels; on a 320 dpi screen that is 5 * (320 / 160) = 10 px.
        float px = 5 * (getResources().getDisplayMetrics().densityDpi / 160f);
        pieDataSet.setSelectionShift(px); // 选中态多出的长度

        PieData pieData = new PieData(xValues, pieDataSet);
        pieData.setValueTextSize(10f);


        return pieData;

    }






    /**
     * 动态设置ListView的高度
     *
     * @param listView
     */
    public void setListViewHeight(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // Without an adapter the layout height is left unchanged.
        if (listAdapter != null) {
            int totalHeight = 0;
            int len = listAdapter.getCount();
            for (int i = 0; i < len; i++) {
                // listAdapter.getCount()返回数据项的数目
                View listItem = listAdapter.getView(i, null, listView);
                // 计算子项View 的宽高
                listItem.measure(0, 0);
                // 统计所有子项的总高度
                totalHeight += listItem.getMeasuredHeight();
            }

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // Adds one divider between each pair of rows; three rows of 100 px with a 2 px divider
            // give 300 + 2 * 2 = 304 px.
            params.height = totalHeight + listView.getDividerHeight() * (listAdapter.getCount() - 1);
            // listView.getDividerHeight()获取子项间分隔符占用的高度
            // params.height最后得到整个ListView完整显示需要的高度
            listView.setLayoutParams(params);
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {


        // Login token saved in shared preferences, empty string if none is stored.
        String token = SharedPreferencesUtils.getString("token", "", getApplication());


        RequestParams ch = new RequestParams();

        // Concatenating with "" turns orderId into a string whatever its type.
        ch.addBodyParameter("orderId", productList.get(position).orderId + "");
        ch.addBodyParameter("token", token);


        // The request is asynchronous; the callback runs later, after onItemClick has returned.
        MyHttpUtils.getUtils().send(HttpRequest.HttpMethod.POST, Config.HTTP_URL + "product/getCastProduct", ch, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The raw response goes through StringUtils.processJSON before Gson parses
                        // it.
                        final String temp = StringUtils.processJSON(responseInfo.result);
                        System.out.println("getCastProduct-------" + temp);
                        Gson gson = new Gson();
                        CastProductBean mCastProductBean = gson.fromJson(temp, CastProductBean.class);

                        // Only result 200 opens the detail screen; any other code leaves this
                        // screen as it is.
                        if (mCastProductBean.result == 200) {

                            Intent intent = new Intent(getApplication(), ZTCPActivity.class);

                            // This local bundle shadows the field, so the extras this screen was
                            // started with stay untouched.
                            Bundle bundle = new Bundle();
                            //购买的产品id
                            bundle.putString("orderId", productList.get(position).orderId + "");

                            //产品id
                            bundle.putString("productId", mCastProductBean.Product.productId);

                            bundle.putString("productName", mCastProductBean.Product.productName); //产品名称
                            bundle.putString("productType", mCastProductBean.Product.productType);//产品类型
                            bundle.putString("productAnnualYield", mCastProductBean.Product.productAnnualYield); //参考年化收益率
                            // Only the amount is decoded here; the other product fields are passed
                            // on as received.
                            bundle.putString("money", DslcDES.decode(mCastProductBean.Product.money));//购买产品金额
                            bundle.putString("dueDate", mCastProductBean.Product.dueDate);//到期日期
                            // The product's own asset breakdown, which the next screen can chart
                            // as this one charts "Asset".
                            bundle.putSerializable("Asset", mCastProductBean.Product.Asset); //资产类型（饼状图显示比例）

                            intent.putExtras(bundle);
                            startActivity(intent);
                            overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                }


        );

    }


    /**
     * 重写返回键逻辑和导航条返回键逻辑相同
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key closes the screen with the same animation as the title bar button,
        // then the key is still passed to super.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }


}
