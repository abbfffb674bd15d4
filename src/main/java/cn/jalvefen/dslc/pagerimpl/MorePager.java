/*
 * Top-level pager form of the more screen. It inflates more_pager, hides the layout's title tag
 * and back button, and wires four rows to open their activities. initView sets up every view and
 * registers this object as the single click listener, and onClick picks the target activity from
 * the clicked view's id. Hiding uses INVISIBLE, so the two header views still take up their space.
 */
package cn.jalvefen.dslc.pagerimpl;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.activity.More.AboutDSLCActivity;
import cn.jalvefen.dslc.activity.More.ContactKFActivity;
import cn.jalvefen.dslc.activity.More.HelpCenterActivity;
import cn.jalvefen.dslc.activity.More.OptionFeebackActivity;
import cn.jalvefen.dslc.base.BasePager;

/**
 * @Title: MorePager.java
 * @Description: 更多页面
 */
public class MorePager extends BasePager implements android.view.View.OnClickListener {

	private LinearLayout ll_helpCenter;
	private LinearLayout ll_contact;
	private LinearLayout ll_feedBack;
	private LinearLayout ll_about;
	/**
	 * Root view, inflated anew on each initView call.
	 */
	private View view;
	
	public MorePager(Activity activity) {
		super(activity);
	}

	@Override
	public View initView() {
		view = View.inflate(gActivity, R.layout.more_pager, null);
		TextView TvTitleTag = (TextView) view.findViewById(R.id.tv_title_tag);
		// This pager is a top-level page, so the header's title tag and back button are hidden
		// here.
		TvTitleTag.setVisibility(View.INVISIBLE);
		ImageButton IBtBack = (ImageButton) view.findViewById(R.id.ibt_back);
		IBtBack.setVisibility(View.INVISIBLE);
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
	public void initData() {
		super.initData();
	}

	@Override
	public void onClick(View v) {
		// The four cases match the row ids found in initView. A click on any other id is ignored.
		switch (v.getId()) {
		case R.id.ll_bzzx:
			gActivity.startActivity(new Intent(gActivity,
					HelpCenterActivity.class));
			break;
		case R.id.ll_lxkf:
			gActivity.startActivity(new Intent(gActivity,
					ContactKFActivity.class));
			break;
		case R.id.ll_yjfk:
			gActivity.startActivity(new Intent(gActivity,
					OptionFeebackActivity.class));
			break;
		case R.id.ll_gydslc:
			gActivity.startActivity(new Intent(gActivity,
					AboutDSLCActivity.class));
			break;
		}
	}

}
