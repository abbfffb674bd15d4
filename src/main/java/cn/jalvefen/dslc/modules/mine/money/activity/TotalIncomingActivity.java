/*
 * Shows the user's accumulated earnings as a pie chart and a list, fetched from the server with
 * the stored login token. initVariables reads the total passed by the caller, initViews builds the
 * views and shows a loading dialog, and loadData either shows the empty picture at once when that
 * total is zero or calls getMyProfit. The request callback closes the dialog, decodes the total
 * with DslcDES.decode and hands the profit list both to setPieData, whose result goes to
 * showChart, and to the list adapter. Slices show each kept entry's share as a percentage.
 */
package cn.jalvefen.dslc.modules.mine.money.activity;

import android.graphics.Color;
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
import cn.jalvefen.dslc.common.utils.DslcDES;
import cn.jalvefen.dslc.common.utils.OkHttpUtils;
import cn.jalvefen.dslc.common.utils.ShareUtils;
import cn.jalvefen.dslc.common.utils.ToastUtils;
import cn.jalvefen.dslc.modules.mine.money.adapter.GetMyProfitAdapter;
import cn.jalvefen.dslc.modules.mine.money.entity.GetMyProfitBean;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.squareup.okhttp.Request;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 累计收益界面
 */

public class TotalIncomingActivity extends BaseActivity {

    private static final String TAG = "TotalIncomingActivity";
    private TextView mTvTitle;
    private TextView mTvTitleTag;
    /**
     * Total passed by the caller; only whether it is zero is used, to decide if the request is
     * made at all.
     */
    private double mTotalIncoming;
    private PieChart mPieChart;
    private TextView mTvTotalProfit;
    private ListView mLvIncoming;
    private ImageView mIvNoneData;
    private LinearLayout mLlData;
    /**
     * Profit rows from the last successful response; the same list feeds the pie chart and the
     * ListView adapter.
     */
    private List<GetMyProfitBean.ProfitEntity> mMyProfitDatas;

    /**
     * Shown in initViews and dismissed either in loadData's zero branch or in one of the request
     * callbacks.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void initVariables() {
        super.initVariables();
        // A missing extra gives 0, which loadData treats like a real zero total and shows the
        // empty state without any request.
        mTotalIncoming = getIntent().getDoubleExtra("total_incoming", 0);
        Log.e("累计收益", mTotalIncoming + "");
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_total_incoming);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitleTag = (TextView) findViewById(R.id.tv_title_tag);
        mPieChart = (PieChart) findViewById(R.id.pie_chart);
        mTvTotalProfit = (TextView) findViewById(R.id.tv_totalProfit);
        mLvIncoming = (ListView) findViewById(R.id.lv_incoming);
        mLlData = (LinearLayout) findViewById(R.id.ll_data);
        mIvNoneData = (ImageView) findViewById(R.id.iv_none_data);

        loadingDialog = new LoadingDialog(this);
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        mTvTitle.setText("累计收益");
        mTvTitleTag.setVisibility(View.INVISIBLE);

        // Exact comparison: any non-zero total, even 0.01, triggers the request.
        if (0 == mTotalIncoming) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            mIvNoneData.setVisibility(View.VISIBLE);
            mLlData.setVisibility(View.GONE);
        } else {
            getMyProfit();
        }
    }

    /**
     * 获取累计收益的数据
     */
    private void getMyProfit() {
        OkHttpUtils.ResultCallback<String> resultCallback =
                new OkHttpUtils.ResultCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        Log.e("累计收益中的数据", response);
                        GetMyProfitBean mGetMyProfitBean = getGson().fromJson(response, GetMyProfitBean.class);
                        // The dialog closes before the result code is checked, so it is gone for
                        // error responses too.
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        if (200 == mGetMyProfitBean.getResult()) {
                            //累计收益
                            mTvTotalProfit.setText((null != mGetMyProfitBean.getTotalProfit() && !"".equals(mGetMyProfitBean.getTotalProfit())) ? DslcDES.decode(mGetMyProfitBean.getTotalProfit()) : "");
                            mMyProfitDatas = mGetMyProfitBean.getProfit();
                            // An empty list gets the same empty picture as a zero total.
                            if (mMyProfitDatas.isEmpty()) {
                                mIvNoneData.setVisibility(View.VISIBLE);
                                mLlData.setVisibility(View.GONE);
                            } else {
                                mPieChart.setVisibility(View.VISIBLE);
                                //配置饼状图显示的数据
                                PieData pieData = setPieData(mMyProfitDatas);
                                showChart(mPieChart, pieData);

                                //配置ListView的显示的数据
                                GetMyProfitAdapter mAdapter = new GetMyProfitAdapter(TotalIncomingActivity.this, mMyProfitDatas);
                                mLvIncoming.setAdapter(mAdapter);
                                mAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // For a non-200 result the views keep their initial state and only the
                            // server's message is shown.
                            ToastUtils.showShortToast(TotalIncomingActivity.this, mGetMyProfitBean.getResultMsg());
                        }
                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        // A network failure only closes the dialog; the screen shows no message
                        // and no data.
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                };

        List<OkHttpUtils.Param> paramsList = new ArrayList<>();
        OkHttpUtils.Param tokenValue = new OkHttpUtils.Param("token", ShareUtils.getString("token"));
        paramsList.add(tokenValue);

        // Only the token is sent; the response fields read in onSuccess are result, resultMsg,
        // totalProfit and the profit list.
        OkHttpUtils.post(Constants.getMyProfit, resultCallback, paramsList);
    }

