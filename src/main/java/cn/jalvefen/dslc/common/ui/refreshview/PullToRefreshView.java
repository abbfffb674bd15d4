/*
 * Vertical layout that puts a RefreshView header above its children, hides it with a negative top
 * padding, and reveals it as the user drags down. onInterceptTouchEvent claims vertical drags from
 * the children. handleHeadElastic then turns the drag distance into top padding and a
 * RefreshStatus state. Releasing past the threshold moves to REFRESHING and calls the
 * OnRefreshListener; the owner must then call refreshComplete() to animate the header away. startY
 * is shared by both touch methods, so a drag measured in onTouchEvent starts at the DOWN seen
 * while intercepting.
 */
package cn.jalvefen.dslc.common.ui.refreshview;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import cn.jalvefen.dslc.common.utils.DisplayUtil;
import cn.jalvefen.dslc.common.utils.LogUtils;

import java.math.BigDecimal;

public class PullToRefreshView extends LinearLayout {
    private RefreshView refreshView;
    private float moveLength = 0;
    private int firstItemHeight = 0;

    private float startY = 0;
    private float startX = 0;
    private float tempY;
    private float tempX;
    private boolean isRefresh = false;
    private int CURRENT_REFRESH_STATUS = RefreshStatus.REFRESH_COMPLETE;
    private OnRefreshListener listener;

    public PullToRefreshView(Context context) {
        super(context);
        init();
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PullToRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        refreshView = new RefreshView(getContext());
        addView(refreshView);
        Log.i("tempY", "tempY =ACTION_UP 1= " + (-DisplayUtil.dip2px(getContext(), 80)));
        // Hides the header by shifting the content up 80dp; the drag code later works from the
        // header's real height instead.
        setPadding(0, (-DisplayUtil.dip2px(getContext(), 80)), 0, 0);
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        handleHeadElastic(event);
        super.onTouchEvent(event);
        // Returning true keeps MOVE and UP events coming to this view after the DOWN.
        return true;
    }

