/*
 * CleanAbleEditText variant with a fixed text style and tinted cursor. It sets baseStyle and
 * cursorColor in initParams before the parent builds the EditText, and lets callers add their own
 * action to the clear button.
 */
package cn.jalvefen.dslc.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import cn.jalvefen.dslc.R;

/**
 * 自定义带删除按钮的EditText
 */
public class ClearEditText extends CleanAbleEditText {
    public ClearEditText(Context context) {
        super(context);
    }

    public ClearEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void initParams() {
        baseStyle = R.style.BaseEditStyle;
        cursorColor = getContext().getResources().getColor(R.color.color_go_use);
        super.initParams();
    }

    /**
     * 获取EditText
     *
     * @return 输入框
     */
    public EditText getEditText() {
        return this.editText;
    }

    /**
     * Enables only the inner EditText; the container and the clear button keep their state.
     */
    @Override
    public void setEnabled(boolean boo) {
        getEditText().setEnabled(boo);
    }

    /**
     * Replaces the default clear handler, so it repeats the clear and refocus before calling the
     * listener with the button; a null listener fails on click.
     */
    public void setOnClearButtonClickListener(final View.OnClickListener onClickListener) {
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != editText) {
                    editText.setText("");
                    editText.requestFocus();
                    onClickListener.onClick(clearButton);
                }
            }
        });
    }
}
