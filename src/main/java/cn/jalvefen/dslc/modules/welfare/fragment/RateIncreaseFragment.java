/*
 * Shows the user's rate-increase coupons in a pull-to-refresh list, fetched page by page. initView
 * builds the views and an adapter over mDatas, the one list that both the adapter and the response
 * callback use. loadData shows the loading dialog and asks for page 1. Pull-to-refresh asks for
 * page 1 again, and load-more asks for the next page while mCurPage is at most mTotalPage.
 * getMyIncreaseList posts the query, and its callback parses the reply, copies the paging state,
 * clears the rows for page 1, appends the new rows and toggles the empty-state views. Tapping the
 * "use" area, or a row with status 0, opens MainActivity and finishes the host activity.
 */
package cn.jalvefen.dslc.modules.welfare.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.BaseFragment;
import cn.jalvefen.dslc.common.base.activity.StaticHtmlActivity;
import cn.jalvefen.dslc.common.constansts.Config;
import cn.jalvefen.dslc.common.constansts.Constants;
import cn.jalvefen.dslc.common.dialog.LoadingDialog;
import cn.jalvefen.dslc.common.utils.ActivityUtils;
import cn.jalvefen.dslc.common.utils.LogUtils;
import cn.jalvefen.dslc.common.utils.OkHttpUtils;
import cn.jalvefen.dslc.common.utils.ShareUtils;
import cn.jalvefen.dslc.common.utils.ToastUtils;
import cn.jalvefen.dslc.common.widget.PullToRefreshListView;
import cn.jalvefen.dslc.modules.main.activity.MainActivity;
import cn.jalvefen.dslc.modules.welfare.activity.HistoryRateIncreaseActivity;
import cn.jalvefen.dslc.modules.welfare.adapter.GetRateIncreaseListAdapter;
import cn.jalvefen.dslc.modules.welfare.entity.GetMyIncreaseListBean;

import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 使用加息利率
 *
 */
