/*
 * Robolectric tests that drive the trademark search screens end to end: keyword search and its
 * history, the paged result list with tabs, sort and facet menus, the register shortcuts, the
 * login gate before a detail page, and image search. Each test opens screens through open, presses
 * views found by their visible text, and waits with await or idle before it asserts on the
 * collected texts or on the adapter data. nextStarted consumes the started-activity queue one
 * intent at a time, so each test must read intents in the order the screens start them. History is
 * emptied before every test, so counts start from zero.
 */
package com.milanix.intellectualpower.search;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.milanix.intellectualpower.JobTestBase;
import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.StubApi;
import com.milanix.intellectualpower.biz.enity.SearchResultBean;
import com.milanix.intellectualpower.database.dao.SearchHistoryDao;
import com.milanix.intellectualpower.ui.activity.brand.img.ImgSearchActivity;
import com.milanix.intellectualpower.ui.activity.search.BrandSearchResultActivity;
import com.milanix.intellectualpower.ui.activity.search.SearchActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.milanix.intellectualpower.StubApi.await;
import static com.milanix.intellectualpower.StubApi.circleDialog;
import static com.milanix.intellectualpower.StubApi.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 商标查询：关键词与历史、结果页（Tab、分页、筛选、空结果）、详情（登录在先）、从查询去注册、以图搜图
 */
public class SearchJobsTest extends JobTestBase {
    /**
     * Joined with names relative to the ui.activity package, such as
     * "search.BrandSearchResultActivity", to compare against full component class names.
     */
    private static final String PKG = "com.milanix.intellectualpower.ui.activity.";

    /**
     * Runs before every test, so the history counts awaited below see only entries that the
     * current test saved.
     */
    @Before
    public void setUp() throws Exception {
        // 历史库的 helper 是进程内单例，在同一 JVM 的各测试间留着上一个测试的记录
        new SearchHistoryDao().clearAll();
    }

    @Test
    public void typedKeywordIsSavedAndOpensResultsHistoryTapSearchesAgainClearEmptiesIt() throws Exception {
        Activity search = open(new Intent(app, SearchActivity.class).putExtra("isSearch", true));
        submit(search, "云雀");
        // Submitting both saves the keyword and starts the result screen, which gets the keyword
        // as the keyWord extra.
        assertEquals("云雀", nextStarted("search.BrandSearchResultActivity").getStringExtra("keyWord"));

        search = open(new Intent(app, SearchActivity.class).putExtra("isSearch", true));
        ListView history = search.findViewById(R.id.history_list);
        // The test polls instead of asserting at once, because the saved entry may not be in the
        // list yet when the screen is first laid out.
        await(() -> history.getCount() == 1);
        // performItemClick needs a row view; getView with a null convertView builds a fresh one
        // for position 0.
        history.performItemClick(history.getAdapter().getView(0, null, history), 0, 0);
        assertEquals("云雀", nextStarted("search.BrandSearchResultActivity").getStringExtra("keyWord"));

        search = open(new Intent(app, SearchActivity.class).putExtra("isSearch", true));
        ListView shown = search.findViewById(R.id.history_list);
        await(() -> shown.getCount() == 1);
        // Clear asks for confirmation in a dialog, so idle lets the dialog show before "确定" is
        // looked up inside its window.
        search.findViewById(R.id.tv_clear).performClick();
        idle();
        click(dialogRoot(search), "确定");
        await(() -> shown.getCount() == 0);
    }

    @Test
    public void historyIsNewestFirstWithoutDuplicates() throws Exception {
        // "云雀" is submitted twice, so two entries are expected, with the repeated keyword moved
        // back to the top.
        for (String keyword : new String[]{"云雀", "青禾", "云雀"}) {
            submit(open(new Intent(app, SearchActivity.class).putExtra("isSearch", true)), keyword);
        }
        // Opened without the isSearch extra, and the history list is still expected to be filled.
        ListView history = open(new Intent(app, SearchActivity.class)).findViewById(R.id.history_list);
        await(() -> history.getCount() == 2);
        assertEquals("云雀", keyword(history, 0));
        assertEquals("青禾", keyword(history, 1));
    }

