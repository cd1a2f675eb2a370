/*
 * Drives the agent directory, the agent profile, the login flows and the mine tab through
 * Robolectric against a stub API server. Each test starts from the main screen's tab bar or from a
 * screen opened by intent. It then checks adapter contents, started intents, saved preferences and
 * the server's in-memory store. All tests share the server and the api.base.url system property.
 * One test points that property at a closed port, so tearDown puts it back after every test. The
 * agent-list helpers read the adapter's data rather than the on-screen rows, so counts and order
 * do not depend on which rows are laid out.
 */
package com.milanix.intellectualpower.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.milanix.intellectualpower.JobTestBase;
import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.biz.enity.AgentListBean;
import com.milanix.intellectualpower.ui.adapter.AgentListAdapter;
import com.milanix.intellectualpower.ui.activity.ADActivity;
import com.milanix.intellectualpower.ui.activity.LoginActivity;
import com.milanix.intellectualpower.ui.activity.MainActivity;
import com.milanix.intellectualpower.ui.activity.agent.AgentCertificationActivity;
import com.milanix.intellectualpower.ui.activity.agent.AgentDetailActivity;
import com.milanix.intellectualpower.ui.activity.agent.HandleProductActivity;
import com.milanix.intellectualpower.ui.activity.brand.BrandRegisterActivity;
import com.milanix.intellectualpower.ui.activity.mine.BindPhoneActivity;
import com.milanix.intellectualpower.ui.activity.agent.AgentConfigActivity;
import com.milanix.intellectualpower.ui.activity.contact.AlwaysContactActivity;
import com.milanix.intellectualpower.ui.activity.inviterecord.InviteRecordActivity;
import com.milanix.intellectualpower.ui.activity.mine.AccountActivity;
import com.milanix.intellectualpower.ui.activity.mine.MessageCenterActivity;
import com.milanix.intellectualpower.ui.activity.mine.OpitionActivity;
import com.milanix.intellectualpower.ui.activity.mine.PersonalActivity;
import com.milanix.intellectualpower.ui.activity.mine.UserLinkActivity;
import com.milanix.intellectualpower.ui.activity.moneypac.MyMoneyPacActivity;
import com.milanix.intellectualpower.ui.activity.order.AllOrdersActivity;
import com.milanix.intellectualpower.ui.activity.services.ProductOrdersActivity;
import com.milanix.intellectualpower.ui.activity.services.ProductDetailActivity;
import com.milanix.intellectualpower.utils.SpUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static com.milanix.intellectualpower.StubApi.*;
import static com.milanix.intellectualpower.ui.ShellScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 经纪人目录、经纪人资料与办理业务、登录、我的 Tab、品牌注册/经纪人入驻卡片
 */
public class AgentMineJobsTest extends JobTestBase {

    @After
    public void tearDown() {
        // The connection-error test swaps the base URL and restores it only on success, so
        // resetting it here keeps a failure there from leaking a dead port into the next test.
        System.setProperty("api.base.url", server.getBaseUrl());
    }

    /**
     * Returns the main activity rather than a fragment, so callers look up tab content anywhere in
     * the window after the click.
     */
    private Activity tab(int tabId) throws InterruptedException {
        Activity main = main().get();
        main.findViewById(tabId).performClick();
        return main;
    }

    private RecyclerView agentList(Activity main) {
        return main.findViewById(R.id.recycler_agent);
    }

    /** 滑到列表底部（触发加载更多） */
    private void scrollToEnd(RecyclerView list) throws InterruptedException {
        // Jumping to the last index is what the list's load-more logic reacts to; on an empty
        // adapter the index would be -1. The idle call gives the resulting request time to run
        // before callers poll.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        stubserver.StartApp.idle(300);
    }

    /** 下拉刷新：SwipeRefreshLayout 通知它的 OnRefreshListener */
    private void pullToRefresh(Activity main) throws Exception {
        // SwipeRefreshLayout.setRefreshing(true) does not call the listener, so the private
        // mListener field is read by reflection and invoked directly. If the support library
        // renames the field, getDeclaredField throws NoSuchFieldException; if no listener was set,
        // the call below throws a NullPointerException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(main.findViewById(R.id.swipe_layout))).onRefresh();
    }

    @SuppressWarnings("unchecked")
    private List<String> names(Activity main) {
        List<String> out = new ArrayList<>();
        // Uses the adapter's backing list, so names appear in load order across every page
        // appended so far.
        for (AgentListBean.DataBean.ListBean agent : ((AgentListAdapter) agentList(main).getAdapter()).getData()) out.add(agent.getName());
        return out;
    }

    private int agents(Activity main) {
        return names(main).size();
    }

