/*
 * Compound input widget: a horizontal LinearLayout holding an EditText and a small clear button
 * that shows only while the field has focus and text. initAttrs reads android: XML attributes from
 * the AttributeSet into protected fields, and initParams then builds the EditText and button from
 * those fields, so subclasses set fields before calling super.initParams. Listeners given to the
 * widget sit in single slots and are called from internal listeners on the inner EditText, which
 * also refresh the button. With IME_ACTION_NEXT, a linked next widget and a length limit, filling
 * the field moves focus onward.
 */
package cn.jalvefen.dslc.common.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.utils.DisplayUtil;

import java.lang.reflect.Field;

/**
 * 自定义带删除按钮的EditText
 */
public class CleanAbleEditText extends LinearLayout {
    /**
     * Namespace of the platform android: attributes, so initAttrs can read android:text,
     * android:hint and the like by name.
     */
    private static final String NAME_SPACE = "http://schemas.android.com/apk/res/android";

    /**
     * Application context, used to create the inner views and for dp conversions.
     */
    protected Context context;
    protected EditText editText;
    protected Button clearButton;

    /**
     * -1 (a style) or null (a colour) means "not set", so that any colour, white too, can be set;
     * subclasses assign these before initParams so initEditText applies them.
     */
    protected int baseStyle = -1;
    protected Integer cursorColor = null;

    protected boolean isSingleLine = false;
    protected int inputType;
    /**
     * In initEditText zero means no limit; auto-advance also needs a nonzero value.
     */
    protected int maxLength;

    /**
     * Resource id of android:text, or 0 for a literal; a nonzero id wins over text in
     * initEditText.
     */
    protected int textRes;
    protected String text;
    protected Integer textColor = null;
    protected float textSize;

    /**
     * Same scheme as textRes and text, for android:hint.
     */
    protected int hintTextRes;
    protected String hintText;
    protected Integer textHintColor = null;

    protected int gravity;

    protected int imeOptions;

    /**
     * Widget that receives focus when this one fills up under IME_ACTION_NEXT; see
     * afterTextChanged.
     */
    protected CleanAbleEditText nextEditText;

    /**
     * Background of the clear button; a subclass can change it before initParams runs.
     */
    protected int clearIconRes = R.drawable.camera_deletepic;

    protected View.OnFocusChangeListener onFocusChangeListener;
    protected TextView.OnEditorActionListener onEditorActionListener;
    /**
     * Only one external watcher is kept; addTextChangedListener replaces any earlier one.
     */
    protected TextWatcher textWatcher;

    public CleanAbleEditText(Context context) {
        super(context);
        // The context-only constructor skips initAttrs, so fields keep Java defaults, e.g.
        // inputType 0 and gravity 0, which initEditText applies as they are.
        this.context = context.getApplicationContext();
        initParams();
    }

