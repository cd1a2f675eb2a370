/*
 * Connects PaySuccessActivity to its views. The constructor fills price_order, price_tv and the
 * pay_sucess title bar. It also fills editOrder and viewOrder, which both receive click listeners
 * forwarding to OnViewClicked. The two clickable views are kept in fields so that unbind can clear
 * their listeners, and unbind may run only once.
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

public class PaySuccessActivity_ViewBinding implements Unbinder {
  private PaySuccessActivity target;

  private View editOrderView;

  private View viewOrderView;

  @UiThread
  public PaySuccessActivity_ViewBinding(PaySuccessActivity target) {
    // Searches the activity's decor view, so the content view must already be set, or the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaySuccessActivity_ViewBinding(final PaySuccessActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup throws an IllegalStateException naming the field when the id is missing or the
    // view's type differs.
    target.price_order = Utils.findRequiredViewAsType(source, R.id.price_order, "field 'price_order'", TextView.class);
    target.price_tv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'price_tv'", TextView.class);
    target.pay_sucess = Utils.findRequiredViewAsType(source, R.id.pay_sucess, "field 'pay_sucess'", TitleBar.class);
    // One lookup serves both the field and the click method. castView then checks that the view is
    // a TextView before storing it on the activity.
    view = Utils.findRequiredView(source, R.id.editOrder, "field 'editOrder' and method 'OnViewClicked'");
    target.editOrder = Utils.castView(view, R.id.editOrder, "field 'editOrder'", TextView.class);
    editOrderView = view;
    // The debouncing listener ignores a repeat click that arrives while the previous one is still
    // being debounced, so a double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewOrder, "field 'viewOrder' and method 'OnViewClicked'");
    target.viewOrder = Utils.castView(view, R.id.viewOrder, "field 'viewOrder'", TextView.class);
    viewOrderView = view;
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
    PaySuccessActivity target = this.target;
    // Calling unbind twice throws. Clearing target first is what records that the binding is
    // spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.price_order = null;
    target.price_tv = null;
    target.pay_sucess = null;
    target.editOrder = null;
    target.viewOrder = null;

    // Detaching the listeners releases them, since each anonymous listener reaches the activity
    // through target.
    editOrderView.setOnClickListener(null);
    editOrderView = null;
    viewOrderView.setOnClickListener(null);
    viewOrderView = null;
  }
}
