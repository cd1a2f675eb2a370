/*
 * A single listener type for global layout changes that also accepts a retry request by index.
 */
package com.milanix.intellectualpower.utils;

import android.view.ViewTreeObserver;

/**
 * @描述 布局变化回调（onGlobalLayout），以及按序号重新加载（onRetry）
 */
public interface GlobalLayoutCallback extends ViewTreeObserver.OnGlobalLayoutListener {

    void onRetry(int index);
}
