/*
 * Finds the web container and progress bar in WebActivity's view tree and assigns them to its
 * bound fields; unbind sets them back to null and can run only once.
 */
package com.milanix.intellectualpower.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milanix.intellectualpower.R;

public class WebActivity_ViewBinding implements Unbinder {
    private WebActivity target;

    @UiThread
    public WebActivity_ViewBinding(WebActivity target) {
        // Searches from the decor view, so it needs the content view to be set already.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebActivity_ViewBinding(WebActivity target, View source) {
        this.target = target;

        // The WebView itself is not bound here; the activity creates it and adds it to this
        // container.
        target.linear_web_view = Utils.findRequiredViewAsType(source, R.id.Linear_web_view, "field 'linear_web_view'", LinearLayout.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_web_progress, "field 'mProgressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebActivity target = this.target;
        // Throws on a second unbind because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.linear_web_view = null;
        target.mProgressBar = null;

    }
}
