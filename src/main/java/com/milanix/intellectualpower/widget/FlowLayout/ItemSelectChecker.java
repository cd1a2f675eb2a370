/*
 * Optional adapter interface, queried once per position on every reload to set each tag's starting
 * selected state.
 */
package com.milanix.intellectualpower.widget.FlowLayout;

/**
 * @描述 由适配器告诉 FlowTagLayout 哪些标签初始为选中
 */
public interface ItemSelectChecker {
    boolean isSelected(int position);
}
