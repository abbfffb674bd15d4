/*
 * Shows the signed-in user's red packets in a pull-to-refresh list that is loaded a page at a time
 * and lets the user leave for MainActivity, the usage notes page or the history screen. initView
 * builds the views and wires the list; loadData and the list's refresh and load-more callbacks all
 * go through getMyRedPacketList. Its callback updates the shared paging fields and mDatas, then
 * toggles the empty image, the use-packet bar and the no-more footer. Every request passes status
 * "0".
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
import cn.jalvefen.dslc.modules.welfare.activity.HistoryRedpacketActivity;
import cn.jalvefen.dslc.modules.welfare.adapter.GetRedPacketListAdapter;
import cn.jalvefen.dslc.modules.welfare.entity.GetMyRedPacketListBean;

import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class RedPacketFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "RedPacketFragment";

    private Button mBtRedpackeDesc;
    private LinearLayout mLLUseRedPacket;
    private TextView mTvRedPacketCount;
    private PullToRefreshListView mLvRedpacketList;
    private TextView mTvHistoryRedpacket;
    private LoadingDialog loadingDialog;
    /**
     * Page count from the last successful reply; load-more compares mCurPage against it.
     */
    private int mTotalPage;
    /**
     * Page last loaded, taken from the server's currPage on success. It is moved ahead before a
     * load-more request and moved back on failure.
     */
    private int mCurPage;
    /**
     * Rows shown by the list. The same instance is filled in place and never replaced, and the
     * adapter is notified after each change.
     */
    List<GetMyRedPacketListBean.RedPacketBean> mDatas;
    private GetRedPacketListAdapter mGetRedPacketListAdapter;
    private ImageView mIvNoneData;
    private LinearLayout mLlMoreRedPacket;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout is not attached here; BaseFragment gets it as
        // the return value.
        View view = inflater.inflate(R.layout.fragment_redpacket, null);
        loadingDialog = new LoadingDialog(mActivity);
        mLLUseRedPacket = (LinearLayout) view.findViewById(R.id.ll_use_redpacket);
        mTvRedPacketCount = (TextView) view.findViewById(R.id.tv_redPacketCount);
        mBtRedpackeDesc = (Button) view.findViewById(R.id.bt_redpacke_desc);
        mLvRedpacketList = (PullToRefreshListView) view.findViewById(R.id.lv_redpacketlist);
        mTvHistoryRedpacket = (TextView) view.findViewById(R.id.tv_history_redpacket);
        mIvNoneData = (ImageView) view.findViewById(R.id.iv_none_data);
        mLlMoreRedPacket = (LinearLayout) view.findViewById(R.id.ll_moreredpacket);
        mLLUseRedPacket.setOnClickListener(this);
        mBtRedpackeDesc.setOnClickListener(this);
        mTvHistoryRedpacket.setOnClickListener(this);
        mDatas = new ArrayList<>();
        // The adapter is built once over mDatas, so later pages only need a notifyDataSetChanged,
        // not a new adapter.
        mGetRedPacketListAdapter = new GetRedPacketListAdapter(getActivity(), mDatas);
        mLvRedpacketList.setAdapter(mGetRedPacketListAdapter);
        mLvRedpacketList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toProductFragment();
            }
        });
        // Pull-down and scroll-to-end on the list both end up in getMyRedPacketList.
        mLvRedpacketList.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onrefresh() {
                // A refresh always asks for page 1, which clears mDatas on success, and hides the
                // no-more footer until a reply shows it again.
                getMyRedPacketList("0", 1);
                mLlMoreRedPacket.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onLoadMore() {
                // mCurPage is increased before the request is sent. For example, at page 2 of 5
                // this asks for page 3; if that fails, onFailure sets mCurPage back to 3 - 1 = 2.
                if (mCurPage<=mTotalPage){
                    getMyRedPacketList("0",++mCurPage);
                } else {
                    mLlMoreRedPacket.setVisibility(View.VISIBLE);
                }
                // This ends the list's loading state right away, and the reply ends it again on
                // each path.
                mLvRedpacketList.onRefreshAndLoadComplete();
            }
        });
        return view;
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The dialog is shown only if it is not already up; either callback dismisses it.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        getMyRedPacketList("0", 1);
    }

    /**
     * mCurPageValue is the page asked for. The callback keeps it to decide whether to clear mDatas
     * and to roll mCurPage back on failure.
     */
    private void getMyRedPacketList(String status, final int mCurPageValue) {
        OkHttpUtils.ResultCallback<String> callback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                LogUtils.d(TAG + "--getMyRedPacketList", response);
                // The reply is parsed with the fragment's Gson, and only a result code of 200
                // counts as success.
                GetMyRedPacketListBean mGetMyRedPacketListBean = getGson().fromJson(response, GetMyRedPacketListBean.class);
                if (200 == mGetMyRedPacketListBean.getResult()) {
                    mTotalPage = mGetMyRedPacketListBean.getTotalPage();
                    // Paging state follows the server's reply rather than the page that was asked
                    // for.
                    mCurPage = mGetMyRedPacketListBean.getCurrPage();
                    mTvRedPacketCount.setText(mGetMyRedPacketListBean.getRedPacketCount());
                    List<GetMyRedPacketListBean.RedPacketBean> mRedPacketDatas = mGetMyRedPacketListBean.getRedPacket();
                    // Each page is appended to the existing rows; a page-1 reply replaces them, so
                    // a reload does not append page 1 again to the old rows.
                    if (1 == mCurPageValue) {
                        mDatas.clear();
                    }
                    mDatas.addAll(mRedPacketDatas);
                    // Nothing to show, even after merging pages: the list and the use bar are
                    // hidden and the empty image is shown.
                    if (mDatas.isEmpty()){
                        mIvNoneData.setVisibility(View.VISIBLE);
                        mLvRedpacketList.setVisibility(View.GONE);
                        mLLUseRedPacket.setVisibility(View.GONE);
                        mLlMoreRedPacket.setVisibility(View.VISIBLE);
                        mLvRedpacketList.onRefreshAndLoadComplete();
                    } else {
                        // Ten rows or fewer means the no-more footer is shown. For example, 8 rows
                        // shows it, while 15 rows leaves it as it was.
                        if (mDatas.size() <= 10){
                            mLlMoreRedPacket.setVisibility(View.VISIBLE);
                        }
                        mLLUseRedPacket.setVisibility(View.VISIBLE);
                        // Moves the list to the position just past the last row, so after
                        // load-more the view stays at the newly added end.
                        mLvRedpacketList.setSelection(mDatas.size());
                        mGetRedPacketListAdapter.notifyDataSetChanged();
                        mLvRedpacketList.onRefreshAndLoadComplete();
                    }
                } else {
                    // On a non-200 code the loading state is ended and the server's own message is
                    // shown, and mDatas is left untouched.
                    mLvRedpacketList.onRefreshAndLoadComplete();
                    ToastUtils.showShortToast(getActivity(), mGetMyRedPacketListBean.getResultMsg());
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // The page asked for failed, so the counter steps back to the page before it. The
                // next load-more then asks for the same page again.
                mCurPage = mCurPageValue - 1;
                mLvRedpacketList.onRefreshAndLoadComplete();
                ToastUtils.showShortToast(getActivity(), "网络连接失败，请稍后重试");
            }
        };

        // Form fields sent in the POST: page number, status, and the token saved in ShareUtils.
        List<OkHttpUtils.Param> paramsList = new ArrayList<>();

        OkHttpUtils.Param statusValue = new OkHttpUtils.Param("status", status);
        OkHttpUtils.Param curPageValue = new OkHttpUtils.Param("curPage", mCurPageValue + "");
        OkHttpUtils.Param token = new OkHttpUtils.Param("token", ShareUtils.getString("token"));
        paramsList.add(curPageValue);
        paramsList.add(statusValue);
        paramsList.add(token);

        OkHttpUtils.post(Constants.getMyRedPacketList, callback, paramsList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_use_redpacket:
                toProductFragment();
                break;
            case R.id.bt_redpacke_desc:
                Intent intent = new Intent(getActivity(), StaticHtmlActivity.class);
                intent.putExtra("title", "红包使用说明");
                intent.putExtra("url", Config.HTML_5_URL_ONLINE + "packetext.html");
                startActivity(intent);
                // The custom transition is set right after startActivity so that it applies to
                // this launch.
                getActivity().overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                break;
            case R.id.tv_history_redpacket:
                ActivityUtils.startActivityLeftOutRightIn(getActivity(), HistoryRedpacketActivity.class);
                break;
            default:

                break;
        }
    }

    /**
     * Sends the user to MainActivity with the extra tag "1" and finishes the host activity, so
     * this screen is not left on the back stack.
     */
    private void toProductFragment() {
        Intent intent_use = new Intent(getActivity(), MainActivity.class);
        intent_use.putExtra("tag", "1");
        startActivity(intent_use);
        // finish() runs before the transition override, so the animation covers both the new
        // activity opening and this one closing.
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
    }
}
