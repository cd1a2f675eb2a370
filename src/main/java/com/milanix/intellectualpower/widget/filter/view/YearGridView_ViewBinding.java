/*
 * Binder that, when constructed, finds the RecyclerView with id rexycler inside a source view and
 * assigns it to the target's recyclerView field. unbind clears that field and allows only one
 * call.
 */
package com.milanix.intellectualpower.widget.filter.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milanix.intellectualpower.R;

/**
 * ButterKnife binding for YearGridView: fills recyclerView from the layout.
 */
public class YearGridView_ViewBinding implements Unbinder {
  private YearGridView target;

  @UiThread
  public YearGridView_ViewBinding(YearGridView target) {
    // With this constructor the target view is also the view searched for the id.
    this(target, target);
  }

  @UiThread
  public YearGridView_ViewBinding(YearGridView target, View source) {
    // Stored so unbind can clear the same instance's field later.
    this.target = target;

    // Throws if the layout lacks rexycler or it is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rexycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YearGridView target = this.target;
    // Single-use: a second unbind throws. After unbind, recyclerView is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
