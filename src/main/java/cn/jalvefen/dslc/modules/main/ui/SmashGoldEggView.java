/*
 * A custom view showing a golden egg image and a hidden, semi-transparent panel. Tapping the egg
 * toggles the panel: it fades in while sliding left from 60 px on open, and fades out while
 * sliding back on close. Tapping the panel closes it and then fires the optional listener. The
 * isOpen flag, shared by onClick, openBg and closeBg, decides which way the egg tap goes.
 * setContent fills the panel's text with a count.
 */
package cn.jalvefen.dslc.modules.main.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jalvefen.dslc.R;

/**
 * 砸金蛋
 */
public class SmashGoldEggView extends RelativeLayout implements View.OnClickListener {

    private View rootView;
    private ImageView goldEggIv;
    private LinearLayout bgLl;
    private TextView idTv;
    /**
     * Notified only when the panel itself is tapped, after its close animation has started; null
     * means no one is told.
     */
    private OnClickListener listener;
    /**
     * Set at the start of each animation, not at its end, so a second egg tap during an opening
     * animation already runs closeBg.
     */
    private boolean isOpen = false;

    public SmashGoldEggView(Context context) {
        super(context);
        init();
    }

    public SmashGoldEggView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SmashGoldEggView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        // With a null parent the layout root's own layout_ attributes are not applied; addView
        // then gives it RelativeLayout's default wrap-content parameters.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.smash_gold_egg_view, null);
        addView(rootView);
        goldEggIv = (ImageView) rootView.findViewById(R.id.iv_gold_egg);
        goldEggIv.setOnClickListener(this);
        // Looking up on this rather than rootView works only because rootView was added just
        // above.
        bgLl = (LinearLayout) findViewById(R.id.ll_bg);
        // 180 of 255 makes the panel background about 71% opaque.
        bgLl.getBackground().setAlpha(180);
        bgLl.setOnClickListener(this);
        idTv = (TextView) findViewById(R.id.tv_id);

        // isOpen is still false while the constructors run, so the panel starts hidden.
        if (!isOpen) {
            bgLl.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_bg:
                closeBg();
                if (listener != null) {
                    listener.onClick();
                }
                break;
            case R.id.iv_gold_egg:
                // The egg acts as a toggle: closed opens, open closes.
                if (!isOpen) {
                    openBg();
                } else {
                    closeBg();
                }
                break;
        }
    }

    private void openBg() {
        isOpen = true;
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(600);

        // X moves from 60 px to 0, so the panel slides in from the right; fill-after keeps it at
        // its final offset.
        TranslateAnimation translateAnimation = new TranslateAnimation(60, 0, 0, 0);
        translateAnimation.setDuration(600);
        translateAnimation.setFillAfter(true);

        // false lets each child keep its own interpolator; the set's 600 ms duration is applied to
        // both children.
        AnimationSet set = new AnimationSet(false);
        set.setDuration(600);
        set.addAnimation(alphaAnimation);
        set.addAnimation(translateAnimation);

        bgLl.startAnimation(set);
        // Made visible right away so the animation is drawn; closeBg hides it only when its
        // animation ends.
        bgLl.setVisibility(VISIBLE);

        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void closeBg() {
        isOpen = false;
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(600);

        TranslateAnimation translateAnimation = new TranslateAnimation(0, 60, 0, 0);
        translateAnimation.setDuration(600);
        translateAnimation.setFillAfter(true);

        AnimationSet set = new AnimationSet(false);
        set.setDuration(600);
        set.addAnimation(alphaAnimation);
        set.addAnimation(translateAnimation);

        bgLl.startAnimation(set);

        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding is deferred to here so the fade-out stays visible for the full 600 ms.
                bgLl.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    public void setContent(String size) {
        // For example, size "3" gives "您有3次砸蛋机会 >>".
        idTv.setText("您有" + size + "次砸蛋机会 >>");
    }

    /**
     * A no-argument callback; declaring it shadows the inherited View.OnClickListener name, which
     * is why the class implements View.OnClickListener by its full name.
     */
    public interface OnClickListener {
        void onClick();
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }
}
