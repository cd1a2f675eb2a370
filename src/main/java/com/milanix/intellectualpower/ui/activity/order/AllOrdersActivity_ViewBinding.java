/*
 * Looks up the four views AllOrdersActivity uses by id and assigns them to its fields, then sets
 * them to null on unbind.
 */
package com.milanix.intellectualpower.ui.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.hjq.bar.TitleBar;
import com.luck.picture.lib.R;

public class AllOrdersActivity_ViewBinding implements Unbinder {
  private AllOrdersActivity target;

  @UiThread
  public AllOrdersActivity_ViewBinding(AllOrdersActivity target) {
    // Without a given root, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllOrdersActivity_ViewBinding(AllOrdersActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, so the layout must
    // contain all four views.
    target.tabLayout = Utils.findRequiredViewAsType(source, com.milanix.intellectualpower.R.id.tabLayout, "field 'tabLayout'", CommonTabLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, com.milanix.intellectualpower.R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.orderTitle = Utils.findRequiredViewAsType(source, com.milanix.intellectualpower.R.id.order_all_title, "field 'orderTitle'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllOrdersActivity target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Setting the fields to null releases the activity's references to the views.
    target.tabLayout = null;
    target.mSwipeRefreshLayout = null;
    target.recyclerView = null;
    target.orderTitle = null;
  }
}
