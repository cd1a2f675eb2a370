/*
 * Contract for a tabbed drop-down menu: tab count, each tab's title and width, and its content
 * view.
 */
package com.milanix.intellectualpower.widget.filter.adapter;

import android.view.View;
import android.widget.FrameLayout;

public interface DropMenuProvider {

    /*tab个数*/
    int getTabCount();

    /*tab title*/
    String getTabTitle(int position);

    /*tab 宽度*/
    int getTabWidth(int position);

    /*返回一个view或者复用它 */
    View getTabView(int position, FrameLayout parentContainer);

}
