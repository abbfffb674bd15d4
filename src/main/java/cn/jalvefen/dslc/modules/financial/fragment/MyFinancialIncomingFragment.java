/*
 * Pages through the user's asset records requested with status "1,2" and loansStatus "1" in a
 * pull-to-refresh list, opening MyFinancialIncomingDetailActivity for a tapped row. initView sets
 * up the views, the loading dialog and the listeners. loadData fetches the first page, and refresh
 * or load-more fetch later ones through getUserAssetsList. Its callback is the only place that
 * fills mDatas, sets the page counters and chooses between the list and the empty-state image. A
 * non-200 reply shows the server's message as a centered toast.
 */
package cn.jalvefen.dslc.modules.financial.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.BaseFragment;
import cn.jalvefen.dslc.common.constansts.Constants;
import cn.jalvefen.dslc.common.dialog.LoadingDialog;
import cn.jalvefen.dslc.common.utils.LogUtils;
import cn.jalvefen.dslc.common.utils.OkHttpUtils;
import cn.jalvefen.dslc.common.utils.ShareUtils;
import cn.jalvefen.dslc.common.utils.ToastUtils;
import cn.jalvefen.dslc.common.widget.PullToRefreshListView;
import cn.jalvefen.dslc.modules.financial.activity.MyFinancialIncomingDetailActivity;
import cn.jalvefen.dslc.modules.financial.adapter.GetMyFinacinalIncomingAdapter;
import cn.jalvefen.dslc.modules.financial.entity.GetUserAssetsListBean;

import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 收益中
 */

public class MyFinancialIncomingFragment extends BaseFragment {
    /**
     * Prefix for the debug log tag written in onSuccess.
     */
    private static final String TAG = "MyFinancialIncomingFragment";
    private LoadingDialog loadingDialog;
    private ImageView mIvNoneData;
    private PullToRefreshListView mLvIncoming;
    private GetMyFinacinalIncomingAdapter mGetMyFinacinalIncomingAdapter;
    /**
     * mDatas is the list the adapter holds, appended to on each page. mProductDatas stays null
     * until the first successful page with records and works as the "loaded" flag.
     */
    private List<GetUserAssetsListBean.ProductBean> mDatas, mProductDatas;
    /**
     * Current page as last reported by the server. onLoadMore raises it before each request, and
     * the reply overwrites it.
     */
    private int mCurPage;
    /**
     * Server's total page count. It is 0 until the first 200 reply, so an early load-more still
     * requests page 1.
     */
    private int mTotalPage;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the returned root is handed back to BaseFragment as this
        // fragment's view.
        View view = inflater.inflate(R.layout.fragment_my_finacinal_incoming, null);
        mLvIncoming = view.findViewById(R.id.lv_incoming);
        mIvNoneData = view.findViewById(R.id.iv_none_data);
        // The dialog stays up until the first reply or a failure. A non-200 reply also shows a
        // toast.
        loadingDialog = new LoadingDialog(getActivity());
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        mLvIncoming.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onrefresh() {
                // The list is cleared before page 1 is requested and stays empty until the reply
                // is appended. Notifying the adapter first keeps its row count matching the
                // emptied list.
                mDatas.clear();
                mGetMyFinacinalIncomingAdapter.notifyDataSetChanged();
                getUserAssetsList("1,2", 1, "1");
            }

