/*
 * InputFilter that truncates edits so the text never exceeds max characters.
 */
package com.milanix.intellectualpower.utils;

import android.text.InputFilter;

/**
 * @描述 限制输入的最大长度
 */
public class MaxLengthFilter extends InputFilter.LengthFilter {

    public MaxLengthFilter(int max) {
        super(max);
    }
}
