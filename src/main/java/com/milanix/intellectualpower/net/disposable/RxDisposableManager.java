/*
 * Lazily created process-wide singleton that maps arbitrary keys to RxJava Disposables in an
 * ArrayMap. Callers register with add, then either dispose one key, which disposes it if still
 * live and drops the entry, or call disposeAll, which disposes every live entry and empties the
 * map. remove only forgets an entry without disposing it, and isDisposed reports an unknown key as
 * already disposed.
 */
package com.milanix.intellectualpower.net.disposable;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v4.util.ArrayMap;

import io.reactivex.disposables.Disposable;

import java.util.Set;

public class RxDisposableManager implements DisposableManager<Object> {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile RxDisposableManager instance;
    private ArrayMap<Object, Disposable> disposables = new ArrayMap<>();

    public static RxDisposableManager getInstance() {
        if (instance == null) {
            synchronized (RxDisposableManager.class) {
                if (instance == null) {
                    instance = new RxDisposableManager();
                }
            }
        }
        return instance;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private RxDisposableManager() {
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void add(Object key, Disposable disposable) {
        // put replaces any disposable already stored under an equal key without disposing the old
        // one.
        disposables.put(key, disposable);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void remove(Object key) {
        if (!disposables.isEmpty()) {
            disposables.remove(key);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void dispose(Object key) {
        if (disposables.isEmpty()) {
            return;
        }
        if (disposables.get(key) == null) {
            return;
        }
        if (!disposables.get(key).isDisposed()) {
            disposables.get(key).dispose();
        }
        disposables.remove(key);
    }

    @Override
    public void disposeAll() {
        if (disposables.isEmpty()) {
            return;
        }
        Set<Object> keys = disposables.keySet();
        for (Object apiKey : keys) {
            Disposable disposable = disposables.get(apiKey);
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        // Clearing only after the loop keeps the key set from changing while it is being iterated.
        disposables.clear();
    }

    public boolean isDisposed(Object key) {
        if (disposables.isEmpty()) {
            return true;
        }
        if (disposables.get(key) == null) {
            return true;
        }
        return disposables.get(key).isDisposed();
    }
}
