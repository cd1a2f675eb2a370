/*
 * Lets callers build the parent filter menu from plain lists. setDropDownMenu installs the content
 * view, then wraps the tab titles and popup views in a DropMenuProvider that reads both lists by
 * index on every call and never copies them. Both lists must therefore cover every position the
 * parent asks for. setTabText and closeMenu pass straight through to the parent's open-position
 * state.
 */
package com.milanix.intellectualpower.widget.popup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.milanix.intellectualpower.widget.filter.adapter.DropMenuProvider;

import java.util.List;

/**
 * @描述 下拉菜单：给出 tab 文字、每个 tab 弹出的 View 和内容 View；setTabText 改当前展开的 tab 文字
 */
public class DropDownMenu extends com.milanix.intellectualpower.widget.filter.DropDownMenu {

    public DropDownMenu(Context context) {
        super(context);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        // A view can have only one parent, so it is detached from the layout it came from before
        // setContent places it here.
        if (contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        setContent(contentView);
        setMenuAdapter(new DropMenuProvider() {
            @Override
            public int getTabCount() {
                return tabTexts.size();
            }

            @Override
            public String getTabTitle(int position) {
                return tabTexts.get(position);
            }

            @Override
            public int getTabWidth(int position) {
                return Integer.MAX_VALUE;
            }

            @Override
            public View getTabView(int position, FrameLayout parentContainer) {
                return popupViews.get(position);
            }
        });
    }

    public void setTabText(String text) {
        // A value of -1 means no tab is open, and then the text is dropped rather than written to
        // any tab.
        if (getOpenPosition() != -1) {
            setTabText(getOpenPosition(), text);
        }
    }

    public void closeMenu() {
        close();
    }
}