    @Test
    public void resultsPageToTheEndPerTabAndANewKeywordComesBackFromTheSearchScreen() throws Exception {
        BrandSearchResultActivity results = openResults("云雀");
        RecyclerView list = results.findViewById(R.id.search_result_rv);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The header shows the full total of 13, while only the first page of 10 rows is loaded.
        assertTrue(texts(results).contains("共查询到13个商标信息"));
        assertEquals(10, adapter.getData().size());
        assertEquals("云雀", ((SearchResultBean.DataBean.ResultBean) adapter.getData().get(0)).getBrandName());
        // 第一行：申请日期去掉时间，分类显示类号与类名
        assertTrue(texts(results).containsAll(Arrays.asList("申请号：10000001", "申请日期：2016-03-01", "商标分类：09 科学仪器")));
        // Scrolling to the last row triggers load-more, which brings the remaining 3 rows.
        list.scrollToPosition(adapter.getItemCount() - 1);
        await(() -> adapter.getData().size() == 13);
        // A second scroll to the end, followed by idle, shows that nothing past 13 is appended.
        list.scrollToPosition(adapter.getItemCount() - 1);
        idle();
        assertEquals(13, adapter.getData().size());

        // Switching to the applicant tab reloads the list: 5 hits, each with the searched
        // applicant name.
        click(results.findViewById(R.id.search_result_tl), "申请人");
        await(() -> texts(results).contains("共查询到5个商标信息"));
        for (Object row : adapter.getData()) {
            assertEquals("杭州云雀科技有限公司", ((SearchResultBean.DataBean.ResultBean) row).getBrandApplicantName());
        }

        results.findViewById(R.id.search_tv).performClick();
        // The search box is started for a result with request code 14. Robolectric does not launch
        // it, so the test opens its intent itself.
        ShadowActivity.IntentForResult request = shadowOf(results).getNextStartedActivityForResult();
        assertEquals(14, request.requestCode);
        Activity search = open(request.intent);
        submit(search, "青禾");
        // Submitting from this path sets result code 41 and does not start a new result screen.
        // The result is handed back to the result screen by hand.
        assertEquals(41, shadowOf(search).getResultCode());
        shadowOf(results).receiveResult(request.intent, 41, shadowOf(search).getResultIntent());
        await(() -> texts(results).contains("共查询到4个商标信息"));
        assertEquals("青禾", ((SearchResultBean.DataBean.ResultBean) adapter.getData().get(0)).getBrandName());
    }

