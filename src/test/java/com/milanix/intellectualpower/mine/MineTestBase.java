/*
 * Shared groundwork for the Mine-tab tests. setUp grants the manifest permissions, marks the app
 * as opened before, and resets the click debounce so every test begins with clickable views. The
 * helpers are meant to be chained. mineTab opens the main screen on the Mine tab. open clicks a
 * view and returns the controller of the activity it launched. back hands a child's result to its
 * parent. pickImage answers a picker with a file. dialogView and row reach views inside dialogs
 * and lists. back and pickImage idle the main looper themselves, so callers can assert right
 * after.
 */
package com.milanix.intellectualpower.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.milanix.intellectualpower.JobTestBase;
import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.ui.activity.MainActivity;
import com.milanix.intellectualpower.utils.SpUtils;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StartApp;

import static com.milanix.intellectualpower.StubApi.*;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * @描述 “我的”各页面测试共用（替身服务器与登录在 JobTestBase，等待、点击、输入、选择器与对话框按钮在 StubApi）：
 * 从“我的”Tab 进入、跟随拉起的页面、返回结果、选图、找含某视图的对话框、列表行
 */
public abstract class MineTestBase extends JobTestBase {

    @Before
    public void setUp() throws Exception {
        grantManifestPermissions(app);
        SpUtils.put(app, "first_open", false);
        // Without this reset, a click made moments before in a previous test could fall inside the
        // debounce window and swallow the first click here.
        resetClickDebounce();
    }

    protected JsonObject user(String mobile) {
        // Looks up the users row keyed by mobile in the stub server's store.
        return row("users", "mobile", mobile);
    }

    /** 打开主页并切到“我的”Tab，等用户概要从 user/detail 回来 */
    protected ActivityController<? extends Activity> mineTab() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.tab_mine).performClick();
        StartApp.idle(300);
        // When logged in, waits until mine_name shows the nickname stored for the saved mobile.
        // This means the user summary has arrived before the caller touches the tab.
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
        // Waits up to 5 s for an activity launched from the screen; if none appears, the test
        // fails with "no screen opened".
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
        // finish() is called only when the child has not finished itself, so a result the child
        // already set is kept.
        if (!activity.isFinishing()) activity.finish();
        ShadowActivity shadow = shadowOf(activity);
        child.pause().stop().destroy();
        // The parent receives the child's launching intent together with its result code and data,
        // as onActivityResult would after a real close.
        shadowOf(parent.get()).receiveResult(activity.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        // restart then resume brings the parent back to the foreground in the order Android uses
        // after a child closes.
        parent.restart().resume();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** 选图：回应页面拉起的相册 / 相机 Intent，交回一张图；返回被拉起的 Intent */
    protected Intent pickImage(ActivityController<? extends Activity> screen) throws Exception {
        ShadowActivity.IntentForResult picker = null;
        // Polls up to 50 times, idling 50 ms each time (about 2.5 s in all), for the intent the
        // screen started for a result.
        for (int i = 0; i < 50 && picker == null; i++) {
            StartApp.idle(50);
            picker = shadowOf(screen.get()).getNextStartedActivityForResult();
        }
        assertNotNull("no picker started", picker);
        // The same launch is also recorded on the application. Consuming it there keeps later
        // getNextStartedActivity calls from seeing the picker.
        shadowOf(app).getNextStartedActivity();
        // nanoTime gives each call its own file name. Three bytes are appended so the file is not
        // empty.
        File image = png("pick" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(image, true)) {
            out.write(new byte[]{1, 2, 3});
        }
        Intent answer = new Intent().setData(Uri.fromFile(image));
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(picker.intent.getAction())) {
            // 相机：给了 EXTRA_OUTPUT 就把照片写到那里、不回 Intent；否则回缩略图
            answer = picker.intent.hasExtra(MediaStore.EXTRA_OUTPUT) ? null : new Intent().putExtra("data", BitmapFactory.decodeFile(image.getPath()));
        }
        // The answer arrives with RESULT_OK, as if the user had picked the image.
        shadowOf(screen.get()).receiveResult(picker.intent, Activity.RESULT_OK, answer);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return picker.intent;
    }

    /** 已弹出、含某个视图的对话框（如 BottomChoiceDialog 的 btn_album） */
    protected static View dialogView(int id) {
        // getShownDialogs also keeps dialogs that were dismissed, so only the ones still showing
        // are searched.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View view = dialog.isShowing() ? dialog.findViewById(id) : null;
            if (view != null) return view;
        }
        // The failure message lists every dialog's class followed by its isShowing flag, to show
        // which dialogs were there.
        StringBuilder shown = new StringBuilder();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) shown.append(dialog.getClass().getName()).append(dialog.isShowing()).append(' ');
        throw new AssertionError("no dialog with that view among " + shown);
    }

    protected static View row(RecyclerView list, int position) {
        // The list is measured and laid out at 1080 by 6000 px so that far positions get bound
        // holders. Without this, findViewHolderForAdapterPosition returns null for any row that is
        // off screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }
}
