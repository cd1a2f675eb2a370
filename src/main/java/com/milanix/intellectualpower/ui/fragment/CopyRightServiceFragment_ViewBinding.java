package com.milanix.intellectualpower.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milanix.intellectualpower.R;

public class CopyRightServiceFragment_ViewBinding implements Unbinder {
  private CopyRightServiceFragment target;

  @UiThread
  public CopyRightServiceFragment_ViewBinding(CopyRightServiceFragment target, View source) {
    this.target = target;

    target.copyright_rv = Utils.findRequiredViewAsType(source, R.id.copyright_rv, "field 'copyright_rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CopyRightServiceFragment target = this.target;
    // Calling unbind twice throws because the first call clears target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.copyright_rv = null;
  }
}
