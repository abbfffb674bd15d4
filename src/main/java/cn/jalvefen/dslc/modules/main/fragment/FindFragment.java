/*
 * Runs the Discover tab: a pull-to-refresh screen with an auto-rotating banner pager and a set of
 * tiles that open web pages or other screens. Banner data comes from an advertising request, made
 * on lazy load and again on each pull-to-refresh. A successful reply replaces the pager adapter
 * and restarts a five-second rotation loop driven by `mHandler`. Touching the pager pauses that
 * loop and releasing it resumes it, and `onDestroyView` clears it. The privilege tile first asks
 * the server, through `sysSwitch`, whether the feature is on, and only then routes by login state
 * and invite type.
 */
package cn.jalvefen.dslc.modules.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.BaseFragment;
import cn.jalvefen.dslc.common.base.activity.StaticHtmlActivity;
import cn.jalvefen.dslc.common.base.entity.BaseEntity;
import cn.jalvefen.dslc.common.base.entity.BaseModel;
import cn.jalvefen.dslc.common.constansts.Config;
import cn.jalvefen.dslc.common.constansts.Constants;
import cn.jalvefen.dslc.common.dialog.WaitingDialog;
import cn.jalvefen.dslc.common.ui.refreshview.PullToRefreshView;
import cn.jalvefen.dslc.common.utils.ActivityUtils;
import cn.jalvefen.dslc.common.utils.LogUtils;
import cn.jalvefen.dslc.common.utils.LoginUtils;
import cn.jalvefen.dslc.common.utils.OkHttpUtils;
import cn.jalvefen.dslc.common.utils.ShareUtils;
import cn.jalvefen.dslc.common.utils.ToastUtils;
import cn.jalvefen.dslc.modules.find.activity.FindActivityCenterActivity;
import cn.jalvefen.dslc.modules.find.activity.FindGameCenterActivity;
import cn.jalvefen.dslc.modules.find.activity.InvestScanActivity;
import cn.jalvefen.dslc.modules.find.adapter.GetGameBannerAdapter;
import cn.jalvefen.dslc.modules.login.entity.UserInfo;
import cn.jalvefen.dslc.modules.main.entity.GetAdvListBean;
import cn.jalvefen.dslc.modules.mine.myprivillegedprincipal.activity.MyPrivilegedPrincipalActivity;
import cn.jalvefen.dslc.modules.mine.myprivillegedprincipal.activity.TotalInvitePrizeActivity;

import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现页面
 */
