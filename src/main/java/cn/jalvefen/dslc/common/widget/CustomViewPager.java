package cn.jalvefen.dslc.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Same pager as common.ui.CustomViewPager, under the name fragment_chosen uses.
 */
public class CustomViewPager extends cn.jalvefen.dslc.common.ui.CustomViewPager {
    /**
     * Adds no behavior. These constructors pass straight through so the view can be inflated from
     * XML.
     */
    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
