/*
 * End-to-end screen tests for the trademark tools, the registration form, class pricing and
 * ordering, trademark monitoring and import, run against the stub server. Robolectric does not
 * launch the activities an app starts. So every hop reads the started intent with awaitStarted,
 * opens it with open, and hands the child's result back with receiveResult. Outcomes are checked
 * on screen and in deep copies of the server's tables taken under the store lock. The helpers at
 * the end wrap the repeated hops: picking rows, giving results back, confirming dialogs and
 * submitting orders.
 */
package com.milanix.intellectualpower.brand;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.allen.library.SuperTextView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.milanix.intellectualpower.JobTestBase;
import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.biz.enity.OrderDetailBean;
import com.milanix.intellectualpower.ui.activity.brand.BrandRecommendListActivity;
import com.milanix.intellectualpower.ui.activity.brand.BrandToolsActivity;
import com.milanix.intellectualpower.ui.activity.order.OrderCategoryDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubserver.StartApp;

import static com.milanix.intellectualpower.StubApi.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 商标注册、尼斯分类与商标监控：从各页面被拉起的方式开始，点真实的控件，看页面显示与服务端数据
 */
public class BrandJobsTest extends JobTestBase {
    /**
     * USER is priced at the standard service rate and VIP at the VIP rate in the pricing test.
     * Both mobiles must exist in the server's users table, or login throws.
     */
    private static final String USER = "13800000001", VIP = "13900000002";

    /**
     * Runs after JobTestBase.startServer, so app already refers to the application when
     * permissions are granted.
     */
    @Before
    public void setUp() throws Exception {
        grantManifestPermissions(app);
        resetClickDebounce();
    }

    // ---- 商标工具 ----

    @Test
    public void toolTilesOpenRegisterSearchAndGuard() throws Exception {
        // Each click is followed by awaitStarted, which removes that start, so the next assertion
        // sees only the next tile's intent.
        Activity tools = open(new Intent(app, BrandToolsActivity.class)).get();
        tools.findViewById(R.id.register_iv).performClick();
        assertEquals("BrandExplainActivity", simpleName(awaitStarted(tools)));
        tools.findViewById(R.id.search_iv).performClick();
        Intent search = awaitStarted(tools);
        assertEquals("SearchActivity", simpleName(search));
        // The search tile opens SearchActivity with isSearch set to true, which the assert
        // requires.
        assertTrue(search.getBooleanExtra("isSearch", false));
        tools.findViewById(R.id.safe_iv).performClick();
        assertEquals("BrandGuardActivity", simpleName(awaitStarted(tools)));
    }

    // ---- 注册表单 ----

