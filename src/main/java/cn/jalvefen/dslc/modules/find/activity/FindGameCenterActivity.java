/*
 * Runs the game center screen: an auto-rotating ad banner above a pull-to-refresh game list, plus
 * entries for a guide page and the user's game score. loadData shows a loading dialog and starts
 * two independent POSTs, one for the banner images and one for the games; only the game-list reply
 * closes the dialog. mHandler drives the banner by advancing one page and rescheduling itself
 * every 5000 ms. Touches on the pager pause it, and a finished touch starts it again. The login
 * state is rebuilt in onResume and checked before opening a game or the score page.
 */
package cn.jalvefen.dslc.modules.find.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.BaseActivity;
import cn.jalvefen.dslc.common.base.activity.StaticHtmlActivity;
import cn.jalvefen.dslc.common.constansts.Config;
import cn.jalvefen.dslc.common.constansts.Constants;
import cn.jalvefen.dslc.common.dialog.LoadingDialog;
import cn.jalvefen.dslc.common.ui.TitleBar;
import cn.jalvefen.dslc.common.utils.ActivityUtils;
import cn.jalvefen.dslc.common.utils.LogUtils;
import cn.jalvefen.dslc.common.utils.LoginUtils;
import cn.jalvefen.dslc.common.utils.OkHttpUtils;
import cn.jalvefen.dslc.common.utils.ShareUtils;
import cn.jalvefen.dslc.common.widget.PullToRefreshListView;
import cn.jalvefen.dslc.modules.find.adapter.GetGameBannerAdapter;
import cn.jalvefen.dslc.modules.find.adapter.GetGameListAdapter;
import cn.jalvefen.dslc.modules.find.entity.GetGameListBean;
import cn.jalvefen.dslc.modules.login.entity.UserInfo;
import cn.jalvefen.dslc.modules.main.entity.GetAdvListBean;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.viewpagerindicator.LinePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件描述：游戏中心
 */
