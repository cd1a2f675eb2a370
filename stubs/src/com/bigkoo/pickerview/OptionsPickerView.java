// Stand-in for Android-PickerView's com.bigkoo.pickerview.OptionsPickerView (two linked columns): a
// bottom dialog with two Android NumberPicker wheels, the second listing the options of the first's
// choice; 确定 calls onOptionsSelect(first, second, 0, the button).
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.List;

public class OptionsPickerView {
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    private final Builder builder;
    private List<?> first;
    private List<? extends List<?>> second;

    private OptionsPickerView(Builder builder) {
        this.builder = builder;
    }

    public void setPicker(List<?> options1, List<? extends List<?>> options2) {
        first = options1;
        second = options2;
    }

    private static void fill(NumberPicker wheel, List<?> items) {
        String[] values = new String[Math.max(items == null ? 0 : items.size(), 1)];
        // Every item is shown as String.valueOf(item). The library instead shows
        // getPickerViewText() for items that implement IPickerViewData and uses toString only for
        // the rest.
        for (int i = 0; i < values.length; i++) values[i] = items == null || items.isEmpty() ? "" : String.valueOf(items.get(i));
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(values.length - 1);
        wheel.setDisplayedValues(values);
        wheel.setWrapSelectorWheel(false);
    }

    public void show() {
        Context context = builder.context;
        final NumberPicker wheel1 = new NumberPicker(context), wheel2 = new NumberPicker(context);
        fill(wheel1, first);
        fill(wheel2, second.isEmpty() ? null : second.get(0));
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(wheel2, newVal < second.size() ? second.get(newVal) : null);
            }
        });
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        layout.addView(wheel1, new LinearLayout.LayoutParams(0, -2, 1f));
        layout.addView(wheel2, new LinearLayout.LayoutParams(0, -2, 1f));
        final AlertDialog dialog = new AlertDialog.Builder(context).setTitle(builder.title).setView(layout)
                .setNegativeButton("取消", null).setPositiveButton("确定", null).create();
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                builder.listener.onOptionsSelect(wheel1.getValue(), wheel2.getValue(), 0, v);
            }
        });
    }
}
