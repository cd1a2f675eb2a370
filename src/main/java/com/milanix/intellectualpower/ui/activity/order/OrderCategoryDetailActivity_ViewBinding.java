/*
 * Binds the category-detail screen's list and modify button, and routes clicks on the button to
 * the activity's OnViewClicked. The button is also kept in modifyView so that unbind can remove
 * its click listener as well as clear the fields. Binding happens once; a second unbind throws.
 */
package com.milanix.intellectualpower.ui.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.luck.picture.lib.R;

public class OrderCategoryDetailActivity_ViewBinding implements Unbinder {
  private OrderCategoryDetailActivity target;

  private View modifyView;

  @UiThread
  public OrderCategoryDetailActivity_ViewBinding(OrderCategoryDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderCategoryDetailActivity_ViewBinding(final OrderCategoryDetailActivity target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    // The button is first found as a plain View, so the same reference can be cast for the field
    // and also receive the listener.
    view = Utils.findRequiredView(source, com.milanix.intellectualpower.R.id.modify_tv, "field 'modify_tv' and method 'OnViewClicked'");
    target.modify_tv = Utils.castView(view, com.milanix.intellectualpower.R.id.modify_tv, "field 'modify_tv'", TextView.class);
    modifyView = view;
    // The debouncing listener ignores clicks that follow too quickly after the previous one, so a
    // quick double tap does not open the editing screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.OnViewClicked(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderCategoryDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.modify_tv = null;

    // Removing the listener drops the anonymous listener's reference to the activity. Nulling
    // modifyView then releases the view itself.
    modifyView.setOnClickListener(null);
    modifyView = null;
  }
}
