/*
 * Screen comparing a product's risk level with the user's own risk-test result. initViews binds
 * views and reads the product level from the intent. loadData shows a loading dialog and renders
 * that level as a name and a star rating. Each onResume re-checks login. Logged-out users see the
 * "no test data" panel. Logged-in users trigger a POST of their token to Constants.checkUserInfo,
 * and the returned score picks a risk profile whose texts and stars fill the "have data" panel.
 * Tapping either the retest link or the empty panel leads to login or to SecurityTestActivity.
 */
package cn.jalvefen.dslc.modules.leveltest;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.BaseActivity;
import cn.jalvefen.dslc.common.constansts.Constants;
import cn.jalvefen.dslc.common.dialog.LoadingDialog;
import cn.jalvefen.dslc.common.ui.TitleBar;
import cn.jalvefen.dslc.common.utils.ActivityUtils;
import cn.jalvefen.dslc.common.utils.LogUtils;
import cn.jalvefen.dslc.common.utils.LoginUtils;
import cn.jalvefen.dslc.common.utils.OkHttpUtils;
import cn.jalvefen.dslc.common.utils.ShareUtils;
import cn.jalvefen.dslc.common.utils.ToastUtils;
import cn.jalvefen.dslc.modules.login.entity.CheckUserInfoBean;
import cn.jalvefen.dslc.modules.login.entity.UserInfo;

import com.squareup.okhttp.Request;

import java.util.ArrayList;

public class ProductSecurityLevelsActivity extends BaseActivity implements View.OnClickListener {

