// Stand-in for com.kingja.loadsir (LoadSir): keeps the status pages set up once
// (beginBuilder().addCallback(..).commit()) and wraps views so they can show them.
package com.kingja.loadsir.core;

import android.view.View;

import com.kingja.loadsir.callback.Callback;

import java.util.ArrayList;
import java.util.List;

public class LoadSir {

    private static volatile LoadSir defaultInstance;
    private final List<Callback> callbacks;

    private LoadSir(List<Callback> callbacks) {
        this.callbacks = callbacks;
    }

    public static LoadSir getDefault() {
        if (defaultInstance == null) {
            defaultInstance = new LoadSir(new ArrayList<Callback>());
        }
        return defaultInstance;
    }

    public static Builder beginBuilder() {
        return new Builder();
    }

    /** target 是一个已在布局中的 View；它被包进一个能显示状态页的容器 */
    public LoadService register(Object target, Callback.OnReloadListener onReloadListener) {
        // Only a View works as the target here; any other object fails the cast, while LoadSir
        // also accepts an Activity.
        return new LoadService((View) target, onReloadListener, callbacks);
    }

    public static class Builder {
        private final List<Callback> callbacks = new ArrayList<>();

        public Builder addCallback(Callback callback) {
            callbacks.add(callback);
            return this;
        }

        public void commit() {
            defaultInstance = new LoadSir(new ArrayList<>(callbacks));
        }
    }
}
