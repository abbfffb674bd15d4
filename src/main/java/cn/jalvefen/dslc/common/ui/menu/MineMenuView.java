/*
 * Builds the vertical menu of the mine page from item descriptions collected through chained
 * addItem and addDivider calls. build() turns that list into views in order, puts thin lines
 * between adjacent rows and gray gaps for dividers, and keeps the row views in itemViews. Later
 * updates find a row by its icon resource id through the row's tag, so build() must run before
 * updateValue, updateItemPointVisible, setClickEnable or setData can have any effect. A click on a
 * row passes that row's bean to the listener.
 */
package cn.jalvefen.dslc.common.ui.menu;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.utils.DisplayUtil;
import cn.jalvefen.dslc.modules.mine.entity.GetMyAccountInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * “我的”页面的菜单列表。条目用 addItem/addDivider 依次加入，build() 生成视图；
 * 每个条目以图标资源 id 为键，updateValue/updateItemPointVisible 按它找到条目。
 */
public class MineMenuView extends LinearLayout {
    /**
     * Descriptions in the order they were added; build() reads them but never clears them, so
     * calling build() again redraws the same list.
     */
    private List<MineItemBean> items = new ArrayList<>();
    /**
     * Holds only real rows, never gaps or lines; findRow and setClickEnable search this list.
     */
    private List<View> itemViews = new ArrayList<>();
    private OnMineMenuListener listener;

    public MineMenuView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public MineMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public MineMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    /**
     * Returns this so calls can be chained before build(); nothing appears on screen until build()
     * runs.
     */
    public MineMenuView addItem(int iconId, String title, String value, String unit) {
        items.add(new MineItemBean(iconId, title, value, unit));
        return this;
    }

    public MineMenuView addDivider(boolean isDivider) {
        items.add(new MineItemBean(isDivider));
        return this;
    }

    /**
     * Builds one row per item (a 10dp gap for a divider) in the order they were added.
     */
    public void build() {
        removeAllViews();
        itemViews.clear();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Tracks whether the last view added was a row, so a 1px line goes only between two
        // consecutive rows; a divider resets it, so no line touches a gap. For example, row, row,
        // divider, row becomes row, line, row, gap, row.
        boolean afterRow = false;
        for (final MineItemBean item : items) {
            if (item.isDivider) {
                View gap = new View(getContext());
                gap.setBackgroundColor(Color.parseColor("#F2F2F2"));
                addView(gap, new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(getContext(), 10)));
                afterRow = false;
                continue;
            }
            if (afterRow) {
                View line = new View(getContext());
                line.setBackgroundColor(Color.parseColor("#EEEEEE"));
                addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
            }
            // Passing the parent with attachToRoot false keeps the layout's own LayoutParams while
            // this method adds the row itself below.
            View row = inflater.inflate(R.layout.widget_mine_menu_item, this, false);
            row.setBackgroundColor(Color.WHITE);
            ((ImageView) row.findViewById(R.id.iv_mine_menu_icon)).setImageResource(item.iconId);
            ((TextView) row.findViewById(R.id.tv_mine_menu_title)).setText(item.title);
            ((TextView) row.findViewById(R.id.tv_mine_menu_value)).setText(item.value);
            ((TextView) row.findViewById(R.id.tv_mine_menu_unit)).setText(item.unit);
            // The tag carries the bean, so findRow can match by icon id and updateValue can change
            // the value.
            row.setTag(item);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClickItem(item);
                    }
                }
            });
            itemViews.add(row);
            addView(row);
            afterRow = true;
        }
    }

    /**
     * Linear search that returns the first row with this icon id. If two items share an icon, only
     * the first is found; before build() it returns null.
     */
    private View findRow(int iconId) {
        for (View row : itemViews) {
            if (((MineItemBean) row.getTag()).iconId == iconId) {
                return row;
            }
        }
        return null;
    }

    /**
     * Updates both the bean and the shown text, so a later click passes the new value; unknown ids
     * are ignored.
     */
    public void updateValue(int iconId, String value) {
        View row = findRow(iconId);
        if (row != null) {
            ((MineItemBean) row.getTag()).value = value;
            ((TextView) row.findViewById(R.id.tv_mine_menu_value)).setText(value);
        }
    }

    /**
     * visible is a View visibility constant for the item's new-content dot.
     */
    public void updateItemPointVisible(int iconId, int visible) {
        View row = findRow(iconId);
        if (row != null) {
            row.findViewById(R.id.tv_mine_menu_point).setVisibility(visible);
        }
    }

    /**
     * Affects only rows built so far, not gaps or lines.
     */
    public void setClickEnable(boolean enable) {
        for (View row : itemViews) {
            row.setClickable(enable);
        }
    }

    /**
     * Shows the values that are never masked: level name, monkey coins, red packets and the
     * new-content dots.
     */
    public void setData(GetMyAccountInfoBean data) {
        // A null bean leaves the rows showing whatever values they already have.
        if (data == null) {
            return;
        }
        updateValue(R.drawable.huiyuan, data.getUserLevelName());
        updateValue(R.drawable.ic_mine_page_mymonkey, data.getMonkeyNumVlaue());
        updateValue(R.drawable.ic_mine_page_redpacketandcard, data.getRedNumVlaue());
        updateItemPointVisible(R.drawable.ic_mine_page_myprivilegedprincipal, data.hasNewPrivilegeVisible());
        updateItemPointVisible(R.drawable.ic_mine_page_mymonkey, data.hasNewMonekyVisible());
    }

    public void setOnMineMenuListener(OnMineMenuListener listener) {
        this.listener = listener;
    }

    public interface OnMineMenuListener {
        void onClickItem(MineItemBean data);
    }
}
