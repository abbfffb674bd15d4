/*
 * Pager that inflates lc_pager and keeps a reference to its lc_viewpager ViewPager, while initData
 * only defers to BasePager. The nested MyViewPagerAdapter reports zero pages and matches no view
 * to any object.
 */
package cn.jalvefen.dslc.pagerimpl;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.base.BasePager;

/**
 * @Title: LCPager.java
 * @Description: 理财页面
 */
public class LCPager extends BasePager {

	private View view;
	private ViewPager mViewPager;

	public LCPager(Activity activity) {
		super(activity);
	}

	@Override
	public View initView() {
		view = View.inflate(gActivity, R.layout.lc_pager, null);
		mViewPager = (ViewPager) view.findViewById(R.id.lc_viewpager);
		return view;
	}

	@Override
	public void initData() {
		super.initData();
	}

	/**
	 * Inner class, so an instance can reach the enclosing pager's fields.
	 */
	class MyViewPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return 0;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return false;
		}

	}

}