    private void handleHeadElastic(MotionEvent event) {
        // Re-read on every event so that refreshComplete() can later hide exactly the measured
        // header height.
        firstItemHeight = refreshView.getMeasuredHeight();

        if (CURRENT_REFRESH_STATUS != RefreshStatus.REFRESHING) {//正在刷新中确保不滑动
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startY = (int) event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    tempY = (int) event.getY();
                    Log.i("tempY", "tempY =ACTION_MOVE = " + tempY);
                    moveLength = tempY - startY;
                    //Tip：小于一定的值，判断为单击动作，解决了部分手机点击和移动一起触发的问题
                    if (Math.abs(moveLength) < 12) {
                        break;
                    }
                    Log.i("tempY", "tempY =" + tempY + "   startY = " + startY + "    moveLength = " + moveLength);
                    // The header follows half the finger distance; once that half reaches the
                    // header height, releasing will refresh. Example: with a 200px header, a 400px
                    // drag gives 200, so the tip switches and the animation starts.
                    if (moveLength / 2 >= refreshView.getHeight()) {
                        refreshView.setTips("松开立即刷新↑");
                        CURRENT_REFRESH_STATUS = RefreshStatus.RELEASE_TO_REFRESH;
                        refreshView.startAnim();
                    }
                    if (moveLength > 0 && moveLength / 2 < refreshView.getHeight()) {
                        refreshView.stopAnim();
                        refreshView.setTips("下拉刷新↓");
                        CURRENT_REFRESH_STATUS = RefreshStatus.PULL_TO_REFRESH;
                        Log.i("tempY", "   CURRENT_REFRESH_STATUS moveLength = " + CURRENT_REFRESH_STATUS);
                    }
                    // Downward drags set the top padding to moveLength/2 minus the header height,
                    // but only while the drag is under half this view's height; with a 200px
                    // header, a 300px drag gives -50. The paddingTop local is only logged.
                    if (moveLength > 0) {
                        if (Math.abs(moveLength) < this.getHeight() / 2) {
                            int paddingTop = (int) (moveLength - refreshView.getHeight());
                            Log.i("tempY", "   paddingTop= " + paddingTop);
                            setPadding(0, (int) (moveLength / 2 - refreshView.getHeight()), 0, 0);
                            invalidate();
                        }
                    } else {
                        // Upward drags reset the state and move the content by the full drag
                        // distance, limited to a quarter of this view's height.
                        CURRENT_REFRESH_STATUS = RefreshStatus.PULL_TO_REFRESH;
                        if (Math.abs(moveLength) < this.getHeight() / 4) {
                            int paddingTop = (int) (moveLength - refreshView.getHeight());
                            Log.i("tempY", "   paddingTop= " + paddingTop);
                            setPadding(0, (int) (moveLength - refreshView.getHeight()), 0, 0);
                            invalidate();
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Padding 0 shows the whole header while loading. isRefresh is set only when a
                    // listener receives onRefresh, and the early return leaves the state at
                    // REFRESHING, so later touches are ignored until refreshComplete.
                    if (CURRENT_REFRESH_STATUS == RefreshStatus.RELEASE_TO_REFRESH) {
                        CURRENT_REFRESH_STATUS = RefreshStatus.REFRESHING;
                        setPadding(0, 0, 0, 0);
                        invalidate();
                        refreshView.setTips("大圣努力加载中...");
                        if (listener != null) {
                            isRefresh = true;
                            listener.onRefresh();
                        }
                        return;
                    }
                    // A release short of the threshold hides the header again at minus its current
                    // height.
                    if (CURRENT_REFRESH_STATUS == RefreshStatus.PULL_TO_REFRESH) {
                        CURRENT_REFRESH_STATUS = RefreshStatus.REFRESH_COMPLETE;
                        setPadding(0, -refreshView.getHeight(), 0, 0);
                        invalidate();
                    }
                    break;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean isIntercept = false;

        // Records the gesture origin here because once interception starts, onTouchEvent gets MOVE
        // events without the DOWN.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            startY = ev.getY();
            startX = ev.getX();
            LogUtils.i("tag", "startY11 = " + startY);
        }

        if (ev.getAction() == MotionEvent.ACTION_MOVE) {

            tempY = (int) ev.getY();
            tempX = ev.getX();

            float tempmPointX = tempX - startX;

            float tempmPointY = tempY - startY;

            // Both deltas are cut toward zero to whole pixels: dx 3.7 and dy -5.2 become 3 and -5.
            BigDecimal mPointX = new BigDecimal(tempmPointX);
            tempmPointX = mPointX.setScale(0, BigDecimal.ROUND_DOWN).floatValue();
            BigDecimal mPointY = new BigDecimal(tempmPointY);
            tempmPointY = mPointY.setScale(0, BigDecimal.ROUND_DOWN).floatValue();

            LogUtils.i("tag", "true      move = " + Math.abs(tempmPointY));
            LogUtils.i("tag", "true      move = " + Math.abs(tempmPointX));

            // intercept only vertical moves
            if (!(Math.abs(tempmPointX) > Math.abs(tempmPointY)) && tempmPointY != 0) {
                LogUtils.i("tag", " is is  is  is  true");
                isIntercept = true;
            } else {
                LogUtils.i("tag", " is is  is  is  false");
                isIntercept = false;
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            isIntercept = false;
        } else {
            isIntercept = super.onInterceptTouchEvent(ev);
        }

        return isIntercept;
    }

    public void refreshComplete() {
        // Does nothing unless a refresh was delivered to the listener, so repeated calls animate
        // only once.
        if (isRefresh) {
            isRefresh = false;
            refreshComplete(-firstItemHeight);
        }
    }

    public void refreshComplete(final int fristItemHeight) {
        CURRENT_REFRESH_STATUS = RefreshStatus.REFRESH_COMPLETE;
        refreshView.stopAnim();
        refreshView.setTips("刷新完成");

        // Animates the top padding from 0, where REFRESHING left it, to the given value over 500
        // ms; passing -firstItemHeight slides the header back out of sight.
        final ValueAnimator va = ValueAnimator.ofInt(0, fristItemHeight);
        va.setDuration(500);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                int height = (Integer) va.getAnimatedValue();
                setPadding(0, height, 0, 0);
            }
        });
        va.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        va.start();

    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public interface OnRefreshListener {
        void onRefresh();
    }


}
