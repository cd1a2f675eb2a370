// Stand-in for com.kingja.loadsir (LoadSir): a status page (loading, error, ...) shown over a view.
// Subclasses give the page's layout; tapping the page asks the OnReloadListener to reload.
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class Callback {

    public interface OnReloadListener {
        void onReload(View v);
    }

    /** 状态页的布局 id */
    protected abstract int onCreateView();

    /** 返回 true 时点击状态页不触发 OnReloadListener */
    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }

    /** 生成状态页；点击时若 onReloadEvent 未拦截则回调 listener */
    public final View inflate(ViewGroup parent, OnReloadListener listener) {
        View view = LayoutInflater.from(parent.getContext()).inflate(onCreateView(), parent, false);
        view.setOnClickListener(v -> {
            if (!onReloadEvent(v.getContext(), v) && listener != null) {
                listener.onReload(v);
            }
        });
        return view;
    }
}