            @Override
            public void onLoadMore() {
                // Example: with mCurPage 1 and mTotalPage 4, page 2 is requested and mCurPage
                // becomes 2 right away, before the reply.
                if (mCurPage <= mTotalPage) {
                    getUserAssetsList("1,2", ++mCurPage, "1");
                }
                // Ends the load-more indicator immediately, without waiting for the reply. The
                // callback ends it again on success or failure.
                mLvIncoming.onRefreshAndLoadComplete();
            }
        });
        mDatas = new ArrayList<>();
        mGetMyFinacinalIncomingAdapter = new GetMyFinacinalIncomingAdapter(getActivity(), mDatas);
        mLvIncoming.setAdapter(mGetMyFinacinalIncomingAdapter);
        mLvIncoming.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), MyFinancialIncomingDetailActivity.class);
                // The clicked position indexes mDatas directly, so rows and list entries must keep
                // the same order.
                intent.putExtra("orderId", mDatas.get(position).getOrderId());
                startActivity(intent);
                // Placed directly after startActivity so the slide animations replace the default
                // transition.
                getActivity().overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
            }
        });

        return view;
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Only the first call fetches. After a successful page with records, mProductDatas is
        // non-null and this is skipped.
        if (mProductDatas == null) {
            getUserAssetsList("1,2", 1, "1");
        }
    }

    /**
     * Posts the page request to Constants.getUserAssetsList and attaches the handler that updates
     * the dialog, the list and the counters. The same status and loansStatus values come from
     * every caller in this class.
     */
    private void getUserAssetsList(String status, int mCurPageValue, String loansStatue) {
        OkHttpUtils.ResultCallback<String> callback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Log.e("收益中数据", response);
                LogUtils.d(MyFinancialIncomingFragment.TAG + "--getUserAssetsList", response);
                // Parsed with the Gson from getGson. A result of 200 is the only success case.
                GetUserAssetsListBean mUserAssetsList = getGson().fromJson(response, GetUserAssetsListBean.class);
                if (200 == mUserAssetsList.getResult()) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    mTotalPage = mUserAssetsList.getTotalPage();
                    // Overwrites the value onLoadMore pre-incremented, so the counter follows the
                    // page the server actually sent.
                    mCurPage = mUserAssetsList.getCurrPage();
                    mProductDatas = mUserAssetsList.getProduct();
                    // Each page is appended to whatever mDatas already holds; only onrefresh
                    // empties it.
                    mDatas.addAll(mProductDatas);
                    // Hides the list while empty; the next load fetches again and shows it.
                    if (mDatas.isEmpty()) {
                        // Resetting to null makes the next loadData request page 1 again.
                        mProductDatas = null;
                        mIvNoneData.setVisibility(View.VISIBLE);
                        mLvIncoming.setVisibility(View.GONE);
                        mLvIncoming.onRefreshAndLoadComplete();
                    } else {
                        mIvNoneData.setVisibility(View.GONE);
                        mLvIncoming.setVisibility(View.VISIBLE);
                        // The new row count is passed as the selection position after appending,
                        // and the adapter is then notified of the added rows.
                        mLvIncoming.setSelection(mDatas.size());
                        mGetMyFinacinalIncomingAdapter.notifyDataSetChanged();
                        mLvIncoming.onRefreshAndLoadComplete();
                    }
                } else {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    mLvIncoming.onRefreshAndLoadComplete();
                    // Unlike the success path, nothing in mDatas or the counters changes; the user
                    // sees only resultMsg.
                    ToastUtils.showShortCenterToast(getActivity(), mUserAssetsList.getResultMsg());
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Failure dismisses the dialog and ends the indicator silently. mCurPage keeps any
                // increment onLoadMore made.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                mLvIncoming.onRefreshAndLoadComplete();
            }
        };

        List<OkHttpUtils.Param> paramsList = new ArrayList<OkHttpUtils.Param>();
        OkHttpUtils.Param statusValue = new OkHttpUtils.Param("status", status);
        OkHttpUtils.Param curPageValue = new OkHttpUtils.Param("curPage", mCurPageValue + "");
        OkHttpUtils.Param token = new OkHttpUtils.Param("token", ShareUtils.getString("token"));
        OkHttpUtils.Param statues = new OkHttpUtils.Param("loansStatus", loansStatue);
        // Sent in the order curPage, status, token, loansStatus, with the token read from
        // ShareUtils on each request.
        paramsList.add(curPageValue);
        paramsList.add(statusValue);
        paramsList.add(token);
        paramsList.add(statues);
        OkHttpUtils.post(Constants.getUserAssetsList, callback, paramsList);
    }
}
