// Stand-in for com.kingja.loadsir (LoadSir): shows a registered status page over the wrapped view,
// or the view itself (showSuccess).
package com.kingja.loadsir.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

import java.util.List;

public class LoadService {

    private final View target;
    private final FrameLayout layout;
    private final Callback.OnReloadListener onReloadListener;
    private final List<Callback> callbacks;
    private View statusView;

    LoadService(View target, Callback.OnReloadListener onReloadListener, List<Callback> callbacks) {
        this.target = target;
        this.onReloadListener = onReloadListener;
        this.callbacks = callbacks;
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        parent.removeViewAt(index);
        layout = new FrameLayout(target.getContext());
        layout.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        parent.addView(layout, index, params);
    }

    public void showSuccess() {
        if (statusView != null) {
            layout.removeView(statusView);
            statusView = null;
        }
        target.setVisibility(View.VISIBLE);
    }

    public void showCallback(Class<? extends Callback> callbackClass) {
        Callback callback = null;
        for (Callback c : callbacks) {
            if (c.getClass() == callbackClass) {
                callback = c;
            }
        }
        if (callback == null) {
            throw new IllegalArgumentException(callbackClass.getName() + " was not added to LoadSir");
        }
        showSuccess();
        statusView = callback.inflate(layout, onReloadListener);
        target.setVisibility(View.INVISIBLE);
        layout.addView(statusView);
    }
}
