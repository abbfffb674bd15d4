/*
 * Shows a paged list of fixed-term products. Page 1 is reloaded on each resume, on pull-down and
 * when the reload button is tapped; later pages are appended on load-more. getProductList posts
 * the page number, the product type and the stored token. On result 200 it takes mCurPage and
 * mTotalPage from the reply, clears the list for page 1, appends the new rows and refreshes the
 * adapter. Empty results, error codes and network failures each change which of the list, empty
 * image, error image and reload button are visible, and tapping a row opens ProductDetailActivity
 * with that row's ProductBean.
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
import cn.jalvefen.dslc.modules.product.show.adapter.GetFixedFinancialProductListAdapter;
import cn.jalvefen.dslc.modules.product.show.entity.GetFixedFinancialProductListBean;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 定期理财产品-fragment
 */
public class ProductFixedFinancialFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "ProductFixedFinancialFragment";
    private PullToRefreshListView mLvFixedFinancial;
    private List<ProductBean> mDatas;
    private GetFixedFinancialProductListAdapter mGetProductListAdapter;
    /**
     * Starts at 1 and is overwritten by the page number each successful reply reports, so
     * load-more steps from the last page the server confirmed.
     */
    private int mCurPage = 1;
    /**
     * Stays 0 until the first successful reply, so load-more sends nothing before then, because
     * mCurPage 1 is not below 0.
     */
    private int mTotalPage;
    private ImageView mIvNoneData;
    private ImageView mIvServiceError;
    private Button mBtReload;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_fixedfinancial, null);
        mLvFixedFinancial = (PullToRefreshListView) view.findViewById(R.id.lv_fixedfinancial);
        mIvNoneData = (ImageView) view.findViewById(R.id.iv_none_data);
        mIvServiceError = (ImageView) view.findViewById(R.id.iv_service_error);
        mBtReload = (Button) view.findViewById(R.id.bt_reload);
        mBtReload.setOnClickListener(this);
        // The adapter is given this same list object. getProductList clears and appends to it in
        // place, so the field must not be replaced with a new list.
        mDatas = new ArrayList<>();
        mGetProductListAdapter = new GetFixedFinancialProductListAdapter(getActivity(),
                mDatas);
        mLvFixedFinancial.setAdapter(mGetProductListAdapter);
        //设置下拉上啦监听
        mLvFixedFinancial.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onrefresh() {
                getProductList(1);
            }

            @Override
            public void onLoadMore() {
                // Requests the next page only while the current page is below the reported
                // total.
                if (mCurPage < mTotalPage) {
                    // Pre-increments so the request asks for the next page. For example, mCurPage
                    // 2 with mTotalPage 3 requests page 3; at page 3 of 3 nothing is sent.
                    getProductList(++mCurPage);
                }
                // Called whether or not a page was requested, so the load-more indicator is closed
                // before any reply arrives.
                mLvFixedFinancial.onRefreshAndLoadComplete();
            }
        });
        //设置item的点击监听
        mLvFixedFinancial.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MobclickAgent.onEvent(getActivity(), "lv_fixedfinancial");
                Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                // The cast requires each ProductBean entry to be Serializable. The bean is stored
                // under the key "data", which the receiving activity must use to read it.
                intent.putExtra("data", (Serializable) mDatas.get(position));
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(getActivity());
        // Runs on every resume, including a return from the detail screen, so the list is rebuilt
        // from page 1 each time.
        getProductList(1);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }

    /**
     * 获取定期理财产品的列表
     */
    private void getProductList(int mCurPageValue) {
        RequestParams params = new RequestParams();
        // Always asks for productType "1". curPage is sent as decimal text and the token is read
        // from ShareUtils.
        params.addBodyParameter("productType", "1");
        params.addBodyParameter("curPage", mCurPageValue + "");
        String token = ShareUtils.getString("token");
        params.addBodyParameter("token", token);
        //根据接口开发规定,将需要传递参数传递进去
        MyHttpUtils.getUtils().send(HttpRequest.HttpMethod.POST,
                Constants.getProductList,
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String response = responseInfo.result;
                        LogUtils.d(TAG + "--getProductList", response);
                        GetFixedFinancialProductListBean getProductListBean = getGson().fromJson(response,
                                GetFixedFinancialProductListBean.class);
                        // Only result 200 counts as success. Any other code shows the server's
                        // message in a toast and switches to the error image and reload button.
                        if (200 == getProductListBean.getResult()) {
                            mTotalPage = getProductListBean.getTotalPage();
                            mCurPage = getProductListBean.getCurrPage();
                            List<ProductBean> mProductDatas = getProductListBean.getProduct();
                            if (1 == mCurPage) {//explain 第一页需要清空之前数据 重新填充
                                mDatas.clear();
                            }
                            // Records where the new rows start before appending. For example, page
                            // 1 with 10 rows gives 0 and a list size of 10; page 2 with 10 more
                            // gives 10 and a size of 20.
                            int firstNewRow = mDatas.size();
                            mDatas.addAll(mDatas.size(), mProductDatas);
                            // Checked after appending, so this branch shows only when the whole
                            // list is empty, not when a later page adds nothing.
                            if (mDatas.isEmpty()) {
                                // explain 没有理财计划数据,设置none_data
                                mIvNoneData.setVisibility(View.VISIBLE);
                                mLvFixedFinancial.setVisibility(View.GONE);
                                mIvServiceError.setVisibility(View.GONE);
                                mBtReload.setVisibility(View.GONE);
                                mLvFixedFinancial.onRefreshAndLoadComplete();
                            } else {
                                mIvNoneData.setVisibility(View.GONE);
                                // Moves the selection to the first row just added, so a first page
                                // shows the top and a load-more shows where the new rows begin.
                                mGetProductListAdapter.notifyDataSetChanged();
                                mLvFixedFinancial.setSelection(firstNewRow);
                                mLvFixedFinancial.onRefreshAndLoadComplete();
                                mLvFixedFinancial.setVisibility(View.VISIBLE);
                                mIvServiceError.setVisibility(View.GONE);
                                mBtReload.setVisibility(View.GONE);
                            }
                        } else {
                            ToastUtils.showShortToast(getActivity(), getProductListBean.getResultMsg());
                            mLvFixedFinancial.setVisibility(View.GONE);
                            mIvServiceError.setVisibility(View.VISIBLE);
                            mBtReload.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // A network or HTTP failure hides the list and offers the reload button,
                        // which restarts from page 1.
                        mLvFixedFinancial.setVisibility(View.GONE);
                        mIvServiceError.setVisibility(View.VISIBLE);
                        mBtReload.setVisibility(View.VISIBLE);
                        mLvFixedFinancial.onRefreshAndLoadComplete();
                    }
                }
        );
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_reload:
                // Reload always restarts from page 1, which also clears the rows loaded before it.
                getProductList(1);
                break;
            default:
                break;
        }
    }
}
