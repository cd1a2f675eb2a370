/*
 * Connects BrandServiceFragment to its layout. The constructor looks up the view with id brand_rv
 * in source and stores it in the fragment's brand_rv field, and unbind clears that field and the
 * held target.
 */
package com.milanix.intellectualpower.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milanix.intellectualpower.R;

public class BrandServiceFragment_ViewBinding implements Unbinder {
  private BrandServiceFragment target;

  @UiThread
  public BrandServiceFragment_ViewBinding(BrandServiceFragment target, View source) {
    this.target = target;

    target.brand_rv = Utils.findRequiredViewAsType(source, R.id.brand_rv, "field 'brand_rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandServiceFragment target = this.target;
    // A second unbind call throws, since target is nulled on the first.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.brand_rv = null;
  }
}
