package cn.jalvefen.dslc.common.listener;

import android.view.View;
import android.widget.TextView;

/**
 * Contract for title bars; each overload sets the title text and optionally a tag text and click
 * handlers.
 */
public interface ITitleBar {
    /**
     * 设置标题栏信息
     * @param title
     */
    void setTitle(String title);

    /**
     * 设置标题栏信息和点击监听
     * @param title
     * @param onClickListener
     */
    void setTitle(String title, View.OnClickListener onClickListener);

    /**
     * 设置标题栏信息和点击监听
     * @param title
     * @param titleTag
     * @param titleTagClickListener
     */
    void setTitle(String title, String titleTag, View.OnClickListener titleTagClickListener);

    /**
     * 设置标题栏信息
     * @param title
     * @param titleTag
     * @param backListener
     * @param titleTagListener
     */
    void setTitle(String title, String titleTag, View.OnClickListener backListener, View.OnClickListener titleTagListener);

    /**
     * 设置标题栏的简洁模式
     * @param isRight
     * @param title
     */
    void setTitle(boolean isRight, String title);

    /**
     * 设置标题栏的完整模式
     * @param isRight
     * @param title
     * @param titleTag
     * @param titleTagClickListener
     */
    void setTitle(boolean isRight, String title, String titleTag, View.OnClickListener titleTagClickListener);

    /**
     * Returns the tag text view so callers can change it after setTitle; implementations may
     * return null.
     */
    TextView getTextTag();
}