    /**
     * Asserts that the first page holds 10 agents and that load-more appends 2 to reach 12, with a
     * known pair in slots 10 and 11. A further scroll must show the end-of-data footer instead of
     * another request.
     */
    @Test
    public void agentDirectoryPagesToTheLastPageAndRefreshStartsAgain() throws Exception {
        Activity main = tab(R.id.tab_agent);
        awaitText(main, "李华");
        assertEquals(10, agents(main));
        scrollToEnd(agentList(main));
        await(() -> agents(main) == 12);
        assertEquals(Arrays.asList("蒋云", "沈卓"), names(main).subList(10, 12));
        scrollToEnd(agentList(main));
        awaitView(main, "没有更多数据了");
        // Scrolls back to the top so the refresh is the only trigger and the next scrollToEnd
        // starts from a fresh list.
        agentList(main).scrollToPosition(0);
        pullToRefresh(main);
        // After refresh the list must hold exactly the first page again (10, with the first agent
        // on top), so refresh replaces the data rather than appending to it.
        await(() -> agents(main) == 10 && names(main).get(0).equals("李华"));
        scrollToEnd(agentList(main));
        await(() -> agents(main) == 12);
        // Twelve distinct names after paging again shows that the page counter restarted on
        // refresh. If page 1 had been appended twice or page 2 skipped, the set would be smaller.
        assertEquals(12, new HashSet<>(names(main)).size());
    }

    @Test
    public void agentDirectoryFiltersByCityAndIndustry() throws Exception {
        Activity main = tab(R.id.tab_agent);
        awaitText(main, "李华");
        // The drop-down menu's first child is the tab header row: child 0 opens the region picker
        // and child 1 the industry picker, as the clicks below rely on.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.dropDownMenu)).getChildAt(0);
        tabs.getChildAt(0).performClick();
        awaitView(main, "广东省");
        clickText(main.findViewById(R.id.province_gv), "广东省");
        awaitView(main, "深圳市");
        clickText(main.findViewById(R.id.city_gv), "深圳市");
        main.findViewById(R.id.city_ok).performClick();
        // Province plus city narrows the 12 agents to 3, in server order.
        await(() -> agents(main) == 3);
        assertEquals(Arrays.asList("李华", "陈晨", "蒋云"), names(main));
        tabs.getChildAt(1).performClick();
        GridView industries = main.findViewById(R.id.constellation);
        // performItemClick with a null view selects grid position 1 (id 1) without needing a
        // laid-out cell.
        industries.performItemClick(null, 1, 1);
        main.findViewById(R.id.ok).performClick();
        // The industry filter narrows the 3 city matches to 1, so both filters are sent together.
        await(() -> agents(main) == 1);
        assertEquals("陈晨", names(main).get(0));
        // 两个“不限”之后是全部经纪人，翻页也不再带旧的筛选
        tabs.getChildAt(1).performClick();
        main.findViewById(R.id.no_limit_job).performClick();
        // Clearing industry alone brings back the 3 city matches, showing the city filter is still
        // applied.
        await(() -> agents(main) == 3);
        tabs.getChildAt(0).performClick();
        main.findViewById(R.id.no_limiet_city).performClick();
        // Clearing the city too yields the unfiltered first page of 10, and paging to 12 shows no
        // old filter rides on the page-2 request.
        await(() -> agents(main) == 10);
        scrollToEnd(agentList(main));
        await(() -> agents(main) == 12);
    }

    @Test
    public void agentDirectoryConnectionErrorShowsTheErrorPageWhoseRetryReloadsTheFirstPage() throws Exception {
        Activity main = tab(R.id.tab_agent);
        awaitText(main, "李华");
        int closed;
        // Binding port 0 gets a free port from the OS; closing the socket right away leaves a port
        // that refuses connections.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        // Changing the base URL after the first page has loaded makes only the refresh below fail
        // to connect.
        System.setProperty("api.base.url", "http://127.0.0.1:" + closed + "/");
        pullToRefresh(main);
        View menu = main.findViewById(R.id.dropDownMenu);
        // The error state is detected by the menu becoming INVISIBLE rather than by a message.
        await(() -> menu.getVisibility() == View.INVISIBLE);
        // The error page is the last child of the menu's parent, and clicking it triggers the
        // retry. The URL is restored first so the retry reaches the server.
        ViewGroup page = (ViewGroup) menu.getParent();
        System.setProperty("api.base.url", server.getBaseUrl());
        page.getChildAt(page.getChildCount() - 1).performClick();
        // A successful retry must show the menu again and reload page one, not append to the old
        // list.
        await(() -> menu.getVisibility() == View.VISIBLE && agents(main) == 10);
        assertEquals("李华", names(main).get(0));
    }

