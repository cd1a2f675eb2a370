/*
 * Binds TwoCategoryActivity's title bar and list fields from the given root view and routes clicks
 * on submit_two to onViewClicked, which returns the category list to the caller. unbind clears the
 * fields and detaches the listener, and it may run only once.
 */
package com.milanix.intellectualpower.ui.activity.brand;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milanix.intellectualpower.R;
import com.hjq.bar.TitleBar;

public class TwoCategoryActivity_ViewBinding implements Unbinder {
    private TwoCategoryActivity target;

    @UiThread
    public TwoCategoryActivity_ViewBinding(TwoCategoryActivity target) {
        // The one-argument form searches the activity's whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TwoCategoryActivity_ViewBinding(TwoCategoryActivity target, View source) {
        this.target = target;

        View view;
        target.titleBar = Utils.findRequiredViewAsType(source,R.id.two_title, "field 'titleBar'", TitleBar.class);
        target.recyclerView_two = Utils.findRequiredViewAsType(source,R.id.recyclerView_two, "field 'recyclerView_two'", RecyclerView.class);
        view = Utils.findRequiredView(source,R.id.submit_two, "method 'onViewClicked'");
        submitTwoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TwoCategoryActivity target = this.target;
        // A nulled target marks the bindings as already cleared, so a repeated unbind fails fast
        // instead of dereferencing views set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.recyclerView_two = null;

        submitTwoView.setOnClickListener(null);
        submitTwoView = null;
    }

    /**
     * Held only to detach the submit listener in unbind.
     */
    private View submitTwoView;
}
