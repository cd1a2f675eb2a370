/*
 * Binds AlwaysContactActivity's title bar and contact list to its fields with ButterKnife. The
 * lookup root is the given view, or the window's decor view by default, and unbind clears both
 * fields.
 */
package com.milanix.intellectualpower.ui.activity.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milanix.intellectualpower.R;
import com.hjq.bar.TitleBar;

public class AlwaysContactActivity_ViewBinding implements Unbinder {
  private AlwaysContactActivity target;

  @UiThread
  public AlwaysContactActivity_ViewBinding(AlwaysContactActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlwaysContactActivity_ViewBinding(AlwaysContactActivity target, View source) {
    this.target = target;

    target.contacy_title = Utils.findRequiredViewAsType(source, R.id.contacy_title, "field 'contacy_title'", TitleBar.class);
    target.recyclerView_contact = Utils.findRequiredViewAsType(source, R.id.recyclerView_contact, "field 'recyclerView_contact'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlwaysContactActivity target = this.target;
    // A second unbind call throws, because the first one drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contacy_title = null;
    target.recyclerView_contact = null;
  }
}
