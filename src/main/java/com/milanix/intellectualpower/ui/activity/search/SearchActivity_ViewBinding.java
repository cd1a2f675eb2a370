/*
 * Connects SearchActivity's annotated fields to the views of its layout, sends taps on four of
 * them to onViewClicked, and undoes all of that in unbind. Views are looked up under a source
 * view, by default the activity window's decor view. Each lookup fails with an error naming the
 * field if the id is absent or the view has the wrong type. The four clickable views are kept in
 * fields so unbind can remove their listeners.
 */
package com.milanix.intellectualpower.ui.activity.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milanix.intellectualpower.R;
import com.google.android.flexbox.FlexboxLayout;

public class SearchActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; null means the bindings were already released.
     */
    private SearchActivity target;

    private View etSearchView;
    private View tvCancelView;
    private View tvClearView;
    private View clearSearchIvView;

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target) {
        // Uses the window's decor view as the root, so every id must exist somewhere in the
        // activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.et_search, "field 'et_search' and method 'onViewClicked'");
        target.et_search = Utils.castView(view, R.id.et_search, "field 'et_search'", EditText.class);
        etSearchView = view;
        // The debouncing listener drops rapid repeat taps, so a double tap runs onViewClicked
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onViewClicked'");
        target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
        tvCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tv_refresh, flexbox_layout and history_list are bound as fields only, with no click
        // handler.
        target.tv_refresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'tv_refresh'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_clear, "field 'tv_clear' and method 'onViewClicked'");
        target.tv_clear = Utils.castView(view, R.id.tv_clear, "field 'tv_clear'", ImageView.class);
        tvClearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.flexbox_layout = Utils.findRequiredViewAsType(source, R.id.flexbox_layout, "field 'flexbox_layout'", com.google.android.flexbox.FlexboxLayout.class);
        target.history_list = Utils.findRequiredViewAsType(source, R.id.history_list, "field 'history_list'", ListView.class);
        view = Utils.findRequiredView(source, R.id.clearSearchIv, "field 'clearSearchIv' and method 'onViewClicked'");
        target.clearSearchIv = Utils.castView(view, R.id.clearSearchIv, "field 'clearSearchIv'", ImageView.class);
        clearSearchIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // target is checked and then nulled before the fields are cleared, so a second unbind call
        // throws instead of running again.
        SearchActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.et_search = null;
        target.tv_cancel = null;
        target.tv_refresh = null;
        target.tv_clear = null;
        target.flexbox_layout = null;
        target.history_list = null;
        target.clearSearchIv = null;

        // Removing each listener drops its reference to the activity through target.
        etSearchView.setOnClickListener(null);
        etSearchView = null;
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
        tvClearView.setOnClickListener(null);
        tvClearView = null;
        clearSearchIvView.setOnClickListener(null);
        clearSearchIvView = null;
    }
}
