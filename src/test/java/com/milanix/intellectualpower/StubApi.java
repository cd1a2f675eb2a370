/*
 * Shared helpers for screen tests. start points api.base.url at a new stub server. The await
 * helpers advance the main looper in 100 ms steps until a condition holds or a time limit passes,
 * so network-thread work and the callbacks it posts back get to run. The other helpers open
 * activities from intents the app started and walk view trees to find text or views of a type.
 * They also click and type, and drive picker and CircleDialog dialogs. Result records an
 * RHttpCallback's outcome for tests that call the API directly.
 */
package com.milanix.intellectualpower;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.allen.library.SuperTextView;
import com.google.gson.JsonElement;
import com.milanix.intellectualpower.net.callback.RHttpCallback;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StartApp;
import stubserver.StubServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * @描述 测试共用：启动替身服务器并把 api.base.url 指向它；在空转主线程的同时等待回调或条件；记下回调结果；
 * 以及各页面测试共用的小工具（授权、防连点复位、拉起页面、按文字找视图与点击、等文字 / 等被拉起的页面、对话框与选择器）
 */
public final class StubApi {
    private StubApi() {
    }

    public static StubServer start() throws IOException {
        StubServer server = new StubServer(0).start();
        // The property must be set before any code that reads api.base.url runs, which is why
        // JobTestBase calls start before a test opens a screen.
        System.setProperty("api.base.url", server.getBaseUrl());
        return server;
    }

