/*
 * Shows the user's award records as a paged list under the total, last-month and this-month award
 * amounts, fetched by posting a page number and the stored token. loadData sets the title and
 * requests page mCurPage; pull-to-refresh requests page 1 and load-more requests mCurPage + 1
 * while mCurPage is below mTotalPage. A result-200 reply updates the three amounts, stores the
 * page count and page number, and clears or extends mDatas, which the adapter displays. Tapping
 * the total-award description row opens an explanation page.
 */
package cn.jalvefen.dslc.modules.mine.myprivillegedprincipal.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.BaseActivity;
import cn.jalvefen.dslc.common.base.activity.StaticHtmlActivity;
import cn.jalvefen.dslc.common.constansts.Config;
import cn.jalvefen.dslc.common.constansts.Constants;
import cn.jalvefen.dslc.common.utils.LogUtils;
import cn.jalvefen.dslc.common.utils.OkHttpUtils;
import cn.jalvefen.dslc.common.utils.ShareUtils;
import cn.jalvefen.dslc.common.utils.ToastUtils;
import cn.jalvefen.dslc.common.widget.PullToRefreshListView;
import cn.jalvefen.dslc.modules.mine.myprivillegedprincipal.adapter.GetUserCommissionAdapter;
import cn.jalvefen.dslc.modules.mine.myprivillegedprincipal.entity.GetUserCommissionBean;

import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * - 累计邀请奖励界面
 */
