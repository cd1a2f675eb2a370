/*
 * Keeps RxJava disposables under caller-chosen tags for single or bulk disposal.
 */
package com.milanix.intellectualpower.net.disposable;

import io.reactivex.disposables.Disposable;

public interface DisposableManager<T> {
    void add(T tag, Disposable disposable);

    void remove(T tag);

    void dispose(T tag);

    void disposeAll();
}
