/*
 * Generated binding that assigns recyclerView on a status grid view from id rexycler and clears it
 * on unbind; a second unbind throws.
 */
package com.milanix.intellectualpower.ui.activity.brand.guard.filter.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milanix.intellectualpower.R;

public class GuardStatusGridView_ViewBinding implements Unbinder {
    private GuardStatusGridView target;

    /**
     * Uses the target as its own search root, as the view's ButterKnife.bind(this, this) does.
     */
    @UiThread
    public GuardStatusGridView_ViewBinding(GuardStatusGridView target) {
        this(target, target);
    }

    @UiThread
    public GuardStatusGridView_ViewBinding(GuardStatusGridView target, View source) {
        this.target = target;

        // Throws with a message naming recyclerView if the id is missing or the view has the wrong
        // type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rexycler, "field 'recyclerView'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        GuardStatusGridView target = this.target;
        // target is nulled below, so this check turns a repeated unbind into an
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
