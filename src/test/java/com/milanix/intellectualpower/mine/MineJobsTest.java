/*
 * Drives the "Mine" screens end to end against the stub server. Each test logs in and opens a real
 * activity from the Mine tab or directly. It then edits through the widgets and checks two things:
 * what the screen shows, and the rows the stub server holds in `server.store`. The profile,
 * account, message, feedback and contact-us flows are each covered. A failed feedback send is
 * retried on a second server that shares the same store, and a profile screen is left while it is
 * still loading.
 */
package com.milanix.intellectualpower.mine;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.ui.activity.mine.OpitionActivity;
import com.milanix.intellectualpower.ui.activity.mine.PersonalActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.ApiError;
import stubserver.StartApp;
import stubserver.StubServer;

import static com.milanix.intellectualpower.StubApi.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * “我的”的各项工作：从“我的”Tab 进入，经真实页面操作，对照页面显示与替身服务器里的数据
 */
public class MineJobsTest extends MineTestBase {
    /**
     * Login mobile, and the key that `user(USER)` uses to read this account's row from the stub
     * store.
     */
    private static final String USER = "13800000001";

    @Test
    public void profileAvatarSexNicknameAndSignatureAreSavedAndShownOnReturn() throws Exception {
        login(USER);
        ActivityController<? extends Activity> mine = mineTab();
        ActivityController<? extends Activity> personal = open(mine, R.id.mine_user_ll);
        await(() -> "知识产权小王".equals(text(personal.get(), R.id.niCheng_sv)));
        // 头像：底部选择框里点“相册”，选一张图，上传后写进资料
        click(personal.get(), R.id.img_rl);
        // The avatar row opens a bottom dialog, and its album button starts the image picker.
        // `pickImage` returns that picker's intent, so the `GET_CONTENT` action is checked on it.
        dialogView(R.id.btn_album).performClick();
        assertEquals(Intent.ACTION_GET_CONTENT, pickImage(personal).getAction());
        await(() -> user(USER).get("userIcon").getAsString().startsWith("https://images.example/upload/user_icon/"));
        // 性别：选第二项（女）
        click(personal.get(), R.id.sex_sv);
        // Option index 1 is the second entry. It is stored as sex 2, so the stored value is the
        // index plus one.
        pickOption(1);
        await(() -> user(USER).get("sex").getAsInt() == 2);
        // 昵称
        ActivityController<? extends Activity> nick = open(personal, R.id.nicheng_rl);
        assertEquals("知识产权小王", text(nick.get(), R.id.nickName_et));
        type(nick.get(), R.id.nickName_et, "小王2号");
        clickTitleRight(nick.get(), R.id.title_NickName);
        // The nickname page finishes itself once the save returns. Only then is the server row
        // read, so the assertion does not run ahead of the request.
        await(() -> nick.get().isFinishing());
        assertEquals("小王2号", user(USER).get("nickname").getAsString());
        // Going back to the profile is what lets it show the new nickname.
        back(nick, personal);
        await(() -> "小王2号".equals(text(personal.get(), R.id.niCheng_sv)));
        // 个性签名
        ActivityController<? extends Activity> sign = open(personal, R.id.qianMing_sv);
        ((com.milanix.intellectualpower.widget.MyEditTextCount) sign.get().findViewById(R.id.qianMing_et)).setText("商标保护第一");
        clickTitleRight(sign.get(), R.id.title_qianming);
        await(() -> sign.get().isFinishing());
        back(sign, personal);
        await(() -> "商标保护第一".equals(text(personal.get(), R.id.qianming_tv)));
        assertEquals("商标保护第一", user(USER).get("signature").getAsString());
    }

