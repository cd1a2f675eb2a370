/*
 * Binds the activity's views by id and sends clicks on the fab and the search text to
 * onViewClicked through debouncing listeners that drop rapid repeat taps. The two clickable views
 * are kept so unbind can detach their listeners. unbind clears every bound field and listener and
 * may run only once; a second call throws IllegalStateException.
 */
package com.milanix.intellectualpower.ui.activity.search;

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

public class NewSearchActivity_ViewBinding implements Unbinder {
  private NewSearchActivity target;

  private View fabClickView;
  private View searchClickView;

  @UiThread
  public NewSearchActivity_ViewBinding(NewSearchActivity target) {
    // Looks views up from the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewSearchActivity_ViewBinding(final NewSearchActivity target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_result_rv, "field 'xRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onViewClicked'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", ImageView.class);
    fabClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.flow_rv = Utils.findRequiredViewAsType(source, R.id.flow_rv, "field 'flow_rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.search_tv, "field 'search_tv' and method 'onViewClicked'");
    target.search_tv = Utils.castView(view, R.id.search_tv, "field 'search_tv'", TextView.class);
    searchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewSearchActivity target = this.target;
    // target doubles as the bound flag: it is nulled at the start of the first unbind, so a
    // repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.xRecyclerView = null;
    target.fab = null;
    target.flow_rv = null;
    target.search_tv = null;

    fabClickView.setOnClickListener(null);
    fabClickView = null;
    searchClickView.setOnClickListener(null);
    searchClickView = null;
  }
}
