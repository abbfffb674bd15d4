/*
 * Fills the "more" tab: a title bar with its tag and back button hidden, and four rows that each
 * open a separate screen. Three rows start their own activities. The about row opens
 * StaticHtmlActivity with a page address and a title. Every row uses the same slide-in transition.
 */
package cn.jalvefen.dslc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.StaticHtmlActivity;
import cn.jalvefen.dslc.activity.More.ContactKFActivity;
import cn.jalvefen.dslc.activity.More.HelpCenterActivity;
import cn.jalvefen.dslc.activity.More.OptionFeebackActivity;
import cn.jalvefen.dslc.base.BaseFragment;
import cn.jalvefen.dslc.config.Config;

public class MoreFragment extends BaseFragment {

	private View view;
	private TextView mTvTitle;
	private TextView mtTvTitleTag;
	private ImageButton mIBtBack;
	private LinearLayout mLLHelpCenter;
	private LinearLayout mLLContact;
	private LinearLayout mLLFeedBack;
	private LinearLayout mLLAbout;
	@Override
	public View initView(LayoutInflater inflater,  ViewGroup container,Bundle savedInstanceState) {
		 // This local view hides the field of the same name, so the field stays unassigned.
		 View view = inflater.inflate(R.layout.fragment_more, null);
		    mTvTitle = (TextView) view.findViewById(R.id.tv_title);
		    mtTvTitleTag = (TextView) view.findViewById(R.id.tv_title_tag);
		    mIBtBack = (ImageButton) view.findViewById(R.id.ibt_back);
		    mLLHelpCenter = (LinearLayout) view.findViewById(R.id.ll_bzzx);
		    mLLContact = (LinearLayout) view.findViewById(R.id.ll_lxkf);
		    mLLFeedBack = (LinearLayout) view.findViewById(R.id.ll_yjfk);
		    mLLAbout = (LinearLayout) view.findViewById(R.id.ll_gydslc);
		return view;
	}

	@Override
	public void initListener() {
		mLLHelpCenter.setOnClickListener(this);
		mLLContact.setOnClickListener(this);
		mLLFeedBack.setOnClickListener(this);
		mLLAbout.setOnClickListener(this);
	}

	@Override
	public void initData() {
		mTvTitle.setText("更多");
		mtTvTitleTag.setVisibility(View.INVISIBLE);
		// The back button is hidden because this screen is a top-level tab.
		mIBtBack.setVisibility(View.INVISIBLE);
	}

	@Override
	public void processClick(View v) {
		switch (v.getId()) {
		// 帮助中心
		case R.id.ll_bzzx:
			Intent intentBzzx = new Intent(getActivity(),HelpCenterActivity.class);
			startActivity(intentBzzx);
			getActivity().overridePendingTransition(R.anim.activity_next_in,R.anim.activity_next_out);
			break;
			
        // 联系客服
		case R.id.ll_lxkf:
			Intent intentLxkf = new Intent(getActivity(),ContactKFActivity.class);
			startActivity(intentLxkf);
			getActivity().overridePendingTransition(R.anim.activity_next_in,R.anim.activity_next_out);
			break;

		// 意见反馈
		case R.id.ll_yjfk:
			Intent intentYjfk = new Intent(getActivity(),OptionFeebackActivity.class);
			startActivity(intentYjfk);
			getActivity().overridePendingTransition(R.anim.activity_next_in,R.anim.activity_next_out);
			break;
		case R.id.ll_gydslc:
			// StaticHtmlActivity takes the page to load from the "url" extra and its heading from
			// the "title" extra, the same way JXFragment's shortcuts use it.
			Intent intentGydslc = new Intent(getActivity(),StaticHtmlActivity.class);
			intentGydslc.putExtra("url", Config.HTML_URL+"more_about.html");
			intentGydslc.putExtra("title", "关于星河金服");
			startActivity(intentGydslc);
			getActivity().overridePendingTransition(R.anim.activity_next_in,R.anim.activity_next_out);
			break;
		default:
			break;
		}
	}

}
