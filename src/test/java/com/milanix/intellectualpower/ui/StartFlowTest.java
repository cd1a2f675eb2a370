/*
 * Walks the app's start-up under Robolectric against the stub server: splash, the one-time guide,
 * the splash ad on later runs, and the main screen's tabs. The stored first_open flag chooses the
 * branch, so tests that skip the guide set it to false before launching. StartApp.next follows one
 * screen to the next within a time limit, and each screen is checked by its class name.
 */
package com.milanix.intellectualpower.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.milanix.intellectualpower.JobTestBase;
import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.utils.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import stubserver.StartApp;

import static com.milanix.intellectualpower.StubApi.grantManifestPermissions;
import static com.milanix.intellectualpower.StubApi.awaitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 程序的启动：启动页 → 权限 → 首次打开的引导页 / 以后打开时向服务器要开屏广告 → 主页的三个 Tab
 */
public class StartFlowTest extends JobTestBase {

    @Before
    public void setUp() throws Exception {
        // 用户在权限对话框里授予应用申请的权限
        grantManifestPermissions(app);
    }

    @Test
    public void firstRunShowsTheGuideWhoseEnterButtonOpensMainWithThreeTabs() throws Exception {
        ActivityController<? extends Activity> splash = StartApp.launch();
        assertScreen("SplashActivity", splash);
        // The guide must open within three seconds, while the later-run tests allow twenty seconds
        // for the path through the server's splash ad.
        ActivityController<? extends Activity> guide = StartApp.next(splash, 3000);
        assertScreen("WelcomeGuideActivity", guide);
        ViewPager pages = guide.get().findViewById(R.id.vp_guide);
        // The enter button is clicked only after the pager moves to its last page, and the idle
        // lets that page change settle before the click.
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        StartApp.idle(500);
        guide.get().findViewById(R.id.btn_enter).performClick();
        ActivityController<? extends Activity> main = StartApp.next(guide, 3000);
        assertScreen("MainActivity", main);
        // Passing through the guide clears the first-run flag, so the next launch takes the
        // splash-ad path instead.
        assertEquals(false, SpUtils.get(app, "first_open", true));
        assertTrue(StartApp.visibleTexts(main.get().getWindow().getDecorView()).containsAll(Arrays.asList("首页", "经纪人", "我的")));
    }

    @Test
    public void laterRunAsksTheServerForTheSplashAdThenOpensMain() throws Exception {
        SpUtils.put(app, "first_open", false);
        ActivityController<? extends Activity> main = StartApp.next(StartApp.launch(), 20000);
        assertScreen("MainActivity", main);
        // 没有缓存的开屏图：按服务器回的开屏广告（location 2）去下载图片
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals("https://assets.example/ad/splash1.png", download.getStringExtra("downUrl"));
    }

    @Test
    public void eachTabOpensItsPage() throws Exception {
        SpUtils.put(app, "first_open", false);
        ActivityController<? extends Activity> screen = StartApp.next(StartApp.launch(), 20000);
        assertScreen("MainActivity", screen);
        Activity main = screen.get();
        ViewPager pager = main.findViewById(R.id.vp_main);
        int[] tabs = {R.id.tab_agent, R.id.tab_mine, R.id.tab_home};
        String[] shown = {"李华", "登录 / 注册", "商标注册"};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            awaitText(main, shown[i]);
            // Tabs are clicked in the order agent, mine, home, and the expected pager index is (i
            // + 1) % 3, which gives 1, 2 and then 0. So home is page 0, agent is page 1 and mine
            // is page 2.
            assertEquals((i + 1) % 3, pager.getCurrentItem());
        }
    }

    /** 页面类按名字比较（ui.activity 下的页面），测试不在编译上依赖它们 */
    private static void assertScreen(String name, ActivityController<? extends Activity> screen) {
        // A null controller maps to a null name, so a screen that never opened fails this
        // assertion rather than throwing.
        assertEquals("com.milanix.intellectualpower.ui.activity." + name, screen == null ? null : screen.get().getClass().getName());
    }
}
