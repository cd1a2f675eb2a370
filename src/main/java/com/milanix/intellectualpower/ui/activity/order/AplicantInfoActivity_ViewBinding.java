/*
 * Binds the activity's views and click handlers. Each view is looked up in the given source view,
 * stored on the activity's field, and given a debounced listener that forwards to onViewClicked.
 * The views that carry listeners are kept so unbind can detach them, and unbind clears everything
 * once and throws if called again.
 */
package com.milanix.intellectualpower.ui.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.milanix.intellectualpower.R;

public class AplicantInfoActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, so a null target marks the bindings as already cleared.
   */
  private AplicantInfoActivity target;

  private View weiIvView;

  private View submitOnlyView;

  private View aplicantInfoView;

  private View weiTvView;

  private View submitView;

  private View saveView;

  @UiThread
  public AplicantInfoActivity_ViewBinding(AplicantInfoActivity target) {
    // Binding an activity searches its whole window, starting at the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AplicantInfoActivity_ViewBinding(final AplicantInfoActivity target, View source) {
    this.target = target;

    View view;
    // A missing required view makes the lookup throw, with the quoted field name in the message.
    target.ll_info = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'll_info'", LinearLayout.class);
    target.aplicantType = Utils.findRequiredViewAsType(source, R.id.aplicant_type, "field 'aplicantType'", SuperTextView.class);
    target.aplicantCompany = Utils.findRequiredViewAsType(source, R.id.aplicant_company, "field 'aplicantCompany'", SuperTextView.class);
    view = Utils.findRequiredView(source, R.id.wei_iv, "field 'weiIv' and method 'onViewClicked'");
    target.weiIv = Utils.castView(view, R.id.wei_iv, "", ImageView.class);
    weiIvView = view;
    // Debouncing keeps rapid repeat taps from reaching onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This view is found by a numeric ID rather than an R.id constant, and onViewClicked receives
    // it under that ID.
    view = Utils.findRequiredView(source, 2131297196, "field 'submit_only' and method 'onViewClicked'");
    target.submit_only = Utils.castView(view, 2131297196, "field 'submit_only'", TextView.class);
    submitOnlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This row is only stored for visibility changes and has no click listener.
    target.two_submit_ll = Utils.findRequiredViewAsType(source, 2131297391, "field 'two_submit_ll'", LinearLayout.class);
    // This view has no field and only forwards clicks.
    view = Utils.findRequiredView(source, R.id.aplicant_info, "method 'onViewClicked'");
    aplicantInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wei_tv, "method 'onViewClicked'");
    weiTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131297201, "method 'onViewClicked'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131297195, "method 'onViewClicked'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AplicantInfoActivity target = this.target;
    // A second unbind fails here instead of dereferencing cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_info = null;
    target.aplicantType = null;
    target.aplicantCompany = null;
    target.weiIv = null;
    target.submit_only = null;
    target.two_submit_ll = null;

    // Each listener is removed before its view reference is dropped, so the views no longer call
    // into the activity.
    weiIvView.setOnClickListener(null);
    weiIvView = null;
    submitOnlyView.setOnClickListener(null);
    submitOnlyView = null;
    aplicantInfoView.setOnClickListener(null);
    aplicantInfoView = null;
    weiTvView.setOnClickListener(null);
    weiTvView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