    public CleanAbleEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context.getApplicationContext();
        // initAttrs must run before initParams, since initEditText builds the field from the
        // values it reads.
        initAttrs(attrs);
        initParams();
    }

    protected void initAttrs(AttributeSet attributeSet) {
        // Missing attributes fall back to the given defaults: IME_ACTION_NONE, not single line,
        // CENTER_VERTICAL gravity, TYPE_CLASS_TEXT input and no length limit.
        this.imeOptions = attributeSet.getAttributeIntValue(NAME_SPACE, "imeOptions", EditorInfo.IME_ACTION_NONE);
        this.isSingleLine = attributeSet.getAttributeBooleanValue(NAME_SPACE, "singleLine", false);

        // getAttributeResourceValue gives 0 when text is a literal, and getAttributeValue gives
        // the raw string, so both are kept.
        this.textRes = attributeSet.getAttributeResourceValue(NAME_SPACE, "text", 0);
        this.text = attributeSet.getAttributeValue(NAME_SPACE, "text");

        this.hintTextRes = attributeSet.getAttributeResourceValue(NAME_SPACE, "hint", 0);
        this.hintText = attributeSet.getAttributeValue(NAME_SPACE, "hint");

        this.gravity = attributeSet.getAttributeIntValue(NAME_SPACE, "gravity", Gravity.CENTER_VERTICAL);

        this.inputType = attributeSet.getAttributeIntValue(NAME_SPACE, "inputType", EditorInfo.TYPE_CLASS_TEXT);

        this.maxLength = attributeSet.getAttributeIntValue(NAME_SPACE, "maxLength", 0);

        // A reference arrives as '@' followed by the decimal resource id, which is parsed back
        // into the id; a literal such as '16sp' becomes 16.0. Other units such as '16dp' or '20px'
        // match neither branch and leave textSize at 0, so no size is applied.
        String textSizeStr = attributeSet.getAttributeValue(NAME_SPACE, "textSize");
        if (textSizeStr != null) {
            if (textSizeStr.contains("@")) {
                int textSizeRes = Integer.parseInt(textSizeStr.replaceAll("@", ""));
                // The dimension comes back in pixels and is converted to sp, the unit that
                // setTextSize(float) uses.
                this.textSize = DisplayUtil.px2sp(context, getResources().getDimension(textSizeRes));
            } else if (textSizeStr.contains("sp")) {
                this.textSize = Float.parseFloat(textSizeStr.replaceAll("sp", ""));
            }
        }

        // Same scheme for colours: '@' plus an id is resolved through resources, a '#' literal
        // such as '#FF3366' goes through Color.parseColor, and anything else leaves textColor null
        // so no colour is set.
        String textColorStr = attributeSet.getAttributeValue(NAME_SPACE, "textColor");
        if (textColorStr != null) {
            if (textColorStr.contains("@")) {
                int textColorRes = Integer.parseInt(textColorStr.replaceAll("@", ""));
                this.textColor = getResources().getColor(textColorRes);
            } else if (textColorStr.contains("#")) {
                this.textColor = Color.parseColor(textColorStr);
            }
        }

        // Same parsing as textColor, applied to the hint colour.
        String hintColorStr = attributeSet.getAttributeValue(NAME_SPACE, "textColorHint");
        if (hintColorStr != null) {
            if (hintColorStr.contains("@")) {
                int hintColorRes = Integer.parseInt(hintColorStr.replaceAll("@", ""));
                this.textHintColor = getResources().getColor(hintColorRes);
            } else if (hintColorStr.contains("#")) {
                this.textHintColor = Color.parseColor(hintColorStr);
            }
        }


    }

    /**
     * Order matters: the EditText is added first and the clear button second, so the button
     * follows it in the row and its negative margin lays it over the field's right end.
     */
    protected void initParams() {
        initEditText();
        initClearIcon();
    }

    protected void initEditText() {
        editText = new EditText(context);
        // Fully transparent background, so the widget's own background shows through.
        editText.setBackgroundColor(Color.parseColor("#00000000"));

        if (baseStyle != -1) {
            editText.setTextAppearance(context, baseStyle);
        }

        if (cursorColor != null) {
            setCursorDrawableColor(editText, cursorColor);
        }

        if (this.textRes != 0) {
            editText.setText(textRes);
        } else if (this.text != null) {
            editText.setText(this.text);
        }

        if (this.hintTextRes != 0) {
            editText.setHint(hintTextRes);
        } else if (this.hintText != null) {
            editText.setHint(this.hintText);
        }

        if (this.imeOptions >= 0) {
            editText.setImeOptions(imeOptions);
        }

        // 0 means not set, e.g. after a dp or px size in XML, so the EditText keeps its default
        // size.
        if (this.textSize > 0) {
            editText.setTextSize(textSize);
        }

        if (this.textColor != null) {
            editText.setTextColor(textColor);
        }

        if (this.textHintColor != null) {
            editText.setHintTextColor(textHintColor);
        }

        // Replaces any existing input filters with a single length filter; 0 leaves the default
        // filters in place.
        if (this.maxLength > 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }

        editText.setSingleLine(this.isSingleLine);

        if (this.inputType >= 0) {
            editText.setInputType(this.inputType);
        } else {
            editText.setInputType(EditorInfo.TYPE_CLASS_TEXT);
        }

        editText.setGravity(this.gravity);

        // Removes the EditText's default padding so the text sits flush inside the container.
        editText.setPadding(0, 0, 0, 0);

        // Internal watcher that forwards to the single external textWatcher and keeps the clear
        // button in step.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (textWatcher != null)
                    textWatcher.beforeTextChanged(charSequence, i, i1, i2);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (textWatcher != null)
                    textWatcher.onTextChanged(charSequence, i, i1, i2);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The button is updated first, on every edit, setText calls included.
                checkEditor();

                if (textWatcher != null)
                    textWatcher.afterTextChanged(editable);

                // Auto-advance: with maxLength 6 and IME_ACTION_NEXT, typing the sixth character
                // moves focus to nextEditText with the cursor at its end; with maxLength 0 it
                // never fires.
                if (nextEditText != null && imeOptions == EditorInfo.IME_ACTION_NEXT) {
                    if (maxLength != 0 && maxLength == editText.getText().toString().length()) {
                        nextEditText.requestEditorFocus();
                    }
                }
            }
        });

        // The external listener receives this widget, not the inner EditText, as the view.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                checkEditor();

                if (onFocusChangeListener != null)
                    onFocusChangeListener.onFocusChange(CleanAbleEditText.this, hasFocus);
            }
        });

        // Returning false when no listener is set leaves the keyboard action to default handling.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                return onEditorActionListener != null ? onEditorActionListener.onEditorAction(textView, i, keyEvent) : false;
            }
        });

        // Worked layout: the field takes the row width minus a 30dp right margin; the 22dp button
        // then starts 30 - 33 = 3dp left of the field's right edge, 33dp from the row's right
        // side, so it ends 11dp from the right and overlaps the field by 3dp.
        LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        editParams.rightMargin = DisplayUtil.dip2px(context, 30);

        addView(editText, editParams);
    }

    protected void initClearIcon() {
        clearButton = new Button(context);
        clearButton.setBackgroundResource(clearIconRes);
        // Hidden until checkEditor sees both focus and text.
        clearButton.setVisibility(View.GONE);
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing fires afterTextChanged, whose checkEditor then hides the button because
                // the text is empty.
                if (editText != null) {
                    editText.setText("");
                    editText.requestFocus();
                }
            }
        });

        LinearLayout.LayoutParams clearParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(context, 22), DisplayUtil.dip2px(context, 22));
        clearParams.leftMargin = DisplayUtil.dip2px(context, -33);
        clearParams.gravity = Gravity.CENTER_VERTICAL;

        addView(clearButton, clearParams);
    }

    /**
     * Shows the button only while the field is focused and non-empty; the null check covers calls
     * before initClearIcon has created the button.
     */
    protected void checkEditor() {
        if (clearButton != null) {
            if (editText.hasFocus() && !editText.getText().toString().isEmpty()) {
                clearButton.setVisibility(View.VISIBLE);
            } else {
                clearButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reflects into private TextView and editor fields: it reads the cursor drawable resource,
     * builds two copies tinted with SRC_IN so the colour replaces the drawable's own while keeping
     * its shape, and stores them as the editor's cursor drawables. If a field is missing or any
     * step throws, the Throwable is swallowed and the cursor keeps its default look.
     */
    protected void setCursorDrawableColor(EditText editText, int color) {
        try {
            Field fCursorDrawableRes =
                    TextView.class.getDeclaredField("mCursorDrawableRes");
            fCursorDrawableRes.setAccessible(true);
            int mCursorDrawableRes = fCursorDrawableRes.getInt(editText);

            Field fEditor = TextView.class.getDeclaredField("mEditor");
            fEditor.setAccessible(true);
            Object editor = fEditor.get(editText);

            Field fCursorDrawable = editor.getClass().getDeclaredField("mCursorDrawable");
            fCursorDrawable.setAccessible(true);
            Drawable[] drawables = new Drawable[2];
            drawables[0] = editText.getContext().getResources().getDrawable(mCursorDrawableRes);
            drawables[1] = editText.getContext().getResources().getDrawable(mCursorDrawableRes);
            drawables[0].setColorFilter(color, PorterDuff.Mode.SRC_IN);
            drawables[1].setColorFilter(color, PorterDuff.Mode.SRC_IN);
            fCursorDrawable.set(editor, drawables);
        } catch (Throwable ignored) {
        }

    }

    /**
     * Read only by the auto-advance in afterTextChanged.
     */
    public void setNextEditText(CleanAbleEditText nextEditText) {
        this.nextEditText = nextEditText;
    }

    /**
     * Overrides View's method: the listener is not attached to the layout but called when the
     * inner EditText's focus changes.
     */
    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener onFocusChangeListener) {
        this.onFocusChangeListener = onFocusChangeListener;
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener onEditorActionListener) {
        this.onEditorActionListener = onEditorActionListener;
    }

    public void addTextChangedListener(TextWatcher textWatcher) {
        this.textWatcher = textWatcher;
    }

    /**
     * Also updates the field, because auto-advance compares it with IME_ACTION_NEXT.
     */
    public void setImeOptions(int imeOptions) {
        this.imeOptions = imeOptions;
        editText.setImeOptions(imeOptions);
    }

    /**
     * Changes only the EditText; the isSingleLine field keeps its earlier value.
     */
    public void setSingleLine(boolean isSingleLine) {
        editText.setSingleLine(isSingleLine);
    }

    public void setMaxLines(int maxLines) {
        editText.setMaxLines(maxLines);
    }

    public void setMinLines(int minLines) {
        editText.setMinLines(minLines);
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public void setText(int res) {
        editText.setText(res);
    }

    public Editable getText() {
        return editText.getText();
    }

    public void setTextSize(float textSize) {
        editText.setTextSize(textSize);
    }

    public void setTextColor(ColorStateList colorStateList) {
        editText.setTextColor(colorStateList);
    }

    public void setTextColor(int color) {
        editText.setTextColor(color);
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    /**
     * May run before editText exists, for instance while the LinearLayout constructor applies an
     * android:gravity attribute, hence the null check; the layout's own gravity is not changed.
     */
    @Override
    public void setGravity(int gravity) {
        this.gravity = gravity;
        if (this.editText != null) {
            editText.setGravity(this.gravity);
        }
    }

    public void setFocusAble(boolean focusAble) {
        this.setFocusable(focusAble);
        this.editText.setFocusable(focusAble);
    }

    /**
     * Puts the cursor after the last character, e.g. at 5 for "hello".
     */
    public void requestEditorFocus() {
        editText.requestFocus();
        editText.setSelection(editText.getText().toString().length());
    }

    /**
     * Clears the inner EditText first, since it, not the container, holds the focus.
     */
    @Override
    public void clearFocus() {
        editText.clearFocus();
        super.clearFocus();
    }

    /**
     * Enables or disables both children together; isEnable reports only the EditText.
     */
    public void setEnable(boolean enable) {
        editText.setEnabled(enable);
        clearButton.setEnabled(enable);
    }

    public boolean isEnable() {
        return editText.isEnabled();
    }

    /**
     * Replaces all filters; unlike the XML path, 0 here installs a filter of length 0.
     */
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setSelection(int position) {
        editText.setSelection(position);
    }

    /**
     * 0 when no limit has been set.
     */
    public int getMaxLength() {
        return maxLength;
    }
}
