/*
 * Shows one product's purchase records, page by page, in a pull-to-refresh list. initData reads
 * productId from the launching intent's extras and loads page 1. Pulling down reloads page 1, and
 * reaching the end loads the next page while curPage does not exceed totalPage. Both loaders POST
 * productId and curPage to product/getProductBuyRecords, rebuild the adapter from mTzRecordDatas
 * and report to the list through onRefreshSuccess. The two loaders share curPage, totalPage and
 * mTzRecordDatas, so a failed page request rolls curPage back.
 */
package cn.jalvefen.dslc.activity.LC;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.adapter.LC.TZRecordAdapter;
import cn.jalvefen.dslc.base.BaseActivity;
import cn.jalvefen.dslc.config.Config;
import cn.jalvefen.dslc.domain.LC.ProTransactionListBean;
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
 * 投资记录界面
 */
public class TZRecordActivity extends BaseActivity {


    /**
     * Intent extras stored by initData; both loaders read productId from this bundle.
     */
    private Bundle bundle;
    private RefreshListView mTZRecord;
    /**
     * Rows shown in the list: a page-1 load replaces them, and each later page is appended.
     */
    private ArrayList<ProTransactionListBean.TransactionEntity> mTzRecordDatas;
    private TZRecordAdapter tzRecordAdapter;
    /**
     * Last page requested: reset to 1 on refresh and advanced before each load-more request.
     */
    private int curPage;
    /**
     * Page count from the latest successful response, compared with curPage in loadMore.
     */
    private int totalPage;
    private TextView mTitle;
    private TextView mTitleTag;
    private ImageButton mIBTBack;

    /**
     * 从网络得到数据
     */
    private void getTzRecordFromNet() {
        // A refresh restarts at page 1 and discards any paging progress.
        curPage = 1;
        String productId = bundle.getString("productId");
        RequestParams params = new RequestParams();
        params.addBodyParameter("productId", productId);
        params.addBodyParameter("curPage", "" + curPage);
        MyHttpUtils.getUtils().send(HttpRequest.HttpMethod.POST, Config.HTTP_URL + "product/getProductBuyRecords", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String temp = StringUtils.processJSON(responseInfo.result);
                System.out.println("getProductBuyRecords----------" + temp);
                Gson gson = new Gson();
                ProTransactionListBean mJYRecordBean = gson.fromJson(temp, ProTransactionListBean.class);
                if (mJYRecordBean.result == 200) {
                    totalPage = mJYRecordBean.totalPage;
                    // Replaces the list with this page's rows, dropping any pages loaded earlier.
                    mTzRecordDatas = mJYRecordBean.Transaction;
                    //3.给mTZRecord设置适配器
                    tzRecordAdapter = new TZRecordAdapter(getApplicationContext(), mTzRecordDatas);
                    mTZRecord.setAdapter(tzRecordAdapter);
                    tzRecordAdapter.notifyDataSetChanged();
                    // Tells the list the refresh has ended: true here, false for a non-200 result
                    // or a network failure.
                    mTZRecord.onRefreshSuccess(true);
                } else {
                    mTZRecord.onRefreshSuccess(false);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                mTZRecord.onRefreshSuccess(false);
            }
        });
    }

    /**
     * 从网络得到更多数据
     */
    private void getMoreTzRecordFromNet() {
        // Advanced before sending so the request asks for the next page, and undone below if the
        // request fails.
        curPage = curPage + 1;
        String productId = bundle.getString("productId");
        RequestParams params = new RequestParams();
        params.addBodyParameter("productId", productId);
        params.addBodyParameter("curPage", "" + curPage);
        MyHttpUtils.getUtils().send(HttpRequest.HttpMethod.POST, Config.HTTP_URL + "product/getProductBuyRecords", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String temp = StringUtils.processJSON(responseInfo.result);
                System.out.println("get---More-----ProductBuyRecords----------" + temp);
                Gson gson = new Gson();
                ProTransactionListBean mJYRecordBean = gson.fromJson(temp, ProTransactionListBean.class);
                if (mJYRecordBean.result == 200) {
                    totalPage = mJYRecordBean.totalPage;
                    ArrayList<ProTransactionListBean.TransactionEntity> mMoreTzRecordDatas = mJYRecordBean.Transaction;
                    // Appends the new page to the existing rows; this needs mTzRecordDatas to have
                    // been set by an earlier page-1 load.
                    mTzRecordDatas.addAll(mMoreTzRecordDatas);
                    // A new adapter is built over the whole combined list and set again.
                    tzRecordAdapter = new TZRecordAdapter(getApplicationContext(), mTzRecordDatas);
                    mTZRecord.setAdapter(tzRecordAdapter);
                    tzRecordAdapter.notifyDataSetChanged();
                    mTZRecord.onRefreshSuccess(true);
                } else {
                    // Rolls curPage back so the next load-more asks for the same page again. For
                    // example, curPage goes from 2 to 3 for the request, and a non-200 reply
                    // returns it to 2.
                    curPage--;
                    mTZRecord.onRefreshSuccess(false);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Same rollback on a network failure, keeping curPage on the last page that
                // loaded.
                curPage--;
                mTZRecord.onRefreshSuccess(false);
            }
        });
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_tzrecord);
        mTitle = (TextView) findViewById(R.id.tv_title);
        mTitleTag = (TextView) findViewById(R.id.tv_title_tag);
        mIBTBack = (ImageButton) findViewById(R.id.ibt_back);
        //1.引用布局文件中TZRecord的对象
        mTZRecord = (RefreshListView) findViewById(R.id.mTZRecord);
        //8.设置刷新数据的监听
        mTZRecord.setOnRefreshListener(new RefreshListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                getTzRecordFromNet();
            }

            @Override
            public void loadMore() {
                // Loads another page only while curPage does not exceed totalPage; otherwise it
                // ends the loading state and shows a toast.
                if (curPage <= totalPage) {
                    getMoreTzRecordFromNet();
                } else {
                    mTZRecord.onRefreshSuccess(false);
                    Toast.makeText(TZRecordActivity.this, "没有更多数据了...", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void initListener() {
        // mIBTBack is bound in initView, so this must run after it.
        mIBTBack.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mTitle.setText("投资记录");
        mTitleTag.setVisibility(View.INVISIBLE);
        // The launching intent must carry extras; both loaders read productId from this bundle.
        bundle = this.getIntent().getExtras();

        //2.请求网络数据,得到TransactionEntity集合
        getTzRecordFromNet();
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                // Title-bar back closes the screen with the backward animation, as the hardware
                // key does below.
                finish();
                this.overridePendingTransition(R.anim.activity_previous_in,
                        R.anim.activity_previous_out);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                this.overridePendingTransition(R.anim.activity_previous_in,
                        R.anim.activity_previous_out);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
