/*
 * Builds a featured-content screen: a banner pager that advances every five seconds, a notice
 * marquee, a product pager with previous and next arrows, a gold egg entry, and links to events
 * and invitations. initView finds the views and attaches listeners, then loadData creates the
 * product list and its adapter and sends the network requests. Pull-to-refresh repeats the notice,
 * banner and product requests. Each request posts form parameters through OkHttpUtils, and its
 * callback parses the JSON with Gson and updates views and the shared lists mAdvertiseDatas and
 * mDatas in place. mHandler and isRunning together drive the banner rotation.
 */
package cn.jalvefen.dslc.modules.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.BaseFragment;
import cn.jalvefen.dslc.common.base.activity.SmashWebViewActivity;
import cn.jalvefen.dslc.common.base.activity.WebViewActivity;
import cn.jalvefen.dslc.common.base.entity.BaseEntity;
import cn.jalvefen.dslc.common.base.entity.BaseModel;
import cn.jalvefen.dslc.common.constansts.Config;
import cn.jalvefen.dslc.common.constansts.Constants;
import cn.jalvefen.dslc.common.ui.MarqueeView;
import cn.jalvefen.dslc.common.ui.refreshview.PullToRefreshView;
import cn.jalvefen.dslc.common.utils.ActivityUtils;
import cn.jalvefen.dslc.common.utils.DateFormatUtils;
import cn.jalvefen.dslc.common.utils.LogUtils;
import cn.jalvefen.dslc.common.utils.LoginUtils;
import cn.jalvefen.dslc.common.utils.OkHttpUtils;
import cn.jalvefen.dslc.common.utils.ShareUtils;
import cn.jalvefen.dslc.common.widget.CustomViewPager;
import cn.jalvefen.dslc.modules.invitation.activity.MyInvitationActivity;
import cn.jalvefen.dslc.modules.login.entity.UserInfo;
import cn.jalvefen.dslc.modules.main.adapter.GetChosenPhotosAdapter;
import cn.jalvefen.dslc.modules.main.adapter.GetPickProductAdapter;
import cn.jalvefen.dslc.modules.main.dialog.SignDialog;
import cn.jalvefen.dslc.modules.main.entity.GetAdvListBean;
import cn.jalvefen.dslc.modules.main.entity.GetPickProductBean;
import cn.jalvefen.dslc.modules.main.entity.ProductBean;
import cn.jalvefen.dslc.modules.main.entity.UserSignBean;
import cn.jalvefen.dslc.modules.main.ui.SmashGoldEggView;
import cn.jalvefen.dslc.modules.message.activity.MessageDetailActivity;
import cn.jalvefen.dslc.modules.message.entity.NoticeInfoBean;
import cn.jalvefen.dslc.modules.message.entity.NoticeResponse;
import cn.jalvefen.dslc.modules.swing.activity.SwingActivity;

import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 精选页面
 */