    @Test
    public void registrationFormRefusesMissingInputsThenHandsEverythingToTheRecommendedList() throws Exception {
        login(USER);
        ActivityController<? extends Activity> explain = open(new Intent(app, com.milanix.intellectualpower.ui.activity.brand.BrandExplainActivity.class));
        explain.get().findViewById(R.id.go_register).performClick();
        ActivityController<? extends Activity> form = StartApp.next(explain, 1000);
        Activity reg = form.get();
        assertEquals("BrandRegisterActivity", reg.getClass().getSimpleName());

        // submitRefused expects a toast and no started activity. The form refuses in this order:
        // name, pattern image, explanation, field and then industry, each step filled before the
        // next refusal is checked.
        submitRefused(reg, R.id.brand_submit, "请输入商标名称");
        ((EditText) reg.findViewById(R.id.brand_name_et)).setText("星河");
        submitRefused(reg, R.id.brand_submit, "请上传商标图样");

        // 图样：相册、拍照两个按钮各开其所标的；相册选回的图上传为 RECEIPT_FILE
        reg.findViewById(R.id.brand_name_img).performClick();
        // The image chooser is a dialog. The camera button must start an image-capture intent, and
        // that start is consumed without any result being returned for it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_camera).performClick();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, awaitStarted(reg).getAction());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_album).performClick();
        Intent album = awaitStarted(reg);
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        // A small PNG written to a temp file is given back as the album result through its file
        // URI.
        File png = File.createTempFile("logo", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // receiveResult calls the form's onActivityResult as if the album had returned this file.
        shadowOf(reg).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // Both conditions must hold: the server has one upload row, and the form's brandImageUrl
        // field is set.
        await(() -> rows("uploads").size() == 1 && imageUrl(reg) != null);
        assertEquals("RECEIPT_FILE", rows("uploads").get(0).get("fileType").getAsString());
        // 自动生成的图样
        autoLogo(reg);
        // The generated logo's server row carries the brand name typed into the form.
        assertEquals("星河", rows("logos").get(0).get("name").getAsString());

        submitRefused(reg, R.id.brand_submit, "请输入商标说明");
        // explain asserts that the explanation screen opens already holding this text, confirms
        // it, and checks that the form shows the same text.
        explain(reg, "1、中文正规写法：星河");
        // 换类型：框与存下的说明都清空
        pickType(reg, 2);
        assertEquals("", ((TextView) reg.findViewById(R.id.brand_plain)).getText().toString());
        // After the type change the explanation is missing again, so it is entered a second time.
        submitRefused(reg, R.id.brand_submit, "请输入商标说明");
        explain(reg, "1、中文正规写法：星河");

        submitRefused(reg, R.id.brand_submit, "请选择所在领域");
        // The field picker is its own screen. pickRow opens it, clicks the row with the given text
        // and hands the result back to the form.
        reg.findViewById(R.id.brand_recommend).performClick();
        pickRow(reg, "互联网科技");
        // The chosen field shows as the SuperTextView's right-hand string.
        assertEquals("互联网科技", ((SuperTextView) reg.findViewById(R.id.brand_recommend)).getRightString());
        submitRefused(reg, R.id.brand_submit, "请选择所在行业");
        reg.findViewById(R.id.work_recommend).performClick();
        pickRow(reg, "电子商务");
        // 换领域：旧领域的行业作废，新领域的行业列表照常打开
        reg.findViewById(R.id.brand_recommend).performClick();
        pickRow(reg, "服装服饰");
        // The industry row falls back to its placeholder text once the field changes.
        assertEquals("请选择", ((SuperTextView) reg.findViewById(R.id.work_recommend)).getRightString());
        submitRefused(reg, R.id.brand_submit, "请选择所在行业");
        reg.findViewById(R.id.work_recommend).performClick();
        pickRow(reg, "服装零售");

        // With every field filled, submit starts the recommended list straight away and shows no
        // refusal toast.
        reg.findViewById(R.id.brand_submit).performClick();
        Intent list = awaitStarted(reg);
        assertEquals(BrandRecommendListActivity.class.getName(), list.getComponent().getClassName());
        // The list gets brandType 3 after the type wheel was set to value 2, so the extra is not
        // the raw wheel value.
        assertEquals(3, list.getIntExtra("brandType", -1));
        assertEquals("星河", list.getStringExtra("brandName"));
        assertEquals("1、中文正规写法：星河", list.getStringExtra("brandExplain"));
        // imageUrl is a fixed host joined to the generated logo's stored path. So the auto logo,
        // not the earlier album upload, is what the list receives.
        assertEquals("https://image-store.example" + rows("logos").get(0).get("path").getAsString(), list.getStringExtra("imageUrl"));
        // 31 is the id the server's data gives the industry picked last.
        assertEquals(31, list.getIntExtra("workId", -1));
    }

    // ---- 推荐类别、价格、下单 ----

    @Test
    public void recommendedClassesArePricedRefinedThroughGroupsAndItemsAndSavedAsAnOrder() throws Exception {
        // The recommendations for industry 11 cover 14 items in two classes: class 09 with 12
        // items, 300 + 2×30 = 360, and another class with 2 items at 300. Together that makes
        // 660.00.
        Activity list = recommendList(11, "￥ 660.00");
        assertEquals("14", itemCount(list));
        // 未登录：先去登录
        list.findViewById(R.id.btn_submit).performClick();
        Intent loginFirst = awaitStarted(list);
        assertEquals("LoginActivity", simpleName(loginFirst));
        assertEquals("detail", loginFirst.getStringExtra("product"));

        // 第 9 类 → 第一个群组 → 去掉第一项
        Activity two = pickChild(list, 8);
        // Row 8 is class 9 because positions start at 0. Group 0 of that class is opened next.
        Activity three = pickChild(two, 0);
        // Row 0 of the item list is already selected, so clicking it deselects it.
        clickRow(find(three.getWindow().getDecorView(), RecyclerView.class), 0);
        // Results go back innermost first: the item screen to the group screen, then the group
        // screen to the class list.
        giveBack(two, three, R.id.submit_three);
        giveBack(list, two, R.id.submit_two);
        // Class 09 drops from 12 items (360) to 11 (300 + 30 = 330), so the total falls from
        // 660.00 to 630.00 and the count from 14 to 13.
        awaitText(list, "￥ 630.00");
        assertEquals("13", itemCount(list));

        login(USER);
        JsonObject order = submitConfirmingUnderTen(list);
        // Official charge: 300 + 330 = 630. Service charge: 500 for the small class plus 500 +
        // 1×30 for class 09 with eleven items, which is 1030.
        assertEquals(630, order.get("officialCharge").getAsDouble(), 0.001);
        assertEquals(1030, order.get("serviceCharge").getAsDouble(), 0.001);
        assertEquals(USER, order.get("userMobile").getAsString());
    }

    /** 计价：每类官费 300（含 10 项），超出每项 30；服务费每类 500、超出每项 30；VIP 经纪人每类 300、超出每项 30×税率 */
    @Test
    public void pricingRuleChargesTenItemsPerClassExtraItemsAndTheVipRate() throws Exception {
        // VIP gets the same 14 items. Official charge is 660, and the service charge works out to
        // 2×300 + 2×30 = 660, the VIP per-class rate plus the two extra items.
        login(VIP);
        JsonObject vip = submitConfirmingUnderTen(recommendList(11, "￥ 660.00"));
        assertEquals(660, vip.get("officialCharge").getAsDouble(), 0.001);
        assertEquals(660, vip.get("serviceCharge").getAsDouble(), 0.001);
        // The ids are compared in order, so class 09 must keep all twelve recommended items in the
        // order they were sent.
        assertCategories(vip, "09", 90101, 90102, 90103, 90104, 90105, 90106, 90701, 90702, 90703, 90301, 90302, 90303);

        login(USER);
        // Industry 21 recommends three items over two classes, both under ten. Each class is
        // charged flat: official 2×300 = 600, service 2×500 = 1000.
        JsonObject under = submitConfirmingUnderTen(recommendList(21, "￥ 600.00"));
        assertEquals(600, under.get("officialCharge").getAsDouble(), 0.001);
        assertEquals(1000, under.get("serviceCharge").getAsDouble(), 0.001);
        assertCategories(under, "43", 430101, 430102);
        assertCategories(under, "30", 300101);
    }

    // ---- 自选类别；改订单的类别 ----

    @Test
    public void selfChosenClassesMakeAnOrderWhoseCategoriesTheOrderScreenThenChanges() throws Exception {
        login(USER);
        // The form is opened directly with a key extra, so the explain screen step is skipped
        // here.
        ActivityController<? extends Activity> form = open(new Intent(app, com.milanix.intellectualpower.ui.activity.brand.BrandRegisterActivity.class).putExtra("key", "星河"));
        Activity reg = form.get();
        autoLogo(reg);
        explain(reg, "1、中文正规写法：星河");
        // Choosing the custom option shows the submit_self button. The short idle lets that change
        // run before visibility is checked.
        reg.findViewById(R.id.tv_custom).performClick();
        StartApp.idle(100);
        assertEquals(View.VISIBLE, reg.findViewById(R.id.submit_self).getVisibility());
        reg.findViewById(R.id.submit_self).performClick();
        Intent selfIntent = awaitStarted(reg);
        // A fresh self-chosen list gets no orderNo. The later edit passes one, and the same order
        // is then updated instead of a new one being made.
        assertEquals(null, selfIntent.getStringExtra("orderNo"));

        // 第 35 类、第一个群组里选两项
        Activity self = openSelfList(selfIntent);
        // Position 34 is class 35. In its first group, items 0 and 1 are selected.
        chooseItems(self, 34, 0, 0, 1);
        // Two items in one class cost the flat 300 official charge, so the total shows 300.00.
        awaitText(self, "300.00");
        JsonObject order = submitSelf(self);
        String orderNo = order.get("orderNo").getAsString();
        assertCategories(order, "35", 350101, 350102);
        assertEquals(300, order.get("officialCharge").getAsDouble(), 0.001);
        assertEquals(500, order.get("serviceCharge").getAsDouble(), 0.001);

        // 订单的类别页 → 修改：带着订单号与已选类别，再加第二个群组的一项，同一张订单更新
        java.lang.reflect.Type cgType = new com.google.gson.reflect.TypeToken<ArrayList<OrderDetailBean.DataBean.CgBean>>() {}.getType();
        // Gson needs the TypeToken built above to know the list's element type, which Java erases
        // at runtime. This turns the server's cg array back into beans for the category screen.
        ArrayList<OrderDetailBean.DataBean.CgBean> cg = new com.google.gson.Gson().fromJson(order.get("cg"), cgType);
        // start launches from reg, so the resulting intent is read from reg's starts and opened by
        // hand like any other hop.
        OrderCategoryDetailActivity.start(reg, orderNo, 1, order.get("brandPic").getAsString(), "星河", "1、中文正规写法：星河", cg, -1);
        Activity categories = open(awaitStarted(reg)).get();
        categories.findViewById(R.id.modify_tv).performClick();
        Intent edit = awaitStarted(categories);
        // The modify button carries the same orderNo into the self-chosen list.
        assertEquals(orderNo, edit.getStringExtra("orderNo"));
        Activity again = openSelfList(edit);
        awaitText(again, "300.00");
        // The reopened list starts with the order's two saved items already counted.
        assertEquals("2", itemCount(again));
        // Group position 1 is the second group of class 35. Adding its first item raises the count
        // to three.
        chooseItems(again, 34, 1, 0);
        assertEquals("3", itemCount(again));
        // The order count is taken first, so an update can be told from an insert: the count must
        // stay the same.
        int orders = rows("orders").size();
        JsonObject updated = submitSelf(again);
        assertEquals(orderNo, updated.get("orderNo").getAsString());
        assertEquals(orders, rows("orders").size());
        // The updated order lists the two earlier items and then the new one, in that order.
        assertCategories(updated, "35", 350101, 350102, 350201);
    }

    // ---- 商标监控列表 ----

    @Test
    public void guardListsTheUsersTrademarksByTabDeletesAndOpensRows() throws Exception {
        login(USER);
        Activity guard = openGuard();
        // With the stub data, USER monitors three trademarks, listed in this order.
        assertEquals(names("云雀", "云雀优选", "SKYLARK"), guardNames(guard));
        assertTrue(texts(guard).containsAll(java.util.Arrays.asList("商标已注册", "10000001", "杭州云雀科技有限公司", "09 科学仪器")));

        // The urgent tab narrows the list to two of the three, and the all-data tab restores all
        // three.
        clickLabel(guard, "紧急待处理");
        awaitNames(guard, names("云雀", "SKYLARK"));
        clickLabel(guard, "全部数据");
        awaitNames(guard, names("云雀", "云雀优选", "SKYLARK"));

        // Tapping a row's content opens the search detail with the trademark's id. The delete
        // button is a separate child of the same row.
        rowOf(guard, "云雀优选").findViewById(R.id.content).performClick();
        Intent plain = awaitStarted(guard);
        assertEquals("SearchDetailActivity", simpleName(plain));
        assertEquals("tm2", plain.getStringExtra("id"));
        // Deleting removes the row on screen, and the monitors row for USER and tm2 is gone from
        // the server.
        rowOf(guard, "云雀优选").findViewById(R.id.btnDelete).performClick();
        awaitNames(guard, names("云雀", "SKYLARK"));
        assertTrue(rows("monitors").stream().noneMatch(m -> "tm2".equals(m.get("brandId").getAsString()) && USER.equals(m.get("userMobile").getAsString())));

        // This row opens the alert detail screen instead, with its id in detailId and type 4.
        rowOf(guard, "SKYLARK").findViewById(R.id.content).performClick();
        Intent detail = awaitStarted(guard);
        assertEquals("BrandGuardDetailActivity", simpleName(detail));
        assertEquals("tm3", detail.getStringExtra("detailId"));
        assertEquals(4, detail.getIntExtra("type", 0));
    }

    /** 每页 10 条：滑到底取下一页，取完显示到底 */
    @Test
    public void guardListPagesToTheEnd() throws Exception {
        // Nine monitors, tm5 to tm13, are added under the store lock before login. With the three
        // USER already has, that makes twelve: a first page of 10, then a page of 2.
        synchronized (server.store) {
            for (int i = 5; i <= 13; i++) {
                JsonObject m = new JsonObject();
                m.addProperty("userMobile", USER);
                m.addProperty("brandId", "tm" + i);
                m.addProperty("updateStatue", "0");
                m.addProperty("type", 0);
                m.addProperty("productId", 0);
                m.addProperty("parent", 0);
                server.store.insert("monitors", m);
            }
        }
        login(USER);
        Activity guard = openGuard();
        RecyclerView list = guard.findViewById(R.id.guard_rv);
        assertEquals(10, guardNames(guard).size());
        // Scrolling to the last row loads the next page, and the wait requires all twelve rows.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        await(() -> guardNames(guard).size() == 12);
        // A second scroll finds no further page, so the list footer shows its end text.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        StartApp.idle(300);
        assertTrue(texts(guard).contains("没有更多数据了"));
    }

    /** 筛选项（分类、状态、申请年份、申请人）按服务端读取的字段送出，列表随之收窄 */
    @Test
    public void guardFiltersAreSentAsTheFieldsTheServerReads() throws Exception {
        login(USER);
        Activity guard = openGuard();
        // Each filter is opened by its tab label and chosen by its option text with the count.
        // After a pick, the tab label shows the chosen text, which is why the status tab is later
        // clicked by its option text.
        clickLabel(guard, "分类");
        clickLabel(guard, "09 科学仪器(2)");
        awaitNames(guard, names("云雀", "SKYLARK"));
        clickLabel(guard, "状态");
        clickLabel(guard, "商标申请中(1)");
        awaitNames(guard, names("SKYLARK"));
        // Choosing "all" on the status tab drops only that filter. The category choice still
        // holds, so two names remain.
        clickLabel(guard, "商标申请中");
        clickLabel(guard, "全部(1)");
        awaitNames(guard, names("云雀", "SKYLARK"));
        // Year and applicant filters add to the category filter, narrowing to one name.
        clickLabel(guard, "申请年份");
        clickLabel(guard, "2016(1)");
        awaitNames(guard, names("云雀"));
        clickLabel(guard, "申请人");
        clickLabel(guard, "杭州云雀科技有限公司(1)");
        awaitNames(guard, names("云雀"));
    }

    /** 筛选请求失败（面板不按回答重建）时，单选的分类筛选只标着最后点的一项 */
    @Test
    public void guardCategoryFilterMarksOnlyTheLastPickWhenTheRequestFails() throws Exception {
        login(USER);
        Activity guard = openGuard();
        // The category panel is found while the server is still up, and options are then clicked
        // inside it, so only the panel's own rows can match.
        View panel = find(guard.getWindow().getDecorView(), com.milanix.intellectualpower.ui.activity.brand.guard.filter.view.GuardCategoryGridView.class);
        // With the server stopped every filter request fails. The toast wait below shows that the
        // first failure has come back.
        server.stop();
        ShadowToast.reset();
        clickLabel(guard, "分类");
        clickText(panel, "09 科学仪器(2)");
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // The tab label now reads the picked option, so it is clicked by that text to reopen the
        // panel.
        clickLabel(guard, "09 科学仪器");
        clickText(panel, "全部(3)");
        StartApp.idle(200);
        clickLabel(guard, "分类");
        List<View> rows = new ArrayList<>();
        // Every option row in the panel is collected, and only those whose isSelected is true are
        // kept as marked.
        collect(panel, com.milanix.intellectualpower.widget.filter.view.FilterCheckedTextView.class, rows);
        List<String> marked = new ArrayList<>();
        for (View row : rows) if (row.isSelected()) marked.add(((TextView) row).getText().toString());
        assertEquals(names("全部(3)"), marked);
    }

    // ---- 监控提醒详情 ----

    @Test
    public void guardDetailShowsTheTrademarkWithAdviceForItsAlertAndOpensTheService() throws Exception {
        login(USER);
        // The intent gives the trademark id, the alert type, and the product and parent ids that
        // the service button passes on.
        Intent intent = new Intent(app, com.milanix.intellectualpower.ui.activity.brand.guard.BrandGuardDetailActivity.class)
                .putExtra("detailId", "tm3").putExtra("type", 4).putExtra("productId", 14).putExtra("parentId", 1);
        Activity detail = open(intent).get();
        awaitText(detail, "SKYLARK");
        assertTrue(texts(detail).containsAll(java.util.Arrays.asList("10000003", "09 科学仪器", "深圳天鹨电子有限公司", "我要驳回复审")));
        // The advice text must name the review service that the button label also offers.
        assertTrue(((TextView) detail.findViewById(R.id.guard_desc_tv)).getText().toString().contains("驳回复审"));
        detail.findViewById(R.id.submit_to_pay).performClick();
        Intent product = awaitStarted(detail);
        assertEquals("ProductDetailActivity", simpleName(product));
        // productId and parentId reach the product screen unchanged from the detail intent.
        assertEquals(14, product.getIntExtra("productId", -1));
        assertEquals(1, product.getIntExtra("parentId", -1));
        detail.findViewById(R.id.more_tv).performClick();
        assertEquals("SearchDetailActivity", simpleName(awaitStarted(detail)));
    }

    // ---- 导入监控 ----

    @Test
    public void importByApplicantAddsItsTrademarksToTheGuardListAndAnUnknownNumberIsRefused() throws Exception {
        login(USER);
        Activity guard = openGuard();
        // The title bar's right-hand text opens the import screen. Its intent is kept so the
        // import result can be handed back to the guard list later.
        clickTitleRight(guard, R.id.guard_title);
        Intent intent = awaitStarted(guard);
        Activity importer = open(intent).get();

        EditText search = importer.findViewById(R.id.search_et);
        // Focus is set on the view and on the shadow activity, so getCurrentFocus returns the
        // search box.
        search.requestFocus();
        shadowOf(importer).setCurrentFocus(search);
        search.setText("青禾");
        // The search runs from the keyboard's search action, not from a button.
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        awaitText(importer, "青禾化工股份有限公司");
        // The import icon sits inside the applicant's row, so itemOf climbs from the matching text
        // to that row first.
        View row = itemOf(importer.findViewById(R.id.apply_rv), findText(importer.findViewById(R.id.apply_rv), "青禾化工股份有限公司"));
        row.findViewById(R.id.import_iv).performClick();
        // A confirm dialog appears before the import, and the "是" button accepts it.
        confirm("是");
        // After a successful import the screen finishes with RESULT_OK. That result is then
        // delivered to the guard list, which reloads with the imported trademark last.
        await(importer::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(importer).getResultCode());
        shadowOf(guard).receiveResult(intent, shadowOf(importer).getResultCode(), shadowOf(importer).getResultIntent());
        awaitNames(guard, names("云雀", "云雀优选", "SKYLARK", "青禾"));

        // 按申请号：没有这个号
        Activity byNumber = open(intent).get();
        // Switches to search by application number, where the submit button runs the lookup after
        // confirmation.
        clickLabel(byNumber, "申请号");
        ((EditText) byNumber.findViewById(R.id.search_et)).setText("99999999");
        byNumber.findViewById(R.id.submit_to_pay).performClick();
        confirm("是");
        // An unknown number ends in this toast and leaves the import screen open.
        await(() -> "该注册号不存在！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!byNumber.isFinishing());
    }

    /** 按申请人查：每页 10 个申请人，滑到底取下一页，取完到底 */
    @Test
    public void importApplicantListPagesToTheEnd() throws Exception {
        synchronized (server.store) {
            // Adds eleven trademarks, tp10 to tp20, each with its own applicant name sharing the
            // searched prefix. The search therefore returns 11 applicants: a page of 10, then 1.
            for (int i = 10; i <= 20; i++) {
                JsonObject t = new JsonObject();
                t.addProperty("id", "tp" + i);
                t.addProperty("brandRegNo", "880000" + i);
                t.addProperty("brandApplicantName", "远帆" + i + "贸易有限公司");
                server.store.insert("trademarks", t);
            }
        }
        login(USER);
        Activity importer = open(new Intent(app, com.milanix.intellectualpower.ui.activity.brand.guard.ImportBrandActivity.class)).get();
        EditText search = importer.findViewById(R.id.search_et);
        search.requestFocus();
        shadowOf(importer).setCurrentFocus(search);
        search.setText("远帆");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = importer.findViewById(R.id.apply_rv);
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter();
        // Counts come from the adapter's data, not from laid-out child views, which cover only the
        // rows on screen.
        await(() -> adapter.getData().size() == 10);
        list.scrollToPosition(adapter.getItemCount() - 1);
        await(() -> adapter.getData().size() == 11);
        list.scrollToPosition(adapter.getItemCount() - 1);
        // After the second scroll no page is left, so the end text shows.
        StartApp.idle(300);
        assertTrue(texts(importer).contains("没有更多数据了"));
    }

    // ---- helpers ----

    private Activity recommendList(int workId, String price) throws InterruptedException {
        // Opens the list with fixed brand data and only workId varying, then waits for the
        // expected total price text.
        Activity list = open(new Intent(app, BrandRecommendListActivity.class).putExtra("brandType", 1)
                .putExtra("imageUrl", "https://image-store.example/logo/1.png").putExtra("brandName", "星河")
                .putExtra("brandExplain", "1、中文正规写法：星河").putExtra("workId", workId)).get();
        awaitText(list, price);
        return list;
    }

    /** 底栏的已选小项数（列表行里也有 id 为 num 的控件） */
    private static String itemCount(Activity list) {
        // Searching from the price bar's parent keeps the lookup within the bottom bar.
        return ((TextView) ((View) list.findViewById(R.id.price_tv).getParent()).findViewById(R.id.num)).getText().toString();
    }

    /** 提交：不足十项时确认「是」，等保存后拉起结算页，回服务端存下的这张订单 */
    private JsonObject submitConfirmingUnderTen(Activity list) throws Exception {
        list.findViewById(R.id.btn_submit).performClick();
        // Waits for a showing dialog that already holds the "是" button. The latest dialog may
        // still be an older one until this one shows.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是") != null);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(StartApp.visibleTexts(dialog).toString().contains("不足十项也按300.0元收取"));
        findText(dialog, "是").performClick();
        Intent saved = awaitStarted(list);
        assertEquals("SaveOrdersActivity", simpleName(saved));
        synchronized (server.store) {
            JsonObject order = server.store.find("orders", "orderNo", saved.getStringExtra("orderNo"));
            assertNotNull(order);
            // A deep copy is returned, so the caller can read the order after the lock is released
            // without racing server writes.
            return order.deepCopy();
        }
    }

    private Activity openSelfList(Intent intent) throws InterruptedException {
        Activity self = open(intent).get();
        RecyclerView list = (RecyclerView) self.findViewById(R.id.firsts_brand);
        // The list counts as loaded once the adapter holds 45 rows. The extra idle lets work
        // queued after that load run.
        await(() -> list.getAdapter().getItemCount() == 45);
        StartApp.idle(300);
        return self;
    }

    /** 在类列表里开第 cls 类 → 第 group 个群组 → 点选 items，逐级确定交回 */
    private void chooseItems(Activity list, int cls, int group, int... items) throws Exception {
        Activity two = pickChild(list, cls);
        Activity three = pickChild(two, group);
        // Items are clicked one after another on the same group screen, and all results go up only
        // after the last click.
        for (int item : items) clickRow(find(three.getWindow().getDecorView(), RecyclerView.class), item);
        giveBack(two, three, R.id.submit_three);
        giveBack(list, two, R.id.submit_two);
    }

    /** 自选页提交：不足十项的确认框点确定（最后一个按钮），回服务端存下的订单 */
    private JsonObject submitSelf(Activity self) throws Exception {
        // Submitting from the self-chosen list shows a dialog whose text mentions fewer than ten
        // items.
        self.findViewById(R.id.submit_tv).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && StartApp.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("不足十项"));
        List<View> buttons = dialogButtons(ShadowDialog.getLatestDialog());
        buttons.get(buttons.size() - 1).performClick();
        Intent saved = awaitStarted(self);
        assertEquals("SaveOrdersActivity", simpleName(saved));
        synchronized (server.store) {
            // The order is looked up by the orderNo in the intent that started the save screen.
            return server.store.find("orders", "orderNo", saved.getStringExtra("orderNo")).deepCopy();
        }
    }

    private Activity openGuard() throws InterruptedException {
        Activity guard = open(new Intent(app, com.milanix.intellectualpower.ui.activity.brand.guard.BrandGuardActivity.class)).get();
        RecyclerView list = guard.findViewById(R.id.guard_rv);
        // Waits for at least one row and then idles 300 ms, so work queued after the first load
        // can finish.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        StartApp.idle(300);
        return guard;
    }

    private static List<String> names(String... names) {
        return java.util.Arrays.asList(names);
    }

    /** 监控列表各行的商标名 */
    private static List<String> guardNames(Activity guard) {
        RecyclerView list = guard.findViewById(R.id.guard_rv);
        List<String> out = new ArrayList<>();
        // Names are read from the adapter's data, so rows scrolled off screen count too.
        for (Object row : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            out.add(((com.milanix.intellectualpower.biz.enity.GuardListBean.DataBean.ResultBean.ListBean) row).getBrandName());
        }
        return out;
    }

    private static void awaitNames(Activity guard, List<String> want) throws InterruptedException {
        // Polls up to 100 times, about 10 s, until the names equal want exactly, order included.
        for (int i = 0; i < 100 && !want.equals(guardNames(guard)); i++) StartApp.idle(100);
        assertEquals(want, guardNames(guard));
    }

    private static View rowOf(Activity guard, String name) {
        RecyclerView list = guard.findViewById(R.id.guard_rv);
        // findText must find the name inside the list, and itemOf then climbs to the row that is
        // the RecyclerView's direct child.
        return itemOf(list, findText(list, name));
    }

    /** 点文字为 text 的控件（或接着点击的最近上层） */
    private static void clickLabel(Activity activity, String text) throws InterruptedException {
        clickText(activity.getWindow().getDecorView(), text);
        StartApp.idle(200);
    }

    private static void confirm(String button) throws InterruptedException {
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button) != null);
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button).performClick();
        StartApp.idle(200);
    }

    /** 订单里第 num 类选中的小项 id（客户端以键 id 送出） */
    private static void assertCategories(JsonObject order, String num, int... ids) {
        // Matches the class by its num string, such as "09" with the leading zero, and compares
        // its item ids in order. If no class matches, the test fails with the order's cg in the
        // message.
        for (JsonElement cls : order.getAsJsonArray("cg")) {
            if (!num.equals(cls.getAsJsonObject().get("num").getAsString())) continue;
            List<Integer> got = new ArrayList<>();
            for (JsonElement item : cls.getAsJsonObject().getAsJsonArray("category")) got.add(item.getAsJsonObject().get("id").getAsInt());
            List<Integer> want = new ArrayList<>();
            for (int id : ids) want.add(id);
            assertEquals(want, got);
            return;
        }
        throw new AssertionError("class " + num + " not in " + order.get("cg"));
    }

    /** 点列表第 position 行，打开它拉起的下一级页面 */
    private Activity pickChild(Activity parent, int position) throws Exception {
        // clickRow scrolls first, so a view holder exists for that position.
        clickRow(find(parent.getWindow().getDecorView(), RecyclerView.class), position);
        // The child screen is opened from the intent that the row click started.
        return open(awaitStarted(parent)).get();
    }

    /** 子页点确定，结果交回父页 */
    private void giveBack(Activity parent, Activity child, int submitId) throws InterruptedException {
        // The child must finish on submit. Its result code and intent are then delivered to the
        // parent, matched by the intent the child was started with.
        child.findViewById(submitId).performClick();
        StartApp.idle(100);
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        StartApp.idle(200);
    }

    private static void clickRow(RecyclerView list, int position) throws InterruptedException {
        // Scrolling and then idling lays the row out. findViewHolderForAdapterPosition returns
        // null for rows that are not laid out.
        list.scrollToPosition(position);
        StartApp.idle(200);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        holder.itemView.performClick();
        StartApp.idle(100);
    }

    private List<JsonObject> rows(String table) {
        synchronized (server.store) {
            List<JsonObject> out = new ArrayList<>();
            // Each row is deep-copied inside the lock, so the returned list stays fixed while the
            // server goes on changing its store.
            for (JsonElement e : server.store.table(table)) out.add(e.getAsJsonObject().deepCopy());
            return out;
        }
    }

    private void submitRefused(Activity activity, int submitId, String message) throws Exception {
        activity.findViewById(submitId).performClick();
        StartApp.idle(100);
        // Both must hold: the toast text matches, and nothing was started. getNextStartedActivity
        // would also consume a start if one had happened.
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    /** 图样选「自动生成」：等服务端记下、表单收到这张图样 */
    private void autoLogo(Activity reg) throws InterruptedException {
        reg.findViewById(R.id.brand_name_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_auto).performClick();
        // Waits until the form's image URL ends with the logo's stored path. String.valueOf turns
        // a URL that is still null into "null", which cannot match.
        await(() -> rows("logos").size() == 1 && String.valueOf(imageUrl(reg)).endsWith(rows("logos").get(0).get("path").getAsString()));
    }

    /** 表单当前的图样地址 */
    private static String imageUrl(Activity reg) {
        // Reads the form's brandImageUrl field by reflection.
        return org.robolectric.util.ReflectionHelpers.getField(reg, "brandImageUrl");
    }

    /** 说明页：打开、（预填后）右上角确定，结果交回表单 */
    private void explain(Activity reg, String expected) throws Exception {
        reg.findViewById(R.id.brand_plain_rl).performClick();
        Intent intent = awaitStarted(reg);
        Activity plain = open(intent).get();
        // The explanation screen's box must already hold the expected text before the title bar's
        // right-hand text confirms it.
        assertEquals(expected, ((EditText) plain.findViewById(R.id.explain_et)).getText().toString());
        clickTitleRight(plain, R.id.explain_title);
        // The plain screen's result is delivered to the form against the intent that opened it.
        shadowOf(reg).receiveResult(intent, shadowOf(plain).getResultCode(), shadowOf(plain).getResultIntent());
        assertEquals(expected, ((TextView) reg.findViewById(R.id.brand_plain)).getText().toString());
    }

    /** 类型选择器：滚到 index，确定 */
    private void pickType(Activity reg, int index) throws InterruptedException {
        reg.findViewById(R.id.brand_type_sv).performClick();
        // Idles so the picker dialog is shown before pickOption takes the latest dialog.
        StartApp.idle(100);
        pickOption(index);
    }

    /** 打开表单拉起的选择页，等列表出现后点文字为 text 的一行，把结果交回表单 */
    private void pickRow(Activity form, String text) throws Exception {
        Intent intent = awaitStarted(form);
        Activity picker = open(intent).get();
        RecyclerView list = find(picker.getWindow().getDecorView(), RecyclerView.class);
        // Rows come from the server, so the picker waits until the text appears.
        await(() -> findText(list, text) != null);
        itemOf(list, findText(list, text)).performClick();
        StartApp.idle(100);
        // Clicking a row must finish the picker before its result is handed back.
        assertTrue(picker.isFinishing());
        shadowOf(form).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        StartApp.idle(100);
    }

    /** 列表里包含 view 的那一行 */
    private static View itemOf(RecyclerView list, View view) {
        while (view.getParent() != list) view = (View) view.getParent();
        return view;
    }
}
