/*
 * Shows the user's trade records as a paged, pull-to-refresh list that can be filtered by trade
 * type and by month. initView requests page one with no filter. A tap in the filter popup stores a
 * type code in the type field and opens a month picker, whose Complete button requests page one
 * again, bounded by the first and last day of the picked month. Page-one responses replace
 * tradeDatas and the adapter and set totalPage. Load-more raises curPage, checks it against
 * totalPage and merges the next page's groups into tradeDatas by key. The click handlers, the
 * refresh listener and the HTTP callbacks share curPage, totalPage, type, beginDate and endDate,
 * and every request sends the token kept in shared preferences.
 */
package cn.jalvefen.dslc.activity.WD;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.adapter.WD.WDJYJLAdapter;
import cn.jalvefen.dslc.base.BaseActivity;
import cn.jalvefen.dslc.config.Config;
import cn.jalvefen.dslc.domain.WD.MyTradeRecords;
import cn.jalvefen.dslc.utils.DateUtils;
import cn.jalvefen.dslc.common.utils.MyHttpUtils;
import cn.jalvefen.dslc.utils.SharedPreferencesUtils;
import cn.jalvefen.dslc.common.utils.StringUtils;
import cn.jalvefen.dslc.view.RefreshListView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class WDJYJLActivity extends BaseActivity implements DatePicker.OnDateChangedListener {
    /**
     * Set to 1 by each first-page request, raised by loadMore before the bound check, and lowered
     * again when a load-more request fails or returns a non-200 result.
     */
    private int curPage;//当前页码
    /**
     * Only first-page responses set this, so load-more is bounded by the page count of the last
     * filter that was applied.
     */
    private int totalPage;//总页码
    //筛选popupwindow
    private PopupWindow mPop_choose;
    //筛选时间选择器popupwindow
    private PopupWindow mPop_time;
    //Popupwindow展示装载器
    private LayoutInflater mInflater;
    /**
     * Lives in the date popup, where one of its inner columns is hidden so that only a year and a
     * month are picked.
     */
    private DatePicker datePicker;
    private Button mBtComplet;
    private Button mBtCancel;
    /**
     * Trade type chosen in the filter popup. It stays null until a filter item is
     * tapped, so a pull-to-refresh before that sends a null tranType.
     */
    private String type;
    /**
     * Seeded from the current date in initPopDate and then updated by onDateChanged; month stays
     * 0-based, as Calendar.MONTH and DatePicker give it, and is passed to DateUtils unchanged.
     */
    private int year;
    private int month;

    /**
     * These codes go out as the tranType body parameter, and the Complete branch of processClick
     * switches on them.
     */
    private final static String TIME = "";// 全部
    private final static String BUY = "1";// 买入（购买）
    private final static String RECHRGE = "2";// 充值
    private final static String WITHDRAW = "3";// 提现
    private final static String BIG_RECHARGE = "4";// 大额充值
    private final static String DUIFU = "5";// 兑付

    /**
     * Set true when the filter popup is shown and set back to false only in its dismiss listener,
     * so every way of closing the popup resets it.
     */
    private boolean chooseIsOpen = false;
    private TextView dialogAll;
    private TextView dialogTime;
    private TextView dialogMairu;
    private TextView dialogDuifu;
    private TextView dialogDecz;
    private TextView dialogTixian;
    private TextView dialogChongzhi;
    private TextView tv_title;
    private TextView tv_title_tag;
    private ImageButton btn;
    private RefreshListView listView;
    private LinearLayout ll_nojyjl;
    /**
     * Overwritten by every response, whether it was a first page or a load-more page.
     */
    public MyTradeRecords myTradeRecords;
    /**
     * Grouped records from the first element of Trade; the adapter is built over this map, and
     * load-more appends into its lists or adds new keys.
     */
    private HashMap<String, ArrayList<MyTradeRecords.TradeEntity>> tradeDatas;
    private WDJYJLAdapter mAdapter;

    @Override
    public void initView() {
        // initListener attaches listeners to views that are created here and in the two popup
        // initialisers, so those views must exist before it runs.
        setContentView(R.layout.activity_wdjyjl);
        tv_title = ((TextView) findViewById(R.id.tv_title));
        tv_title_tag = ((TextView) findViewById(R.id.tv_title_tag));
        btn = (ImageButton) findViewById(R.id.ibt_back);
        mInflater = LayoutInflater.from(this);
        listView = (RefreshListView) findViewById(R.id.list_jyjl);
        ll_nojyjl = (LinearLayout) findViewById(R.id.ll_nojyjl);
        // 初始化筛选POP
        initpopChoose();
        // 初始化时间POP
        initPopDate();
        // The first load sends no dates and does not set the type field.
        getMyTradeRecords(TIME, "", "");
    }

    /**
     * Holds the list of the last map entry on page one. Load-more merges later pages into
     * tradeDatas by group key, so a non-empty first page must arrive before getMoreMyTradeRecords runs.
     */
    private ArrayList<MyTradeRecords.TradeEntity> previous;
    // Date range of the last first-page request, reused by load-more.
    private String beginDate = "";
    private String endDate = "";

    /**
     * 获取最初数据
     *
     * @param tranType      交易类型
     * @param tranBeginDate 过滤的起始时间
     * @param tranEndDate   过滤的结束时间
     */
    private void getMyTradeRecords(String tranType, String tranBeginDate, String tranEndDate) {
        // The reset makes the next load-more ask for page 2 under the new filter.
        curPage = 1;
        // The range is saved before the request is sent, so load-more reuses it even if this
        // request fails.
        beginDate = tranBeginDate;
        endDate = tranEndDate;
        String token = SharedPreferencesUtils.getString("token", "", getApplication());
        RequestParams params = new RequestParams();
        params.addBodyParameter("curPage", "1");
        params.addBodyParameter("tranType", tranType);
        params.addBodyParameter("tranBeginDate", tranBeginDate);
        params.addBodyParameter("tranEndDate", tranEndDate);
        params.addBodyParameter("token", token);
        MyHttpUtils.getUtils().send(HttpRequest.HttpMethod.POST, Config.HTTP_URL + "user/trade/getMyTradeRecords",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The response is passed through StringUtils.processJSON before Gson
                        // parses it into MyTradeRecords.
                        String temp = StringUtils.processJSON(responseInfo.result);
                        Gson gson = new Gson();
                        myTradeRecords = gson.fromJson(temp, MyTradeRecords.class);
                        // Only a result of 200 touches the list; any other result leaves the
                        // screen as it was.
                        if (myTradeRecords.result == 200) {
                            totalPage = myTradeRecords.totalPage;
                            listView.onRefreshSuccess(true);

                            System.out.println("交易记录-------------" + temp);
                            // An empty first map means nothing matched, so the no-records layout
                            // replaces the list.
                            if (!myTradeRecords.Trade.get(0).isEmpty()) {
                                listView.setVisibility(View.VISIBLE);
                                ll_nojyjl.setVisibility(View.GONE);
                                tradeDatas = myTradeRecords.Trade.get(0);
                                // The loop leaves previous pointing at whichever entry the HashMap
                                // iterates last, because HashMap order is unspecified. Later pages
                                // are merged into tradeDatas by key.
                                Iterator iter = tradeDatas.entrySet().iterator();
                                while (iter.hasNext()) {
                                    Map.Entry entry = (Map.Entry) iter.next();
                                    previous = (ArrayList<MyTradeRecords.TradeEntity>) entry.getValue();
                                }
                                // The adapter is rebuilt over tradeDatas, the map that load-more
                                // later merges into.
                                mAdapter = new WDJYJLAdapter(getApplication(), tradeDatas);
                                mAdapter.notifyDataSetChanged();
                                listView.setAdapter(mAdapter);
                                listView.onRefreshSuccess(true);
                            } else {
                                ll_nojyjl.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // curPage is left at 1 here; only the load-more path rolls it back.
                        Toast.makeText(getApplication(), s, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Fetches page curPage with the same filter. It rolls curPage back when the request fails, so
     * the page can be requested again.
     */
    private void getMoreMyTradeRecords(String tranType, String tranBeginDate,
                                       String tranEndDate) {
        String token = SharedPreferencesUtils.getString("token", "", getApplication());
        RequestParams params = new RequestParams();
        // The page number was already raised by loadMore before this call.
        params.addBodyParameter("curPage", curPage+"");
        params.addBodyParameter("tranType", tranType);
        params.addBodyParameter("tranBeginDate", tranBeginDate);
        params.addBodyParameter("tranEndDate", tranEndDate);
        params.addBodyParameter("token", token);
        MyHttpUtils.getUtils().send(HttpRequest.HttpMethod.POST, Config.HTTP_URL + "user/trade/getMyTradeRecords",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String temp = StringUtils.processJSON(responseInfo.result);
                        Gson gson = new Gson();
                        myTradeRecords = gson.fromJson(temp, MyTradeRecords.class);
                        // Any result other than 200 gives the page number back, so the next
                        // load-more asks for the same page again.
                        if (myTradeRecords.result == 200) {
                            System.out.println("交易记录-------------" + temp);
                            if (!myTradeRecords.Trade.get(0).isEmpty()) {
                                // Each group of the new page is merged into the group with the
                                // same key in tradeDatas, or added as a new group.
                                HashMap<String, ArrayList<MyTradeRecords.TradeEntity>> term = myTradeRecords.Trade.get(0);
                                Iterator<Map.Entry<String, ArrayList<MyTradeRecords.TradeEntity>>> iter = term.entrySet().iterator();
                                while (iter.hasNext()) {
                                    Map.Entry<String, ArrayList<MyTradeRecords.TradeEntity>> entry = iter.next();
                                    ArrayList<MyTradeRecords.TradeEntity> value = entry.getValue();
                                    // Example: tradeDatas holds key A with 10 records and the new
                                    // page brings A with 5 and B with 3; afterwards A has 15
                                    // records and B is added with its 3.
                                    ArrayList<MyTradeRecords.TradeEntity> group = tradeDatas.get(entry.getKey());
                                    if (group != null) {
                                        group.addAll(value);
                                    } else {
                                        tradeDatas.put(entry.getKey(), value);
                                    }
                                }
                                // The new adapter wraps the same tradeDatas map and is set on the
                                // list, keeping the scroll position.
                                int position = listView.getFirstVisiblePosition();
                                mAdapter = new WDJYJLAdapter(getApplication(), tradeDatas);
                                mAdapter.notifyDataSetChanged();
                                listView.setAdapter(mAdapter);
                                listView.setSelection(position);
                                listView.onRefreshSuccess(true);
                            } else {
                                ll_nojyjl.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.GONE);
                            }
                        } else {
                            curPage--;
                            listView.onRefreshSuccess(true);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // The rollback keeps curPage pointing at the last page that loaded.
                        curPage--;
                        listView.onRefreshSuccess(true);
                        Toast.makeText(getApplication(), s, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void initListener() {
        // The activity is the click listener for the back button, the title tag, every filter item
        // and both date popup buttons; processClick handles all of them.
        btn.setOnClickListener(this);
        tv_title_tag.setOnClickListener(this);
        dialogAll.setOnClickListener(this);
        dialogTime.setOnClickListener(this);
        dialogMairu.setOnClickListener(this);
        dialogDuifu.setOnClickListener(this);
        dialogTixian.setOnClickListener(this);
        dialogChongzhi.setOnClickListener(this);
        dialogDecz.setOnClickListener(this);
        mBtComplet.setOnClickListener(this);
        mBtCancel.setOnClickListener(this);

        listView
                .setOnRefreshListener(new RefreshListView.OnRefreshListener() {
                    // 下拉刷新
                    public void onRefresh() {
                        // A pull-down keeps the chosen type but sends no dates. Through
                        // getMyTradeRecords this also clears beginDate and endDate, so any month
                        // filter is dropped.
                        getMyTradeRecords(type, "", "");
                    }

                    // 加载更多
                    public void loadMore() {
                        // The counter is raised before the check. Example: with totalPage 2 and
                        // page 2 loaded, curPage becomes 3, which is greater than 2, so only the
                        // "no more data" toast is shown.
                        curPage++;
                        if (curPage <= totalPage) {
                            // Load-more sends the dates of the last first-page request, so paging
                            // keeps a month filter.
                            getMoreMyTradeRecords(type, beginDate, endDate);
                        } else {
                            listView.onRefreshSuccess(false);
                            Toast.makeText(WDJYJLActivity.this, "没有更多数据了...", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public void initData() {
        tv_title.setText("交易记录");
        tv_title_tag.setText("筛选");
        // The filter label is stretched to the full height of its parent in the title bar.
        ViewGroup.LayoutParams lp = (ViewGroup.LayoutParams) tv_title_tag.getLayoutParams();
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        tv_title_tag.setLayoutParams(lp);
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finish();
                overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
                break;
            // 筛选选择器
            case R.id.tv_title_tag:
                // A tap while the popup is open only dismisses it; the dismiss listener restores
                // the label, the alpha and chooseIsOpen.
                if (!chooseIsOpen) {
                    mPop_choose.showAsDropDown(v);// 展示筛选PopwiIndow
                    // 设置背景颜色变暗
                    backgroundAlpha(0.7f);
                    tv_title_tag.setText("收起");
                    chooseIsOpen = true;
                } else {
                    mPop_choose.dismiss();// 收起筛选PopwiIndow
                    backgroundAlpha(1f);
                }
                break;
            // 全部交易记录
            case R.id.dialog_all:
                // Choosing "all" resets the type and requests page one at once, with no month
                // picker and no dates.
                mPop_choose.dismiss();
                backgroundAlpha(1.0f);
                // 请求全部数据
                type = TIME;
                getMyTradeRecords(TIME, "", "");
                break;
            // This item and each type item below only store a type code and open the month picker;
            // no request is sent until Complete is pressed.
            case R.id.dialog_time:
                mPop_choose.dismiss();
                mPop_time.showAtLocation(tv_title_tag, Gravity.BOTTOM, 0, 0);
                backgroundAlpha(0.7f);
                // 指定全部该参数type
                type = TIME;
                break;
            case R.id.dialog_mairu:
                mPop_choose.dismiss();
                mPop_time.showAtLocation(tv_title_tag, Gravity.BOTTOM, 0, 0);
                backgroundAlpha(0.7f);
                // 指定该参数type
                type = BUY;
                break;
            case R.id.dialog_duifu:
                mPop_choose.dismiss();
                mPop_time.showAtLocation(tv_title_tag, Gravity.BOTTOM, 0, 0);
                backgroundAlpha(0.7f);
                // 指定该参数type
                type = DUIFU;
                break;
            case R.id.dialog_tixian:
                mPop_choose.dismiss();
                mPop_time.showAtLocation(tv_title_tag, Gravity.BOTTOM, 0, 0);
                backgroundAlpha(0.7f);
                // 指定该参数type
                type = WITHDRAW;
                break;
            case R.id.dialog_chongzhi:
                mPop_choose.dismiss();
                mPop_time.showAtLocation(tv_title_tag, Gravity.BOTTOM, 0, 0);
                backgroundAlpha(0.7f);
                // 指定该参数type
                type = RECHRGE;
                break;
            case R.id.dialog_decz:
                mPop_choose.dismiss();
                mPop_time.showAtLocation(tv_title_tag, Gravity.BOTTOM, 0, 0);
                backgroundAlpha(0.7f);
                // 指定该参数type
                type = BIG_RECHARGE;
                break;
            case R.id.btn_jyjl_complete:
                // The first and last day of the month come from the year and month last reported
                // by onDateChanged, or from the initial date if the picker was never moved.
                System.out.println("起始时间" + DateUtils.getFisrtDayOfMonth(year, month) + "结束时间" + DateUtils.getLastDayOfMonth(year, month));
                mPop_time.dismiss();
                backgroundAlpha(1.0f);

                // Each branch passes the type constant it matched, so the request uses the stored
                // type together with the picked month's bounds. Example: with March picked, month
                // is 2 and DateUtils receives (year, 2).
                switch (type) {
                    case TIME:
                        getMyTradeRecords(TIME, DateUtils.getFisrtDayOfMonth(year, month), DateUtils.getLastDayOfMonth(year, month));
                        break;
                    case BUY:
                        getMyTradeRecords(BUY, DateUtils.getFisrtDayOfMonth(year, month), DateUtils.getLastDayOfMonth(year, month));
                        break;
                    case RECHRGE:
                        getMyTradeRecords(RECHRGE, DateUtils.getFisrtDayOfMonth(year, month), DateUtils.getLastDayOfMonth(year, month));
                        break;
                    case WITHDRAW:
                        getMyTradeRecords(WITHDRAW, DateUtils.getFisrtDayOfMonth(year, month), DateUtils.getLastDayOfMonth(year, month));
                        break;
                    case BIG_RECHARGE:
                        getMyTradeRecords(BIG_RECHARGE, DateUtils.getFisrtDayOfMonth(year, month), DateUtils.getLastDayOfMonth(year, month));
                        break;
                    case DUIFU:
                        getMyTradeRecords(DUIFU, DateUtils.getFisrtDayOfMonth(year, month), DateUtils.getLastDayOfMonth(year, month));
                        break;
                }
                System.out.println("---------点击完成----------");
                break;
            // Cancel closes the picker without sending a request, but the type stored by the
            // earlier item tap stays, so the next pull-down filters by it.
            case R.id.btn_jyjl_cancel:
                mPop_time.dismiss();
                backgroundAlpha(1.0f);
        }
    }

    /**
     * 初始化总的Pop
     */
    private void initpopChoose() {
        // The filter popup's layout is inflated without a parent and handed to the PopupWindow
        // below.
        View view = mInflater.inflate(R.layout.popwindow_sort_jyjl, null);
        dialogAll = (TextView) view.findViewById(R.id.dialog_all);
        dialogTime = (TextView) view.findViewById(R.id.dialog_time);
        dialogMairu = (TextView) view.findViewById(R.id.dialog_mairu);
        dialogDuifu = (TextView) view.findViewById(R.id.dialog_duifu);
        dialogDecz = (TextView) view.findViewById(R.id.dialog_decz);
        dialogTixian = (TextView) view.findViewById(R.id.dialog_tixian);
        dialogChongzhi = (TextView) view.findViewById(R.id.dialog_chongzhi);

        // The last constructor argument makes the popup focusable. Together with the background
        // drawable, a tap outside the popup or the Back key dismisses it, which triggers the
        // listener below.
        mPop_choose = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPop_choose.setFocusable(true);
        mPop_choose.setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        // 设置popupwindow关闭时的监听事件
        mPop_choose.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // The listener runs on every dismissal, including the dismiss calls in processClick,
            // so label, alpha and chooseIsOpen always return to the closed state.
            public void onDismiss() {
                tv_title_tag.setText("筛选");
                // 再将背景调亮
                backgroundAlpha(1f);
                chooseIsOpen = false;
            }
        });

    }

    /**
     * Builds the month picker popup and its Complete and Cancel buttons, and seeds year and month
     * so that pressing Complete without moving the picker uses the current month.
     */
    private void initPopDate() {
        View view = mInflater.inflate(R.layout.pop_jyjl_date, null);
        datePicker = (DatePicker) view.findViewById(R.id.jyjl_date);
        mBtComplet = (Button) view.findViewById(R.id.btn_jyjl_complete);
        mBtCancel = (Button) view.findViewById(R.id.btn_jyjl_cancel);

        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        // 初始化日历显示，并设置日历转变监听器
        datePicker.init(year, month, day, this);

        if (datePicker != null) {
            // 去除dayPicker
            ViewGroup viewGroup1 = (ViewGroup) datePicker.getChildAt(0);
            ViewGroup viewGroup2 = (ViewGroup) viewGroup1.getChildAt(0);
            viewGroup2.getChildAt(2).setVisibility(View.GONE);
        }

        // Built like the filter popup, with a white background and focus, but it is shown at the
        // bottom of the screen from processClick.
        mPop_time = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPop_time.setFocusable(true);
        mPop_time.setBackgroundDrawable(new ColorDrawable(Color.WHITE));

    }

    /*
       * 在popwindow打开的情况下，设置背景变灰，实现背景昏暗扫过感
       * @param bgAlpha
       */
    public void backgroundAlpha(float bgAlpha) {
        // Changing the window's alpha dims the whole activity window behind an open popup; 1.0
        // restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // The day is ignored because only the month bounds are used.
        this.year = year;
        this.month = monthOfYear;
    }
}