public class RateIncreaseFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "RateIncreaseFragment";


    private LinearLayout mLLUseRateIncrease;
    //获取信息
    private TextView mTvIncrCount;
    private Button mBtRateIncreaseDesc;
    private PullToRefreshListView mLvRateIncreaseList;
    private ImageView mIvNoneData;
    private LinearLayout mLlMoreRateIncrease;//更多加息券说明
    private TextView mTvHistoryRateIncrease;//历史加息券
    private GetRateIncreaseListAdapter mGetRateIncreaseListAdapter;


    private LoadingDialog loadingDialog;
    /**
     * Both values are overwritten from the server's totalPage and currPage after each successful
     * reply. onLoadMore also pre-increments mCurPage before it sends a request.
     */
    private int mTotalPage;//总页数
    private int mCurPage;//当前页
    /**
     * The same instance the adapter was given. Rows only change by editing this list and calling
     * notifyDataSetChanged.
     */
    List<GetMyIncreaseListBean.IncreaseBean> mDatas;


    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rateincrease, null);
        loadingDialog = new LoadingDialog(mActivity);
        mLLUseRateIncrease = (LinearLayout) view.findViewById(R.id.ll_use_rateincrease);

        mTvIncrCount = (TextView) view.findViewById(R.id.tv_incrCount);
        mBtRateIncreaseDesc = (Button) view.findViewById(R.id.bt_rateincrease_desc);
        mLvRateIncreaseList = (PullToRefreshListView) view.findViewById(R.id.lv_rateincreaselist);
        mIvNoneData = (ImageView) view.findViewById(R.id.iv_none_data);
        mTvHistoryRateIncrease = (TextView) view.findViewById(R.id.tv_history_rateincrease);
        mLlMoreRateIncrease = (LinearLayout) view.findViewById(R.id.ll_morerateincrease);

        mLLUseRateIncrease.setOnClickListener(this);
        mBtRateIncreaseDesc.setOnClickListener(this);
        mTvHistoryRateIncrease.setOnClickListener(this);


        // Created once, before the adapter, and never replaced, so the adapter's reference stays
        // valid.
        mDatas = new ArrayList<>();
        mGetRateIncreaseListAdapter = new GetRateIncreaseListAdapter(getActivity(), mDatas);
        mLvRateIncreaseList.setAdapter(mGetRateIncreaseListAdapter);

        //item点击到我要投资
        mLvRateIncreaseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                try {
                    // Only status 0 rows navigate. Any exception, such as a position outside
                    // mDatas, is caught and ignored, so the tap then does nothing.
                    if (mDatas.get(i).getStatus() == 0) {
                        toProductFragment();
                    }
                } catch (Exception e) {
                }
            }
        });

        //刷新与加载更多
        mLvRateIncreaseList.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

            @Override
            public void onrefresh() {
                // A refresh always restarts at page 1. The callback then clears the old rows
                // before it appends the new ones.
                getMyIncreaseList("0,1", 1);
                mLlMoreRateIncrease.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onLoadMore() {

                // For example, with mTotalPage 3 and mCurPage 3, this asks for page 4. If that
                // succeeds and the server reports currPage 4, the next load-more shows the footer
                // instead. A failed request leaves mCurPage at the advanced value.
                if (mCurPage <= mTotalPage) {
                    getMyIncreaseList("0,1", ++mCurPage);
                } else {
                    mLlMoreRateIncrease.setVisibility(View.VISIBLE);
                }

                // 更新完后调用该方法结束刷新
                mLvRateIncreaseList.onRefreshAndLoadComplete();
            }
        });

        return view;
    }

    @Override
    protected void loadData() {
        super.loadData();

        // Only the first load shows the dialog. Refresh and load-more do not, but every reply
        // dismisses the dialog if it is still showing.
        if (null != loadingDialog && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        getMyIncreaseList("0,1", 1);
    }


    /**
     * 获取加息券列表
     *
     * @param status     状态，例如 "0,1"
     * @param mCurPageVal 页码
     */
    private void getMyIncreaseList(String status, final int mCurPageVal) {

        OkHttpUtils.ResultCallback<String> resultCallback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                if (null != loadingDialog && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                LogUtils.d("RateIncreaseFragment--getMyIncreaseList", response);

                // Gson throws on a malformed body. A parsed body that lacks a field leaves that
                // field at its default value.
                GetMyIncreaseListBean mGetMyIncreaseListBean = getGson().fromJson(response, GetMyIncreaseListBean.class);
                // Any result other than 200 shows a toast and ends the refresh; the list, the
                // paging fields and the dialog state set above stay as they are.
                if (200 == mGetMyIncreaseListBean.getResult()) {

                    // The paging state follows the server's reply, not the page number that was
                    // requested.
                    mTotalPage = mGetMyIncreaseListBean.getTotalPage();
                    mCurPage = mGetMyIncreaseListBean.getCurrPage();
                    mTvIncrCount.setText(mGetMyIncreaseListBean.getIncrCount());

                    List<GetMyIncreaseListBean.IncreaseBean> mIncreaseDatas = mGetMyIncreaseListBean.getIncrease();
                    // Appends instead of replacing; page 1 clears the earlier rows first. A null
                    // Increase list makes addAll throw.
                    if (1 == mCurPageVal) {
                        mDatas.clear();
                    }
                    mDatas.addAll(mIncreaseDatas);
                    // With no rows, the placeholder image replaces the list, the "use" area is
                    // hidden and the "more" footer is shown.
                    if (mDatas.isEmpty()) {
                        mIvNoneData.setVisibility(View.VISIBLE);
                        mLvRateIncreaseList.setVisibility(View.GONE);
                        mLLUseRateIncrease.setVisibility(View.GONE);
                        mLlMoreRateIncrease.setVisibility(View.VISIBLE);
                        mLvRateIncreaseList.onRefreshAndLoadComplete();
                    } else {
                        // For example, a first page of 8 rows shows the footer. At 11 or more rows
                        // the footer is left in whatever state it already had.
                        if (mDatas.size() <= 10) {
                            mLlMoreRateIncrease.setVisibility(View.VISIBLE);

                        }
                        mLLUseRateIncrease.setVisibility(View.VISIBLE);
                        // The getCount call reads mDatas directly, so the new size is already in
                        // effect before notifyDataSetChanged redraws the rows.
                        mLvRateIncreaseList.setSelection(mDatas.size());
                        mGetRateIncreaseListAdapter.notifyDataSetChanged();
                        // 更新数据
                        // 更新完后调用该方法结束刷新
                        mLvRateIncreaseList.onRefreshAndLoadComplete();
                    }

                } else {
                    ToastUtils.showShortToast(getActivity(), mGetMyIncreaseListBean.getResultMsg());
                    mLvRateIncreaseList.onRefreshAndLoadComplete();
                }

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // A failure shows no message and leaves the rows and mTotalPage unchanged.
                if (null != loadingDialog && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                mLvRateIncreaseList.onRefreshAndLoadComplete();
            }
        };

        // Sends three form parameters: the page number, the status filter, and the token read from
        // ShareUtils under the key "token".
        List<OkHttpUtils.Param> paramsList = new ArrayList<>();

        OkHttpUtils.Param param_status = new OkHttpUtils.Param("status", status);
        OkHttpUtils.Param param_curPage = new OkHttpUtils.Param("curPage", "" + mCurPageVal);
        OkHttpUtils.Param param_token = new OkHttpUtils.Param("token", ShareUtils.getString("token"));

        paramsList.add(param_curPage);
        paramsList.add(param_status);
        paramsList.add(param_token);

        // All of the reply handling is done in resultCallback.
        OkHttpUtils.post(Constants.getMyIncreaseList, resultCallback, paramsList);


    }


    @Override
    public void onClick(View v) {


        switch (v.getId()) {
            case R.id.ll_use_rateincrease://加息使用
                toProductFragment();
                break;
            case R.id.bt_rateincrease_desc://加息券说明

                Intent intent = new Intent(getActivity(), StaticHtmlActivity.class);
                intent.putExtra("title", "加息券使用说明");
                // The page is built from Config.HTML_5_URL_ONLINE plus a fixed file name and is
                // passed to StaticHtmlActivity with a title through the "title" and "url" extras.
                intent.putExtra("url", Config.HTML_5_URL_ONLINE + "jxqtext.html");
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);

                break;
            case R.id.tv_history_rateincrease:
                ActivityUtils.startActivityLeftOutRightIn(getActivity(), HistoryRateIncreaseActivity.class);

                break;
        }
    }

    /**
     * Starts MainActivity with the extra "tag" set to "1", then finishes the host activity so that
     * Back does not return here. The transition override is applied to that pending switch.
     */
    private void toProductFragment() {

        //到我要理财页面
        Intent intent_use = new Intent(getActivity(), MainActivity.class);
        intent_use.putExtra("tag", "1");
        startActivity(intent_use);
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);

    }

}