    @Test
    public void agentProfileShowsWorkHistoryAndLeadsToSiteCallAndProducts() throws Exception {
        Activity main = tab(R.id.tab_agent);
        awaitText(main, "李华");
        clickText(agentList(main), "李华");
        Intent intent = started(AgentDetailActivity.class);
        // Checks the id extra the list passes to the profile screen for the clicked agent.
        assertEquals(1, intent.getIntExtra("work_detail", 0));
        Activity detail = open(intent).get();
        awaitView(detail, "高级代理人");
        // Work history is checked through the employer, years and service text rendered from the
        // server record.
        assertTrue(has(detail, "深圳华知知识产权代理有限公司") && has(detail, "10年") && has(detail, "商标注册、异议与复审"));
        detail.findViewById(R.id.visit_tv).performClick();
        assertEquals("https://articles.example/agent/1", started(ADActivity.class).getStringExtra("url"));
        detail.findViewById(R.id.call_agent).performClick();
        // The dial intent is read straight from the shadow application because it targets no
        // activity class that started() could match.
        assertEquals(Intent.ACTION_DIAL, shadowOf(app).getNextStartedActivity().getAction());
        stubserver.StartApp.idle(100);
        detail.findViewById(R.id.agent_submit_buy).performClick();
        Activity handle = open(started(HandleProductActivity.class)).get();
        awaitView(handle, "版权服务");
        clickText(handle.getWindow().getDecorView(), "作品著作权登记");
        Intent product = started(ProductDetailActivity.class);
        // The product tap must pass the product id (22) together with its parent group (2) and
        // business type (2), which the detail screen receives.
        assertEquals(22, product.getIntExtra("productId", -1));
        assertEquals(2, product.getIntExtra("parentId", -1));
        assertEquals(2, product.getIntExtra("businessType", -1));
    }

    /**
     * Opens the login screen, types the mobile and requests a code. It returns only once the
     * server has stored a captcha for that number, leaving the code field empty for the caller.
     */
    private Activity loginScreen(Intent intent, String mobile) throws Exception {
        Activity login = open(intent).get();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(mobile);
        login.findViewById(R.id.tv_login_code).performClick();
        await(() -> server.lastCaptcha(mobile) != null);
        return login;
    }

    @Test
    public void loginFromTheMineTabSavesTheSessionAndTheMineTabShowsTheUser() throws Exception {
        Activity main = tab(R.id.tab_mine);
        awaitText(main, "登录 / 注册");
        main.findViewById(R.id.mine_user_ll).performClick();
        Activity login = loginScreen(started(LoginActivity.class), "13800000001");
        ((EditText) login.findViewById(R.id.et_login_code)).setText(server.lastCaptcha("13800000001"));
        login.findViewById(R.id.btn_login).performClick();
        Intent next = started(MainActivity.class);
        // The session is checked on both sides: the local is_login flag, and the saved accessToken
        // mapping to this mobile in the server's token table.
        assertTrue((boolean) SpUtils.get(app, "is_login", false));
        assertEquals("13800000001", server.store.tokens.get((String) SpUtils.get(app, "accessToken", "")));
        // started() only captures the intent, so a fresh MainActivity is built from it to check
        // that the mine tab now shows the user's nickname.
        Activity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        home.findViewById(R.id.tab_mine).performClick();
        awaitText(home, "知识产权小王");
    }

