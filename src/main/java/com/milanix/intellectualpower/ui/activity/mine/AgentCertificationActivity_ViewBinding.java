/*
 * Connects AgentCertificationActivity to its layout. The constructor finds each required view
 * under the given root, or under the window's decor view, and stores the five typed views in the
 * activity's fields. It also routes clicks on all seven views to onViewClicked. The seven view
 * references are kept here so unbind can detach their listeners and clear the activity's fields.
 */
package com.milanix.intellectualpower.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.milanix.intellectualpower.R;

public class AgentCertificationActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a second call.
   */
  private AgentCertificationActivity target;

  private View agentNameView;

  private View cerCodeView;

  private View wxNameView;

  private View cityView;

  private View jobView;

  private View submitView;

  private View xieYiView;

  @UiThread
  public AgentCertificationActivity_ViewBinding(AgentCertificationActivity target) {
    // Uses the window's whole decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgentCertificationActivity_ViewBinding(final AgentCertificationActivity target, View source) {
    this.target = target;

    View view;
    // The description text goes into the error raised when the id is missing from the layout, so a
    // layout lacking any of these ids fails here at bind time.
    view = Utils.findRequiredView(source, R.id.agent_name_et, "field 'agentName' and method 'onViewClicked'");
    target.agentName = Utils.c(view, R.id.agent_name_et, "field 'agentName'", EditText.class);
    agentNameView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has
    // settled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.CerCode_et, "field 'cerCode' and method 'onViewClicked'");
    target.cerCode = Utils.c(view, R.id.CerCode_et, "field 'cerCode'", EditText.class);
    cerCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_name_et, "field 'wxName' and method 'onViewClicked'");
    target.wxName = Utils.c(view, R.id.wx_name_et, "field 'wxName'", EditText.class);
    wxNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.agent_city_tv, "field 'citySelect' and method 'onViewClicked'");
    target.citySelect = Utils.c(view, R.id.agent_city_tv, "field 'citySelect'", SuperTextView.class);
    cityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.agent_job_tv, "field 'jobSelect' and method 'onViewClicked'");
    target.jobSelect = Utils.c(view, R.id.agent_job_tv, "field 'jobSelect'", SuperTextView.class);
    jobView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The submit and agreement views get only a click handler; no activity field holds them.
    view = Utils.findRequiredView(source, R.id.agent_submit, "method 'onViewClicked'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.agent_xie_yi, "method 'onViewClicked'");
    xieYiView = view;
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
    AgentCertificationActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, the activity can no longer reach its bound inputs and rows.
    target.agentName = null;
    target.cerCode = null;
    target.wxName = null;
    target.citySelect = null;
    target.jobSelect = null;

    // Each listener is removed so the views no longer hold listener objects that reference the
    // activity.
    agentNameView.setOnClickListener(null);
    agentNameView = null;
    cerCodeView.setOnClickListener(null);
    cerCodeView = null;
    wxNameView.setOnClickListener(null);
    wxNameView = null;
    cityView.setOnClickListener(null);
    cityView = null;
    jobView.setOnClickListener(null);
    jobView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    xieYiView.setOnClickListener(null);
    xieYiView = null;
  }
}
