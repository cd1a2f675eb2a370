/*
 * Fills the three text fields of MesageDetailActivity from its layout and clears them again in
 * unbind. There are no click handlers to wire.
 */
package com.milanix.intellectualpower.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milanix.intellectualpower.R;

public class MesageDetailActivity_ViewBinding  implements Unbinder {
    private MesageDetailActivity target;
    @UiThread
    public MesageDetailActivity_ViewBinding(MesageDetailActivity target) {
        // Looks the views up under the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MesageDetailActivity_ViewBinding(MesageDetailActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from the layout or the view is not a TextView.
        target.titel_detail =Utils.findRequiredViewAsType(source, R.id.titel_detail, "field 'titel_detail'", TextView.class);
        target.msg_detail =Utils.findRequiredViewAsType(source, R.id.msg_detail, "field 'msg_detail'", TextView.class);
        target.time_detial =Utils.findRequiredViewAsType(source, R.id.time_detial, "field 'time_detial'", TextView.class);
    }
    @Override
    @CallSuper
    public void unbind() {
        MesageDetailActivity target = this.target;
        // Calling unbind twice throws, since the first call clears target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.titel_detail = null;
            target.msg_detail = null;
            target.time_detial = null;
        }
    }
}
