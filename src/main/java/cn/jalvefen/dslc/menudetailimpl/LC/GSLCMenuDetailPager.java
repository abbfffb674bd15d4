/*
 * Menu detail pager whose entire content is one centered text label. It loads no data, and
 * initData only defers to BaseMenuDetailPager.
 */
package cn.jalvefen.dslc.menudetailimpl.LC;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.jalvefen.dslc.base.BaseMenuDetailPager;

/**
 * @Title: GSLCMenuDetailPager.java 
 * @Description: 理财—固收理财
 */
public class GSLCMenuDetailPager extends BaseMenuDetailPager {

	public GSLCMenuDetailPager(Activity gActivity) {
		super(gActivity);
	}
	
	@Override
	public View initView() {
		TextView text = new TextView(gActivity);
		text.setText("固收理财");
		// The one-argument setTextSize takes scaled pixels, so the label follows the user's
		// font-size setting.
		text.setTextSize(22);
		text.setGravity(Gravity.CENTER);
		return text;
	}

	@Override
	public void initData() {
		super.initData();
	}
}
