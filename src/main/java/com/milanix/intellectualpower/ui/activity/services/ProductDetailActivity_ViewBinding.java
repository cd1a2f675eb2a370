/*
 * Binds the product detail screen's view fields to views found by id under a root view, and routes
 * clicks on the submit view to the activity's OnViewClicked. Each lookup casts to the field's
 * declared type, and ButterKnife throws with the quoted description when a view is missing or
 * mistyped. The submit view is kept in a private field so unbind can remove its listener. unbind
 * nulls every bound field and throws if it is called a second time.
 */
package com.milanix.intellectualpower.ui.activity.services;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.utils.AddSubUtils;
import com.milanix.intellectualpower.widget.FlowLayout.FlowTagLayout;
import com.milanix.intellectualpower.widget.XTextView;

public class ProductDetailActivity_ViewBinding implements Unbinder {
  private ProductDetailActivity target;

  /**
   * Kept only so unbind can detach the click listener it was given.
   */
  private View submitBuyView;

  @UiThread
  public ProductDetailActivity_ViewBinding(ProductDetailActivity target) {
    // Searches from the window's decor view, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductDetailActivity_ViewBinding(final ProductDetailActivity target, View source) {
    this.target = target;

    View view;
    target.product_rv = Utils.findRequiredViewAsType(source, R.id.product_rv, "field 'product_rv'", RecyclerView.class);
    target.viewProductDetailIntroduce = Utils.findRequiredViewAsType(source, R.id.viewProductDetailIntroduce, "field 'viewProductDetailIntroduce'", ImageView.class);
    // The field name differs from the layout id (add_sub), so renaming one does not follow from
    // the other.
    target.addSubUtils = Utils.findRequiredViewAsType(source, R.id.add_sub, "field 'addSubUtils'", AddSubUtils.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.price_sub_tv = Utils.findRequiredViewAsType(source, R.id.price_sub_tv, "field 'price_sub_tv'", TextView.class);
    target.name_tv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name_tv'", TextView.class);
    target.desc_tv = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'desc_tv'", TextView.class);
    target.serviceType_ll = Utils.findRequiredViewAsType(source, R.id.serviceType_ll, "field 'serviceType_ll'", LinearLayout.class);
    target.serviceType_tv = Utils.findRequiredViewAsType(source, R.id.serviceType_tv, "field 'serviceType_tv'", XTextView.class);
    // These fields map to ids with the serviceType_three and flex_three names, not to ids that
    // match the field names.
    target.threeServiceType_ll = Utils.findRequiredViewAsType(source, R.id.serviceType_three_ll, "field 'threeServiceType_ll'", LinearLayout.class);
    target.threeServiceType_tv = Utils.findRequiredViewAsType(source, R.id.serviceType_three_tv, "field 'threeServiceType_tv'", XTextView.class);
    target.threeFlex = Utils.findRequiredViewAsType(source, R.id.flex_three, "field 'threeFlex'", FlowTagLayout.class);
    target.flexbox_job = Utils.findRequiredViewAsType(source, R.id.flexbox_job, "field 'flexbox_job'", FlowTagLayout.class);
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
    // submit_buy has no field; it is bound only so its clicks reach the activity's handler, which
    // starts with a capital O.
    view = Utils.findRequiredView(source, R.id.submit_buy, "method 'OnViewClicked'");
    submitBuyView = view;
    // Debouncing drops a second tap delivered before the first is reset, so a quick double tap
    // calls the handler only once.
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
    ProductDetailActivity target = this.target;
    // Throws on a repeated unbind, because the target is cleared before any views are released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.product_rv = null;
    target.viewProductDetailIntroduce = null;
    target.addSubUtils = null;
    target.price = null;
    target.price_sub_tv = null;
    target.name_tv = null;
    target.desc_tv = null;
    target.serviceType_ll = null;
    target.serviceType_tv = null;
    target.threeServiceType_ll = null;
    target.threeServiceType_tv = null;
    target.threeFlex = null;
    target.flexbox_job = null;
    target.img_head = null;

    // The listener captures the activity, so removing it stops the view from keeping the activity
    // reachable.
    submitBuyView.setOnClickListener(null);
    submitBuyView = null;
  }
}
