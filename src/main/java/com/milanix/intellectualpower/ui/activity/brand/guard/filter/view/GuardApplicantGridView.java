/*
 * A white LinearLayout that inflates a RecyclerView and shows brand applicant names as a wrapping
 * flow of tags, from which the user picks one filter value. Callers chain setSureListener and
 * setFilterCallback, then call setup, which creates the adapter, attaches a flexbox layout and
 * routes item clicks to onItemSelected. Only after setup may setData feed the list. A tap reaches
 * the registered OnApplicantSureListener with the tapped bean, or is dropped when no listener is
 * set.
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
import com.milanix.intellectualpower.ui.activity.brand.guard.filter.adapter.GuardApplicantFilterAdapter;
import com.milanix.intellectualpower.widget.filter.FilterCallback;
import com.milanix.intellectualpower.widget.filter.view.FocusGridLayoutManager;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import java.util.List;

public class GuardApplicantGridView<DATA> extends LinearLayout {

    /**
     * Filled by the generated binding during ButterKnife.bind in init, from the view with id
     * rexycler in the inflated layout; it is null until then.
     */
    @BindView(R.id.rexycler)
    RecyclerView recyclerView;
    /**
     * Created in setup, so it is null before setup runs and a setData call made earlier throws a
     * NullPointerException.
     */
    private GuardApplicantFilterAdapter adapter;
    private OnApplicantSureListener sureListener;
    private FilterCallback filterCallback;

    public GuardApplicantGridView(Context context) {
        super(context);
        init(context);
    }

    public GuardApplicantGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GuardApplicantGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Shared by all three constructors so that XML inflation and creation in code end up with the
     * same children. inflate must run before ButterKnife.bind, because the binding looks up
     * rexycler among the children just added to this view.
     */
    private void init(Context context) {
        setBackgroundColor(Color.WHITE);
        inflate(context, R.layout.item_flow_rv, this);
        ButterKnife.bind(this, this);
    }

    public GuardApplicantGridView<DATA> setFilterCallback(FilterCallback filterCallback) {
        this.filterCallback = filterCallback;
        return this;
    }

    public GuardApplicantGridView<DATA> setSureListener(OnApplicantSureListener sureListener) {
        this.sureListener = sureListener;
        return this;
    }

    /**
     * Hands the list straight to the adapter and passes isNotifyDataChanged through unchanged for
     * the adapter to act on.
     */
    public void setData(List<GuardListBean.DataBean.BrandApplicantNameBean> data,
                        boolean isNotifyDataChanged) {
        adapter.setData(data, isNotifyDataChanged);
    }

    /**
     * Builds the adapter and layout, then returns this for chaining. Calling it again installs a
     * fresh adapter in place of the old one.
     */
    public GuardApplicantGridView<DATA> setup() {
        FocusGridLayoutManager layoutManager = new FocusGridLayoutManager(getContext(), 4);
        adapter = new GuardApplicantFilterAdapter(getContext());

        FlexboxLayoutManager layoutManager1 = new FlexboxLayoutManager(getContext());

        // Row direction with wrapping and start justification lays items out left to right and
        // starts a new line when the width runs out. Names of different lengths therefore flow
        // like tags instead of sitting in fixed columns.
        layoutManager1.setFlexDirection(FlexDirection.ROW);
        layoutManager1.setFlexWrap(FlexWrap.WRAP);
        layoutManager1.setJustifyContent(JustifyContent.FLEX_START);
        recyclerView.setLayoutManager(layoutManager1);
        recyclerView.setAdapter(adapter);

        // Each click on an adapter item is forwarded with its bean. Because the listener field is
        // read only at click time, setSureListener may be called before or after setup.
        adapter.setItemClickListener(data -> {
            onItemSelected(data);
        });
        return this;
    }


    /**
     * Reads sureListener when the click happens; with no listener the selection is silently
     * ignored.
     */
    private void onItemSelected(GuardListBean.DataBean.BrandApplicantNameBean data) {
        if (sureListener != null) {
            sureListener.onSureClickListener(data);
        }
    }

    /**
     * Implemented by whoever hosts this view, to receive the applicant bean the user tapped.
     */
    public interface OnApplicantSureListener {
        void onSureClickListener(GuardListBean.DataBean.BrandApplicantNameBean data);
    }

}
