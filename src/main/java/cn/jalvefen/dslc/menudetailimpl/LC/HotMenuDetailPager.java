/*
 * Menu detail pager that shows one centered label as its whole view. No data is fetched, and
 * initData only calls the base class.
 */
package cn.jalvefen.dslc.menudetailimpl.LC;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.jalvefen.dslc.base.BaseMenuDetailPager;

/**
 * @Title: HotMenuDetailPager.java 
 * @Description: 理财—火爆专区
 */
public class HotMenuDetailPager extends BaseMenuDetailPager {

	public HotMenuDetailPager(Activity gActivity) {
		super(gActivity);
	}
	
	@Override
	public View initView() {
		TextView text = new TextView(gActivity);
		text.setText("火爆专区");
		// A size of 22 is read as scaled pixels, matching the sibling label pagers.
		text.setTextSize(22);
		text.setGravity(Gravity.CENTER);
		return text;
	}

	@Override
	public void initData() {
		super.initData();
	}

}
