/*
 * Looks up the view with id dropDownMenu in the source layout, requires it to be a DropDownMenu,
 * and stores it in the fragment's field. Unbinding sets that field back to null and throws if the
 * bindings were already cleared.
 */
package com.milanix.intellectualpower.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.widget.popup.DropDownMenu;

public class AgentFragment_ViewBinding implements Unbinder {
  private AgentFragment target;

  @UiThread
  public AgentFragment_ViewBinding(AgentFragment target, View source) {
    this.target = target;

    target.mDropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'mDropDownMenu'", DropDownMenu.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDropDownMenu = null;
  }
}
