/*
 * Shows the user's privilege-principal products as a paged list under three total amounts, all
 * fetched by posting a page number and the stored token. loadData sets the title and requests page
 * mCurPage; the list's pull-to-refresh asks for page 1 again and its load-more asks for mCurPage +
 * 1 while pages remain. Each reply with result 200 writes the totals, records the page count and
 * page number, and clears or extends mDatas, the list the adapter shows. Tapping the amount
 * description row opens an explanation page in StaticHtmlActivity.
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
import cn.jalvefen.dslc.modules.mine.myprivillegedprincipal.adapter.GetUserPrivilegeListAdapter;
import cn.jalvefen.dslc.modules.mine.myprivillegedprincipal.entity.GetUserPrivilegeBean;

import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * - 我的特权本金界面
 */
public class MyPrivilegedPrincipalActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvTitle;
    private LinearLayout mLlTotalMoneyDesc;
    private TextView mTvTotalMoney;
    private TextView mTvTotalTodayMoney;
    private TextView mTvTotalProfit;
    private PullToRefreshListView mLvPrivileged;
    private ImageView mIvNoneData;

    /**
     * Pages start at 1. This is the last page that loaded successfully.
     */
    private int mCurPage = 1;// 当前页
    /**
     * Page count reported by the server, stored on each result-200 reply. Until the first such
     * reply it is 0, and load-more makes no request.
     */
    private int mTotalPage;// 总页数

    /**
     * Backing list handed to the adapter by reference, so clearing or adding here changes what the
     * list shows after notifyDataSetChanged; replacing the instance would leave the adapter on the
     * old list.
     */
    private List<GetUserPrivilegeBean.ProductBean> mDatas = new ArrayList<>();
    private GetUserPrivilegeListAdapter mGetUserPrivilegeListAdapter;

    /**
     * 日志标签
     */
    private static final String TAG = MyPrivilegedPrincipalActivity.class
            .getSimpleName();

    @Override
    protected void initViews() {

        // The layout must be set before the findViewById calls below, which look up views inside
        // it.
        setContentView(R.layout.activity_my_privileged_principal);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mLlTotalMoneyDesc = (LinearLayout) findViewById(R.id.ll_totalMoney_desc);
        mTvTotalMoney = (TextView) findViewById(R.id.tv_totalMoney);
        mTvTotalTodayMoney = (TextView) findViewById(R.id.tv_totalTodayMoney);
        mTvTotalProfit = (TextView) findViewById(R.id.tv_totalProfit);
        mLvPrivileged = (PullToRefreshListView) findViewById(R.id.lv_privileged);
        mIvNoneData = (ImageView) findViewById(R.id.iv_none_data);

        // Taps on the total amount description row go to onClick.
        mLlTotalMoneyDesc.setOnClickListener(this);

        // 刷新监听
        mLvPrivileged.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onrefresh() {
                // Refreshing requests page 1 again and replaces the shown rows.
                getUserPrivilegeList(1);
            }

            @Override
            public void onLoadMore() {
                // Requests the page after the last loaded one. mCurPage advances when it arrives.
                if (mCurPage < mTotalPage) {
                    getUserPrivilegeList(mCurPage + 1);
                } else {
                    // No page is left, so only the indicator ends. For example, with mCurPage 3
                    // and mTotalPage 3 the test 3 < 3 fails and no request is sent.
                    mLvPrivileged.onRefreshAndLoadComplete();
                }
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        mTvTitle.setText("我的特权本金");
        // mCurPage is 1 until a reply arrives, so the first request fetches page 1, which clears
        // mDatas before filling it.
        getUserPrivilegeList(mCurPage);
    }

    /**
     * 获取特权投资列表
     *
     * @param curPage 当前页
     */
    private void getUserPrivilegeList(final int curPage) {

        OkHttpUtils.ResultCallback<String> resultCallback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                LogUtils.d(TAG + "--getUserPrivilege", response);
                // The body is parsed into one bean holding the result code, message, totals, page
                // count and the product list of this page.
                GetUserPrivilegeBean getUserPrivilegeBean = getGson().fromJson(response, GetUserPrivilegeBean.class);
                // Only result 200 updates the views. Any other result ends the indicator, shows
                // getResultMsg as a toast and leaves the rows as they were.
                if (200 == getUserPrivilegeBean.getResult()) {
                    mTvTotalMoney.setText(getUserPrivilegeBean.getTotalMoney());
                    mTvTotalTodayMoney.setText(getUserPrivilegeBean.getTotalTodayProfit());
                    mTvTotalProfit.setText(getUserPrivilegeBean.getTotalProfit());
                    mTotalPage = getUserPrivilegeBean.getTotalPage();
                    // The page number is stored only on success, so a failed load-more is retried
                    // for the same page: if page 2 fails, mCurPage stays 1 and the next load-more
                    // asks for 2 again.
                    mCurPage = curPage;
                    List<GetUserPrivilegeBean.ProductBean> mProductDatas =
                            getUserPrivilegeBean.getProduct();
                    // Page 1 replaces the shown items. Later pages are appended to them.
                    if (1 == curPage) {
                        // Clearing comes before the empty check, so a page-1 reply with no
                        // products leaves mDatas empty.
                        mDatas.clear();
                    }
                    // An empty product list swaps the list view for the no-data image.
                    if (mProductDatas.isEmpty()) {
                        mIvNoneData.setVisibility(View.VISIBLE);
                        mLvPrivileged.setVisibility(View.GONE);
                    } else {
                        mDatas.addAll(mProductDatas);
                        // The adapter is built once, on the first reply that carries products,
                        // around mDatas; later replies only notify it.
                        if (mGetUserPrivilegeListAdapter == null) {
                            mGetUserPrivilegeListAdapter =
                                    new GetUserPrivilegeListAdapter(MyPrivilegedPrincipalActivity.this, mDatas);
                            mLvPrivileged.setAdapter(mGetUserPrivilegeListAdapter);
                        }
                        mGetUserPrivilegeListAdapter.notifyDataSetChanged();
                        // Ends the pull or load indicator once the adapter is updated.
                        mLvPrivileged.onRefreshAndLoadComplete();
                    }
                } else {
                    mLvPrivileged.onRefreshAndLoadComplete();
                    ToastUtils.showShortCenterToast(MyPrivilegedPrincipalActivity.this,
                            getUserPrivilegeBean.getResultMsg());
                }
            }

            // Failures keep the previous content, stop the indicator and show a message.
            @Override
            public void onFailure(Request request, Exception e) {
                mLvPrivileged.onRefreshAndLoadComplete();
                ToastUtils.showShortCenterToast(MyPrivilegedPrincipalActivity.this, "网络异常，请稍后重试");
            }
        };
        List<OkHttpUtils.Param> paramsList = new ArrayList<>();
        // The page goes as a decimal string, e.g. curPage 2 becomes "2".
        OkHttpUtils.Param curPageValue = new OkHttpUtils.Param("curPage", "" + curPage);
        // The saved login token is read at call time and sent with every page request.
        OkHttpUtils.Param tokenValue = new OkHttpUtils.Param("token", ShareUtils.getString("token"));
        paramsList.add(curPageValue);
        paramsList.add(tokenValue);
        // The reply is handled by resultCallback above; curPage is captured so the callback knows
        // which page it answers.
        OkHttpUtils.post(Constants.getUserPrivilege, resultCallback, paramsList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_totalMoney_desc:
                Intent intent = new Intent(this, StaticHtmlActivity.class);
                intent.putExtra("title", "我的特权本金说明");
                // The page address is Config.HTML_5_URL_ONLINE with the page file name appended.
                intent.putExtra("url", Config.HTML_5_URL_ONLINE+"tqbjtext.html");
                startActivity(intent);
                // Called right after startActivity so the next screen uses the custom enter and
                // exit animations.
                overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                break;
        }
    }
}