public class FindFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener {
    private static final String TAG = "FindFragment";
    private PullToRefreshView pullToRefreshView;
    private LinearLayout mLlActivityCenter;//活动中心
    private ViewPager mFindViewpager;//活动banner图
    private CirclePageIndicator mCircleIndicator;//circleIndicator圆点
    private ImageView mIvDaSaoMiao;//大扫描
    private LinearLayout mLlHotPrize;//热门大奖
    private ImageView mIvDsChat;//Ds chat
    private LinearLayout mLlDaZhuanPan;//大转盘
    private LinearLayout mLlMyPrivileged;//我的特权本金
    private ImageView mIvRankList;//排行榜
    /**
     * Shown only by `sysSwitch`, when the server answers a switch query with result 201.
     */
    private WaitingDialog waitingDialog;
    /**
     * Stays null until the first banner reply with result 200, so the touch handler checks it
     * before restarting rotation; the rotation handler is only started after it is set.
     */
    private List<GetAdvListBean.AdvertiseBean> mFindBannerPhotos;
    /**
     * Advances the banner one page and re-posts itself, so one pending message keeps the rotation
     * going until something removes it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //开始轮播
            int currentItem = mFindViewpager.getCurrentItem();//获取当前图片的位置
            // Wraps to the first page after the last; with 3 banners, item 2 goes to 0 and item 1
            // goes to 2; with an empty list, size() - 1 is -1, so it resets to 0.
            if (currentItem < mFindBannerPhotos.size() - 1) {//判断的条件应该是数据的长度
                currentItem++;
            } else {
                currentItem = 0;
            }
            //切换到下一个页面
            mFindViewpager.setCurrentItem(currentItem);
            //循环调用 Hander
            mHandler.sendEmptyMessageDelayed(0, 5000);//间隔5秒
        }
    };

    /**
     * Binds every view this fragment uses, then creates the waiting dialog and registers the
     * listeners; the handler and the callbacks assume these fields are set.
     */
    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 创建view对象
        View view = inflater.inflate(R.layout.fragment_find, null);
        pullToRefreshView = (PullToRefreshView) view.findViewById(R.id.pull_to_refresh);
        mLlActivityCenter = (LinearLayout) view.findViewById(R.id.ll_activitycenter);
        mFindViewpager = (ViewPager) view.findViewById(R.id.find_viewpager);
        mCircleIndicator = (CirclePageIndicator) view.findViewById(R.id.circle_indicator);
        mIvDaSaoMiao = (ImageView) view.findViewById(R.id.iv_dasaomiao);
        mLlHotPrize = (LinearLayout) view.findViewById(R.id.ll_hotprize);
        mIvDsChat = (ImageView) view.findViewById(R.id.iv_dschat);
        mLlDaZhuanPan = (LinearLayout) view.findViewById(R.id.ll_dazhuanpan);
        mLlMyPrivileged = (LinearLayout) view.findViewById(R.id.ll_myprivileged_principal);
        mIvRankList = (ImageView) view.findViewById(R.id.iv_paihangbang);
        waitingDialog = new WaitingDialog(mActivity);

