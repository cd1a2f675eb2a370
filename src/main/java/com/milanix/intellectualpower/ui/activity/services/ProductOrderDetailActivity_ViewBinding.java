/*
 * Links the detail activity's fields to views in its layout and routes clicks on three views to
 * OnViewClicked. The constructor finds each view by id and fails if one is missing or has the
 * wrong type. It keeps the clickable views so that unbind can remove their listeners and null
 * every field on the activity. unbind may run only once.
 */
package com.milanix.intellectualpower.ui.activity.services;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.milanix.intellectualpower.R;

public class ProductOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, and that null is what marks the bindings as cleared.
   */
  private ProductOrderDetailActivity target;

  /**
   * Kept so that unbind can remove the click listener; the same view is also stored on the
   * activity as submit_to_pay.
   */
  private View viewSubmitToPay;

  /**
   * remark and copy have no field on the activity, so these holders are the only references kept
   * to them here.
   */
  private View viewRemark;

  private View viewCopy;

  @UiThread
  public ProductOrderDetailActivity_ViewBinding(ProductOrderDetailActivity target) {
    // Searches from the window's decor view, so every bound id must exist somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductOrderDetailActivity_ViewBinding(final ProductOrderDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not of the given type; the quoted text
    // names the field in that error.
    target.order_title = Utils.findRequiredViewAsType(source, R.id.order_title, "field 'order_title'", SuperTextView.class);
    target.retardType_tv = Utils.findRequiredViewAsType(source, R.id.retardType_tv, "field 'retardType_tv'", TextView.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.office_tv = Utils.findRequiredViewAsType(source, R.id.office_tv, "field 'office_tv'", TextView.class);
    target.tax_tv = Utils.findRequiredViewAsType(source, R.id.tax_tv, "field 'tax_tv'", TextView.class);
    target.insurance_tv = Utils.findRequiredViewAsType(source, R.id.insurance_tv, "field 'insurance_tv'", TextView.class);
    target.num_tv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'num_tv'", TextView.class);
    target.total_price = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'total_price'", TextView.class);
    target.orderNum_tv = Utils.findRequiredViewAsType(source, R.id.orderNum_tv, "field 'orderNum_tv'", TextView.class);
    target.crete_time_tv = Utils.findRequiredViewAsType(source, R.id.crete_time_tv, "field 'crete_time_tv'", TextView.class);
    target.remark_sv = Utils.findRequiredViewAsType(source, R.id.remark_sv, "field 'remark_sv'", TextView.class);
    // This view is both stored and clickable, so it is found once and then cast for the field.
    view = Utils.findRequiredView(source, R.id.submit_to_pay, "field 'submit_to_pay' and method 'OnViewClicked'");
    target.submit_to_pay = Utils.castView(view, R.id.submit_to_pay, "field 'submit_to_pay'", TextView.class);
    viewSubmitToPay = view;
    // The debouncing listener ignores further clicks, on this or any other debounced view, until
    // the main thread runs the re-enable step it posts. A fast double tap therefore reaches
    // OnViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnViewClicked(v);
      }
    });
    target.contact_name = Utils.findRequiredViewAsType(source, R.id.contact_name, "field 'contact_name'", TextView.class);
    target.contact_tel = Utils.findRequiredViewAsType(source, R.id.contact_tel, "field 'contact_tel'", TextView.class);
    target.contact_email = Utils.findRequiredViewAsType(source, R.id.contact_email, "field 'contact_email'", TextView.class);
    target.childOrder_rv = Utils.findRequiredViewAsType(source, R.id.childOrder_rv, "field 'childOrder_rv'", RecyclerView.class);
    target.image_iv = Utils.findRequiredViewAsType(source, R.id.image_iv, "field 'image_iv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.remark, "method 'OnViewClicked'");
    viewRemark = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.copy, "method 'OnViewClicked'");
    viewCopy = view;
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
    ProductOrderDetailActivity target = this.target;
    // A second call throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.order_title = null;
    target.retardType_tv = null;
    target.title_tv = null;
    target.office_tv = null;
    target.tax_tv = null;
    target.insurance_tv = null;
    target.num_tv = null;
    target.total_price = null;
    target.orderNum_tv = null;
    target.crete_time_tv = null;
    target.remark_sv = null;
    target.submit_to_pay = null;
    target.contact_name = null;
    target.contact_tel = null;
    target.contact_email = null;
    target.childOrder_rv = null;
    target.image_iv = null;

    // Removing the listeners cuts the views' path back to the activity through the anonymous click
    // classes.
    viewSubmitToPay.setOnClickListener(null);
    viewSubmitToPay = null;
    viewRemark.setOnClickListener(null);
    viewRemark = null;
    viewCopy.setOnClickListener(null);
    viewCopy = null;
  }
}
