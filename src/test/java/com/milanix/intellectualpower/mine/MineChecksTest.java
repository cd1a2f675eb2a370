/*
 * Drives the nickname, real-name, ID-number and feedback screens with bad input and checks that
 * each one is refused before anything reaches the stub server. It also sets every certification
 * status and checks how the overview shows each one. Tests log in with the inherited helper and
 * rewrite rows of server.store under its lock to set up a case. They then build the activity and
 * wait for its asynchronous load before asserting. A refusal is proven two ways: the screen stays
 * open, and the stored row stays unchanged.
 */
package com.milanix.intellectualpower.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.ui.activity.agent.AgentConfigActivity;
import com.milanix.intellectualpower.ui.activity.agent.CardConfigActivity;
import com.milanix.intellectualpower.ui.activity.mine.NickNameActivity;
import com.milanix.intellectualpower.ui.activity.mine.OpitionActivity;
import com.milanix.intellectualpower.ui.activity.mine.TrueNameActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StartApp;

import static com.milanix.intellectualpower.StubApi.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * 各页面的输入检查（昵称、真实姓名、身份证号、联系电话）与认证总览的状态分支
 */
public class MineChecksTest extends MineTestBase {
    /**
     * USER is used for profile edits. AGENT owns an agentCerts row, which the ID-number and
     * certification cases rewrite before each screen is built.
     */
    private static final String USER = "13800000001", AGENT = "13900000002";

    @Test
    public void screensRefuseBadNicknameRealNameIdNumberAndPhone() throws Exception {
        login(USER);
        // 昵称：2~20 个中英文或数字
        ActivityController<NickNameActivity> nick = Robolectric.buildActivity(NickNameActivity.class,
                new Intent().putExtra("nicheng", "知识产权小王")).setup();
        // The empty string has its own toast. The one-character and symbol inputs share the format
        // message, and the assertion below picks between the two with bad.isEmpty().
        for (String bad : new String[]{"王", "小王!!", ""}) {
            type(nick.get(), R.id.nickName_et, bad);
            clickTitleRight(nick.get(), R.id.title_NickName);
            // Validation shows its toast through the main looper, so idling 300 ms lets it post
            // before getTextOfLatestToast reads it.
            StartApp.idle(300);
            assertEquals(bad.isEmpty() ? "请输入您的昵称" : "支持2~20个中英文或数字", String.valueOf(ShadowToast.getTextOfLatestToast()));
        }
        // The screen is still open and the stored nickname is unchanged, so none of the three
        // submits reached the server.
        assertFalse(nick.get().isFinishing());
        assertEquals("知识产权小王", user(USER).get("nickname").getAsString());
        // 真实姓名：2~15 个纯中文或纯英文
        ActivityController<TrueNameActivity> name = Robolectric.buildActivity(TrueNameActivity.class).setup();
        // One character, mixed Chinese and Latin letters, and an embedded digit each break the
        // pure-script, 2 to 15 character rule.
        for (String bad : new String[]{"王", "王Ming", "张3"}) {
            type(name.get(), R.id.trueName_et, bad);
            clickTitleRight(name.get(), R.id.title_tureName);
            StartApp.idle(300);
            assertEquals("支持2~15个中英文字符", String.valueOf(ShadowToast.getTextOfLatestToast()));
        }
        // The stored name is checked before the valid save, so the later assertion proves that
        // this submit made the change.
        assertEquals("王明", user(USER).get("name").getAsString());
        type(name.get(), R.id.trueName_et, "王小明");
        clickTitleRight(name.get(), R.id.title_tureName);
        // The save is asynchronous; the screen finishes only after the server answers.
        await(() -> name.get().isFinishing());
        assertEquals("王小明", user(USER).get("name").getAsString());
        // 身份证号：离开输入框时打勾或打叉
        login(AGENT);
        // The store is shared with the stub server's request threads, so a row is changed only
        // while holding its monitor.
        synchronized (server.store) {
            row("agentCerts", "userMobile", AGENT).addProperty("identityStatus", 0);
        }
        ActivityController<CardConfigActivity> card = Robolectric.buildActivity(CardConfigActivity.class).setup();
        // Waits for the loaded name so the async load has already run before the ID field is set
        // below.
        await(() -> "李华".equals(text(card.get(), R.id.trueName_et)));
        EditText idNum = card.get().findViewById(R.id.shenfen_et);
        ImageView mark = card.get().findViewById(R.id.isID_iv);
        // Seventeen characters fail. The check runs only when focus leaves the field, so the
        // listener is called directly with hasFocus false.
        idNum.setText("44030119880505123");
        idNum.getOnFocusChangeListener().onFocusChange(idNum, false);
        assertEquals(R.mipmap.email_err, shadowOf(mark.getDrawable()).getCreatedFromResId());
        // Eighteen characters with a trailing X pass, and the mark switches to the right icon.
        idNum.setText("44030119880505123X");
        idNum.getOnFocusChangeListener().onFocusChange(idNum, false);
        assertEquals(R.mipmap.email_right, shadowOf(mark.getDrawable()).getCreatedFromResId());
        // 联系电话：不是手机号时不提交
        ActivityController<OpitionActivity> feedback = Robolectric.buildActivity(OpitionActivity.class).setup();
        // A sample type and a description are filled in, which leaves the seven-digit phone as the
        // only bad field.
        click(feedback.get(), R.id.sample2_text);
        type(feedback.get(), R.id.desc, "希望支持更多类别");
        type(feedback.get(), R.id.contactPhone, "1380000");
        click(feedback.get(), R.id.opition_submit);
        // After a full second the screen is still open and no feedback row exists, so the request
        // was never sent.
        StartApp.idle(1000);
        assertFalse(feedback.get().isFinishing());
        assertNull(row("feedback", "desc", "希望支持更多类别"));
    }

