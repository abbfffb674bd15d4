/*
 * Shows the user's game score screen: a total, a five-point line chart and a paged list of score
 * records. initViews builds the views and binds the list adapter to mIntegralInfo, the list the
 * activity later appends to. loadData must run after initViews, since it uses the title bar and
 * dialog that initViews creates; it then shows the loading dialog and requests page 1. Every
 * successful reply redraws the chart from that reply's recent entries, sets the total and adds its
 * records to the list. Tapping the list footer requests the next page until the page counter
 * passes totalPage.
 */
package cn.jalvefen.dslc.modules.find.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.BaseActivity;
import cn.jalvefen.dslc.common.constansts.Constants;
import cn.jalvefen.dslc.common.dialog.LoadingDialog;
import cn.jalvefen.dslc.common.listener.ITitleBar;
import cn.jalvefen.dslc.common.ui.TitleBarTransparent;
import cn.jalvefen.dslc.common.utils.OkHttpUtils;
import cn.jalvefen.dslc.common.utils.ShareUtils;
import cn.jalvefen.dslc.common.utils.ToastUtils;
import cn.jalvefen.dslc.modules.find.adapter.GetUserIntegralListAdapter;
import cn.jalvefen.dslc.modules.find.entity.UserIntegralBean;

import com.google.gson.Gson;
import com.my.mikephil.charting.charts.LineChart;
import com.my.mikephil.charting.components.Legend;
import com.my.mikephil.charting.components.XAxis;
import com.my.mikephil.charting.data.Entry;
import com.my.mikephil.charting.data.LineData;
import com.my.mikephil.charting.data.LineDataSet;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * description  我的游戏积分
 */

