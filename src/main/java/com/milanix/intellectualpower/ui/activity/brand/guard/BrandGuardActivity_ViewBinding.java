/*
 * Binds the activity's four injected views by id from a root view, and unbind clears those fields
 * again.
 */
package com.milanix.intellectualpower.ui.activity.brand.guard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.widget.filter.DropDownMenu;
import com.flyco.tablayout.CommonTabLayout;
import com.hjq.bar.TitleBar;

public class BrandGuardActivity_ViewBinding implements Unbinder {
  private BrandGuardActivity target;

  @UiThread
  public BrandGuardActivity_ViewBinding(BrandGuardActivity target) {
    // With no root given, the views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrandGuardActivity_ViewBinding(BrandGuardActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the view is missing or has another type.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", CommonTabLayout.class);
    target.guard_title = Utils.findRequiredViewAsType(source, R.id.guard_title, "field 'guard_title'", TitleBar.class);
    target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'dropDownMenu'", DropDownMenu.class);
    target.guard_rv = Utils.findRequiredViewAsType(source, R.id.guard_rv, "field 'guard_rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandGuardActivity target = this.target;
    // A second unbind throws, because target is cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.guard_title = null;
    target.dropDownMenu = null;
    target.guard_rv = null;
  }
}
