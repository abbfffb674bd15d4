/*
 * Shows the products of type "1" from product/getProductList in a pull-to-refresh list, one server
 * page at a time. curPage and totalPage are shared by the refresh, load-more and append paths. A
 * refresh resets curPage to 1 and replaces both the list and its adapter. Load-more advances
 * curPage only while it is within totalPage, and appends to the same list the adapter already
 * holds. Tapping a row posts that product's productId to product/getProductDetail and, on a 200
 * result, copies the detail fields into a Bundle and opens DetailLCActivity with a slide
 * transition.
 */
package cn.jalvefen.dslc.fragment.LC;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Toast;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.activity.LC.DetailLCActivity;
import cn.jalvefen.dslc.adapter.LC.GSLCAdapter;
import cn.jalvefen.dslc.base.BaseFragment;
import cn.jalvefen.dslc.config.Config;
import cn.jalvefen.dslc.domain.LC.GSLCBean;
import cn.jalvefen.dslc.domain.LC.ProductDetailBean;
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
 * 固收理财
 */
public class GSLCFragment extends BaseFragment {
    private RefreshListView mGslcListView;
    private GSLCAdapter gslcAdapter;
    private FrameLayout mFrLoading;
    /**
     * Page number last requested; it is 1 after every refresh, raised by loadMore, and lowered
     * again when an appended page fails.
     */
    private int curPage;
    /**
     * Page count reported by the latest successful list response; loadMore stops once curPage
     * passes it.
     */
    private int totalPage;
    /**
     * The same list instance is handed to the adapter, so appending to it and calling
     * notifyDataSetChanged is what makes a new page appear.
     */
    private ArrayList<GSLCBean.ProductEntity> mGslcDatas;//固收理财数据集合

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the list and the loading frame are looked up from this view,
        // so both ids must exist in this layout.
        View view = inflater.inflate(R.layout.fragment_lc_gslc, null);
        mGslcListView = (RefreshListView) view.findViewById(R.id.lv_gslc);
        mFrLoading = (FrameLayout) view.findViewById(R.id.fr_loading);
        mGslcListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes straight into mGslcDatas, which holds the rows of every page
                // loaded so far.
                final GSLCBean.ProductEntity productEntity = mGslcDatas.get(position);
                RequestParams params = new RequestParams();
                // productId is turned into text with + "" whatever its declared type, because body
                // parameters are strings.
                params.addBodyParameter("productId", productEntity.productId + "");
                MyHttpUtils.getUtils().send(HttpRequest.HttpMethod.POST, Config.HTTP_URL + "product/getProductDetail", params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The raw body goes through StringUtils.processJSON first, so Gson parses
                        // the processed text rather than responseInfo.result itself.
                        String temp = StringUtils.processJSON(responseInfo.result);
                        System.out.println("getProductDetail------" + temp);
                        Gson gson = new Gson();
                        ProductDetailBean productDetailBean = gson.fromJson(temp, ProductDetailBean.class);
                        // getActivity() is checked because the reply arrives asynchronously and
                        // the fragment may have been detached by then; without an Activity the
                        // Intent and the transition call could not be made.
                        if (productDetailBean.result == 200 && getActivity() != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("productId", productDetailBean.Product.productId);//产品ID
                            bundle.putString("productDetail", productDetailBean.Product.productDetail);//产品详情的H5页面
                            // The status is taken from the tapped list row, not from the detail
                            // response like the other fields.
                            bundle.putString("productStatus", productEntity.productStatus);//产品的状态
                            bundle.putString("residueMoney", productDetailBean.residueMoney);//剩余金额
                            bundle.putString("buyCount", productDetailBean.buyCount);//购买次数
                            bundle.putString("productName", productDetailBean.Product.productName);//产品名称
                            bundle.putString("productType", productDetailBean.Product.productType);//产品类型
                            bundle.putString("productCode", productDetailBean.Product.productCode);
                            bundle.putString("productAnnualYield", productDetailBean.Product.productAnnualYield);//预期年化收益
                            bundle.putString("productPeriod", productDetailBean.Product.productPeriod);//投资期限
                            bundle.putString("productInterestTypeName", productDetailBean.Product.productInterestTypeName);//计息方式
                            bundle.putString("productToaccountTypeName", productDetailBean.Product.productToaccountTypeName);//还款方式
                            bundle.putString("productYieldDistribTypeName", productDetailBean.Product.productYieldDistribTypeName);//收益分配方式
                            bundle.putString("productAmountMin", productDetailBean.Product.amountMin);//起买金额
                            bundle.putString("amountIncrease", productDetailBean.Product.amountIncrease);//递增金额
                            bundle.putString("beginTime", productDetailBean.Product.beginTime);//起息日期
                            bundle.putString("endTime", productDetailBean.Product.endTime);//到期日期
                            bundle.putString("cashTime", productDetailBean.Product.cashTime);//资金入账日
                            bundle.putString("productInterestTypeName", productDetailBean.Product.productInterestTypeName);//计息方式
                            Intent intent = new Intent(getActivity(), DetailLCActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            // Called after startActivity, because overridePendingTransition
                            // applies to the transition that was just started.
                            getActivity().overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                });
            }
        });
        return view;
    }

    @Override
    public void initListener() {
        // Pulling down reloads from page 1; reaching the bottom triggers loadMore.
        mGslcListView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getGslcFromNet();
            }

            @Override
            public void loadMore() {
                // With totalPage 3: at curPage 2 this becomes 3 and page 3 is fetched. At curPage
                // 3 it becomes 4, so the else branch closes the footer and shows the toast.
                // curPage then stays past totalPage, so later scrolls also land there until a
                // refresh sets it back to 1.
                curPage++;
                if (curPage <= totalPage) {
                    getMoreGslcFromNet();
                } else {
                    mGslcListView.onRefreshSuccess(false);
                    Toast.makeText(getActivity(),"没有更多数据了...", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    @Override
    public void initData() {
        getGslcFromNet();
    }

    @Override
    public void processClick(View v) {

    }

    private void getGslcFromNet() {
        // Reset first so this request, and later loadMore calls, count from the first page again.
        curPage = 1;
        RequestParams params = new RequestParams();
        params.addBodyParameter("productType", "1");
        params.addBodyParameter("curPage", "" + curPage);
        MyHttpUtils.getUtils().send(HttpRequest.HttpMethod.POST, Config.HTTP_URL + "product/getProductList", params, new RequestCallBack<String>() {


            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The loading frame is hidden and the list shown on success and failure alike, so
                // the first load never leaves the loading view up.
                mFrLoading.setVisibility(View.INVISIBLE);
                mGslcListView.setVisibility(View.VISIBLE);
                String temp = StringUtils.processJSON(responseInfo.result);
                System.out.println("getProductList--固收理财-----------" + temp);
                Gson gson = new Gson();
                GSLCBean mGSLCBean = gson.fromJson(temp, GSLCBean.class);
                // Only result 200 is treated as success; any other code leaves the current list in
                // place.
                if (mGSLCBean.result == 200) {
                    totalPage = mGSLCBean.totalPage;//获取总页数
                    // A fresh adapter bound to the new page-1 list replaces the old one, dropping
                    // rows appended by earlier loadMore calls.
                    mGslcDatas = mGSLCBean.Product;
                    gslcAdapter = new GSLCAdapter(getActivity(), mGslcDatas);
                    mGslcListView.setAdapter(gslcAdapter);
                    gslcAdapter.notifyDataSetChanged();
                    mGslcListView.onRefreshSuccess(true);
                } else {
                    mGslcListView.onRefreshSuccess(false);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                mFrLoading.setVisibility(View.INVISIBLE);
                mGslcListView.setVisibility(View.VISIBLE);
                mGslcListView.onRefreshSuccess(false);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /***
     * 加载更多固收理财
     */
    private void getMoreGslcFromNet() {
        // Uses the curPage already advanced by loadMore; this method does not change it before
        // sending.
        RequestParams params = new RequestParams();
        params.addBodyParameter("productType", "1");
        params.addBodyParameter("curPage", "" + curPage);
        MyHttpUtils.getUtils().send(HttpRequest.HttpMethod.POST, Config.HTTP_URL + "product/getProductList", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String temp = StringUtils.processJSON(responseInfo.result);
                System.out.println("get--More--ProductList--固收理财-----------" + temp);
                Gson gson = new Gson();
                GSLCBean mGSLCBean = gson.fromJson(temp, GSLCBean.class);
                // Also requires a non-null Product list, since it is passed to addAll.
                if (mGSLCBean.result == 200 && mGSLCBean.Product != null) {
                    totalPage = mGSLCBean.totalPage;
                    ArrayList<GSLCBean.ProductEntity> mMoreGslcDatas = mGSLCBean.Product;
                    // Appends in place; this needs an earlier successful refresh to have set
                    // mGslcDatas and gslcAdapter.
                    mGslcDatas.addAll(mMoreGslcDatas);
                    gslcAdapter.notifyDataSetChanged();
                    mGslcListView.onRefreshSuccess(true);
                } else {
                    // Rolling curPage back makes the next loadMore ask for the same page again: a
                    // failed page 2 returns curPage to 1, and the retry requests page 2.
                    curPage--;
                    mGslcListView.onRefreshSuccess(false);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Same rollback as for a non-200 reply, so a network error also lets that page be
                // retried.
                curPage--;
                mGslcListView.onRefreshSuccess(false);
            }
        });
    }
}
