/*
 * Connects AgentDetailActivity's seven view fields to views found under the given root, or under
 * the window's decor view, and clears them again in unbind. No click listeners are attached, so
 * unbinding only has to drop the field references.
 */
package com.milanix.intellectualpower.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.widget.CircleImageView;
import com.hjq.bar.TitleBar;

public class AgentDetailActivity_ViewBinding implements Unbinder {
  private AgentDetailActivity target;

  @UiThread
  public AgentDetailActivity_ViewBinding(AgentDetailActivity target) {
    // Uses the window's whole decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgentDetailActivity_ViewBinding(AgentDetailActivity target, View source) {
    this.target = target;

    target.work_recyclerView = Utils.b(source, R.id.work_recyclerView, "field 'work_recyclerView'", RecyclerView.class);
    target.detail_logo_iv = Utils.b(source, R.id.detail_logo_iv, "field 'detail_logo_iv'", CircleImageView.class);
    target.name_agent = Utils.b(source, R.id.name_agent, "field 'name_agent'", TextView.class);
    target.company_agent = Utils.b(source, R.id.company_agent, "field 'company_agent'", TextView.class);
    target.work_year = Utils.b(source, R.id.work_year, "field 'work_year'", TextView.class);
    target.address_agent = Utils.b(source, R.id.address_agent, "field 'address_agent'", TextView.class);
    target.detail_agent_title = Utils.b(source, R.id.detail_agent_title, "field 'detail_agent_title'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgentDetailActivity target = this.target;
    // A second unbind throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all seven fields assigned in the constructor, dropping the activity's references to
    // its views.
    target.work_recyclerView = null;
    target.detail_logo_iv = null;
    target.name_agent = null;
    target.company_agent = null;
    target.work_year = null;
    target.address_agent = null;
    target.detail_agent_title = null;
  }
}
