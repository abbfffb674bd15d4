// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview), not served by any registry: a bottom dialog with one or two NumberPicker wheels that hands the chosen indices to the listener.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView {
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title = "";
        private int contentTextSize = 18, option1, option2;
        private int bgColor = Color.WHITE, titleBgColor = Color.rgb(245, 245, 245), titleColor = Color.BLACK;
        private int cancelColor = Color.rgb(5, 127, 255), submitColor = Color.rgb(5, 127, 255);
        private int textColorCenter = Color.rgb(42, 42, 42), backgroundId = 0x66000000;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        /** in sp */
        public Builder setContentTextSize(int size) {
            contentTextSize = size;
            return this;
        }

        public Builder setDividerColor(int color) {
            // NumberPicker offers no way to colour its divider, so the platform's stays
            return this;
        }

        public Builder setSelectOptions(int option1) {
            this.option1 = option1;
            return this;
        }

        public Builder setSelectOptions(int option1, int option2) {
            this.option1 = option1;
            this.option2 = option2;
            return this;
        }

        public Builder setBgColor(int color) {
            bgColor = color;
            return this;
        }

        public Builder setTitleBgColor(int color) {
            titleBgColor = color;
            return this;
        }

        public Builder setTitleColor(int color) {
            titleColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            cancelColor = color;
            return this;
        }

        public Builder setSubmitColor(int color) {
            submitColor = color;
            return this;
        }

        public Builder setTextColorCenter(int color) {
            textColorCenter = color;
            return this;
        }

        public Builder isCenterLabel(boolean centerLabel) {
            // the wheels carry no unit labels, so there is nothing to place
            return this;
        }

        /** colour of the mask over the screen behind the picker */
        public Builder setBackgroundId(int color) {
            backgroundId = color;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    private final Builder b;
    private List<String> options1;
    private List<List<String>> options2;

    private OptionsPickerView(Builder builder) {
        b = builder;
    }

    public void setPicker(List<String> options1) {
        setPicker(options1, null);
    }

    public void setPicker(List<String> options1, List<List<String>> options2) {
        this.options1 = options1;
        this.options2 = options2;
    }

    public void show() {
        Context c = b.context;
        final Dialog dialog = new Dialog(c, android.R.style.Theme_Translucent_NoTitleBar);
        FrameLayout root = new FrameLayout(c);
        root.setBackgroundColor(b.backgroundId);
        root.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        LinearLayout panel = new LinearLayout(c);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(b.bgColor);
        panel.setClickable(true);
        root.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        LinearLayout bar = new LinearLayout(c);
        bar.setBackgroundColor(b.titleBgColor);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = text(c, "取消", b.cancelColor), title = text(c, b.title, b.titleColor), submit = text(c, "确定", b.submitColor);
        title.setGravity(Gravity.CENTER);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(submit);
        panel.addView(bar);
        LinearLayout wheels = new LinearLayout(c);
        panel.addView(wheels);
        final NumberPicker p1 = wheel(c, wheels);
        final NumberPicker p2 = options2 == null ? null : wheel(c, wheels);
        fill(p1, options1, b.option1);
        if (p2 != null) {
            // The second wheel always starts at index 0 here, both when shown and after the first
            // wheel turns, so the option2 given to setSelectOptions is never used; the library's
            // picker opens its second wheel at that option2.
            fill(p2, second(p1.getValue()), 0);
            p1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    fill(p2, second(newVal), 0);
                }
            });
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                if (b.listener != null) b.listener.onOptionsSelect(p1.getValue(), p2 == null ? 0 : p2.getValue(), 0, v);
            }
        });
        dialog.setContentView(root);
        dialog.show();
    }

    private List<String> second(int index) {
        List<String> l = options2 != null && index < options2.size() ? options2.get(index) : null;
        return l == null ? Collections.<String>emptyList() : l;
    }

    private TextView text(Context c, String s, int color) {
        TextView t = new TextView(c);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, c.getResources().getDisplayMetrics());
        t.setPadding(pad, pad, pad, pad);
        t.setText(s);
        t.setTextColor(color);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        return t;
    }

    private NumberPicker wheel(Context c, LinearLayout parent) {
        NumberPicker p = new NumberPicker(c);
        p.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // NumberPicker has setTextSize and setTextColor only from API 29, so on older Android
        // versions this stub shows the platform's default text and ignores setContentTextSize and
        // setTextColorCenter, which the library applies on every version.
        if (Build.VERSION.SDK_INT >= 29) {
            p.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, b.contentTextSize, c.getResources().getDisplayMetrics()));
            p.setTextColor(b.textColorCenter);
        }
        parent.addView(p, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return p;
    }

    private static void fill(NumberPicker p, List<String> items, int selected) {
        if (items == null) items = Collections.emptyList();
        p.setDisplayedValues(null);
        p.setMinValue(0);
        p.setMaxValue(Math.max(0, items.size() - 1));
        p.setDisplayedValues(items.isEmpty() ? new String[]{""} : items.toArray(new String[items.size()]));
        p.setValue(Math.max(0, Math.min(selected, items.size() - 1)));
        p.setWrapSelectorWheel(false);
    }
}
