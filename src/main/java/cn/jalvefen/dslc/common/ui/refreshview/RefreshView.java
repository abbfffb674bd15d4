/*
 * Draws the header shown above a pull-to-refresh list: a frame-by-frame image animation beside a
 * line of tip text, laid out horizontally and centered. The owner changes the tip through setTips
 * and runs or halts the animation through startAnim and stopAnim from IOnRefreshView.
 */
package cn.jalvefen.dslc.common.ui.refreshview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.utils.DisplayUtil;

/**
 * PullToRefreshView 的头部：80dp 高（与 PullToRefreshView 隐藏头部用的负 padding 一致），
 * 一个帧动画图片加一行提示文字。
 */
public class RefreshView extends LinearLayout implements IOnRefreshView {
    /**
     * Played in this order, each frame for 200 ms, so one loop of the seven frames lasts 1.4 s.
     */
    private static final int[] FRAMES = {R.drawable.donghua1, R.drawable.donghua2, R.drawable.donghua3,
            R.drawable.donghua4, R.drawable.donghua5, R.drawable.donghua6, R.drawable.donghua7};
    private AnimationDrawable animation;
    private TextView tipsTv;

    public RefreshView(Context context) {
        super(context);
        init();
    }

    public RefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(getContext(), 80)));
        animation = new AnimationDrawable();
        for (int id : FRAMES) {
            animation.addFrame(getResources().getDrawable(id), 200);
        }
        ImageView iv = new ImageView(getContext());
        iv.setImageDrawable(animation);
        // The image is a 50dp square whatever the frames' own sizes, with the tip text padded 10dp
        // to its right.
        int size = DisplayUtil.dip2px(getContext(), 50);
        addView(iv, new LayoutParams(size, size));
        tipsTv = new TextView(getContext());
        tipsTv.setTextColor(Color.parseColor("#999999"));
        tipsTv.setTextSize(13);
        tipsTv.setPadding(DisplayUtil.dip2px(getContext(), 10), 0, 0, 0);
        tipsTv.setText("下拉刷新↓");
        addView(tipsTv);
    }

    @Override
    public void setTips(String tips) {
        tipsTv.setText(tips);
    }

    @Override
    public void startAnim() {
        animation.start();
    }

    @Override
    public void stopAnim() {
        animation.stop();
        // Selecting frame 0 after stopping rewinds the image, so the header at rest shows the
        // first frame and the next start begins from it.
        animation.selectDrawable(0);
    }
}