    @Test
    public void accountBindsQqUnbindsAndBindsEmailWithTheMailedCode() throws Exception {
        // The seeded account has a mobile and an email but no QQ, which the three checks below
        // confirm before anything changes.
        login(USER);
        ActivityController<? extends Activity> mine = mineTab();
        ActivityController<? extends Activity> account = open(mine, R.id.mine_account);
        await(() -> "13800000001".equals(text(account.get(), R.id.mobile_sv)));
        assertEquals("wangming@mail.example", text(account.get(), R.id.email_sv));
        assertEquals("", text(account.get(), R.id.qq_sv));
        // QQ：登录替身授权后绑定到这个账号
        click(account.get(), R.id.qq_rl);
        await(() -> text(account.get(), R.id.qq_sv).startsWith("QQ用户"));
        assertTrue(user(USER).get("qq").getAsString().startsWith("qq"));
        // 邮箱已绑定：确认后解绑
        click(account.get(), R.id.email_rl);
        // With an email bound, the row shows a dialog fragment tagged "circleDialog" instead of
        // opening a page. It must be attached before its buttons can be looked up.
        await(() -> ((FragmentActivity) account.get()).getSupportFragmentManager().findFragmentByTag("circleDialog") != null);
        List<View> buttons = dialogButtons(circleDialog((FragmentActivity) account.get()));
        // The last dialog button is the one that confirms the unbind here.
        buttons.get(buttons.size() - 1).performClick();
        await(() -> user(USER).get("email").getAsString().isEmpty());
        await(() -> text(account.get(), R.id.email_sv).isEmpty());
        // 未绑定：输入邮箱 → 服务器记下验证码 → 输入验证码绑定 → 账号页显示新邮箱
        ActivityController<? extends Activity> input = open(account, R.id.email_rl);
        type(input.get(), R.id.input_email, "new@mail.example");
        ActivityController<? extends Activity> bind = open(input, R.id.sunmit_next);
        // The code the server recorded for this address is read from `mailCodes`, so the bind uses
        // exactly what was "mailed".
        JsonObject sent = row("mailCodes", "mail", "new@mail.example");
        type(bind.get(), R.id.bindEmail_et, sent.get("code").getAsString());
        click(bind.get(), R.id.sunmit_next);
        await(() -> bind.get().isFinishing());
        assertEquals("new@mail.example", user(USER).get("email").getAsString());
        await(() -> "new@mail.example".equals(text(account.get(), R.id.email_sv)));
    }

