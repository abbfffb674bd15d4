/*
 * Hosts the product-list screen: three child fragments sit in a ViewPager under a tab row. An
 * underline a third of the screen wide follows the swipe. Tapping a tab row or swiping changes the
 * current page, and each page selection recolours the tab labels. The public getters hand out the
 * child fragments by their fixed positions in the list.
 */
package cn.jalvefen.dslc.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.adapter.LCFragmentAdapter;
import cn.jalvefen.dslc.base.BaseFragment;
import cn.jalvefen.dslc.fragment.LC.GSLCFragment;
import cn.jalvefen.dslc.fragment.LC.HotLCGFragment;
import cn.jalvefen.dslc.fragment.LC.YHPJLCFragment;

import com.nineoldandroids.view.ViewPropertyAnimator;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class LCFragment extends BaseFragment {


	private TextView mTvTitle;
	private TextView mTvTitleTag;
	private ImageButton mIBtBack;
	private LinearLayout mLLHot;
	private LinearLayout mLLGslc;
	private LinearLayout mLLYhpj;
	private TextView mTvHot;
	private TextView mTvGslc;
	private TextView mTvYhpj;
	private ViewPager mViewPager;
	/**
	 * The order is fixed at 0 hot, 1 GSLC, 2 YHPJ; the tab clicks, label colours and typed getters
	 * all depend on it.
	 */
	private ArrayList<BaseFragment> mFragments;
	private RadioGroup mRadioGroup;
	private RadioButton mRBHot;
	private RadioButton mRBGslc;
	private RadioButton mRBYhpj;
	private View vindicateline;

	@Override
	public View initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_lc, null);

		mTvTitle = (TextView) view.findViewById(R.id.tv_title);
		mTvTitleTag = (TextView) view.findViewById(R.id.tv_title_tag);
		mIBtBack = (ImageButton) view.findViewById(R.id.ibt_back);
		mLLHot = (LinearLayout) view.findViewById(R.id.ll_hot);
		mLLGslc = (LinearLayout) view.findViewById(R.id.ll_gslc);
		mLLYhpj = (LinearLayout) view.findViewById(R.id.ll_yhpj);
		mTvHot = (TextView) view.findViewById(R.id.tv_hot);
		mTvGslc = (TextView) view.findViewById(R.id.tv_gslc);
		mTvYhpj = (TextView) view.findViewById(R.id.tv_yhpj);
		vindicateline = (View) view.findViewById(R.id.v_indicate_line);
		mViewPager = (ViewPager) view.findViewById(R.id.vp_viewpager);
		return view;
	}

	@Override
	public void initListener() {
		mLLHot.setOnClickListener(this);
		mLLGslc.setOnClickListener(this);
		mLLYhpj.setOnClickListener(this);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				// Dividing the pixel offset by 3 lets the line, one third of the screen wide, move
				// a third as far as the page. For example, with a 1080 px screen, position 1 and
				// an offset of 540 px, a 360 px line lands at 360 + 180 = 540.
				int increment = positionOffsetPixels / 3;
				ViewPropertyAnimator.animate(vindicateline)
						.translationX(vindicateline.getWidth() * position + increment)
						.setDuration(0);

			}

			@Override
			public void onPageSelected(int position) {
				// Only the label colours change on selection; the line position comes from
				// onPageScrolled.
				myRedLineStyle();
			}
		});
	}

	//计算红色条的宽度
	private void computeRedLineWith() {
		
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		int screenWidth = display.getWidth();
		// One third of the screen width, matching the three tabs and the divide-by-3 used while
		// scrolling.
		vindicateline.getLayoutParams().width = screenWidth / 3;

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(getActivity());
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(getActivity());
	}
	@Override
	public void initData() {
		mTvTitle.setText("理财产品");
		mTvTitleTag.setVisibility(View.INVISIBLE);
		mIBtBack.setVisibility(View.INVISIBLE);
		// 热销
		mFragments = new ArrayList<BaseFragment>();
		mFragments.add(new HotLCGFragment());
		mFragments.add(new GSLCFragment());
		mFragments.add(new YHPJLCFragment());
		// Uses the child fragment manager, so the pages' fragments belong to this fragment rather
		// than to the activity.
		LCFragmentAdapter mAdapte = new LCFragmentAdapter(
				getChildFragmentManager(), mFragments);
		
		mViewPager.setAdapter(mAdapte);
		// Colours the labels for the starting page, because onPageSelected does not fire for the
		// initial item.
		myRedLineStyle();
		computeRedLineWith();		
		
	}

	@Override
	public void processClick(View v) {
		switch (v.getId()) {
		case R.id.ll_hot:
			MobclickAgent.onEvent(getActivity(), "ll_hot");
			mViewPager.setCurrentItem(0);
			break;
		case R.id.ll_gslc:
			MobclickAgent.onEvent(getActivity(), "ll_gslc");
			mViewPager.setCurrentItem(1);
			break;
		case R.id.ll_yhpj:
			MobclickAgent.onEvent(getActivity(), "ll_yhpj");
			mViewPager.setCurrentItem(2);
			break;

		default:
			break;
		}
	}

	private void myRedLineStyle() {
		int currentItem = mViewPager.getCurrentItem();
		// The current tab's label takes the first colour and the other two take the second.
		mTvHot.setTextColor(currentItem == 0 ? 0xff484546 : 0xff717474);
		mTvGslc.setTextColor(currentItem == 1 ? 0xff484546 : 0xff717474);
		mTvYhpj.setTextColor(currentItem == 2 ? 0xff484546 : 0xff717474);
	}

	/**
	 * The cast is valid only while position 0 holds HotLCGFragment. Calling this before initData
	 * fills mFragments throws a NullPointerException.
	 */
	public HotLCGFragment getHotLCGFragment() {
		return (HotLCGFragment) mFragments.get(0);
	}

	public GSLCFragment getGSLCFragment() {
		return (GSLCFragment) mFragments.get(1);
	}

	public YHPJLCFragment getYHPJLCFragment() {
		return (YHPJLCFragment) mFragments.get(2);
	}

}
