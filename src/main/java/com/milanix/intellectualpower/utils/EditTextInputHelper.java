/*
 * Keeps a button enabled only while every registered EditText holds non-blank text, optionally
 * dimming it to half alpha when disabled. setEditTexts registers this helper as the text watcher
 * and sets the initial state. release detaches it from the current fields.
 */
package com.milanix.intellectualpower.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * @描述 输入框都有内容时按钮才可用
 */
public class EditTextInputHelper implements TextWatcher {

    private final View button;
    private final boolean alpha;
    private EditText[] editTexts = new EditText[0];

    /**
     * @param button 受控的按钮
     * @param alpha  不可用时是否半透明显示
     */
    public EditTextInputHelper(View button, boolean alpha) {
        this.button = button;
        this.alpha = alpha;
    }

    public void setEditTexts(EditText... views) {
        // Replaces the tracked array. Call release before passing a new set, or the earlier fields
        // keep notifying this helper.
        editTexts = views;
        for (EditText view : views) {
            view.addTextChangedListener(this);
        }
        // Evaluates the button once now, before any typing. The argument is not read.
        afterTextChanged(null);
    }

    public void release() {
        for (EditText view : editTexts) {
            view.removeTextChangedListener(this);
        }
        editTexts = new EditText[0];
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean enabled = true;
        for (EditText view : editTexts) {
            // trim makes whitespace-only text count as empty. With no fields registered, the loop
            // never runs and the button is enabled.
            if (TextUtils.isEmpty(view.getText().toString().trim())) {
                enabled = false;
                break;
            }
        }
        button.setEnabled(enabled);
        if (alpha) {
            button.setAlpha(enabled ? 1f : 0.5f);
        }
    }
}
