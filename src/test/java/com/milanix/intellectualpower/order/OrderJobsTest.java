package com.milanix.intellectualpower.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.allen.library.SuperTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.milanix.intellectualpower.JobTestBase;
import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.biz.enity.ContactListBean;
import com.milanix.intellectualpower.biz.enity.GetOrderListForAPP;
import com.milanix.intellectualpower.database.dao.OrderSearchDao;
import com.milanix.intellectualpower.ui.activity.MainActivity;
import com.milanix.intellectualpower.ui.activity.order.AllOrdersActivity;
import com.milanix.intellectualpower.ui.activity.order.AplicantInfoActivity;
import com.milanix.intellectualpower.ui.activity.order.OrderDetailActivity;
import com.milanix.intellectualpower.ui.activity.order.SaveOrdersActivity;
import com.milanix.intellectualpower.ui.activity.pay.PayFailedActivity;
import com.milanix.intellectualpower.ui.activity.pay.PaySuccessActivity;
import com.milanix.intellectualpower.ui.activity.services.ProductDetailActivity;
import com.milanix.intellectualpower.ui.activity.services.ProductOrderDetailActivity;
import com.milanix.intellectualpower.ui.activity.services.ProductOrdersActivity;
import com.milanix.intellectualpower.ui.activity.services.ProductSaveOrderActivity;
import com.milanix.intellectualpower.utils.AddSubUtils;
import com.milanix.intellectualpower.utils.SpUtils;
import com.milanix.intellectualpower.utils.event.EventBusUtils;
import com.milanix.intellectualpower.utils.event.MessageEvent;
import com.milanix.intellectualpower.widget.MyEditTextCount;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.StartApp;

import static com.milanix.intellectualpower.StubApi.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 订单、付款与服务产品：从各页面被拉起的方式开始，点真实的控件，看页面显示与服务端数据
 */
public class OrderJobsTest extends JobTestBase {
    /**
     * Mobile of the account logged in before every test.
     */
    private static final String MOBILE = "13800000001";

    @Before
    public void setUp() throws Exception {
        // The login must happen first so that every screen opened below runs as this account.
        login(MOBILE);
        // FileProvider 按 authority 缓存目录（静态）；每个测试的应用目录不同，先清掉上一个测试的
        java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    // ---- 商标订单结算 ----

    @Test
    public void checkoutSavesTheRemarkWithItsServiceChargeAndPaysUnpaidThenPaid() throws Exception {
        String orderNo = "ZN2026120100001";
        ActivityController<? extends Activity> checkout = open(new Intent(app, SaveOrdersActivity.class).putExtra("orderNo", orderNo));
        Activity pay = checkout.get();
        // The total for this trademark order shows as "￥800.00". The category summary counts 1
        // class and 1 subclass.
        awaitText(pay, "￥800.00");
        assertTrue(texts(pay).contains("共1大类1小类"));

        // 类别与协议
        click(pay.findViewById(R.id.category_sv));
        // The category row starts a screen, which is opened from the intent it started so its list
        // can be checked.
        Activity categories = open(awaitStarted(pay)).get();
        awaitText(categories, "01 化学原料·1");
        TextView agreement = pay.findViewById(R.id.pay_xiyi);
        ((android.text.Spanned) agreement.getText()).getSpans(0, agreement.length(), android.text.style.ClickableSpan.class)[0].onClick(agreement);
        // The first `ClickableSpan` in the agreement text opens the web screen, with the
        // order-agreement asset path as an extra.
        Intent web = awaitStarted(pay);
        assertEquals("WebActivity", simpleName(web));
        assertEquals("file:///android_asset/html/index_xieyi_order.html", web.getStringExtra("order_xie_yi"));

        click(pay.findViewById(R.id.remark_tv));
        // The remark screen is fetched as the next activity started from the checkout's
        // controller.
        ActivityController<? extends Activity> remark = StartApp.next(checkout, 1000);
        assertEquals("OrderRemarkActivity", remark.get().getClass().getSimpleName());
        ((MyEditTextCount) remark.get().findViewById(R.id.remark_et)).setText("请尽快提交");
        clickTitleRight(remark.get(), R.id.remark_title);
        await(remark.get()::isFinishing);
        JsonObject row = order(orderNo);
        assertEquals("请尽快提交", row.get("content").getAsString());
        // Saving the remark also stores a `serviceCharge` of 500 on the order row.
        assertEquals(500, row.get("serviceCharge").getAsDouble(), 0.001);
        // The remark screen's result code and intent are passed back to the checkout by hand.
        // Restarting and resuming the checkout then makes it show the saved remark.
        shadowOf(pay).receiveResult(new Intent(pay, remark.get().getClass()), shadowOf(remark.get()).getResultCode(),
                shadowOf(remark.get()).getResultIntent());
        checkout.restart().resume();
        assertEquals("请尽快提交", ((TextView) pay.findViewById(R.id.remark_sv)).getText().toString());

        // 微信（默认）：支付参数交给微信替身，它经 WXPayEntryActivity 回未付 → 支付失败页；测试让它回一次已付 → 支付成功页
        Intent wxFailed = payByWeChat(pay);
        // The first `payments` row belongs to this order, and its `payType` of 1 marks WeChat.
        JsonObject payment = server.store.table("payments").get(0).getAsJsonObject();
        assertEquals(orderNo, payment.get("orderNo").getAsString());
        assertEquals(1, payment.get("payType").getAsInt());
        assertEquals(PayFailedActivity.class.getName(), wxFailed.getComponent().getClassName());
        assertEquals(orderNo, wxFailed.getStringExtra("orderNo"));
        assertEquals("800.00", wxFailed.getStringExtra("orderPrice"));
        // The next WeChat answer is "paid", so the second `payByWeChat` ends on the success
        // screen.
        WXAPIFactory.answerPaidOnceForTest();
        assertEquals(PaySuccessActivity.class.getName(), payByWeChat(pay).getComponent().getClassName());

        // 支付宝：替身回未付 → 支付失败页
        click(pay.findViewById(R.id.Zhi_rl));
        click(pay.findViewById(R.id.toPay));
        Intent failed = awaitStarted(pay);
        assertEquals(PayFailedActivity.class.getName(), failed.getComponent().getClassName());
        assertEquals(orderNo, failed.getStringExtra("orderNo"));
        assertEquals("800.00", failed.getStringExtra("orderPrice"));
        // 3 payment rows: two WeChat attempts plus this Alipay one.
        assertEquals(3, server.store.where("payments", p -> orderNo.equals(p.get("orderNo").getAsString())).size());

        // 测试让替身回一次已付 → 支付成功页
        PayTask.answerPaidOnceForTest();
        click(pay.findViewById(R.id.toPay));
        assertEquals(PaySuccessActivity.class.getName(), awaitStarted(pay).getComponent().getClassName());

        // 离开结算先问
        pay.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        StartApp.idle(200);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("是否确认退出该订单？"));
        // Choosing "放弃支付" finishes the checkout and starts `MainActivity`.
        clickText(dialog.getWindow().getDecorView(), "放弃支付");
        assertTrue(pay.isFinishing());
        assertEquals("MainActivity", simpleName(awaitStarted(pay)));
    }

