/*
 * A white LinearLayout holding a RecyclerView that lists brand categories as wrapping tags for
 * picking one category filter. setup must be called first: it creates the adapter, installs a
 * flexbox layout and connects item clicks to onItemSelected. setData then fills the adapter. A
 * tapped category is passed to the OnCategorySureListener given through setSureListener, if one is
 * present.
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
import com.milanix.intellectualpower.ui.activity.brand.guard.filter.adapter.GuardCategoryFilterAdapter;
import com.milanix.intellectualpower.widget.filter.FilterCallback;
import com.milanix.intellectualpower.widget.filter.view.FocusGridLayoutManager;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import java.util.List;

public class GuardCategoryGridView<DATA> extends LinearLayout {

    /**
     * Assigned by the generated binding when init calls ButterKnife.bind; it stays null until that
     * point.
     */
    @BindView(R.id.rexycler)
    RecyclerView recyclerView;
    /**
     * Null until setup runs, so setData before setup fails with a NullPointerException.
     */
    private GuardCategoryFilterAdapter adapter;
    private OnCategorySureListener sureListener;
    private FilterCallback filterCallback;

    public GuardCategoryGridView(Context context) {
        super(context);
        init(context);
    }

    public GuardCategoryGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GuardCategoryGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Common to every constructor. The layout is inflated into this view before binding, because
     * the binding searches this view's children for rexycler.
     */
    private void init(Context context) {
        setBackgroundColor(Color.WHITE);
        inflate(context, R.layout.item_flow_rv, this);
        ButterKnife.bind(this, this);
    }

    public GuardCategoryGridView<DATA> setFilterCallback(FilterCallback filterCallback) {
        this.filterCallback = filterCallback;
        return this;
    }

    public GuardCategoryGridView<DATA> setSureListener(OnCategorySureListener sureListener) {
        this.sureListener = sureListener;
        return this;
    }

    /**
     * Forwards the categories and the isNotifyDataChanged flag to the adapter as they are.
     */
    public void setData(List<GuardListBean.DataBean.BrandCategoryBean> data,
                        boolean isNotifyDataChanged) {
        adapter.setData(data, isNotifyDataChanged);
    }

    /**
     * Creates a new adapter and layout each time it is called and returns this so it can end a
     * call chain.
     */
    public GuardCategoryGridView<DATA> setup() {
        FocusGridLayoutManager layoutManager = new FocusGridLayoutManager(getContext(), 3);
        adapter = new GuardCategoryFilterAdapter(getContext());

        FlexboxLayoutManager layoutManager1 = new FlexboxLayoutManager(getContext());

        // With a wrapping row and start justification, tags fill each line from the left and
        // overflow onto the next line, which fits labels of uneven width.
        layoutManager1.setFlexDirection(FlexDirection.ROW);
        layoutManager1.setFlexWrap(FlexWrap.WRAP);
        layoutManager1.setJustifyContent(JustifyContent.FLEX_START);
        recyclerView.setLayoutManager(layoutManager1);
        recyclerView.setAdapter(adapter);

        // Each adapter click is routed through onItemSelected, which looks up the current listener
        // when the tap happens.
        adapter.setItemClickListener(data -> {
            onItemSelected(data);
        });
        return this;
    }


    /**
     * Does nothing when no listener has been set; otherwise passes the tapped bean on unchanged.
     */
    private void onItemSelected(GuardListBean.DataBean.BrandCategoryBean data) {
        if (sureListener != null) {
            sureListener.onSureClickListener(data);
        }
    }

    /**
     * Callback for the screen that hosts this view, receiving the chosen category bean.
     */
    public interface OnCategorySureListener {
        void onSureClickListener(GuardListBean.DataBean.BrandCategoryBean data);
    }

}
