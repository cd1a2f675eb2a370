/*
 * Connects ContactConfigActivity's annotated fields and click handler to views in its layout. The
 * constructor looks up each view by id, casts it to the field's type and assigns it. It also
 * routes submit-button clicks through a debouncing listener to OnViewClicked. unbind reverses this
 * by clearing every field and the click listener, and it may run only once.
 */
package com.milanix.intellectualpower.ui.activity.agent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milanix.intellectualpower.R;

public class ContactConfigActivity_ViewBinding implements Unbinder {
  private ContactConfigActivity target;

  private View clickedView;

  @UiThread
  public ContactConfigActivity_ViewBinding(ContactConfigActivity target) {
    // The activity form binds against the window's decor view, so the layout must already be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactConfigActivity_ViewBinding(final ContactConfigActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, and the exception message names the field.
    target.wx_et = Utils.findRequiredViewAsType(source, R.id.wx_et, "field 'wx_et'", EditText.class);
    target.qq_et = Utils.findRequiredViewAsType(source, R.id.qq_et, "field 'qq_et'", EditText.class);
    target.email_et = Utils.findRequiredViewAsType(source, R.id.email_et, "field 'email_et'", EditText.class);
    target.addres_et = Utils.findRequiredViewAsType(source, R.id.addres_et, "field 'addres_et'", EditText.class);
    target.isEmail_iv = Utils.findRequiredViewAsType(source, R.id.isEmail_iv, "field 'isEmail_iv'", ImageView.class);
    target.isWX_iv = Utils.findRequiredViewAsType(source, R.id.isWX_iv, "field 'isWX_iv'", ImageView.class);
    target.isQQ_iv = Utils.findRequiredViewAsType(source, R.id.isQQ_iv, "field 'isQQ_iv'", ImageView.class);
    target.isAddress_iv = Utils.findRequiredViewAsType(source, R.id.isAddress_iv, "field 'isAddress_iv'", ImageView.class);
    // The submit view is kept in clickedView so that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.submit_lianxi, "field 'submit_lianxi' and method 'OnViewClicked'");
    target.submit_lianxi = Utils.castView(view, R.id.submit_lianxi, "field 'submit_lianxi'", Button.class);
    clickedView = view;
    // DebouncingOnClickListener drops clicks that follow too closely, so one tap leads to one
    // submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnViewClicked(clicked);
      }
    });
    target.notice_rl = Utils.findRequiredViewAsType(source, R.id.notice_rl, "field 'notice_rl'", RelativeLayout.class);
    target.resion = Utils.findRequiredViewAsType(source, R.id.resion, "field 'resion'", TextView.class);
    target.notice_tv = Utils.findRequiredViewAsType(source, R.id.notice_tv, "field 'notice_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactConfigActivity target = this.target;
    // A second unbind finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wx_et = null;
    target.qq_et = null;
    target.email_et = null;
    target.addres_et = null;
    target.isEmail_iv = null;
    target.isWX_iv = null;
    target.isQQ_iv = null;
    target.isAddress_iv = null;
    target.submit_lianxi = null;
    target.notice_rl = null;
    target.resion = null;
    target.notice_tv = null;

    clickedView.setOnClickListener(null);
    clickedView = null;
  }
}
