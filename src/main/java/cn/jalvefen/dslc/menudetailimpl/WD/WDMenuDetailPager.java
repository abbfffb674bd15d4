/*
 * Menu detail pager whose initView returns null instead of a view. It keeps the base class's
 * initData unchanged.
 */
package cn.jalvefen.dslc.menudetailimpl.WD;

import android.app.Activity;
import android.view.View;

import cn.jalvefen.dslc.base.BaseMenuDetailPager;

/**
 * @Title: WDMenuDetailPager.java 
 * @Description: 我的页面
 */
public class WDMenuDetailPager extends BaseMenuDetailPager {

	public WDMenuDetailPager(Activity gActivity) {
		super(gActivity);
	}
	
	@Override
	public View initView() {
		return null;
	}
}
