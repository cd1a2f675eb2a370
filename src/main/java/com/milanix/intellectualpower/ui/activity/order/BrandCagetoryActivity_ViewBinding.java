/*
 * Binds the category screen's recyclerView field to the view with that id in its layout, and nulls
 * the field in unbind so the activity drops the reference.
 */
package com.milanix.intellectualpower.ui.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.luck.picture.lib.R;

public class BrandCagetoryActivity_ViewBinding implements Unbinder {
  private BrandCagetoryActivity target;

  @UiThread
  public BrandCagetoryActivity_ViewBinding(BrandCagetoryActivity target) {
    // Uses the window's decor view as the lookup root; the lookup throws if the view is missing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrandCagetoryActivity_ViewBinding(BrandCagetoryActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandCagetoryActivity target = this.target;
    // Guards against a second unbind after the binding was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