public class FindGameCenterActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
    private static final String TAG = "FindGameCenterActivity";
    private TitleBar titleBar;
    private LinearLayout mLlGameCenterDesc;//游戏中心攻略
    private LinearLayout mLlGameScore;//我的游戏积分
    private ViewPager mViewpager;//广告条
    private LinePageIndicator mLineIndicator;
    /**
     * Stays null until a banner load with result 200 succeeds; the handler and onTouch both depend
     * on that.
     */
    private List<GetAdvListBean.AdvertiseBean> mGamePhotos;
    private PullToRefreshListView mLvGames;
    private ArrayList<GetGameListBean.Games> mGameData;
    private GetGameListAdapter gameListAdapter;
    /**
     * Set in onResume through isLogin and read by the item click and score click handlers.
     */
    private UserInfo userInfo;
    private LoadingDialog loadingDialog;


    /**
     * One message type drives the banner: each run moves one page forward and posts the next run
     * 5000 ms later, so it keeps looping until messages are removed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Wraps to the first page after the last, e.g. with 3 photos current 0 gives 1,
            // current 2 gives 0; with an empty list the test 0 < -1 fails and next stays 0.
            int current = mViewpager.getCurrentItem();
            int next = 0;
            if (current < mGamePhotos.size() - 1) {
                next = current + 1;
            }
            mViewpager.setCurrentItem(next);
            mHandler.sendEmptyMessageDelayed(0, 5000);
        }
    };

    /**
     * Binds views, attaches the shared game list to its adapter and registers this activity as
     * click and touch listener.
     */
    @Override
    protected void initViews() {
        setContentView(R.layout.activity_find_game_center);
        loadingDialog = new LoadingDialog(FindGameCenterActivity.this);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        mLlGameCenterDesc = (LinearLayout) findViewById(R.id.ll_gamecenter_desc);
        mLlGameScore = (LinearLayout) findViewById(R.id.ll_gamescore);
        mViewpager = (ViewPager) findViewById(R.id.viewpager);
        mLineIndicator = (LinePageIndicator) findViewById(R.id.line_indicator);
        mLvGames = (PullToRefreshListView) findViewById(R.id.lv_games);

        mGameData = new ArrayList<>();
        gameListAdapter = new GetGameListAdapter(getApplicationContext(), mGameData);
        mLvGames.setAdapter(gameListAdapter);
        mLlGameCenterDesc.setOnClickListener(this);
        mLlGameScore.setOnClickListener(this);
        // Touch events on the pager go to onTouch, which pauses and resumes the auto-rotation.
        mViewpager.setOnTouchListener(this);
        mLvGames.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onrefresh() {
                getGameList();
            }

            @Override
            public void onLoadMore() {
                // Paging is not used, so load-more just clears the loading state.
                mLvGames.onRefreshAndLoadComplete();
            }
        });

        mLvGames.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Depends on userInfo set in onResume, which runs before the list can be tapped.
                if (!userInfo.isLogin()) {
                    LoginUtils.toLogin(FindGameCenterActivity.this);
                } else {
                    String link = mGameData.get(position).getLink();
                    Uri uri = Uri.parse(link);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        titleBar.setTitle("游戏中心");

        // The dialog is shown once here and closed in either callback of getGameList.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        // Both requests go out together and finish in any order; the banner reply does not touch
        // the dialog.
        getGameBannerFromNet();
        getGameList();
    }

    /**
     * Building a new UserInfo re-reads the login state, so the screen notices a login made in
     * another activity.
     */
    private void isLogin() {
        userInfo = new UserInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here means returning from the login screen updates the state before the next
        // tap.
        isLogin();
    }

    @Override
    protected void onDestroy() {
        // Drops pending rotation messages so the handler does not move the pager after the
        // activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 取广告图片&滚动
     */
    private void getGameBannerFromNet() {
        OkHttpUtils.ResultCallback<String> loadgamePhotosCallback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                LogUtils.d(TAG, "---banner" + response);

                Gson gson = new Gson();
                GetAdvListBean getAdvListBean = gson.fromJson(response, GetAdvListBean.class);
                // The auto-scroll starts only after a successful banner load, so the handler never
                // runs with mGamePhotos null. A second successful load replaces the pending message.
                if (200 == getAdvListBean.getResult()) {
                    mGamePhotos = getAdvListBean.getAdvertise();
                    // A new adapter per load means the pager and indicator always show the latest
                    // list.
                    mViewpager.setAdapter(new GetGameBannerAdapter(FindGameCenterActivity.this, mGamePhotos));
                    mLineIndicator.setViewPager(mViewpager);
                    // 开始自动轮播图片
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler.sendEmptyMessageDelayed(0, 5000);
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {

            }
        };
        List<OkHttpUtils.Param> paramsList = new ArrayList<>();
        // The ad type and position values are fixed and choose which set of ads the endpoint
        // returns.
        OkHttpUtils.Param adType = new OkHttpUtils.Param("adType", "2");
        OkHttpUtils.Param adPosition = new OkHttpUtils.Param("adPosition", "9");
        paramsList.add(adType);
        paramsList.add(adPosition);
        OkHttpUtils.post(Constants.getAdvList, loadgamePhotosCallback, paramsList);
    }


    /**
     * 获取游戏列表
     */
    public void getGameList() {
        OkHttpUtils.ResultCallback<String> getgameList = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                // The dialog closes on any successful response, even one whose result is not 200.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                GetGameListBean getGameList = getGson().fromJson(response, GetGameListBean.class);
                LogUtils.d(TAG + "-----getGameList", response);
                if (getGameList.getResult() == 200) {
                    // Clear then addAll keeps the adapter's list reference and stops repeated
                    // refreshes from duplicating rows.
                    mGameData.clear();
                    mGameData.addAll(getGameList.getGames());
                    gameListAdapter.notifyDataSetChanged();
                    mLvGames.onRefreshAndLoadComplete();
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Closing the dialog on failure too means a network error does not leave it on
                // screen.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        };
        ArrayList<OkHttpUtils.Param> params = new ArrayList<>();
        OkHttpUtils.Param tokenValue = new OkHttpUtils.Param("token", ShareUtils.getString("token"));
        params.add(tokenValue);
        OkHttpUtils.post(Constants.getGameList, getgameList, params);
    }

    /**
     * The guide entry needs no login; the score entry goes to the login flow first when the user
     * is logged out.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_gamecenter_desc:
                Intent descIntent = new Intent(this, StaticHtmlActivity.class);
                descIntent.putExtra("title", "游戏中心攻略");
                // The guide page is a static HTML file under the configured online base URL, shown
                // by StaticHtmlActivity.
                descIntent.putExtra("url", Config.HTML_5_URL_ONLINE + "app_gameinstruct.html");
                startActivity(descIntent);
                overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                break;
            case R.id.ll_gamescore:
                if (!userInfo.isLogin()) {
                    LoginUtils.toLogin(this);
                } else {
                    ActivityUtils.startActivityLeftOutRightIn(this, MyGameScoreActivity.class);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Pressing down stops the rotation so it does not move the page under the user's
                // finger.
                mHandler.removeCallbacksAndMessages(null);
                break;
            // Auto-scroll resumes on ACTION_UP, ACTION_CANCEL or ACTION_POINTER_UP.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_UP:
                // Removing first keeps only one pending message, so the rotation never runs at a
                // doubled rate.
                mHandler.removeCallbacksAndMessages(null);
                // Rotation restarts only when banner data exists, matching the handler's need for
                // a non-null mGamePhotos.
                if (mGamePhotos != null) {
                    mHandler.sendEmptyMessageDelayed(0, 5000);
                }
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the ViewPager still handles the swipe
        // itself.
        return false;
    }
}
