/*
 * Shows a paged, pull-to-refresh list of the user's history red packets loaded from the server.
 * Both the first load and the refresh gesture ask for page 1, and load-more asks for the page
 * after mCurPage. All requests pass through getMyRedPacketList. Its callback stores the server's
 * page numbers in mCurPage and mTotalPage, merges rows into mDatas, and rebuilds the adapter. The
 * load-more listener and the callback both touch mCurPage: the listener pre-increments it and the
 * callback replaces it with the server's value. An empty result swaps the list for a placeholder
 * image.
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
import cn.jalvefen.dslc.modules.welfare.adapter.GetHistoryRedPacketListAdapter;
import cn.jalvefen.dslc.modules.welfare.entity.GetMyRedPacketListBean;

import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史红包页面
 */
public class HistoryRedpacketActivity extends BaseActivity {

    private static final String TAG = "HistoryRedpacketActivity";
    private TitleBar mTitleBar;
    private PullToRefreshListView mLvHistoryRedpacket;
    /**
     * Page number last returned by the server; load-more increments it before sending the next
     * request.
     */
    private int mCurPage;
    /**
     * Total pages from the last successful reply; it is 0 before any reply.
     */
    private int mTotalPage;
    /**
     * All red packet rows loaded so far, in page order.
     */
    List<GetMyRedPacketListBean.RedPacketBean> mDatas = new ArrayList<>();
    /**
     * Placeholder image made visible when mDatas ends up empty.
     */
    private ImageView mIvNoneData;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_my_history_redpacket);
        mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        mLvHistoryRedpacket = (PullToRefreshListView) findViewById(R.id.lv_history_redpacket);
        mIvNoneData = (ImageView) findViewById(R.id.iv_none_data);

        mLvHistoryRedpacket.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onrefresh() {
                getMyRedPacketList("1,2,3", 1);
            }

            @Override
            public void onLoadMore() {
                // The next page is requested only while mCurPage is at most mTotalPage. For
                // example, mCurPage 1 and mTotalPage 2 sends curPage 2 and sets mCurPage to 2
                // immediately.
                if (mCurPage <= mTotalPage) {
                    getMyRedPacketList("1,2,3", ++mCurPage);
                }
                // Stops the loading indicator at once, independent of whether a request went out.
                mLvHistoryRedpacket.onRefreshAndLoadComplete();
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        mTitleBar.setTitle("历史红包");
        // Starts from page 1 so the first reply clears mDatas before filling it.
        getMyRedPacketList("1,2,3", 1);
    }

    /**
     * 获取红包列表
     *
     * @param status   状态
     * @param curPages 当前页数
     */
    private void getMyRedPacketList(String status, final int curPages) {
        // Callback for the POST: the body is logged, then parsed with getGson() into the red
        // packet page bean.
        OkHttpUtils.ResultCallback<String> callback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                LogUtils.d("HistoryRedpacketActivity--getMyRedPacketList", response);
                GetMyRedPacketListBean mGetMyRedPacketListBean = getGson().fromJson(response, GetMyRedPacketListBean.class);
                // A result of 200 is the only case that updates page counters and rows. Any other
                // result just shows the server's resultMsg as a centered toast.
                if (200 == mGetMyRedPacketListBean.getResult()) {
                    mTotalPage = mGetMyRedPacketListBean.getTotalPage();
                    mCurPage = mGetMyRedPacketListBean.getCurrPage();
                    List<GetMyRedPacketListBean.RedPacketBean> mRedPacketDatas = mGetMyRedPacketListBean.getRedPacket();
                    // The page-1 response clears the list first, so it replaces the list instead of
                    // extending stale rows.
                    if (1 == curPages) {
                        mDatas.clear();
                    }
                    mDatas.addAll(mRedPacketDatas);
                    // No rows after the merge means there is nothing to display, so the list view
                    // is hidden.
                    if (mDatas.isEmpty()) {
                        mIvNoneData.setVisibility(View.VISIBLE);
                        mLvHistoryRedpacket.setVisibility(View.GONE);
                    } else {
                        mIvNoneData.setVisibility(View.GONE);
                        // A fresh adapter over the full mDatas replaces the old one on every
                        // successful reply.
                        GetHistoryRedPacketListAdapter getHistoryRedPacketListAdapter = new GetHistoryRedPacketListAdapter(HistoryRedpacketActivity.this, mDatas);
                        mLvHistoryRedpacket.setAdapter(getHistoryRedPacketListAdapter);
                        // The selection depends on the server's page number, not on curPages. Page
                        // 1 goes to the top; any other page selects mDatas.size(). For example, 15
                        // rows select position 15.
                        if (1 == mCurPage) {
                            mLvHistoryRedpacket.setSelection(0);
                        } else {
                            mLvHistoryRedpacket.setSelection(mDatas.size());
                        }
                        getHistoryRedPacketListAdapter.notifyDataSetChanged();
                        mLvHistoryRedpacket.onRefreshAndLoadComplete();
                    }
                } else {
                    ToastUtils.showShortCenterToast(HistoryRedpacketActivity.this, mGetMyRedPacketListBean.getResultMsg());
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // A failed request stops the indicator and keeps the current rows and page
                // counters unchanged.
                mLvHistoryRedpacket.onRefreshAndLoadComplete();
                ToastUtils.showShortCenterToast(HistoryRedpacketActivity.this, "网络异常");
            }

        };
        // The form sends curPage as text, the status string passed by the caller, and the login
        // token read from ShareUtils.
        List<OkHttpUtils.Param> paramsList = new ArrayList<>();
        OkHttpUtils.Param statusValue = new OkHttpUtils.Param("status", status);
        OkHttpUtils.Param curPageValue = new OkHttpUtils.Param("curPage", "" + curPages);
        OkHttpUtils.Param token = new OkHttpUtils.Param("token", ShareUtils.getString("token"));
        paramsList.add(curPageValue);
        paramsList.add(statusValue);
        paramsList.add(token);
        OkHttpUtils.post(Constants.getMyRedPacketList, callback, paramsList);
    }
}