public class MyGameScoreActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = MyGameScoreActivity.class.getSimpleName();
    private ITitleBar titleBar;
    private ListView mLvGameScore;
    private LoadingDialog loadingDialog;
    private List<UserIntegralBean.IntegralFiveEntity> mIntegralDatas;
    private GetUserIntegralListAdapter adapter;
    private List<UserIntegralBean.IntegralInfo> mIntegralInfo;
    private LinearLayout mLLloadMore;
    private TextView mTvDesc;
    private View loadMoreFoot;
    /**
     * Set from each successful reply and stays 0 until the first one arrives, which onClick relies
     * on for its page check.
     */
    private int totalPage;
    private TextView mTvIntegral;
    /**
     * Page number sent as curPage; it starts at 1 and is raised before each footer-triggered
     * request, so it always holds the page last asked for.
     */
    private int mCurPage = 1;
    private LineChart mLineChart;
    /**
     * These three arrays hold the chart's five points; a slot not written by a reply keeps its
     * earlier value, or 0 and null at first, and is still plotted.
     */
    private int[] mIntegralNum = new int[5];
    private String[] mDate = new String[5];
    private String[] mReplaceDate = new String[5];
    private ImageView mIvNoIntegralData;
    private LinearLayout mLlNoData;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_my_game_score);
        loadingDialog = new LoadingDialog(this);
        titleBar = (TitleBarTransparent) findViewById(R.id.title_bar);
        mLvGameScore = (ListView) findViewById(R.id.lv_gamescore);

        mTvIntegral = (TextView) findViewById(R.id.tv_integral);
        mLineChart = (LineChart) findViewById(R.id.line_view);
        mIvNoIntegralData = (ImageView) findViewById(R.id.iv_no_data);
        mLineChart.setNoDataText("");
        mLlNoData = (LinearLayout) findViewById(R.id.ll_no_data);

        // The footer is the only load-more trigger; once an empty reply removes it, no further
        // pages can be requested from this screen.
        loadMoreFoot = View.inflate(this.getApplication(), R.layout.view_loadmore, null);
        mLLloadMore = (LinearLayout) loadMoreFoot.findViewById(R.id.ll_buy_records_more);
        mTvDesc = (TextView) loadMoreFoot.findViewById(R.id.tv_desc);

        mLvGameScore.addFooterView(loadMoreFoot);
        mLLloadMore.setOnClickListener(this);
        mIntegralInfo = new ArrayList<>();
        // Adapter and activity share this one list, so appending to it and then calling
        // notifyDataSetChanged is how new records reach the screen.
        adapter = new GetUserIntegralListAdapter(getApplicationContext(), mIntegralInfo);
        mLvGameScore.setAdapter(adapter);
    }


    @Override
    protected void loadData() {
        super.loadData();
        titleBar.setTitle("我的游戏积分");
        //show loadingDialog
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        // Only this first request shows the dialog; pages requested from the footer run without
        // it, which is why both callbacks dismiss it only if it is showing.
        getUserIntegralData(String.valueOf(mCurPage));
    }


    /**
     * 获取用户游戏积分
     */
    private void getUserIntegralData(final String curPage) {

        // Handles the reply: result 200 fills the screen, 300 shows the server's message as a
        // toast, and any other code changes nothing beyond closing the dialog; a failed request
        // only closes the dialog.
        OkHttpUtils.ResultCallback<String> loadIntegral = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                //解析用户积分
                Gson gson = new Gson();
                UserIntegralBean getUserIntegral = gson.fromJson(response, UserIntegralBean.class);
                // Read before the result code is checked, but only used when the result is 200.
                mIntegralDatas = getUserIntegral.getIntegralFive();
                if (200 == getUserIntegral.getResult()) {
                    if (getUserIntegral.getIntegralInfo().size() > 0) {
                        mLlNoData.setVisibility(View.GONE);
                        mLvGameScore.setVisibility(View.VISIBLE);
                    } else {
                        // An empty record page hides the list and drops the footer; this applies
                        // to any page, so an empty later page also hides records already loaded.
                        mLvGameScore.removeFooterView(loadMoreFoot);
                        mLlNoData.setVisibility(View.VISIBLE);
                        mLvGameScore.setVisibility(View.GONE);
                    }

                    //折线图表添加数据
                    for (int i = 0; i < mIntegralDatas.size(); i++) {
                        //积分的y轴数据
                        mIntegralNum[i] = mIntegralDatas.get(i).getPntegral();
                        //x轴数据：积分日期
                        mDate[i] = mIntegralDatas.get(i).getCreateTime();
                    }

                    //有积分数据时显示折线图，否则显示无数据图片
                    if (!mIntegralDatas.isEmpty()) {
                        //替换后的x轴数据
                        subDateString(mDate);
                        mLineChart.setVisibility(View.VISIBLE);
                        mIvNoIntegralData.setVisibility(View.GONE);
                        // subDateString has just filled mReplaceDate from mDate; both arrays have
                        // five slots, so the chart always gets five points, and the loop above
                        // writes one slot per entry, expecting at most five entries.
                        LineData mLineData = getLineData(mReplaceDate, mIntegralNum);
                        showChart(mLineChart, mLineData);
                    } else {
                        mLineChart.setVisibility(View.GONE);
                        mIvNoIntegralData.setVisibility(View.VISIBLE);
                    }


                    // The total comes from the reply's own field, not from summing the listed
                    // records.
                    mTvIntegral.setText(String.valueOf(getUserIntegral.getIntegral()));

                    //总页数
                    totalPage = getUserIntegral.getTotalPage();
                    mIntegralInfo.addAll(getUserIntegral.getIntegralInfo());
                    // Selecting index size lands on the row after the last record, the footer, so
                    // the user sees the load-more control after each page.
                    mLvGameScore.setSelection(mIntegralInfo.size());
                    adapter.notifyDataSetChanged();

                } else if (300 == getUserIntegral.getResult()) {
                    ToastUtils.showShortCenterToast(MyGameScoreActivity.this, getUserIntegral.getResultMsg());
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        };

        // The request carries the stored token, the page number and a fixed page size of 10.
        List<OkHttpUtils.Param> paramsList = new ArrayList<>();
        OkHttpUtils.Param tokenValue = new OkHttpUtils.Param("token", ShareUtils.getString("token"));
        OkHttpUtils.Param curPageValue = new OkHttpUtils.Param("curPage", curPage);
        OkHttpUtils.Param pageSize = new OkHttpUtils.Param("pageSize", "10");

        paramsList.add(tokenValue);
        paramsList.add(curPageValue);
        paramsList.add(pageSize);

        OkHttpUtils.post(Constants.getUserIntegralList, loadIntegral, paramsList);
    }

    /**
     * 生成一个数据
     *
     * @param mReplaceDate 替换后的x轴
     */
    private LineData getLineData(String[] mReplaceDate, int[] mIntegralNum) {

        String[] xData = mReplaceDate;
        int[] yData = mIntegralNum;
        // Labels and points are built with the same index, so point i sits over label i; the count
        // comes from the label array.
        int dataLength = xData.length;

        //X轴上的label
        ArrayList<String> xValues = new ArrayList<String>();
        for (int i = 0; i < dataLength; i++) {
            xValues.add(xData[i]);
        }

        //y 轴的数据
        ArrayList<Entry> yValues = new ArrayList<Entry>();
        for (int i = 0; i < dataLength; i++) {
            // Each entry pairs the score value with index i in the label list.
            yValues.add(new Entry(yData[i], i));
        }

        //创建折线数据集
        LineDataSet lineDataSet = new LineDataSet(yValues, "");
        //设置线的宽度
        lineDataSet.setLineWidth(1f);
        //设置高亮线的颜色
        lineDataSet.setHighLightColor(R.color.lineColor);
        //不显示数值
        lineDataSet.setDrawValues(false);
        //数值的颜色
        lineDataSet.setValueTextColor(Color.WHITE);
        //生成数据对象
        LineData lineData = new LineData(xValues, lineDataSet);

        return lineData;

    }

    /**
     * 显示图表
     */
    private void showChart(LineChart lineChart, LineData lineData) {
        //不显示外边框
        lineChart.setDrawBorders(false);
        //不显示右下角description
        lineChart.setDescription(null);
        //禁止任何点击事件
        lineChart.setTouchEnabled(false);
        //禁止拖拽
        lineChart.setDragEnabled(false);
        //禁止缩放
        lineChart.setScaleEnabled(false);
        //右边的坐标轴
        lineChart.getAxisRight().setEnabled(false);
        //左边的坐标轴
        lineChart.getAxisLeft().setEnabled(false);
        //x轴在底部
        lineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        //x轴字体颜色
        lineChart.getXAxis().setTextColor(Color.WHITE);
        //禁止双指缩放
        lineChart.setPinchZoom(false);
        //不显示垂直的表格线
        lineChart.getXAxis().setDrawGridLines(false);
        //不显示X轴线
        lineChart.getXAxis().setDrawAxisLine(false);
        lineChart.setDrawGridBackground(false);
        // The data is set after all styling; with touch, drag and scale disabled the chart is
        // display-only.
        lineChart.setData(lineData);
        Legend mLegend = lineChart.getLegend();
        //样式为线
        mLegend.setForm(Legend.LegendForm.LINE);
        //图例形状大小
        mLegend.setFormSize(6f);
        //字体大小
        mLegend.setTextSize(20f);
        // Animates the line along the x axis over 10 milliseconds.
        lineChart.animateX(10);
    }


    /**
     * 对x轴的数据进行截取
     */
    private String[] subDateString(String[] mDate) {

        // Keeps the first date whole; for every later slot it drops everything up to and including
        // the first dot, so "a.b.c" becomes "b.c". A string with no dot gives indexOf -1, so
        // substring starts at 0 and the string stays whole; null becomes an empty label. The
        // results go into the mReplaceDate field, and the returned array is that same field.
        for (int i = 0; i < mDate.length; i++) {
            mReplaceDate[0] = mDate[0];
            if (i != 0) {
                //截取出我们需要的那一部分日期
                mReplaceDate[i] = mDate[i] == null ? "" : mDate[i].substring(mDate[i].indexOf(".") + 1, mDate[i].length());
            }
        }
        return mReplaceDate;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //加载更多积分记录
            case R.id.ll_buy_records_more:
                // The counter rises before the check: with totalPage 3, clicks request pages 2 and
                // 3, the next click shows the all-loaded text, and each later click raises the
                // counter again and repeats the text. Before the first reply totalPage is 0, so a
                // click only shows that text.
                mCurPage++;
                if (mCurPage <= totalPage) {
                    getUserIntegralData(String.valueOf(mCurPage));
                } else {
                    mTvDesc.setText("已加载全部");
                    mTvDesc.setTextColor(Color.parseColor("#8c909d"));
                }
                break;
            default:

                break;
        }
    }
}
