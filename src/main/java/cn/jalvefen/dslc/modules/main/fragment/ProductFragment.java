/*
 * Shows the product tab as two swipeable child pages, hot zone and fixed financial, with a
 * two-item title bar above them. The pager is filled in `loadData`. Tapping a title jumps to its
 * page, and each page change restyles both titles through `fontStyle`, so the title bar follows
 * both taps and swipes. Analytics page start and end are recorded in `onResume` and `onPause`.
 */
package cn.jalvefen.dslc.modules.main.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.adapter.FragmentAdapter;
import cn.jalvefen.dslc.common.base.BaseFragment;
import cn.jalvefen.dslc.modules.product.show.fragment.ProductFixedFinancialFragment;
import cn.jalvefen.dslc.modules.product.show.fragment.ProductHotZoneFragment;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品的fragment
 */
public class ProductFragment extends BaseFragment implements View.OnClickListener{
    private static final String TAG = "ProductFragment";
    private LinearLayout mLlHotZone;//热投
    private LinearLayout mLlFixedFinancial;//固定理财
    private TextView mTvHotZone;//热投
    private TextView mTvFixedFinancial;//固定理财
    private ViewPager mVpProduct;//产品页面

    /**
     * Only binds views and listeners; the pager gets its adapter later, in `loadData`.
     */
    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {
        // 创建view对象
        View view =inflater.inflate(R.layout.fragment_product, null);
        mVpProduct = (ViewPager) view.findViewById(R.id.vp_product);
        mLlHotZone = (LinearLayout) view.findViewById(R.id.ll_HotZone);
        mLlFixedFinancial = (LinearLayout) view.findViewById(R.id.ll_FixedFinancial);
        mTvHotZone = (TextView) view.findViewById(R.id.tv_HotZone);
        mTvFixedFinancial = (TextView) view.findViewById(R.id.tv_FixedFinancial);

        //设置监听
        mLlHotZone.setOnClickListener(this);
        mLlFixedFinancial.setOnClickListener(this);
        // Only page selection matters here; it restyles the titles whether the change came from a
        // swipe or from a title tap.
        mVpProduct.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                fontStyle();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        return view;
    }

    /**
     * 随着ViewPager滑动改变导航的字体样式
     */
    private void fontStyle() {
        //获取当前的viewPager页面
        int currentItem = mVpProduct.getCurrentItem();
        //设置字体颜色
        mTvHotZone.setTextColor(0 == currentItem ? getResources().getColor(R.color.color_product_titile_bg) : getResources().getColor(R.color.colorWhite));
        // Page index 0 is the hot zone and 1 is fixed financial, matching the order in which
        // `loadData` adds the child fragments.
        mTvFixedFinancial.setTextColor(1 == currentItem ? getResources().getColor(R.color.color_product_titile_bg) : getResources().getColor(R.color.colorWhite));
        //设置字体的大小
        mTvHotZone.setTextSize(0, 0 == currentItem ? getResources().getDimension(R.dimen.product_title_bar_text_size_checked) : getResources().getDimension(R.dimen.product_title_bar_text_size_normal));
        mTvFixedFinancial.setTextSize(0, 1 == currentItem ? getResources().getDimension(R.dimen.product_title_bar_text_size_checked) : getResources().getDimension(R.dimen.product_title_bar_text_size_normal));
        // Exactly one title gets the tab shape; the other gets color 0, which is fully
        // transparent, so the previous highlight is cleared.
        if (0 == currentItem) {
            mLlHotZone.setBackground(getResources().getDrawable(R.drawable.shape_register_login_tab));
            mLlFixedFinancial.setBackgroundColor(0);
        } else if (1 == currentItem) {
            mLlFixedFinancial.setBackground(getResources().getDrawable(R.drawable.shape_register_login_tab));
            mLlHotZone.setBackgroundColor(0);
        }
    }

    /**
     * Builds the two child fragments in the order that `fontStyle` and `onClick` index them, 0
     * then 1, and hands them to an adapter using the child fragment manager, so they are nested
     * under this fragment.
     */
    @Override
    protected void loadData() {
        super.loadData();
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new ProductHotZoneFragment());
        fragments.add(new ProductFixedFinancialFragment());
        // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // recreate either page.
        mVpProduct.setOffscreenPageLimit(2);
        FragmentAdapter productFragmentAdapter = new FragmentAdapter(getChildFragmentManager(), fragments);
        mVpProduct.setAdapter(productFragmentAdapter);
        productFragmentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        //填充 页面开始标识
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        //填充 页面结束标识
        MobclickAgent.onPause(getActivity());
    }

    /**
     * Jumps without animation and sets the backgrounds directly, because selecting the page that
     * is already showing does not fire `onPageSelected`.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_HotZone:
                MobclickAgent.onEvent(getActivity(), "ll_HotZone");
                mVpProduct.setCurrentItem(0, false);
                mLlHotZone.setBackground(getResources().getDrawable(R.drawable.shape_register_login_tab));
                mLlFixedFinancial.setBackgroundColor(0);
                break;
            case R.id.ll_FixedFinancial:
                MobclickAgent.onEvent(getActivity(), "ll_FixedFinancial");
                mVpProduct.setCurrentItem(1, false);
                mLlFixedFinancial.setBackground(getResources().getDrawable(R.drawable.shape_register_login_tab));
                mLlHotZone.setBackgroundColor(0);
                break;
        }
    }
}
