/*
 * Indeterminate progress bar whose spinner is a frame animation. Each constructor calls
 * makeAnimation, which loads seven drawables, shows each for 200 ms, and installs the result as
 * the indeterminate drawable.
 */
package cn.jalvefen.dslc.common.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import cn.jalvefen.dslc.R;

/**
 * 加载loading的自定义View
 */
public class LoadingProgressBar extends ProgressBar {
    public LoadingProgressBar(Context context) {
        super(context);
        makeAnimation();
    }

    public LoadingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        makeAnimation();
    }

    public LoadingProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        makeAnimation();
    }

    private void makeAnimation() {
        // Frames play in the order added, one cycle taking 7 × 200 = 1400 ms; AnimationDrawable
        // repeats by default.
        AnimationDrawable animationDrawable = new AnimationDrawable();

        Drawable d1 = getResources().getDrawable(R.drawable.donghua1);
        Drawable d2 = getResources().getDrawable(R.drawable.donghua2);
        Drawable d3 = getResources().getDrawable(R.drawable.donghua3);
        Drawable d4 = getResources().getDrawable(R.drawable.donghua4);
        Drawable d5 = getResources().getDrawable(R.drawable.donghua5);
        Drawable d6 = getResources().getDrawable(R.drawable.donghua6);
        Drawable d7 = getResources().getDrawable(R.drawable.donghua7);
        animationDrawable.addFrame(d1, 200);
        animationDrawable.addFrame(d2, 200);
        animationDrawable.addFrame(d3, 200);
        animationDrawable.addFrame(d4, 200);
        animationDrawable.addFrame(d5, 200);
        animationDrawable.addFrame(d6, 200);
        animationDrawable.addFrame(d7, 200);
        this.setIndeterminateDrawable(animationDrawable);
        // Started at once so the frames begin cycling without a separate start call.
        animationDrawable.start();
    }
}
