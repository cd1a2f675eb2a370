/*
 * Binds sixteen views of CardConfigActivity onto its fields by id. Four of them, renxiang_iv,
 * guohui_iv, shouchi_iv and submit_shenfen, also send clicks to the activity's OnViewClicked
 * through debouncing listeners and are kept in fields of their own. The rest are bound as fields
 * only. unbind nulls every field and detaches the four listeners, and a binding can be cleared
 * just once.
 */
package com.milanix.intellectualpower.ui.activity.agent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milanix.intellectualpower.R;

public class CardConfigActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private CardConfigActivity target;

  /**
   * Hold the four clickable views only so unbind can remove their listeners.
   */
  private View viewRenxiang;

  private View viewGuohui;

  private View viewShouchi;

  private View viewSubmitShenfen;

  /**
   * Looks views up from the window's decor view, so the activity's content view must already be
   * set when this runs.
   */
  @UiThread
  public CardConfigActivity_ViewBinding(CardConfigActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardConfigActivity_ViewBinding(final CardConfigActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing from the layout or the view has a different
    // type, so mismatches surface here instead of as null fields.
    target.trueName_et = Utils.findRequiredViewAsType(source, R.id.trueName_et, "field 'trueName_et'", EditText.class);
    target.shenfen_et = Utils.findRequiredViewAsType(source, R.id.shenfen_et, "field 'shenfen_et'", EditText.class);
    // The view is found once, cast into its field and then given a click listener; the description
    // string names both the field and the method so a failure message points at either.
    view = Utils.findRequiredView(source, R.id.renxiang_iv, "field 'renxiang_iv' and method 'OnViewClicked'");
    target.renxiang_iv = Utils.castView(view, R.id.renxiang_iv, "field 'renxiang_iv'", ImageView.class);
    viewRenxiang = view;
    // Debouncing drops a click that follows too quickly on the previous one, so a rapid double tap
    // is passed on once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.guohui_iv, "field 'guohui_iv' and method 'OnViewClicked'");
    target.guohui_iv = Utils.castView(view, R.id.guohui_iv, "field 'guohui_iv'", ImageView.class);
    viewGuohui = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shouchi_iv, "field 'shouchi_iv' and method 'OnViewClicked'");
    target.shouchi_iv = Utils.castView(view, R.id.shouchi_iv, "field 'shouchi_iv'", ImageView.class);
    viewShouchi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_shenfen, "field 'submit_shenfen' and method 'OnViewClicked'");
    target.submit_shenfen = Utils.castView(view, R.id.submit_shenfen, "field 'submit_shenfen'", Button.class);
    viewSubmitShenfen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnViewClicked(v);
      }
    });
    // These views carry no listener and are only assigned to fields for the activity to read or
    // update.
    target.card_font = Utils.findRequiredViewAsType(source, R.id.card_font, "field 'card_font'", RelativeLayout.class);
    target.card_back = Utils.findRequiredViewAsType(source, R.id.card_back, "field 'card_back'", RelativeLayout.class);
    target.card_hand = Utils.findRequiredViewAsType(source, R.id.card_hand, "field 'card_hand'", RelativeLayout.class);
    target.resion = Utils.findRequiredViewAsType(source, R.id.resion, "field 'resion'", TextView.class);
    target.explain_rl = Utils.findRequiredViewAsType(source, R.id.explain_rl, "field 'explain_rl'", RelativeLayout.class);
    target.notice_rl = Utils.findRequiredViewAsType(source, R.id.notice_rl, "field 'notice_rl'", RelativeLayout.class);
    target.notice_tv = Utils.findRequiredViewAsType(source, R.id.notice_tv, "field 'notice_tv'", TextView.class);
    target.isTrueName_iv = Utils.findRequiredViewAsType(source, R.id.isTrueName_iv, "field 'isTrueName_iv'", ImageView.class);
    target.isID_iv = Utils.findRequiredViewAsType(source, R.id.isID_iv, "field 'isID_iv'", ImageView.class);
    target.trueName_ll = Utils.findRequiredViewAsType(source, R.id.trueName_ll, "field 'trueName_ll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardConfigActivity target = this.target;
    // Throws on a second call because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled so the activity keeps no references to its views after
    // unbinding.
    target.trueName_et = null;
    target.shenfen_et = null;
    target.renxiang_iv = null;
    target.guohui_iv = null;
    target.shouchi_iv = null;
    target.submit_shenfen = null;
    target.card_font = null;
    target.card_back = null;
    target.card_hand = null;
    target.resion = null;
    target.explain_rl = null;
    target.notice_rl = null;
    target.notice_tv = null;
    target.isTrueName_iv = null;
    target.isID_iv = null;
    target.trueName_ll = null;

    // Listeners are removed before the view fields are dropped, since each listener captures the
    // target activity.
    viewRenxiang.setOnClickListener(null);
    viewRenxiang = null;
    viewGuohui.setOnClickListener(null);
    viewGuohui = null;
    viewShouchi.setOnClickListener(null);
    viewShouchi = null;
    viewSubmitShenfen.setOnClickListener(null);
    viewSubmitShenfen = null;
  }
}
