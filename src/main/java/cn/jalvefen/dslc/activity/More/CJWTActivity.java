/*
 * Shows a fixed list of common questions in an ExpandableListView. initView inflates the layout,
 * sets up the title bar, calls initData to build the question list and the question-to-answers
 * map, and then attaches the inner adapter, which reads both collections by group and child
 * position. Each question string serves both as a group label and as a key into the map, so every
 * entry of parent must match a map key exactly. The back button and the Back key finish the page
 * with the "previous" animations.
 */
package cn.jalvefen.dslc.activity.More;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 常见问题页面
 * 
 */

public class CJWTActivity extends BaseActivity {

	
	/**帮助说明列表*/
	ExpandableListView mHbDescListView = null;
	
	/**
	 * Group labels in display order; the adapter uses the group position as an index into this
	 * list.
	 */
	List<String> parent = null;
	
	/**
	 * Maps each question string in parent to its answer lines; a group whose text has no key here
	 * makes the adapter's map.get(key) return null and throw.
	 */
	Map<String, List<String>> map = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
		/***********************************初始化界面************************************/
		setContentView(R.layout.activity_cjwt);
		
		mHbDescListView = (ExpandableListView) findViewById(R.id.hb_expandablelistview);
		//初始化自定义title 
		initTitleBar();
		
		//设置适配器显示数据
		//创建适配器
		initData();
		// initData must already have run because the adapter dereferences parent and map as soon
		// as the list asks for counts.
		mHbDescListView.setAdapter(new MyAdapter());
		
		//去掉默认的分组箭头
		mHbDescListView.setGroupIndicator(null);
		

	}

	@Override
	public void initListener() {


		
	}

	@Override
	public void initData() {
		//给集合添加父节点
		parent = new ArrayList<String>();
		// Four groups; each text is repeated exactly as a map.put key below, so editing one means
		// editing both.
		parent.add("1、星辰财富是什么？");
		parent.add("2、星辰财富提供的投资理财项目？");
		parent.add("3、星辰财富平台上的资金安全保障？");
		parent.add("4、星辰财富平台的收益保障？");
		
		//给集合添加子节点
		map = new HashMap<String, List<String>>();
		// Every group gets a one-element list, so getChildrenCount returns 1 for each of the four
		// groups.
		List<String> list1 = new ArrayList<String>();
		list1.add("星辰财富是什么");
		map.put("1、星辰财富是什么？", list1);
		List<String> list2 = new ArrayList<String>();
		list2.add("星辰财富提供的投资理财项目");
		map.put("2、星辰财富提供的投资理财项目？", list2);
		List<String> list3 = new ArrayList<String>();
		list3.add("新手专享是星辰财富对于每一位注册用户鼓励投资的一种模拟投资体验，投资本金由星辰财富提供。");
		map.put("3、星辰财富平台上的资金安全保障？", list3);
		List<String> list4 = new ArrayList<String>();
		list4.add("星辰财富平台的收益保障");
		map.put("4、星辰财富平台的收益保障？", list4);
	}

	@Override
	public void processClick(View v) {
		switch (v.getId()) {
		case R.id.ibt_back:
			finish();
			overridePendingTransition(R.anim.activity_previous_in,
					R.anim.activity_previous_out);
			break;
		default:
			break;
		}
	}





	/**
	 * 初始化自定义title
	 */
	private void initTitleBar() {
		// 设置title text
		((TextView) findViewById(R.id.tv_title)).setText("常见问题");
		// 隐藏title右侧的标签
		((TextView) findViewById(R.id.tv_title_tag)).setVisibility(View.INVISIBLE);
		//返回按钮
		ImageButton mIBTBack = (ImageButton) findViewById(R.id.ibt_back);
		// The back button is wired here rather than in initListener; its clicks reach the ibt_back
		// case in processClick.
		mIBTBack.setOnClickListener(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			//把当前Activity销毁掉
			finish();
			overridePendingTransition(R.anim.activity_previous_in,
					R.anim.activity_previous_out);
			break;
		}
		// Passes the event on to the superclass after finishing, as in the other pages.
		return super.onKeyDown(keyCode, event);
	}



	//常见问题列表的适配器
	class MyAdapter extends BaseExpandableListAdapter {

		/**得到某个父节点下面对应的子节点 ，返回值是子节点的某个对象**/
		public Object getChild(int groupPosition, int childPosition) {
			// Looks up the group's question text and uses it as the map key; for example, group 2,
			// child 0 yields the single answer stored under the third question.
			String key = parent.get(groupPosition);
			return map.get(key).get(childPosition);
		}

		/**得到子节点的ID**/
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;// 返回子节点在分组中的位置
		}

		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {

			// The parameter named parent shadows the field, so the outer list is reached through
			// CJWTActivity.this.
			String key = CJWTActivity.this.parent.get(groupPosition);
			String info = map.get(key).get(childPosition);

			// Reuses a recycled row when the list offers one and inflates layout_child only
			// otherwise; the text is set again in both cases.
			if (convertView == null) {
				convertView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.layout_child, null);
			}
			TextView tv = (TextView) convertView.findViewById(R.id.second_textview);
			tv.setText(info);
			return convertView;
		}

		/**得到对应的父节点所对应的子节点的数量 **/
		public int getChildrenCount(int groupPosition) {
			String key = parent.get(groupPosition);
			int size = map.get(key).size();
			return size;
		}

		/**得到父节点的某个对象**/
		public Object getGroup(int groupPosition) {
			return parent.get(groupPosition);
		}

		/**得到父节点的个数**/
		public int getGroupCount() {
			return parent.size();
		}

		/**得到父节点的ID**/
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_parent, null);
			}
			TextView tv = (TextView) convertView.findViewById(R.id.parent_textview);
			// Same shadowing as in getChildView: the question list is reached through the outer
			// instance.
			tv.setText(CJWTActivity.this.parent.get(groupPosition));
			return convertView;

		}

		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		public boolean hasStableIds() {
			// Group and child positions serve as IDs, which stay stable only because the data is
			// never changed after initData.
			return true;
		}

	}
}