    @Test
    public void chosenFacetsAndSortGoOutAsTheFieldsTheServerFiltersAndSortsOn() throws Exception {
        // Sort and filters add up: after each choice the total drops, from 13 to 3, then 2, then
        // 1.
        BrandSearchResultActivity results = openResults("云雀");
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) results.findViewById(R.id.search_result_rv)).getAdapter();
        View menu = results.findViewById(R.id.dropDownMenu);
        click(menu, "排序");
        click(menu, "申请时间正序");
        // Sorting does not change the total line, so the test waits on the new first row instead.
        await(() -> "云雀医疗".equals(row(adapter, 0).getBrandName()));
        // 状态菜单：名字取自 search/brand/status，数量取自分面；选中的状态作 brandStatus、年份作 brandYear 发出
        click(menu, "状态");
        click(menu, "商标申请中(3)");
        await(() -> texts(results).contains("共查询到3个商标信息"));
        for (Object row : adapter.getData()) {
            assertEquals(2, ((SearchResultBean.DataBean.ResultBean) row).getBrandFirstStatus());
        }
        // The expected first row under the status filter shows that the ascending sort still
        // applies.
        assertEquals("云雀学堂", row(adapter, 0).getBrandName());
        click(menu, "申请年份");
        click(menu, "2020(2)");
        await(() -> texts(results).contains("共查询到2个商标信息"));
        for (Object row : adapter.getData()) {
            assertEquals(2020, ((SearchResultBean.DataBean.ResultBean) row).getBrandApplicantYear());
        }
        click(menu, "分类");
        click(menu, "43 餐饮住宿(1)");
        await(() -> texts(results).contains("共查询到1个商标信息"));
        assertEquals("雀云", row(adapter, 0).getBrandName());
    }

    @Test
    public void theTryListAndTheEmptyViewButtonOpenRegistration() throws Exception {
        // Row and label texts are matched exactly after trimming, so "01 化学原料" must be a whole
        // TextView.
        BrandSearchResultActivity results = openResults("云雀");
        // 头部的“可尝试注册”类别：没有命中的类别，点一个去注册
        RecyclerView tryList = results.findViewById(R.id.flow_rv);
        // findContainingItemView climbs from the matched label to its row, which owns the click
        // listener.
        tryList.findContainingItemView(find(tryList, "01 化学原料")).performClick();
        assertEquals("云雀", nextStarted("brand.BrandRegisterActivity").getStringExtra("key"));
        // 没有结果：空页面带注册按钮
        BrandSearchResultActivity none = openResults("无此商标");
        assertTrue(texts(none).contains("没有找到相关商标"));
        click(none.findViewById(R.id.search_result_rv), "立即注册商标");
        assertEquals("无此商标", nextStarted("brand.BrandRegisterActivity").getStringExtra("key"));
    }

    @Test
    public void aResultNeedsLoginThenItsDetailShowsEveryFieldAndOpensItsLists() throws Exception {
        // No login has been done yet, so tapping a row goes to the login screen first, not to the
        // detail page.
        BrandSearchResultActivity results = openResults("云雀");
        RecyclerView list = results.findViewById(R.id.search_result_rv);
        clickRow(list, 0);
        ShadowActivity.IntentForResult login = shadowOf(results).getNextStartedActivityForResult();
        assertEquals(PKG + "LoginActivity", login.intent.getComponent().getClassName());
        // The login screen is started for a result with request code 71, and its result is
        // delivered back by hand below.
        assertEquals(71, login.requestCode);
        Activity loginScreen = open(login.intent);
        ((EditText) loginScreen.findViewById(R.id.et_login_phone)).setText("13800000001");
        loginScreen.findViewById(R.id.tv_login_code).performClick();
        // Requesting a code makes the stub server record a captcha for the phone. The test waits
        // for it, then types it in.
        await(() -> server.lastCaptcha("13800000001") != null);
        ((EditText) loginScreen.findViewById(R.id.et_login_code)).setText(server.lastCaptcha("13800000001"));
        loginScreen.findViewById(R.id.btn_login).performClick();
        // The login screen finishing marks a successful login, after which its result code and
        // intent are ready to forward.
        await(loginScreen::isFinishing);
        shadowOf(results).receiveResult(login.intent, shadowOf(loginScreen).getResultCode(), shadowOf(loginScreen).getResultIntent());

        // When the login result arrives, the result screen goes on to open the detail of the
        // tapped row, id "tm1".
        Intent detailIntent = nextStarted("search.SearchDetailActivity");
        assertEquals("tm1", detailIntent.getStringExtra("id"));
        Activity detail = open(detailIntent);
        await(() -> texts(detail).contains("申请号：10000001"));
        List<String> shown = texts(detail);
        for (String value : new String[]{"云雀", "09 科学仪器", "商标已注册", "2016-03-01", "2017-03-01", "杭州云雀科技有限公司",
                "Hangzhou Yunque Technology Co., Ltd.", "浙江省杭州市西湖区文三路1号", "No.1 Wensan Road, Xihu District, Hangzhou, Zhejiang",
                "1501", "1513", "2017-03-28", "否", "深圳华知知识产权代理有限公司", "2017-03-28  至  2027-03-27", "2"}) {
            // On failure the message lists every text shown, to tell a missing value from a
            // formatting difference.
            assertTrue(value + " not in " + shown, shown.contains(value));
        }

        // Each link on the detail page starts its own list screen, which the test opens and checks
        // in turn.
        detail.findViewById(R.id.tv_view_brand_status).performClick();
        Activity flow = open(nextStarted("search.BrandStausActivity"));
        assertTrue(texts(flow).contains("商标注册申请 注册证 发文"));
        assertTrue(texts(flow).contains("2017-03-28"));
        detail.findViewById(R.id.sv_goodsName).performClick();
        Activity goods = open(nextStarted("search.SearchShopActivity"));
        assertTrue(texts(goods).contains("计算机程序（可下载软件）"));
        assertTrue(texts(goods).contains("手机"));
        detail.findViewById(R.id.sv_brand_notice_list).performClick();
        Activity notices = open(nextStarted("search.BrandNoticeListActivity"));
        // The notice list fills later than the screen opens, so the test polls for the entry.
        await(() -> texts(notices).contains("2017-03-28 第1513期 商标注册公告"));
    }

    @Test
    public void loggedInARowOpensTheDetailAtOnce() throws Exception {
        // With a session in place, the tap goes straight to the detail, with no login round trip.
        login("13800000001");
        BrandSearchResultActivity results = openResults("青禾");
        clickRow(results.findViewById(R.id.search_result_rv), 1);
        assertNotNull(nextStarted("search.SearchDetailActivity").getStringExtra("id"));
    }

    @Test
    public void imageSearchUploadsThePictureThenPagesAndFiltersTheRankedResults() throws Exception {
        File picture = new File(app.getCacheDir(), "yunque.png");
        // 20000 zero bytes. Only the file name and the byte count matter here, and both are
        // checked against the recorded upload.
        Files.write(picture.toPath(), new byte[20000]);
        // 首页的以图搜图：ImgSearchActivity.newInstance(activity, 选好的图片路径)
        Activity screen = open(new Intent(app, ImgSearchActivity.class).putExtra("imgPath", picture.getPath()));
        await(() -> texts(screen).contains("共查询到36个商标信息"));
        // The first upload record shows what the image screen sent for the chosen picture.
        JsonObject upload = server.store.table("imgSearches").get(0).getAsJsonObject();
        assertEquals("yunque.png", upload.get("fileName").getAsString());
        assertEquals(20000, upload.get("size").getAsInt());
        RecyclerView grid = screen.findViewById(R.id.imgSearch_rv);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) grid.getAdapter();
        // 规则：拼音名与文件名相同的在前，包含的其次，同档按图样大小与上传大小之差
        assertEquals("云雀", row(adapter, 0).getBrandName());
        assertEquals("云雀科技", row(adapter, 1).getBrandName());
        grid.scrollToPosition(adapter.getItemCount() - 1);
        // One load-more brings the grid to 20 rows out of 36.
        await(() -> adapter.getData().size() == 20);

        click(screen.findViewById(R.id.dropDownMenu), "状态");
        click(screen.findViewById(R.id.dropDownMenu), "商标申请中(10)");
        // Choosing a status facet reloads from the first page with only the 10 matching rows.
        await(() -> adapter.getData().size() == 10);
        // 10 条一屏放得下，底部随即要第 2 页：空页，列表留着，底部显示没有更多
        grid.scrollToPosition(adapter.getItemCount() - 1);
        await(() -> texts(screen).contains("没有更多数据了"));
        assertEquals(10, adapter.getData().size());
        // The total line is read with the list scrolled back to the top, where it sits.
        grid.scrollToPosition(0);
        idle();
        assertTrue(texts(screen).contains("共查询到10个商标信息"));
        for (Object row : adapter.getData()) {
            assertEquals(2, ((SearchResultBean.DataBean.ResultBean) row).getBrandFirstStatus());
        }
        // 未登录点结果：先登录
        clickRow(grid, 0);
        ShadowActivity.IntentForResult login = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(PKG + "LoginActivity", login.intent.getComponent().getClassName());
        assertEquals(71, login.requestCode);
    }

    // ---- helpers ----

    private static SearchResultBean.DataBean.ResultBean row(BaseQuickAdapter<?, ?> adapter, int i) {
        // Index into the adapter data, which does not count header views.
        return (SearchResultBean.DataBean.ResultBean) adapter.getData().get(i);
    }

    /**
     * Opens the result screen for a keyword and returns once the first search has finished, with
     * either a total or the empty message shown.
     */
    private BrandSearchResultActivity openResults(String keyword) throws Exception {
        // 首页搜索框：BrandSearchResultActivity.startWithKeyword(activity, keyWord)
        BrandSearchResultActivity results = (BrandSearchResultActivity) open(
                new Intent(app, BrandSearchResultActivity.class).putExtra("keyWord", keyword));
        await(() -> texts(results).stream().anyMatch(t -> t.startsWith("共查询到") || t.equals("没有找到相关商标")));
        return results;
    }

    private Activity open(Intent intent) throws Exception {
        // StubApi.open hands back something that get() resolves to the created activity. idle then
        // runs the work the screen posted while starting up.
        Activity activity = StubApi.open(intent).get();
        idle();
        return activity;
    }

    private Intent nextStarted(String name) throws InterruptedException {
        // Lets any pending start requests run before the queue is read. Each call removes one
        // intent, so a second call sees the next one started.
        idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // A null intent means no screen was started, and the test fails with the expected name.
        assertNotNull("nothing started, expected " + name, intent);
        assertEquals(PKG + name, intent.getComponent().getClassName());
        return intent;
    }

    /** 用户在输入框里打字后按键盘上的搜索 */
    private static void submit(Activity search, String keyword) throws InterruptedException {
        // Focus and text come first, so the editor action sees the typed keyword, as when the
        // keyboard search key is pressed.
        EditText box = search.findViewById(R.id.et_search);
        box.requestFocus();
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    private static String keyword(ListView list, int position) {
        // Builds a fresh row view for the position and reads its keyword label.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_keyword)).getText().toString();
    }

    /**
     * Scrolls the row into view so a view holder exists for it. The header count is added because
     * adapter positions include headers and data indexes do not.
     */
    private static void clickRow(RecyclerView list, int position) throws InterruptedException {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        list.scrollToPosition(position + adapter.getHeaderLayoutCount());
        idle();
        // This lookup returns null for a row that is not laid out, so the scroll and idle above
        // must come first.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position + adapter.getHeaderLayoutCount());
        row.itemView.performClick();
        idle();
    }

    private static View dialogRoot(Activity activity) {
        // circleDialog needs a FragmentActivity, so this cast fails for any other activity. The
        // decor view is the root for text search inside the dialog.
        return circleDialog((android.support.v4.app.FragmentActivity) activity).getWindow().getDecorView();
    }

    /** 点看得见的、文字正是 text 的那个视图 */
    private static void click(View root, String text) throws InterruptedException {
        View view = find(root, text);
        // On a miss, the message lists every visible text under root, to show what was on screen
        // instead.
        assertNotNull(text + " not in " + collect(root, new ArrayList<>()), view);
        view.performClick();
        idle();
    }

    /**
     * Depth-first search in child order that returns the first match. Subtrees that are not
     * VISIBLE (gone or invisible) are skipped whole.
     */
    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        // Matches the trimmed text exactly, so labels with counts, such as "商标申请中(3)", must be
        // given in full.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** 页面上看得见的文字（含滚出屏外的） */
    private static List<String> texts(Activity activity) {
        // Starts at the window's decor view, so toolbar and header texts are included with the
        // list rows.
        return collect(activity.getWindow().getDecorView(), new ArrayList<>());
    }

    /**
     * Pre-order walk that appends trimmed non-empty texts to out. It skips hidden subtrees just as
     * find does, so both agree on what counts as shown.
     */
    private static List<String> collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString().trim());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }
}
