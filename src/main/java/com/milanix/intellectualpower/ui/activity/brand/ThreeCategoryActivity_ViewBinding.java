/*
 * Binds ThreeCategoryActivity's title bar and list fields from the given root view and routes
 * clicks on submit_three to onViewClicked. unbind clears both fields and detaches that listener,
 * and it throws if called a second time.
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

public class ThreeCategoryActivity_ViewBinding implements Unbinder {
    private ThreeCategoryActivity target;

    @UiThread
    public ThreeCategoryActivity_ViewBinding(ThreeCategoryActivity target) {
        // Searching from the decor view covers the whole activity window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ThreeCategoryActivity_ViewBinding(ThreeCategoryActivity target, View source) {
        this.target = target;

        View view;
        target.titleBar = Utils.findRequiredViewAsType(source,R.id.three_title, "field 'titleBar'", TitleBar.class);
        target.recyclerView_three = Utils.findRequiredViewAsType(source,R.id.recyclerView_three, "field 'recyclerView_three'", RecyclerView.class);
        view = Utils.findRequiredView(source,R.id.submit_three, "method 'onViewClicked'");
        submitThreeView = view;
        // The debouncing listener drops repeat clicks made before the first is handled, which
        // helps keep a quick double tap from reaching onViewClicked twice.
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
        ThreeCategoryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.recyclerView_three = null;

        submitThreeView.setOnClickListener(null);
        submitThreeView = null;
    }

    /**
     * Kept so unbind can detach the listener, since the activity has no field for the submit view.
     */
    private View submitThreeView;
}