    // ---- 付款结果页 ----

    @Test
    public void resultScreensOpenTheOrderAndBackShowsMineWithTheListThePayScreenAskedFor() throws Exception {
        // A trademark order (`businessType` 0) is used, whose price reaches the success screen as
        // an extra.
        String orderNo = "ZN2026120100002";
        Activity ok = open(new Intent(app, PaySuccessActivity.class).putExtra("orderNo", orderNo)
                .putExtra("orderPrice", "800.00").putExtra("businessType", 0)).get();
        assertTrue(texts(ok).contains("￥800.00"));
        click(ok.findViewById(R.id.viewOrder));
        // "View order" opens the detail for the same order number, and "edit order" opens the
        // applicant screen.
        Intent detail = awaitStarted(ok);
        assertEquals("OrderDetailActivity", simpleName(detail));
        assertEquals(orderNo, detail.getStringExtra("orderNo"));
        click(ok.findViewById(R.id.editOrder));
        assertEquals("AplicantInfoActivity", simpleName(awaitStarted(ok)));

        // 返回：主页的“我的”Tab，并打开付款成功所要的“处理中”订单
        titleLeft(ok, R.id.pay_sucess);
        ActivityController<? extends Activity> main = open(awaitStarted(ok));
        // Back from the success screen lands on `MainActivity` with page 2 of `vp_main` selected.
        assertEquals(2, ((ViewPager) main.get().findViewById(R.id.vp_main)).getCurrentItem());
        // The main screen then starts the all-orders list on its own. The expected names come in
        // the order that list shows them.
        Intent list = awaitStarted(main.get());
        assertEquals("AllOrdersActivity", simpleName(list));
        Activity orders = open(list).get();
        awaitText(orders, "西岭");
        assertEquals(java.util.Arrays.asList("西岭", "北辰", "远山", "青禾", "星河"),
                names(orders.findViewById(com.luck.picture.lib.R.id.recyclerView)));

        // 付款失败（专利服务订单）：返回后打开该类服务订单的“待付款”
        Activity failed = open(new Intent(app, PayFailedActivity.class).putExtra("orderNo", "FW2026120100004")
                .putExtra("orderPrice", "12200.00").putExtra("businessType", 3)).get();
        // Back from the failed page for a `businessType` 3 order leads to the service-order list.
        // The same type is carried in the intent.
        titleLeft(failed, R.id.pay_fail);
        main = open(awaitStarted(failed));
        Intent products = awaitStarted(main.get());
        assertEquals("ProductOrdersActivity", simpleName(products));
        assertEquals(3, products.getIntExtra("businessType", -1));
        Activity productOrders = open(products).get();
        awaitText(productOrders, "发明专利申请");
        // Only the one service order of type 3 is listed.
        assertEquals(java.util.Collections.singletonList("发明专利申请"), names(productOrders.findViewById(R.id.recyclerView)));
    }

    // ---- 全部订单 ----

