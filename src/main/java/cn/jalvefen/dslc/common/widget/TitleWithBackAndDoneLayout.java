/*
 * Title bar base that inflates widget_title_back_done into itself, keeps references to the back
 * button, title, title tag and share icon for subclasses, and makes the back button finish the
 * host Activity with a custom transition. The isTransparent hook, called during construction,
 * picks between white text on an untouched background and a white background when none was given.
 */
package cn.jalvefen.dslc.common.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jalvefen.dslc.R;

/**
 * 标题栏底座：左边返回（默认关闭所在的 Activity）、中间标题、右边文字按钮和分享图标（默认隐藏）。
 * 子类 TitleBar 通过这些字段设置内容。
 */
public class TitleWithBackAndDoneLayout extends LinearLayout {
    protected FrameLayout mFrBack;
    protected TextView mTvTitle;
    protected TextView mTvTitleTag;
    protected ImageView ivShare;

    public TitleWithBackAndDoneLayout(Context context) {
        super(context);
        initView();
    }

    public TitleWithBackAndDoneLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TitleWithBackAndDoneLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_title_back_done, this, true);
        mFrBack = (FrameLayout) findViewById(R.id.fr_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitleTag = (TextView) findViewById(R.id.tv_title_tag);
        ivShare = (ImageView) findViewById(R.id.iv_share);
        // isTransparent runs from the superclass constructor, so an override runs before the
        // subclass's own fields are initialized and should not depend on them.
        if (isTransparent()) {
            setTextColor(Color.WHITE);
        } else if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        mFrBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the view's context is not an Activity, such as a wrapper context, tapping
                // back does nothing.
                if (getContext() instanceof Activity) {
                    Activity activity = (Activity) getContext();
                    activity.finish();
                    // overridePendingTransition is called right after finish so that it applies to
                    // this exit.
                    activity.overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
                }
            }
        });
    }

    /**
     * A transparent bar keeps the background from the layout (none by default) and uses white text.
     */
    protected boolean isTransparent() {
        return false;
    }

    /**
     * The back text view tv_title_back is looked up by id here instead of being kept as a field.
     */
    private void setTextColor(int color) {
        ((TextView) findViewById(R.id.tv_title_back)).setTextColor(color);
        mTvTitle.setTextColor(color);
        mTvTitleTag.setTextColor(color);
    }
}
