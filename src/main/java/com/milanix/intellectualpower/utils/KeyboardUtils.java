/*
 * Detects the soft keyboard by checking the decor view's visible frame on every global layout. The
 * listener is called only when the shown state flips.
 */
package com.milanix.intellectualpower.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * @描述 监听软键盘显示/隐藏（根据可见区域高度变化）
 */
public class KeyboardUtils {

    public interface KeyboardListener {
        void onKeyboardShow(int height);

        void onKeyboardHide(int height);
    }

    public static void setListener(Activity activity, final KeyboardListener listener) {
        final View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Per-listener state that starts false, so a hidden keyboard at the first layout
            // reports nothing.
            private boolean shown;

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                root.getWindowVisibleDisplayFrame(rect);
                // The part of the root covered below the visible frame.
                int height = root.getHeight() - rect.bottom;
                // More than a quarter of the root counts as the keyboard: a 2000 px root with
                // visible bottom 1200 gives 800 > 500, so it is shown.
                boolean visible = height > root.getHeight() / 4;
                // Repeated layouts in the same state are ignored, so each transition fires once.
                if (visible != shown) {
                    shown = visible;
                    if (visible) {
                        listener.onKeyboardShow(height);
                    } else {
                        listener.onKeyboardHide(height);
                    }
                }
            }
        });
    }
}
