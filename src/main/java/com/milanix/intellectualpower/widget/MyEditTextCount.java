/*
 * Compound view built in code: a multi-line EditText above a right-aligned counter, stacked
 * vertically. One maxLength value both caps the input through a LengthFilter and forms the
 * counter's denominator. The view is its own TextWatcher, so the counter refreshes after every
 * edit, including setText.
 */
package com.milanix.intellectualpower.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * @描述 带字数统计的多行输入框：下方显示“已输入/上限”，布局里可设 android:hint、android:maxLength（默认 200）
 */
public class MyEditTextCount extends LinearLayout implements TextWatcher {

    private final EditText editText;
    private final TextView countView;
    /**
     * Read once in the constructor and fixed for the view's whole life.
     */
    private final int maxLength;

    public MyEditTextCount(Context context) {
        this(context, null);
    }

    public MyEditTextCount(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Values are read by their index in this array: 0 is hint and 1 is maxLength.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint, android.R.attr.maxLength});
        CharSequence hint = a.getText(0);
        maxLength = a.getInt(1, 200);
        a.recycle();

        editText = new EditText(context);
        editText.setGravity(Gravity.TOP | Gravity.START);
        editText.setMinLines(4);
        // A null background removes the default EditText underline and its padding box.
        editText.setBackground(null);
        editText.setHint(hint);
        // Setting the filter array replaces any other filters. Text past the limit is cut; for
        // example, pasting 250 characters with the default keeps the first 200.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        editText.addTextChangedListener(this);
        countView = new TextView(context);
        countView.setGravity(Gravity.END);
        addView(editText, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(countView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The watcher fires only on changes, so this call shows 0/200, or the set limit, before
        // any typing.
        afterTextChanged(editText.getText());
    }

    /**
     * Returns a String copy of the current text; later edits do not change it.
     */
    public String getText() {
        return editText.getText().toString();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The count is in chars, the same unit LengthFilter limits.
        countView.setText(s.length() + "/" + maxLength);
    }

    /**
     * Unused TextWatcher callbacks; the counter only needs the final text.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
