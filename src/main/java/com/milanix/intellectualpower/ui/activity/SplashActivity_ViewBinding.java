/*
 * Finds the three splash views in the activity's view tree and assigns them to SplashActivity's
 * bound fields; unbind sets those fields back to null.
 */
package com.milanix.intellectualpower.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milanix.intellectualpower.R;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted field name goes into that error message.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.splash_iv, "field 'imageView'", ImageView.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.splash_rl, "field 'layout'", RelativeLayout.class);
        target.button = Utils.findRequiredViewAsType(source, R.id.splash_bn, "field 'button'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SplashActivity target = this.target;
        // A second unbind fails here because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.layout = null;
        target.button = null;

    }
}