    @Test
    public void messagesShowReadStateMarkReadOnOpenAndDeleteTheRightRow() throws Exception {
        login(USER);
        ActivityController<? extends Activity> mine = mineTab();
        ActivityController<? extends Activity> center = open(mine, R.id.mine_messages);
        RecyclerView list = center.get().findViewById(R.id.recyclerView_msg);
        // At least 10 items means the first page of messages has arrived.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 10);
        // 第一页按时间倒序：新功能上线（12，未读）……经纪人回复（5，已读）
        assertEquals("新功能上线", ((android.widget.TextView) row(list, 0).findViewById(R.id.title_msg)).getText().toString());
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.red_tv).getVisibility());
        // Row 7 holds an already-read message, so its red dot is `INVISIBLE` rather than
        // `VISIBLE`.
        assertEquals(View.INVISIBLE, row(list, 7).findViewById(R.id.red_tv).getVisibility());
        // 列表滚到底：加载第二页（其中 2、1 为已读）
        com.milanix.intellectualpower.ui.adapter.MsgListAdapter adapter = (com.milanix.intellectualpower.ui.adapter.MsgListAdapter) list.getAdapter();
        // 12 items are 10 from the first page plus the 2 from the second page.
        await(() -> adapter.getData().size() == 12);
        // Index 11 is the last message of the second page, and it is still unread.
        assertEquals("订单支付成功", adapter.getData().get(11).getSubject());
        assertTrue(adapter.getData().get(11).isNotRead());
        assertFalse(adapter.getData().get(9).isNotRead());
        // 打开未读的第一条：服务器标为已读，显示详情
        ActivityController<? extends Activity> detail = open(center, row(list, 0).findViewById(R.id.content));
        assertEquals("新功能上线", text(detail.get(), R.id.titel_detail));
        // Opening the detail sets the message's `status` to 1 in the store. This is how the read
        // flag is asserted here.
        assertEquals(1, row("messages", "id", "12").get("status").getAsInt());
        back(detail, center);
        // The first row's red dot is hidden after returning, so the list reflects the read state.
        assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.red_tv).getVisibility());
        // 删除第二行（系统维护通知，11）
        row(list, 1).findViewById(R.id.btnDelete).performClick();
        // The delete succeeded once message 11 has gone from the store. The next awaits check that
        // row 1 now shows the following message.
        await(() -> row("messages", "id", "11") == null);
        await(() -> !"系统维护通知".equals(((android.widget.TextView) row(list, 1).findViewById(R.id.title_msg)).getText().toString()));
        assertEquals("邀请奖励到账", ((android.widget.TextView) row(list, 1).findViewById(R.id.title_msg)).getText().toString());
        // Message 10 is still present, which proves that only the tapped row was deleted.
        assertTrue(row("messages", "id", "10") != null);
    }

    @Test
    public void feedbackWithAnImageIsUploadedAndStored() throws Exception {
        login(USER);
        ActivityController<? extends Activity> mine = mineTab();
        ActivityController<? extends Activity> feedback = open(mine, R.id.mine_feedback);
        assertTrue(text(feedback.get(), R.id.sample_text).contains("功能不能使用"));
        // Tapping `sample_text` picks the feedback type, and the stored row records it as `type`
        // 1.
        click(feedback.get(), R.id.sample_text);
        type(feedback.get(), R.id.desc, "搜索结果加载很慢");
        type(feedback.get(), R.id.contactPhone, "13800000009");
        RecyclerView images = pickTwoImages(feedback);
        // 3 adapter items are the two picked images plus the add-image cell.
        assertEquals(3, images.getAdapter().getItemCount());
        click(feedback.get(), R.id.opition_submit);
        await(() -> feedback.get().isFinishing());
        JsonObject stored = row("feedback", "desc", "搜索结果加载很慢");
        assertEquals(1, stored.get("type").getAsInt());
        assertEquals(2, stored.get("source").getAsInt());
        assertEquals("13800000009", stored.get("contactPhone").getAsString());
        // 两张图都传完才提交，两条路径都在
        assertEquals(2, stored.get("screenshot").getAsString().split("/upload/product_icon/", -1).length - 1);
        // Two `PRODUCT_ICON` uploads are counted, one per picked image.
        assertEquals(2, server.store.where("uploads", r -> r.get("fileType").getAsString().equals("PRODUCT_ICON")).size());
    }

    /** 两张图：每次点“添加图片”格子，在弹出的菜单里选相册 */
    private RecyclerView pickTwoImages(ActivityController<? extends Activity> feedback) throws Exception {
        RecyclerView images = feedback.get().findViewById(R.id.recycler);
        for (int i = 0; i < 2; i++) {
            // Row i is the add cell on each pass, because every picked image is inserted ahead of
            // it: row 0 the first time, row 1 the second.
            click(row(images, i));
            // The album choice lives in a `PopupWindow`, which is read from the application shadow
            // as the latest one shown.
            PopupWindow popup = shadowOf(app).getLatestPopupWindow();
            click(popup.getContentView().findViewById(R.id.tv_album));
            pickImage(feedback);
        }
        return images;
    }

    @Test
    public void feedbackSubmittedAgainAfterAFailedSendIsStoredOnceWithItsNewImages() throws Exception {
        login(USER);
        // The feedback activity is built directly instead of being reached through the Mine tab.
        ActivityController<OpitionActivity> feedback = Robolectric.buildActivity(OpitionActivity.class).setup();
        click(feedback.get(), R.id.sample2_text);
        type(feedback.get(), R.id.desc, "提交失败后再提交");
        type(feedback.get(), R.id.contactPhone, "13800000009");
        pickTwoImages(feedback);
        // 图都传上了，反馈却没存上：再点一次提交（换一台共用同一份数据的服务器）
        server.route("user/feedback/add", true, req -> {
            throw new ApiError(500, "系统繁忙");
        });
        click(feedback.get(), R.id.opition_submit);
        await(() -> "系统繁忙".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // A second stub server on port 0 shares `server.store`, so whatever it stores shows up in
        // the later `server.store.where` query. The `api.base.url` property is pointed at it for
        // the retry.
        StubServer again = new StubServer(0, server.store).start();
        System.setProperty("api.base.url", again.getBaseUrl());
        click(feedback.get(), R.id.opition_submit);
        await(() -> feedback.get().isFinishing());
        // Idling before stopping the second server gives any pending work time to finish. Only
        // then is the single-row count checked.
        StartApp.idle(1000);
        again.stop();
        List<JsonObject> stored = server.store.where("feedback", r -> r.get("desc").getAsString().equals("提交失败后再提交"));
        assertEquals(1, stored.size());
        // The stored row still lists both screenshot paths. These are the images that were
        // uploaded before the failed send.
        assertEquals(2, stored.get(0).get("screenshot").getAsString().split("/upload/product_icon/", -1).length - 1);
    }

    /** 资料还在加载时离开“个人资料”：之后到的应答不再弄崩 */
    @Test
    public void leavingTheProfileWhileItLoadsIsSafeWhenTheAnswerArrives() throws Exception {
        login(USER);
        // The store's lock is held while the profile activity is created, paused, stopped and
        // destroyed. Any stub-server work that also locks the store has to wait until the screen
        // is gone.
        synchronized (server.store) {
            Robolectric.buildActivity(PersonalActivity.class).setup().pause().stop().destroy();
        }
        // Idling afterwards lets that late answer be delivered to the destroyed screen. The test
        // passes if nothing throws.
        StartApp.idle(2000);
    }

    @Test
    public void contactUsDials() throws Exception {
        // No login is done here; the contact page is opened from the Mine tab as is.
        ActivityController<? extends Activity> mine = mineTab();
        ActivityController<? extends Activity> link = open(mine, R.id.mine_contact_us);
        click(link.get(), R.id.call_iv);
        // The call button must start an activity whose action is `ACTION_DIAL`.
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
    }
}
