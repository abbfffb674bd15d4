/*
 * Help center menu with two rows that each open StaticHtmlActivity, passing a page URL built from
 * Config.HTML_URL plus a file name and a title as extras, and entering with the "next" animations.
 * The back button and the Back key finish with the "previous" animations. All view lookups and
 * listener wiring happen in initView, which leaves initListener and initData empty.
 */
package cn.jalvefen.dslc.activity.More;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.StaticHtmlActivity;
import cn.jalvefen.dslc.base.BaseActivity;
import cn.jalvefen.dslc.config.Config;

/**
 * 
 * 类描述：帮助中心页面
 *
 */

public class HelpCenterActivity extends BaseActivity {
	/*********************Ui的成员属性**********************/
	/**【常见问题】线性布局*/
	private LinearLayout llinvestandoperation;
	/**【新手指南】线性布局*/
	private LinearLayout llnewuserguilde;
	/**标题*/
	private TextView mTvTitle;
	/**标题右侧的标签*/
	private TextView mTvTitleTag;
	/**返回按钮*/
	private ImageButton mIBtBack;
	
	
	
	@Override
	public void initView() {
		setContentView(R.layout.activity_help_center);
		/***********************************初始化界面************************************/
		llinvestandoperation = (LinearLayout) findViewById(R.id.ll_investandoperation);
		llnewuserguilde = (LinearLayout) findViewById(R.id.ll_newuserguilde);
		//自定义title中的标题
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		//自定义title右侧的标签
		mTvTitleTag = (TextView) findViewById(R.id.tv_title_tag);
		//自定义title中的返回按钮
		mIBtBack = (ImageButton) findViewById(R.id.ibt_back);
		// The title bar is a shared layout; the tag on its right uses INVISIBLE rather than GONE,
		// so it stays hidden but keeps its space.
		mTvTitle.setText("帮助中心");
		mTvTitleTag.setVisibility(View.INVISIBLE);
		/********************************为相关控件添加监听事件********************************/
		llinvestandoperation.setOnClickListener(this);
		llnewuserguilde.setOnClickListener(this);
		mIBtBack.setOnClickListener(this);
		
	}

	@Override
	public void initListener() {
	}

	@Override
	public void initData() {
	}

	@Override
	public void processClick(View v) {
		switch (v.getId()) {
		case R.id.ll_newuserguilde://新手指南
			// The file name is appended directly to Config.HTML_URL, so that base must already end
			// with the path separator for the page to resolve.
			Intent intent=new Intent(getApplication(),StaticHtmlActivity.class);
			intent.putExtra("url",Config.HTML_URL+"more_guide.html");
			intent.putExtra("title","新手指南");
			startActivity(intent);
			// Called right after startActivity so that the incoming page slides in with the "next"
			// pair of animations.
			overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
			break;
		case R.id.ll_investandoperation://常见问题
			Intent question=new Intent(getApplication(),StaticHtmlActivity.class);
			// Same pattern as the guide row, with the problem page and its title.
			question.putExtra("url",Config.HTML_URL+"more_problem.html");
			question.putExtra("title","常见问题");
			startActivity(question);
			overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
			break;
		case R.id.ibt_back:
			finish();
			overridePendingTransition(R.anim.activity_previous_in,
					R.anim.activity_previous_out);
			break;
		default:
			break;
		}
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			overridePendingTransition(R.anim.activity_previous_in,
					R.anim.activity_previous_out);
			break;
		}
		// The event still reaches the superclass after finishing.
		return super.onKeyDown(keyCode, event);
	}

}
