/*
 * Runs a vertical notice ticker. Each notice becomes a single-line TextView child of a
 * ViewFlipper, and the flipper's in and out animations slide the rows upward. startWithList
 * rebuilds the children and starts automatic flipping when there are at least two.
 */
package cn.jalvefen.dslc.common.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.jalvefen.dslc.modules.message.entity.NoticeInfoBean;

import java.util.List;

/**
 * 公告跑马灯：每条公告一行，向上翻动。每行的 tag 是它的 NoticeInfoBean，供点击时取用。
 */
public class MarqueeView extends ViewFlipper {

    public MarqueeView(Context context) {
        super(context);
        init();
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The incoming row starts one of its own heights below and slides into place, while the
        // outgoing row leaves one height upward; each takes 500 ms.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private Animation slide(float fromY, float toY) {
        Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        anim.setDuration(500);
        return anim;
    }

    /**
     * Replaces the rows with one per notice; flipping runs only when there is more than one.
     */
    public void startWithList(List<NoticeInfoBean> notices) {
        // Stopping and clearing first means a repeated call never stacks old rows or leaves
        // flipping running; a null list leaves the view empty.
        stopFlipping();
        removeAllViews();
        if (notices == null) {
            return;
        }
        for (NoticeInfoBean notice : notices) {
            TextView tv = new TextView(getContext());
            tv.setText(notice.title);
            tv.setTag(notice);
            tv.setSingleLine(true);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setTextColor(Color.parseColor("#333333"));
            tv.setTextSize(14);
            addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // With a single row there is nothing to flip to, so it stays still.
        if (notices.size() > 1) {
            startFlipping();
        }
    }
}
