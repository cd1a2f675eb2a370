/*
 * Callback fired after a click changes the selection. selectedList holds child indices in
 * ascending order and may be empty.
 */
package com.milanix.intellectualpower.widget.FlowLayout;

import java.util.List;

/**
 * @描述 标签选中变化：点击的位置与当前全部选中位置
 */
public interface OnTagSelectListener {
    void onTagSelected(FlowTagLayout parent, int position, List<Integer> selectedList);
}
