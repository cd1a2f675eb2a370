/*
 * Connects AgentDetailActivity's annotated fields to views in its window and sends clicks on
 * visit_tv, agent_submit_buy and call_agent to OnViewClicked through debouncing listeners. Only
 * visit_tv is both an activity field and a click target. The other two clickable views are looked
 * up just to attach listeners and are kept in this binder. unbind nulls the activity's view
 * fields, removes all three listeners, and throws IllegalStateException if it is called a second
 * time.
 */
package com.milanix.intellectualpower.ui.activity.agent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.widget.CircleImageView;
import com.hjq.bar.TitleBar;

public class AgentDetailActivity_ViewBinding implements Unbinder {
  private AgentDetailActivity target;

  /**
   * These are held only so unbind can remove their listeners; agent_submit_buy and call_agent have
   * no field in the activity.
   */
  private View viewAgentSubmitBuy;

  private View viewVisitTv;

  private View viewCallAgent;

  @UiThread
  public AgentDetailActivity_ViewBinding(AgentDetailActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgentDetailActivity_ViewBinding(final AgentDetailActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong type makes the lookup throw, and the description string names the
    // field in that error.
    target.work_recyclerView = Utils.findRequiredViewAsType(source, R.id.work_recyclerView, "field 'work_recyclerView'", RecyclerView.class);
    target.detail_logo_iv = Utils.findRequiredViewAsType(source, R.id.detail_logo_iv, "field 'detail_logo_iv'", CircleImageView.class);
    target.name_agent = Utils.findRequiredViewAsType(source, R.id.name_agent, "field 'name_agent'", TextView.class);
    target.company_agent = Utils.findRequiredViewAsType(source, R.id.company_agent, "field 'company_agent'", TextView.class);
    target.work_year = Utils.findRequiredViewAsType(source, R.id.work_year, "field 'work_year'", TextView.class);
    target.address_agent = Utils.findRequiredViewAsType(source, R.id.address_agent, "field 'address_agent'", TextView.class);
    target.detail_agent_title = Utils.findRequiredViewAsType(source, R.id.detail_agent_title, "field 'detail_agent_title'", TitleBar.class);
    target.sex_tv = Utils.findRequiredViewAsType(source, R.id.sex_tv, "field 'sex_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.visit_tv, "field 'visit_tv' and method 'OnViewClicked'");
    target.visit_tv = Utils.castView(view, R.id.visit_tv, "field 'visit_tv'", TextView.class);
    viewVisitTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.OnViewClicked(view);
      }
    });
    // The description names only the method because no activity field stores this view.
    view = Utils.findRequiredView(source, R.id.agent_submit_buy, "method 'OnViewClicked'");
    viewAgentSubmitBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.OnViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.call_agent, "method 'OnViewClicked'");
    viewCallAgent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.OnViewClicked(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AgentDetailActivity target = this.target;
    // target is null only after a previous unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.work_recyclerView = null;
    target.detail_logo_iv = null;
    target.name_agent = null;
    target.company_agent = null;
    target.work_year = null;
    target.address_agent = null;
    target.detail_agent_title = null;
    target.sex_tv = null;
    target.visit_tv = null;

    // The listeners capture the activity, so removing them stops the views from keeping it
    // reachable.
    viewVisitTv.setOnClickListener(null);
    viewVisitTv = null;
    viewAgentSubmitBuy.setOnClickListener(null);
    viewAgentSubmitBuy = null;
    viewCallAgent.setOnClickListener(null);
    viewCallAgent = null;
  }
}
