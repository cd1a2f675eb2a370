/*
 * Connects QualificationConfigActivity to its layout by looking up fifteen views by id in the
 * source view, casting each one to its field's type and storing it in the activity. Six of them
 * (work_sv, workYear_sv, agent_book_iv, other_book_iv, addJob_sv and submit_zizhi) also get
 * debouncing click listeners. All six listeners pass the clicked view to OnViewClicked, which must
 * tell them apart by id. The six views are kept so unbind can remove the listeners; unbind nulls
 * every bound field and throws if called a second time.
 */
package com.milanix.intellectualpower.ui.activity.agent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.milanix.intellectualpower.R;
import com.hjq.bar.TitleBar;

public class QualificationConfigActivity_ViewBinding implements Unbinder {
  private QualificationConfigActivity target;

  private View workView;

  private View workYearView;

  private View agentBookView;

  private View otherBookView;

  private View addJobView;

  private View submitView;

  @UiThread
  public QualificationConfigActivity_ViewBinding(QualificationConfigActivity target) {
    // The one-argument form searches the window's decor view, so the activity's content view must
    // be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QualificationConfigActivity_ViewBinding(final QualificationConfigActivity target,
      View source) {
    this.target = target;

    View view;
    // If the id is missing from the layout, the error that is raised includes this description
    // string.
    view = Utils.findRequiredView(source, R.id.work_sv, "field 'work_sv' and method 'OnViewClicked'");
    target.work_sv = Utils.castView(view, R.id.work_sv, "field 'work_sv'", SuperTextView.class);
    workView = view;
    // Each listener forwards to the same OnViewClicked. The debouncing base class ignores a rapid
    // second tap, so a double tap on submit_zizhi does not reach the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.workYear_sv, "field 'workYear_sv' and method 'OnViewClicked'");
    target.workYear_sv = Utils.castView(view, R.id.workYear_sv, "field 'workYear_sv'", SuperTextView.class);
    workYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.agent_book_iv, "field 'agent_book_iv' and method 'OnViewClicked'");
    target.agent_book_iv = Utils.castView(view, R.id.agent_book_iv, "field 'agent_book_iv'", ImageView.class);
    agentBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.other_book_iv, "field 'other_book_iv' and method 'OnViewClicked'");
    target.other_book_iv = Utils.castView(view, R.id.other_book_iv, "field 'other_book_iv'", ImageView.class);
    otherBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnViewClicked(clickedView);
      }
    });
    // Views without a click handler are only looked up and cast.
    target.jobhistory_rv = Utils.findRequiredViewAsType(source, R.id.jobhistory_rv, "field 'jobhistory_rv'", RecyclerView.class);
    target.title_zizhi = Utils.findRequiredViewAsType(source, R.id.title_zizhi, "field 'title_zizhi'", TitleBar.class);
    // zizhi_tv and config_tv are cast to RelativeLayout, so the layout must place a RelativeLayout
    // or a subclass at those ids, or the cast fails when binding.
    target.zizhi_tv = Utils.findRequiredViewAsType(source, R.id.zizhi_tv, "field 'zizhi_tv'", RelativeLayout.class);
    target.config_tv = Utils.findRequiredViewAsType(source, R.id.config_tv, "field 'config_tv'", RelativeLayout.class);
    target.explain_rl = Utils.findRequiredViewAsType(source, R.id.explain_rl, "field 'explain_rl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.addJob_sv, "field 'addJob_sv' and method 'OnViewClicked'");
    target.addJob_sv = Utils.castView(view, R.id.addJob_sv, "field 'addJob_sv'", RelativeLayout.class);
    addJobView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnViewClicked(clickedView);
      }
    });
    target.job_iv = Utils.findRequiredViewAsType(source, R.id.job_iv, "field 'job_iv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.submit_zizhi, "field 'submit_zizhi' and method 'OnViewClicked'");
    // submit_zizhi must be a Button in the layout for this cast to succeed.
    target.submit_zizhi = Utils.castView(view, R.id.submit_zizhi, "field 'submit_zizhi'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnViewClicked(clickedView);
      }
    });
    target.notice_rl = Utils.findRequiredViewAsType(source, R.id.notice_rl, "field 'notice_rl'", RelativeLayout.class);
    target.resion = Utils.findRequiredViewAsType(source, R.id.resion, "field 'resion'", TextView.class);
    target.notice_tv = Utils.findRequiredViewAsType(source, R.id.notice_tv, "field 'notice_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QualificationConfigActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws here rather than nulling
    // fields on an activity that has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its view references once it is unbound.
    target.work_sv = null;
    target.workYear_sv = null;
    target.agent_book_iv = null;
    target.other_book_iv = null;
    target.jobhistory_rv = null;
    target.title_zizhi = null;
    target.zizhi_tv = null;
    target.config_tv = null;
    target.explain_rl = null;
    target.addJob_sv = null;
    target.job_iv = null;
    target.submit_zizhi = null;
    target.notice_rl = null;
    target.resion = null;
    target.notice_tv = null;

    // Each listener holds the activity through target, so removing the listeners frees the
    // activity from the views.
    workView.setOnClickListener(null);
    workView = null;
    workYearView.setOnClickListener(null);
    workYearView = null;
    agentBookView.setOnClickListener(null);
    agentBookView = null;
    otherBookView.setOnClickListener(null);
    otherBookView = null;
    addJobView.setOnClickListener(null);
    addJobView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
