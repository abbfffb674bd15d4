/*
 * A ListView that measures itself at full content height so it can sit inside a scrolling parent.
 */
package cn.jalvefen.dslc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 嵌在列表条目里的ListView：按全部条目的高度展开，不自己滚动
 */
public class TradeListView extends ListView {

    public TradeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, so AT_MOST measures every
        // row.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
