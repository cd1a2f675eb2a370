/*
 * Binds the brand order service screen's seven view fields to views found by id under a root view,
 * and nulls them again in unbind. A required view that is missing or of the wrong type makes
 * ButterKnife throw, with the quoted field description. The one-argument constructor searches the
 * whole activity window through its decor view. There are no click bindings, so unbind only clears
 * the binding and the fields. Calling unbind a second time throws, because the target reference is
 * cleared first.
 */
package com.milanix.intellectualpower.ui.activity.services;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.milanix.intellectualpower.R;

public class BrandOrderServiceActivity_ViewBinding implements Unbinder {
  private BrandOrderServiceActivity target;

  @UiThread
  public BrandOrderServiceActivity_ViewBinding(BrandOrderServiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrandOrderServiceActivity_ViewBinding(BrandOrderServiceActivity target, View source) {
    this.target = target;

    target.patent_sv = Utils.findRequiredViewAsType(source, R.id.patent_sv, "field 'patent_sv'", SuperTextView.class);
    target.receiptNo_sv = Utils.findRequiredViewAsType(source, R.id.receiptNo_sv, "field 'receiptNo_sv'", SuperTextView.class);
    target.cagetory_sv = Utils.findRequiredViewAsType(source, R.id.cagetory_sv, "field 'cagetory_sv'", SuperTextView.class);
    target.cagetory_title = Utils.findRequiredViewAsType(source, R.id.cagetory_title, "field 'cagetory_title'", RelativeLayout.class);
    target.state_sv = Utils.findRequiredViewAsType(source, R.id.state_sv, "field 'state_sv'", SuperTextView.class);
    // This id comes from the picture library's R class rather than the app's, so the layout must
    // use that library's recyclerView id.
    target.recyclerView = Utils.findRequiredViewAsType(source, com.luck.picture.lib.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.document_ll = Utils.findRequiredViewAsType(source, R.id.document_ll, "field 'document_ll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandOrderServiceActivity target = this.target;
    // Guards against a repeated unbind; the target is nulled before the fields so the check
    // catches the second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.patent_sv = null;
    target.receiptNo_sv = null;
    target.cagetory_sv = null;
    target.cagetory_title = null;
    target.state_sv = null;
    target.recyclerView = null;
    target.document_ll = null;
  }
}
