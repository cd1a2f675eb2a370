/*
 * A white LinearLayout showing brand status values as wrapping tags in a RecyclerView, for
 * choosing one status filter. Calling setup builds the adapter, attaches a flexbox layout and
 * sends item clicks to onItemSelected, which logs the choice and passes it to the
 * OnStatusSureListener. setData must follow setup, because the adapter exists only after setup.
 * Listener and filter callback setters return this, so configuration can be chained in front of
 * setup.
 */
package com.milanix.intellectualpower.ui.activity.brand.guard.filter.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.biz.enity.GuardListBean;
import com.milanix.intellectualpower.ui.activity.brand.guard.filter.adapter.GuardStatusFilterAdapter;
import com.milanix.intellectualpower.utils.LogUtils;
import com.milanix.intellectualpower.widget.filter.FilterCallback;
import com.milanix.intellectualpower.widget.filter.view.FocusGridLayoutManager;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import java.util.List;

public class GuardStatusGridView<DATA> extends LinearLayout {

    /**
     * Bound from id rexycler by ButterKnife.bind in init; it is null before that call.
     */
    @BindView(R.id.rexycler)
    RecyclerView recyclerView;
    /**
     * Assigned only in setup; setData called before setup throws a NullPointerException.
     */
    private GuardStatusFilterAdapter adapter;
    private OnStatusSureListener sureListener;
    private FilterCallback filterCallback;

    public GuardStatusGridView(Context context) {
        super(context);
        init(context);
    }

    public GuardStatusGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GuardStatusGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Run by every constructor. Inflation adds the layout's views as children of this view, and it
     * has to come before bind so that rexycler can be found.
     */
    private void init(Context context) {
        setBackgroundColor(Color.WHITE);
        inflate(context, R.layout.item_flow_rv, this);
        ButterKnife.bind(this, this);
    }

    public GuardStatusGridView<DATA> setFilterCallback(FilterCallback filterCallback) {
        this.filterCallback = filterCallback;
        return this;
    }

    public GuardStatusGridView<DATA> setSureListener(OnStatusSureListener sureListener) {
        this.sureListener = sureListener;
        return this;
    }

    /**
     * Forwards the status list and the isNotifyDataChanged flag to the adapter without changes.
     */
    public void setData(List<GuardListBean.DataBean.BrandFirstStatusBean> data,
                        boolean isNotifyDataChanged) {
        adapter.setData(data, isNotifyDataChanged);
    }

    /**
     * Each call replaces the adapter with a new one and re-attaches the layout; it returns this
     * for chaining.
     */
    public GuardStatusGridView<DATA> setup() {
        FocusGridLayoutManager layoutManager = new FocusGridLayoutManager(getContext(), 3);
        adapter = new GuardStatusFilterAdapter(getContext());

        FlexboxLayoutManager layoutManager1 = new FlexboxLayoutManager(getContext());

        // A wrapping row packed at the start places status tags left to right and moves to a new
        // line when the row is full.
        layoutManager1.setFlexDirection(FlexDirection.ROW);
        layoutManager1.setFlexWrap(FlexWrap.WRAP);
        layoutManager1.setJustifyContent(JustifyContent.FLEX_START);
        recyclerView.setLayoutManager(layoutManager1);
        recyclerView.setAdapter(adapter);

        // Sends each tapped item to onItemSelected, so the listener is resolved when the tap
        // happens rather than when setup runs.
        adapter.setItemClickListener(data -> {
            onItemSelected(data);
        });
        return this;
    }


    /**
     * The log call runs before the listener check, so every tap is logged even when no listener is
     * registered; a null bean is logged as the text null.
     */
    private void onItemSelected(GuardListBean.DataBean.BrandFirstStatusBean data) {
        LogUtils.log("到这是什么：" + data);
        if (sureListener != null) {
            sureListener.onSureClickListener(data);
        }
    }

    /**
     * Receives the status bean the user tapped, from whoever hosts this view.
     */
    public interface OnStatusSureListener {
        void onSureClickListener(GuardListBean.DataBean.BrandFirstStatusBean data);
    }

}
