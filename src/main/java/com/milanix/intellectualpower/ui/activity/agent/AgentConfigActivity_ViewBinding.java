/*
 * Connects AgentConfigActivity's annotated fields to views found in its window and routes clicks
 * on the four section rows to onViewClicked. The constructor looks up each required view, stores
 * each clickable row in this binder, and gives it a debouncing click listener that forwards to the
 * activity. unbind clears the activity's view fields, then removes the row listeners. unbind may
 * run only once; a second call throws IllegalStateException.
 */
package com.milanix.intellectualpower.ui.activity.agent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milanix.intellectualpower.R;

public class AgentConfigActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a repeated unbind is detected.
   */
  private AgentConfigActivity target;

  /**
   * Clickable rows are kept here as well as in the activity, so unbind can still remove their
   * listeners after it has cleared the activity's fields.
   */
  private View viewContactRl;

  private View viewIdCardRl;

  private View viewZhiZhaoRl;

  private View viewZiZhiRl;

  @UiThread
  public AgentConfigActivity_ViewBinding(AgentConfigActivity target) {
    // Uses the window's decor view as the root for every lookup, so any view in the activity's
    // content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgentConfigActivity_ViewBinding(final AgentConfigActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is missing or the view has another type, and the
    // description string names the field in that error.
    target.status_tv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'status_tv'", TextView.class);
    target.card_status_tv = Utils.findRequiredViewAsType(source, R.id.card_status_tv, "field 'card_status_tv'", TextView.class);
    target.zhizhao_status_tv = Utils.findRequiredViewAsType(source, R.id.zhizhao_status_tv, "field 'zhizhao_status_tv'", TextView.class);
    target.zizhi_status_tv = Utils.findRequiredViewAsType(source, R.id.zizhi_status_tv, "field 'zizhi_status_tv'", TextView.class);
    // The row is found once as a plain View, cast for the field, and then given the click
    // listener.
    view = Utils.findRequiredView(source, R.id.contact_rl, "field 'contact_rl' and method 'onViewClicked'");
    target.contact_rl = Utils.castView(view, R.id.contact_rl, "field 'contact_rl'", RelativeLayout.class);
    viewContactRl = view;
    // The debouncing listener drops taps that follow the first one too closely, so a quick double
    // tap does not start the config screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.idCard_rl, "field 'idCard_rl' and method 'onViewClicked'");
    target.idCard_rl = Utils.castView(view, R.id.idCard_rl, "field 'idCard_rl'", RelativeLayout.class);
    viewIdCardRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.zhiZhao_rl, "field 'zhiZhao_rl' and method 'onViewClicked'");
    target.zhiZhao_rl = Utils.castView(view, R.id.zhiZhao_rl, "field 'zhiZhao_rl'", RelativeLayout.class);
    viewZhiZhaoRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.ziZhi_rl, "field 'ziZhi_rl' and method 'onViewClicked'");
    target.ziZhi_rl = Utils.castView(view, R.id.ziZhi_rl, "field 'ziZhi_rl'", RelativeLayout.class);
    viewZiZhiRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AgentConfigActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are cleared, any later use of them in the activity throws
    // NullPointerException.
    target.status_tv = null;
    target.card_status_tv = null;
    target.zhizhao_status_tv = null;
    target.zizhi_status_tv = null;
    target.contact_rl = null;
    target.idCard_rl = null;
    target.zhiZhao_rl = null;
    target.ziZhi_rl = null;

    // The anonymous listeners capture the activity, so removing them stops the views from keeping
    // it reachable.
    viewContactRl.setOnClickListener(null);
    viewContactRl = null;
    viewIdCardRl.setOnClickListener(null);
    viewIdCardRl = null;
    viewZhiZhaoRl.setOnClickListener(null);
    viewZhiZhaoRl = null;
    viewZiZhiRl.setOnClickListener(null);
    viewZiZhiRl = null;
  }
}
