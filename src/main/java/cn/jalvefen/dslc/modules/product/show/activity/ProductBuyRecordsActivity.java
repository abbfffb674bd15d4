/*
 * Shows the buy records of one product in a pull-to-refresh list. initVariables reads the product
 * id from the intent, initViews builds the list and its refresh listener, and loadData shows the
 * loading dialog and asks for page 1. Every request goes through getProductBuyRecords, whose
 * callback parses the reply with Gson, updates the page counters only on a 200 result and replaces
 * or extends mDatas. Pulling down refetches page 1; pulling up asks for the next page until
 * mTotalPage is reached.
 */
package cn.jalvefen.dslc.modules.product.show.activity;

import android.view.View;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.BaseActivity;
import cn.jalvefen.dslc.common.constansts.Constants;
import cn.jalvefen.dslc.common.dialog.LoadingDialog;
import cn.jalvefen.dslc.common.ui.TitleBar;
import cn.jalvefen.dslc.common.utils.LogUtils;
import cn.jalvefen.dslc.common.utils.OkHttpUtils;
import cn.jalvefen.dslc.common.utils.ToastUtils;
import cn.jalvefen.dslc.common.widget.PullToRefreshListView;
import cn.jalvefen.dslc.modules.product.show.adapter.ProductBuyRecordsAdapter;
import cn.jalvefen.dslc.modules.product.show.entity.ProductBuyRecordsBean;

import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品投资记录页面（由产品详情传入 productId），下拉刷新、上拉加载下一页
 */
public class ProductBuyRecordsActivity extends BaseActivity {

    private static final String TAG = "ProductBuyRecordsActivity";
    private TitleBar mTitleBar;
    private PullToRefreshListView mLvRecords;
    private TextView mTvEmpty;
    private ProductBuyRecordsAdapter mAdapter;
    /**
     * Handed to the adapter at creation and afterwards only changed in place, never reassigned,
     * before notifyDataSetChanged.
     */
    private List<ProductBuyRecordsBean.RecordBean> mDatas = new ArrayList<>();
    private LoadingDialog loadingDialog;
    /**
     * 0 when the intent carries no productId, and that 0 is then sent as the parameter.
     */
    private int mProductId;
    /**
     * Last page actually received; a failed load-more leaves it unchanged, so the next pull asks
     * for the same page again.
     */
    private int mCurPage = 1;
    /**
     * 0 until the first successful reply, so a load-more before that finds 1 < 0 false and shows
     * the no-more toast.
     */
    private int mTotalPage;

    @Override
    protected void initVariables() {
        super.initVariables();
        mProductId = getIntent().getIntExtra("productId", 0);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_product_buy_records);
        mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        mLvRecords = (PullToRefreshListView) findViewById(R.id.lv_buy_records);
        mTvEmpty = (TextView) findViewById(R.id.tv_buy_records_empty);
        mAdapter = new ProductBuyRecordsAdapter(this, mDatas);
        mLvRecords.setAdapter(mAdapter);
        loadingDialog = new LoadingDialog(this);
        mLvRecords.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onrefresh() {
                // Refresh always restarts at page 1, which clears the list once the reply arrives.
                getProductBuyRecords(1);
            }

            @Override
            public void onLoadMore() {
                // Example: mCurPage 2 and mTotalPage 3 requests page 3; at 3 of 3 no request is
                // made.
                if (mCurPage < mTotalPage) {
                    getProductBuyRecords(mCurPage + 1);
                } else {
                    // The load state is ended here because no request, and so no callback, will do
                    // it.
                    mLvRecords.onRefreshAndLoadComplete();
                    ToastUtils.showShortToast(ProductBuyRecordsActivity.this, "没有更多数据了");
                }
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        mTitleBar.setTitle("投资记录");
        // Only the first load shows the dialog; the callbacks dismiss it on every reply, refreshes
        // included.
        loadingDialog.show();
        getProductBuyRecords(1);
    }

    /**
     * 获取第 curPage 页的投资记录，第1页替换列表，其余页追加
     */
    private void getProductBuyRecords(final int curPage) {
        // Both branches end the dialog and the list's refresh state first, before the reply is
        // read.
        OkHttpUtils.ResultCallback<String> callback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                LogUtils.d(TAG + "--getProductBuyRecords", response);
                loadingDialog.dismiss();
                mLvRecords.onRefreshAndLoadComplete();
                ProductBuyRecordsBean recordsBean = getGson().fromJson(response, ProductBuyRecordsBean.class);
                // The page counters are written only here, so mCurPage always names a page that
                // was received.
                if (200 == recordsBean.getResult()) {
                    mCurPage = curPage;
                    mTotalPage = recordsBean.getTotalPage();
                    // Page 1 replaces the list; later pages append, so page 2's records follow
                    // page 1's.
                    if (1 == curPage) {
                        mDatas.clear();
                    }
                    // A missing Transaction key is skipped, yet the page still counts and the
                    // empty view still updates.
                    if (null != recordsBean.getTransaction()) {
                        mDatas.addAll(recordsBean.getTransaction());
                    }
                    mAdapter.notifyDataSetChanged();
                    // The empty text shows only when no records remain after this reply, e.g. page
                    // 1 with none.
                    mTvEmpty.setVisibility(mDatas.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    // On a non-200 result the list and both page counters are left as they were.
                    ToastUtils.showShortToast(ProductBuyRecordsActivity.this, recordsBean.getResultMsg());
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // A network failure keeps data and mCurPage unchanged and shows no message.
                loadingDialog.dismiss();
                mLvRecords.onRefreshAndLoadComplete();
            }
        };
        // Both values go as strings, e.g. productId 12 and page 2 become "12" and "2".
        List<OkHttpUtils.Param> paramsList = new ArrayList<>();
        paramsList.add(new OkHttpUtils.Param("productId", String.valueOf(mProductId)));
        paramsList.add(new OkHttpUtils.Param("curPage", String.valueOf(curPage)));
        OkHttpUtils.post(Constants.getProductBuyRecords, callback, paramsList);
    }
}
