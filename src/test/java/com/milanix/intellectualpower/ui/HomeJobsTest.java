/*
 * Robolectric tests for the splash ad, home banner, product showcase, product group tabs, home
 * entry points and the agreement web page. Each test first changes the stub server's store or the
 * shared preferences, then launches a screen, waits for views to reach a state, and checks the
 * views or the intents that were started. These edits must come before the launch, because the
 * screens only read this data while they load. The splash tests share one setup helper that seeds
 * a cached ad image.
 */
package com.milanix.intellectualpower.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.milanix.intellectualpower.JobTestBase;
import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.ui.activity.ADActivity;
import com.milanix.intellectualpower.ui.activity.LoginActivity;
import com.milanix.intellectualpower.ui.activity.MainActivity;
import com.milanix.intellectualpower.ui.activity.WebActivity;
import com.milanix.intellectualpower.ui.activity.brand.BrandToolsActivity;
import com.milanix.intellectualpower.ui.activity.brand.img.ImgSearchActivity;
import com.milanix.intellectualpower.ui.activity.mine.PromotionRebateActivity;
import com.milanix.intellectualpower.ui.activity.search.BrandSearchResultActivity;
import com.milanix.intellectualpower.ui.activity.services.ProductDetailActivity;
import com.milanix.intellectualpower.ui.activity.services.ProductGroupActivity;
import com.milanix.intellectualpower.ui.service.ADIntentService;
import com.milanix.intellectualpower.utils.MediaUtils;
import com.milanix.intellectualpower.utils.SpUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import stubserver.StartApp;

import static com.milanix.intellectualpower.StubApi.*;
import static com.milanix.intellectualpower.ui.ShellScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 开屏广告、首页横幅、首页产品橱窗、服务产品列表、首页入口、协议网页
 */
public class HomeJobsTest extends JobTestBase {

    /**
     * Runs before every test, so each screen starts with the manifest's permissions already
     * granted and skips any permission prompt.
     */
    @Before
    public void setUp() throws Exception {
        grantManifestPermissions(app);
    }

    /** 以后打开、已有下载好的开屏图：显示图与“跳过”倒计时 */
    private ActivityController<? extends Activity> splashWithCachedImage() throws Exception {
        // Marks the app as already opened, so launch goes to the ad splash and not the first-run
        // path.
        SpUtils.put(app, "first_open", false);
        MediaUtils.saveToGallery(app, png("splash.png").getPath());
        // Launch happens only after the preference and the image are in place, since the splash
        // decides what to show when it starts.
        ActivityController<? extends Activity> splash = StartApp.launch();
        Button skip = splash.get().findViewById(R.id.splash_bn);
        ImageView image = splash.get().findViewById(R.id.splash_iv);
        // Waits for the countdown label, for example "跳过 5s", which shows the timer is running.
        await(() -> skip.getText().toString().matches("跳过 \\d+s"));
        // 图片载入后才显示广告图与“跳过”（Glide 把 40×30 的图放大到图片视图的大小）
        await(() -> skip.getVisibility() == View.VISIBLE && image.getDrawable() != null);
        // Glide may wrap the image in a TransitionDrawable for a crossfade. Layer 1 of that
        // wrapper is the target image, so the check uses layer 1 whenever a wrapper is present.
        Drawable shown = image.getDrawable() instanceof TransitionDrawable ? ((TransitionDrawable) image.getDrawable()).getDrawable(1) : image.getDrawable();
        Bitmap bitmap = ((BitmapDrawable) shown).getBitmap();
        // Checks a 4:3 aspect ratio whatever the scaled size. A 400×300 bitmap gives 40·300 =
        // 30·400 = 12000. The delta of 40 allows one pixel of rounding in the height.
        assertEquals(40 * bitmap.getHeight(), 30 * bitmap.getWidth(), 40);
        return splash;
    }

