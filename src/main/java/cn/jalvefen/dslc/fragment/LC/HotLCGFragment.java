/*
 * Shows products of type "3" from product/getProductList in a pull-to-refresh list, one server
 * page at a time, with the fragment itself as the row click listener. A refresh resets curPage to
 * 1 and rebuilds the list and adapter. loadMore advances curPage within totalPage and appends each
 * further page to the list the adapter holds, stepping curPage back when a page fails. A row tap
 * fetches product/getProductDetail for that row and passes the detail fields in a Bundle. It opens
 * DetailXSLCActivity when the detail's productType is "3", otherwise DetailLCActivity.
 */
package cn.jalvefen.dslc.fragment.LC;

import android.content.Context;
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
import cn.jalvefen.dslc.activity.LC.DetailXSLCActivity;
import cn.jalvefen.dslc.adapter.LC.HotAdapter;
import cn.jalvefen.dslc.base.BaseFragment;
import cn.jalvefen.dslc.config.Config;
import cn.jalvefen.dslc.domain.LC.HotBean;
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
 * 火爆专区界面
 */
public class HotLCGFragment extends BaseFragment implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
    private RefreshListView mHotListView;
    private HotAdapter hotAdapter;
    private FrameLayout mFrLoading;
    /**
     * Last page requested; it is 1 after a refresh, incremented by loadMore, and decremented when
     * that page cannot be appended.
     */
    private int curPage;
    /**
     * Total pages from the latest successful list reply; loadMore checks curPage against this
     * upper bound.
     */
    private int totalPage;
    private Context context;
    /**
     * Shared with hotAdapter: onItemClick reads it and the append path grows it, so its order
     * matches the rows shown.
     */
    private ArrayList<HotBean.ProductEntity> mHotDatas;//火爆专区数据集合
    /**
     * Kept as a field because onSuccess assigns one of two activity classes to it before
     * launching.
     */
    private Intent intent;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the list and the loading frame must both be present in this
        // layout.
        View view = inflater.inflate(R.layout.fragment_lc_hot, null);
        mHotListView = (RefreshListView) view.findViewById(R.id.lv_yhpj);
        mFrLoading= (FrameLayout) view.findViewById(R.id.fr_loading);
        // Row taps go to onItemClick below, which reads mHotDatas by position.
        mHotListView.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void initListener() {
        mHotListView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getHotLcFromNet();
            }

            @Override
            public void loadMore() {
                // With totalPage 2: from curPage 1 this becomes 2 and page 2 is fetched. From 2 it
                // becomes 3, which exceeds totalPage, so the footer is closed and a toast shown.
                // curPage is not stepped back here, so later loadMore calls also stop at this
                // branch until onRefresh resets it.
                curPage++;
                if(curPage<=totalPage){
                    getMoreHotLcFromNet();
                }else{
                    mHotListView.onRefreshSuccess(false);
                    Toast.makeText(getActivity(),"没有更多数据了...", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    @Override
    public void initData() {
        getHotLcFromNet();
    }

    private void getHotLcFromNet() {
        // Restarting at page 1 keeps the paging counter in step with the list being rebuilt.
        curPage = 1;
        RequestParams p = new RequestParams();
        p.addBodyParameter("productType", "3");//产品类型
        p.addBodyParameter("curPage", "" + curPage);//当前页码
        MyHttpUtils.getUtils().send(HttpRequest.HttpMethod.POST, Config.HTTP_URL + "product/getProductList", p, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The loading frame is hidden and the list shown on either outcome, so the first
                // load always ends with the list visible.
                mFrLoading.setVisibility(View.INVISIBLE);
                mHotListView.setVisibility(View.VISIBLE);
                String temp = StringUtils.processJSON(responseInfo.result);
                System.out.println("getProductList--火爆专区-----------"+temp);
                Gson gson = new Gson();
                HotBean mHotBean = gson.fromJson(temp, HotBean.class);
                // Only 200 counts as success; any other code keeps whatever list is already
                // showing.
                if (mHotBean.result == 200) {
                    totalPage=mHotBean.totalPage;//获取总页数
                    // The page-1 list replaces any earlier one and gets a new adapter, discarding
                    // rows from earlier loadMore pages.
                    mHotDatas = mHotBean.Product;
                    hotAdapter = new HotAdapter(getActivity(), mHotDatas);
                    mHotListView.setAdapter(hotAdapter);
                    hotAdapter.notifyDataSetChanged();
                    mHotListView.onRefreshSuccess(true);
                } else {
                    mHotListView.onRefreshSuccess(false);
                }
            }


            @Override
            public void onFailure(HttpException e, String s) {
                mFrLoading.setVisibility(View.INVISIBLE);
                mHotListView.setVisibility(View.VISIBLE);
                mHotListView.onRefreshSuccess(false);
            }
        });
    }

    //加载更多火爆专区的内容
    private void getMoreHotLcFromNet() {
        // Sends the curPage value that loadMore has already incremented.
        RequestParams p=new RequestParams();
        p.addBodyParameter("productType", "3");//产品类型
        p.addBodyParameter("curPage", "" + curPage);//当前页码
        MyHttpUtils.getUtils().send(HttpRequest.HttpMethod.POST, Config.HTTP_URL + "product/getProductList", p, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String temp = StringUtils.processJSON(responseInfo.result);
                System.out.println("get--More--ProductList--火爆专区-----------"+temp);
                Gson gson = new Gson();
                HotBean mHotBean = gson.fromJson(temp, HotBean.class);
                // Product must also be non-null because it is passed to addAll.
                if (mHotBean.result == 200 && mHotBean.Product != null) {
                    totalPage=mHotBean.totalPage;
                    ArrayList<HotBean.ProductEntity> mMoreHotDatas = mHotBean.Product;
                    // Appending to the adapter's own list and calling notifyDataSetChanged shows
                    // the new page; this assumes a prior successful refresh created mHotDatas and
                    // hotAdapter.
                    mHotDatas.addAll(mMoreHotDatas);
                    hotAdapter.notifyDataSetChanged();
                    mHotListView.onRefreshSuccess(true);
                } else {
                    // Rolling back lets the next loadMore request the same page again: a failed
                    // page 3 sets curPage to 2, and the retry asks for page 3.
                    curPage--;
                    mHotListView.onRefreshSuccess(false);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Network errors roll curPage back the same way as non-200 replies.
                curPage--;
                mHotListView.onRefreshSuccess(false);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void processClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        RequestParams p = new RequestParams();
        p.addBodyParameter("productId", "" + mHotDatas.get(position).productId);
        MyHttpUtils.getUtils().send(HttpRequest.HttpMethod.POST, Config.HTTP_URL + "product/getProductDetail", p, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The body passes through StringUtils.processJSON before Gson parses it.
                String temp = StringUtils.processJSON(responseInfo.result);
                System.out.println("getProductDetail--获取火爆专区--------"+temp);
                Gson gson = new Gson();
                ProductDetailBean productDetailBean = gson.fromJson(temp, ProductDetailBean.class);
                // getActivity() is checked because the reply is asynchronous and the fragment may
                // be detached by the time it arrives.
                if (productDetailBean.result == 200 && getActivity() != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("productId", productDetailBean.Product.productId);//产品ID
                        bundle.putString("productDetail", productDetailBean.Product.productDetail);//产品详情的H5页面
                        bundle.putString("residueMoney",productDetailBean.residueMoney);//剩余金额
                        bundle.putString("buyCount",productDetailBean.buyCount);//购买次数
                        // The status comes from the tapped list row, not from the detail reply.
                        bundle.putString("productStatus",mHotDatas.get(position).productStatus);//产品的状态
                        bundle.putString("productName",productDetailBean.Product.productName);//产品名称
                        bundle.putString("productType", productDetailBean.Product.productType);//产品类型
                        bundle.putString("productCode", productDetailBean.Product.productCode);
                        bundle.putString("productAnnualYield", productDetailBean.Product.productAnnualYield);//预期年化收益
                        bundle.putString("productPeriod", productDetailBean.Product.productPeriod);//投资期限
                        bundle.putString("productInterestTypeName", productDetailBean.Product.productInterestTypeName);//计息方式
                        bundle.putString("productToaccountTypeName", productDetailBean.Product.productToaccountTypeName);//还款方式
                        // Unlike the bundle built in GSLCFragment, this one also carries
                        // productToaccountType.
                        bundle.putString("productToaccountType", productDetailBean.Product.productToaccountType);//还款方式类型
                        bundle.putString("productYieldDistribTypeName", productDetailBean.Product.productYieldDistribTypeName);//收益分配方式
                        bundle.putString("productAmountMin", productDetailBean.Product.amountMin);//起买金额
                        bundle.putString("amountIncrease", productDetailBean.Product.amountIncrease);//递增金额
                        bundle.putString("productInterestTypeName", productDetailBean.Product.productInterestTypeName);//计息方式
                        bundle.putString("beginTime", productDetailBean.Product.beginTime);//起息日期
                        bundle.putString("endTime", productDetailBean.Product.endTime);//到期日期
                        bundle.putString("cashTime", productDetailBean.Product.cashTime);//资金入账日
                        // The target screen depends on the detail's productType, not on the list
                        // request: "3" opens DetailXSLCActivity and anything else opens
                        // DetailLCActivity. The same bundle goes to either one.
                        if(productDetailBean.Product.productType.equals("3")){
                            intent=new Intent(getActivity(),DetailXSLCActivity.class);
                        }else{
                            intent = new Intent(getActivity(), DetailLCActivity.class);
                        }
                        intent.putExtras(bundle);
                        startActivity(intent);
                        // Applied right after startActivity so that it animates this launch.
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
