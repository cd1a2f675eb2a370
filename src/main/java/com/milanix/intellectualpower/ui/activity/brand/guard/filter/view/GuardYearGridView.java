/*
 * A white LinearLayout that shows applicant years in a RecyclerView, for choosing one year as a
 * filter. setup creates the adapter, attaches the grid manager and routes clicks to
 * onItemSelected, which forwards the tapped bean to the OnYearSureListener if one is set. setData
 * relies on the adapter that setup creates, so setup must be called first.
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
import com.milanix.intellectualpower.ui.activity.brand.guard.filter.adapter.GuardYearFilterAdapter;
import com.milanix.intellectualpower.widget.filter.FilterCallback;
import com.milanix.intellectualpower.widget.filter.view.FocusGridLayoutManager;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import java.util.List;

public class GuardYearGridView<DATA> extends LinearLayout {

    /**
     * Set by the generated binding when init calls ButterKnife.bind, and null before that.
     */
    @BindView(R.id.rexycler)
    RecyclerView recyclerView;
    /**
     * Exists only after setup, so setData called earlier throws a NullPointerException.
     */
    private GuardYearFilterAdapter adapter;
    private OnYearSureListener sureListener;
    private FilterCallback filterCallback;

    public GuardYearGridView(Context context) {
        super(context);
        init(context);
    }

    public GuardYearGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GuardYearGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor ends here. The layout is inflated into this view first, so that the
     * binding can find rexycler among its children.
     */
    private void init(Context context) {
        setBackgroundColor(Color.WHITE);
        inflate(context, R.layout.item_flow_rv, this);
        ButterKnife.bind(this, this);
    }

    public GuardYearGridView<DATA> setFilterCallback(FilterCallback filterCallback) {
        this.filterCallback = filterCallback;
        return this;
    }

    public GuardYearGridView<DATA> setSureListener(OnYearSureListener sureListener) {
        this.sureListener = sureListener;
        return this;
    }

    /**
     * Passes the year list and the isNotifyDataChanged flag directly to the adapter.
     */
    public void setData(List<GuardListBean.DataBean.BrandApplicantYearBean> data,
                        boolean isNotifyDataChanged) {
        adapter.setData(data, isNotifyDataChanged);
    }

    /**
     * Installs a new adapter on each call and returns this, so it can end a setter chain.
     */
    public GuardYearGridView<DATA> setup() {
        // Built with the value 4; this is the manager attached to the list below.
        FocusGridLayoutManager layoutManager = new FocusGridLayoutManager(getContext(), 4);
        adapter = new GuardYearFilterAdapter(getContext());

        FlexboxLayoutManager layoutManager1 = new FlexboxLayoutManager(getContext());

        layoutManager1.setFlexDirection(FlexDirection.ROW);
        layoutManager1.setFlexWrap(FlexWrap.WRAP);
        layoutManager1.setJustifyContent(JustifyContent.FLEX_START);
        // years are shown in the fixed grid, not the flexbox layout
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Clicks go through onItemSelected, which reads the listener only when a tap happens.
        adapter.setItemClickListener(data -> {
            onItemSelected(data);
        });
        return this;
    }


    /**
     * Drops the tap when no listener is registered; otherwise forwards the bean unchanged.
     */
    private void onItemSelected(GuardListBean.DataBean.BrandApplicantYearBean data) {
        if (sureListener != null) {
            sureListener.onSureClickListener(data);
        }
    }

    /**
     * Lets the hosting screen receive the year bean the user tapped.
     */
    public interface OnYearSureListener {
        void onSureClickListener(GuardListBean.DataBean.BrandApplicantYearBean data);
    }

}
