/*
 * Connects BrandListSelfActivity to its layout: the constructor looks up four views by id, stores
 * them in the activity's fields and routes submit clicks to OnViewClicked. unbind undoes all of
 * this and may run once per binding.
 */
package com.milanix.intellectualpower.ui.activity.brand.self;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milanix.intellectualpower.R;

public class BrandListSelfActivity_ViewBinding implements Unbinder {
    private BrandListSelfActivity target;

    private View clickView;

    @UiThread
    public BrandListSelfActivity_ViewBinding(BrandListSelfActivity target) {
        // With no root given, the window's decor view is searched, so the activity's content view
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BrandListSelfActivity_ViewBinding(final BrandListSelfActivity target, View source) {
        this.target = target;
        // Each lookup throws, naming the quoted field, if the id is absent or the view has another
        // class. selectNum comes from R.id.num, while select_num comes from R.id.select_num.
        target.firsts_brand = Utils.findRequiredViewAsType(source,R.id.firsts_brand, "field 'firsts_brand'",  RecyclerView.class);
        target.select_num = Utils.findRequiredViewAsType(source,R.id.select_num, "field 'select_num'", TextView.class);
        target.price_tv = Utils.findRequiredViewAsType(source,R.id.price_tv, "field 'price_tv'", TextView.class);
        target.selectNum = Utils.findRequiredViewAsType(source,R.id.num, "field 'selectNum'", TextView.class);
        clickView = Utils.findRequiredView(source,R.id.submit_tv, "method 'OnViewClicked'");
        // The debouncing listener can drop a repeat tap that arrives before it re-enables itself,
        // so a fast double tap need not call OnViewClicked twice.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BrandListSelfActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any second unbind hit the check above. Removing the listener
        // stops the submit view from reaching the activity through the anonymous class.
        this.target = null;

        target.firsts_brand = null;
        target.select_num = null;
        target.price_tv = null;
        target.selectNum = null;

        clickView.setOnClickListener(null);
        clickView = null;
    }
}
