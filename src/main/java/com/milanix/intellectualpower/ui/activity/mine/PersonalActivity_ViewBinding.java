/*
 * Connects PersonalActivity's layout to its fields and click handler. It finds each required view
 * under the given root, casts it to the field's type and stores it on the activity. For the five
 * clickable views it also attaches a listener that forwards taps to onViewClicked. It keeps those
 * five views itself, so unbind can remove their listeners after clearing the activity's fields.
 * unbind works once; a second call throws.
 */
package com.milanix.intellectualpower.ui.activity.mine;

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

public class PersonalActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which marks the binding as cleared.
   */
  private PersonalActivity target;

  /**
   * These five views are held only so unbind can detach their listeners; nicheng_rl and img_rl
   * have no field on the activity at all.
   */
  private View namePersonView;

  private View qianMingSvView;

  private View sexSvView;

  private View nichengRlView;

  private View imgRlView;

  @UiThread
  public PersonalActivity_ViewBinding(PersonalActivity target) {
    // Uses the window's decor view as the search root for every lookup below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalActivity_ViewBinding(final PersonalActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up and casts in one step; a missing view or wrong type throws,
    // and the quoted text names the field in the message.
    target.img_tou = Utils.findRequiredViewAsType(source,  R.id.img_tou , "field 'img_tou'", ImageView.class);
    // A view that is both a field and a click target is found once, then cast and stored, and the
    // same object receives the listener.
    view = Utils.findRequiredView(source,  R.id.name_person , "field 'name_person' and method 'onViewClicked'");
    target.name_person = Utils.castView(view ,  R.id.name_person , "field 'name_person'", SuperTextView.class);
    namePersonView = view;
    // Forwards the tap to onViewClicked, which switches on the view id; DebouncingOnClickListener
    // drops taps that follow each other too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mobile_person = Utils.findRequiredViewAsType(source,  R.id.mobile_person , "field 'mobile_person'", SuperTextView.class);
    target.shenfen_person = Utils.findRequiredViewAsType(source,  R.id.shenfen_person , "field 'shenfen_person'", SuperTextView.class);
    target.area_person = Utils.findRequiredViewAsType(source,  R.id.area_person , "field 'area_person'", SuperTextView.class);
    view = Utils.findRequiredView(source,  R.id.qianMing_sv , "field 'qianMing_sv' and method 'onViewClicked'");
    target.qianMing_sv = Utils.castView(view ,  R.id.qianMing_sv , "field 'qianMing_sv'", RelativeLayout.class);
    qianMingSvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.qianming_tv = Utils.findRequiredViewAsType(source,  R.id.qianming_tv , "field 'qianming_tv'", TextView.class);
    target.niCheng_sv = Utils.findRequiredViewAsType(source,  R.id.niCheng_sv , "field 'niCheng_sv'", TextView.class);
    view = Utils.findRequiredView(source,  R.id.sex_sv , "field 'sex_sv' and method 'onViewClicked'");
    target.sex_sv = Utils.castView(view ,  R.id.sex_sv , "", SuperTextView.class);
    sexSvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // nicheng_rl and img_rl are click targets only, so just their listeners are set.
    view = Utils.findRequiredView(source,  R.id.nicheng_rl , "method 'onViewClicked'");
    nichengRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source,  R.id.img_rl , "method 'onViewClicked'");
    imgRlView = view;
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
    PersonalActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_tou = null;
    target.name_person = null;
    target.mobile_person = null;
    target.shenfen_person = null;
    target.area_person = null;
    target.qianMing_sv = null;
    target.qianming_tv = null;
    target.niCheng_sv = null;
    target.sex_sv = null;

    // Removing each listener drops the anonymous listener that holds a reference to the activity.
    namePersonView.setOnClickListener(null);
    namePersonView = null;
    qianMingSvView.setOnClickListener(null);
    qianMingSvView = null;
    sexSvView.setOnClickListener(null);
    sexSvView = null;
    nichengRlView.setOnClickListener(null);
    nichengRlView = null;
    imgRlView.setOnClickListener(null);
    imgRlView = null;
  }
}
