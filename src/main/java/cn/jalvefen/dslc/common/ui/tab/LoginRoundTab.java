/*
 * Horizontal row of equally wide text tabs on a rounded background. addTexts builds one TextView
 * per Tab and gives it a left, center or right shape by its position. Each click reports the tab's
 * index through the abstract onMoveToPosition and then moves the selected state to that tab.
 * setSelectedPosition changes only the highlight and does not call back.
 */
package cn.jalvefen.dslc.common.ui.tab;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：登陆界面的Tab
 */

public abstract class LoginRoundTab extends LinearLayout{
    private List<Tab> tabs;
    /**
     * Kept in tab order, so the index stored as each view's tag matches its position in this list.
     */
    private List<TextView> tabViews = new ArrayList<>();
    private Context context;

    public LoginRoundTab(Context context, List<Tab> tabs) {
        super(context);
        setOrientation(HORIZONTAL);
        setBackgroundResource(R.drawable.shape_login_round_tab_back);
        this.context = context;
        this.tabs = tabs;
        addTexts();
    }

    private void addTexts(){
        for (int i = 0; i < tabs.size(); i++) {
            Tab tab = tabs.get(i);
            TextView tabText = new TextView(context);
            LayoutParams params = new LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.height = DisplayUtil.dip2px(context, 38f);
            params.weight = 1;
            tabText.setLayoutParams(params);
            // The first tab starts selected and reports position 0 while the constructor is still
            // running, before any subclass fields are initialized; a single tab gets only the left
            // shape.
            if (i == 0) {
                tabText.setBackgroundResource(R.drawable.selector_login_round_tab_left);
                tabText.setSelected(true);
                onMoveToPosition(0);
            } else {
                if (i == tabs.size() - 1) {
                    tabText.setBackgroundResource(R.drawable.selector_login_round_tab_right);
                } else {
                    tabText.setBackgroundResource(R.drawable.selector_login_round_tab_center);
                }
            }
            tabText.setTag(i);
            tabText.setText(tab.text);
            tabText.setTextColor(context.getResources().getColorStateList(
                    R.color.selector_text_round_tab));
            tabText.setGravity(Gravity.CENTER);
            tabText.setPadding(DisplayUtil.dip2px(context, 22f),
                    DisplayUtil.dip2px(context, 5f),
                    DisplayUtil.dip2px(context, 22f),
                    DisplayUtil.dip2px(context, 0f));
            tabViews.add(tabText);
            addView(tabText);
            // Reads the index back from the tag and reports it, then clears every tab and selects
            // the clicked one.
            tabText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMoveToPosition((int) v.getTag());
                    for (TextView textView : tabViews) {
                        textView.setSelected(false);
                    }
                    v.setSelected(true);
                }
            });
        }
    }


    /**
     * 选中某个位置
     * @param position
     */
    public void setSelectedPosition(int position) {
        // Marks only the tab at position as selected; a position outside 0..size-1 leaves every
        // tab unselected.
        for (int i = 0; i < tabViews.size(); i++) {
            TextView tabView = tabViews.get(i);
            if (i == position) {
                tabView.setSelected(true);
            } else {
                tabView.setSelected(false);
            }
        }
    }


    /**
     * 选中状态回调
     * @param position
     */
    public abstract void onMoveToPosition(int position);
}
