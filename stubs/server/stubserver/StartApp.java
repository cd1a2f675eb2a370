// Start host (test code, not part of the test run): boots the app as Android does, inside Robolectric,
// against the stand-in API server, and writes what the screen shows to target/start/.
package stubserver;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milanix.intellectualpower.ui.common.CommonApplication;
import com.milanix.intellectualpower.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * @描述 启动：起替身服务器并把 api.base.url 指向它，由用户授予应用申请的权限，按包的启动 Intent 拉起启动页，
 * 让主线程跑（带时间推进），跟随页面跳转直到停住，把停住的页面（类名、可见文字、窗口 PNG）写到 target/start/。
 * 运行：mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false（-Dstart.later=true：非首次打开）
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = new StubServer(0).start();
        System.setProperty("api.base.url", server.getBaseUrl());
        try {
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
            if (Boolean.getBoolean("start.later")) SpUtils.put(CommonApplication.getContext(), "first_open", false);
            ActivityController<? extends Activity> screen = launch(), next;
            while ((next = next(screen, 6000)) != null) screen = next;
            write(screen.get(), new File("target/start"));
        } finally {
            server.stop();
        }
    }

    /** 按包的启动 Intent（清单里的 MAIN/LAUNCHER）拉起启动页 */
    public static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        return build(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /**
     * 让主线程跑（每步推进 100 ms 并留时间给网络线程），直到有新页面被拉起：前一页按 Android 的顺序暂停、停止
     * （已 finish 的销毁），新页面建好显示出来返回；maxMs 时间内没有新页面则返回 null
     */
    public static ActivityController<? extends Activity> next(ActivityController<? extends Activity> from, long maxMs) throws Exception {
        for (long t = 0; t < maxMs; t += 100) {
            idle(100);
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent == null) continue;
            // An intent without a component is only logged and skipped, whereas Android would
            // resolve such an implicit intent through the package manager and start the matching
            // activity or a chooser.
            if (intent.getComponent() == null) {
                System.out.println("[start] not followed: " + intent);
                continue;
            }
            from.pause().stop();
            if (from.get().isFinishing()) from.destroy();
            return build(intent);
        }
        return null;
    }

    /** 主线程按时间推进 ms 毫秒，途中让出一半的真实时间给网络线程与替身服务器 */
    public static void idle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(25);
            // Each pass sleeps 25 ms of real time but moves the main looper's clock 50 ms, so
            // delayed posts and timers run about twice as fast as on a device, where the main
            // thread follows the real clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static ActivityController<? extends Activity> build(Intent intent) throws ClassNotFoundException {
        // The target is created straight from the component's class name, and the intent's launch
        // flags and task handling play no part here, unlike Android, which applies them when
        // starting an activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("[start] " + type.getName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** 窗口里看得见的文字（可见且在屏上的 TextView 的文字，空时取提示） */
    public static List<String> visibleTexts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && view.getGlobalVisibleRect(new Rect())) {
            TextView text = (TextView) view;
            CharSequence s = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (s != null && s.toString().trim().length() > 0) out.add(s.toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** 写出并打印：screen.txt（页面类名 + 可见文字）与 screen.png（窗口画面） */
    public static void write(Activity activity, File dir) throws Exception {
        View decor = activity.getWindow().getDecorView();
        StringBuilder text = new StringBuilder(activity.getClass().getName()).append('\n');
        for (String s : visibleTexts(decor)) text.append(s.replace('\n', ' ')).append('\n');
        dir.mkdirs();
        Files.write(new File(dir, "screen.txt").toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(new File(dir, "screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.print("[start] screen (" + new File(dir, "screen.png").getAbsolutePath() + "):\n" + text);
    }
}
