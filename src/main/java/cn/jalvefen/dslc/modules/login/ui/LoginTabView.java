/*
 * A two-tab header for the login pager, with a password tab and a check-code tab. Tapping a tab
 * reports index 0 or 1 to a single listener. drawLine moves an underline and recolours the tabs as
 * the pager scrolls. setWidth must run first, because the line's size and offsets are all
 * fractions of width.
 */
package cn.jalvefen.dslc.modules.login.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.utils.LogUtils;

import com.nineoldandroids.view.ViewPropertyAnimator;

public class LoginTabView extends LinearLayout implements View.OnClickListener {

    public interface onLoginPageChangeListener {
        void pageSelected(int index);
    }

    private View vindicateLine;
    private TextView tvPassword;
    private TextView tvCheckCode;
    /**
     * Total header width in pixels; stays 0 until setWidth is called.
     */
    private int width = 0;
    onLoginPageChangeListener listener;

    public LoginTabView(Context context) {
        super(context);
        initView();
    }

    public LoginTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LoginTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        View root = LayoutInflater.from(getContext()).inflate(R.layout.layout_customer_login_tab, null);
        addView(root);
        vindicateLine = root.findViewById(R.id.cus_line);
        tvPassword = (TextView) root.findViewById(R.id.tv_password);
        tvCheckCode = (TextView) root.findViewById(R.id.tv_check_code);
        tvPassword.setOnClickListener(this);
        tvCheckCode.setOnClickListener(this);
    }

    public void setWidth(int width) {
        this.width = width;
        computeRedLineWith();
    }

    /**
     * 计算下划线的宽度
     */
    private void computeRedLineWith() {
        // The line is a quarter of the header width, i.e. half of one tab; with width 800 it is
        // 200 pixels.
        vindicateLine.getLayoutParams().width = width / 4;
        ViewPropertyAnimator.animate(vindicateLine).translationX(width / 4).setDuration(0);
    }

    public void setViewPagerItem(int position) {
        // Position 0 highlights the password tab and 1 the check-code tab; any other position
        // leaves both in the normal colour.
        tvPassword.setTextColor(position == 0 ? getResources().getColor(R.color.color_product_titile_bg)
                : getResources().getColor(R.color.colorLoginTab));
        tvCheckCode.setTextColor(position == 1 ? getResources().getColor(R.color.color_product_titile_bg)
                : getResources().getColor(R.color.colorLoginTab));
    }

    /**
     * 绘制下划线的位置
     *
     * @param position             当前选择的tab的位置
     * @param positionOffsetPixels 偏移量像素
     */
    public void drawLine(int position, int positionOffsetPixels) {
        setViewPagerItem(position);

        // Halved so the line moves at half the pager's speed; with width 800 a scroll of 800
        // pixels moves it 400, the gap between the two tabs.
        int distance = positionOffsetPixels / 2;
        // Centres the quarter-width line in its half: width 800 gives 100 for tab 0 and 100*5=500
        // for tab 1; integer division rounds width/8 down first.
        int addDistance = position == 0 ? width / 8 : width / 8 * 5;
        LogUtils.i("distance", "distance = " + distance + "   ==== " + (distance + addDistance));
        ViewPropertyAnimator.animate(vindicateLine).translationX(distance + addDistance).setDuration(0);
    }

    public void onPageChangeListener(onLoginPageChangeListener listener) {
        // Keeps only one listener; a later call replaces the earlier one.
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_password://密码登录
                // With no listener set, taps do nothing; the tab colours change only through
                // setViewPagerItem or drawLine.
                if (listener != null) {
                    listener.pageSelected(0);
                }
                break;
            case R.id.tv_check_code://短信验证码登录
                if (listener != null) {
                    listener.pageSelected(1);
                }
                break;
            default:
                break;
        }
    }
}
