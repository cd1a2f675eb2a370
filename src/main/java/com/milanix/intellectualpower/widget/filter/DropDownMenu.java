/*
 * A vertical layout with a fixed tab strip on top and a body frame below. The body stacks the
 * content views under a translucent panel container. Tab i always matches child i of the panel
 * container, and openPosition records which one is showing. toggle shows only the chosen panel and
 * opens the container. close hides the container and clears tab selection but leaves each panel's
 * own visibility, which the next toggle sets again.
 */
package com.milanix.intellectualpower.widget.filter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.widget.filter.adapter.DropMenuProvider;

/**
 * @描述 下拉筛选菜单：顶部一排 tab，点 tab 在内容上方展开它的面板（半透明遮罩，点遮罩或再点 tab 收起）。
 * tab 与面板来自 DropMenuProvider；布局里写在本控件内的子 View 作为内容区
 */
public class DropDownMenu extends LinearLayout {

    private final LinearLayout tabStrip;
    /**
     * 内容区：布局里的子 View 加遮罩
     */
    private final FrameLayout body;
    /**
     * 遮罩兼面板容器，盖在内容区上
     */
    private final FrameLayout panelContainer;
    /**
     * -1 means closed; any other value is an index valid in both tabStrip and panelContainer.
     */
    private int openPosition = -1;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabStrip = new LinearLayout(context);
        tabStrip.setBackgroundColor(Color.WHITE);
        // The tab strip height is fixed at 44dp in pixels.
        addView(tabStrip, LayoutParams.MATCH_PARENT, Math.round(44 * getResources().getDisplayMetrics().density));
        panelContainer = new FrameLayout(context);
        panelContainer.setBackgroundColor(0x88000000);
        panelContainer.setVisibility(GONE);
        // Taps on the backdrop around a panel close the menu. Panels are made clickable, so taps
        // on a panel itself stop there.
        panelContainer.setOnClickListener(v -> close());
        body = new FrameLayout(context);
        body.addView(panelContainer, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Zero height with weight 1 gives the body all the height left below the tab strip.
        addView(body, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // After inflation the children are tabStrip at 0, body at 1, and the XML children from 2
        // on. Each XML child moves into body just below panelContainer, so the backdrop and panels
        // draw on top. Always taking index 2 and inserting before the last body child keeps the
        // XML order: c1 then c2 gives [c1, c2, panelContainer].
        while (getChildCount() > 2) {
            View child = getChildAt(2);
            removeViewAt(2);
            body.addView(child, body.getChildCount() - 1);
        }
    }

    /**
     * 放入内容区，位于遮罩下面
     */
    protected void setContent(View content) {
        // Index 0 also places it beneath any content already in body.
        body.addView(content, 0, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 按 provider 建 tab 和面板；getTabWidth 作为 tab 标题的最大宽度
     */
    public void setMenuAdapter(DropMenuProvider provider) {
        // Closing first clears openPosition, so it cannot point at a tab that is about to be
        // removed.
        close();
        tabStrip.removeAllViews();
        panelContainer.removeAllViews();
        for (int i = 0; i < provider.getTabCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(provider.getTabTitle(i));
            // getTabWidth is a maximum in pixels; the tab still takes an equal weighted share of
            // the strip.
            tab.setMaxWidth(provider.getTabWidth(i));
            tab.setSingleLine();
            tab.setEllipsize(TextUtils.TruncateAt.END);
            tab.setGravity(Gravity.CENTER);
            // A colour state list lets the selected state set in toggle change the tab's text
            // colour.
            tab.setTextColor(getResources().getColorStateList(R.color.filter_chip_text, null));
            final int position = i;
            tab.setOnClickListener(v -> toggle(position));
            tabStrip.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));

            // A null panel is replaced by an empty view, so tab i and panel i stay aligned.
            View panel = provider.getTabView(i, panelContainer);
            if (panel == null) {
                panel = new View(getContext());
            }
            // Clickable so taps inside the panel are not passed on to the backdrop's close
            // listener.
            panel.setClickable(true);
            panel.setVisibility(GONE);
            // Panels wrap their height at the top of the container, and the translucent backdrop
            // shows beneath them.
            panelContainer.addView(panel, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private void toggle(int position) {
        // Tapping the tab that is already open closes the menu.
        if (openPosition == position) {
            close();
            return;
        }
        openPosition = position;
        // Relies on tabStrip and panelContainer having equal child counts, which setMenuAdapter
        // guarantees.
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setSelected(i == position);
            panelContainer.getChildAt(i).setVisibility(i == position ? VISIBLE : GONE);
        }
        panelContainer.setVisibility(VISIBLE);
    }

    /**
     * position must be the index of a tab built by setMenuAdapter.
     */
    public void setTabText(int position, String text) {
        ((TextView) tabStrip.getChildAt(position)).setText(text);
    }

    /**
     * 当前展开的 tab，没有为 -1
     */
    protected int getOpenPosition() {
        return openPosition;
    }

    /**
     * Calling it again when already closed changes nothing visible.
     */
    public void close() {
        openPosition = -1;
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setSelected(false);
        }
        panelContainer.setVisibility(GONE);
    }
}
