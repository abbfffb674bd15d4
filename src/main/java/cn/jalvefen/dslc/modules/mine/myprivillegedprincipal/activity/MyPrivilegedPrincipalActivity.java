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
     * Pages start at 1. This value is sent as the curPage request parameter.
     */
    private int mCurPage = 1;// 当前页
    /**
     * Set from each successful response. It is 0 until the first one arrives, so load-more does
     * nothing before then.
     */
    private int mTotalPage;// 总页数


    /**
     * 日志标签
     */
    private static final String TAG = MyPrivilegedPrincipalActivity.class
            .getSimpleName();

    @Override
    protected void initViews() {

        setContentView(R.layout.activity_my_privileged_principal);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mLlTotalMoneyDesc = (LinearLayout) findViewById(R.id.ll_totalMoney_desc);
        mTvTotalMoney = (TextView) findViewById(R.id.tv_totalMoney);
        mTvTotalTodayMoney = (TextView) findViewById(R.id.tv_totalTodayMoney);
        mTvTotalProfit = (TextView) findViewById(R.id.tv_totalProfit);
        mLvPrivileged = (PullToRefreshListView) findViewById(R.id.lv_privileged);
        mIvNoneData = (ImageView) findViewById(R.id.iv_none_data);

        mLlTotalMoneyDesc.setOnClickListener(this);

        // 刷新监听
        mLvPrivileged.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onrefresh() {
                // Re-requests the page held in mCurPage, which stays 1 unless changed elsewhere.
                getUserPrivilegeList(mCurPage);
            }

            @Override
            public void onLoadMore() {
                // The post-increment passes the old value and the decrement then restores it, so
                // mCurPage never changes here. With mCurPage 1 and mTotalPage 3, page 1 is
                // requested again.
                if (mCurPage <= mTotalPage) {
                    getUserPrivilegeList(mCurPage++);
                    mCurPage--;
                }
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        mTvTitle.setText("我的特权本金");
        // The first request uses mCurPage, which is 1 at this point.
        getUserPrivilegeList(mCurPage);
    }

    /**
     * 获取特权投资列表
     *
     * @param curPage 当前页
     */
    private void getUserPrivilegeList(int curPage) {

        OkHttpUtils.ResultCallback<String> resultCallback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                LogUtils.d(TAG + "--getUserPrivilege", response);
                GetUserPrivilegeBean getUserPrivilegeBean = getGson().fromJson(response, GetUserPrivilegeBean.class);
                // Only result 200 updates the views. Any other result shows getResultMsg as a
                // toast and leaves the screen as it was.
                if (200 == getUserPrivilegeBean.getResult()) {
                    mTvTotalMoney.setText(getUserPrivilegeBean.getTotalMoney());
                    mTvTotalTodayMoney.setText(getUserPrivilegeBean.getTotalTodayProfit());
                    mTvTotalProfit.setText(getUserPrivilegeBean.getTotalProfit());
                    // Replaced by every successful response, so it reflects the latest page
                    // fetched.
                    mTotalPage = getUserPrivilegeBean.getTotalPage();
                    List<GetUserPrivilegeBean.ProductBean> mProductDatas =
                            getUserPrivilegeBean.getProduct();
                    // A fresh list and adapter are built per response, so the list shows only this
                    // response's items and never adds to earlier pages.
                    List<GetUserPrivilegeBean.ProductBean> mDatas = new ArrayList<>();
                    // An empty product list shows the placeholder image and hides the list.
                    // onRefreshAndLoadComplete is not called on this path.
                    if (mProductDatas.isEmpty()) {
                        mIvNoneData.setVisibility(View.VISIBLE);
                        mLvPrivileged.setVisibility(View.GONE);
                    } else {
                        mDatas.addAll(mProductDatas);
                        GetUserPrivilegeListAdapter getUserPrivilegeListAdapter =
                                new GetUserPrivilegeListAdapter(MyPrivilegedPrincipalActivity.this, mDatas);
                        mLvPrivileged.setAdapter(getUserPrivilegeListAdapter);
                        getUserPrivilegeListAdapter.notifyDataSetChanged();
                        // Ends the pull or load indicator once the new adapter is set.
                        mLvPrivileged.onRefreshAndLoadComplete();
                    }
                } else {
                    ToastUtils.showShortCenterToast(MyPrivilegedPrincipalActivity.this,
                            getUserPrivilegeBean.getResultMsg());
                }
            }

            // Network failure has no handler here, so the views stay unchanged.
            @Override
            public void onFailure(Request request, Exception e) {

            }
        };
        List<OkHttpUtils.Param> paramsList = new ArrayList<>();
        OkHttpUtils.Param curPageValue = new OkHttpUtils.Param("curPage", "" + curPage);
        // The token is read from shared preferences on every call, so it always uses the value
        // stored at request time.
        OkHttpUtils.Param tokenValue = new OkHttpUtils.Param("token", ShareUtils.getString("token"));
        paramsList.add(curPageValue);
        paramsList.add(tokenValue);
        OkHttpUtils.post(Constants.getUserPrivilege, resultCallback, paramsList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_totalMoney_desc:
                Intent intent = new Intent(this, StaticHtmlActivity.class);
                intent.putExtra("title", "我的特权本金说明");
                // The description page is built from the online HTML base plus a fixed file name.
                intent.putExtra("url", Config.HTML_5_URL_ONLINE+"tqbjtext.html");
                startActivity(intent);
                overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                break;
        }
    }
}
