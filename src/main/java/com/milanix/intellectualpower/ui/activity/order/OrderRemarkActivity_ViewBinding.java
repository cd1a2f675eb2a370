/*
 * Finds the remark edit text and the title bar under the given root view, or under the window's
 * decor view, and stores them in OrderRemarkActivity's fields. unbind nulls those fields.
 */
package com.milanix.intellectualpower.ui.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.widget.MyEditTextCount;
import com.hjq.bar.TitleBar;

public class OrderRemarkActivity_ViewBinding implements Unbinder {
  private OrderRemarkActivity target;

  @UiThread
  public OrderRemarkActivity_ViewBinding(OrderRemarkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderRemarkActivity_ViewBinding(OrderRemarkActivity target, View source) {
    this.target = target;

    target.remark_et = Utils.findRequiredViewAsType(source, R.id.remark_et, "field 'remark_et'", MyEditTextCount.class);
    target.remark_title = Utils.findRequiredViewAsType(source, R.id.remark_title, "field 'remark_title'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderRemarkActivity target = this.target;
    // Clearing target right after this check makes a repeated unbind call throw instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.remark_et = null;
    target.remark_title = null;
  }
}
