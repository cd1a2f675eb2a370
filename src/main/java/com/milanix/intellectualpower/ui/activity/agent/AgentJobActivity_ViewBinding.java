/*
 * Binds the AgentJobActivity fields to views looked up by id and routes clicks on the start time,
 * end time and submit views to OnViewClicked; unbind reverses this and may run only once per
 * binding.
 */
package com.milanix.intellectualpower.ui.activity.agent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.widget.MyEditTextCount;

public class AgentJobActivity_ViewBinding implements Unbinder {
  private AgentJobActivity target;

  private View viewEndTime;

  private View viewStartTime;

  private View viewSubmitJob;

  /**
   * Uses the window's decor view as the lookup root, so every id must be present in the activity's
   * layout.
   */
  @UiThread
  public AgentJobActivity_ViewBinding(AgentJobActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgentJobActivity_ViewBinding(final AgentJobActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw when the id is missing or the view has another type, so a layout
    // mismatch fails at bind time rather than as a null field later.
    target.companyName_et = Utils.findRequiredViewAsType(source, R.id.companyName_et, "field 'companyName_et'", EditText.class);
    view = Utils.findRequiredView(source, R.id.startTime_sv, "field 'startTime_sv' and method 'OnViewClicked'");
    target.startTime_sv = Utils.castView(view, R.id.startTime_sv, "field 'startTime_sv'", SuperTextView.class);
    // Each clickable view is also kept in its own field so unbind can detach the listener.
    viewStartTime = view;
    // DebouncingOnClickListener drops a rapidly repeated click, so a double tap does not open two
    // pickers or submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.endTime_sv, "field 'endTime_sv' and method 'OnViewClicked'");
    target.endTime_sv = Utils.castView(view, R.id.endTime_sv, "field 'endTime_sv'", SuperTextView.class);
    viewEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnViewClicked(v);
      }
    });
    target.jobTitle_et = Utils.findRequiredViewAsType(source, R.id.jobTitle_et, "field 'jobTitle_et'", EditText.class);
    target.workDesc_et = Utils.findRequiredViewAsType(source, R.id.workDesc_et, "field 'workDesc_et'", MyEditTextCount.class);
    view = Utils.findRequiredView(source, R.id.submit_job, "field 'submit_job' and method 'OnViewClicked'");
    target.submit_job = Utils.castView(view, R.id.submit_job, "field 'submit_job'", Button.class);
    viewSubmitJob = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AgentJobActivity target = this.target;
    // A cleared target marks the binding as spent, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.companyName_et = null;
    target.startTime_sv = null;
    target.endTime_sv = null;
    target.jobTitle_et = null;
    target.workDesc_et = null;
    target.submit_job = null;

    // Listeners are detached so the views no longer reach the activity through this binding.
    viewStartTime.setOnClickListener(null);
    viewStartTime = null;
    viewEndTime.setOnClickListener(null);
    viewEndTime = null;
    viewSubmitJob.setOnClickListener(null);
    viewSubmitJob = null;
  }
}
