/*
 * Connects ThreeCategorySelfActivity to its layout: the constructor finds the title bar and list
 * by id and routes submit clicks to onViewClicked. unbind clears these links and may run only
 * once.
 */
package com.milanix.intellectualpower.ui.activity.brand.self;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milanix.intellectualpower.R;
import com.hjq.bar.TitleBar;

public class ThreeCategorySelfActivity_ViewBinding implements Unbinder {
    private ThreeCategorySelfActivity target;

    private View clickView;

    @UiThread
    public ThreeCategorySelfActivity_ViewBinding(ThreeCategorySelfActivity target) {
        // Searches the window's decor view, so the content view must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ThreeCategorySelfActivity_ViewBinding(final ThreeCategorySelfActivity target, View source) {
        this.target = target;
        // Throws, naming the quoted field, if the id is absent or the view is not of the given
        // class.
        target.titleBar = Utils.findRequiredViewAsType(source,R.id.three_title, "field 'titleBar'", TitleBar.class);
        target.recyclerView_three = Utils.findRequiredViewAsType(source,R.id.recyclerView_three, "field 'recyclerView_three'", RecyclerView.class);

        clickView = Utils.findRequiredView(source,R.id.submit_three, "method 'onViewClicked'");
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ThreeCategorySelfActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes a repeat call throw. Removing the listener stops the submit
        // view from holding the activity.
        this.target = null;

        target.titleBar = null;
        target.recyclerView_three = null;

        clickView.setOnClickListener(null);
        clickView = null;
    }
}
