/*
 * Binds the search detail screen's view fields to views looked up by id in a layout tree, and
 * sends clicks on three of those views to the activity's onViewClicked. The constructor finds each
 * required view under the source root and casts it to the field's type. A view that is missing or
 * of the wrong type makes ButterKnife throw, with the quoted description naming the field or
 * method that needed it. The three clickable views are kept in private fields so that unbind can
 * detach their listeners. unbind is meant to run once per binding, and a second call throws.
 */
package com.milanix.intellectualpower.ui.activity.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.milanix.intellectualpower.R;

public class SearchDetailActivity_ViewBinding implements Unbinder {
  private SearchDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view later; the same applies to
   * the two fields below.
   */
  private View noticeListView;

  private View brandStatusView;

  private View goodsNameView;

  @UiThread
  public SearchDetailActivity_ViewBinding(SearchDetailActivity target) {
    // Uses the window's decor view as the search root, so every id in the activity's window can be
    // found; the content view must already be set or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchDetailActivity_ViewBinding(final SearchDetailActivity target, View source) {
    this.target = target;

    View view;
    target.iv_brand_img = Utils.findRequiredViewAsType(source, R.id.iv_brand_img, "field 'iv_brand_img'", ImageView.class);
    target.tv_brand_name = Utils.findRequiredViewAsType(source, R.id.tv_brand_name, "field 'tv_brand_name'", TextView.class);
    target.tv_brand_reg_no = Utils.findRequiredViewAsType(source, R.id.tv_brand_reg_no, "field 'tv_brand_reg_no'", TextView.class);
    target.sv_brand_category = Utils.findRequiredViewAsType(source, R.id.sv_brand_category, "field 'sv_brand_category'", SuperTextView.class);
    target.sv_brand_status = Utils.findRequiredViewAsType(source, R.id.sv_brand_status, "field 'sv_brand_status'", SuperTextView.class);
    target.sv_brand_applicant_date = Utils.findRequiredViewAsType(source, R.id.sv_brand_applicant_date, "field 'sv_brand_applicant_date'", SuperTextView.class);
    target.sv_brand_applicant_name_cn = Utils.findRequiredViewAsType(source, R.id.sv_brand_applicant_name_cn, "field 'sv_brand_applicant_name_cn'", SuperTextView.class);
    target.sv_brand_applicant_name_en = Utils.findRequiredViewAsType(source, R.id.sv_brand_applicant_name_en, "field 'sv_brand_applicant_name_en'", SuperTextView.class);
    target.tv_applicant_address_cn = Utils.findRequiredViewAsType(source, R.id.tv_applicant_address_cn, "field 'tv_applicant_address_cn'", TextView.class);
    target.tv_applicant_address_en = Utils.findRequiredViewAsType(source, R.id.tv_applicant_address_en, "field 'tv_applicant_address_en'", TextView.class);
    target.sv_brand_trial_notice = Utils.findRequiredViewAsType(source, R.id.sv_brand_trial_notice, "field 'sv_brand_trial_notice'", SuperTextView.class);
    target.sv_brand_trial_notice_date = Utils.findRequiredViewAsType(source, R.id.sv_brand_trial_notice_date, "field 'sv_brand_trial_notice_date'", SuperTextView.class);
    target.sv_brand_reg_notice = Utils.findRequiredViewAsType(source, R.id.sv_brand_reg_notice, "field 'sv_brand_reg_notice'", SuperTextView.class);
    target.sv_brand_reg_notice_date = Utils.findRequiredViewAsType(source, R.id.sv_brand_reg_notice_date, "field 'sv_brand_reg_notice_date'", SuperTextView.class);
    target.sv_brand_special_period_date = Utils.findRequiredViewAsType(source, R.id.sv_brand_special_period_date, "field 'sv_brand_special_period_date'", SuperTextView.class);
    target.sv_brand_is_common = Utils.findRequiredViewAsType(source, R.id.sv_brand_is_common, "field 'sv_brand_is_common'", SuperTextView.class);
    target.tv_brand_agent_name = Utils.findRequiredViewAsType(source, R.id.tv_brand_agent_name, "field 'tv_brand_agent_name'", TextView.class);
    // This view is both a field and a click target, so it is fetched as a plain View first and
    // then cast. The same reference is then stored and given the listener.
    view = Utils.findRequiredView(source, R.id.sv_brand_notice_list, "field 'sv_brand_notice_list' and method 'onViewClicked'");
    target.sv_brand_notice_list = Utils.castView(view, R.id.sv_brand_notice_list, "field 'sv_brand_notice_list'", SuperTextView.class);
    noticeListView = view;
    // The debouncing listener drops a click that arrives before the previous one has been reset on
    // the main thread, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three listeners call the same handler, so the activity has to tell the sources apart
        // by the clicked view's id.
        target.onViewClicked(v);
      }
    });
    // This view has no field in the activity; it is bound only for its click handler.
    view = Utils.findRequiredView(source, R.id.tv_view_brand_status, "method 'onViewClicked'");
    brandStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_goodsName, "method 'onViewClicked'");
    goodsNameView = view;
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
    // The binding is cleared before anything else is released, so a repeated unbind hits the null
    // check and throws instead of touching stale views.
    SearchDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references keeps the activity from holding onto views once the binding is
    // released.
    target.iv_brand_img = null;
    target.tv_brand_name = null;
    target.tv_brand_reg_no = null;
    target.sv_brand_category = null;
    target.sv_brand_status = null;
    target.sv_brand_applicant_date = null;
    target.sv_brand_applicant_name_cn = null;
    target.sv_brand_applicant_name_en = null;
    target.tv_applicant_address_cn = null;
    target.tv_applicant_address_en = null;
    target.sv_brand_trial_notice = null;
    target.sv_brand_trial_notice_date = null;
    target.sv_brand_reg_notice = null;
    target.sv_brand_reg_notice_date = null;
    target.sv_brand_special_period_date = null;
    target.sv_brand_is_common = null;
    target.tv_brand_agent_name = null;
    target.sv_brand_notice_list = null;

    // The anonymous listeners capture the activity, so detaching them stops the views from keeping
    // it reachable.
    noticeListView.setOnClickListener(null);
    noticeListView = null;
    brandStatusView.setOnClickListener(null);
    brandStatusView = null;
    goodsNameView.setOnClickListener(null);
    goodsNameView = null;
  }
}
