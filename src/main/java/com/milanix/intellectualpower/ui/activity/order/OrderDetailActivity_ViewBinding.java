/*
 * Connects OrderDetailActivity's annotated fields to views found under a root view. Clicks on six
 * of those views are routed to the activity's onViewClicked. Each clickable view is also kept in a
 * field of its own, so unbind can remove its listener after clearing the activity's references.
 * unbind may run only once per binding.
 */
package com.milanix.intellectualpower.ui.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.milanix.intellectualpower.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  private OrderDetailActivity target;

  private View brandPlainView;

  private View brandPersonView;

  private View moreInfoView;

  private View brandTypeView;

  private View modifyInfoView;

  private View copyView;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Searches from the window's decor view, so any id inside the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    // A required lookup throws at bind time when the id is missing or the view has another class.
    // The quoted description names the field in the error.
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.telphone = Utils.findRequiredViewAsType(source, R.id.telphone, "field 'telphone'", TextView.class);
    target.resion = Utils.findRequiredViewAsType(source, R.id.resion, "field 'resion'", TextView.class);
    target.companyName_detail = Utils.findRequiredViewAsType(source, R.id.companyName_detail, "field 'companyName_detail'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
    target.officialCharge = Utils.findRequiredViewAsType(source, R.id.officialCharge, "field 'officialCharge'", SuperTextView.class);
    target.tax = Utils.findRequiredViewAsType(source, R.id.tax, "field 'tax'", SuperTextView.class);
    target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", SuperTextView.class);
    target.img_search = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'img_search'", ImageView.class);
    target.create_time = Utils.findRequiredViewAsType(source, R.id.create_time, "field 'create_time'", SuperTextView.class);
    target.order_no = Utils.findRequiredViewAsType(source, R.id.order_no, "field 'order_no'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.img_detail = Utils.findRequiredViewAsType(source, R.id.img_detail, "field 'img_detail'", ImageView.class);
    View view;
    // Clickable views are first fetched as plain Views and then cast. The uncast View is kept in
    // brandPlainView so its listener can be removed later.
    view = Utils.findRequiredView(source, R.id.brand_plain, "field 'brand_plain' and method 'onViewClicked'");
    target.brand_plain = Utils.castView(view, R.id.brand_plain, "field 'brand_plain'", SuperTextView.class);
    brandPlainView = view;
    // The debouncing listener ignores a click that comes too soon after another, then forwards the
    // click to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    view = Utils.findRequiredView(source, R.id.brand_person, "field 'brand_person' and method 'onViewClicked'");
    target.brand_person = Utils.castView(view, R.id.brand_person, "field 'brand_person'", SuperTextView.class);
    brandPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_info, "field 'more_info' and method 'onViewClicked'");
    target.more_info = Utils.castView(view, R.id.more_info, "field 'more_info'", TextView.class);
    moreInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_brand_type = Utils.findRequiredViewAsType(source, R.id.tv_brand_type, "field 'tv_brand_type'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.brand_type, "field 'brand_type' and method 'onViewClicked'");
    target.brand_type = Utils.castView(view, R.id.brand_type, "field 'brand_type'", SuperTextView.class);
    brandTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.serviceCharge = Utils.findRequiredViewAsType(source, R.id.serviceCharge, "field 'serviceCharge'", SuperTextView.class);
    view = Utils.findRequiredView(source, R.id.modify_info_tv, "field 'modify_info_tv' and method 'onViewClicked'");
    target.modify_info_tv = Utils.castView(view, R.id.modify_info_tv, "field 'modify_info_tv'", TextView.class);
    modifyInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The copy view has no matching activity field; it is looked up only so it can get the click
    // listener.
    view = Utils.findRequiredView(source, R.id.copy, "method 'onViewClicked'");
    copyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    // target is cleared right after this check, so a second unbind call fails here rather than
    // touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the activity drop its references to the view tree.
    target.status = null;
    target.telphone = null;
    target.resion = null;
    target.companyName_detail = null;
    target.price = null;
    target.num = null;
    target.officialCharge = null;
    target.tax = null;
    target.total = null;
    target.img_search = null;
    target.create_time = null;
    target.order_no = null;
    target.tv_name = null;
    target.img_detail = null;
    target.brand_plain = null;
    target.tv_search = null;
    target.brand_person = null;
    target.more_info = null;
    target.tv_brand_type = null;
    target.brand_type = null;
    target.serviceCharge = null;
    target.modify_info_tv = null;

    // Removing each listener stops these views from calling back into the activity after
    // unbinding.
    brandPlainView.setOnClickListener(null);
    brandPlainView = null;
    brandPersonView.setOnClickListener(null);
    brandPersonView = null;
    moreInfoView.setOnClickListener(null);
    moreInfoView = null;
    brandTypeView.setOnClickListener(null);
    brandTypeView = null;
    modifyInfoView.setOnClickListener(null);
    modifyInfoView = null;
    copyView.setOnClickListener(null);
    copyView = null;
  }
}
