/*
 * Shows a paged list of products of types 3 and 4, fetched by POST. It reloads page 1 on every
 * resume, on pull-to-refresh and from the reload button, and load-more asks for the page after
 * mCurPage. Each successful response overwrites mCurPage and mTotalPage with the server's values.
 * A page-1 response replaces the list; any other page is appended and the list scrolls to it.
 * Result codes and network failures switch between the list, an empty-data image and an error
 * image with a reload button.
 */
package cn.jalvefen.dslc.modules.product.show.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.BaseFragment;
import cn.jalvefen.dslc.common.constansts.Constants;
import cn.jalvefen.dslc.common.utils.LogUtils;
import cn.jalvefen.dslc.common.utils.MyHttpUtils;
import cn.jalvefen.dslc.common.utils.ShareUtils;
import cn.jalvefen.dslc.common.utils.ToastUtils;
import cn.jalvefen.dslc.common.widget.PullToRefreshListView;
import cn.jalvefen.dslc.modules.main.entity.ProductBean;
import cn.jalvefen.dslc.modules.product.show.activity.ProductDetailActivity;
import cn.jalvefen.dslc.modules.product.show.adapter.GetHotZoneProductListAdapter;
import cn.jalvefen.dslc.modules.product.show.entity.GetProductListBean;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductHotZoneFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "ProductHotZoneFragment";

    private PullToRefreshListView mLvHotZone;
    private List<ProductBean> mDatas;
    private ImageView mIvNoneData;
    private ImageView mIvServiceError;
    private Button mBtReload;
    /**
     * Built over mDatas; the request callback changes only this list and then calls
     * notifyDataSetChanged.
     */
    private GetHotZoneProductListAdapter mGetProductListAdapter;
    /**
     * Starts at 1, but after each success it holds the page number the server reports, not the one
     * that was requested.
     */
    private int mCurPage = 1;
    /**
     * Stays 0 until the first successful response, so load-more requests nothing before then
     * because 1 < 0 is false.
     */
    private int mTotalPage;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_hotzone, null);
        mLvHotZone = (PullToRefreshListView) view.findViewById(R.id.lv_hotzone);
        mIvNoneData = (ImageView) view.findViewById(R.id.iv_none_data);
        mIvServiceError = (ImageView) view.findViewById(R.id.iv_service_error);
        mBtReload = (Button) view.findViewById(R.id.bt_reload);

        mBtReload.setOnClickListener(this);

        // Created once here; getProductList clears and appends to this same instance rather than
        // replacing it.
        mDatas = new ArrayList<>();
        mGetProductListAdapter = new GetHotZoneProductListAdapter(getActivity(), mDatas);
        mLvHotZone.setAdapter(mGetProductListAdapter);

        mLvHotZone.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onrefresh() {
                // Page 1 makes the success path clear mDatas, so a refresh replaces the list
                // instead of adding to it.
                getProductList(1);
            }

            @Override
            public void onLoadMore() {
                // Request the next page; the server response sets the actual current page
                if (mCurPage < mTotalPage) {
                    getProductList(++mCurPage);
                }
                // Runs whether or not a request was sent, so the loading footer closes even when
                // the last page is shown, e.g. mCurPage 3 with mTotalPage 3.
                mLvHotZone.onRefreshAndLoadComplete();
            }
        });

        mLvHotZone.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Logs an analytics event before opening the detail screen.
                MobclickAgent.onEvent(getActivity(), "hotzone_product");
                Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                // The click position indexes mDatas directly, and the cast throws at runtime
                // unless ProductBean is Serializable.
                intent.putExtra("data", (Serializable) mDatas.get(position));
                mActivity.startActivity(intent);
                mActivity.overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
            }
        });
        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(getActivity());
        // Each return to this screen reloads from page 1, dropping any later pages already
        // appended.
        getProductList(1);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }

    private void getProductList(final int curPage) {
        RequestParams params = new RequestParams();
        // Product types go as one comma-separated value, curPage as a decimal string, and the
        // token from shared storage.
        params.addBodyParameter("productType", "3,4");
        params.addBodyParameter("curPage", curPage + "");
        params.addBodyParameter("token", ShareUtils.getString("token"));
        MyHttpUtils.getUtils().send(HttpRequest.HttpMethod.POST, Constants.getProductList, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String response = responseInfo.result;
                        LogUtils.d(TAG + "--getProductList", response);
                        GetProductListBean productHotZone = getGson().fromJson(response, GetProductListBean.class);
                        // Only result 200 counts as success; any other code shows the server
                        // message and the error view.
                        if (200 == productHotZone.getResult()) {
                            mTotalPage = productHotZone.getTotalPage();
                            mCurPage = productHotZone.getCurrPage();
                            List<ProductBean> mProductDatas = productHotZone.getProduct();
                            // Uses the page the server reports to choose between replacing and
                            // appending.
                            if (1 == mCurPage) {
                                mDatas.clear();
                            }
                            // For example, with 10 rows loaded and page 2 bringing 10 more,
                            // firstNewRow is 10, and setSelection scrolls to page 2's first row;
                            // for page 1 it is 0.
                            int firstNewRow = mDatas.size();
                            mDatas.addAll(mDatas.size(), mProductDatas);
                            // Empty only when nothing was kept and nothing arrived, for instance
                            // page 1 returning no products.
                            if (mDatas.isEmpty()) {
                                mIvNoneData.setVisibility(View.VISIBLE);
                                mLvHotZone.setVisibility(View.GONE);
                                mIvServiceError.setVisibility(View.GONE);
                                mBtReload.setVisibility(View.GONE);
                                mLvHotZone.onRefreshAndLoadComplete();
                            } else {
                                mIvNoneData.setVisibility(View.GONE);
                                mGetProductListAdapter.notifyDataSetChanged();
                                mLvHotZone.setSelection(firstNewRow);
                                mLvHotZone.onRefreshAndLoadComplete();
                                mLvHotZone.setVisibility(View.VISIBLE);
                                mIvServiceError.setVisibility(View.GONE);
                                mBtReload.setVisibility(View.GONE);
                            }
                        } else {
                            ToastUtils.showShortToast(getActivity(), productHotZone.getResultMsg());
                            mLvHotZone.setVisibility(View.GONE);
                            mIvServiceError.setVisibility(View.VISIBLE);
                            mBtReload.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // A network failure shows the same error view and reload button as a bad
                        // result code, without a toast.
                        mLvHotZone.setVisibility(View.GONE);
                        mIvServiceError.setVisibility(View.VISIBLE);
                        mBtReload.setVisibility(View.VISIBLE);
                        mLvHotZone.onRefreshAndLoadComplete();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_reload:
                // Reload always restarts from page 1.
                getProductList(1);
                break;
        }
    }
}
