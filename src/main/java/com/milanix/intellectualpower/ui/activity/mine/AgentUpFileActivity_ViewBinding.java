/*
 * Binds AgentUpFileActivity's views by id into its fields and sends the clicks of thirteen of them
 * to the activity's single onViewClicked(View) handler. That handler must tell the views apart by
 * the view it receives. The constructor searches the source view, or the window's decor view when
 * none is given, and every lookup is required, so the layout must already be set. The thirteen
 * clickable views are also kept in this class's own fields, so unbind can detach their listeners
 * as well as null the activity's fields.
 */
package com.milanix.intellectualpower.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.widget.CircleImageView;
import com.milanix.intellectualpower.widget.FlowLayout.FlowTagLayout;

public class AgentUpFileActivity_ViewBinding implements Unbinder {
  private AgentUpFileActivity target;

  /**
   * Kept only so unbind can remove each view's click listener, which holds a reference to target.
   */
  private View lianxiView;
  private View shenfenView;
  private View zizhiView;
  private View renxiangView;
  private View guohuiView;
  private View shouchiView;
  private View agentBookView;
  private View otherBookView;
  private View jobhistoryView;
  private View submitLianxiView;
  private View submitShenfenView;
  private View zizhiBtView;
  private View workYearView;

  @UiThread
  public AgentUpFileActivity_ViewBinding(AgentUpFileActivity target) {
    // Searches the whole window for the bound ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgentUpFileActivity_ViewBinding(final AgentUpFileActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found as a plain View, cast to the field's type, given
    // a listener and saved in its own field.
    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type. The quoted text names the field in that error.
    target.up_file_iv = Utils.findRequiredViewAsType(source, R.id.up_file_iv, "field 'up_file_iv'", CircleImageView.class);
    target.city_upfile_tv = Utils.findRequiredViewAsType(source, R.id.city_upfile_tv, "field 'city_upfile_tv'", TextView.class);
    // The description names both the field and the method, so an error for a missing view states
    // everything that needed it.
    view = Utils.findRequiredView(source, R.id.lianxi, "field 'lianxi' and method 'onViewClicked'");
    target.lianxi = Utils.castView(view, R.id.lianxi, "field 'lianxi'", SuperTextView.class);
    lianxiView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks posted in the same frame, so
    // a fast double tap can reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field first_liner is filled from the lianxi_liner id, not from an id of its own name.
    target.first_liner = Utils.findRequiredViewAsType(source, R.id.lianxi_liner, "field 'first_liner'", LinearLayout.class);
    // flexbox_job is bound here with no listener, like the four input fields that follow.
    target.flexbox_job = Utils.findRequiredViewAsType(source, R.id.flexbox_job, "field 'flexbox_job'", FlowTagLayout.class);
    target.wx_et = Utils.findRequiredViewAsType(source, R.id.wx_et, "field 'wx_et'", EditText.class);
    target.qq_et = Utils.findRequiredViewAsType(source, R.id.qq_et, "field 'qq_et'", EditText.class);
    target.email_et = Utils.findRequiredViewAsType(source, R.id.email_et, "field 'email_et'", EditText.class);
    target.addres_et = Utils.findRequiredViewAsType(source, R.id.addres_et, "field 'addres_et'", EditText.class);
    target.shenfen_liner = Utils.findRequiredViewAsType(source, R.id.shenfen_liner, "field 'shenfen_liner'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.shenfen, "field 'shenfen' and method 'onViewClicked'");
    target.shenfen = Utils.castView(view, R.id.shenfen, "field 'shenfen'", SuperTextView.class);
    shenfenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.zizhi_linner = Utils.findRequiredViewAsType(source, R.id.zizhi_linner, "field 'zizhi_linner'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.zizhi, "field 'zizhi' and method 'onViewClicked'");
    target.zizhi = Utils.castView(view, R.id.zizhi, "field 'zizhi'", SuperTextView.class);
    zizhiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // trueName_et and shenfen_et are plain input fields without listeners.
    target.trueName_et = Utils.findRequiredViewAsType(source, R.id.trueName_et, "field 'trueName_et'", EditText.class);
    target.shenfen_et = Utils.findRequiredViewAsType(source, R.id.shenfen_et, "field 'shenfen_et'", EditText.class);
    // The image views from here on are clickable too and share onViewClicked, which receives the
    // tapped view.
    view = Utils.findRequiredView(source, R.id.renxiang_iv, "field 'renxiang_iv' and method 'onViewClicked'");
    target.renxiang_iv = Utils.castView(view, R.id.renxiang_iv, "field 'renxiang_iv'", ImageView.class);
    renxiangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.guohui_iv, "field 'guohui_iv' and method 'onViewClicked'");
    target.guohui_iv = Utils.castView(view, R.id.guohui_iv, "field 'guohui_iv'", ImageView.class);
    guohuiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shouchi_iv, "field 'shouchi_iv' and method 'onViewClicked'");
    target.shouchi_iv = Utils.castView(view, R.id.shouchi_iv, "field 'shouchi_iv'", ImageView.class);
    shouchiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agent_book_iv, "field 'agent_book_iv' and method 'onViewClicked'");
    target.agent_book_iv = Utils.castView(view, R.id.agent_book_iv, "field 'agent_book_iv'", ImageView.class);
    agentBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.other_book_iv, "field 'other_book_iv' and method 'onViewClicked'");
    target.other_book_iv = Utils.castView(view, R.id.other_book_iv, "field 'other_book_iv'", ImageView.class);
    otherBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // nicheng_tv is bound for display only.
    target.nicheng_tv = Utils.findRequiredViewAsType(source, R.id.nicheng_tv, "field 'nicheng_tv'", TextView.class);
    // jobhistory is a TextView but still clickable, unlike jobhistory_rv below.
    view = Utils.findRequiredView(source, R.id.jobhistory, "field 'jobhistory' and method 'onViewClicked'");
    target.jobhistory = Utils.castView(view, R.id.jobhistory, "field 'jobhistory'", TextView.class);
    jobhistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.jobhistory_rv = Utils.findRequiredViewAsType(source, R.id.jobhistory_rv, "field 'jobhistory_rv'", RecyclerView.class);
    // The three buttons submit_lianxi, submit_shenfen and zizhi_bt go through the same
    // onViewClicked as the section rows above.
    view = Utils.findRequiredView(source, R.id.submit_lianxi, "field 'submit_lianxi' and method 'onViewClicked'");
    target.submit_lianxi = Utils.castView(view, R.id.submit_lianxi, "field 'submit_lianxi'", Button.class);
    submitLianxiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_shenfen, "field 'submit_shenfen' and method 'onViewClicked'");
    target.submit_shenfen = Utils.castView(view, R.id.submit_shenfen, "field 'submit_shenfen'", Button.class);
    submitShenfenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zizhi_bt, "field 'zizhi_bt' and method 'onViewClicked'");
    target.zizhi_bt = Utils.castView(view, R.id.zizhi_bt, "field 'zizhi_bt'", Button.class);
    zizhiBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // workYear_tv only shows text; the clickable part is workYear_iv.
    target.workYear_tv = Utils.findRequiredViewAsType(source, R.id.workYear_tv, "field 'workYear_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.workYear_iv, "field 'workYear_iv' and method 'onViewClicked'");
    target.workYear_iv = Utils.castView(view, R.id.workYear_iv, "field 'workYear_iv'", ImageView.class);
    workYearView = view;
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
    // Copied to a local so this.target can be cleared before the fields are nulled; a second call
    // then throws.
    AgentUpFileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field on the activity is set to null, so any use of them after unbind throws a
    // NullPointerException.
    target.up_file_iv = null;
    target.city_upfile_tv = null;
    target.lianxi = null;
    target.first_liner = null;
    target.flexbox_job = null;
    target.wx_et = null;
    target.qq_et = null;
    target.email_et = null;
    target.addres_et = null;
    target.shenfen_liner = null;
    target.shenfen = null;
    target.zizhi_linner = null;
    target.zizhi = null;
    target.trueName_et = null;
    target.shenfen_et = null;
    target.renxiang_iv = null;
    target.guohui_iv = null;
    target.shouchi_iv = null;
    target.agent_book_iv = null;
    target.other_book_iv = null;
    target.nicheng_tv = null;
    target.jobhistory = null;
    target.jobhistory_rv = null;
    target.submit_lianxi = null;
    target.submit_shenfen = null;
    target.zizhi_bt = null;
    target.workYear_tv = null;
    target.workYear_iv = null;

    // Each listener is removed before its stored view is dropped, so none of the views keeps a
    // listener that captures the activity.
    lianxiView.setOnClickListener(null);
    lianxiView = null;
    shenfenView.setOnClickListener(null);
    shenfenView = null;
    zizhiView.setOnClickListener(null);
    zizhiView = null;
    renxiangView.setOnClickListener(null);
    renxiangView = null;
    guohuiView.setOnClickListener(null);
    guohuiView = null;
    shouchiView.setOnClickListener(null);
    shouchiView = null;
    agentBookView.setOnClickListener(null);
    agentBookView = null;
    otherBookView.setOnClickListener(null);
    otherBookView = null;
    jobhistoryView.setOnClickListener(null);
    jobhistoryView = null;
    submitLianxiView.setOnClickListener(null);
    submitLianxiView = null;
    submitShenfenView.setOnClickListener(null);
    submitShenfenView = null;
    zizhiBtView.setOnClickListener(null);
    zizhiBtView = null;
    workYearView.setOnClickListener(null);
    workYearView = null;
  }
}