    @Test
    public void allOrdersFromTheMineTabListsByStatusTabAndPagesToTheEnd() throws Exception {
        ActivityController<? extends Activity> main = open(new Intent(app, MainActivity.class));
        click(main.get().findViewById(R.id.tab_mine));
        // The idle gives the Mine tab time to lay out before its all-orders entry is tapped.
        StartApp.idle(300);
        click(main.get().findViewById(R.id.mine_all_orders));
        ActivityController<? extends Activity> all = open(awaitStarted(main.get()));
        Activity orders = all.get();
        RecyclerView list = orders.findViewById(com.luck.picture.lib.R.id.recyclerView);
        // More than one item means the first page has loaded.
        await(() -> list.getAdapter().getItemCount() > 1);
        // 商标订单 9 条 + 商标服务订单 2 条：第一页 10 条，滑到底再取 1 条，然后到底
        assertEquals(10, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 11);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        StartApp.idle(300);
        assertTrue(texts(orders).contains("没有更多数据了"));

        // 待付款 Tab：两条未付的商标订单与一条商标服务订单，按钮“付款”打开结算
        clickText(orders.findViewById(R.id.tabLayout), "待付款");
        // The "待付款" tab reloads the list with its 3 unpaid orders.
        await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 3);
        awaitText(orders, "东篱");
        assertEquals(java.util.Arrays.asList("东篱", "商标续展", "明辉"), names(list));
        // `clickText` taps the first "付款" button, which belongs to the first row. That row's order
        // number goes to the checkout.
        clickText(list, "付款");
        Intent checkout = awaitStarted(orders);
        assertEquals("SaveOrdersActivity", simpleName(checkout));
        assertEquals("ZN2026120100008", checkout.getStringExtra("orderNo"));

