/*
 * Connects PayFailedActivity to its views. The constructor looks up price_order, price_tv and the
 * pay_fail title bar into the activity's fields. It also attaches click listeners on call_tv,
 * viewOrder and telphone_tv, each forwarding to OnViewClicked. The listener views are kept in
 * fields so that unbind can detach them, and unbind may run only once per binding.
 */
package com.milanix.intellectualpower.ui.activity.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milanix.intellectualpower.R;
import com.hjq.bar.TitleBar;

public class PayFailedActivity_ViewBinding implements Unbinder {
  private PayFailedActivity target;

  private View callTvView;

  private View viewOrderView;

  private View telphoneTvView;

  @UiThread
  public PayFailedActivity_ViewBinding(PayFailedActivity target) {
    // With only an activity, it searches the window's decor view. The activity's content must
    // already be set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayFailedActivity_ViewBinding(final PayFailedActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an IllegalStateException naming the field if the id is absent or the view
    // has another type. A layout lacking any of these ids therefore fails at bind time rather than
    // at first use.
    target.price_order = Utils.findRequiredViewAsType(source, R.id.price_order, "field 'price_order'", TextView.class);
    target.price_tv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'price_tv'", TextView.class);
    target.pay_fail = Utils.findRequiredViewAsType(source, R.id.pay_fail, "field 'pay_fail'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.call_tv, "method 'OnViewClicked'");
    callTvView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier click is still being
    // debounced, so a quick double tap runs OnViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewOrder, "method 'OnViewClicked'");
    viewOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.telphone_tv, "method 'OnViewClicked'");
    telphoneTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayFailedActivity target = this.target;
    // A second call throws. Nulling target first is what marks the binding as cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.price_order = null;
    target.price_tv = null;
    target.pay_fail = null;

    // Removing the listeners releases them, since each one holds the activity through target.
    callTvView.setOnClickListener(null);
    callTvView = null;
    viewOrderView.setOnClickListener(null);
    viewOrderView = null;
    telphoneTvView.setOnClickListener(null);
    telphoneTvView = null;
  }
}
