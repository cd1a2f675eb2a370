/*
 * Connects LicenseConfigActivity to its layout: each view is looked up by id in the source view,
 * cast to its field's type and stored in the activity's field. license_iv and submit_license also
 * get click listeners that pass the clicked view to onViewClicked, and those two views are kept so
 * unbind can detach the listeners. unbind clears everything and may be called only once per
 * binding.
 */
package com.milanix.intellectualpower.ui.activity.agent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milanix.intellectualpower.R;

public class LicenseConfigActivity_ViewBinding implements Unbinder {
  private LicenseConfigActivity target;

  private View licenseClickListenerView;

  private View submitClickListenerView;

  @UiThread
  public LicenseConfigActivity_ViewBinding(LicenseConfigActivity target) {
    // The one-argument form searches the window's decor view, so the content view must already be
    // set when it runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LicenseConfigActivity_ViewBinding(final LicenseConfigActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing from the layout, the error that is raised includes this description
    // string.
    view = Utils.findRequiredView(source, R.id.license_iv, "field 'license_iv' and method 'onViewClicked'");
    target.license_iv = Utils.castView(view, R.id.license_iv, "field 'license_iv'", ImageView.class);
    licenseClickListenerView = view;
    // The debouncing listener drops a second click that arrives before it has re-armed after the
    // first, so a fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_license, "field 'submit_license' and method 'onViewClicked'");
    target.submit_license = Utils.castView(view, R.id.submit_license, "field 'submit_license'", TextView.class);
    submitClickListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.card_license = Utils.findRequiredViewAsType(source, R.id.card_license, "field 'card_license'", RelativeLayout.class);
    target.resion = Utils.findRequiredViewAsType(source, R.id.resion, "field 'resion'", TextView.class);
    target.explain_rl = Utils.findRequiredViewAsType(source, R.id.explain_rl, "field 'explain_rl'", RelativeLayout.class);
    target.notice_rl = Utils.findRequiredViewAsType(source, R.id.notice_rl, "field 'notice_rl'", RelativeLayout.class);
    target.notice_tv = Utils.findRequiredViewAsType(source, R.id.notice_tv, "field 'notice_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LicenseConfigActivity target = this.target;
    // target is cleared first, so any later unbind throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.license_iv = null;
    target.submit_license = null;
    target.card_license = null;
    target.resion = null;
    target.explain_rl = null;
    target.notice_rl = null;
    target.notice_tv = null;

    // The listeners hold the activity through target, so they are removed along with the fields.
    licenseClickListenerView.setOnClickListener(null);
    licenseClickListenerView = null;
    submitClickListenerView.setOnClickListener(null);
    submitClickListenerView = null;
  }
}
