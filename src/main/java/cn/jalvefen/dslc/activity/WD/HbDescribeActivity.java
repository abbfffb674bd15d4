/*
 * Shows a fixed red-packet FAQ as an expandable list. initView inflates the layout, sets up the
 * title bar, fills the question list and answer map through initData, then attaches the inner
 * adapter and hides the default group arrow. The adapter takes group rows from the activity's
 * parent list and looks each question string up in map for its answers, so both collections must
 * be filled before the adapter is set. Back, from the title-bar button or the device key, finishes
 * the screen with the "previous" slide animation.
 */
package cn.jalvefen.dslc.activity.WD;

import android.content.Context;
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

public class HbDescribeActivity extends BaseActivity {
    ExpandableListView mHbDescListView = null;
    /**
     * Ordered question texts; a question's index in this list is its group position in the view.
     */
    List<String> parent = null;

    /**
     * Answers keyed by the exact question strings in parent. Every entry in parent needs a
     * matching key here, or the adapter's map.get returns null and the list call on it fails.
     */
    Map<String,List<String>> map = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_hb_describe);
        mHbDescListView = (ExpandableListView) findViewById(R.id.hb_expandablelistview);;
        initTitleBar();
        // initData runs before setAdapter, so parent and map are non-null when the adapter first
        // asks for counts.
        initData();
        mHbDescListView.setAdapter(new MyAdapter());
        // Passing null removes the expand/collapse indicator drawn beside each group.
        mHbDescListView.setGroupIndicator(null);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        /**父级节点*/
        parent = new ArrayList<>();
        parent.add("1、怎么获得红包？");
        parent.add("2、红包可以做什么？");
        parent.add("3、红包可以拆开多次使用吗？");
        parent.add("4、下单时使用了红包，订单取消红包还会返回吗？");
        /**子级节点*/
        map = new HashMap<>();
        // Each question gets a one-element list, so every group expands to exactly one child row.
        List<String> list1 = new ArrayList<>();
        list1.add("怎么获得红包");
        map.put("1、怎么获得红包？", list1);
        List<String> list2 = new ArrayList<>();
        list2.add("红包可以做什么");
        map.put("2、红包可以做什么？", list2);
        List<String> list3 = new ArrayList<>();
        list3.add("新手专享是示例金融对于每一位注册用户鼓励投资的一种模拟投资体验，投资本金由示例金融提供。");
        map.put("3、红包可以拆开多次使用吗？", list3);
        List<String> list4 = new ArrayList<>();
        list4.add("下单时使用红包");
        map.put("4、下单时使用了红包，订单取消红包还会返回吗？", list4);
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()){
            case R.id.ibt_back:
                finish();
                overridePendingTransition(R.anim.activity_previous_in,R.anim.activity_previous_out);
                break;
        }
    }
    private void initTitleBar(){
        TextView mTitle = (TextView) findViewById(R.id.tv_title);
        mTitle.setText("红包说明");

        TextView mTitleTag = (TextView) findViewById(R.id.tv_title_tag);
        mTitleTag.setVisibility(View.INVISIBLE);

        ImageButton mIBTBack = (ImageButton) findViewById(R.id.ibt_back);
        mIBTBack.setOnClickListener(this);
    }
    /**
     * 手机后退方法*/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                finish();
                overridePendingTransition(R.anim.activity_previous_in,R.anim.activity_previous_out);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * ExpandableListView数据适配器*/
    class MyAdapter extends BaseExpandableListAdapter {
        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // No parameter is named parent here, so this reads the activity field directly. For
            // example, groupPosition 2 gives the third question, and childPosition 0 returns the
            // single entry of list3.
            String key = parent.get(groupPosition);
            String info = map.get(key).get(childPosition);
            return info;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Ids are plain positions. hasStableIds can report true because the lists are built
            // only in initData and are not changed afterwards.
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // The ViewGroup parameter named parent shadows the field, so the qualified outer
            // reference is needed to reach the question list.
            String key = HbDescribeActivity.this.parent.get(groupPosition);
            String info = map.get(key).get(childPosition);
            // Rows that the list hands back for reuse keep their inflated layout; only the text is
            // rebound.
            if (convertView == null){
                LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = layoutInflater.inflate(R.layout.layout_child,null);
            }
            TextView tv = (TextView) convertView.findViewById(R.id.second_textview);
            tv.setText(info);
            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            String key = HbDescribeActivity.this.parent.get(groupPosition);
            // With the data built in initData this is 1 for every group.
            int size = map.get(key).size();
            return size;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return HbDescribeActivity.this.parent.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return HbDescribeActivity.this.parent.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null){
                LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = layoutInflater.inflate(R.layout.layout_parent,null);
            }
            TextView tv = (TextView) convertView.findViewById(R.id.parent_textview);
            tv.setText(HbDescribeActivity.this.parent.get(groupPosition));
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Returning true lets child rows receive clicks.
            return true;
        }
    }
}
