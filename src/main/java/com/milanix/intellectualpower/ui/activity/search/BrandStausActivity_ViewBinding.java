/*
 * Looks up the single RecyclerView of a BrandStausActivity under a root view and stores it in
 * rv_logistics. If no root is passed, the window's decor view is used. unbind nulls the field
 * again and may be called only once.
 */
package com.milanix.intellectualpower.ui.activity.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milanix.intellectualpower.R;

public class BrandStausActivity_ViewBinding implements Unbinder {
  private BrandStausActivity target;

  @UiThread
  public BrandStausActivity_ViewBinding(BrandStausActivity target) {
    // The activity's content view must already be set for the lookup to succeed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrandStausActivity_ViewBinding(BrandStausActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not a RecyclerView, naming the field in the
    // message.
    target.rv_logistics = Utils.findRequiredViewAsType(source, R.id.rv_logistics, "field 'rv_logistics'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandStausActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_logistics = null;
  }
}
