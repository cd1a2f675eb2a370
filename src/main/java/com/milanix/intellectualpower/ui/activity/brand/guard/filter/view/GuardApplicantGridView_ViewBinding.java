/*
 * Binding helper that assigns the grid view's recyclerView from the view with id rexycler and sets
 * it back to null on unbind; each binding can be cleared only once.
 */
package com.milanix.intellectualpower.ui.activity.brand.guard.filter.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milanix.intellectualpower.R;

public class GuardApplicantGridView_ViewBinding implements Unbinder {
    private GuardApplicantGridView target;

    /**
     * Uses the target itself as the root to search, matching ButterKnife.bind(this, this) in the
     * view.
     */
    @UiThread
    public GuardApplicantGridView_ViewBinding(GuardApplicantGridView target) {
        this(target, target);
    }

    @UiThread
    public GuardApplicantGridView_ViewBinding(GuardApplicantGridView target, View source) {
        this.target = target;

        // Throws an exception naming recyclerView if the id is absent or the view found is not a
        // RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rexycler, "field 'recyclerView'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        GuardApplicantGridView target = this.target;
        // A second unbind fails here, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
