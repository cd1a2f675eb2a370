package com.milanix.intellectualpower.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.milanix.intellectualpower.ui.activity.MainActivity;
import com.milanix.intellectualpower.utils.SpUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StartApp;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * issue 6 的页面测试共用：登录会话、拉起页面、等文字、按文字点击、取下一个被拉起的页面
 */
final class ShellScreens {
    private ShellScreens() {
    }

    /** 像 LoginActivity.loginSuccess 那样保存会话 */
    static void login(StubServer server, String mobile) {
        Application app = RuntimeEnvironment.getApplication();
        String token = server.tokenFor(mobile);
        JsonObject user = server.store.find("users", "mobile", mobile);
        SpUtils.put(app, "userMobile", mobile);
        SpUtils.put(app, "accessToken", token);
        SpUtils.put(app, "is_login", true);
        SpUtils.put(app, "userType", user.get("userType").getAsInt());
    }

    /** 启动页进入主页时的 Intent */
    static ActivityController<MainActivity> main() {
        return Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
    }

    /** 按 Intent 拉起页面（程序自己发出的 Intent） */
    static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) StartApp.idle(100);
        StartApp.idle(100);
        assertTrue("condition not met", done.getAsBoolean());
    }

    static List<String> texts(Activity activity) {
        return StartApp.visibleTexts(activity.getWindow().getDecorView());
    }

    static void awaitText(Activity activity, String text) throws InterruptedException {
        for (int i = 0; i < 150 && !texts(activity).contains(text); i++) StartApp.idle(100);
        assertTrue(text + " not in " + texts(activity), texts(activity).contains(text));
    }

    /** 等到页面里有文字为 text 的 TextView（可在屏外，如列表下方） */
    static void awaitView(Activity activity, String text) throws InterruptedException {
        await(() -> find(activity.getWindow().getDecorView(), text) != null);
    }

    static boolean has(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    /** 下一个被拉起的页面的 Intent（等到有为止），应是 type 类 */
    static Intent started(Class<?> type) throws InterruptedException {
        StartApp.idle(100);
        Intent intent = null;
        for (int i = 0; i < 100 && intent == null; i++) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent == null) StartApp.idle(100);
        }
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName());
        return intent;
    }

    static String toast() throws InterruptedException {
        StartApp.idle(200);
        return ShadowToast.getTextOfLatestToast();
    }

    /** 点文字为 text 的 TextView，或接收点击的最近上层 */
    static void clickText(View root, String text) {
        TextView view = find(root, text);
        assertNotNull(text + " not found", view);
        View target = view;
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) target = (View) target.getParent();
        target.performClick();
    }

    static TextView find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static List<View> all(View root, int id) {
        List<View> out = new ArrayList<>();
        if (root.getId() == id) out.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(all(((ViewGroup) root).getChildAt(i), id));
        }
        return out;
    }
}
