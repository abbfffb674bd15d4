/*
 * The pull works as a state machine. state goes from DONE to PULL to RELEASE while dragging, to
 * REFRESHING when released past the threshold, and back to DONE on a cancel, a short release or
 * onRefreshAndLoadComplete. A separate loading flag tracks load-more. The pull gap comes from
 * extra top padding over basePaddingTop, and dispatchDraw paints the tip inside that gap. While a
 * refresh or a load is running, or with no listener set, touches get plain ListView behaviour.
 */
package cn.jalvefen.dslc.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的 ListView。
 * 在列表顶部下拉超过 60dp（手指移动距离的一半）后松开触发 onrefresh()，提示画在被拉开的顶部空白里
 * （不加 header，条目 position 不变）；滚动停在最后一项时触发 onLoadMore()，底部显示“正在加载...”。
 * 数据回来后调 onRefreshAndLoadComplete() 复位。
 */
public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * Only one of refresh and load-more can start at a time, because each one checks that the
     * other is idle before it begins.
     */
    private static final int DONE = 0, PULL = 1, RELEASE = 2, REFRESHING = 3;
    private int state = DONE;
    private boolean loading;
    /**
     * -1 means there is no pull anchor: the gesture did not start at the top of the list, or has
     * not reached it yet.
     */
    private float startY = -1;
    /**
     * headHeight is 60dp in pixels and serves as both the release threshold and the gap held open
     * while refreshing.
     */
    private int headHeight, basePaddingTop, touchSlop;
    private final Paint tipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView footerTv;
    private OnRefreshListener listener;

    public PullToRefreshListView(Context context) {
        super(context);
        init();
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PullToRefreshListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        headHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
        // Taken before any pull padding is added, so setHeadPadding(0) puts back the layout's own
        // top padding.
        basePaddingTop = getPaddingTop();
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        tipPaint.setColor(Color.parseColor("#999999"));
        tipPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics()));
        tipPaint.setTextAlign(Paint.Align.CENTER);
        LinearLayout footer = new LinearLayout(getContext());
        footerTv = new TextView(getContext());
        footerTv.setText("正在加载...");
        footerTv.setTextColor(Color.parseColor("#999999"));
        footerTv.setGravity(Gravity.CENTER);
        footerTv.setVisibility(GONE);
        footer.addView(footerTv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, headHeight));
        // The footer is added as not selectable and stays in the list; only its TextView switches
        // between GONE and VISIBLE.
        addFooterView(footer, null, false);
        setOnScrollListener(this);
    }

    private boolean isAtTop() {
        // At top means the first item is showing and its top edge is not above the top padding; an
        // empty list counts as at top.
        return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    private boolean isAtBottom() {
        // Index of the last data row, not counting footers; with no data rows it is negative and
        // load-more cannot start.
        int lastData = getCount() - 1 - getFooterViewsCount();
        if (lastData < 0 || getLastVisiblePosition() < lastData) {
            return false;
        }
        // The child index is relative to the first visible position, and the last data row must
        // end above the bottom padding.
        View last = getChildAt(lastData - getFirstVisiblePosition());
        return last != null && last.getBottom() <= getHeight() - getPaddingBottom();
    }

    private void setHeadPadding(int top) {
        setPadding(getPaddingLeft(), basePaddingTop + top, getPaddingRight(), getPaddingBottom());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // A child may take ACTION_DOWN so that onTouchEvent never sees it, so the anchor is
            // also recorded here.
            startY = isAtTop() ? ev.getY() : -1;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (state == REFRESHING || loading || listener == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = isAtTop() ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag that began mid-list can still turn into a pull once it scrolls back to
                // the top, anchored where that happens.
                if (startY < 0 && isAtTop()) {
                    startY = ev.getY();
                }
                // The pull is half the finger travel beyond the touch slop: with slop 16 px and
                // the finger 200 px below the anchor, (200 - 16) / 2 = 92 px.
                int pull = startY < 0 ? 0 : (int) ((ev.getY() - startY - touchSlop) / 2);
                // Once a pull is under way (state not DONE) it continues without checking isAtTop
                // again; returning true takes the move, so the list does not scroll while the gap
                // opens.
                if (pull > 0 && (state != DONE || isAtTop())) {
                    // RELEASE once the pull reaches headHeight; the gap itself is capped at twice
                    // headHeight.
                    state = pull >= headHeight ? RELEASE : PULL;
                    setHeadPadding(Math.min(pull, headHeight * 2));
                    return true;
                }
                // Dragging back to the anchor or above it ends the pull and closes the gap.
                if (state != DONE) {
                    state = DONE;
                    setHeadPadding(0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startY = -1;
                if (state == DONE) {
                    break;
                }
                // A copied event turned into CANCEL ends ListView's own handling of the gesture,
                // so the release is not also taken as a tap or fling on a row; the copy is
                // recycled afterwards.
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
                // Only a real UP past the threshold starts a refresh; a CANCEL or a short pull
                // snaps back.
                if (state == RELEASE && ev.getAction() == MotionEvent.ACTION_UP) {
                    state = REFRESHING;
                    // The gap stays at headHeight while refreshing, so the refreshing tip remains
                    // visible until onRefreshAndLoadComplete.
                    setHeadPadding(headHeight);
                    listener.onrefresh();
                } else {
                    state = DONE;
                    setHeadPadding(0);
                }
                return true;
            default:
                break;
        }
        // Claiming DOWN even when ListView does not makes the following MOVE events come here, so
        // a pull can start.
        return super.onTouchEvent(ev) || ev.getAction() == MotionEvent.ACTION_DOWN;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The gap height is the padding beyond the layout's own; the ascent and descent term
        // centers the text vertically in that gap.
        int top = getPaddingTop() - basePaddingTop;
        if (state != DONE && top > 0) {
            String tip = state == REFRESHING ? "正在刷新..." : state == RELEASE ? "松开立即刷新↑" : "下拉刷新↓";
            canvas.drawText(tip, getWidth() / 2f, basePaddingTop + top / 2f - (tipPaint.descent() + tipPaint.ascent()) / 2, tipPaint);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Load-more starts only when scrolling comes to rest with the last data row fully visible,
        // nothing is loading or refreshing, and a listener is set.
        if (scrollState == SCROLL_STATE_IDLE && !loading && state == DONE && listener != null
                && isAtBottom()) {
            loading = true;
            footerTv.setVisibility(VISIBLE);
            // Selecting the last position, the footer, scrolls the list so the loading text just
            // made visible can be seen.
            setSelection(getCount() - 1);
            listener.onLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * Ends a refresh or a load-more: hides the pulled-open top and the footer.
     */
    public void onRefreshAndLoadComplete() {
        // Called after either operation, this resets the pull state and the loading flag
        // independently, so one call ends whichever one was running.
        if (state != DONE) {
            state = DONE;
            setHeadPadding(0);
        }
        loading = false;
        footerTv.setVisibility(GONE);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public interface OnRefreshListener {
        void onrefresh();

        void onLoadMore();
    }
}
