/*
 * Shared driving code for the contact and wallet tests. Each screen is built directly with
 * Robolectric from the Intent the app asked to start, so navigation means follow after a click,
 * and results travel back through returnResult; lastIntent carries the Intent between those two
 * calls. Text search walks the whole view tree, hidden views included. The list, dialog and
 * file-picker helpers poll with StartApp.idle until the app's asynchronous work shows up. The
 * configured screen size decides how many list rows get laid out for the row lookups.
 */
package com.milanix.intellectualpower.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.milanix.intellectualpower.JobTestBase;
import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.ui.activity.MainActivity;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubserver.StartApp;

import static com.milanix.intellectualpower.StubApi.*;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 联系人与钱包测试的公共部分（替身服务器与登录在 JobTestBase，等待、输入、读字、选择器在 StubApi）：
 * 按调用方的 Intent 启动页面、跟随跳转、交回结果、等吐司、页面上的全部文字（含看不见的）、列表、CircleDialog 按钮、选文件
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class WalletJobsBase extends JobTestBase {
    /**
     * These are the mobile numbers of the two accounts the tests log in with. AGENT is also looked
     * up by this number in the users table.
     */
    protected static final String USER = "13800000001", AGENT = "13900000002";

    @After
    public void tearDown() throws Exception {
        // 让还在途中的请求（如返回后的重新加载）在服务器停下（JobTestBase.stopServer）前答完
        StartApp.idle(600);
    }

    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setClass puts the component on the caller's Intent, so tests can pass an Intent that
        // holds only extras. setup then runs the screen all the way to resumed.
        return Robolectric.buildActivity(type, intent.setClass(app, type)).setup().get();
    }

    /** 主页 → 我的 → 某一入口，返回入口打开的页面 */
    protected Activity fromMine(int entryId) throws Exception {
        Activity main = launch(MainActivity.class, new Intent());
        main.findViewById(R.id.tab_mine).performClick();
        // The click waits until the entry is both present and shown, which happens once the mine
        // tab's page is on screen.
        await(() -> main.findViewById(entryId) != null && main.findViewById(entryId).isShown());
        main.findViewById(entryId).performClick();
        return follow();
    }

    /** 打开刚被启动的页面（按它的 Intent，含附加数据） */
    protected Activity follow() throws Exception {
        Intent intent = null;
        // Polls up to 100 times with a 50 ms idle each, about five seconds, for the app to ask for
        // a new screen.
        for (int i = 0; i < 100 && intent == null; i++) {
            StartApp.idle(50);
            intent = shadowOf(app).getNextStartedActivity();
        }
        assertTrue("no activity started", intent != null);
        // Kept for returnResult, which needs the Intent that opened the child. The next follow
        // replaces it.
        lastIntent = intent;
        // The Intent must name its component. The class is loaded from that name and built with
        // the same Intent, so its extras reach the new screen.
        return launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    protected Intent lastIntent;

    /** 子页面结束后把它的结果交回父页面 */
    protected void returnResult(Activity parent, Intent childIntent, Activity child) throws Exception {
        await(child::isFinishing);
        // Screens built separately are not linked, so the child's result code and data reach the
        // parent's result handling only through this call.
        shadowOf(parent).receiveResult(childIntent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    protected static void awaitToast(String text) throws Exception {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Every TextView counts whether visible or not, and that includes buttons and edit fields,
        // since they are TextViews. The walk goes depth-first in child order.
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    protected static void awaitText(Activity activity, String text) throws Exception {
        await(() -> texts(activity.getWindow().getDecorView()).contains(text));
    }

    protected static BaseQuickAdapter<?, ?> adapter(Activity activity, int recyclerId) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(recyclerId)).getAdapter();
    }

    /** 列表滑到底，触发加载更多 */
    protected static void scrollToEnd(Activity activity, int recyclerId) throws Exception {
        RecyclerView list = activity.findViewById(recyclerId);
        // Scrolling to the last item is what lets the list ask for its next page, and the idle
        // gives that request time to start. An empty adapter would scroll to position -1.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        StartApp.idle(200);
    }

    /** 点列表第 position 行里的 childId（-1 为整行） */
    protected static void clickRow(Activity activity, int recyclerId, int position, int childId) throws Exception {
        RecyclerView list = activity.findViewById(recyclerId);
        // A row has a view holder only once it is laid out, so the list is scrolled and idled
        // before the lookup.
        list.scrollToPosition(position);
        StartApp.idle(100);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (childId == -1 ? row : row.findViewById(childId)).performClick();
    }

    /** CircleDialog 的按钮；blank 时按位置取（0 取消，最后一个确定） */
    protected static void clickDialogButton(FragmentActivity activity, boolean positive) throws Exception {
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("circleDialog") != null);
        StartApp.idle(100);
        ViewGroup root = (ViewGroup) ((ViewGroup) circleDialog(activity).findViewById(android.R.id.content)).getChildAt(0);
        // The button bar is taken to be the last child of the dialog's content root. positive
        // presses its last button; otherwise the first one is pressed.
        ViewGroup buttons = (ViewGroup) root.getChildAt(root.getChildCount() - 1);
        buttons.getChildAt(positive ? buttons.getChildCount() - 1 : 0).performClick();
    }

    /** 在外部存储根目录放一个文件，点 pickerId 打开文件浏览页并选中它 */
    protected void chooseFile(Activity screen, int pickerId, String name, int size) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The file holds size zero bytes, so only its name and length differ between calls.
            out.write(new byte[size]);
        }
        screen.findViewById(pickerId).performClick();
        Activity browser = follow();
        RecyclerView rows = find(browser.getWindow().getDecorView(), RecyclerView.class);
        // rowWith sees only rows currently attached to the RecyclerView, so the file must show up
        // among the laid-out rows.
        await(() -> rowWith(rows, name) != null);
        rowWith(rows, name).performClick();
    }

    private static View rowWith(RecyclerView rows, String name) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains(name)) return rows.getChildAt(i);
        }
        return null;
    }

    protected JsonObject row(String table, long id) {
        // The id is matched as a string against the id column through the inherited three-argument
        // row.
        return row(table, "id", String.valueOf(id));
    }
}
