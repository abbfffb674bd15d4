/*
 * Lets a ViewPager ignore finger swipes on demand. While the flag is false, both touch hooks
 * return false without reaching ViewPager, so no drag starts.
 */
package cn.jalvefen.dslc.common.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose finger swiping can be switched off with setScroll(false); pages then change only
 * through setCurrentItem.
 */
public class CustomViewPager extends ViewPager {
    /**
     * Starts true, so swiping works until setScroll(false) is called.
     */
    private boolean isScroll = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScroll(boolean isScroll) {
        this.isScroll = isScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The check short-circuits: with the flag off, ViewPager never sees the event, and child
        // views keep receiving it.
        return isScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isScroll && super.onTouchEvent(ev);
    }
}
