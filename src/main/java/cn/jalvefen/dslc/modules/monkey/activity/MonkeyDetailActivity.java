/*
 * Shows a paged list of a user's monkey coin records and loads more pages on demand. initViews
 * builds the list with a load-more footer and binds the adapter to one shared list. loadData shows
 * a loading dialog and asks for the current page. Each successful response appends its records to
 * that list and stores the total page count. The footer's click handler checks that count before
 * asking for the next page, and refused or failed requests take the page counter back.
 */
package cn.jalvefen.dslc.modules.monkey.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.BaseActivity;
import cn.jalvefen.dslc.common.constansts.Constants;
import cn.jalvefen.dslc.common.dialog.LoadingDialog;
import cn.jalvefen.dslc.common.ui.TitleBar;
import cn.jalvefen.dslc.common.utils.LogUtils;
import cn.jalvefen.dslc.common.utils.OkHttpUtils;
import cn.jalvefen.dslc.common.utils.ShareUtils;
import cn.jalvefen.dslc.common.utils.ToastUtils;
import cn.jalvefen.dslc.modules.monkey.adapter.GetUserMonkeyDetailAdapter;
import cn.jalvefen.dslc.modules.monkey.entity.MonkeyDetailBean;
import cn.jalvefen.dslc.modules.monkey.entity.MonkeyDetailResponse;

import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class MonkeyDetailActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "MonkeyDetailActivity";
    /**
     * The last page asked for. A click that makes no request, and a load-more that fails, take it
     * back, so the same page is asked for again on the next click.
     */
    private int mCurPage = 1;
    private View loadMoreFoot;
    private ListView mLlMonkeyDetail;
    private LinearLayout mLlNoMonkeyData;
    private LinearLayout mLLBuyRecordsMore;
    private TextView mTvDesc;
    private LoadingDialog loadingDialog;
    private GetUserMonkeyDetailAdapter getUserMonkeyDetailAdapter;
    private List<MonkeyDetailBean> mMonkeyDetail;
    /**
     * Page count from the latest successful response; it stays 0 until one arrives, so a footer
     * click before then always ends in the all-loaded branch.
     */
    private int totalPage;
    private TitleBar titleBar;


    @Override
    protected void initViews() {
        setContentView(R.layout.activity_my_monkey_detail);
        loadingDialog = new LoadingDialog(this);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        mLlMonkeyDetail = (ListView) findViewById(R.id.ll_monkeydetail);
        mLlNoMonkeyData = (LinearLayout) findViewById(R.id.ll_no_monkeydata);
        loadMoreFoot = View.inflate(getApplication(), R.layout.view_loadmore, null);
        mLLBuyRecordsMore = (LinearLayout) loadMoreFoot.findViewById(R.id.ll_buy_records_more);
        mTvDesc = (TextView) loadMoreFoot.findViewById(R.id.tv_desc);
        // The footer is added before setAdapter because on older Android versions adding a footer
        // after the adapter is set throws an exception.
        mLlMonkeyDetail.addFooterView(loadMoreFoot);
        mLLBuyRecordsMore.setOnClickListener(this);
        mMonkeyDetail = new ArrayList<MonkeyDetailBean>();
        // The adapter keeps this same list object, so later addAll calls followed by
        // notifyDataSetChanged are what refresh the rows.
        getUserMonkeyDetailAdapter = new GetUserMonkeyDetailAdapter(getApplicationContext(), mMonkeyDetail);
        mLlMonkeyDetail.setAdapter(getUserMonkeyDetailAdapter);
    }

    @Override
    protected void loadData() {
        super.loadData();
        titleBar.setTitle("猴币记录");
        // Only this first load shows the dialog; footer load-more requests run without it, and
        // each callback dismisses it only if it is still showing.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        getUserMonkeyDetail(mCurPage + "");
    }

    private void getUserMonkeyDetail(String curPage) {
        final OkHttpUtils.ResultCallback<String> loadMonkeyDetail = new OkHttpUtils.ResultCallback<String>() {

            @Override
            public void onSuccess(String response) {
                LogUtils.d("MonkeyDetailActivity--getUserMonkeyDetail", response);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                MonkeyDetailResponse getMonkeyDetailBean = getGson().fromJson(response, MonkeyDetailResponse.class);
                // Only a result code of 200 counts as success; for any other code the list is left
                // untouched.
                if (getMonkeyDetailBean.getResult() == 200) {
                    if (!getMonkeyDetailBean.getMonkey().isEmpty()) {
                        mLlNoMonkeyData.setVisibility(View.GONE);
                        mLlMonkeyDetail.setVisibility(View.VISIBLE);
                    } else {
                        // An empty page hides the list and shows the no-data view; the footer
                        // count check means the footer is removed only while it is still attached.
                        if (mLlMonkeyDetail.getFooterViewsCount() > 0) {
                            mLlMonkeyDetail.removeFooterView(loadMoreFoot);
                        }
                        mLlNoMonkeyData.setVisibility(View.VISIBLE);
                        mLlMonkeyDetail.setVisibility(View.GONE);
                    }
                    totalPage = getMonkeyDetailBean.getTotalPage();
                    // Records are appended rather than replaced, so the list grows page by page.
                    mMonkeyDetail.addAll(getMonkeyDetailBean.getMonkey());
                    // Selecting index size, the position just past the last record, scrolls the
                    // list to its end, where the footer sits.
                    mLlMonkeyDetail.setSelection(mMonkeyDetail.size());
                    getUserMonkeyDetailAdapter.notifyDataSetChanged();
                } else {
                    if (mCurPage > 1) mCurPage--;
                    ToastUtils.showLongCenterToast(MonkeyDetailActivity.this, getMonkeyDetailBean.getResultMsg());
                }

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // On network failure the dialog is closed and a failed load-more's page is taken
                // back, so the next click asks for it again.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (mCurPage > 1) mCurPage--;
            }
        };
        List<OkHttpUtils.Param> paramsList = new ArrayList<OkHttpUtils.Param>();
        // The request sends the stored token, the page number as text, and empty start and end
        // dates, all posted together to the monkey detail URL with the callback above.
        OkHttpUtils.Param token = new OkHttpUtils.Param("token", ShareUtils.getString("token"));
        OkHttpUtils.Param curPageValue = new OkHttpUtils.Param("curPage", curPage);
        OkHttpUtils.Param startDate = new OkHttpUtils.Param("startDate", "");
        OkHttpUtils.Param endDate = new OkHttpUtils.Param("endDate", "");
        paramsList.add(token);
        paramsList.add(curPageValue);
        paramsList.add(startDate);
        paramsList.add(endDate);
        OkHttpUtils.post(Constants.getUserMonkeyDetail, loadMonkeyDetail, paramsList);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_buy_records_more:
                mCurPage++;
                // Example: with totalPage 3 and mCurPage 3, a click makes it 4, fails this check,
                // returns it to 3 and changes the footer text and colour instead of sending a
                // request.
                if (mCurPage <= totalPage) {
                    getUserMonkeyDetail(mCurPage + "");
                } else {
                    mCurPage--;
                    mTvDesc.setText("已加载全部");
                    mTvDesc.setTextColor(Color.parseColor("#8c909d"));
                }
                break;
        }
    }
}
