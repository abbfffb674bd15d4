/*
 * Vertical LinearLayout that rebuilds its children from a list: setDatas removes the existing rows
 * and adds one full-width, wrap-height MenuMixContorlView per item, handing each its
 * AssetItemData.
 */
package cn.jalvefen.dslc.common.widget.productmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.List;

/**
 * 竖直排列的名称/内容行，每条 AssetItemData 一行 MenuMixContorlView，顺序同列表。
 */
public class CustomerMeunsView extends LinearLayout {

    public CustomerMeunsView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public CustomerMeunsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public CustomerMeunsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
    }

    /**
     * Replaces all rows with one per item.
     */
    public void setDatas(List<AssetItemData> datas) {
        removeAllViews();
        // An empty list leaves no rows; datas must be non-null, and the old rows are already gone
        // before it is read.
        for (AssetItemData data : datas) {
            MenuMixContorlView row = new MenuMixContorlView(getContext());
            row.setData(data);
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
