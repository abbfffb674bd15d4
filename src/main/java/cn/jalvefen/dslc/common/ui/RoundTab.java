/*
 * Builds a horizontal segmented tab bar with one TextView per Tab entry, using left, center and
 * right backgrounds so that only the outer ends look rounded. Subclasses implement
 * onMoveToPosition to react to a chosen index. A tap calls it and then marks only the tapped view
 * as selected. setSelectedPosition changes only the highlight and does not call it.
 */
package cn.jalvefen.dslc.common.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.ui.tab.Tab;
import cn.jalvefen.dslc.common.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class RoundTab extends LinearLayout {
  private Context context;
  private List<Tab> tabs;
  private List<TextView> tabViews = new ArrayList<>();

  public RoundTab(Context context, List<Tab> tabs) {
    super(context);
    setOrientation(HORIZONTAL);
    setBackgroundResource(R.drawable.shape_round_tab_back);
    this.context = context;
    this.tabs = tabs;
    // addTexts runs inside this constructor, so the subclass's onMoveToPosition(0) runs before the
    // subclass's own fields are initialised.
    addTexts();
  }

  private void addTexts() {
    for (int i = 0; i < tabs.size(); i++) {
      Tab tab = tabs.get(i);
      TextView tabText = new TextView(context);
      LayoutParams params = new LayoutParams(
          LayoutParams.WRAP_CONTENT,
          DisplayUtil.dip2px(context, 32)
      );
      tabText.setLayoutParams(params);

      // The first-tab check comes first, so one tab gets only the left background. With three tabs
      // the backgrounds are left, center, right.
      if (i == 0) {
        tabText.setBackgroundResource(R.drawable.selector_round_tab_left);
        tabText.setSelected(true);
        // Fires only when the list is not empty. An empty list adds no views and never calls the
        // callback.
        onMoveToPosition(0);
      } else if (i == tabs.size() - 1) {
        tabText.setBackgroundResource(R.drawable.selector_round_tab_right);
      } else {
        tabText.setBackgroundResource(R.drawable.selector_round_tab_center);
      }

      // The index stored as the tag is read back and cast to int in the click listener to report
      // the position.
      tabText.setTag(i);
      tabText.setText(tab.text);
      tabText.setTextColor(context.getResources().getColorStateList(R.color.selector_text_round_tab));
      tabText.setGravity(Gravity.CENTER);
      tabText.setPadding(
          DisplayUtil.dip2px(context,15),
          DisplayUtil.dip2px(context,5),
          DisplayUtil.dip2px(context,15),
          DisplayUtil.dip2px(context,5)
      );

      tabViews.add(tabText);
      addView(tabText);

      tabText.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          // The callback fires before the highlight moves, and it fires again when the already
          // selected tab is tapped.
          onMoveToPosition((int) v.getTag());
          for (TextView view : tabViews) {
            view.setSelected(false);
          }
          v.setSelected(true);
        }
      });
    }
  }

  public abstract void onMoveToPosition(int position);

  /**
   * A position outside 0..size-1 leaves every tab unselected.
   */
  public void setSelectedPosition(int position) {
    for (int i = 0; i < tabViews.size(); i++) {
      TextView tabView = tabViews.get(i);
      if (i == position) {
        tabView.setSelected(true);
      } else {
        tabView.setSelected(false);
      }
    }
  }
}