public class TotalInvitePrizeActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvTitle;
    private TextView mTvTotalAwardMoney;
    private LinearLayout mLlTotalAwardMoneyDesc;
    private TextView mTvLastMonthAwardMoney;
    private TextView mTvThisMonthAwardMoney;
    private PullToRefreshListView mLvCommission;
    private ImageView mIvNoneData;

    /**
     * Pages start at 1. This is the last page that loaded successfully.
     */
    private int mCurPage = 1;// 当前页
    /**
     * Filled from each successful response. It stays 0 before the first reply, which blocks
     * load-more because 1 < 0 is false.
     */
    private int mTotalPage;// 总页数

    /**
     * Handed to the adapter as-is, so changes here appear after notifyDataSetChanged without
     * building a new adapter.
     */
    private List<GetUserCommissionBean.AwardBean> mDatas = new ArrayList<>();
    private GetUserCommissionAdapter mGetUserCommissionAdapter;

    /**
     * 日志标签
     */
    private static final String TAG = TotalInvitePrizeActivity.class.getSimpleName();

    @Override
    protected void initViews() {

        // The layout is set first because every findViewById below reads from it.
        setContentView(R.layout.activity_total_invite_prize);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTotalAwardMoney = (TextView) findViewById(R.id.tv_totalAwardMoney);
        mLlTotalAwardMoneyDesc = (LinearLayout) findViewById(R.id.ll_totalAwardMoney_desc);
        mTvLastMonthAwardMoney = (TextView) findViewById(R.id.tv_lastMonthAwardMoney);
        mTvThisMonthAwardMoney = (TextView) findViewById(R.id.tv_thisMonthAwardMoney);
        mLvCommission = (PullToRefreshListView) findViewById(R.id.lv_commission);
        mIvNoneData = (ImageView) findViewById(R.id.iv_none_data);

        // Taps on the total award description row reach onClick below.
        mLlTotalAwardMoneyDesc.setOnClickListener(this);

        mLvCommission.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onrefresh() {
                // Refreshing requests page 1 again and replaces the shown rows.
                getUserCommission(1);
            }

            @Override
            public void onLoadMore() {
                // Requests the page after the last loaded one. mCurPage advances when it arrives.
                if (mCurPage < mTotalPage) {
                    getUserCommission(mCurPage + 1);
                } else {
                    // No page remains, so only the indicator ends. With mCurPage 2 and mTotalPage
                    // 2, the test 2 < 2 fails and nothing is posted.
                    mLvCommission.onRefreshAndLoadComplete();
                }
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        mTvTitle.setText("累计邀请奖励");
        // mCurPage is still 1 before any reply, so the opening request fetches page 1.
        getUserCommission(mCurPage);
    }

    /**
     * 获取邀请理财师的奖励的列表
     *
     * @param curPage 当前页
     */
    private void getUserCommission(final int curPage) {

        OkHttpUtils.ResultCallback<String> resultCallback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                LogUtils.d(TAG + "--getUserCommission", response);
                // The body is parsed into one bean with the result code, message, three amounts,
                // page count and this page's awards.
                GetUserCommissionBean getUserCommissionList =
                        getGson().fromJson(response, GetUserCommissionBean.class);
                if (200 == getUserCommissionList.getResult()) {
                    mTvTotalAwardMoney.setText(getUserCommissionList.getTotalAwardMoney());
                    mTvLastMonthAwardMoney.setText(getUserCommissionList.getLastMonthAwardMoney());
                    mTvThisMonthAwardMoney.setText(getUserCommissionList.getThisMonthAwardMoney());
                    mTotalPage = getUserCommissionList.getTotalPage();
                    // mCurPage moves only here, after a successful reply; e.g. a failed request
                    // for page 3 leaves it at 2, so the next load-more asks for page 3 again.
                    mCurPage = curPage;
                    List<GetUserCommissionBean.AwardBean> mAwardDatas =
                            getUserCommissionList.getAward();
                    // Page 1 replaces the shown awards. Later pages are appended to them.
                    if (1 == curPage) {
                        // Clearing happens before the empty check, so a page-1 reply without
                        // awards leaves mDatas empty.
                        mDatas.clear();
                    }
                    // No awards in the reply: the no-data image replaces the list view.
                    if (mAwardDatas.isEmpty()) {
                        mIvNoneData.setVisibility(View.VISIBLE);
                        mLvCommission.setVisibility(View.GONE);
                    } else {
                        mDatas.addAll(mAwardDatas);
                        // The adapter is created once, on the first reply with awards, around
                        // mDatas; later replies just notify it.
                        if (mGetUserCommissionAdapter == null) {
                            mGetUserCommissionAdapter =
                                    new GetUserCommissionAdapter(TotalInvitePrizeActivity.this, mDatas);
                            mLvCommission.setAdapter(mGetUserCommissionAdapter);
                        }
                        mGetUserCommissionAdapter.notifyDataSetChanged();
                        // Stops the refresh or load-more indicator after the adapter is
                        // updated.
                        mLvCommission.onRefreshAndLoadComplete();
                    }
                } else {
                    // A non-200 result shows the server's message as a toast and leaves the list
                    // and amounts unchanged.
                    ToastUtils.showShortCenterToast(TotalInvitePrizeActivity.this,
                            getUserCommissionList.getResultMsg());
                }
            }

            // Failures keep the previous content, stop the indicator and show a message.
            @Override
            public void onFailure(Request request, Exception e) {
                mLvCommission.onRefreshAndLoadComplete();
                ToastUtils.showShortCenterToast(TotalInvitePrizeActivity.this, "网络异常，请稍后重试");
            }
        };

        List<OkHttpUtils.Param> paramsList = new ArrayList<>();
        // The page number is sent as a decimal string, e.g. curPage 3 becomes "3".
        OkHttpUtils.Param curPageValue = new OkHttpUtils.Param("curPage", "" + curPage);
        // The stored login token is read when each request is built.
        OkHttpUtils.Param tokenValue = new OkHttpUtils.Param("token", ShareUtils.getString("token"));
        paramsList.add(curPageValue);
        paramsList.add(tokenValue);
        // resultCallback handles the reply; it captures curPage to know which page it answers.
        OkHttpUtils.post(Constants.getUserCommission, resultCallback, paramsList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_totalAwardMoney_desc:
                Intent intent = new Intent(this, StaticHtmlActivity.class);
                intent.putExtra("title", "理财师奖励说明");
                // The explanation address is Config.HTML_5_URL_ONLINE followed by the page file
                // name.
                intent.putExtra("url", Config.HTML_5_URL_ONLINE+"invitext.html");
                startActivity(intent);
                // Applies the custom enter and exit animations for the screen just started.
                overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                break;
        }
    }
}
