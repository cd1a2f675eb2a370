/*
 * Binds the fragment's views from the inflated layout and connects six clickable views to its
 * onViewClicked handler, then undoes both in unbind. The constructor finds each required view by
 * id and casts it to the field's type. The description strings name the field or method, so a
 * missing or wrongly typed view fails with a readable message. Clicks go through
 * DebouncingOnClickListener, which drops rapid repeat clicks. unbind clears the fragment's fields
 * and detaches every listener, and it can run only once.
 */
package com.milanix.intellectualpower.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.widget.ObservableScrollView;
import com.milanix.intellectualpower.widget.XCollapsingToolbarLayout;
import com.hjq.bar.TitleBar;
import com.ms.banner.Banner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeSearchFragment_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind, which nulls it; a null value means the bindings are
   * already cleared.
   */
  private HomeSearchFragment target;

  /**
   * These fields keep the click-target views only so that unbind can remove their listeners.
   * index_ad is also stored on the fragment; the others are not.
   */
  private View indexAdView;

  private View shangbiaoView;

  private View banquanView;

  private View zhuanliView;

  private View advertView;

  private View imageSearchView;

  @UiThread
  public HomeSearchFragment_ViewBinding(final HomeSearchFragment target, View source) {
    this.target = target;

    // Reused for each click target in turn before its listener is attached.
    View view;
    target.search_home = Utils.findRequiredViewAsType(source, R.id.search_home, "field 'search_home'", EditText.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.abl_test_bar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.ctl_test_bar, "field 'mCollapsingToolbarLayout'", XCollapsingToolbarLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.t_test_title, "field 'mToolbar'", Toolbar.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.tb_test_bar, "field 'mTitleBar'", TitleBar.class);
    target.empty_ll = Utils.findRequiredViewAsType(source, R.id.empty_ll, "field 'empty_ll'", LinearLayout.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.mNestedScrollView, "field 'mNestedScrollView'", ObservableScrollView.class);
    // index_ad is both a bound field and a click target, so it is found once and then cast, and
    // the message names both uses.
    view = Utils.findRequiredView(source, R.id.index_ad, "field 'index_ad' and method 'onViewClicked'");
    target.index_ad = Utils.castView(view, R.id.index_ad, "field 'index_ad'", ImageView.class);
    indexAdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    // The remaining views are click targets only. All of them route to the same handler, which
    // switches on the view id.
    view = Utils.findRequiredView(source, R.id.viewHomeShangbiao, "method 'onViewClicked'");
    shangbiaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewHomeBanquan, "method 'onViewClicked'");
    banquanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewHomeZhuanli, "method 'onViewClicked'");
    zhuanliView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.advert, "method 'onViewClicked'");
    advertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageSearch, "method 'onViewClicked'");
    imageSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSearchFragment target = this.target;
    // A second call throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search_home = null;
    target.banner = null;
    target.recyclerView = null;
    target.mRefreshLayout = null;
    target.mAppBarLayout = null;
    target.mCollapsingToolbarLayout = null;
    target.mToolbar = null;
    target.mTitleBar = null;
    target.empty_ll = null;
    target.mNestedScrollView = null;
    target.index_ad = null;

    // Each listener is detached before its reference is dropped, so these views no longer call
    // back into the fragment after unbind.
    indexAdView.setOnClickListener(null);
    indexAdView = null;
    shangbiaoView.setOnClickListener(null);
    shangbiaoView = null;
    banquanView.setOnClickListener(null);
    banquanView = null;
    zhuanliView.setOnClickListener(null);
    zhuanliView = null;
    advertView.setOnClickListener(null);
    advertView = null;
    imageSearchView.setOnClickListener(null);
    imageSearchView = null;
  }
}
