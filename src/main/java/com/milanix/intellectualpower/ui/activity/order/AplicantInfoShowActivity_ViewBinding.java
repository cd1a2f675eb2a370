/*
 * Wires the applicant screen's annotated fields to views in its layout, and clears them again
 * later. Each constructor looks up every view by id under a root view and assigns it to the
 * matching field; the one-argument form uses the activity window's decor view as that root. unbind
 * nulls the same fields so the activity no longer holds the views. Binding must happen before the
 * fields are used, and unbind can succeed only once.
 */
package com.milanix.intellectualpower.ui.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.milanix.intellectualpower.R;

public class AplicantInfoShowActivity_ViewBinding implements Unbinder {
  private AplicantInfoShowActivity target;

  @UiThread
  public AplicantInfoShowActivity_ViewBinding(AplicantInfoShowActivity target) {
    // Delegates with the decor view as root, so the activity's content view must already be set or
    // the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AplicantInfoShowActivity_ViewBinding(AplicantInfoShowActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under the root or the view is not of the stated
    // class. The quoted text names the field in that error.
    target.stvAplicantType = Utils.findRequiredViewAsType(source, R.id.stv_aplicant_type, "field 'stvAplicantType'", SuperTextView.class);
    target.stvAplicantName = Utils.findRequiredViewAsType(source, R.id.stv_aplicant_name, "field 'stvAplicantName'", SuperTextView.class);
    target.stvPersonalIdcard = Utils.findRequiredViewAsType(source, R.id.stv_personal_idcard, "field 'stvPersonalIdcard'", SuperTextView.class);
    target.stvLicenseAddress = Utils.findRequiredViewAsType(source, R.id.stv_license_address, "field 'stvLicenseAddress'", SuperTextView.class);
    target.stvCompanyXydm = Utils.findRequiredViewAsType(source, R.id.stv_company_xydm, "field 'stvCompanyXydm'", SuperTextView.class);
    target.stvYzbm = Utils.findRequiredViewAsType(source, R.id.stv_yzbm, "field 'stvYzbm'", SuperTextView.class);
    target.ivYyzz = Utils.findRequiredViewAsType(source, R.id.iv_yyzz, "field 'ivYyzz'", ImageView.class);
    target.ivWts = Utils.findRequiredViewAsType(source, R.id.iv_wts, "field 'ivWts'", ImageView.class);
    target.ll_yxqzm = Utils.findRequiredViewAsType(source, R.id.ll_yxqzm, "field 'll_yxqzm'", LinearLayout.class);
    target.ivYxqzm = Utils.findRequiredViewAsType(source, R.id.iv_yxqzm, "field 'ivYxqzm'", ImageView.class);
    target.ivSfzfyj = Utils.findRequiredViewAsType(source, R.id.iv_sfzfyj, "field 'ivSfzfyj'", ImageView.class);
    target.llSfzfyj = Utils.findRequiredViewAsType(source, R.id.ll_sfzfyj, "field 'llSfzfyj'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AplicantInfoShowActivity target = this.target;
    // A second unbind throws here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The field list mirrors the constructor's; a field added to one must also be added to the
    // other, or it keeps its view after unbind.
    target.stvAplicantType = null;
    target.stvAplicantName = null;
    target.stvPersonalIdcard = null;
    target.stvLicenseAddress = null;
    target.stvCompanyXydm = null;
    target.stvYzbm = null;
    target.ivYyzz = null;
    target.ivWts = null;
    target.ll_yxqzm = null;
    target.ivYxqzm = null;
    target.ivSfzfyj = null;
    target.llSfzfyj = null;
  }
}
