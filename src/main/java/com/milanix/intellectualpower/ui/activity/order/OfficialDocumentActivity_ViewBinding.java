/*
 * Binds the documents screen's recyclerView field to the view with that id under the window's
 * decor view, and throws if that view is absent or is not a RecyclerView. unbind nulls the field
 * again so the activity stops holding it.
 */
package com.milanix.intellectualpower.ui.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.luck.picture.lib.R;

public class OfficialDocumentActivity_ViewBinding implements Unbinder {
  private OfficialDocumentActivity target;

  @UiThread
  public OfficialDocumentActivity_ViewBinding(OfficialDocumentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OfficialDocumentActivity_ViewBinding(OfficialDocumentActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfficialDocumentActivity target = this.target;
    // Calling unbind a second time throws an IllegalStateException, because target is already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
