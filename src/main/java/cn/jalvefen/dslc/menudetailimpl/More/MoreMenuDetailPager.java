/*
 * Menu detail pager that inflates the more_pager layout and turns four of its rows into shortcuts,
 * each opening its own activity. initView finds the rows and registers this object as their shared
 * click listener, and onClick then tells the rows apart by view id. initView must run before any
 * click can arrive, since the row fields are filled only there.
 */
package cn.jalvefen.dslc.menudetailimpl.More;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.activity.More.AboutDSLCActivity;
import cn.jalvefen.dslc.activity.More.ContactKFActivity;
import cn.jalvefen.dslc.activity.More.HelpCenterActivity;
import cn.jalvefen.dslc.activity.More.OptionFeebackActivity;
import cn.jalvefen.dslc.base.BaseMenuDetailPager;

/**
 * @Title: MoreMenuDetailPager.java 
 * @Description: 更多页面
 */
public class MoreMenuDetailPager extends BaseMenuDetailPager implements android.view.View.OnClickListener {

	/**
	 * Filled in initView and used there only to attach this listener; nothing else reads them.
	 */
	private LinearLayout ll_helpCenter;
	private LinearLayout ll_contact;
	private LinearLayout ll_feedBack;
	private LinearLayout ll_about;

	public MoreMenuDetailPager(Activity gActivity) {
		super(gActivity);
	}

	@Override
	public View initView() {
		View view = View.inflate(gActivity, R.layout.more_pager, null);
		ll_helpCenter = (LinearLayout) view.findViewById(R.id.ll_bzzx);
		ll_contact = (LinearLayout) view.findViewById(R.id.ll_lxkf);
		ll_feedBack = (LinearLayout) view.findViewById(R.id.ll_yjfk);
		ll_about = (LinearLayout) view.findViewById(R.id.ll_gydslc);

		ll_helpCenter.setOnClickListener(this);
		ll_contact.setOnClickListener(this);
		ll_feedBack.setOnClickListener(this);
		ll_about.setOnClickListener(this);

		return view;
	}

	@Override
	public void onClick(View v) {
		// Ids outside the four cases are ignored. Each matching case starts its activity from
		// gActivity and leaves this pager as it is.
		switch (v.getId()) {
		case R.id.ll_bzzx:
			gActivity.startActivity(new Intent(gActivity, HelpCenterActivity.class));
			break;
		case R.id.ll_lxkf:
			gActivity.startActivity(new Intent(gActivity, ContactKFActivity.class));
			break;
		case R.id.ll_yjfk:
			gActivity.startActivity(new Intent(gActivity, OptionFeebackActivity.class));
			break;
		case R.id.ll_gydslc:
			gActivity.startActivity(new Intent(gActivity, AboutDSLCActivity.class));
			break;
		}
	}

}
