/*
 * Finds the views of a BrandSearchResultActivity under a root view with ButterKnife helpers and
 * stores them in the activity's fields. It also wires a debounced click on the search text view to
 * the activity's OnViewClicked. The one-argument constructor uses the window's decor view as the
 * root. unbind must then be called once to null those fields and detach the listener.
 */
package com.milanix.intellectualpower.ui.activity.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.widget.filter.DropDownMenu;
import com.flyco.tablayout.CommonTabLayout;

public class BrandSearchResultActivity_ViewBinding implements Unbinder {
  private BrandSearchResultActivity target;

  /**
   * Holds the search view so unbind can still remove its listener after the activity's own field
   * has been nulled.
   */
  private View viewSearchTv;

  @UiThread
  public BrandSearchResultActivity_ViewBinding(BrandSearchResultActivity target) {
    // The activity's content view must already be set on its window, or the required lookups below
    // throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrandSearchResultActivity_ViewBinding(final BrandSearchResultActivity target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.search_result_rv, "field 'recyclerView'", RecyclerView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.search_result_tl, "field 'tabLayout'", CommonTabLayout.class);
    target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'dropDownMenu'", DropDownMenu.class);
    // One lookup serves both the field and the click handler, so the description names both if the
    // id is missing.
    view = Utils.findRequiredView(source, R.id.search_tv, "field 'search_tv' and method 'OnViewClicked'");
    target.search_tv = Utils.castView(view, R.id.search_tv, "field 'search_tv'", TextView.class);
    viewSearchTv = view;
    // The debouncing listener collapses rapid repeat taps into a single OnViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandSearchResultActivity target = this.target;
    // A second unbind fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tabLayout = null;
    target.dropDownMenu = null;
    target.search_tv = null;

    // Detaching the listener drops the anonymous listener's reference to the activity.
    viewSearchTv.setOnClickListener(null);
    viewSearchTv = null;
  }
}