public class ChosenFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Banner data handed to the banner adapter in initView; getAdvList clears and refills this
     * same list instance and then notifies the adapter, and the rotation handler reads its size to
     * know where to wrap.
     */
    private List<GetAdvListBean.AdvertiseBean> mAdvertiseDatas = new ArrayList<>();
    /**
     * Stays null until loadData runs, yet onPageSelected reads its size. getPickProduct keeps at
     * most three products here.
     */
    private List<ProductBean> mDatas;
    private GetChosenPhotosAdapter getChosenPhotosAdapter;
    private GetPickProductAdapter getPickProductAdapter;
    private LinearLayout mLLActivitySwing;
    private LinearLayout mLlInvitation;
    /**
     * 精选的viewPager
     */
    private ViewPager mViewpager;
    private CirclePageIndicator mCircleIndicator;
    /**
     * Set to true when banners arrive and to false in onDestroy; handleMessage schedules the next
     * tick only while it is true.
     */
    private boolean isRunning = false;
    private CustomViewPager mVpProduct;
    private ImageView mIvNext;
    private ImageView mIvPervious;
    private ImageView mIvNoData;
    private SignDialog mSignDialog;
    private static final String TAG = "ChosenFragment";
    private MarqueeView mMarqueeView;
    private SmashGoldEggView smashGoldEgg;
    private PullToRefreshView pullToRefreshView;
    /**
     * 自动轮播
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Advances one page and wraps after the last. With four banners, pages go 0,1,2,3,0.
            // With an empty list, size()-1 is -1, so the page is set to 0.
            int currentItem = mViewpager.getCurrentItem();
            if (currentItem < mAdvertiseDatas.size() - 1) {
                currentItem++;
            } else {
                currentItem = 0;
            }
            mViewpager.setCurrentItem(currentItem);
            if (isRunning) {
                // Each tick queues the next one 5000 ms later, so one message keeps the rotation
                // going until isRunning turns false.
                mHandler.sendEmptyMessageDelayed(0, 5000);
            }
        }
    };

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // All later lookups depend on this layout containing every id used below; a missing id
        // gives a null view and the listener calls that follow fail.
        View view = inflater.inflate(R.layout.fragment_chosen, null);
        // 滚动刷新
        pullToRefreshView = (PullToRefreshView) view.findViewById(R.id.pull_to_refresh);
        // 精选轮播图
        mViewpager = (ViewPager) view.findViewById(R.id.viewpager);
        // 精选轮播图小圆点
        mCircleIndicator = (CirclePageIndicator) view.findViewById(R.id.circle_indicator);
        // 赛事
        mLLActivitySwing = (LinearLayout) view.findViewById(R.id.ll_activity_swing);
        // 精品推荐 ViewPager
        mVpProduct = (CustomViewPager) view.findViewById(R.id.vp_product);
        // 邀请好友
        mLlInvitation = (LinearLayout) view.findViewById(R.id.ll_my_invitation);
        // 精品推荐 左右滑动
        mIvNext = (ImageView) view.findViewById(R.id.iv_next);
        mIvPervious = (ImageView) view.findViewById(R.id.iv_pervious);
        // 如果没有数据显示的图片
        mIvNoData = (ImageView) view.findViewById(R.id.iv_no_data);
        smashGoldEgg = (SmashGoldEggView) view.findViewById(R.id.smash_gold_egg);
        mMarqueeView = (MarqueeView) view.findViewById(R.id.marqueeView);
        // 设置滚动时间(跑马灯)
        mMarqueeView.setFlipInterval(3000);

        mLLActivitySwing.setOnClickListener(this);
        mLlInvitation.setOnClickListener(this);
        mIvNext.setOnClickListener(this);
        mIvPervious.setOnClickListener(this);

        /**
         * 精选轮播图
         */
        getChosenPhotosAdapter = new GetChosenPhotosAdapter(mActivity, mAdvertiseDatas);
        // The adapter starts with an empty list; pages appear only after getAdvList fills it and
        // notifies the adapter.
        mViewpager.setAdapter(getChosenPhotosAdapter);

        smashGoldEgg.setListener(new SmashGoldEggView.OnClickListener() {
            @Override
            public void onClick() {
                // Login state is read when the egg is tapped, not when the view is built, so a
                // login made later still counts.
                UserInfo userInfo = new UserInfo();
                if (userInfo.isLogin()) {
                    Intent intent = new Intent(mActivity, SmashWebViewActivity.class);
                    BaseModel baseModel = new BaseModel();
                    // The web page receives the current token and the client type as query
                    // parameters.
                    baseModel.url = Config.HTML_5_URL_ONLINE + "activity/chicken.html?token=" + userInfo.getToken() + "&clientType=android";
                    baseModel.title = "砸金蛋";
                    intent.putExtra("data", baseModel);
                    mActivity.startActivity(intent);
                    mActivity.overridePendingTransition(R.anim.activity_next_in,
                            R.anim.activity_next_out);
                } else {
                    LoginUtils.toLogin(getContext());
                }
            }
        });

        getChosenPhotosAdapter.setOnChosePhotoListener(new GetChosenPhotosAdapter.OnChosenPhotoListener() {
            @Override
            public void onClick(String title, String baseUrl) {
                // Logs a banner analytics event before opening the banner's link in a web view.
                MobclickAgent.onEvent(mActivity, "banner");
                Intent intent = new Intent(mActivity, WebViewActivity.class);
                BaseModel baseModel = new BaseModel();
                baseModel.url = baseUrl;
                baseModel.title = title;
                intent.putExtra("data", baseModel);
                mActivity.startActivity(intent);
                mActivity.overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
            }
        });

        pullToRefreshView.setOnRefreshListener(new PullToRefreshView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh repeats these three requests but not sign-in or the egg count. Only
                // getNoticeList calls refreshComplete, so the spinner stops when the notice
                // request ends.
                getNoticeList();
                getAdvList();
                getPickProduct();
            }
        });

        /**
         * 精品推荐 ViewPager
         */
        mVpProduct.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            /**
             * 判断滑动的位置 对应的做出对应的操作
             */
            @Override
            public void onPageSelected(int position) {
                // Shows an arrow only where there is a page to move to. With three products, page
                // 0 shows only next, page 2 shows only previous, and page 1 shows both.
                if (position == 0) {
                    mIvPervious.setVisibility(View.INVISIBLE);
                    mIvNext.setVisibility(View.VISIBLE);
                } else if ((mDatas.size() - 1) == position) {
                    mIvPervious.setVisibility(View.VISIBLE);
                    mIvNext.setVisibility(View.INVISIBLE);
                } else {
                    mIvPervious.setVisibility(View.VISIBLE);
                    mIvNext.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        return view;
    }

    @Override
    protected void loadData() {
        // Runs after initView, so every view used by the callbacks below already exists.
        super.loadData();
        /**
         * 精品推荐 ViewPager
         */
        mDatas = new ArrayList<>();
        getPickProductAdapter = new GetPickProductAdapter(mActivity, mDatas);
        mVpProduct.setAdapter(getPickProductAdapter);
        UserInfo userInfo = new UserInfo();
        if (userInfo.isLogin()) {
            // 签到弹出dialog
            userSign(userInfo.getToken());
        }
        getNoticeList();
        /* 精选广告位 */
        getAdvList();
        /* 精品推荐 */
        getPickProduct();
        // Called here and again in onResume, so the egg count is refreshed whenever the screen
        // returns to the foreground.
        getSmashNumber();
    }

    private void getSmashNumber() {
        UserInfo userInfo = new UserInfo();
        // When the user is not logged in, no request is sent and the egg view keeps its current
        // visibility.
        if (userInfo.isLogin()) {
            OkHttpUtils.ResultCallback<String> resultCallback = new OkHttpUtils.ResultCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jsonObj = new JSONObject(response);
                        String count = jsonObj.getString("unusedCount");
                        // The raw string is shown as it arrives before it is parsed, so a
                        // non-numeric value is still displayed until the view is hidden just
                        // below.
                        smashGoldEgg.setContent(jsonObj.getString("unusedCount"));
                        try {
                            // A zero count hides the egg. A value that Integer.parseInt rejects,
                            // such as an empty string, also hides it through the catch below.
                            if (Integer.parseInt(count) == 0) {
                                smashGoldEgg.setVisibility(View.GONE);
                            } else {
                                smashGoldEgg.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            smashGoldEgg.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        // A response without unusedCount ends here and leaves the egg view
                        // unchanged.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Request request, Exception e) {

                }
            };
            List<OkHttpUtils.Param> paramsList = new ArrayList<>();
            // The token comes from ShareUtils storage, not from the UserInfo used for the login
            // check above.
            paramsList.add(new OkHttpUtils.Param("token", ShareUtils.getString("token")));
            OkHttpUtils.post(Constants.SMASH_GOLD_EGG_NUMBER, resultCallback, paramsList);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the resume to the analytics library, then re-queries the egg count.
        MobclickAgent.onResume(mActivity);
        getSmashNumber();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the banner loop: a tick already queued still runs once but does not queue another.
        isRunning = false;
    }

    @Override
    public void onClick(View v) {
        // The stored token is read on every click, and only the invitation branch uses it.
        String token = ShareUtils.getString("token");
        switch (v.getId()) {
            case R.id.ll_activity_swing:
                MobclickAgent.onEvent(mActivity, "ll_activity_swing");
                ActivityUtils.startActivityLeftOutRightIn(mActivity, SwingActivity.class);
                break;
            case R.id.ll_my_invitation:
                MobclickAgent.onEvent(mActivity, "ll_my_invitation");
                // A stored token that is empty or null sends the user to login without contacting
                // the server.
                if ("".equals(token) || token == null) {
                    LoginUtils.toLogin(mActivity);
                } else {
                    // A token is present, so the server validates it before the invitation screen
                    // opens.
                    checkToken(token);
                }
                break;
            case R.id.iv_next:
                // The arrows move one page. ViewPager clamps targets outside the adapter's range,
                // so extra taps at either end leave the page unchanged.
                mVpProduct.setCurrentItem(mVpProduct.getCurrentItem() + 1);
                break;
            case R.id.iv_pervious:
                mVpProduct.setCurrentItem(mVpProduct.getCurrentItem() - 1);
                break;
            default:
                break;
        }
    }

    private void getNoticeList() {
        OkHttpUtils.ResultCallback<String> resultCallback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                // Stops the refresh indicator first, so it ends even if the parsing below throws.
                pullToRefreshView.refreshComplete();
                NoticeResponse noticeResponse = getGson().fromJson(response, NoticeResponse.class);
                List<NoticeInfoBean> noticeInfos = new ArrayList<>();
                // Shows at most three notices. With five notices, items 0 to 2 are shown; with
                // two, both are shown.
                if (noticeResponse.noticeInfo.size() > 3) {
                    noticeInfos.add(noticeResponse.noticeInfo.get(0));
                    noticeInfos.add(noticeResponse.noticeInfo.get(1));
                    noticeInfos.add(noticeResponse.noticeInfo.get(2));
                } else {
                    noticeInfos.addAll(noticeResponse.noticeInfo);
                }
                mMarqueeView.startWithList(noticeInfos);
                // Listeners go on the marquee's children after startWithList has filled them. Each
                // tap reads the tapped child's tag as the NoticeInfoBean to open.
                for (int i = 0; i < mMarqueeView.getChildCount(); ++i) {
                    mMarqueeView.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mActivity, MessageDetailActivity.class);
                            NoticeInfoBean data = (NoticeInfoBean) v.getTag();
                            // Tags the notice so MessageDetailActivity receives it with
                            // contentType set to notice.
                            data.contentType = "notice";
                            intent.putExtra("data", data);
                            startActivity(intent);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                pullToRefreshView.refreshComplete();
            }
        };
        ArrayList<OkHttpUtils.Param> params = new ArrayList<>();
        OkHttpUtils.Param typeParam = new OkHttpUtils.Param("type", "1");
        OkHttpUtils.Param pageSize = new OkHttpUtils.Param("pageSize", "3");
        params.add(typeParam);
        params.add(pageSize);
        // The request asks for notices of type 1 with a page size of 3, matching the three-item
        // cap applied in the callback.
        OkHttpUtils.post(Constants.getNoticeList, resultCallback, params);
    }

    /**
     * 检验token
     */
    private void checkToken(String token) {
        OkHttpUtils.ResultCallback<String> resultCallback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                BaseEntity baseEntity = getGson().fromJson(response, BaseEntity.class);
                int resultCode = baseEntity.getResult();
                // Only result 200 opens the invitation screen; any other result code sends the
                // user to login, and a network failure does nothing.
                if (200 == resultCode) {
                    ActivityUtils.startActivityLeftOutRightIn(mActivity, MyInvitationActivity.class);
                } else {
                    LoginUtils.toLogin(mActivity);
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {

            }
        };
        List<OkHttpUtils.Param> paramsList = new ArrayList<>();
        OkHttpUtils.Param param = new OkHttpUtils.Param("token", token);
        paramsList.add(param);
        OkHttpUtils.post(Constants.checkToken, resultCallback, paramsList);
    }

    private void userSign(String token) {
        OkHttpUtils.ResultCallback<String> resultCallback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                LogUtils.d("ChosenFragment--userSign", response);
                UserSignBean userSignBean = getGson().fromJson(response, UserSignBean.class);
                // The dialog appears only when the sign-in result is 200 and the reward count is
                // not the string 0.
                if (200 == userSignBean.getResult() && !"0".equals(userSignBean.getSignMonkeyNum())) {
                    mSignDialog = new SignDialog(mActivity);
                    mSignDialog.show();
                    // The number is set after show, on a dialog created fresh for each qualifying
                    // response.
                    mSignDialog.setNumber(userSignBean.getSignMonkeyNum());
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {

            }
        };
        List<OkHttpUtils.Param> paramsList = new ArrayList<>();
        paramsList.add(new OkHttpUtils.Param("token", token));
        // The sign date is today's date as formatted by DateFormatUtils.getYMDDate.
        paramsList.add(new OkHttpUtils.Param("signDate", DateFormatUtils.getYMDDate(new Date())));
        OkHttpUtils.post(Constants.userSign, resultCallback, paramsList);
    }

    private void getAdvList() {
        OkHttpUtils.ResultCallback<String> resultCallback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Log.e("h5地址", response);
                GetAdvListBean getAdvListBean = getGson().fromJson(response, GetAdvListBean.class);
                if (200 == getAdvListBean.getResult()) {
                    List<GetAdvListBean.AdvertiseBean> advertise = getAdvListBean.getAdvertise();
                    // Refills in place so the adapter's list reference stays valid; a response
                    // other than 200 leaves the old banners and rotation as they were.
                    mAdvertiseDatas.clear();
                    mAdvertiseDatas.addAll(advertise);
                    getChosenPhotosAdapter.notifyDataSetChanged();

                    // The indicator is bound again after every successful load so that its dots
                    // match the new page count.
                    mCircleIndicator.setViewPager(mViewpager);
                    isRunning = true;
                    // 避免刷新后重复启动多个轮播
                    mHandler.removeMessages(0);
                    // The first automatic advance comes 5000 ms after the banners load.
                    mHandler.sendEmptyMessageDelayed(0, 5000);
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {

            }
        };
        List<OkHttpUtils.Param> paramsList = new ArrayList<>();
        paramsList.add(new OkHttpUtils.Param("adType", "2"));
        paramsList.add(new OkHttpUtils.Param("adPosition", "3"));
        // The banner request is identified only by the adType and adPosition values set above.
        OkHttpUtils.post(Constants.getAdvList, resultCallback, paramsList);
    }

    private void getPickProduct() {
        OkHttpUtils.ResultCallback<String> resultCallback = new OkHttpUtils.ResultCallback<String>() {

            @Override
            public void onSuccess(String response) {
                LogUtils.d("ChosenFragment----getPickProduct", response);
                GetPickProductBean getPickProduct = getGson().fromJson(response, GetPickProductBean.class);
                if (200 == getPickProduct.getResult()) {
                    List<ProductBean> mProductDatas = getPickProduct.getProduct();
                    // An empty product list hides the pager and shows the no-data image. A later
                    // non-empty response switches them back here.
                    if (!mProductDatas.isEmpty()) {
                        mVpProduct.setVisibility(View.VISIBLE);
                        mIvNoData.setVisibility(View.GONE);
                        // Both arrows are shown first; the setCurrentItem call below may trigger
                        // onPageSelected, which hides whichever arrow is at an end.
                        mIvPervious.setVisibility(View.VISIBLE);
                        mIvNext.setVisibility(View.VISIBLE);
                        ChosenFragment.this.mDatas.clear();
                        // Keeps at most three products. With five returned, products 0 to 2 are
                        // kept.
                        if (mProductDatas.size() >= 3) {
                            ChosenFragment.this.mDatas.add(mProductDatas.get(0));
                            ChosenFragment.this.mDatas.add(mProductDatas.get(1));
                            ChosenFragment.this.mDatas.add(mProductDatas.get(2));
                        } else {
                            ChosenFragment.this.mDatas.addAll(mProductDatas);
                        }
                        getPickProductAdapter.notifyDataSetChanged();
                        if (mDatas.size() != 0) {
                            // Starts on the middle product: three items give page 1, two give page
                            // 1, and one gives page 0.
                            mVpProduct.setCurrentItem(mDatas.size() / 2);
                        }
                    } else {
                        mVpProduct.setVisibility(View.GONE);
                        mIvNoData.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {

            }
        };

        List<OkHttpUtils.Param> paramsList = new ArrayList<>();
        OkHttpUtils.Param token = new OkHttpUtils.Param("token", ShareUtils.getString("token"));
        paramsList.add(token);
        // The product request sends the stored token, which may be empty when the user is not
        // logged in; the callback applies the same rules either way.
        OkHttpUtils.post(Constants.getPickProduct, resultCallback, paramsList);
    }

}
