/*
 * Connects ConfigFragment to its layout. The constructor finds the config_ll view, stores it in
 * the fragment field as a LinearLayout, and routes its clicks to OnViewClicked; unbind undoes
 * both.
 */
package com.milanix.intellectualpower.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milanix.intellectualpower.R;

public class ConfigFragment_ViewBinding implements Unbinder {
  private ConfigFragment target;

  /**
   * Kept apart from the fragment field so unbind can still remove the listener after that field is
   * nulled.
   */
  private View configLlView;

  @UiThread
  public ConfigFragment_ViewBinding(final ConfigFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.config_ll, "field 'config_ll' and method 'OnViewClicked'");
    target.config_ll = Utils.castView(view, R.id.config_ll, "field 'config_ll'", LinearLayout.class);
    configLlView = view;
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
    ConfigFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.config_ll = null;

    // Removing the listener stops the view from holding the anonymous listener, which refers to
    // the fragment.
    configLlView.setOnClickListener(null);
    configLlView = null;
  }
}
