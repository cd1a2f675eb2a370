/*
 * Connects SearchFragment's five view fields to its layout, and routes clicks on the search text
 * and the fab to onViewClicked. The two clickable views are also kept here, so unbind() can detach
 * their listeners after clearing the fragment's fields.
 */
package com.milanix.intellectualpower.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milanix.intellectualpower.R;

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  private View searchTvView;

  private View fabView;

  @UiThread
  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    // The search text is both a field and a click source, so it is looked up once, cast for the
    // field, then given a listener.
    view = Utils.findRequiredView(source, R.id.search_tv, "field 'search_tv' and method 'onViewClicked'");
    target.search_tv = Utils.castView(view, R.id.search_tv, "field 'search_tv'", TextView.class);
    searchTvView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The field xRecyclerView is bound to the id search_result_rv, so renaming either side means
    // updating this line.
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_result_rv, "field 'xRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onViewClicked'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", ImageView.class);
    fabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.flow_rv = Utils.findRequiredViewAsType(source, R.id.flow_rv, "field 'flow_rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFragment target = this.target;
    // A second unbind() throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.search_tv = null;
    target.xRecyclerView = null;
    target.fab = null;
    target.flow_rv = null;

    // Listeners are detached before the references are dropped, so the views stop calling into the
    // fragment.
    searchTvView.setOnClickListener(null);
    searchTvView = null;
    fabView.setOnClickListener(null);
    fabView = null;
  }
}
