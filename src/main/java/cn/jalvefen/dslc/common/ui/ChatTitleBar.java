/*
 * Title bar view that inflates a layout, wires its back area to finish the hosting Activity, and
 * shows a title in its centre text view. Each constructor runs initView, which adds the inflated
 * layout before looking up its children, so findViewById finds the new views. Of the ITitleBar
 * methods, setTitle(String) sets the centre text, and getBack returns the back area for callers.
 */
package cn.jalvefen.dslc.common.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.listener.ITitleBar;

/**
 * 聊天界面的标题栏
 */
public class ChatTitleBar extends LinearLayout implements ITitleBar {
    private View rootView;
    private FrameLayout backFl;
    private TextView titleCenterTv;

    public ChatTitleBar(Context context) {
        super(context);
        initView();
    }

    public ChatTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ChatTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflated with a null parent and then added, so the layout root gets default params from
        // addView instead of its XML layout_ values.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.title_bar_view, null);
        addView(rootView);

        backFl = (FrameLayout) findViewById(R.id.fl_back);
        titleCenterTv = (TextView) findViewById(R.id.tv_title_center);

        // The cast needs the view to be built with an Activity context; any other context makes
        // the click throw ClassCastException.
        backFl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) getContext()).finish();
            }
        });
    }


    @Override
    public void setTitle(String title, String titleTag, OnClickListener onClickListener) {
    }

    @Override
    public void setTitle(String title, String titleTag, OnClickListener onClickListener, OnClickListener titleTagListener) {

    }

    @Override
    public void setTitle(String title, OnClickListener onClickListener) {

    }

    @Override
    public void setTitle(String title) {
        titleCenterTv.setText(title);
    }

    @Override
    public void setTitle(boolean isRight, String title, String titleTag, OnClickListener titleTagClickListener) {

    }

    @Override
    public void setTitle(boolean isRight, String title) {

    }

    public View getBack() {
        return backFl;
    }

    @Override
    public TextView getTextTag() {
        return null;
    }
}
