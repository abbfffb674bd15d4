/*
 * Shows the user's financial overview: a three-page ViewPager of fragments under a tab header,
 * plus total-income and total-investment amounts fetched from the server. Tab state is kept in
 * step from two directions. Tapping a tab in onClick jumps the pager and recolors the header
 * directly, while swiping triggers onPageSelected, which calls fontStyle to recolor the header
 * from the current item. Both paths map page 0, 1 and 2 to the toubiao, shouyi and duifu tabs, so
 * the fragment order in loadData must match. The amounts arrive encoded and are decoded before
 * display.
 */
package cn.jalvefen.dslc.modules.financial.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.adapter.FragmentAdapter;
import cn.jalvefen.dslc.common.base.activity.BaseActivity;
import cn.jalvefen.dslc.common.constansts.Constants;
import cn.jalvefen.dslc.common.dialog.LoadingDialog;
import cn.jalvefen.dslc.common.utils.DslcDES;
import cn.jalvefen.dslc.common.utils.OkHttpUtils;
import cn.jalvefen.dslc.common.utils.ShareUtils;
import cn.jalvefen.dslc.common.utils.ToastUtils;
import cn.jalvefen.dslc.modules.financial.entity.GetUserAssetsListBean;
import cn.jalvefen.dslc.modules.financial.fragment.MyFinancialAlreadyHonorFragment;
import cn.jalvefen.dslc.modules.financial.fragment.MyFinancialIncomingFragment;
import cn.jalvefen.dslc.modules.financial.fragment.MyFinancialTouBiaoFragment;

import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * description：我的理财界面
 */

public class MyFinancialActivity extends BaseActivity implements View.OnClickListener {


    private static final String TAG = "MyFinancialActivity";

    private LoadingDialog loadingDialog;

    private TextView mTvTitle;  //标题
    private TextView mTvTotalAccrualMoney;  // 总收益
    private TextView mTvTotalInvestMoney;   // 总投资
    private ViewPager mVpMYFinanical;   // 显示布局
    private LinearLayout llShouYi;  //收益
    private TextView mTvIncoming;   // 收益   （是textview）
    /**
     * Underline for the shouyi tab; it is visible only while page 1 is current.
     */
    private View sLine;
    private LinearLayout llDuiFu; // 对付
    private TextView mTvAlreadyHonor; // 已经对付(textView)
    /**
     * Underline for the duifu tab; it is visible only while page 2 is current, and it is the view
     * whose width computeRedLineWith sets.
     */
    private View mVLine;
    private LinearLayout llTouBiao; //投资
    private TextView tvTouzi;   // 投资（TextView）
    /**
     * Underline for the toubiao tab; it is visible only while page 0 is current.
     */
    private View tLine;


