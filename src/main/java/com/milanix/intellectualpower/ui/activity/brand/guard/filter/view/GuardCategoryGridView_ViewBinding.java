/*
 * Generated binding that assigns recyclerView on a category grid view from id rexycler and nulls
 * it on unbind, which may run only once.
 */
package com.milanix.intellectualpower.ui.activity.brand.guard.filter.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milanix.intellectualpower.R;

public class GuardCategoryGridView_ViewBinding implements Unbinder {
    private GuardCategoryGridView target;

    /**
     * Searches the target view itself for the bound child.
     */
    @UiThread
    public GuardCategoryGridView_ViewBinding(GuardCategoryGridView target) {
        this(target, target);
    }

    @UiThread
    public GuardCategoryGridView_ViewBinding(GuardCategoryGridView target, View source) {
        this.target = target;

        // Throws, naming recyclerView, when no view with this id exists or it is not a
        // RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rexycler, "field 'recyclerView'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        GuardCategoryGridView target = this.target;
        // Guards against a repeated unbind, since target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