    /** 让主线程按时间推进（留时间给网络线程与替身服务器），直到条件成立；15 s 内不成立则失败 */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // The deadline is wall-clock time, and each pass idles for 100 ms, so the condition is
        // checked about 150 times. The final assert checks again, so a condition that turns true
        // on the last pass still passes.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) StartApp.idle(100);
        assertTrue("condition not met within 15 s", done.getAsBoolean());
    }

    /** 主线程按时间推进 300 ms */
    public static void idle() throws InterruptedException {
        StartApp.idle(300);
    }

    /** 用户在权限对话框里授予应用在清单里申请的全部权限 */
    public static void grantManifestPermissions(Application app) throws PackageManager.NameNotFoundException {
        // With GET_PERMISSIONS, requestedPermissions lists every permission the manifest asks for.
        // Granting them all on the shadow application makes the app's permission checks return
        // granted.
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    /** ButterKnife 的防连点开关是静态的，靠主线程上一次点击后投递的任务复位；上一个测试结束时那条任务已随主线程丢弃 */
    public static void resetClickDebounce() {
        // The flag is set through reflection because it is static. If an earlier click left it
        // false, the next click through a ButterKnife listener would do nothing.
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
    }

    /** 按 Intent 拉起页面（程序自己发出的 Intent），并让主线程跑完 */
    public static ActivityController<? extends Activity> open(Intent intent) {
        // setup() drives the activity through create, start, post-create, resume and visible.
        // Idling the main looper afterwards runs whatever those callbacks posted.
        ActivityController<? extends Activity> c = Robolectric.buildActivity(activityClass(intent), intent).setup();
        ShadowLooper.idleMainLooper();
        return c;
    }

    @SuppressWarnings("unchecked")
    public static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // The class is taken from the intent's component name, so the intent must be explicit.
            // An implicit intent has no component, and getComponent() then returns null here.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A missing class fails the test as an assertion, so callers need not declare a
            // checked exception.
            throw new AssertionError(e);
        }
    }

    public static String simpleName(Intent intent) {
        // The greedy .* strips everything up to the last dot. For example, com.x.ui.LoginActivity
        // becomes LoginActivity, and a nested class keeps its Outer$Inner form.
        return intent.getComponent().getClassName().replaceFirst(".*\\.", "");
    }

    /** 下一个被拉起的页面的 Intent（Robolectric 记在应用上） */
    public static Intent awaitStarted(Activity from) throws InterruptedException {
        // Polls up to 150 times with 100 ms of idling each, about 15 s. getNextStartedActivity
        // removes the intent it returns, so two calls in a row see two different starts. Reading
        // from the application means a start from any activity counts, not only one from the given
        // activity.
        for (int i = 0; i < 150; i++) {
            Intent next = shadowOf(from.getApplication()).getNextStartedActivity();
            if (next != null) return next;
            StartApp.idle(100);
        }
        throw new AssertionError("no activity started");
    }

    /** 页面上看得见的文字 */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    public static List<String> texts(View root) {
        return StartApp.visibleTexts(root);
    }

    public static void awaitText(Activity activity, String text) throws InterruptedException {
        // Polls up to 300 times at 100 ms each, about 30 s, which is twice the await limit. A
        // match must equal one entry of the text list exactly.
        for (int i = 0; i < 300 && !texts(activity).contains(text); i++) StartApp.idle(100);
        assertTrue(text + " not in " + texts(activity), texts(activity).contains(text));
    }

    /** 文字（去掉首尾空白）为 text 的 TextView（可在屏外） */
    public static TextView findText(View view, String text) {
        // Depth-first and pre-order: the view itself is tested before its children, and the first
        // match in child order wins. null means no TextView under view has this trimmed text.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static <T extends View> T find(View view, Class<T> type) {
        // The root is tested first, so passing a view of the wanted type returns it. Otherwise the
        // first match in depth-first child order is returned, or null if there is none.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static void collect(View view, Class<?> type, List<View> out) {
        // Unlike find, this keeps descending into a matching ViewGroup, so nested matches are all
        // added, each parent before its children.
        if (type.isInstance(view)) out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), type, out);
        }
    }

    /** 点文字为 text 的 TextView，或接收点击的最近上层，并让主线程跑完 */
    public static void clickText(View root, String text) {
        View view = findText(root, text);
        assertNotNull(text + " not found", view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** 点一下，并让主线程跑完（ButterKnife 的防连点在主线程上复位） */
    public static void click(View view) {
        assertNotNull(view);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The assertNotNull inside click fails when this id is not in the activity's current layout.
     */
    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** TitleBar 右侧文字（保存、确定……） */
    public static void clickTitleRight(Activity activity, int titleBarId) {
        ((ViewGroup) activity.findViewById(titleBarId)).getChildAt(2).performClick();
    }

    public static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        // A SuperTextView holds its value in the right-hand string, not in getText, so that string
        // is read instead.
        if (view instanceof SuperTextView) return String.valueOf(((SuperTextView) view).getRightString());
        return ((TextView) view).getText().toString();
    }

    /**
     * setText changes the text directly, with no focus change or key events. Text watchers run,
     * but no editor action fires.
     */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** 最近弹出的 AlertDialog（选择器）：滚轮选第 index 项后点“确定” */
    public static void pickOption(int index) throws InterruptedException {
        // getLatestDialog returns whichever dialog was shown last, so this must run right after
        // the picker opens and before any other dialog appears.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no picker dialog", dialog);
        NumberPicker wheel = find(dialog.getWindow().getDecorView(), NumberPicker.class);
        // index is set as the picker's value, so it equals the item position only when minValue is
        // 0. With no NumberPicker in the dialog, only the positive button is clicked.
        if (wheel != null) wheel.setValue(index);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.idle(100);
    }

    /** 对话框里带点击的文字（CircleDialog 的按钮，按从左到右） */
    public static List<View> dialogButtons(Dialog dialog) {
        // Gathers every TextView in the dialog in tree order and keeps those with click listeners.
        // submitSelf in the brand tests relies on that order to take the last one.
        List<View> all = new ArrayList<>(), clickable = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), TextView.class, all);
        for (View v : all) if (v.hasOnClickListeners()) clickable.add(v);
        return clickable;
    }

    public static Dialog circleDialog(FragmentActivity activity) {
        // The fragment is found by the tag circleDialog in the support fragment manager. The
        // assert fails the test if no fragment has that tag.
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("circleDialog");
        assertNotNull("no dialog", fragment);
        return fragment.getDialog();
    }

    /** 应用缓存目录里的一张小图（40×30 PNG），当作用户选中的照片 */
    public static File png(String name) throws IOException {
        // Written to the app's cache directory, and an existing file with the same name is
        // overwritten, because FileOutputStream truncates it.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** 记下 convert 收到的 data、onError 的 code/msg，以及是否在主线程回调 */
    public static class Result extends RHttpCallback<JsonElement> {
        public volatile JsonElement data;
        public volatile Integer code;
        public volatile String msg;
        public volatile boolean done, onMain;

        @Override
        public JsonElement convert(JsonElement data) {
            // Keeps the raw element and returns it unchanged as the converted value.
            return this.data = data;
        }

        @Override
        public void onSuccess(JsonElement data) {
            // Success is recorded as code 200 with a null msg, so a test can check code alone.
            finish(200, null);
        }

        @Override
        public void onError(int code, String msg) {
            finish(code, msg);
        }

        @Override
        public void onCancel() {
            // Cancellation is recorded like an error, so await also returns after a cancel.
            finish(-1, "cancel");
        }

        private void finish(int code, String msg) {
            this.code = code;
            this.msg = msg;
            // done is written last. Because it is volatile, a thread that reads done as true also
            // sees the code, msg and onMain written before it.
            onMain = Looper.myLooper() == Looper.getMainLooper();
            done = true;
        }

        public Result await() throws InterruptedException {
            // Waits through StubApi.await, which idles the main looper between checks, so
            // callbacks posted to the main thread can run while the test waits.
            StubApi.await(() -> done);
            return this;
        }
    }
}
