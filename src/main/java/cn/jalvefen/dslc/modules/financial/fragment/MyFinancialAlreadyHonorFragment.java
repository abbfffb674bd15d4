/*
 * Lists the signed-in user's asset records requested with status "3" and an empty loansStatus,
 * page by page, in a pull-to-refresh list. initView builds the list, shows a loading dialog and
 * wires refresh, load-more and row-click listeners. loadData and both list listeners all go
 * through getUserAssetsList, whose callback appends each returned page to mDatas, copies the
 * server's page counters into mCurPage and mTotalPage, and switches between the list and the
 * empty-state image. Tapping a row opens MyFinancialAlreadyHonorDetailActivity with that record's
 * orderId.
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
import cn.jalvefen.dslc.modules.financial.activity.MyFinancialAlreadyHonorDetailActivity;
import cn.jalvefen.dslc.modules.financial.adapter.GetMyFinacinalAlreadyHonorAdapter;
import cn.jalvefen.dslc.modules.financial.entity.GetUserAssetsListBean;

import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 已兑付
 */

public class MyFinancialAlreadyHonorFragment extends BaseFragment {
    /**
     * Used only as the prefix of the debug log tag in onSuccess.
     */
    private static final String TAG = "MyFinancialAlreadyHonorFragment";
    private ImageView mIvNoneData;
    private LoadingDialog loadingDialog;
    private PullToRefreshListView mLvAlreadyHonor;
    private GetMyFinacinalAlreadyHonorAdapter mGetMyFinacinalAlreadyHonorAdapter;
    /**
     * mDatas is the list the adapter holds, grown page by page and cleared only on
     * pull-to-refresh. mProductDatas is the latest page; it stays null until the first successful
     * response with records, which loadData uses as a "not yet loaded" flag.
     */
    private List<GetUserAssetsListBean.ProductBean> mDatas, mProductDatas;
    /**
     * Page number last reported by the server. onLoadMore raises it before sending, and the reply
     * then overwrites it.
     */
    private int mCurPage;
    /**
     * Total page count from the last 200 reply. Both counters start at 0, so a load-more before
     * any reply passes the 0 <= 0 test and asks for page 1.
     */
    private int mTotalPage;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent, so it is not attached to the container here.
        View view = inflater.inflate(R.layout.fragment_my_finacinal_alreadyhonor, null);
        mLvAlreadyHonor = view.findViewById(R.id.lv_alreadyhonor);
        mIvNoneData = view.findViewById(R.id.iv_none_data);
        // The dialog is shown as soon as the view is built and is dismissed by any response
        // or by a failure. A non-200 reply also shows a toast.
        loadingDialog = new LoadingDialog(getActivity());
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        mLvAlreadyHonor.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onrefresh() {
                // Clearing before the request means the list is empty until page 1 arrives. The
                // adapter is notified at once, so its count matches the cleared list.
                mDatas.clear();
                mGetMyFinacinalAlreadyHonorAdapter.notifyDataSetChanged();
                // Refresh always restarts at page 1 with the same arguments as loadData. mCurPage
                // is not reset here; the reply resets it.
                getUserAssetsList("3", 1, "");
            }