        // A pull re-runs the same banner request as the first load, and both outcomes of that
        // request end the refresh animation.
        pullToRefreshView.setOnRefreshListener(new PullToRefreshView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getFindBannerFromNet();
            }
        });
        // 设置监听器
        setListener();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        //填充 页面开始标识
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onDestroyView() {
        // Drops any pending rotation message before the views go away, since `handleMessage` reads
        // `mFindViewpager` and would otherwise keep re-posting itself.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        //填充 页面结束标识
        MobclickAgent.onPause(getActivity());
    }

    /**
     * 设置监听器
     */
    private void setListener() {
        mLlDaZhuanPan.setOnClickListener(this);
        mLlActivityCenter.setOnClickListener(this);
        mFindViewpager.setOnTouchListener(this);
        mIvDaSaoMiao.setOnClickListener(this);
        mIvDsChat.setOnClickListener(this);
        mLlHotPrize.setOnClickListener(this);
        mLlMyPrivileged.setOnClickListener(this);
        mIvRankList.setOnClickListener(this);
    }

    /**
     * 按钮点击操作
     * @param v
     */
    @Override
    public void onClick(View v) {
        // The intent and `webModel` are shared by the cases that only need a URL and a title, hot
        // prize and rank list; the other cases start their own screen and leave `webModel` null.
        Intent intent = new Intent(mActivity, StaticHtmlActivity.class);
        BaseModel webModel = null;
        switch (v.getId()) {
            // 活动中心
            case R.id.ll_activitycenter:
                MobclickAgent.onEvent(getActivity(), "ll_activitycenter");
                ActivityUtils.startActivityLeftOutRightIn(getActivity(), FindActivityCenterActivity.class);
                break;
            //签到
            case R.id.ll_dazhuanpan:
                MobclickAgent.onEvent(mActivity, "rl_sign_records");
                UserInfo userInfo = new UserInfo();
                // Signing in needs the user's token in the page URL, so users who are not logged
                // in are sent to login instead.
                if (userInfo.isLogin()) {
                    Intent intent1 = new Intent(mActivity, StaticHtmlActivity.class);
                    intent1.putExtra("title", ("签到"));
                    intent1.putExtra("url", Config.HTML_5_URL_ONLINE + "activity/signIn.html?token=" + userInfo.getToken());
                    startActivity(intent1);
                    mActivity.overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);

                } else {
                    LoginUtils.toLogin(mActivity);
                }
                break;
            //热门大奖
            case R.id.ll_hotprize:
                MobclickAgent.onEvent(getActivity(), "ll_hotprize");
                BaseModel entityModel2 = new BaseModel();
                // Takes the token from stored preferences rather than from `UserInfo`, and does
                // not check login first.
                entityModel2.url = Config.HTML_5_URL_ONLINE + "prize/index.html?token=" + ShareUtils.getString("token");
                entityModel2.title = "爆击抽奖";
                webModel = entityModel2;
                break;
            //我的特权本金
            case R.id.ll_myprivileged_principal:
                MobclickAgent.onEvent(getActivity(), "ll_myprivileged_principal");
                // Opening is deferred to the server switch reply; nothing opens if the request
                // fails.
                sysSwitch("privilege");
                break;
            //排行榜
            case R.id.iv_paihangbang:
                MobclickAgent.onEvent(getActivity(), "iv_paihangbang");
                BaseModel entityModel4 = new BaseModel();
                entityModel4.url = Config.HTML_5_URL_ONLINE + "activity/rankList.html";
                entityModel4.title = "排行榜";
                webModel = entityModel4;
                break;
            // Both scan tiles open the same activity and differ only in the "type" extra, "3" here
            // and "2" below.
            case R.id.iv_dschat:
                MobclickAgent.onEvent(getActivity(), "iv_dschat");
                Intent iten2 = new Intent(getActivity(), InvestScanActivity.class);
                iten2.putExtra("type", "3");
                startActivity(iten2);
                mActivity.overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                break;
            case R.id.iv_dasaomiao:
                MobclickAgent.onEvent(getActivity(), "iv_dasaomiao");
                Intent iten6 = new Intent(getActivity(), InvestScanActivity.class);
                iten6.putExtra("type", "2");
                startActivity(iten6);
                mActivity.overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                break;
        }
        // Only the hot prize and rank list cases reach this point with a model, and they share one
        // launch path and transition.
        if (webModel != null) {
            intent.putExtra("url", webModel.url);
            intent.putExtra("title", webModel.title);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
        }
    }

    /**
     * Banner loading runs only when this lazy-load hook fires, not in `initView`.
     */
    @Override
    protected void OnLazyLoadData() {
        super.OnLazyLoadData();
        //获取banner
        getFindBannerFromNet();
    }

    /**
     * 获取发现页的广告列表 getAdvList
     */
    private void getFindBannerFromNet() {
        // Parses the reply as an advertising list; on result 200 it swaps in a new adapter,
        // re-links the dot indicator and restarts rotation. Any other result leaves the old
        // banners in place.
        OkHttpUtils.ResultCallback<String> loadgamePhotosCallback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                LogUtils.d(TAG + "--getAdvList", response);
                GetAdvListBean getAdvListBean = getGson().fromJson(response, GetAdvListBean.class);
                if (200 == getAdvListBean.getResult()) {
                    mFindBannerPhotos = getAdvListBean.getAdvertise();
                    //设置数据适配器
                    mFindViewpager.setAdapter(new GetGameBannerAdapter(getActivity(), mFindBannerPhotos));
                    //设置viewpager和circleIndicator圆点的链接
                    mCircleIndicator.setViewPager(mFindViewpager);
                    //发送消息
                    mHandler.removeCallbacksAndMessages(null);
                    // Clearing before posting keeps repeated refreshes from queuing several loops,
                    // which would make the banner advance more than once per five seconds.
                    mHandler.sendEmptyMessageDelayed(0, 5000);
                }
                // Ends the refresh on every successful reply, including a non-200 result, and the
                // failure path does the same, so the spinner never stays up.
                pullToRefreshView.refreshComplete();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                pullToRefreshView.refreshComplete();
            }
        };
        // The request always sends the same two fixed values for ad type and position.
        List<OkHttpUtils.Param> paramsList = new ArrayList<>();
        OkHttpUtils.Param adType = new OkHttpUtils.Param("adType", "2");
        OkHttpUtils.Param adPosition = new OkHttpUtils.Param("adPosition", "12");
        paramsList.add(adType);
        paramsList.add(adPosition);
        OkHttpUtils.post(Constants.getAdvList, loadgamePhotosCallback, paramsList);
    }

    /**
     * 轮播图的触摸事件
     *
     * @param v
     * @param event
     * @return
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Holds rotation while a finger is on the banner, so the auto-advance does not fight a
        // manual swipe.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //手指按下
                //让循环停止
                mHandler.removeCallbacksAndMessages(null);
                break;
            // The loop restarts on ACTION_UP, ACTION_CANCEL or ACTION_POINTER_UP.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_UP:
                //重新开始轮播
                mHandler.removeCallbacksAndMessages(null);
                // Restarts only once banner data exists; before the first successful load there is
                // nothing to rotate.
                if (mFindBannerPhotos != null) {
                    mHandler.sendEmptyMessageDelayed(0, 5000);
                }
                break;
        }

        // Returning false leaves the event unconsumed, so the ViewPager still performs its own
        // swipe handling.
        return false;
    }

    /**
     * Posts `mKeyValue` as "key" to the switch endpoint and acts on the reply: result 201 shows
     * the waiting dialog, 200 opens the screen for that key, and any other result toasts the
     * server message. Keys other than the three cases do nothing on 200.
     */
    public void sysSwitch(String mKeyValue) {
        OkHttpUtils.ResultCallback<String> loadgamePhotosCallback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                LogUtils.d(TAG + "--getFindBannerFromNet", response);
                // A reply containing this server error-page text is not JSON, so it is turned into
                // a toast before Gson would try to parse it.
                if (response.contains("Apache Tomcat")) {
                    ToastUtils.showShortToast(getActivity(), "服务器异常,请退出重试!");
                } else {
                    BaseEntity baseEntity = getGson().fromJson(response, BaseEntity.class);
                    if (201 == baseEntity.getResult()) {
                        waitingDialog.show();
                    } else if (200 == baseEntity.getResult()) {
                        switch (mKeyValue){
                            case "bigWheel":
                                Intent intent = new Intent(mActivity, StaticHtmlActivity.class);
                                intent.putExtra("title", ("大转盘"));
                                intent.putExtra("url", Config.HTML_5_URL_ONLINE + "activity/enterRotate.html?token=" + ShareUtils.getString("token"));
                                startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                                break;
                            case "game":
                                ActivityUtils.startActivityLeftOutRightIn(getActivity(), FindGameCenterActivity.class);
                                break;
                            case "privilege":
                                UserInfo userInfo = new UserInfo();
                                if (userInfo.isLogin()) {
                                    // An invite type of 0 opens the privileged principal screen
                                    // and 1 opens the invite prize total; any other value opens
                                    // nothing.
                                    int userInviteType = ShareUtils.getInteger("inviteType");
                                    if (userInviteType == 0) {
                                        ActivityUtils.startActivityLeftOutRightIn(getActivity(), MyPrivilegedPrincipalActivity.class);
                                    } else if (1 == userInviteType) {
                                        ActivityUtils.startActivityLeftOutRightIn(getActivity(), TotalInvitePrizeActivity.class);
                                    }
                                } else {
                                    LoginUtils.toLogin(mActivity);
                                }
                                break;
                        }

                    } else {
                        ToastUtils.showShortToast(getActivity(), baseEntity.getResultMsg());
                    }
                }

            }

            // A failed request gives no feedback and opens nothing.
            @Override
            public void onFailure(Request request, Exception e) {

            }
        };
        List<OkHttpUtils.Param> paramsList = new ArrayList<>();
        OkHttpUtils.Param keyValue = new OkHttpUtils.Param("key", mKeyValue);
        paramsList.add(keyValue);
        OkHttpUtils.post(Constants.sysSwitch, loadgamePhotosCallback, paramsList);
    }

}