    @Override
    protected void initViews() {
        setContentView(R.layout.activity_my_financial);

        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTotalAccrualMoney = (TextView) findViewById(R.id.tv_totalAccrualMoney);
        mTvTotalInvestMoney = (TextView) findViewById(R.id.tv_totalInvestMoney);
        mVpMYFinanical = (ViewPager) findViewById(R.id.vp_myfinancial);
        llShouYi = (LinearLayout) findViewById(R.id.ll_shouyi);
        mTvIncoming = (TextView) findViewById(R.id.tv_shoyi);
        sLine = findViewById(R.id.s_line);
        llDuiFu = (LinearLayout) findViewById(R.id.ll_duifu);
        mTvAlreadyHonor = (TextView) findViewById(R.id.tv_alreadyhonor);
        mVLine = findViewById(R.id.v_line);
        llTouBiao = (LinearLayout) findViewById(R.id.ll_toubiao);
        tvTouzi = (TextView) findViewById(R.id.tv_touzi);
        tLine = findViewById(R.id.t_line);

        //设置监听
        llShouYi.setOnClickListener(this);
        llDuiFu.setOnClickListener(this);
        // All three tab containers share this activity's onClick, which dispatches on the clicked
        // view's id.
        llTouBiao.setOnClickListener(this);


        /**
         * 根据滑动来设定当前界面的字体颜色
         */
        mVpMYFinanical.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // fontStyle recolors all three tabs from getCurrentItem, so a swipe ends in the
                // same header state as tapping that tab.
                fontStyle();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * 跟随viewpager的滑动，适应字体颜色
     */
    private void fontStyle() {
        // For item 1, mTvIncoming gets the checked color and sLine is shown, while the other two
        // texts get the normal color and their lines are hidden. For items 0 to 2, exactly one
        // underline is visible.
        int curretnItem = mVpMYFinanical.getCurrentItem();

        tvTouzi.setTextColor(curretnItem == 0 ? getResources()
                .getColor(R.color.color_my_financial_incoming_checked) : getResources()
                .getColor(R.color.color_my_financial_incoming_normal));
        tLine.setVisibility(curretnItem == 0 ? View.VISIBLE
                : View.GONE);

        mTvIncoming.setTextColor(curretnItem == 1 ? getResources()
                .getColor(R.color.color_my_financial_incoming_checked) : getResources()
                .getColor(R.color.color_my_financial_incoming_normal));
        sLine.setVisibility(curretnItem == 1 ? View.VISIBLE
                : View.GONE);

        mTvAlreadyHonor.setTextColor(curretnItem == 2 ? getResources()
                .getColor(R.color.color_my_financial_incoming_checked) : getResources()
                .getColor(R.color.color_my_financial_incoming_normal));
        mVLine.setVisibility(curretnItem == 2 ? View.VISIBLE
                : View.GONE);
    }


    /**
     * 计算linecolor滚动条的初始距离
     */
    private void computeRedLineWith() {

        // The width is halved; on a 1080-pixel-wide display, for example, mVLine's layout width
        // becomes 540.
        int width = getWindowManager().getDefaultDisplay().getWidth();

        ViewGroup.LayoutParams params = mVLine.getLayoutParams();
        params.width = width / 2;
    }

    @Override
    protected void loadData() {
        super.loadData();

        mTvTitle.setText("我的理财");

        //绑定viewPager fragment
        List<Fragment> fragmentList = new ArrayList<Fragment>();

        // This order fixes the page indices: 0 toubiao, 1 incoming, 2 already-honor. It must stay
        // aligned with onClick and fontStyle.
        fragmentList.add(new MyFinancialTouBiaoFragment());
        fragmentList.add(new MyFinancialIncomingFragment());
        fragmentList.add(new MyFinancialAlreadyHonorFragment());

        // 初始化适配器
        FragmentAdapter mMyFinancialAdapter = new FragmentAdapter(
                getSupportFragmentManager(), fragmentList);

        // 数据源刷新
        mVpMYFinanical.setAdapter(mMyFinancialAdapter);
        mMyFinancialAdapter.notifyDataSetChanged();
        mVpMYFinanical.setOffscreenPageLimit(0);

        //获取总收益和总投资
        getUserAssetsList("1,2,3");
    }


    /**
     * 获取投资记录列表
     *
     * @param status 状态
     */
    private void getUserAssetsList(final String status) {

        // Only the two totals in the response are used here. The status arrives as one
        // comma-separated string ("1,2,3" from loadData), and curPage is fixed at 1.
        OkHttpUtils.ResultCallback<String> listener = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {

                // Writes the raw response at error level under a fixed tag.
                Log.e("我的理财数据", response);

                GetUserAssetsListBean mUserAssetsList = getGson().fromJson
                        (response, GetUserAssetsListBean.class);

                switch (mUserAssetsList.getResult()) {
                    case 200:  // 返回结果码

                        // An empty string from the server is shown as empty rather than passed to
                        // decode; any other value is decoded with DslcDES. The investment total
                        // below follows the same rule.
                        mTvTotalAccrualMoney.setText("".equals(mUserAssetsList.getTotalAccrualMoney()) ? "" : DslcDES.decode(mUserAssetsList.getTotalAccrualMoney()));  //总收益

                        mTvTotalInvestMoney.setText("".equals(mUserAssetsList.getTotalInvestMoney()) ? "" : DslcDES.decode(mUserAssetsList.getTotalInvestMoney()));

                        break;
                    default:
                        // Any non-200 result resets both totals to "0.00" and toasts the numeric
                        // code, for example "返回结果码500".
                        mTvTotalAccrualMoney.setText("0.00");
                        mTvTotalInvestMoney.setText("0.00");

                        ToastUtils.showShortToast(MyFinancialActivity.this, "返回结果码" + mUserAssetsList.getResult());

                        break;
                }
            }

            // The failure callback does nothing, so after a network error the totals keep whatever
            // text they already had.
            @Override
            public void onFailure(Request request, Exception exception) {

            }
        };

        List<OkHttpUtils.Param> paramsList = new ArrayList<OkHttpUtils.Param>();

        // 状态
        OkHttpUtils.Param statusValue = new OkHttpUtils.Param("status", status);

        // 页码
        OkHttpUtils.Param curPageValue = new OkHttpUtils.Param("curPage", "1");

        //用户的token
        OkHttpUtils.Param token = new OkHttpUtils.Param("token", ShareUtils.getString("token"));

        // Parameters are sent in curPage, status, token order.
        paramsList.add(curPageValue);
        paramsList.add(statusValue);
        paramsList.add(token);

        OkHttpUtils.post(Constants.getUserAssetsList, listener, paramsList);
    }

    @Override
    public void onClick(View v) {
        // Each case switches the pager without smooth scrolling, then sets the same colors and
        // underline visibility that fontStyle would for that index.
        switch (v.getId()) {
            case R.id.ll_toubiao:
                mVpMYFinanical.setCurrentItem(0, false);

                tvTouzi.setTextColor(getResources().getColor(R.color.color_my_financial_incoming_checked));
                tLine.setVisibility(View.VISIBLE);
                mTvIncoming.setTextColor(getResources().getColor(R.color.color_my_financial_incoming_normal));
                sLine.setVisibility(View.GONE);
                mTvAlreadyHonor.setTextColor(getResources().getColor(R.color.color_my_financial_incoming_normal));
                mVLine.setVisibility(View.GONE);
                break;

            case R.id.ll_shouyi:
                mVpMYFinanical.setCurrentItem(1, false);

                tvTouzi.setTextColor(getResources().getColor(R.color.color_my_financial_incoming_normal));
                tLine.setVisibility(View.GONE);
                mTvIncoming.setTextColor(getResources().getColor(R.color.color_my_financial_incoming_checked));
                sLine.setVisibility(View.VISIBLE);
                mTvAlreadyHonor.setTextColor(getResources().getColor(R.color.color_my_financial_incoming_normal));
                mVLine.setVisibility(View.GONE);
                break;

            case R.id.ll_duifu:
                mVpMYFinanical.setCurrentItem(2, false);

                tvTouzi.setTextColor(getResources().getColor(R.color.color_my_financial_incoming_normal));
                tLine.setVisibility(View.GONE);
                mTvIncoming.setTextColor(getResources().getColor(R.color.color_my_financial_incoming_normal));
                sLine.setVisibility(View.GONE);
                mTvAlreadyHonor.setTextColor(getResources().getColor(R.color.color_my_financial_incoming_checked));
                mVLine.setVisibility(View.VISIBLE);
                break;

            // Clicks from any view other than the three tab containers are ignored.
            default:
                break;
        }
    }
}
