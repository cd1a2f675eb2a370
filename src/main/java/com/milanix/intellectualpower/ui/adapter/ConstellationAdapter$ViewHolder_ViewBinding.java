/*
 * ButterKnife binding for ConstellationAdapter.ViewHolder. The constructor finds the required
 * TextView with id text in the row view and assigns it to the holder's mText. unbind clears that
 * reference.
 */
package com.milanix.intellectualpower.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.milanix.intellectualpower.R;

public class ConstellationAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ConstellationAdapter.ViewHolder target;

  @UiThread
  public ConstellationAdapter$ViewHolder_ViewBinding(ConstellationAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.text, "field 'mText'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ConstellationAdapter.ViewHolder target = this.target;
    // A second unbind call fails here, since the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mText = null;
  }
}
