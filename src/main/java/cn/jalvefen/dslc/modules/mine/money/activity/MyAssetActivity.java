/*
 * Shows the user's asset breakdown as a total, a pie chart and a list. The total passed in through
 * the intent decides the path: zero shows an empty-state image, and anything else POSTs the saved
 * token to the asset endpoint. The JSON reply is parsed with Gson. Its encoded total is decoded
 * with DslcDES into the header, and its asset list feeds both a ListView adapter and the pie
 * chart. setPieData keeps the non-zero assets in mDatas in slice order, so the chart's tap
 * listener can map a highlighted slice back to its asset and show it in the hole.
 */
package cn.jalvefen.dslc.modules.mine.money.activity;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.BaseActivity;
import cn.jalvefen.dslc.common.constansts.Constants;
import cn.jalvefen.dslc.common.dialog.LoadingDialog;
import cn.jalvefen.dslc.common.ui.TitleBar;
import cn.jalvefen.dslc.common.utils.DslcDES;
import cn.jalvefen.dslc.common.utils.LogUtils;
import cn.jalvefen.dslc.common.utils.OkHttpUtils;
import cn.jalvefen.dslc.common.utils.ShareUtils;
import cn.jalvefen.dslc.common.utils.ToastUtils;
import cn.jalvefen.dslc.modules.mine.money.adapter.GetMyAssetInfoAdapter;
import cn.jalvefen.dslc.modules.mine.money.entity.GetMyAssetsInfoBean;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.squareup.okhttp.Request;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MyAssetActivity extends BaseActivity {
    private static final String TAG = "MyAssetActivity";
    private TitleBar titleBar;
    private PieChart mPieChart;
    private TextView mTvTotalMoney;
    private ListView mLvAssets;
    /**
     * Taken from the launching intent under "total_money"; a value of 0.00, which is also the
     * default when the extra is missing, skips the network request entirely.
     */
    private double mTotalMoney;
    /**
     * The asset list exactly as the server returned it; it backs the ListView, so assets with a
     * zero amount still appear in the list.
     */
    private List<GetMyAssetsInfoBean.AssetBean> mAssetDatas;
    private LinearLayout mLlData;
    private ImageView mIvNoneData; // 没有数据
    /**
     * Holds only the assets whose decoded amount is not "0.00", in the same order as the pie
     * entries built from them. The slice tap handler indexes into this list, so it must be rebuilt
     * together with the chart data.
     */
    private List<GetMyAssetsInfoBean.AssetBean> mDatas;
    private LoadingDialog loadingDialog;

    @Override
    protected void initVariables() {
        super.initVariables();
        mTotalMoney = getIntent().getDoubleExtra("total_money", 0.00);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_my_asset);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        mPieChart = (PieChart) findViewById(R.id.pie_chart);
        mTvTotalMoney = (TextView) findViewById(R.id.tv_totalMoney);
        mLvAssets = (ListView) findViewById(R.id.lv_assets);
        mLlData = (LinearLayout) findViewById(R.id.ll_data);
        mIvNoneData = (ImageView) findViewById(R.id.iv_none_data);
        loadingDialog = new LoadingDialog(this);
        // Shown as soon as the views exist. It is dismissed either in loadData when the total is
        // zero or once the request has finished.
        if (null != loadingDialog && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        titleBar.setTitle("我的资产");
        // The empty-state image replaces the data layout here, and the dialog shown in initViews
        // is closed because no callback will ever close it.
        if (0.00 == mTotalMoney) {
            if (null != loadingDialog && loadingDialog.isShowing()){
                loadingDialog.dismiss();
            }
            mIvNoneData.setVisibility(View.VISIBLE);
            mLlData.setVisibility(View.GONE);
        } else {
            getMyAssetInfo();
        }
    }

    /**
     * 获取总资产信息(饼状图以及列表数据)
     */
    private void getMyAssetInfo() {

        OkHttpUtils.ResultCallback<String> getMyAssetInfoStringCallback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Log.e("总资产数据", response);
                LogUtils.d("MyAssetActivity--getMyAssetInfo",response);
                // Closing the dialog before looking at the body means it closes whatever the reply
                // contains.
                if (null != loadingDialog && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // A reply containing the text "Apache Tomcat" is treated as a server error page
                // rather than JSON, so it only raises a toast and is never handed to Gson.
                if (response.contains("Apache Tomcat")) {
                    ToastUtils.showShortToast(MyAssetActivity.this, "服务器异常,请退出重试!");
                } else {
                    // Any other body is parsed as GetMyAssetsInfoBean; a result of 200 means
                    // success, and anything else shows the server's resultMsg as a toast.
                    GetMyAssetsInfoBean mGetMyAssetInfoBean = getGson().fromJson(response, GetMyAssetsInfoBean.class);
                    if (200 == mGetMyAssetInfoBean.getResult()) {
                        // 1.成功，结束数据加载动画
                        if (null != loadingDialog && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // 2.设置总资产
                        mTvTotalMoney.setText("".equals(mGetMyAssetInfoBean.getTotalMoney()) ? "" : DslcDES.decode(mGetMyAssetInfoBean.getTotalMoney()));
                        // 3.设置饼状图与列表数据
                        mAssetDatas = mGetMyAssetInfoBean.getAsset();
                        // An empty asset list falls back to the same empty-state view used for a
                        // zero total, and the chart and list are left untouched.
                        if (mAssetDatas.isEmpty()) {
                            mIvNoneData.setVisibility(View.VISIBLE);
                            mLlData.setVisibility(View.GONE);
                        } else {
                            mPieChart.setVisibility(View.VISIBLE);
                            // setPieData has to run before the chart can be tapped, because it
                            // fills mDatas, which onValueSelected reads.
                            PieData pieData = setPieData(mAssetDatas);
                            showChart(mPieChart, pieData);
                            // The adapter receives the full list, so rows can appear here for
                            // assets that the chart leaves out.
                            GetMyAssetInfoAdapter getMyAssetInfoAdapter = new GetMyAssetInfoAdapter(MyAssetActivity.this, mAssetDatas);
                            mLvAssets.setAdapter(getMyAssetInfoAdapter);
                            getMyAssetInfoAdapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtils.showShortToast(MyAssetActivity.this, mGetMyAssetInfoBean.getResultMsg());
                    }
                }
            }
            @Override
            public void onFailure(Request request, Exception e) {
                // On a network failure the dialog is closed and a toast is shown; the views keep
                // whatever state they had.
                if (null != loadingDialog && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ToastUtils.showShortToast(MyAssetActivity.this, "网络异常,请稍后重试!");
            }
        };
        List<OkHttpUtils.Param> paramsList = new ArrayList<>();
        // The only request parameter is the token stored through ShareUtils under the key "token".
        OkHttpUtils.Param tokenValue = new OkHttpUtils.Param("token", ShareUtils.getString("token"));
        paramsList.add(tokenValue);
        OkHttpUtils.post(Constants.getMyAssetInfo, getMyAssetInfoStringCallback, paramsList);
    }

    // 设置饼状图
    private void showChart(PieChart pieChart, PieData pieData) {
        pieChart.setBackgroundColor(Color.rgb(255, 255, 255));
        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setTransparentCircleAlpha(110);
        pieChart.setDrawingCacheBackgroundColor(Color.rgb(255, 255, 255));

        pieChart.setHoleColor(Color.rgb(255, 255, 255)); //设置中心空白色
        pieChart.setHoleRadius(70f); //饼状图中间空白区域占饼状图半径的百分比
        // With the transparent circle radius equal to the hole radius, no translucent ring shows
        // outside the hole.
        pieChart.setTransparentCircleRadius(70f);

        pieChart.setDescription(" ");    //饼图右下角标注 // 不显示饼状图描述
        pieChart.setExtraOffsets(5, 10, 5, 10); //饼图整体的偏移

        pieChart.setDrawCenterText(true);  //饼状图中间可以添加文字
        pieChart.setDrawHoleEnabled(true); //设置饼状图是否显示空白
        pieChart.setRotationAngle(0); // 初始旋转角度
        pieChart.setRotationEnabled(true); // 可以手动旋转

        pieChart.setHighlightPerTapEnabled(true); // 点击选中区域
        pieChart.setUsePercentValues(true);  //使用百分比显示
        pieChart.setDragDecelerationFrictionCoef(0.95f);
        // 饼状图中间的文字
        pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // In a pie chart the highlight's x is the entry index, and entries were added in
                // mDatas order, so this picks the tapped asset. Example: tapping the third slice
                // gives x = 2 and reads mDatas.get(2).
                String s1 = mDatas.get((int) h.getX()).getAssetTypeName() + "(元)\n";
                // Commas are stripped and whitespace is trimmed both before decoding and from the
                // decoded text, so the hole shows a plain number string.
                String s2 = DslcDES.decode(mDatas.get((int) h.getX()).getAssetMoney().replace(",", "").trim()).replace(",", "").trim();
                pieChart.setCenterText(generateCenterSpannableText(s1, s2));
            }
            @Override
            public void onNothingSelected() {
            }
        });
        pieChart.setCenterTextSize(15);
        pieChart.setCenterTextColor(Color.rgb(95,109,123));

        // 转轮完成动画
        pieChart.animateXY(1500, 1500);
        // 饼状图图例
        Legend mLegend = pieChart.getLegend(); // 设置比例图
        // The legend is disabled, so no key of slice colors is drawn beside the chart.
        mLegend.setEnabled( false ) ;

        // 数据动画
        pieChart.animateX(1800);
        pieChart.animateY(1800);
        pieChart.animateXY(1800, 1800);

        pieChart.setData(pieData);  // 饼状图加载数据
        // Clears any earlier highlight, so the newly set data starts with no slice selected.
        pieChart.highlightValues(null);
        pieChart.invalidate(); // refresh 
    }

    /**
     * Returns an empty string for every value, which keeps numbers off the slices once setPieData
     * installs it on the PieData.
     */
    class MyValueFormatter implements ValueFormatter {
        private DecimalFormat decimalFormat;

        public MyValueFormatter() {
            decimalFormat = new DecimalFormat("###,###,###0.000000");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return "";
        }
    }

    private SpannableString generateCenterSpannableText(String key, String value) {
        // Joins key and value into one string. The key keeps its normal size, and the value, from
        // key.length() to the end, gets the orange color. Example: key "A(元)\n" is 5 chars and
        // value "100.00" is 6, so chars 5 to 10 are colored.
        SpannableString s = new SpannableString(key + value);
        s.setSpan(new RelativeSizeSpan(1f), 0, key.length(), 0);
        s.setSpan(new ForegroundColorSpan(Color.parseColor("#ff7624")), key.length(), s.length(), 0);
        return s;
    }

    private PieData setPieData(List<GetMyAssetsInfoBean.AssetBean> assets) {
        List<String> xValues = new ArrayList<String>();         //xVals用来表示每个饼块上的内容
        List<PieEntry> yValues = new ArrayList<>();         //yVals用来表示封装每个饼块的实际数据
        ArrayList<Integer> colors = new ArrayList<>();     //饼图颜色
        mDatas = new ArrayList<>();
        // 只保留金额不为0的资产
        for (GetMyAssetsInfoBean.AssetBean a : assets) {
            // Amounts are compared as decoded text after removing commas and trimming, so an asset
            // is left out of the chart only when that text is exactly "0.00".
            if (!"0.00".equals(DslcDES.decode(a.getAssetMoney()).replace(",", "").trim())) {
                mDatas.add(a);
            }
        }
        //饼图数据
        for (int i = 0; i < mDatas.size(); i++) {
            xValues.add(" ");
            // Slice size is the decoded amount with commas removed, parsed as a float, and the
            // index i is stored as the entry's data. Percent values are on, so amounts of 300 and
            // 100 give slices of 75% and 25%.
            yValues.add(new PieEntry(Float.parseFloat(DslcDES.decode(mDatas.get(i).getAssetMoney()).replace(",", "")), i));
            // Asset types 1 through 10 each map to a fixed shade. Colors are appended in entry
            // order, so the dataset's color list lines up with the slices.
            if (1 == mDatas.get(i).getAssetType()) {
                colors.add(Color.parseColor("#046bc4"));
            } else if (2 == mDatas.get(i).getAssetType()) {
                colors.add(Color.parseColor("#0283de"));
            } else if (3 == mDatas.get(i).getAssetType()) {
                colors.add(Color.parseColor("#0ca5f0"));
            } else if (4 == mDatas.get(i).getAssetType()) {
                colors.add(Color.parseColor("#35a3ff"));
            } else if (5 == mDatas.get(i).getAssetType()) {
                colors.add(Color.parseColor("#30cdf6"));
            } else if (6 == mDatas.get(i).getAssetType()) {
                colors.add(Color.parseColor("#16b6cc"));
            } else if (7 == mDatas.get(i).getAssetType()) {
                colors.add(Color.parseColor("#3399cc"));
            } else if (8 == mDatas.get(i).getAssetType()) {
                colors.add(Color.parseColor("#79c6fc"));
            } else if (9 == mDatas.get(i).getAssetType()) {
                colors.add(Color.parseColor("#b4e4ff"));
            } else if (10 == mDatas.get(i).getAssetType()) {
                colors.add(Color.parseColor("#dbe5eb"));
            }
        }
        //y轴的集合
        PieDataSet pieDataSet = new PieDataSet(yValues, ""/*显示在比例图上*/);
        pieDataSet.setSliceSpace(1f); //设置个饼状图之间的距离
        pieDataSet.setColors(colors);
        //最大的时候比例图上下左右的空出来的，距离
        final float px = 5 * (getResources().getDisplayMetrics().densityDpi / 160f);
        pieDataSet.setSelectionShift(px); // 选中态多出的长度

        //饼状图上的样式
        PieData pieData = new PieData(pieDataSet);
        //饼块上不显示数值
        pieData.setValueFormatter(new MyValueFormatter());
        pieData.setValueTextSize(10f); // 字体大小
        return pieData;
    }

}
