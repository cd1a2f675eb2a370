/*
 * Connects AgentCertificationActivity's views to ButterKnife. The constructor looks up seven views
 * by id and casts five into the activity's fields. Each view is kept in a field here and gets a
 * debouncing click listener that forwards to onViewClicked. unbind reverses all of this: it nulls
 * the activity fields, removes each listener, and throws if it is called a second time.
 */
package com.milanix.intellectualpower.ui.activity.agent;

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
   * Set to null by unbind and used as the flag that the bindings were already cleared.
   */
  private AgentCertificationActivity target;

  /**
   * The views are held here so that unbind can remove their listeners without looking them up
   * again.
   */
  private View agentNameView;

  private View cerCodeView;

  private View wxNameView;

  private View citySelectView;

  private View jobSelectView;

  private View submitView;

  private View agreementView;

  @UiThread
  public AgentCertificationActivity_ViewBinding(AgentCertificationActivity target) {
    // The decor view is used as the search root, so every id in the content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgentCertificationActivity_ViewBinding(AgentCertificationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.agent_name_et, "field 'agentName' and method 'onViewClicked'");
    // castView checks that the view is an EditText before assigning it to the activity field.
    target.agentName = Utils.castView(view, R.id.agent_name_et, "field 'agentName'", EditText.class);
    agentNameView = view;
    // A DebouncingOnClickListener drops further clicks until it re-enables, which keeps double
    // taps from submitting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.CerCode_et, "field 'cerCode' and method 'onViewClicked'");
    target.cerCode = Utils.castView(view, R.id.CerCode_et, "field 'cerCode'", EditText.class);
    cerCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_name_et, "field 'wxName' and method 'onViewClicked'");
    target.wxName = Utils.castView(view, R.id.wx_name_et, "field 'wxName'", EditText.class);
    wxNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agent_city_tv, "field 'citySelect' and method 'onViewClicked'");
    target.citySelect = Utils.castView(view, R.id.agent_city_tv, "field 'citySelect'", SuperTextView.class);
    citySelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agent_job_tv, "field 'jobSelect' and method 'onViewClicked'");
    target.jobSelect = Utils.castView(view, R.id.agent_job_tv, "field 'jobSelect'", SuperTextView.class);
    jobSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The submit and agreement views are bound only for clicks; the activity has no field for
    // either of them.
    view = Utils.findRequiredView(source, R.id.agent_submit, "method 'onViewClicked'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agent_xie_yi, "method 'onViewClicked'");
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AgentCertificationActivity target = this.target;
    // A second call throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity fields are nulled so that they no longer reach the views after teardown.
    target.agentName = null;
    target.cerCode = null;
    target.wxName = null;
    target.citySelect = null;
    target.jobSelect = null;

    // Removing the listeners breaks the link from each view back to the activity through the
    // anonymous click classes.
    agentNameView.setOnClickListener(null);
    agentNameView = null;
    cerCodeView.setOnClickListener(null);
    cerCodeView = null;
    wxNameView.setOnClickListener(null);
    wxNameView = null;
    citySelectView.setOnClickListener(null);
    citySelectView = null;
    jobSelectView.setOnClickListener(null);
    jobSelectView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
  }
}
