/*
 * Wires ProductSaveOrderActivity's sixteen view fields and its four click targets to views found
 * under a root view. Every lookup is required and type-checked, so a missing view fails during
 * binding. Both payment rows, the pay button and the remark button call the activity's
 * OnViewClicked through ButterKnife's debouncing listener, which ignores rapid repeat clicks. The
 * four click views are kept in fields only so that unbind can remove their listeners; unbind may
 * run once.
 */
package com.milanix.intellectualpower.ui.activity.services;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.milanix.intellectualpower.R;
import com.hjq.bar.TitleBar;

public class ProductSaveOrderActivity_ViewBinding implements Unbinder {
  private ProductSaveOrderActivity target;

  private View wxClickView;
  private View zhiClickView;
  private View payClickView;
  private View remarkClickView;

  @UiThread
  public ProductSaveOrderActivity_ViewBinding(ProductSaveOrderActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductSaveOrderActivity_ViewBinding(ProductSaveOrderActivity target, View source) {
    this.target = target;

    target.pay_xiyi = Utils.findRequiredViewAsType(source, R.id.pay_xiyi, "field 'pay_xiyi'", TextView.class);
    target.saveOrder_title = Utils.findRequiredViewAsType(source, R.id.saveOrder_title, "field 'saveOrder_title'", TitleBar.class);
    target.wx_iv = Utils.findRequiredViewAsType(source, R.id.wx_iv, "field 'wx_iv'", ImageView.class);
    target.zhi_iv = Utils.findRequiredViewAsType(source, R.id.zhi_iv, "field 'zhi_iv'", ImageView.class);
    target.orderNo_tv = Utils.findRequiredViewAsType(source, R.id.orderNo_tv, "field 'orderNo_tv'", TextView.class);
    target.officialCharge_sv = Utils.findRequiredViewAsType(source, R.id.officialCharge_sv, "field 'officialCharge_sv'", SuperTextView.class);
    target.serviceCharge_sv = Utils.findRequiredViewAsType(source, R.id.serviceCharge_sv, "field 'serviceCharge_sv'", SuperTextView.class);
    target.insuranceCharge_sv = Utils.findRequiredViewAsType(source, R.id.insuranceCharge_sv, "field 'insuranceCharge_sv'", SuperTextView.class);
    target.serviceName_sv = Utils.findRequiredViewAsType(source, R.id.serviceName_sv, "field 'serviceName_sv'", SuperTextView.class);
    target.subProduct_sv = Utils.findRequiredViewAsType(source, R.id.subProduct_sv, "field 'subProduct_sv'", SuperTextView.class);
    target.threeProduct_sv = Utils.findRequiredViewAsType(source, R.id.threeProduct_sv, "field 'threeProduct_sv'", SuperTextView.class);
    // These four views are found by literal integer ids instead of R constants, and each must
    // still match an id in the inflated layout.
    target.contact_name = Utils.findRequiredViewAsType(source, 2131296511, "field 'contact_name'", TextView.class);
    target.contact_tel = Utils.findRequiredViewAsType(source, 2131296513, "field 'contact_tel'", TextView.class);
    target.contact_email = Utils.findRequiredViewAsType(source, 2131296510, "field 'contact_email'", TextView.class);
    target.remark_sv = Utils.findRequiredViewAsType(source, 2131297023, "field 'remark_sv'", TextView.class);
    target.price_tv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'price_tv'", TextView.class);
    // Each click view passes itself to OnViewClicked, which branches on the view's id.
    wxClickView = Utils.findRequiredView(source, R.id.WX_rl, "method 'OnViewClicked'");
    wxClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnViewClicked(v);
      }
    });
    zhiClickView = Utils.findRequiredView(source, R.id.Zhi_rl, "method 'OnViewClicked'");
    zhiClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnViewClicked(v);
      }
    });
    payClickView = Utils.findRequiredView(source, R.id.toPay, "method 'OnViewClicked'");
    payClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnViewClicked(v);
      }
    });
    // Found by a literal id, while OnViewClicked switches on R.id.remark_tv, so the remark branch
    // runs only if the two ids are the same.
    remarkClickView = Utils.findRequiredView(source, 2131296830, "method 'OnViewClicked'");
    remarkClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductSaveOrderActivity target = this.target;
    // Nulling target first makes a second unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pay_xiyi = null;
    target.saveOrder_title = null;
    target.wx_iv = null;
    target.zhi_iv = null;
    target.orderNo_tv = null;
    target.officialCharge_sv = null;
    target.serviceCharge_sv = null;
    target.insuranceCharge_sv = null;
    target.serviceName_sv = null;
    target.subProduct_sv = null;
    target.threeProduct_sv = null;
    target.contact_name = null;
    target.contact_tel = null;
    target.contact_email = null;
    target.remark_sv = null;
    target.price_tv = null;

    // Removes each listener before dropping the view, so clicks after unbind no longer reach the
    // activity.
    wxClickView.setOnClickListener(null);
    wxClickView = null;
    zhiClickView.setOnClickListener(null);
    zhiClickView = null;
    payClickView.setOnClickListener(null);
    payClickView = null;
    remarkClickView.setOnClickListener(null);
    remarkClickView = null;
  }
}
