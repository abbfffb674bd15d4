/*
 * Menu detail pager that returns one centered label as its view. It keeps no state, and initData
 * only calls BaseMenuDetailPager.
 */
package cn.jalvefen.dslc.menudetailimpl.LC;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.jalvefen.dslc.base.BaseMenuDetailPager;

/**
 * @Title: YHPJMenuDetailPager.java 
 * @Description: 理财—银行票据
 */
public class YHPJMenuDetailPager extends BaseMenuDetailPager {

	public YHPJMenuDetailPager(Activity gActivity) {
		super(gActivity);
	}
	
	@Override
	public View initView() {
		TextView text = new TextView(gActivity);
		text.setText("银行票据");
		// The size is in scaled pixels, the same 22 used by the other label pagers in this
		// package.
		text.setTextSize(22);
		text.setGravity(Gravity.CENTER);
		return text;
	}

	@Override
	public void initData() {
		super.initData();
	}
}