            @Override
            public void onLoadMore() {
                // Example: with mCurPage 2 and mTotalPage 3, page 3 is requested and mCurPage
                // becomes 3 before the reply arrives, because the increment is a pre-increment.
                if (mCurPage <= mTotalPage) {
                    getUserAssetsList("3", ++mCurPage, "");
                }
                // This ends the load-more state at once, whether or not a request was sent. The
                // callback ends it again when the reply or failure comes in.
                mLvAlreadyHonor.onRefreshAndLoadComplete();
            }
        });
        mDatas = new ArrayList<>();
        mGetMyFinacinalAlreadyHonorAdapter = new GetMyFinacinalAlreadyHonorAdapter(getActivity(), mDatas);
        mLvAlreadyHonor.setAdapter(mGetMyFinacinalAlreadyHonorAdapter);
        mLvAlreadyHonor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), MyFinancialAlreadyHonorDetailActivity.class);
                // The click position is used directly as an index into mDatas, so the rows must
                // stay in the same order as mDatas.
                intent.putExtra("orderId", mDatas.get(position).getOrderId());
                startActivity(intent);
                // Called right after startActivity so the custom enter and exit animations apply
                // to this transition.
                getActivity().overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
            }
        });
        return view;
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Page 1 is fetched only while mProductDatas is null. Non-200 replies and failures leave
        // it unchanged, so after one of those the next call fetches again.
        if (mProductDatas == null) {
            getUserAssetsList("3", 1, "");
        }
    }

    /**
     * Builds the form parameters and the reply handler, then posts to Constants.getUserAssetsList.
     * All list and counter updates happen in the callback, not in this method.
     */
    private void getUserAssetsList(String status, int mCurPageValue, String loansStatus) {
        OkHttpUtils.ResultCallback<String> callback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Log.e("已兑付数据", response);
                LogUtils.d(MyFinancialAlreadyHonorFragment.TAG + "--getUserAssetsList", response);
                // The reply is parsed with the Gson from getGson. Only a result of exactly 200
                // counts as success; any other code takes the toast branch.
                GetUserAssetsListBean mUserAssetsList = getGson().fromJson(response, GetUserAssetsListBean.class);
                if (200 == mUserAssetsList.getResult()) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    mTotalPage = mUserAssetsList.getTotalPage();
                    // Taking currPage from the server keeps mCurPage in step with the page
                    // actually returned, not with the value onLoadMore guessed.
                    mCurPage = mUserAssetsList.getCurrPage();
                    mProductDatas = mUserAssetsList.getProduct();
                    // Records are appended, not replaced. Only onrefresh clears mDatas, so page 2
                    // lands below page 1.
                    mDatas.addAll(mProductDatas);
                    // Hidden while empty; the next loadData fetches again and a later non-empty
                    // reply shows it.
                    if (mDatas.isEmpty()) {
                        mIvNoneData.setVisibility(View.VISIBLE);
                        mLvAlreadyHonor.setVisibility(View.GONE);
                        mLvAlreadyHonor.onRefreshAndLoadComplete();
                        mProductDatas = null;
                    } else {
                        mIvNoneData.setVisibility(View.GONE);
                        mLvAlreadyHonor.setVisibility(View.VISIBLE);
                        mLvAlreadyHonor.setSelection(mDatas.size());
                        // The adapter is told about the appended rows only here, in the non-empty
                        // branch.
                        mGetMyFinacinalAlreadyHonorAdapter.notifyDataSetChanged();
                        mLvAlreadyHonor.onRefreshAndLoadComplete();
                    }
                } else {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    mLvAlreadyHonor.onRefreshAndLoadComplete();
                    // On a non-200 result, mDatas, the counters and mProductDatas are left as they
                    // were, and the server's resultMsg is shown.
                    ToastUtils.showShortToast(getActivity(), mUserAssetsList.getResultMsg());
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // A failure shows no message and changes no data. mCurPage keeps any value
                // onLoadMore already raised it to.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                mLvAlreadyHonor.onRefreshAndLoadComplete();
            }
        };

        List<OkHttpUtils.Param> paramsList = new ArrayList<OkHttpUtils.Param>();
        OkHttpUtils.Param statusValue = new OkHttpUtils.Param("status", status);
        OkHttpUtils.Param curPageValue = new OkHttpUtils.Param("curPage", mCurPageValue + "");
        OkHttpUtils.Param token = new OkHttpUtils.Param("token", ShareUtils.getString("token"));
        OkHttpUtils.Param statue = new OkHttpUtils.Param("loansStatus", loansStatus);
        // Parameters are added in the order curPage, status, token, loansStatus. The token is read
        // again from ShareUtils on every call.
        paramsList.add(curPageValue);
        paramsList.add(statusValue);
        paramsList.add(token);
        paramsList.add(statue);
        OkHttpUtils.post(Constants.getUserAssetsList, callback, paramsList);
    }
}