        // 已完成 Tab
        clickText(orders.findViewById(R.id.tabLayout), "已完成");
        // The "已完成" tab shows the 2 finished orders.
        await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 2);
        assertEquals(java.util.Arrays.asList("云杉", "商标变更"), names(list));
    }

    // ---- 各类服务订单 ----

    @Test
    public void serviceOrdersFromTheMineTabRefreshOnTheOrderChangedEvent() throws Exception {
        ActivityController<? extends Activity> main = open(new Intent(app, MainActivity.class));
        click(main.get().findViewById(R.id.tab_mine));
        StartApp.idle(300);
        click(main.get().findViewById(R.id.mine_service_orders));
        Intent servicesIntent = awaitStarted(main.get());
        assertEquals("ProductOrdersActivity", simpleName(servicesIntent));
        Activity orders = open(servicesIntent).get();
        RecyclerView list = orders.findViewById(R.id.recyclerView);
        // Four service orders are listed before any are added.
        await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 4);
        assertEquals(java.util.Arrays.asList("发明专利申请", "软件著作权登记", "商标变更", "商标续展"), names(list));
        JsonObject added;
        synchronized (server.store) {
            // A deep copy of an existing service order is edited and inserted, so the source row
            // is not changed. Its `id` is removed so the copy does not reuse that row's id.
            added = server.store.find("normalOrders", "orderNo", "FW2026120100003").deepCopy();
            added.remove("id");
            added.addProperty("orderNo", "FW2026120100009");
            added.addProperty("productName", "作品著作权登记");
            added.addProperty("created", "2026-12-09 09:00:00");
            server.store.insert("normalOrders", added);
        }
        // Event 2 makes the service-order list reload. The added order comes first, being the
        // newest by `created`.
        EventBusUtils.post(new MessageEvent(2));
        await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 5);
        assertEquals("作品著作权登记", names(list).get(0));
        // Tapping the new row opens its detail, with the new order number as an extra.
        clickRow(list, "作品著作权登记");
        Intent detail = awaitStarted(orders);
        assertEquals("ProductOrderDetailActivity", simpleName(detail));
        assertEquals("FW2026120100009", detail.getStringExtra("orderNo"));

        // 正好 10 条：第一页满，滑到底取到空的第二页时只结束加载，已显示的订单不清空
        synchronized (server.store) {
            // Five more copies bring the list to 5 + 5 = 10, exactly one full first page. The
            // second page is then empty.
            for (int i = 0; i < 5; i++) {
                added.addProperty("orderNo", "FW202612010001" + i);
                // Each insert gets its own deep copy. Otherwise the next `addProperty` would
                // change rows already inserted.
                server.store.insert("normalOrders", added.deepCopy());
            }
        }
        EventBusUtils.post(new MessageEvent(2));
        await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 10);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        StartApp.idle(300);
        // Scrolling onto the empty second page still leaves the 10 loaded orders in the list.
        assertEquals(10, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
    }

    // ---- 订单搜索 ----

    @Test
    public void orderSearchKeepsHistoryFindsByContactOrTrademarkNameAndClearsAfterAsking() throws Exception {
        // `orderPoi` 0 opens the all-orders screen, and its title-right button opens search with
        // `businessType` 1.
        Activity all = open(new Intent(app, AllOrdersActivity.class).putExtra("orderPoi", 0)).get();
        clickTitleRight(all, R.id.order_all_title);
        Intent searchIntent = awaitStarted(all);
        assertEquals(1, searchIntent.getIntExtra("businessType", -1));
        Activity search = open(searchIntent).get();
        StartApp.idle(300);
        EditText box = search.findViewById(R.id.et_search);
        // The box gets focus both on the view and in the activity's shadow before the search
        // action is sent.
        box.requestFocus();
        shadowOf(search).setCurrentFocus(box);
        box.setText("张三");
        // The IME search action starts the result screen with the typed text as `keyWord`.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent resultIntent = awaitStarted(search);
        assertEquals("张三", resultIntent.getStringExtra("keyWord"));
        Activity result = open(resultIntent).get();
        RecyclerView list = result.findViewById(R.id.recyclerView);
        await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() > 0);
        // Searching by contact name finds one trademark order and one service order.
        assertEquals(java.util.Arrays.asList("青禾", "商标续展"), names(list));
        clickRow(list, "青禾");
        assertEquals("OrderDetailActivity", simpleName(awaitStarted(result)));
        // 商标订单也按商标名称找（搜索框的提示）
        box.setText("星河");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView named = open(awaitStarted(search)).get().findViewById(R.id.recyclerView);
        await(() -> ((BaseQuickAdapter<?, ?>) named.getAdapter()).getData().size() > 0);
        assertEquals(java.util.Arrays.asList("星河"), names(named));

        // 历史：刚搜的词在列表里；清除先问，确定后清空
        ListView history = search.findViewById(R.id.history_list);
        // The two searched words make 2 history entries, and the first search, "张三", sits at index
        // 1.
        await(() -> history.getAdapter().getCount() == 2);
        assertEquals("张三", new OrderSearchDao().getHistory().get(1).getKeyWord());
        click(search.findViewById(R.id.tv_clear));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("您确定要清除搜索记录？"));
        // Confirming the dialog empties both the shown list and the stored history.
        clickText(dialog.getWindow().getDecorView(), "确定");
        await(() -> history.getAdapter().getCount() == 0);
        assertTrue(new OrderSearchDao().getHistory().isEmpty());
    }

    // ---- 商标订单详情 ----

    @Test
    public void orderDetailShowsTheOrderItsApplicantExplanationAndDownloadsAServedDocument() throws Exception {
        Activity detail = open(new Intent(app, OrderDetailActivity.class).putExtra("orderNo", "ZN2026120100005")).get();
        // The order number and the total of "800.00" are checked once the brand name has loaded.
        awaitText(detail, "云杉");
        assertEquals("800.00", ((SuperTextView) detail.findViewById(R.id.total)).getRightString());
        assertEquals("ZN2026120100005", ((TextView) detail.findViewById(R.id.order_no)).getText().toString());

        click(detail.findViewById(R.id.brand_person));
        // The applicant screen shows that order's applicant name and postcode.
        Activity applicant = open(awaitStarted(detail)).get();
        assertTrue(texts(applicant).containsAll(java.util.Arrays.asList("云杉科技有限公司", "310051")));
        click(detail.findViewById(R.id.brand_plain));
        Activity plain = open(awaitStarted(detail)).get();
        assertTrue(texts(plain).contains("中文正规写法：云杉"));

        click(detail.findViewById(R.id.brand_type));
        Activity categories = open(awaitStarted(detail)).get();
        StartApp.idle(200);
        // The failure message dumps every text on the screen, to show what was there instead.
        assertTrue(texts(categories).toString(), texts(categories).contains("申请号：56789012"));
        // The modify entry is hidden on this order's category screen, unlike on the unpaid order
        // in the next test.
        assertEquals(View.GONE, categories.findViewById(R.id.modify_tv).getVisibility());
        click(categories.findViewById(R.id.ll_file));
        Activity documents = open(awaitStarted(categories)).get();
        RecyclerView list = documents.findViewById(com.luck.picture.lib.R.id.recyclerView);
        awaitText(documents, "受理通知书");
        clickRow(list, "受理通知书");
        Intent view = awaitStarted(documents);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Opening the document writes it as "1.txt" in the app's external downloads directory. The
        // view intent then opens it, and its content is checked there.
        java.io.File file = new java.io.File(documents.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "1.txt");
        assertTrue(new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8").contains("申请号：56789012"));
    }

    @Test
    public void unpaidOrderDetailChangesCategoriesAndSavesTheModifiedTrademark() throws Exception {
        String orderNo = "ZN2026120100001";
        Activity detail = open(new Intent(app, OrderDetailActivity.class).putExtra("orderNo", orderNo)).get();
        awaitText(detail, "明辉");
        click(detail.findViewById(R.id.brand_type));
        Activity categories = open(awaitStarted(detail)).get();
        click(categories.findViewById(R.id.modify_tv));
        Intent self = awaitStarted(categories);
        // On this unpaid order the modify entry opens the category self-select screen for the same
        // order number.
        assertEquals("BrandListSelfActivity", simpleName(self));
        assertEquals(orderNo, self.getStringExtra("orderNo"));

        click(detail.findViewById(R.id.modify_info_tv));
        ActivityController<? extends Activity> modify = open(awaitStarted(detail));
        EditText name = modify.get().findViewById(R.id.brand_name_et);
        // The form is filled from the order once the name field shows the current brand name.
        await(() -> "明辉".equals(name.getText().toString()));
        // 类型改为“文字及图形”，填名称与说明，从相册选商标图样上传
        click(modify.get().findViewById(R.id.brand_type));
        android.app.AlertDialog picker = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Picker value 2 selects the third entry, which is stored as `brandType` 3.
        find(picker.getWindow().getDecorView(), android.widget.NumberPicker.class).setValue(2);
        click(picker.getButton(android.app.AlertDialog.BUTTON_POSITIVE));
        name.setText("明辉达");
        ((EditText) modify.get().findViewById(R.id.explain_et)).setText("中文正规写法：明辉达");
        click(modify.get().findViewById(R.id.brand_modify_img));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.utils_album));
        Intent gallery = awaitStarted(modify.get());
        // The gallery result is delivered by hand with a PNG file URI, which starts the upload of
        // the brand image.
        shadowOf(modify.get()).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(png("logo.png"))));
        // Upload must finish first: the `RECEIPT_FILE` upload row has to exist before submitting,
        // or the order would be saved without the picture path.
        await(() -> !server.store.where("uploads", r -> "RECEIPT_FILE".equals(r.get("fileType").getAsString())).isEmpty());
        StartApp.idle(200);
        click(modify.get().findViewById(R.id.submit_only));
        await(() -> "明辉达".equals(order(orderNo).get("brandName").getAsString()));
        assertEquals("中文正规写法：明辉达", order(orderNo).get("brandExplain").getAsString());
        assertEquals(3, order(orderNo).get("brandType").getAsInt());
        String path = server.store.where("uploads", r -> "RECEIPT_FILE".equals(r.get("fileType").getAsString())).get(0).get("path").getAsString();
        // The stored `brandPic` ends with the uploaded file's `path`.
        assertTrue(order(orderNo).get("brandPic").getAsString().endsWith(path));
        await(modify.get()::isFinishing);
        awaitText(detail, "明辉达");
    }

    // ---- 申请人信息 ----

    @Test
    public void applicantInfoPicksAnApplicantGetsTheProxyTemplateUploadsTheLetterAndSubmits() throws Exception {
        String orderNo = "ZN2026120100002";
        ActivityController<? extends Activity> c = open(new Intent(app, AplicantInfoActivity.class).putExtra("orderNo", orderNo));
        Activity info = c.get();
        // The submit button becomes visible once the order's data has loaded.
        await(() -> info.findViewById(R.id.submit_only).getVisibility() == View.VISIBLE);

        // 从常用申请人里选
        click(info.findViewById(R.id.aplicant_info));
        Intent pickIntent = awaitStarted(info);
        // The applicant picker is opened with `type` 1.
        assertEquals(1, pickIntent.getIntExtra("type", 0));
        Activity pick = open(pickIntent).get();
        RecyclerView applicants = pick.findViewById(R.id.recyclerView_contact);
        await(() -> applicants.findViewHolderForAdapterPosition(0) != null);
        // The first contact is kept so its name, postcode and type can be compared with what the
        // server stores.
        ContactListBean.DataBean.ListBean chosen = (ContactListBean.DataBean.ListBean) ((BaseQuickAdapter<?, ?>) applicants.getAdapter()).getData().get(0);
        click(applicants.findViewHolderForAdapterPosition(0).itemView);
        assertTrue(pick.isFinishing());
        assertEquals(View.VISIBLE, info.findViewById(R.id.ll_info).getVisibility());

        // 委托书模板：服务端按订单与申请人做出的文件
        click(info.findViewById(R.id.wei_tv));
        java.io.File word = new java.io.File(info.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), orderNo);
        Intent opened = awaitStarted(info);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("*/*", opened.getType());
        assertTrue(read(word).contains("订单编号：" + orderNo));
        // The file's content shows the order number and the chosen applicant's name and postcode.
        assertTrue(read(word).contains("委托人：" + chosen.getApplyName()) && read(word).contains("邮政编码：" + chosen.getZipCode()));

        // 委托书照片：从相册选（按钮所写），上传
        click(info.findViewById(R.id.wei_iv));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.utils_album));
        Intent picker = awaitStarted(info);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(info).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(png("letter.png"))));
        // The upload of the proxy letter is recorded with file type `STANDING_ORDER`.
        await(() -> !server.store.where("uploads", r -> "STANDING_ORDER".equals(r.get("fileType").getAsString())).isEmpty());

        click(info.findViewById(R.id.submit_only));
        // Submitting sets `userState` to 2 on the order.
        await(() -> order(orderNo).get("userState").getAsInt() == 2);
        JsonObject row = order(orderNo);
        assertEquals(chosen.getApplyName(), row.get("applicant").getAsString());
        assertEquals(chosen.getZipCode(), row.get("code").getAsString());
        // `applyType` 1 is stored as `ownerType` "1"; any other type is stored as "0".
        assertEquals(chosen.getApplyType() == 1 ? "1" : "0", row.get("ownerType").getAsString());
        assertTrue(row.get("proxyPic").getAsString().startsWith("/upload/standing_order/"));
        await(info::isFinishing);
    }

    /** 委托书模板写不进下载目录（同名的是个文件夹）：加载框关掉，页面不卡住 */
    @Test
    public void proxyTemplateThatCannotBeWrittenClosesTheLoadingDialog() throws Exception {
        // A directory created with the template's file name makes the template download unable to
        // write its file.
        String orderNo = "ZN2026120100002";
        Activity info = open(new Intent(app, AplicantInfoActivity.class).putExtra("orderNo", orderNo)).get();
        await(() -> info.findViewById(R.id.submit_only).getVisibility() == View.VISIBLE);
        assertTrue(new java.io.File(info.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), orderNo).mkdirs());
        click(info.findViewById(R.id.wei_tv));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof com.milanix.intellectualpower.widget.LoadingDialog);
        // The loading dialog shown for the download must close even though the write failed.
        await(() -> !loading.isShowing());
    }

    /** 审核未通过的订单：带出原资料，“保存”只存不提交，“提交”才进入审核 */
    @Test
    public void rejectedOrderApplicantInfoSavesWithoutSubmittingAndSubmitsOnTheSecondButton() throws Exception {
        String orderNo = "ZN2026120100006";
        Activity save = open(new Intent(app, AplicantInfoActivity.class).putExtra("orderNo", orderNo)).get();
        // The two-button bar shows for this rejected order, and the applicant is filled from its
        // saved data.
        await(() -> save.findViewById(R.id.two_submit_ll).getVisibility() == View.VISIBLE);
        assertEquals("王明", ((SuperTextView) save.findViewById(R.id.aplicant_company)).getRightString());
        click(save.findViewById(R.id.submit_one));
        await(save::isFinishing);
        // "Save" stores `userState` 5, not the submitted state 2.
        assertEquals(5, order(orderNo).get("userState").getAsInt());

        Activity submit = open(new Intent(app, AplicantInfoActivity.class).putExtra("orderNo", orderNo)).get();
        await(() -> submit.findViewById(R.id.two_submit_ll).getVisibility() == View.VISIBLE);
        click(submit.findViewById(R.id.submit_two));
        await(submit::isFinishing);
        assertEquals(2, order(orderNo).get("userState").getAsInt());
        // The postcode from the order's saved data is kept through both saves.
        assertEquals("310005", order(orderNo).get("code").getAsString());
    }

    // ---- 服务订单详情 ----

    @Test
    public void serviceOrderDetailOpensAChildsDocumentShowsTheRemarkAndPaysAnUnpaidOne() throws Exception {
        Activity done = open(new Intent(app, ProductOrderDetailActivity.class).putExtra("orderNo", "FW2026120100002")
                .putExtra("businessType", 1)).get();
        awaitText(done, "商标变更");
        // The pay button is gone for this order.
        assertEquals(View.GONE, done.findViewById(R.id.submit_to_pay).getVisibility());
        RecyclerView children = done.findViewById(R.id.childOrder_rv);
        // The first child order's document list opens, and tapping its first document writes
        // "2.txt" to downloads.
        await(() -> children.findViewHolderForAdapterPosition(0) != null);
        click(children.findViewHolderForAdapterPosition(0).itemView);
        Activity child = open(awaitStarted(done)).get();
        assertEquals("56789012", ((SuperTextView) child.findViewById(R.id.receiptNo_sv)).getRightString());
        assertEquals("已发证", ((SuperTextView) child.findViewById(R.id.state_sv)).getRightString());
        RecyclerView documents = child.findViewById(com.luck.picture.lib.R.id.recyclerView);
        await(() -> documents.findViewHolderForAdapterPosition(0) != null);
        click(documents.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(Intent.ACTION_VIEW, awaitStarted(child).getAction());
        assertTrue(read(new java.io.File(child.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "2.txt")).contains("商标变更证明"));

        // 未付的一单：备注只读显示，付款走结算（替身回未付 → 失败页）
        Activity unpaid = open(new Intent(app, ProductOrderDetailActivity.class).putExtra("orderNo", "FW2026120100001")
                .putExtra("businessType", 1)).get();
        // An unpaid order shows its total and its remark.
        awaitText(unpaid, "合计：1100.00");
        assertEquals("请尽快办理", ((TextView) unpaid.findViewById(R.id.remark_sv)).getText().toString());
        click(unpaid.findViewById(R.id.remark));
        Activity remark = open(awaitStarted(unpaid)).get();
        EditText desc = remark.findViewById(R.id.orderDesc_et);
        assertEquals("请尽快办理", desc.getText().toString());
        // The remark screen only displays the text: the field is disabled.
        assertTrue(!desc.isEnabled());
        click(unpaid.findViewById(R.id.submit_to_pay));
        Activity checkout = open(awaitStarted(unpaid)).get();
        // This checkout formats amounts with "¥", while the trademark checkout uses "￥", so each
        // expected string must use its screen's exact character.
        awaitText(checkout, "¥1100.00");
        click(checkout.findViewById(R.id.Zhi_rl));
        click(checkout.findViewById(R.id.toPay));
        Intent failed = awaitStarted(checkout);
        assertEquals("PayFailedActivity", simpleName(failed));
        // The failed page receives `businessType` 1 from this checkout.
        assertEquals(1, failed.getIntExtra("businessType", -1));
        PayTask.answerPaidOnceForTest();
        click(checkout.findViewById(R.id.toPay));
        Intent paid = awaitStarted(checkout);
        assertEquals("PaySuccessActivity", simpleName(paid));
        // The second attempt is answered "paid", and the price reaches the success screen.
        assertEquals("1100.00", paid.getStringExtra("orderPrice"));
    }

    /** 服务订单的价格行：单价 × 数量、附加费按服务类型命名、合计为服务端的总价 */
    @Test
    public void serviceOrderPriceLinesMultiplyByQuantityAndNameTheExtraCharge() throws Exception {
        Activity detail = open(new Intent(app, ProductOrderDetailActivity.class).putExtra("orderNo", "FW2026120100004")
                .putExtra("businessType", 3)).get();
        awaitText(detail, "发明专利申请");
        assertEquals("合计：12200.00", ((TextView) detail.findViewById(R.id.total_price)).getText().toString());
        // The detail shows quantity 2 and a per-unit extra charge of 200.
        assertEquals("×2", ((TextView) detail.findViewById(R.id.num_tv)).getText().toString());
        assertEquals("案件保：200.00", ((TextView) detail.findViewById(R.id.insurance_tv)).getText().toString());
        Activity checkout = open(new Intent(app, ProductSaveOrderActivity.class).putExtra("orderNo", "FW2026120100004")
                .putExtra("businessType", 3)).get();
        // 1800 official + 10000 service + 400 extra (200 × 2) = 12200, which matches the "合计" line
        // on the detail.
        awaitText(checkout, "¥12200.00");
        assertEquals("¥1800.00", ((SuperTextView) checkout.findViewById(R.id.officialCharge_sv)).getRightString());
        assertEquals("¥10000.00", ((SuperTextView) checkout.findViewById(R.id.serviceCharge_sv)).getRightString());
        assertEquals("¥400.00", ((SuperTextView) checkout.findViewById(R.id.insuranceCharge_sv)).getRightString());
        assertNotNull(findText(checkout.findViewById(R.id.insuranceCharge_sv), "案件保"));
    }

    // ---- 服务产品购买 ----

    @Test
    public void productPurchasePicksOptionsLogsInForVipPricesSavesTheOrderAndPays() throws Exception {
        // Clearing the login flag and token makes the product screen act as logged out, so buying
        // goes to the login screen first.
        SpUtils.put(app, "is_login", false);
        SpUtils.put(app, "accessToken", "");
        ActivityController<? extends Activity> c = open(new Intent(app, ProductDetailActivity.class).putExtra("productId", 12)
                .putExtra("parentId", 1).putExtra("businessType", 1).putExtra("userType", 1));
        Activity detail = c.get();
        TextView price = detail.findViewById(R.id.price);
        // 必选的二级“加急”与三级“3个工作日”：官费 500 + 服务费 700 + 加急费 200
        await(() -> "¥ 1400.00".equals(price.getText().toString()));
        click(detail.findViewById(R.id.ic_plus));
        // One tap on plus raises the quantity from 1 to 2.
        assertEquals(2, ((AddSubUtils) detail.findViewById(R.id.add_sub)).getNumber());
        // 改选三级“1个工作日”：加急费取三级的 300（官费 500 + 服务费 900 + 300）
        clickText(detail.findViewById(R.id.flex_three), "1个工作日");
        // 500 + 900 + 300 = 1700 per unit.
        assertEquals("¥ 1700.00", price.getText().toString());

        // 没登录：先登录（代理人），回来按其 userType 的价格
        click(detail.findViewById(R.id.submit_buy));
        Intent loginIntent = awaitStarted(detail);
        assertEquals("LoginActivity", simpleName(loginIntent));
        Activity login = open(loginIntent).get();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13900000002");
        click(login.findViewById(R.id.tv_login_code));
        // The login code is read from the stub server once it has recorded one for this mobile.
        await(() -> server.lastCaptcha("13900000002") != null);
        ((EditText) login.findViewById(R.id.et_login_code)).setText(server.lastCaptcha("13900000002"));
        click(login.findViewById(R.id.btn_login));
        await(login::isFinishing);
        // The login result is passed back to the product screen by hand. The price then switches
        // to 1600 for the agent's user type.
        shadowOf(detail).receiveResult(loginIntent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertEquals("¥ 1600.00", price.getText().toString());

        click(detail.findViewById(R.id.submit_buy));
        Intent contactIntent = awaitStarted(detail);
        assertEquals("ProductEditContactActivity", simpleName(contactIntent));
        Activity contact = open(contactIntent).get();
        // The contact page shows the order total: 2 × 1600 = 3200.
        assertEquals("¥ 3200.00", ((TextView) contact.findViewById(R.id.edit_contact_price)).getText().toString());
        click(contact.findViewById(R.id.edit_contact_submit));
        Intent checkoutIntent = awaitStarted(contact);
        // The new order number is taken from the checkout intent, and its row is copied under the
        // store lock.
        String orderNo = checkoutIntent.getStringExtra("orderNo");
        JsonObject row;
        synchronized (server.store) {
            row = server.store.find("normalOrders", "orderNo", orderNo).deepCopy();
        }
        assertEquals("13900000002", row.get("userMobile").getAsString());
        // `insurance` and `retardType` store the chosen second- and third-level option names.
        assertEquals("加急", row.get("insurance").getAsString());
        assertEquals("1个工作日", row.get("retardType").getAsString());
        assertEquals(2, row.get("num").getAsInt());
        assertEquals(2 * 1600, row.get("price").getAsDouble(), 0.001);
        Activity checkout = open(checkoutIntent).get();
        awaitText(checkout, "¥3200.00");
        click(checkout.findViewById(R.id.Zhi_rl));
        click(checkout.findViewById(R.id.toPay));
        // Paying by Alipay without `answerPaidOnceForTest` ends on the failed page.
        assertEquals("PayFailedActivity", simpleName(awaitStarted(checkout)));

        // 二级可不选、三级必选的产品：不再因 -1 下标崩溃，价格为产品本身的（代理人价：官费 150 + 服务费 250）
        RecyclerView products = detail.findViewById(R.id.product_rv);
        clickRow(products, "商标变更");
        StartApp.idle(200);
        // This price is shown without the "¥ " prefix: 150 + 250 = 400.
        assertEquals("400.00", price.getText().toString());
        // 下单的价格就是所显示的
        click(detail.findViewById(R.id.submit_buy));
        Activity changeContact = open(awaitStarted(detail)).get();
        click(changeContact.findViewById(R.id.edit_contact_submit));
        String changeNo = awaitStarted(changeContact).getStringExtra("orderNo");
        // The quantity is read back from the add/sub widget so that the stored price can be
        // checked as 400 × quantity.
        int num = ((AddSubUtils) detail.findViewById(R.id.add_sub)).getNumber();
        synchronized (server.store) {
            assertEquals(400.0 * num, server.store.find("normalOrders", "orderNo", changeNo).get("price").getAsDouble(), 0.001);
        }
    }

    /** 从有三级的“加急”改选没有三级的“不加急”：三级标签清空，下单按“不加急”自己的价格 */
    @Test
    public void productSecondLevelWithoutThirdLevelClearsTheThirdRowAndBuysAtItsOwnPrice() throws Exception {
        Activity detail = open(new Intent(app, ProductDetailActivity.class).putExtra("productId", 12)
                .putExtra("parentId", 1).putExtra("businessType", 1).putExtra("userType", 1)).get();
        ViewGroup three = detail.findViewById(R.id.flex_three);
        // "加急" loads with two third-level tags.
        await(() -> three.getChildCount() == 2);
        clickText(detail.findViewById(R.id.flexbox_job), "不加急");
        // Choosing "不加急", which has no third level, removes all the third-level tags.
        assertEquals(0, three.getChildCount());
        click(detail.findViewById(R.id.submit_buy));
        Activity contact = open(awaitStarted(detail)).get();
        // 官费 500 + 服务费 600，无加急费
        assertEquals("¥ 1100.00", ((TextView) contact.findViewById(R.id.edit_contact_price)).getText().toString());
    }

    // ---- helpers ----

    private static String read(java.io.File file) {
        // A file that cannot be read yields "", so `contains` checks on it fail instead of
        // throwing.
        try {
            return new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8");
        } catch (java.io.IOException e) {
            return "";
        }
    }

    /**
     * Reads a trademark order from the `orders` table under the store's lock and returns a deep
     * copy. Later store changes do not alter what a test already read.
     */
    private JsonObject order(String orderNo) {
        synchronized (server.store) {
            return server.store.find("orders", "orderNo", orderNo).deepCopy();
        }
    }

    /**
     * Clicks the title bar's first child, which these screens use as back.
     */
    private static void titleLeft(Activity activity, int titleBarId) {
        ((ViewGroup) activity.findViewById(titleBarId)).getChildAt(0).performClick();
    }

    /**
     * Collects each row's product name in list order. Every adapter item is cast to
     * `GetOrderListForAPP.DataBean.ListBean`, so this only suits order lists of that bean.
     */
    private static List<String> names(RecyclerView list) {
        List<String> out = new java.util.ArrayList<>();
        for (Object row : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            out.add(((GetOrderListForAPP.DataBean.ListBean) row).getProductName());
        }
        return out;
    }

    /** 点列表里显示该文字的那一行 */
    private static void clickRow(RecyclerView list, String text) {
        // `findText` finds the view showing the text, and `findContainingItemView` climbs to the
        // row that holds it. The row is null when the text is not in the list.
        View row = list.findContainingItemView(findText(list, text));
        assertNotNull(text + " not in list", row);
        click(row);
    }

    /** 结算页点付款（微信）：微信替身拉起 WXPayEntryActivity，回它打开的结果页 */
    private static Intent payByWeChat(Activity pay) throws InterruptedException {
        // Taps pay with the default WeChat method. The started `WXPayEntryActivity` is opened, and
        // the result screen it starts is returned.
        click(pay.findViewById(R.id.toPay));
        Intent entry = awaitStarted(pay);
        assertEquals("WXPayEntryActivity", simpleName(entry));
        return awaitStarted(open(entry).get());
    }
}
