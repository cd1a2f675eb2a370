/*
 * Generated binding that assigns recyclerView on a year grid view from id rexycler and sets it to
 * null on unbind, which is allowed only once.
 */
package com.milanix.intellectualpower.ui.activity.brand.guard.filter.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milanix.intellectualpower.R;

public class GuardYearGridView_ViewBinding implements Unbinder {
    private GuardYearGridView target;

    /**
     * Uses the target itself as the view to search.
     */
    @UiThread
    public GuardYearGridView_ViewBinding(GuardYearGridView target) {
        this(target, target);
    }

    @UiThread
    public GuardYearGridView_ViewBinding(GuardYearGridView target, View source) {
        this.target = target;

        // Throws, naming recyclerView, when the id is absent or the view is not a RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rexycler, "field 'recyclerView'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        GuardYearGridView target = this.target;
        // Rejects a second unbind, because the first one has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