    private TitleBar mTitleBar;
    private RatingBar mRatingBar;
    private TextView mTvRatingName;
    private TextView mTvLevel;
    private TextView mTvLevelDesc;
    private TextView mTvSuggest;
    private TextView mTvSuggestDesc;
    private TextView mTvTestAgain;
    private RelativeLayout mRlNoTestData;
    private RelativeLayout mRlUserTestData;
    private TextView mTvUserTestType;
    private RatingBar mRUserTestStar;
    private LinearLayout mLlNoDesc;
    private LinearLayout mLlHaveDesc;
    /**
     * Product level 1 to 5 from the "mSecurityLevel" extra. It is 0 when the extra is absent,
     * which renders like level 1.
     */
    private int mSecurityLevel;
    private LoadingDialog loadingDialog;
    private int saveScore;
    private String investTestScore;
    /**
     * Rebuilt on each resume. onClick relies on it having been set there before any tap.
     */
    private UserInfo userInfo;
    /**
     * Test score truncated to an int. It selects the band in setProductDesc.
     */
    private int totalScore;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_product_security_levels);

        loadingDialog = new LoadingDialog(this);

        mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        ////没有测试过的数据
        mRlNoTestData = (RelativeLayout) findViewById(R.id.rl_notestdata);
        //测试过的数据
        mRlUserTestData = (RelativeLayout) findViewById(R.id.rl_testdata);
        mTvUserTestType = (TextView) findViewById(R.id.tv_test_type);
        mRUserTestStar = (RatingBar) findViewById(R.id.rating_test_star);

        mLlNoDesc = (LinearLayout) findViewById(R.id.ll_nodesc);
        mLlHaveDesc = (LinearLayout) findViewById(R.id.ll_have_desc);
        mTvTestAgain = (TextView) findViewById(R.id.tv_testagain);
        mTvRatingName = (TextView) findViewById(R.id.tv_rating_name);
        mRatingBar = (RatingBar) findViewById(R.id.ratingbar);
        // Read before loadData runs, since loadData passes it to setProductLevel.
        mSecurityLevel = getIntent().getIntExtra("mSecurityLevel", 0);
        mTvLevel = (TextView) findViewById(R.id.tv_security_level);
        mTvLevelDesc = (TextView) findViewById(R.id.tv_level_desc);
        mTvSuggest = (TextView) findViewById(R.id.tv_suggest);
        mTvSuggestDesc = (TextView) findViewById(R.id.tv_suggest_desc);

        mTvTestAgain.setOnClickListener(this);
        mRlNoTestData.setOnClickListener(this);

        //埋入当前的activity
        ActivityUtils.addActivity(this);
    }

    @Override
    protected void loadData() {
        super.loadData();

        // Shown here and dismissed either in isLogin or, after the request, in setProductDesc,
        // whichever finds it still showing.
        if (loadingDialog != null) {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }

        mTitleBar.setTitle("产品安全等级");

        setProductLevel(mSecurityLevel);
    }


    /**
     * Higher levels get fewer stars: level 1 gives five stars and level 5 gives one. Any value
     * outside 1 to 5, including the default 0, falls to the level 1 display.
     */
    private void setProductLevel(int mSecurityLevel) {
        switch (mSecurityLevel) {
            case 1:
                mTvRatingName.setText("谨慎型");
                mRatingBar.setRating(5);
                break;
            case 2:
                mTvRatingName.setText("稳健型");
                mRatingBar.setRating(4);
                break;
            case 3:
                mTvRatingName.setText("平衡型");
                mRatingBar.setRating(3);
                break;
            case 4:
                mTvRatingName.setText("进取型");
                mRatingBar.setRating(2);
                break;
            case 5:
                mTvRatingName.setText("激进型");
                mRatingBar.setRating(1);
                break;
            default:
                mTvRatingName.setText("谨慎型");
                mRatingBar.setRating(5);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Running the check in onResume rather than once means the panels refresh when the user
        // returns from the login or test screens.
        isLogin();
    }

    //判断是否登录
    private void isLogin() {
        userInfo = new UserInfo();
        // Logged out: show the empty panel and its hint, and hide the retest link and every result
        // view.
        if (!userInfo.isLogin()) {
            //未登录
            mRlNoTestData.setVisibility(View.VISIBLE);
            mLlNoDesc.setVisibility(View.VISIBLE);
            mTvTestAgain.setVisibility(View.GONE);
            mLlHaveDesc.setVisibility(View.GONE);
            mRlUserTestData.setVisibility(View.GONE);

        } else {
            //如果已经登陆。那么就判断是否进行了测试
            checkUserInfo();
        }

        // This runs right after checkUserInfo only starts its request, so the loading dialog can
        // close before the result arrives.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    //获取用户的测评结果
    private void checkUserInfo() {
        OkHttpUtils.ResultCallback<String> userInfo = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {

                LogUtils.d("checkUserInfo--", response);

                CheckUserInfoBean investInfo = getGson().fromJson(response, CheckUserInfoBean.class);

                // Only result code 200 updates the views. Any other code shows the server's
                // message as a toast and leaves the panels as they were.
                if (investInfo.getResult() == 200) {
                    investTestScore = investInfo.getInvestTestResult();
                    // An empty result counts as 0, meaning no test taken. Other values are parsed
                    // as floats and truncated, so "17.9" becomes 17 and lands in the 10–17 band.
                    float score = Float.parseFloat("".equals(investTestScore) ? "0" : investTestScore);
                    totalScore = (int) score;
                    setProductDesc(totalScore);
                } else {
                    ToastUtils.showShortToast(ProductSecurityLevelsActivity.this, investInfo.getResultMsg());
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {

            }
        };

        ArrayList<OkHttpUtils.Param> params = new ArrayList<>();
        // The saved login token is the only parameter sent.
        OkHttpUtils.Param token = new OkHttpUtils.Param("token", ShareUtils.getString("token"));
        params.add(token);

        OkHttpUtils.post(Constants.checkUserInfo, userInfo, params);
    }

    private void setProductDesc(int totalScore) {
        // Bands: 0 means no data; other values up to 9 (including negatives) give 1 star; 10–17
        // give 2; 18–30 give 3; 31–43 give 4; 44–60 give 5. Scores above 60 match no branch and
        // leave the views unchanged.
        if (totalScore == 0) {
            //没有测试数据
            mRlUserTestData.setVisibility(View.GONE);
            mLlHaveDesc.setVisibility(View.GONE);
            mTvTestAgain.setVisibility(View.GONE);
            mRlNoTestData.setVisibility(View.VISIBLE);
            mLlNoDesc.setVisibility(View.VISIBLE);

        } else if (totalScore <= 9 && totalScore != 0) {
            //保守型 1
            showHaveData();

            mTvUserTestType.setText("保守型");
            mTvLevel.setText("保守型");
            mTvLevelDesc.setText("该类型的用户，选择一项产品或投资工具首要考虑的是否能够保本，然后才能考虑追求收益。");
            mTvSuggest.setText("低风险 、高流动性的投资品种；");
            mTvSuggestDesc.setText("示例金服的短期理财产品【金斗云】产品较符合您。");
            mRUserTestStar.setRating(1);
        } else if (totalScore >= 10 && totalScore <= 17) {
            //稳健型 2
            showHaveData();
            mTvUserTestType.setText("稳健型");
            mTvLevel.setText("稳健型");
            mTvLevelDesc.setText("总体来说已经偏向保守，对风险的关注更甚于对收益的关心，更愿意选择风险较低而不是收益较高的产品。");
            mTvSuggest.setText("中低等级风险收益的投资品种；");
            mTvSuggestDesc.setText("示例金服【金斗云】、【快系列】产品等符合您的选择。");

            mRUserTestStar.setRating(2);
        } else if (totalScore >= 18 && totalScore <= 30) {
            //平衡型 3
            showHaveData();
            mTvUserTestType.setText("平衡型");
            mTvLevel.setText("平衡型");
            mTvLevelDesc.setText("既不厌恶风险也不追求风险，对任何投资都比较理性，往往会仔细分析不同的投资市场、工具与产品，" +
                    "从中寻找风险适中、收益适中的产品，获得社会平均水平的收益，同时承受社会平均风险。");
            mTvSuggest.setText("通过长期且持续的投资获得高于平均水平的回报，通常更注重十年甚至更长期限内的平均收益；");
            mTvSuggestDesc.setText("示例金服【固收系列】产品符合您的选择。");

            mRUserTestStar.setRating(3);
        } else if (totalScore >= 31 && totalScore <= 43) {
            //成长型 4
            showHaveData();
            mTvUserTestType.setText("成长型");
            mTvLevel.setText("成长型");
            mTvLevelDesc.setText("一般是有一定的资产基础、一定的知识水平、风险承受能力较高的家庭，他们愿意承受一定的风险，" +
                    "追求较高的风险投资收益，但是又不会像非常进取型的人士过度冒险投资那些具有高度风险的投资工具。");
            mTvSuggest.setText("中高等级的风险收益投资品种，以一定的可预见风险换取超额收益。");
            mTvSuggestDesc.setText("推荐期限较长的产品，示例金服【稳系列】、【定系列】产品符合您的选择。");

            mRUserTestStar.setRating(4);
        } else if (totalScore >= 44 && totalScore <= 60) {
            //进取型 5
            showHaveData();
            mTvUserTestType.setText("进取型");
            mTvLevel.setText("进取型");
            mTvLevelDesc.setText("一般是相对比较年轻、有专业知识技能、敢于冒险、社会负担较轻的人士，" +
                    "有较高的风险承受能力，是富有冒险精神的积极型选手。");
            mTvSuggest.setText("短期内投资收益的下跌被您视为加注投资的利好机会，适合从事灵活、风险与报酬都比较高的投资；");
            mTvSuggestDesc.setText("这类客户敢于投资股票、期权、期货、外汇、股权、艺术品等高风险、高收益的产品与投资工具。");

            mRUserTestStar.setRating(5);

        }

        // Closes the loading dialog if isLogin has not already done so.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

    }

    /**
     * The exact opposite of the no-data state: it hides the empty panel and hint and shows the
     * retest link and both result views.
     */
    private void showHaveData() {
        mRlNoTestData.setVisibility(View.GONE);
        mLlNoDesc.setVisibility(View.GONE);
        mTvTestAgain.setVisibility(View.VISIBLE);
        mLlHaveDesc.setVisibility(View.VISIBLE);
        mRlUserTestData.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_testagain:
            case R.id.rl_notestdata:
                // Both the retest link and the empty panel share this path. A user who is still
                // logged out is sent to login instead of the test.
                if (!userInfo.isLogin()) {
                    LoginUtils.toLogin(this);
                } else {
                    Intent intent = new Intent(this, SecurityTestActivity.class);
                    startActivity(intent);
                    // Must follow startActivity to replace the default transition with the slide
                    // animations.
                    overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                }

                break;
        }
    }
}