    @Test
    public void certificationOverviewShowsEachStatusBranch() throws Exception {
        login(AGENT);
        // Each case sets all four parts to one value. The values 2, 1, -1 and 0 line up with the
        // labels in names and the icons in icons; 0 in icons means no start drawable.
        int[][] cases = {{2, 2, 2, 2}, {1, 1, 1, 1}, {-1, -1, -1, -1}, {0, 0, 0, 0}};
        String[] names = {"已认证", "认证中", "认证不通过", "未认证"};
        int[] icons = {R.drawable.done_agent, R.drawable.doing_agent, R.drawable.unpass, 0};
        int[] rows = {R.id.status_tv, R.id.card_status_tv, R.id.zizhi_status_tv, R.id.zhizhao_status_tv};
        for (int c = 0; c < cases.length; c++) {
            synchronized (server.store) {
                JsonObject cert = row("agentCerts", "userMobile", AGENT);
                cert.addProperty("contactStatus", cases[c][0]);
                cert.addProperty("identityStatus", cases[c][1]);
                cert.addProperty("qualificationStatus", cases[c][2]);
                cert.addProperty("licenseStatus", cases[c][3]);
            }
            ActivityController<AgentConfigActivity> overview = Robolectric.buildActivity(AgentConfigActivity.class).setup();
            String expected = names[c];
            // status_tv is filled in when the certificate loads, so its text shows that the rows
            // are ready.
            await(() -> expected.equals(text(overview.get(), R.id.status_tv)));
            for (int r = 0; r < rows.length; r++) {
                TextView status = overview.get().findViewById(rows[r]);
                // 营业执照只认 2 / 1 / -1，其他值保持布局里的文字
                if (r < 3 || c < 3) assertEquals(names[c], status.getText().toString());
                Drawable icon = status.getCompoundDrawablesRelative()[0];
                // A missing drawable counts as 0, which matches the last entry of icons.
                assertEquals(icons[c], icon == null ? 0 : shadowOf(icon).getCreatedFromResId());
            }
            // Each overview is torn down before the next case, so every case reads a freshly built
            // activity.
            overview.pause().stop().destroy();
        }
        // 被驳回的部分在其页面里显示原因
        synchronized (server.store) {
            JsonObject cert = row("agentCerts", "userMobile", AGENT);
            // With contactStatus -1, the contact screen puts contactDesc after the fixed prefix in
            // resion and makes it visible.
            cert.addProperty("contactStatus", -1);
            cert.addProperty("contactDesc", "邮寄地址不详细");
        }
        ActivityController<? extends Activity> contact = Robolectric.buildActivity(
                com.milanix.intellectualpower.ui.activity.agent.ContactConfigActivity.class).setup();
        await(() -> "未通过原因：邮寄地址不详细".equals(text(contact.get(), R.id.resion)));
        assertEquals(View.VISIBLE, contact.get().findViewById(R.id.resion).getVisibility());
    }
}
