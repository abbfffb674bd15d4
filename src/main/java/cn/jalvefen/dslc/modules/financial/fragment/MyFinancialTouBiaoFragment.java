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
import cn.jalvefen.dslc.common.utils.OkHttpUtils;
import cn.jalvefen.dslc.common.utils.ShareUtils;
import cn.jalvefen.dslc.common.utils.ToastUtils;
import cn.jalvefen.dslc.common.widget.PullToRefreshListView;
import cn.jalvefen.dslc.modules.financial.activity.MyFinancialTouBiaoDetailActivity;
import cn.jalvefen.dslc.modules.financial.adapter.GetMyFinacinalTouBiaoAdapter;
import cn.jalvefen.dslc.modules.financial.entity.GetUserAssetsListBean;

import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the user's asset records requested with status "1,2" and loansStatus "0" in a paged
 * pull-to-refresh list. A tapped row opens MyFinancialTouBiaoDetailActivity with its orderId. The
 * fields mLvIncoming and mGetMyFinacinalIncomingAdapter hold this screen's lv_touzi list and its
 * GetMyFinacinalTouBiaoAdapter. initView shows the loading dialog and wires the listeners;
 * loadData, refresh and load-more all fetch through getUserAssetsList. The callback there appends
 * each page to mDatas, sets mCurPage and mTotalPage from the reply, and picks the list or the
 * empty-state image. Unlike the other two fragments, onSuccess writes only an error-level log,
 * with no LogUtils call.
 */
public class MyFinancialTouBiaoFragment extends BaseFragment {
    private LoadingDialog loadingDialog;
    private ImageView mIvNoneData;
    private PullToRefreshListView mLvIncoming;
    private GetMyFinacinalTouBiaoAdapter mGetMyFinacinalIncomingAdapter;
    /**
     * mDatas is the list the adapter holds, grown per page. mProductDatas stays null until the
     * first good reply with records, marking "loaded".
     */
    private List<GetUserAssetsListBean.ProductBean> mDatas, mProductDatas;
    /**
     * Server-reported current page. onLoadMore increments it before sending, and the reply then
     * replaces it.
     */
    private int mCurPage;
    /**
     * Server-reported page total. Before any 200 reply both counters are 0, so load-more asks for
     * page 1.
     */
    private int mTotalPage;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null parent and returned from initView.
        View view = inflater.inflate(R.layout.fragment_my_finacinal_toubiao, null);
        mLvIncoming = view.findViewById(R.id.lv_touzi);
        mIvNoneData = view.findViewById(R.id.iv_touzi_data);
        // The dialog is dismissed when any reply or failure arrives.
        loadingDialog = new LoadingDialog(getActivity());
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        mLvIncoming.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onrefresh() {
                // Refresh clears mDatas and notifies the adapter before requesting page 1, so the
                // list is blank until that page arrives.
                mDatas.clear();
                mGetMyFinacinalIncomingAdapter.notifyDataSetChanged();
                getUserAssetsList("1,2", 1, "0");
            }

            @Override
            public void onLoadMore() {
                // Example: mCurPage 1 and mTotalPage 2 send page 2, and mCurPage reads 2 before
                // the reply is back.
                if (mCurPage <= mTotalPage) {
                    getUserAssetsList("1,2", ++mCurPage, "0");
                }
                // Resets the load-more indicator at once; the callback resets it again when the
                // reply or failure arrives.
                mLvIncoming.onRefreshAndLoadComplete();
            }
        });
        mDatas = new ArrayList<>();
        mGetMyFinacinalIncomingAdapter = new GetMyFinacinalTouBiaoAdapter(getActivity(), mDatas);
        mLvIncoming.setAdapter(mGetMyFinacinalIncomingAdapter);
        mLvIncoming.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), MyFinancialTouBiaoDetailActivity.class);
                // position is used as a direct index into mDatas, so the adapter must list rows in
                // mDatas order.
                intent.putExtra("orderId", mDatas.get(position).getOrderId());
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
            }
        });
        return view;
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Requests page 1 only while mProductDatas is null, which is until a 200 reply leaves
        // mDatas non-empty.
        if (mProductDatas == null) {
            getUserAssetsList("1,2", 1, "0");
        }
    }

    /**
     * Sends the request and handles the reply asynchronously through the callback. This method
     * itself changes no fields.
     */
    private void getUserAssetsList(String status, int mCurPageValue, String loansStatus) {
        OkHttpUtils.ResultCallback<String> callback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Log.e("投标中", response);
                // The reply is parsed with the Gson from getGson. Any result other than 200 goes
                // to the toast branch.
                GetUserAssetsListBean mUserAssetsList = getGson().fromJson(response, GetUserAssetsListBean.class);
                if (200 == mUserAssetsList.getResult()) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    mTotalPage = mUserAssetsList.getTotalPage();
                    // The server's currPage replaces the value onLoadMore raised, so later
                    // load-more calls start from the page actually received.
                    mCurPage = mUserAssetsList.getCurrPage();
                    mProductDatas = mUserAssetsList.getProduct();
                    // Appends rather than replaces, so pages accumulate until onrefresh clears
                    // them.
                    mDatas.addAll(mProductDatas);
                    // Hidden while empty; the next loadData fetches again and a later non-empty reply shows it.
                    if (mDatas.isEmpty()) {
                        mIvNoneData.setVisibility(View.VISIBLE);
                        mLvIncoming.setVisibility(View.GONE);
                        mLvIncoming.onRefreshAndLoadComplete();
                        mProductDatas = null;
                    } else {
                        mIvNoneData.setVisibility(View.GONE);
                        mLvIncoming.setVisibility(View.VISIBLE);
                        mLvIncoming.setSelection(mDatas.size());
                        // After the rows are appended, the adapter is notified so the list shows
                        // the new entries.
                        mGetMyFinacinalIncomingAdapter.notifyDataSetChanged();
                        mLvIncoming.onRefreshAndLoadComplete();
                    }
                } else {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    mLvIncoming.onRefreshAndLoadComplete();
                    // mDatas and the counters are left as they were, and resultMsg is shown as a
                    // centered toast.
                    ToastUtils.showShortCenterToast(getActivity(), mUserAssetsList.getResultMsg());
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Failure gives no message. It only closes the dialog and the indicator, and
                // mCurPage keeps any increment onLoadMore made.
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
        OkHttpUtils.Param statue = new OkHttpUtils.Param("loansStatus", loansStatus);
        // Parameters are sent in the order curPage, status, token, loansStatus, with the token
        // read from ShareUtils on every call.
        paramsList.add(curPageValue);
        paramsList.add(statusValue);
        paramsList.add(token);
        paramsList.add(statue);
        OkHttpUtils.post(Constants.getUserAssetsList, callback, paramsList);
    }
}