    @Test
    public void splashCountdownEndsOnMainAndLeavesNoSplash() throws Exception {
        ActivityController<? extends Activity> splash = splashWithCachedImage();
        // Allowing 6000 ms lets the countdown run out, and the splash should hand over to the main
        // screen by itself.
        ActivityController<? extends Activity> main = StartApp.next(splash, 6000);
        assertEquals(MainActivity.class, main.get().getClass());
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void tappingTheSplashAdOpensItsPage() throws Exception {
        ActivityController<? extends Activity> splash = splashWithCachedImage();
        // A tap on the whole splash layout, not only the image, is what opens the ad.
        splash.get().findViewById(R.id.splash_rl).performClick();
        Intent ad = started(ADActivity.class);
        assertEquals("https://articles.example/splash1", ad.getStringExtra("url"));
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void expiredSplashAdIsDownloadedAgainAndMainOpensAtOnce() throws Exception {
        // Giving ad 1 an end time in the past makes the cached splash ad count as expired.
        server.store.find("ads", "id", "1").addProperty("endTime", "2020-01-01 00:00:00");
        SpUtils.put(app, "first_open", false);
        MediaUtils.saveToGallery(app, png("old.png").getPath());
        ActivityController<? extends Activity> splash = StartApp.launch();
        // The longer 20000 ms bound only caps the wait, because with an expired ad the main screen
        // should open without a countdown.
        ActivityController<? extends Activity> main = StartApp.next(splash, 20000);
        assertEquals(MainActivity.class, main.get().getClass());
        // The expired ad is fetched again through the download service, and the URL it downloads
        // is passed in the "downUrl" extra.
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(ADIntentService.class.getName(), download.getComponent().getClassName());
        assertEquals("https://assets.example/ad/splash1.png", download.getStringExtra("downUrl"));
        // The bare label with no seconds shows that the countdown never started.
        assertEquals("跳过", ((Button) splash.get().findViewById(R.id.splash_bn)).getText().toString());
    }

    /**
     * The banner view holds its ViewPager as its first child, so the pages are reached by this
     * cast.
     */
    private ViewPager bannerPages(Activity main) {
        return (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
    }

    @Test
    public void homeBannerShowsLocationOneAdsAndOpensTheTappedOne() throws Exception {
        Activity main = main().get();
        ViewPager pages = bannerPages(main);
        // Waits for the adapter, because the banner is filled only after the ads arrive. This case
        // expects two pages.
        await(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 2);
        pages.getChildAt(0).performClick();
        assertEquals("https://articles.example/banner1", started(ADActivity.class).getStringExtra("url"));
    }

    @Test
    public void homeBannerWithoutAdsShowsTheLocalImage() throws Exception {
        // Removes every location-1 ad, so the banner has nothing from the server to show.
        server.store.delete("ads", r -> r.get("location").getAsInt() == 1);
        Activity main = main().get();
        ViewPager pages = bannerPages(main);
        await(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 1);
        pages.getChildAt(0).performClick();
        // The single fallback page has no link, so a tap must start no activity at all.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void homeShowcaseShowsVipPricesAndEachMoreOpensItsOwnTab() throws Exception {
        // This account gets VIP pricing. That is why the VIP prices must appear, ￥1500.00 must
        // not, and the detail intent carries userType 2.
        login("13900000002");
        Activity main = main().get();
        awaitView(main, "发明专利申请");
        assertTrue(has(main, "￥400.00") && has(main, "￥700.00") && has(main, "￥4500.00"));
        assertFalse(has(main, "￥1500.00"));
        View root = main.getWindow().getDecorView();
        clickText(root, "软件著作权登记");
        Intent detail = started(ProductDetailActivity.class);
        assertEquals(21, detail.getIntExtra("productId", -1));
        assertEquals(2, detail.getIntExtra("userType", -1));
        String[] headers = {"版权·专区", "专利·专区"};
        // Each zone header shares a parent with its "more" button. The first header should open
        // tab 1 and the second tab 2, hence i + 1.
        for (int i = 0; i < headers.length; i++) {
            ((View) findText(root, headers[i]).getParent()).findViewById(R.id.more).performClick();
            assertEquals(i + 1, started(ProductGroupActivity.class).getIntExtra("tab", -1));
        }
    }

    @Test
    public void showcaseRefreshShowsTheCardOfAProductAddedSince() throws Exception {
        Activity main = main().get();
        awaitView(main, "作品著作权登记");
        // Works on a deep copy, so that changing its id and name leaves stored product 22
        // unchanged.
        JsonObject added = server.store.find("products", "id", "22").deepCopy();
        added.addProperty("id", 23);
        added.addProperty("name", "美术作品登记");
        server.store.insert("products", added);
        ((SmartRefreshLayout) main.findViewById(R.id.mRefreshLayout)).autoRefresh();
        awaitView(main, "美术作品登记");
        assertTrue(findText(main.getWindow().getDecorView(), "美术作品登记").isShown());
    }

    @Test
    public void showcaseWithFewerThanFourTrademarkProductsStillShowsTheOtherCards() throws Exception {
        server.store.delete("products", r -> r.get("businessType").getAsInt() == 1 && r.get("id").getAsInt() > 12);
        Activity main = main().get();
        awaitView(main, "作品著作权登记");
    }

    @Test
    public void productGroupTabsListEachTypeAndOpenTheProduct() throws Exception {
        Activity main = main().get();
        awaitText(main, "商标注册");
        main.findViewById(R.id.viewHomeBanquan).performClick();
        Activity group = open(started(ProductGroupActivity.class)).get();
        awaitView(group, "软件著作权登记");
        assertTrue(has(group, "¥800.00"));
        ViewPager tabs = group.findViewById(R.id.product_group_vp);
        assertEquals(1, tabs.getCurrentItem());
        tabs.setCurrentItem(2);
        awaitView(group, "发明专利申请");
        clickText(group.getWindow().getDecorView(), "发明专利申请");
        Intent detail = started(ProductDetailActivity.class);
        assertEquals(31, detail.getIntExtra("productId", -1));
        assertEquals(3, detail.getIntExtra("parentId", -1));
    }

    @Test
    public void homeEntriesOpenSearchPickerToolsAndPromotion() throws Exception {
        login("13800000001");
        Activity main = main().get();
        awaitText(main, "商标注册");
        EditText search = main.findViewById(R.id.search_home);
        search.requestFocus();
        // Makes the activity report the field as its current focus as well, before the search
        // action is fired.
        shadowOf(main).setCurrentFocus(search);
        search.setText("云雀");
        // The IME search action, not a button, sends the typed keyword to the result screen.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("云雀", started(BrandSearchResultActivity.class).getStringExtra("keyWord"));

        main.findViewById(R.id.imageSearch).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_camera).performClick();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(app).getNextStartedActivity().getAction());
        // The picker is opened a second time for the album path, and the dialog is fetched again
        // as the latest one.
        main.findViewById(R.id.imageSearch).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.btn_album).performClick();
        Intent pick = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri photo = Uri.fromFile(png("photo.png"));
        // Delivers the picked photo as the result of the GET_CONTENT request, as if the user had
        // chosen it in a gallery.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        String imgPath = started(ImgSearchActivity.class).getStringExtra("imgPath");
        // The image search screen must receive a path to a non-empty file.
        assertTrue(new File(imgPath).length() > 0);

        main.findViewById(R.id.advert).performClick();
        started(BrandToolsActivity.class);
        main.findViewById(R.id.index_ad).performClick();
        Activity promotion = open(started(PromotionRebateActivity.class)).get();
        // The promotion screen must show the register link carrying the inviter parameter for the
        // logged-in account.
        awaitText(promotion, "https://articles.example/register?inviter=1");
    }

    @Test
    public void webPageShowsOnlyTheNamedAgreementWithItsTitleAndGoesBackThroughHistory() throws Exception {
        Activity login = open(new Intent(app, LoginActivity.class)).get();
        login.findViewById(R.id.tv_login_xieyi).performClick();
        Activity web = open(started(WebActivity.class)).get();
        WebView view = (WebView) ((ViewGroup) web.findViewById(R.id.Linear_web_view)).getChildAt(0);
        // The login agreement link must load only this one bundled asset page.
        assertEquals("file:///android_asset/html/index_xieyi.html", shadowOf(view).getLastLoadedUrl());
        // Fires the title callback by hand, since the shadow WebView renders nothing. The screen
        // must copy the title into its own header.
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, "用户协议");
        awaitText(web, "用户协议");
        shadowOf(view).pushEntryToHistory("file:///android_asset/html/index_xieyi.html");
        // Two history entries mean exactly one back step is possible.
        shadowOf(view).pushEntryToHistory("https://articles.example/terms");
        assertTrue(view.canGoBack());
        // Back goes to the earlier page inside the WebView. After it there is no more history, and
        // the activity stays open.
        web.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_BACK));
        assertFalse(view.canGoBack());
        assertFalse(web.isFinishing());
    }
}
