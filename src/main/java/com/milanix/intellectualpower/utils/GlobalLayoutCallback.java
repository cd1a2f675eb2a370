package com.milanix.intellectualpower.utils;

import android.view.ViewTreeObserver;

/**
 * @描述 布局变化回调（onGlobalLayout）
 */
public interface GlobalLayoutCallback extends ViewTreeObserver.OnGlobalLayoutListener {
}
