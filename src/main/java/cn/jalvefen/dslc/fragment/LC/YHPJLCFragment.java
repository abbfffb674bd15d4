/*
 * Shows a paged list of products that are fetched by POSTing productType "2" and a page number to
 * product/getProductList, then parsed with Gson into YHPJBean. initData and pull-to-refresh both
 * call getYhpjFromNet, which restarts at page 1 and replaces the list and its adapter. Load-more
 * advances curPage, and getMoreYhpjFromNet appends the next page to the same list. That append
 * needs an earlier successful, non-empty page 1, because only that sets mYhpjDatas and
 * mYHPJAdapter. Tapping a row fetches product/getProductDetail and opens DetailLCActivity with the
 * detail fields copied into a Bundle.
 */
package cn.jalvefen.dslc.fragment.LC;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Toast;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.activity.LC.DetailLCActivity;
import cn.jalvefen.dslc.adapter.LC.YHPJAdapter;
import cn.jalvefen.dslc.base.BaseFragment;
import cn.jalvefen.dslc.config.Config;
import cn.jalvefen.dslc.domain.LC.ProductDetailBean;
import cn.jalvefen.dslc.domain.LC.YHPJBean;
import cn.jalvefen.dslc.common.utils.MyHttpUtils;
import cn.jalvefen.dslc.common.utils.StringUtils;
import cn.jalvefen.dslc.view.RefreshListView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

/**
 * 理财首页--银行票据
 */
