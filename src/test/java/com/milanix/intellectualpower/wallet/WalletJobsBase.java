package com.milanix.intellectualpower.wallet;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StartApp;
import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * issue 11 的公共部分：替身服务器、登录、按调用方的 Intent 启动页面、跟随跳转、点按、等待、读吐司
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class WalletJobsBase {
    protected static final String USER = "13800000001", AGENT = "13900000002";
    protected StubServer server;
    protected Application app;

    @Before
    public void setUp() throws Exception {
        server = StubApi.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        // 让还在途中的请求（如返回后的重新加载）在服务器停下前答完
        StartApp.idle(600);
        server.stop();
    }

    /** 按 LoginActivity.loginSuccess 的方式保存登录状态 */
    protected void login(String mobile) {
        SpUtils.put(app, "userMobile", mobile);
        SpUtils.put(app, "accessToken", server.tokenFor(mobile));
        SpUtils.put(app, "is_login", true);
        SpUtils.put(app, "userType", mobile.equals(AGENT) ? 2 : 1);
    }

    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(app, type)).setup().get();
    }

    /** 主页 → 我的 → 某一入口，返回入口打开的页面 */
    protected Activity fromMine(int entryId) throws Exception {
        Activity main = launch(MainActivity.class, new Intent());
        main.findViewById(R.id.tab_mine).performClick();
        await(() -> main.findViewById(entryId) != null && main.findViewById(entryId).isShown());
        main.findViewById(entryId).performClick();
        return follow();
    }

    /** 打开刚被启动的页面（按它的 Intent，含附加数据） */
    protected Activity follow() throws Exception {
        Intent intent = null;
        for (int i = 0; i < 100 && intent == null; i++) {
            StartApp.idle(50);
            intent = shadowOf(app).getNextStartedActivity();
        }
        assertTrue("no activity started", intent != null);
        lastIntent = intent;
        return launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    protected Intent lastIntent;

    /** 子页面结束后把它的结果交回父页面 */
    protected void returnResult(Activity parent, Intent childIntent, Activity child) throws Exception {
        await(child::isFinishing);
        shadowOf(parent).receiveResult(childIntent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    protected static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) StartApp.idle(100);
        assertTrue("condition not met within 15 s", done.getAsBoolean());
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
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    protected static void awaitText(Activity activity, String text) throws Exception {
        await(() -> texts(activity.getWindow().getDecorView()).contains(text));
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static BaseQuickAdapter<?, ?> adapter(Activity activity, int recyclerId) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(recyclerId)).getAdapter();
    }

    /** 列表滑到底，触发加载更多 */
    protected static void scrollToEnd(Activity activity, int recyclerId) throws Exception {
        RecyclerView list = activity.findViewById(recyclerId);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        StartApp.idle(200);
    }

    /** 点列表第 position 行里的 childId（-1 为整行） */
    protected static void clickRow(Activity activity, int recyclerId, int position, int childId) throws Exception {
        RecyclerView list = activity.findViewById(recyclerId);
        list.scrollToPosition(position);
        StartApp.idle(100);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (childId == -1 ? row : row.findViewById(childId)).performClick();
    }

    /** CircleDialog 的按钮；blank 时按位置取（0 取消，最后一个确定） */
    protected static void clickDialogButton(FragmentActivity activity, boolean positive) throws Exception {
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("circleDialog") != null);
        StartApp.idle(100);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("circleDialog");
        ViewGroup root = (ViewGroup) ((ViewGroup) dialog.getDialog().findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup buttons = (ViewGroup) root.getChildAt(root.getChildCount() - 1);
        buttons.getChildAt(positive ? buttons.getChildCount() - 1 : 0).performClick();
    }

    /** 选择器对话框里选第 index 项并确定 */
    protected static void pickOption(int index) throws Exception {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        NumberPicker wheel = find(dialog.getWindow().getDecorView(), NumberPicker.class);
        wheel.setValue(index);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.idle(100);
    }

    private static <V> V find(View view, Class<V> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V v = find(((ViewGroup) view).getChildAt(i), type);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** 在外部存储根目录放一个文件，点 pickerId 打开文件浏览页并选中它 */
    protected void chooseFile(Activity screen, int pickerId, String name, int size) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        screen.findViewById(pickerId).performClick();
        Activity browser = follow();
        RecyclerView rows = find(browser.getWindow().getDecorView(), RecyclerView.class);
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
        synchronized (server.store) {
            return server.store.find(table, "id", String.valueOf(id));
        }
    }
}
