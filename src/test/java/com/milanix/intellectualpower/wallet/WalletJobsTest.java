/*
 * Covers the invite records, the wallet and its withdrawal, bank cards, and the income and expense
 * lists, all driven as AGENT or USER against the stub server. Tests read state from server.store
 * rows, such as withdrawal 3, and from the texts the screens show. Some tests change stored rows
 * before a click to steer which answer the app gets next. Each withdrawal gate is checked by
 * changing one stored field at a time and reading the resulting toast.
 */
package com.milanix.intellectualpower.wallet;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.gson.JsonObject;
import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.ui.activity.moneypac.AddBankCardActivity;
import com.milanix.intellectualpower.ui.activity.moneypac.BankCardManagerActivity;
import com.milanix.intellectualpower.ui.activity.moneypac.MoneyDetailActivity;
import com.milanix.intellectualpower.ui.activity.moneypac.MyMoneyPacActivity;
import com.milanix.intellectualpower.utils.SpUtils;

import org.junit.Test;

import java.util.Arrays;

import stubserver.StartApp;

import static com.milanix.intellectualpower.StubApi.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * 邀请记录、钱包与提现、银行卡、收支明细，及提现的各道关口与卡号脱敏
 */
public class WalletJobsTest extends WalletJobsBase {

    @Test
    public void job5_invitedUsersAndTheirPurchases() throws Exception {
        login(AGENT);
        Activity record = fromMine(R.id.mine_invite);
        // The wait covers the record load, and the second counter is read right after it.
        await(() -> "11".equals(text(record, R.id.tv_registe_user_num)));
        assertEquals("11", text(record, R.id.tv_cunsume_product_num));

        record.findViewById(R.id.cv_register_record).performClick();
        Activity users = follow();
        await(() -> adapter(users, R.id.rv_invite_register_list).getData().size() == 10);
        scrollToEnd(users, R.id.rv_invite_register_list);
        // The first page holds ten rows and paging adds one more. Row 10 is that last row, the
        // only one on the second page.
        await(() -> adapter(users, R.id.rv_invite_register_list).getData().size() == 11);
        clickRow(users, R.id.rv_invite_register_list, 10, -1);
        Activity user = follow();
        await(() -> "200.50".equals(text(user, R.id.tv_profit_amount)));
        // The invited user in that row has USER's number.
        assertEquals("13800000001", text(user, R.id.tv_mobile));
        assertEquals("2", text(user, R.id.tv_consume_num));

        record.findViewById(R.id.cv_consume_record).performClick();
        Activity purchases = follow();
        await(() -> adapter(purchases, R.id.rv_invite_register_list).getData().size() == 10);
        clickRow(purchases, R.id.rv_invite_register_list, 0, -1);
        Activity purchase = follow();
        assertEquals("商标续展", text(purchase, R.id.tv_service_name));
        assertEquals("120.00", text(purchase, R.id.tv_order_amount));
        assertEquals("13700000019", text(purchase, R.id.tv_mobile));
    }

    @Test
    public void job6_withdrawWithABoundCardMarksTheStateApplied() throws Exception {
        login(AGENT);
        Activity wallet = fromMine(R.id.mine_wallet);
        awaitText(wallet, "950.00");
        assertTrue(texts(wallet.getWindow().getDecorView()).containsAll(Arrays.asList(
                "累计收益", "2290.50", "可提现申请金额", "未提现", "2026-08-01 ~ 2026-11-30", "账户余额")));
        wallet.findViewById(R.id.btn_withdraw).performClick();
        // Withdraw asks for confirmation first, and the positive button sends the request.
        clickDialogButton((FragmentActivity) wallet, true);
        awaitToast("您已提交提现申请，请耐心等待提现审核！");
        // Withdrawal 3 moves to state 2, the state that another test shows appearing as 提现中 on the
        // wallet.
        assertEquals(2, row("withdrawals", 3).get("state").getAsInt());
        awaitText(wallet, "提现中");
    }

    @Test
    public void withdrawGatesAndBindingAnswers() throws Exception {
        login(USER);
        Activity plain = launch(MyMoneyPacActivity.class, new Intent());
        // A one-second idle lets the wallet load before the click.
        StartApp.idle(1000);
        plain.findViewById(R.id.btn_withdraw).performClick();
        awaitToast("您的提现申请金额小于最低提现标准，不可进行提现申请！");

        login(AGENT);
        JsonObject user = server.store.find("users", "mobile", AGENT);
        Activity wallet = launch(MyMoneyPacActivity.class, new Intent());
        awaitText(wallet, "950.00");
        Object[][] answers = {{"userType", 1, "非知产经纪人"}, {"agentStatus", 0, "请先进行实名认证"},
                {"agentStatus", -1, "实名认证审核中"}};
        // Each round resets userType to 2 and agentStatus to 1, then overrides one field, so
        // exactly one gate fails: userType 1, then agentStatus 0, then agentStatus -1.
        for (Object[] answer : answers) {
            user.addProperty("userType", 2);
            user.addProperty("agentStatus", 1);
            user.addProperty((String) answer[0], (Integer) answer[1]);
            wallet.findViewById(R.id.btn_withdraw).performClick();
            awaitToast((String) answer[2]);
        }
        user.addProperty("agentStatus", 1);
        // With every card removed only the bank-card gate fails, and the refused request leaves
        // withdrawal 3 in state 1.
        server.store.delete("bankCards", c -> true);
        wallet.findViewById(R.id.btn_withdraw).performClick();
        awaitToast("请先绑定银行卡！");
        assertEquals(1, row("withdrawals", 3).get("state").getAsInt());

        // Setting state 2 in the store and opening a new wallet shows the applied state, and a
        // second withdrawal is then refused.
        row("withdrawals", 3).addProperty("state", 2);
        Activity applied = launch(MyMoneyPacActivity.class, new Intent());
        awaitText(applied, "提现中");
        applied.findViewById(R.id.btn_withdraw).performClick();
        awaitToast("您已提交提现申请，不可重复申请！");
    }

