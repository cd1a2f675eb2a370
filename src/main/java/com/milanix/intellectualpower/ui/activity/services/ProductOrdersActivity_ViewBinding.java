/*
 * Looks up the four views of the product-orders screen and assigns them to the activity's fields,
 * and later clears them. Every lookup is required and type-checked, so a missing view or one of
 * the wrong class fails while binding instead of later as a null field. The tab layout and
 * swipe-refresh layout are found by literal integer ids rather than by R constants.
 */
package com.milanix.intellectualpower.ui.activity.services;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milanix.intellectualpower.R;
import com.flyco.tablayout.CommonTabLayout;
import com.hjq.bar.TitleBar;

public class ProductOrdersActivity_ViewBinding implements Unbinder {
  private ProductOrdersActivity target;

  @UiThread
  public ProductOrdersActivity_ViewBinding(ProductOrdersActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductOrdersActivity_ViewBinding(ProductOrdersActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, 2131297222, "field 'tabLayout'", CommonTabLayout.class);
    target.orderTitle = Utils.findRequiredViewAsType(source, R.id.order_product_title, "field 'orderTitle'", TitleBar.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, 2131297219, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, com.luck.picture.lib.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductOrdersActivity target = this.target;
    // The target is nulled before the fields are, so a second unbind finds null and throws; pair
    // each binding with exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.orderTitle = null;
    target.mSwipeRefreshLayout = null;
    target.recyclerView = null;
  }
}