public class YHPJLCFragment extends BaseFragment implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

    /**
     * mFrLoading covers the list until the first page-1 response, success or failure, hides it.
     * mFrLoadingJqqd stays visible until page 1 comes back with at least one product.
     */
    private FrameLayout mFrLoading, mFrLoadingJqqd;
    private RefreshListView mYhpjListView;
    private YHPJAdapter mYHPJAdapter;
    private ArrayList<YHPJBean.ProductEntity> mYhpjDatas;

    /**
     * Page number of the last request sent; reset to 1 on refresh, advanced before each
     * load-more and stepped back when that load-more fails.
     */
    private int curPage;
    /**
     * Total page count reported by the server and the upper bound for load-more. It stays 0 until
     * a page succeeds, so a load-more before then takes the no-more-data branch.
     */
    private int totalPage;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lc_yhpj, null);
        mYhpjListView = (RefreshListView) view.findViewById(R.id.lv_yhpj);
        mFrLoading = (FrameLayout) view.findViewById(R.id.fr_loading);
        mFrLoadingJqqd = (FrameLayout) view.findViewById(R.id.fr_loading_jqqd);
        // Row taps go to onItemClick, which uses the list position as an index into mYhpjDatas.
        mYhpjListView.setOnItemClickListener(this);

        return view;
    }

    @Override
    public void initListener() {
        mYhpjListView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh starts over at page 1 instead of reloading the current page.
                getYhpjFromNet();
            }

            @Override
            public void loadMore() {
                // curPage is advanced before the bound check. For example, after page 1 with
                // totalPage 3, load-mores request pages 2 and 3. The next one makes curPage 4,
                // which is greater than 3, so it only shows the toast and sends no request.
                curPage++;
                if (curPage <= totalPage) {
                    getMoreYhpjFromNet();
                } else {
                    //加载下一页失败
                    mYhpjListView.onRefreshSuccess(false);
                    Toast.makeText(getActivity(), "没有更多数据了...", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void initData() {
        // The first load uses the same path as pull-to-refresh, so both share the overlay handling
        // and the page reset.
        getYhpjFromNet();
    }

    private void getYhpjFromNet() {
        curPage = 1;//初始化为第一页
        RequestParams params = new RequestParams();
        params.addBodyParameter("productType", "2");
        params.addBodyParameter("curPage", "" + curPage);
        MyHttpUtils.getUtils().send(HttpRequest.HttpMethod.POST, Config.HTTP_URL + "product/getProductList", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The overlay is hidden and the list shown on every response, whatever its result
                // code.
                mFrLoading.setVisibility(View.INVISIBLE);
                mYhpjListView.setVisibility(View.VISIBLE);
                // The raw body goes through StringUtils.processJSON before Gson parses it.
                String temp = StringUtils.processJSON(responseInfo.result);
                System.out.println("getProductList---银行票据---------------" + temp);
                Gson gson = new Gson();
                YHPJBean mYHPJBean = gson.fromJson(temp, YHPJBean.class);
                // Only result 200 updates the list. Any other code leaves the old data and adapter
                // in place.
                if (mYHPJBean.result == 200) {
                    totalPage = mYHPJBean.totalPage;//赋值给总页数的变量
                    mYhpjDatas = mYHPJBean.Product;
                    // An empty page 1 keeps the mFrLoadingJqqd overlay showing.
                    if (mYhpjDatas.size() != 0) {//数组内有数据才隐藏掉敬请期待
                        mFrLoadingJqqd.setVisibility(View.GONE);
                        // A fresh adapter over the new list drops any pages that were appended
                        // earlier. This matches curPage being back at 1.
                        mYHPJAdapter = new YHPJAdapter(getActivity(), mYhpjDatas);
                        mYhpjListView.setAdapter(mYHPJAdapter);
                        mYHPJAdapter.notifyDataSetChanged();
                    }
                }
                // The refresh indicator ends with true only for result 200, including an empty
                // page. Any other code passes false.
                mYhpjListView.onRefreshSuccess(mYHPJBean.result == 200);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On a network failure the list still shows whatever data it held before.
                mFrLoading.setVisibility(View.INVISIBLE);
                mYhpjListView.setVisibility(View.VISIBLE);
                mYhpjListView.onRefreshSuccess(false);
            }
        });
    }

    /**
     * 加载下一页
     */
    private void getMoreYhpjFromNet() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("productType", "2");
        // This sends the curPage value that loadMore has already advanced.
        params.addBodyParameter("curPage", "" + curPage);
        MyHttpUtils.getUtils().send(HttpRequest.HttpMethod.POST, Config.HTTP_URL + "product/getProductList", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String temp = StringUtils.processJSON(responseInfo.result);
                System.out.println("get--More--ProductList---银行票据---------------" + temp);
                Gson gson = new Gson();
                YHPJBean mYHPJBean = gson.fromJson(temp, YHPJBean.class);
                if (mYHPJBean.result != 200) {
                    // Stepping back lets the next load-more ask for the same page again.
                    curPage--;
                    mYhpjListView.onRefreshSuccess(false);
                    return;
                }
                // totalPage is taken from every successful page, so a change on the server side is
                // picked up while scrolling.
                totalPage = mYHPJBean.totalPage;  //把最多的页数更新
                ArrayList<YHPJBean.ProductEntity> mMoreYhpjDatas = mYHPJBean.Product;
                // The new items are appended to the list the adapter already wraps, so
                // notifyDataSetChanged shows them without a new adapter.
                mYhpjDatas.addAll(mMoreYhpjDatas);
                //成功刷新加载更多数据
                mYHPJAdapter.notifyDataSetChanged();
                mYhpjListView.onRefreshSuccess(true);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure rolls back the page in the same way as a non-200 result.
                curPage--;
                mYhpjListView.onRefreshSuccess(false);
            }
        });
    }

    @Override
    public void processClick(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        RequestParams params = new RequestParams();
        // Only the productId comes from the list entry. Every other detail field is fetched fresh
        // on each tap.
        params.addBodyParameter("productId", "" + mYhpjDatas.get(position).productId);
        MyHttpUtils.getUtils().send(HttpRequest.HttpMethod.POST, Config.HTTP_URL + "product/getProductDetail", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String temp = StringUtils.processJSON(responseInfo.result);
                System.out.println("getProductDetail------" + temp);
                Gson gson = new Gson();
                ProductDetailBean productDetailBean = gson.fromJson(temp, ProductDetailBean.class);
                // If the fragment is no longer attached when the response arrives, navigation is
                // skipped.
                if (productDetailBean.result == 200 && getActivity() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("productId", productDetailBean.Product.productId);
                    bundle.putString("productDetail", productDetailBean.Product.productDetail);
                    bundle.putString("residueMoney", productDetailBean.residueMoney);
                    bundle.putString("buyCount", productDetailBean.buyCount);
                    // productStatus is read from the list entry at the captured position rather
                    // than from the detail response.
                    bundle.putString("productStatus", mYhpjDatas.get(position).productStatus);
                    bundle.putString("productName", productDetailBean.Product.productName);
                    bundle.putString("productType", productDetailBean.Product.productType);
                    bundle.putString("productCode", productDetailBean.Product.productCode);
                    bundle.putString("productAnnualYield", productDetailBean.Product.productAnnualYield);
                    bundle.putString("productPeriod", productDetailBean.Product.productPeriod);

                    bundle.putString("productInterestTypeName", productDetailBean.Product.productInterestTypeName);
                    bundle.putString("productToaccountTypeName", productDetailBean.Product.productToaccountTypeName);
                    bundle.putString("productYieldDistribTypeName", productDetailBean.Product.productYieldDistribTypeName);
                    bundle.putString("productAmountMin", productDetailBean.Product.amountMin);
                    bundle.putString("amountIncrease", productDetailBean.Product.amountIncrease);
                    bundle.putString("productInterestTypeName", productDetailBean.Product.productInterestTypeName);

                    bundle.putString("productDaysLimit", productDetailBean.Product.productDaysLimit);
                    bundle.putString("beginTime", productDetailBean.Product.beginTime);
                    bundle.putString("endTime",productDetailBean.Product.endTime);
                    bundle.putString("cashTime",productDetailBean.Product.cashTime);
                    // The bundle keys become the extras of the DetailLCActivity intent.
                    Intent intent = new Intent(getActivity(), DetailLCActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