    @Test
    public void loginRefusesEmptyMobileShowsServerMessageAndReturnsUserTypeToItsCaller() throws Exception {
        Activity login = open(new Intent(app, LoginActivity.class).putExtra("product", "detail")).get();
        login.findViewById(R.id.tv_login_code).performClick();
        // With an empty mobile the screen must show the prompt toast and send no request, which
        // the empty captcha table proves.
        assertEquals("请输入手机号", toast());
        assertTrue(server.store.captchas.isEmpty());

        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13900000002");
        login.findViewById(R.id.tv_login_code).performClick();
        await(() -> server.lastCaptcha("13900000002") != null);
        String right = server.lastCaptcha("13900000002");
        ((EditText) login.findViewById(R.id.et_login_code)).setText(right.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.btn_login).performClick();
        await(() -> "验证码错误".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // A wrong code must leave is_login false; the default false also covers the key being
        // absent.
        assertFalse((boolean) SpUtils.get(app, "is_login", false));

        ((EditText) login.findViewById(R.id.et_login_code)).setText(right);
        login.findViewById(R.id.btn_login).performClick();
        // Opened with product=detail, a successful login finishes with RESULT_OK and hands back
        // userType 2 instead of starting the main screen.
        await(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(2, shadowOf(login).getResultIntent().getIntExtra("userType", -1));
    }

    @Test
    public void qqAndWechatSignInWithoutMobileBindAPhoneAndEndLoggedInOnMain() throws Exception {
        // Parallel arrays: the button, the user-record field that should hold the openid, and a
        // distinct mobile per pass, so each lookup finds that pass's own user.
        int[] buttons = {R.id.tv_login_qq, R.id.tv_login_wechat};
        String[] fields = {"qq", "wechat"}, mobiles = {"13700000021", "13700000022"};
        for (int i = 0; i < buttons.length; i++) {
            String mobile = mobiles[i];
            Activity login = open(new Intent(app, LoginActivity.class)).get();
            login.findViewById(buttons[i]).performClick();
            Intent bindIntent = started(BindPhoneActivity.class);
            String openid = bindIntent.getStringExtra("openid");
            Activity bind = open(bindIntent).get();
            ((EditText) bind.findViewById(R.id.mobile_num)).setText(mobile);
            bind.findViewById(R.id.cv_register_countdown).performClick();
            await(() -> server.lastCaptcha(mobile) != null);
            ((EditText) bind.findViewById(R.id.register_code)).setText(server.lastCaptcha(mobile));
            bind.findViewById(R.id.btnCommit).performClick();
            started(MainActivity.class);
            // Binding must store the openid from the bind intent on the user found by mobile,
            // under "qq" or "wechat" to match the button.
            assertEquals(openid, server.store.find("users", "mobile", mobile).get(fields[i]).getAsString());
            assertTrue((boolean) SpUtils.get(app, "is_login", false));
            assertEquals(mobile, SpUtils.get(app, "userMobile", ""));
        }
    }

    @Test
    public void mineTabEntriesNeedAUserAndLogOutClearsTheSession() throws Exception {
        Activity main = tab(R.id.tab_mine);
        awaitText(main, "登录 / 注册");
        // Logged out, both the wallet and the brand-register card must route to LoginActivity.
        main.findViewById(R.id.mine_wallet).performClick();
        started(LoginActivity.class);
        main.findViewById(R.id.brand_rigter).performClick();
        started(LoginActivity.class);

        login("13800000001");
        main = tab(R.id.tab_mine);
        awaitText(main, "知识产权小王");
        // entries and screens are matched by index, so adding an entry means adding its screen at
        // the same position.
        int[] entries = {R.id.mine_user_ll, R.id.mine_all_orders, R.id.mine_service_orders, R.id.mine_wallet, R.id.mine_invite,
                R.id.mine_contacts, R.id.mine_messages, R.id.mine_account, R.id.mine_agent, R.id.mine_feedback, R.id.mine_contact_us};
        Class<?>[] screens = {PersonalActivity.class, AllOrdersActivity.class, ProductOrdersActivity.class, MyMoneyPacActivity.class,
                InviteRecordActivity.class, AlwaysContactActivity.class, MessageCenterActivity.class, AccountActivity.class,
                AgentConfigActivity.class, OpitionActivity.class, UserLinkActivity.class};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            started(screens[i]);
        }
        // The brand-register card is checked only after login, since its logged-out target
        // differs.
        main.findViewById(R.id.brand_rigter).performClick();
        started(BrandRegisterActivity.class);
        main.findViewById(R.id.mine_logout).performClick();
        awaitText(main, "登录 / 注册");
        // The default true makes this fail if logout only removes the key without writing false.
        assertFalse((boolean) SpUtils.get(app, "is_login", true));
        // The token must be gone, not just blanked.
        assertNull(SpUtils.get(app, "accessToken", null));
    }

    @Test
    public void becomeAgentCardFollowsTheAgentStatus() throws Exception {
        login("13800000001");
        Activity main = tab(R.id.tab_mine);
        ((ViewPager) main.findViewById(R.id.mine_vp)).setCurrentItem(1);
        main.findViewById(R.id.config_ll).performClick();
        started(AgentCertificationActivity.class);

        login("13900000002");
        main.findViewById(R.id.config_ll).performClick();
        // The same card is reused after switching user without reopening the tab, so the agent
        // status is read at click time: a certified agent only gets a toast.
        await(() -> "您已认证成为知产经纪人！".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // Setting agentStatus to -1 in the server store between clicks switches the response to
        // the under-review toast.
        server.store.find("users", "mobile", "13900000002").addProperty("agentStatus", -1);
        main.findViewById(R.id.config_ll).performClick();
        await(() -> "您提交的入驻信息正在审核中！".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // Neither toast case may start an activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