    /**
     * 配置饼状图
     */
    private void showChart(PieChart pieChart, PieData pieData) {
        //内部圆的颜色
        pieChart.setHoleColor(Color.rgb(235, 235, 235));
        //内部圆的半径
        pieChart.setHoleRadius(60f);

        pieChart.setTransparentCircleRadius(60f);
        //文字
        pieChart.setDescription(" ");
        //数据区域偏移
        pieChart.setExtraOffsets(5, 10, 5, 10);
        //饼图内部显示文字
        pieChart.setDrawCenterText(false);
        //是否绘制饼图中心的颜色，即中间的圆的颜色
        pieChart.setDrawHoleEnabled(false);
        // Rotation starts at 0 degrees; users can still spin the chart by touch because rotation
        // is enabled next.
        pieChart.setRotationAngle(0);
        //是否可以手动旋转
        pieChart.setRotationEnabled(true);
        //显示成百分比
        pieChart.setUsePercentValues(true);

        // 延时并指定动画效果
        pieChart.animateXY(1500, 1500);
        //设置比例图
        Legend l = pieChart.getLegend();
        // With the legend off, slices are told apart only by colour.
        l.setEnabled(false);
        // 饼状图动画
        pieChart.animateX(1800);
        pieChart.animateY(1800);
        pieChart.animateXY(1800, 1800);
        // 设置data
        pieChart.setData(pieData);
        //取消高亮
        pieChart.highlightValues(null);
        // 刷新
        pieChart.invalidate();
    }

    /**
     * 配置饼状图数据
     */
    private PieData setPieData(List<GetMyProfitBean.ProfitEntity> mMyProfitDatas) {
        List<String> xValues = new ArrayList<String>();
        List<PieEntry> yValues = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<Integer>();

        // Entries whose decoded amount is "0.00" after removing commas and spaces are dropped, so
        // such types get no slice and the index i below counts only kept entries.
        List<GetMyProfitBean.ProfitEntity> mDatas = new ArrayList<>();
        for (GetMyProfitBean.ProfitEntity profitEntity : mMyProfitDatas) {
            if (!"0.00".equals(DslcDES.decode(profitEntity.getProfitMoney()).replace(",", "").trim())) {
                mDatas.add(profitEntity);
            }
        }

        for (int i = 0; i < mDatas.size(); i++) {
            xValues.add(" ");
            // Amount text such as "1,234.50" is decoded, loses its comma and parses to 1234.5f; i
            // is attached to the entry as its extra data.
            yValues.add(new PieEntry(Float.parseFloat(DslcDES.decode(mDatas.get(i).getProfitMoney()).replace(",", "")), i));

            // Types 1 to 10 each add one fixed blue shade in slice order, so slice i gets
            // colours.get(i) as long as every type falls in that range.
            if (1 == mDatas.get(i).getProfitType()) {
                colors.add(Color.parseColor("#046bc4"));
            } else if (2 == mDatas.get(i).getProfitType()) {
                colors.add(Color.parseColor("#0283de"));
            } else if (3 == mDatas.get(i).getProfitType()) {
                colors.add(Color.parseColor("#0ca5f0"));
            } else if (4 == mDatas.get(i).getProfitType()) {
                colors.add(Color.parseColor("#35a3ff"));
            } else if (5 == mDatas.get(i).getProfitType()) {
                colors.add(Color.parseColor("#30cdf6"));
            } else if (6 == mDatas.get(i).getProfitType()) {
                colors.add(Color.parseColor("#16b6cc"));
            } else if (7 == mDatas.get(i).getProfitType()) {
                colors.add(Color.parseColor("#3399cc"));
            } else if (8 == mDatas.get(i).getProfitType()) {
                colors.add(Color.parseColor("#79c6fc"));
            } else if (9 == mDatas.get(i).getProfitType()) {
                colors.add(Color.parseColor("#b4e4ff"));
            } else if (10 == mDatas.get(i).getProfitType()) {
                colors.add(Color.parseColor("#dbe5eb"));
            }
        }

        // The empty label is never seen because showChart turns the legend off.
        PieDataSet pieDataSet = new PieDataSet(yValues, "");
        //设置每个饼状图之间的距离
        pieDataSet.setSliceSpace(1f);
        pieDataSet.setColors(colors);

        // Converts 5 dp to pixels: densityDpi 480 gives 5 * 3 = 15 px, the distance a selected
        // slice moves outward.
        float px = 5 * (getResources().getDisplayMetrics().densityDpi / 160f);
        pieDataSet.setSelectionShift(px);

        PieData pieData = new PieData(pieDataSet);
        // Because showChart turns on percent values, the formatter receives each slice's share of
        // the total, not its amount.
        pieData.setValueFormatter(new MyValueFormatter());
        pieData.setValueTextColor(Color.WHITE);
        pieData.setValueTextSize(10);

        return pieData;
    }

    /**
     * Formats slice values with one decimal place and a percent sign, e.g. 33.333 becomes "33.3%";
     * shares never exceed 100, so the pattern's grouping separators never appear.
     */
    class MyValueFormatter implements ValueFormatter {
        private DecimalFormat decimalFormat;

        public MyValueFormatter() {
            decimalFormat = new DecimalFormat("###,###,###0.0");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return decimalFormat.format(value) + "%";
        }
    }

}
