/*
 * Shows the signed-in user's trade records as a paged list that can be filtered by transaction
 * type. initViews builds the list with a tap-to-load-more footer and a popup of filter options,
 * and loadData sets the title bar and requests page 1 of the current type. onClick handles every
 * tap: the title tag toggles the popup, a filter option clears the list and restarts at page 1
 * with the new type, and the footer asks for the next page until mTotalPage is passed.
 * getMyTradeRecords posts the query, and its success callback appends the returned page to
 * mTradeDatas. The adapter shares that list, so it only grows until a filter resets it.
 */
package cn.jalvefen.dslc.modules.mine.money.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.BaseActivity;
import cn.jalvefen.dslc.common.constansts.Constants;
import cn.jalvefen.dslc.common.ui.TitleBar;
import cn.jalvefen.dslc.common.utils.LogUtils;
import cn.jalvefen.dslc.common.utils.OkHttpUtils;
import cn.jalvefen.dslc.common.utils.ShareUtils;
import cn.jalvefen.dslc.modules.mine.money.adapter.GetMyTradeRecordsAdapter;
import cn.jalvefen.dslc.modules.mine.money.entity.GetMyTradeRecordsBean;

import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class MyBillActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "MyBillActivity";
    private TitleBar titleBar;
    private ListView mLVGetMyTradeRecords;
    private GetMyTradeRecordsAdapter mGetMyTradeRecordsAdapter;
    /**
     * Backing list handed to the adapter in initViews. It is cleared and appended to in place
     * rather than replaced, so the adapter keeps seeing the same instance.
     */
    private List<GetMyTradeRecordsBean.TradeBean> mTradeDatas;
    private PopupWindow mPopupWindowSelector;
    private TextView mTvPutOn;
    private TextView mTvPutOff;
    private TextView mTvInvest;
    private TextView mTvReceived;
    private TextView mTvIncoming;
    private TextView mTvRedpacket;
    /**
     * Type code of the filter in force, sent as tranType. It starts as ALL, so the first load is
     * unfiltered, and it decides which branch a footer tap takes.
     */
    private String CurrentType = "";
    /**
     * Filter codes sent to the server as tranType. ALL is the empty string. Because these are
     * compile-time constants, they also serve as the case labels of the nested switch in onClick.
     */
    private static final String ALL = "";
    private static final String PUTON = "2";
    private static final String PUTOFF = "3";
    private static final String INVEST = "1";
    private static final String CASH = "5";
    private static final String RATEINCREASE = "8";
    /**
     * Tracks whether the popup is showing. It is set when the title tag opens the popup and
     * cleared by the dismiss listener, however the popup closes.
     */
    private boolean isSelectorOpen = false;
    /**
     * Page most recently requested, counting from 1. Each filter choice resets it to 1, and so
     * does a footer tap that finds no more pages.
     */
    private int mCurPage = 1;
    /**
     * Page count from the last successful response. It stays zero until the first reply arrives.
     */
    private int mTotalPage;
    private LinearLayout mLLBuyRecordsMore;
    private TextView mTvDesc;
    private ImageView mIvNoneData;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_my_bill);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        mLVGetMyTradeRecords = (ListView) findViewById(R.id.lv_getMyTradeRecords);
        mIvNoneData = (ImageView) findViewById(R.id.iv_none_data);


        // Content view of the filter popup. Each of its six option TextViews is found by id and
        // routed to onClick, where the view ids, not these field names, decide which filter is
        // applied.
        View view = View.inflate(this, R.layout.popwindow_selector_my_bill, null);
        mTvPutOn = (TextView) view.findViewById(R.id.tv_all);
        mTvPutOff = (TextView) view.findViewById(R.id.tv_puton);
        mTvInvest = (TextView) view.findViewById(R.id.tv_putoff);
        mTvReceived = (TextView) view.findViewById(R.id.tv_invest);
        mTvIncoming = (TextView) view.findViewById(R.id.tv_cash);
        mTvRedpacket = (TextView) view.findViewById(R.id.tv_rateincrease);

        // The footer is added before setAdapter, which older ListView versions require. Only its
        // inner layout gets the click listener, so only that area loads more.
        View loadmoreLayout = View.inflate(getApplication(), R.layout.view_loadmore, null);
        mLLBuyRecordsMore = (LinearLayout) loadmoreLayout.findViewById(R.id.ll_buy_records_more);
        mTvDesc = (TextView) loadmoreLayout.findViewById(R.id.tv_desc);
        mLVGetMyTradeRecords.addFooterView(loadmoreLayout);

        mTradeDatas = new ArrayList<>();
        mGetMyTradeRecordsAdapter = new GetMyTradeRecordsAdapter(this, mTradeDatas);
        mLVGetMyTradeRecords.setAdapter(mGetMyTradeRecordsAdapter);
        mLLBuyRecordsMore.setOnClickListener(this);

        // The final true makes the popup focusable, and the white background drawable lets a touch
        // outside dismiss it. Either way the listener below restores full window opacity and
        // clears isSelectorOpen.
        mPopupWindowSelector = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindowSelector.setFocusable(true);
        mPopupWindowSelector.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mPopupWindowSelector.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1);
                isSelectorOpen = false;
            }
        });

        mTvPutOn.setOnClickListener(this);
        mTvPutOff.setOnClickListener(this);
        mTvInvest.setOnClickListener(this);
        mTvReceived.setOnClickListener(this);
        mTvIncoming.setOnClickListener(this);
        mTvRedpacket.setOnClickListener(this);

    }

    @Override
    protected void loadData() {
        super.loadData();
        titleBar.setTitle("账单", "筛选", this);
        // Requests page 1 with the initial empty type, that is, all records.
        getMyTradeRecords(CurrentType, mCurPage);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_title_tag:
                // A second tap on the tag closes the popup. Dismissing it runs the listener, which
                // resets isSelectorOpen.
                if (!isSelectorOpen) {
                    mPopupWindowSelector.showAsDropDown(view);
                    // Dims the whole window to 0.7 opacity while the popup is open.
                    setBackgroundAlpha(0.7f);
                    isSelectorOpen = true;

                } else {
                    mPopupWindowSelector.dismiss();
                    setBackgroundAlpha(1);
                }
                break;
            // Each filter option runs the same steps. It closes the popup, empties the shared
            // list, requests page 1 of its type and remembers that type for later footer taps. It
            // also re-enables the footer with its "tap to see more" text, in case an earlier type
            // had used up its pages.
            case R.id.tv_rateincrease:
                mPopupWindowSelector.dismiss();
                setBackgroundAlpha(1);
                // The list is cleared before the request because the success callback only
                // appends. Without this, rows of the previous type would stay above the new ones.
                mTradeDatas.clear();
                mCurPage = 1;
                getMyTradeRecords(RATEINCREASE, 1);
                CurrentType = RATEINCREASE;
                mTvDesc.setText("点击查看更多");
                mTvDesc.setTextColor(Color.parseColor("#2493e7"));
                mLLBuyRecordsMore.setEnabled(true);
                break;
            case R.id.tv_all:
                mPopupWindowSelector.dismiss();
                setBackgroundAlpha(1);
                mTradeDatas.clear();
                mCurPage = 1;
                getMyTradeRecords(ALL, 1);
                CurrentType = ALL;
                mTvDesc.setText("点击查看更多");
                mTvDesc.setTextColor(Color.parseColor("#2493e7"));
                mLLBuyRecordsMore.setEnabled(true);
                break;
            case R.id.tv_puton:
                mPopupWindowSelector.dismiss();
                setBackgroundAlpha(1);
                mTradeDatas.clear();
                mCurPage = 1;
                getMyTradeRecords(PUTON, 1);
                CurrentType = PUTON;
                mTvDesc.setText("点击查看更多");
                mTvDesc.setTextColor(Color.parseColor("#2493e7"));
                mLLBuyRecordsMore.setEnabled(true);
                break;
            case R.id.tv_putoff:
                mPopupWindowSelector.dismiss();
                setBackgroundAlpha(1);
                mTradeDatas.clear();
                mCurPage = 1;
                getMyTradeRecords(PUTOFF, 1);
                CurrentType = PUTOFF;
                mTvDesc.setText("点击查看更多");
                mTvDesc.setTextColor(Color.parseColor("#2493e7"));
                mLLBuyRecordsMore.setEnabled(true);
                break;
            case R.id.tv_invest:
                mPopupWindowSelector.dismiss();
                setBackgroundAlpha(1);
                mTradeDatas.clear();
                mCurPage = 1;
                getMyTradeRecords(INVEST, 1);
                CurrentType = INVEST;
                mTvDesc.setText("点击查看更多");
                mTvDesc.setTextColor(Color.parseColor("#2493e7"));
                mLLBuyRecordsMore.setEnabled(true);
                break;
            case R.id.tv_cash:
                mPopupWindowSelector.dismiss();
                setBackgroundAlpha(1);
                mTradeDatas.clear();
                mCurPage = 1;
                getMyTradeRecords(CASH, 1);
                CurrentType = CASH;
                mTvDesc.setText("点击查看更多");
                mTvDesc.setTextColor(Color.parseColor("#2493e7"));
                mLLBuyRecordsMore.setEnabled(true);
                break;
            // Footer tap: pre-increments mCurPage and requests that page of CurrentType while it
            // is within mTotalPage. With mTotalPage 3 after page 1 loads, the next taps request
            // pages 2 and 3. The tap after that makes mCurPage 4, which exceeds 3, so the footer
            // shows "all loaded", is disabled, and mCurPage returns to 1.
            case R.id.ll_buy_records_more:
                // The branches differ only in the type they pass. A CurrentType that matches no
                // constant does nothing.
                switch (CurrentType) {
                    case ALL:
                        if (++mCurPage <= mTotalPage) {
                            getMyTradeRecords(ALL, mCurPage);
                        } else {
                            mTvDesc.setText("已加载全部");
                            mTvDesc.setTextColor(Color.parseColor("#8c909d"));
                            mLLBuyRecordsMore.setEnabled(false);
                            mCurPage = 1;
                        }
                        break;
                    case PUTON:
                        if (++mCurPage <= mTotalPage) {
                            getMyTradeRecords(PUTON, mCurPage);
                        } else {
                            mTvDesc.setText("已加载全部");
                            mTvDesc.setTextColor(Color.parseColor("#8c909d"));
                            mLLBuyRecordsMore.setEnabled(false);
                            mCurPage = 1;
                        }
                        break;
                    case PUTOFF:
                        if (++mCurPage <= mTotalPage) {
                            getMyTradeRecords(PUTOFF, mCurPage);
                        } else {
                            mTvDesc.setText("已加载全部");
                            mTvDesc.setTextColor(Color.parseColor("#8c909d"));
                            mLLBuyRecordsMore.setEnabled(false);
                            mCurPage = 1;
                        }
                        break;
                    case INVEST:
                        if (++mCurPage <= mTotalPage) {
                            getMyTradeRecords(INVEST, mCurPage);
                        } else {
                            mTvDesc.setText("已加载全部");
                            mTvDesc.setTextColor(Color.parseColor("#8c909d"));
                            mLLBuyRecordsMore.setEnabled(false);
                            mCurPage = 1;
                        }
                        break;
                    case CASH:
                        if (++mCurPage <= mTotalPage) {
                            getMyTradeRecords(CASH, mCurPage);
                        } else {
                            mTvDesc.setText("已加载全部");
                            mTvDesc.setTextColor(Color.parseColor("#8c909d"));
                            mLLBuyRecordsMore.setEnabled(false);
                            mCurPage = 1;
                        }
                        break;
                    case RATEINCREASE:
                        if (++mCurPage <= mTotalPage) {
                            getMyTradeRecords(RATEINCREASE, mCurPage);
                        } else {
                            mTvDesc.setText("已加载全部");
                            mTvDesc.setTextColor(Color.parseColor("#8c909d"));
                            mLLBuyRecordsMore.setEnabled(false);
                            mCurPage = 1;
                        }
                        break;
                }

                break;
        }
    }

    /**
     * The parameter shadows the field, so the page sent is whatever the caller passed, and the
     * field is not changed here. The request carries the filter type, the page as a decimal
     * string, a page size of 10 and the stored login token.
     */
    private void getMyTradeRecords(String tranType, int mCurPage) {
        OkHttpUtils.ResultCallback<String> callback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Log.e("账单记录", response);

                LogUtils.d(TAG + "--getMyTradeRecords", response);
                GetMyTradeRecordsBean getMyTradeRecordsBean = getGson().fromJson(response, GetMyTradeRecordsBean.class);

                // Only a result code of 200 updates state. Any other code, like the empty failure
                // callback, leaves the list, mTotalPage and the views as they were.
                if (200 == (getMyTradeRecordsBean.getResult())) {
                    // Overwritten on every success, so the footer's upper bound follows the latest
                    // response for the current type.
                    mTotalPage = getMyTradeRecordsBean.getTotalPage();
                    List<GetMyTradeRecordsBean.TradeBean> mGetTradeDatas = getMyTradeRecordsBean.getTrade();
                    mTradeDatas.addAll(mGetTradeDatas);
                    // Tests the accumulated list, not just this page. An empty later page
                    // therefore does not hide rows already shown, and the placeholder image
                    // appears only when nothing has loaded for the current type.
                    if (mTradeDatas.isEmpty()) {
                        mLVGetMyTradeRecords.setVisibility(View.GONE);
                        mIvNoneData.setVisibility(View.VISIBLE);
                    } else {
                        mLVGetMyTradeRecords.setVisibility(View.VISIBLE);
                        mIvNoneData.setVisibility(View.GONE);
                    }
                    // Position size() is just past the last row, where the footer sits, so after
                    // loading more the list jumps to the bottom.
                    mLVGetMyTradeRecords.setSelection(mTradeDatas.size());
                    // Tells the adapter that the shared list changed, so the new rows are drawn.
                    mGetMyTradeRecordsAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {

            }
        };

        List<OkHttpUtils.Param> paramsList = new ArrayList<OkHttpUtils.Param>();
        OkHttpUtils.Param tranTypeValue = new OkHttpUtils.Param("tranType", tranType);
        OkHttpUtils.Param curPageValue = new OkHttpUtils.Param("curPage", "" + mCurPage);
        OkHttpUtils.Param pageSizeValue = new OkHttpUtils.Param("pageSize", "10");
        OkHttpUtils.Param tokenValue = new OkHttpUtils.Param("token", ShareUtils.getString("token"));
        paramsList.add(tranTypeValue);
        paramsList.add(curPageValue);
        paramsList.add(tokenValue);
        paramsList.add(pageSizeValue);
        OkHttpUtils.post(Constants.getMyTradeRecords, callback, paramsList);
    }

    /**
     * 设置屏幕透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Sets the alpha of the activity's own window, so the whole screen behind the popup fades.
        // A value of 1 restores full opacity.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }
}
