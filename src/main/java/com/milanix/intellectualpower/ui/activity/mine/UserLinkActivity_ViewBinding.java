/*
 * Binds call_iv of UserLinkActivity to its OnViewClicked handler through a debouncing click
 * listener, and removes that listener again in unbind; no activity fields are set.
 */
package com.milanix.intellectualpower.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milanix.intellectualpower.R;

public class UserLinkActivity_ViewBinding implements Unbinder {
  private UserLinkActivity target;

  /**
   * Held only so unbind can detach the listener.
   */
  private View callIvView;

  @UiThread
  public UserLinkActivity_ViewBinding(UserLinkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserLinkActivity_ViewBinding(final UserLinkActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source,  R.id.call_iv , "method 'OnViewClicked'");
    callIvView = view;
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
    UserLinkActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;



    // Clearing the listener drops the anonymous listener's reference to the activity.
    callIvView.setOnClickListener(null);
    callIvView = null;
  }
}
