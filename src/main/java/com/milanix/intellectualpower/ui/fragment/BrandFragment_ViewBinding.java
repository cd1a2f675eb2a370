/*
 * Finds the brand_rigter row, casts it to LinearLayout for the fragment's field and forwards its
 * clicks to OnViewClicked through a debouncing listener. Unbinding clears the field, removes that
 * listener and throws if called a second time.
 */
package com.milanix.intellectualpower.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milanix.intellectualpower.R;

public class BrandFragment_ViewBinding implements Unbinder {
  private BrandFragment target;

  /**
   * Kept so that unbind can detach the click listener from the same view.
   */
  private View brandRigterView;

  @UiThread
  public BrandFragment_ViewBinding(final BrandFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.brand_rigter, "field 'brand_rigter' and method 'OnViewClicked'");
    target.brand_rigter = Utils.castView(view, R.id.brand_rigter, "field 'brand_rigter'", LinearLayout.class);
    brandRigterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.brand_rigter = null;

    brandRigterView.setOnClickListener(null);
    brandRigterView = null;
  }
}
