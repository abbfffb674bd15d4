/*
 * Title bar variant whose only change is isTransparent returning true, so the base keeps the
 * background the layout gives and colors the back, title and tag text white.
 */
package cn.jalvefen.dslc.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 透明标题栏：同 TitleWithBackAndDoneLayout，不设背景、文字白色，用在有背景图的页面顶部。
 */
public class TitleWithBackAndDoneTransparentLayout extends TitleWithBackAndDoneLayout {

    public TitleWithBackAndDoneTransparentLayout(Context context) {
        super(context);
    }

    public TitleWithBackAndDoneTransparentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleWithBackAndDoneTransparentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean isTransparent() {
        return true;
    }
}