    @Test
    public void job7_maskedCardUnbindThenAddWithTheSmsCode() throws Exception {
        login(AGENT);
        Activity wallet = launch(MyMoneyPacActivity.class, new Intent());
        wallet.findViewById(R.id.btn_bind_card).performClick();
        Activity manager = follow();
        awaitText(manager, "**** **** **** 5678");
        // Only the last four digits may appear. The full number must be absent from every
        // TextView, hidden ones included.
        assertTrue(!texts(manager.getWindow().getDecorView()).contains("6225880212345678"));
        manager.findViewById(R.id.tv_btn_unbind_bank_card).performClick();
        clickDialogButton((FragmentActivity) manager, true);
        // After the unbind, the add-card entry becomes visible and the server holds no card for
        // AGENT.
        await(() -> manager.findViewById(R.id.lly_add_card).getVisibility() == View.VISIBLE);
        assertNull(server.store.find("bankCards", "userMobile", AGENT));

        manager.findViewById(R.id.lly_add_card).performClick();
        Activity add = follow();
        Intent addIntent = lastIntent;
        // The add form is already filled with the account holder's name and ID card number.
        assertEquals("李华", text(add, R.id.tv_user_name));
        assertEquals("440305198811110022", text(add, R.id.tv_id_card));
        add.findViewById(R.id.tv_bank_name).performClick();
        // pickOption selects index 2 in the open picker, and the next assertion ties that index to
        // the bank name shown.
        pickOption(2);
        assertEquals("中国银行", text(add, R.id.tv_bank_name));
        type(add, R.id.et_bank_card_num, "6217850000001234567");
        type(add, R.id.et_bank_address_name, "深圳科技园支行");
        add.findViewById(R.id.btn_send_verf_code).performClick();
        // The code is read back from the stub server once the send request has reached it.
        await(() -> server.lastCaptcha(AGENT) != null);
        type(add, R.id.tv_verify_code_num, server.lastCaptcha(AGENT));
        add.findViewById(R.id.btn_admit).performClick();
        awaitToast("卡片添加成功");
        // The result goes back to the manager. The manager then shows the new card masked to its
        // last four digits (4567 of 6217850000001234567) and hides the add entry.
        returnResult(manager, addIntent, add);
        awaitText(manager, "**** **** **** 4567");
        assertEquals("中国银行", text(manager, R.id.tv_bank_name));
        assertEquals(View.GONE, manager.findViewById(R.id.lly_add_card).getVisibility());
        assertEquals("6217850000001234567", server.store.find("bankCards", "userMobile", AGENT).get("account").getAsString());
    }

    @Test
    public void addCardAfterAFailedCardLoadOpensTheForm() throws Exception {
        login(AGENT);
        // An unknown token makes the card load fail with the login toast, but the add entry must
        // still open the form afterwards.
        SpUtils.put(app, "accessToken", "expired");
        Activity manager = launch(BankCardManagerActivity.class, new Intent());
        awaitToast("请先登录");
        manager.findViewById(R.id.lly_add_card).performClick();
        assertTrue(follow() instanceof AddBankCardActivity);
    }

    @Test
    public void job8_incomeAndExpenseTabsPage() throws Exception {
        login(AGENT);
        Activity wallet = launch(MyMoneyPacActivity.class, new Intent());
        clickTitleRight(wallet, R.id.my_money_pac_title);
        Activity detail = follow();
        assertTrue(detail instanceof MoneyDetailActivity);
        // The adapter may not exist until the first tab's page is built, which is why the wait
        // checks for null.
        await(() -> adapter(detail, R.id.rv_det) != null && adapter(detail, R.id.rv_det).getData().size() == 10);
        awaitText(detail, "IP202611020012");
        scrollToEnd(detail, R.id.rv_det);
        // Paging the first tab grows it from 10 rows to 12.
        await(() -> adapter(detail, R.id.rv_det).getData().size() == 12);

        ((ViewPager) detail.findViewById(R.id.tab_pager)).setCurrentItem(1);
        awaitText(detail, "- 840.0");
        // The expense line shows the gross amount with its split: 812.0 paid out plus 28.0 tax
        // gives the 840.0 shown.
        assertTrue(texts(detail.getWindow().getDecorView()).contains("(实际到账：812.0 个税：28.0)"));
        assertTrue(texts(detail.getWindow().getDecorView()).contains("- 500.5"));
    }
}
