/*
 * Connects the fragment's patent_rv field to the RecyclerView with that id inside the given root
 * view. unbind clears both that field and the stored target, so each binding object can be cleared
 * only once.
 */
package com.milanix.intellectualpower.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milanix.intellectualpower.R;

public class PatentServiceFragment_ViewBinding implements Unbinder {
  private PatentServiceFragment target;

  @UiThread
  public PatentServiceFragment_ViewBinding(PatentServiceFragment target, View source) {
    this.target = target;

    target.patent_rv = Utils.findRequiredViewAsType(source, R.id.patent_rv, "field 'patent_rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PatentServiceFragment target = this.target;
    // A second unbind finds target already null and fails here, not silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.patent_rv = null;
  }
}
