/*
 * Looks up the recommend-list screen's recycler view, three text views and the submit button under
 * a root view, stores them in the activity's fields, and routes submit clicks to the activity's
 * OnViewClicked method. unbind reverses this once: it nulls those fields and detaches the
 * listener, and a second call throws.
 */
package com.milanix.intellectualpower.ui.activity.brand;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milanix.intellectualpower.R;

public class BrandRecommendListActivity_ViewBinding implements Unbinder {
  private BrandRecommendListActivity target;

  private View submitOrderView;

  @UiThread
  public BrandRecommendListActivity_ViewBinding(BrandRecommendListActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrandRecommendListActivity_ViewBinding(final BrandRecommendListActivity target,
      View source) {
    this.target = target;

    View view;
    target.firsts_brand = Utils.findRequiredViewAsType(source, R.id.firsts_brand, "field 'firsts_brand'", RecyclerView.class);
    target.select_num = Utils.findRequiredViewAsType(source, R.id.select_num, "field 'select_num'", TextView.class);
    target.selectNum = Utils.findRequiredViewAsType(source, R.id.num, "field 'selectNum'", TextView.class);
    target.price_tv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'price_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'OnViewClicked'");
    // Kept so unbind can remove the click listener later.
    submitOrderView = view;
    // DebouncingOnClickListener drops clicks that arrive right after one it has just handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandRecommendListActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firsts_brand = null;
    target.select_num = null;
    target.selectNum = null;
    target.price_tv = null;

    submitOrderView.setOnClickListener(null);
    submitOrderView = null;
  }
}
