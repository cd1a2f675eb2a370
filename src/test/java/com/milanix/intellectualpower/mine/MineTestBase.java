package com.milanix.intellectualpower.mine;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.allen.library.SuperTextView;
import com.google.gson.JsonObject;
import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.StubApi;
import com.milanix.intellectualpower.ui.activity.MainActivity;
import com.milanix.intellectualpower.utils.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StartApp;
import stubserver.StubServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * @描述 issue 10 测试共用：替身服务器、登录状态、从“我的”Tab 进入、等待、返回结果、选图与对话框
 */
@RunWith(RobolectricTestRunner.class)
public abstract class MineTestBase {
    protected StubServer server;
    protected Application app;

    @Before
    public void setUp() throws Exception {
        server = StubApi.start();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        SpUtils.put(app, "first_open", false);
        // ButterKnife 的防连点开关是静态的，靠主线程上一次点击后投递的任务复位；上一个测试结束时那条任务已随主线程丢弃
        org.robolectric.util.ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** 按 LoginActivity.loginSuccess 的写法保存登录状态 */
    protected void login(String mobile) {
        JsonObject user = user(mobile);
        SpUtils.put(app, "userMobile", mobile);
        SpUtils.put(app, "accessToken", server.tokenFor(mobile));
        SpUtils.put(app, "is_login", true);
        SpUtils.put(app, "userType", user.get("userType").getAsInt());
    }

    protected JsonObject user(String mobile) {
        synchronized (server.store) {
            return server.store.find("users", "mobile", mobile);
        }
    }

    protected JsonObject row(String table, String key, String value) {
        synchronized (server.store) {
            return server.store.find(table, key, value);
        }
    }

    /** 打开主页并切到“我的”Tab，等用户概要从 user/detail 回来 */
    protected ActivityController<? extends Activity> mineTab() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.tab_mine).performClick();
        StartApp.idle(300);
        if ((boolean) SpUtils.get(app, "is_login", false)) {
            String mobile = (String) SpUtils.get(app, "userMobile", "");
            String nickname = user(mobile).get("nickname").getAsString();
            await(() -> nickname.equals(text(main.get(), R.id.mine_name)));
        }
        return main;
    }

    /** 点一个视图，跟到它拉起的页面 */
    protected ActivityController<? extends Activity> open(ActivityController<? extends Activity> from, View view) throws Exception {
        click(view);
        ActivityController<? extends Activity> next = StartApp.next(from, 5000);
        assertNotNull("no screen opened", next);
        return next;
    }

    protected ActivityController<? extends Activity> open(ActivityController<? extends Activity> from, int viewId) throws Exception {
        return open(from, from.get().findViewById(viewId));
    }

    /** 子页面结束：把它的结果交给父页面（onActivityResult），父页面回到前台 */
    protected void back(ActivityController<? extends Activity> child, ActivityController<? extends Activity> parent) {
        Activity activity = child.get();
        if (!activity.isFinishing()) activity.finish();
        ShadowActivity shadow = shadowOf(activity);
        child.pause().stop().destroy();
        shadowOf(parent.get()).receiveResult(activity.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        parent.restart().resume();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** 点击后让主线程跑一下（ButterKnife 的防连点在主线程上复位） */
    protected static void click(View view) {
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) StartApp.idle(100);
        assertTrue("condition not met within 15 s", done.getAsBoolean());
    }

    protected static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view instanceof SuperTextView) return String.valueOf(((SuperTextView) view).getRightString());
        return ((TextView) view).getText().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** TitleBar 右侧文字（保存） */
    protected static void clickTitleRight(Activity activity, int titleBarId) {
        ViewGroup bar = activity.findViewById(titleBarId);
        bar.getChildAt(2).performClick();
    }

    /** 选图：回应页面拉起的相册 / 相机 Intent，交回一张图 */
    protected void pickImage(ActivityController<? extends Activity> screen) throws Exception {
        ShadowActivity.IntentForResult picker = null;
        for (int i = 0; i < 50 && picker == null; i++) {
            StartApp.idle(50);
            picker = shadowOf(screen.get()).getNextStartedActivityForResult();
        }
        assertNotNull("no picker started", picker);
        shadowOf(app).getNextStartedActivity();
        File image = new File(app.getCacheDir(), "pick" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            out.write(new byte[]{1, 2, 3});
        }
        shadowOf(screen.get()).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** 已弹出、含某个视图的对话框（如 BottomChoiceDialog 的 btn_album） */
    protected static View dialogView(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View view = dialog.isShowing() ? dialog.findViewById(id) : null;
            if (view != null) return view;
        }
        StringBuilder shown = new StringBuilder();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) shown.append(dialog.getClass().getName()).append(dialog.isShowing()).append(' ');
        throw new AssertionError("no dialog with that view among " + shown);
    }

    /** 最近弹出的 AlertDialog（选择器）：滚轮选第 index 项后点“确定” */
    protected static void pickOption(int index) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no picker dialog", dialog);
        List<View> wheels = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), NumberPicker.class, wheels);
        if (!wheels.isEmpty()) ((NumberPicker) wheels.get(0)).setValue(index);
        ((android.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** 对话框里带点击的文字（CircleDialog 的按钮，按从左到右） */
    protected static List<View> dialogButtons(Dialog dialog) {
        List<View> all = new ArrayList<>(), clickable = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), TextView.class, all);
        for (View v : all) if (v.hasOnClickListeners()) clickable.add(v);
        return clickable;
    }

    protected static Dialog circleDialog(FragmentActivity activity) {
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("circleDialog");
        assertNotNull("no dialog", fragment);
        return fragment.getDialog();
    }

    protected static void collect(View view, Class<?> type, List<View> out) {
        if (type.isInstance(view)) out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), type, out);
        }
    }

    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }
}
