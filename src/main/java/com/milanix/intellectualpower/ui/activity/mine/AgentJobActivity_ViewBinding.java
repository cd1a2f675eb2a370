/*
 * Connects AgentJobActivity's annotated fields and its click handler to views in its layout, and
 * detaches them again in unbind(). The constructor looks up each view by id and assigns it to the
 * activity's field. For the three clickable views it also installs a listener that forwards to
 * OnViewClicked. Those clickable views are kept here so unbind() can remove their listeners.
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
import com.milanix.intellectualpower.widget.MyEditTextCount;

public class AgentJobActivity_ViewBinding implements Unbinder {
  private AgentJobActivity target;

  /**
   * Held only so unbind() can clear its listener, because the submit button has no field on the
   * activity.
   */
  private View submitJobView;

  private View startTimeView;

  private View endTimeView;

  @UiThread
  public AgentJobActivity_ViewBinding(AgentJobActivity target) {
    // With no source view given, the window's decor view is searched, so this must run after the
    // activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgentJobActivity_ViewBinding(final AgentJobActivity target, View source) {
    this.target = target;

    View view;
    target.companyName_et = Utils.findRequiredViewAsType(source, R.id.companyName_et, "field 'companyName_et'", EditText.class);
    // If the view is missing, Butterknife throws with this description, naming both the field and
    // the handler that need it.
    view = Utils.findRequiredView(source, R.id.startTime_sv, "field 'startTime_sv' and method 'OnViewClicked'");
    target.startTime_sv = Utils.castView(view, R.id.startTime_sv, "field 'startTime_sv'", SuperTextView.class);
    startTimeView = view;
    // Butterknife's debouncing listener ignores a click that arrives before the previous one has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.endTime_sv, "field 'endTime_sv' and method 'OnViewClicked'");
    target.endTime_sv = Utils.castView(view, R.id.endTime_sv, "field 'endTime_sv'", SuperTextView.class);
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnViewClicked(v);
      }
    });
    target.jobTitle_et = Utils.findRequiredViewAsType(source, R.id.jobTitle_et, "field 'jobTitle_et'", EditText.class);
    target.workDesc_et = Utils.findRequiredViewAsType(source, R.id.workDesc_et, "field 'workDesc_et'", MyEditTextCount.class);
    view = Utils.findRequiredView(source, R.id.submit_job, "method 'OnViewClicked'");
    submitJobView = view;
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
    // A second call throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.companyName_et = null;
    target.startTime_sv = null;
    target.endTime_sv = null;
    target.jobTitle_et = null;
    target.workDesc_et = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // activity through the anonymous listeners.
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    submitJobView.setOnClickListener(null);
    submitJobView = null;
  }
}
