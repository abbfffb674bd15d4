/*
 * Shows a paged, pull-to-refresh list of the user's history rate-increase coupons fetched from the
 * server. The first load and the pull-to-refresh gesture request page 1, and load-more requests
 * the next page. Every request goes through getMyIncreaseList, whose callback copies the server's
 * current and total page numbers into mCurPage and mTotalPage and merges the returned rows into
 * mDatas. The page counters are shared: the load-more listener reads and pre-increments mCurPage,
 * and each successful response overwrites both. When no rows exist at all, the list is hidden and
 * a placeholder image is shown instead.
 */
package cn.jalvefen.dslc.modules.welfare.activity;

import android.view.View;
import android.widget.ImageView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.BaseActivity;
import cn.jalvefen.dslc.common.constansts.Constants;
import cn.jalvefen.dslc.common.ui.TitleBar;
import cn.jalvefen.dslc.common.utils.LogUtils;
import cn.jalvefen.dslc.common.utils.OkHttpUtils;
import cn.jalvefen.dslc.common.utils.ShareUtils;
import cn.jalvefen.dslc.common.utils.ToastUtils;
import cn.jalvefen.dslc.common.widget.PullToRefreshListView;
import cn.jalvefen.dslc.modules.welfare.adapter.GetHistoryRateIncreaseListAdapter;
import cn.jalvefen.dslc.modules.welfare.entity.GetMyIncreaseListBean;

import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史加息券页面
 */
public class HistoryRateIncreaseActivity extends BaseActivity {

    private static final String TAG = "HistoryRateIncreaseActivity";
    private TitleBar mTitleBar;
    private PullToRefreshListView mLvHistoryRateIncrease;
    /**
     * Last page number reported by the server. Load-more pre-increments it to choose the next
     * page, and each successful response overwrites it.
     */
    private int mCurPage;
    /**
     * Total page count from the last successful response; it stays 0 until the first response
     * arrives.
     */
    private int mTotalPage;
    /**
     * Rows merged across pages. They are cleared only when a page-1 response arrives, so later
     * pages are appended after earlier ones.
     */
    List<GetMyIncreaseListBean.IncreaseBean> mDatas = new ArrayList<>();
    private ImageView mIvNoneData;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_my_history_rate_increase);
        mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        mLvHistoryRateIncrease = (PullToRefreshListView) findViewById(R.id.lv_history_rateincrease);
        mIvNoneData = (ImageView) findViewById(R.id.iv_none_data);

        mLvHistoryRateIncrease.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onrefresh() {
                // The page-1 response replaces the list instead of being appended after old rows.
                getMyIncreaseList("2,3", 1);
            }

            @Override
            public void onLoadMore() {
                // Requests the next page while the stored page does not exceed the total. For
                // example, with mCurPage 2 and mTotalPage 3 it asks for page 3, and mCurPage
                // becomes 3 before the reply arrives.
                if (mCurPage <= mTotalPage) {
                    getMyIncreaseList("2,3", ++mCurPage);
                }
                // Ends the loading indicator right away, whether or not a request was sent.
                mLvHistoryRateIncrease.onRefreshAndLoadComplete();
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        mTitleBar.setTitle("历史加息券");
        // The initial load starts from page 1, so the callback clears mDatas before adding rows.
        getMyIncreaseList("2,3", 1);
    }

    /**
     * 获取加息券列表
     *
     * @param status   状态
     * @param curPages 当前页数
     */
    private void getMyIncreaseList(String status, final int curPages) {
        // Runs when the POST completes and parses the JSON body into the page bean with getGson().
        OkHttpUtils.ResultCallback<String> callback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                LogUtils.d("HistoryRateIncreaseActivity--getMyIncreaseList", response);
                GetMyIncreaseListBean mGetMyIncreaseListBean = getGson().fromJson(response, GetMyIncreaseListBean.class);
                // Only a result of 200 changes state. Any other value leaves mDatas and both page
                // counters untouched and shows the server's message.
                if (200 == mGetMyIncreaseListBean.getResult()) {
                    mTotalPage = mGetMyIncreaseListBean.getTotalPage();
                    mCurPage = mGetMyIncreaseListBean.getCurrPage();
                    List<GetMyIncreaseListBean.IncreaseBean> mIncreaseDatas = mGetMyIncreaseListBean.getIncrease();
                    // Replacement is decided by the page that was requested (the captured
                    // curPages), not by the page number the server echoes back.
                    if (1 == curPages) {
                        mDatas.clear();
                    }
                    mDatas.addAll(mIncreaseDatas);
                    // An empty list after merging means there are no rows at all, so the list view
                    // is hidden and the placeholder is shown.
                    if (mDatas.isEmpty()) {
                        mIvNoneData.setVisibility(View.VISIBLE);
                        mLvHistoryRateIncrease.setVisibility(View.GONE);
                    } else {
                        mIvNoneData.setVisibility(View.GONE);
                        // Each successful response builds a new adapter over the whole mDatas and
                        // installs it in place of the previous one.
                        GetHistoryRateIncreaseListAdapter getHistoryRateIncreaseListAdapter = new GetHistoryRateIncreaseListAdapter(HistoryRateIncreaseActivity.this, mDatas);
                        mLvHistoryRateIncrease.setAdapter(getHistoryRateIncreaseListAdapter);
                        // Scrolling follows the server's page number. Page 1 jumps to the top;
                        // later pages select index mDatas.size(). For example, 10 old rows plus 10
                        // new rows select position 20.
                        if (1 == mCurPage) {
                            mLvHistoryRateIncrease.setSelection(0);
                        } else {
                            mLvHistoryRateIncrease.setSelection(mDatas.size());
                        }

                        getHistoryRateIncreaseListAdapter.notifyDataSetChanged();
                        mLvHistoryRateIncrease.onRefreshAndLoadComplete();
                    }
                } else {
                    ToastUtils.showShortToast(HistoryRateIncreaseActivity.this, mGetMyIncreaseListBean.getResultMsg());
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // On a network failure the indicator is stopped and existing rows and page
                // counters are left as they are.
                mLvHistoryRateIncrease.onRefreshAndLoadComplete();
                ToastUtils.showShortToast(HistoryRateIncreaseActivity.this, "网络请求失败");
            }

        };
        // Builds the POST form from three values: the page number as a string, the caller's status
        // filter, and the token saved through ShareUtils.
        List<OkHttpUtils.Param> paramsList = new ArrayList<>();
        OkHttpUtils.Param statusValue = new OkHttpUtils.Param("status", status);
        OkHttpUtils.Param curPageValue = new OkHttpUtils.Param("curPage", "" + curPages);
        OkHttpUtils.Param token = new OkHttpUtils.Param("token", ShareUtils.getString("token"));
        paramsList.add(curPageValue);
        paramsList.add(statusValue);
        paramsList.add(token);
        OkHttpUtils.post(Constants.getMyIncreaseList, callback, paramsList);
    }
}
