/*
 * Helpers for screen tests that drive the app under Robolectric: build the main screen, look for a
 * text in a screen's view tree, and capture the next screen the app asks to start. The waiting
 * helpers alternate StartApp.idle with a check, so work still pending on the looper and the stub
 * server can finish before the assertion reads state.
 */
package com.milanix.intellectualpower.ui;

import android.app.Activity;
import android.content.Intent;

import com.milanix.intellectualpower.ui.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StartApp;

import static com.milanix.intellectualpower.StubApi.await;
import static com.milanix.intellectualpower.StubApi.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * 页面测试共用（其余在 StubApi / JobTestBase）：拉起主页、等某个视图、取下一个被拉起的页面、读吐司
 */
final class ShellScreens {
    private ShellScreens() {
    }

    /** 启动页进入主页时的 Intent */
    static ActivityController<MainActivity> main() {
        return Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
    }

    /** 等到页面里有文字为 text 的 TextView（可在屏外，如列表下方） */
    static void awaitView(Activity activity, String text) throws InterruptedException {
        await(() -> findText(activity.getWindow().getDecorView(), text) != null);
    }

    /**
     * Checks once and does not wait, so a caller can assert that a text is absent right now.
     */
    static boolean has(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text) != null;
    }

    /** 下一个被拉起的页面的 Intent（等到有为止），应是 type 类 */
    static Intent started(Class<?> type) throws InterruptedException {
        StartApp.idle(100);
        Intent intent = null;
        // Polls up to 100 times with a 100 ms idle after each miss, about ten seconds, before
        // failing with "nothing started".
        for (int i = 0; i < 100 && intent == null; i++) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent == null) StartApp.idle(100);
        }
        assertNotNull("nothing started", intent);
        // An implicit Intent has no component, so its action is compared with the class name
        // instead.
        assertEquals(type.getName(), intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName());
        return intent;
    }

    static String toast() throws InterruptedException {
        // Idles first so that a toast posted by a callback that just ran is already the latest
        // one.
        StartApp.idle(200);
        return ShadowToast.getTextOfLatestToast();
    }
}
