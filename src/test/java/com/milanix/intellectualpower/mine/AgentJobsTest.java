/*
 * Robolectric UI tests that drive the agent certification and agent application screens from the
 * "mine" tab against a stub server, then check the rows it stored. Each test logs in, may seed
 * fields in the shared store, opens screens with open(), and polls with await() because server
 * replies arrive asynchronously. After a part is submitted, the test waits for the child screen to
 * set RESULT_OK before calling back(), and then waits for the overview to show the new status.
 * Helpers such as row, click, type, pickImage and pickOption come from MineTestBase and StubApi.
 */
package com.milanix.intellectualpower.mine;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.ui.activity.agent.AgentCertificationActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StartApp;

import static com.milanix.intellectualpower.StubApi.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 经纪人工作：认证总览与各部分提交、入驻申请
 */
public class AgentJobsTest extends MineTestBase {
    /**
     * USER has no agentCerts row until the application in the last test is submitted; AGENT's row
     * is edited and read by the first two tests.
     */
    private static final String USER = "13800000001", AGENT = "13900000002";

    @Test
    public void certificationPartsShowTheirStatusAndASubmittedPartShowsUnderReviewOnReturn() throws Exception {
        login(AGENT);
        // The store is locked while it is edited because the stub server reads and writes it too.
        synchronized (server.store) {
            // Setting contactStatus to 0 means the value 1 awaited later can only come from the
            // contact submission in this test.
            row("agentCerts", "userMobile", AGENT).addProperty("contactStatus", 0);
        }
        ActivityController<? extends Activity> mine = mineTab();
        ActivityController<? extends Activity> overview = open(mine, R.id.mine_agent);
        // 未认证也是布局的初值：等服务器回的“认证中”再看其余各部分
        await(() -> "认证中".equals(text(overview.get(), R.id.card_status_tv)));
        assertEquals("未认证", text(overview.get(), R.id.status_tv));
        assertEquals("认证不通过", text(overview.get(), R.id.zhizhao_status_tv));
        assertEquals("认证不通过", text(overview.get(), R.id.zizhi_status_tv));
        // 营业执照被驳回：显示原因，重新上传后提交
        ActivityController<? extends Activity> license = open(overview, R.id.zhiZhao_rl);
        // The rejection reason is filled in from the server reply, so it is awaited rather than
        // read at once.
        await(() -> "未通过原因：营业执照照片不清晰".equals(text(license.get(), R.id.resion)));
        click(license.get(), R.id.license_iv);
        // The camera choice in the picker dialog is followed by pickImage, which returns an image
        // to the screen.
        click(dialogView(R.id.btn_camera));
        pickImage(license);
        // The submit button only becomes enabled some time after the pick, so clicking at once
        // would do nothing.
        await(() -> license.get().findViewById(R.id.submit_license).isEnabled());
        click(license.get(), R.id.submit_license);
        await(() -> row("agentCerts", "userMobile", AGENT).get("licenseStatus").getAsInt() == 1);
        // The negative lookbehind fails the match when the URL ends in "l2.jpg", so a value ending
        // that way, left unchanged, would not pass.
        assertTrue(row("agentCerts", "userMobile", AGENT).get("licenseUrl").getAsString().matches("https://files.example/upload/card_id/.+(?<!l2\\.jpg)"));
        // The child screen sets RESULT_OK before it closes; going back earlier would not trigger
        // the overview's refresh.
        await(() -> shadowOf(license.get()).getResultCode() == Activity.RESULT_OK);
        back(license, overview);
        await(() -> "认证中".equals(text(overview.get(), R.id.zhizhao_status_tv)));
        // 不再是驳回的样子
        assertNotEquals(R.drawable.zhizhao_un, shadowOf(overview.get().findViewById(R.id.zhiZhao_rl).getBackground()).getCreatedFromResId());
        // 联系方式：填写提交
        ActivityController<? extends Activity> contact = open(overview, R.id.contact_rl);
        // The WeChat field is prefilled from the server's contact data, and this confirms that
        // loading has finished before typing.
        await(() -> "wx_lihua".equals(text(contact.get(), R.id.wx_et)));
        type(contact.get(), R.id.addres_et, "深圳市福田区中心路8号");
        click(contact.get(), R.id.submit_lianxi);
        await(() -> row("agentCerts", "userMobile", AGENT).get("contactStatus").getAsInt() == 1);
        assertEquals("深圳市福田区中心路8号", row("agentCerts", "userMobile", AGENT).get("deliveryAddress").getAsString());
        await(() -> shadowOf(contact.get()).getResultCode() == Activity.RESULT_OK);
        back(contact, overview);
        await(() -> "认证中".equals(text(overview.get(), R.id.status_tv)));
    }

    @Test
    public void idCardPhotosAndQualificationWithWorkHistoryAreSubmitted() throws Exception {
        login(AGENT);
        synchronized (server.store) {
            // identityStatus -1 together with identityDesc makes the card part show "认证不通过", which
            // is checked below.
            row("agentCerts", "userMobile", AGENT).addProperty("identityStatus", -1);
            row("agentCerts", "userMobile", AGENT).addProperty("identityDesc", "手持照片不清晰");
        }
        ActivityController<? extends Activity> mine = mineTab();
        ActivityController<? extends Activity> overview = open(mine, R.id.mine_agent);
        await(() -> "认证不通过".equals(text(overview.get(), R.id.card_status_tv)));
        // 身份证：三张照片各自上传（手持照用相机），再提交
        ActivityController<? extends Activity> card = open(overview, R.id.idCard_rl);
        await(() -> "李华".equals(text(card.get(), R.id.trueName_et)));
        for (int photo : new int[]{R.id.renxiang_iv, R.id.guohui_iv, R.id.shouchi_iv}) {
            click(card.get(), photo);
            // The handheld photo goes through the camera and the other two go through the album,
            // so both picker paths are exercised.
            click(dialogView(photo == R.id.shouchi_iv ? R.id.btn_camera : R.id.btn_album));
            pickImage(card);
            // Scheduled work runs for 300 ms before the next photo is started.
            StartApp.idle(300);
        }
        await(() -> card.get().findViewById(R.id.submit_shenfen).isEnabled());
        click(card.get(), R.id.submit_shenfen);
        await(() -> row("agentCerts", "userMobile", AGENT).get("identityStatus").getAsInt() == 1);
        JsonObject cert = row("agentCerts", "userMobile", AGENT);
        for (String url : new String[]{"idFrontUrl", "idBackUrl", "idInhandUrl"}) {
            // The url string is the assertion message, so a failure names the field.
            assertTrue(url, cert.get(url).getAsString().matches("https://files.example/upload/card_id/.+(?<!2\\.jpg)"));
        }
        await(() -> shadowOf(card.get()).getResultCode() == Activity.RESULT_OK);
        back(card, overview);
        await(() -> "认证中".equals(text(overview.get(), R.id.card_status_tv)));
        // 资质：被驳回，显示原因；添加一条工作经历、选执业年限后重新提交
        ActivityController<? extends Activity> qualify = open(overview, R.id.ziZhi_rl);
        await(() -> "未通过原因：执业证书与姓名不符".equals(text(qualify.get(), R.id.resion)));
        android.support.v7.widget.RecyclerView jobs = qualify.get().findViewById(R.id.jobhistory_rv);
        // The list holds one server entry at position 0 and an add row after it, so row 1 holds
        // the add button.
        ActivityController<? extends Activity> job = open(qualify, row(jobs, 1).findViewById(R.id.add_bt));
        type(job.get(), R.id.companyName_et, "杭州知产服务有限公司");
        type(job.get(), R.id.jobTitle_et, "商标顾问");
        ((com.milanix.intellectualpower.widget.MyEditTextCount) job.get().findViewById(R.id.workDesc_et)).setText("商标检索与申请");
        click(job.get(), R.id.startTime_sv);
        pickOption(5);
        click(job.get(), R.id.endTime_sv);
        // Option 0 of the end-time picker is stored as "2999-12-31", as asserted further down.
        pickOption(0);
        assertTrue(job.get().findViewById(R.id.submit_job).isEnabled());
        click(job.get(), R.id.submit_job);
        // Saving a job finishes the screen at once with no await, so the entry is kept locally
        // until the qualification is submitted.
        assertTrue(job.get().isFinishing());
        back(job, qualify);
        // Item count 3 minus the add row gives 2 entries: the original one plus the new one.
        assertEquals(2, jobs.getAdapter().getItemCount() - 1);
        // 修改第一条（服务器上的 id 1）：改后仍在原位
        ActivityController<? extends Activity> edit = open(qualify, row(jobs, 0).findViewById(R.id.date));
        assertEquals("高级代理人", text(edit.get(), R.id.jobTitle_et));
        type(edit.get(), R.id.jobTitle_et, "首席代理人");
        click(edit.get(), R.id.endTime_sv);
        pickOption(0);
        click(edit.get(), R.id.submit_job);
        back(edit, qualify);
        assertEquals("首席代理人", ((android.widget.TextView) row(jobs, 0).findViewById(R.id.jobtitle_file)).getText().toString());
        // The upload count is recorded here so the next wait can detect a new upload.
        int uploads = server.store.table("uploads").size();
        click(qualify.get(), R.id.agent_book_iv);
        click(dialogView(R.id.btn_camera));
        pickImage(qualify);
        // The wait also requires the latest dialog to be closed, so the photo upload has fully
        // finished before the form is submitted.
        await(() -> server.store.table("uploads").size() > uploads && !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        click(qualify.get(), R.id.workYear_sv);
        // Index 11 is stored as workYear "12", so option n stands for n+1 years.
        pickOption(11);
        click(qualify.get(), R.id.submit_zizhi);
        await(() -> row("agentCerts", "userMobile", AGENT).get("qualificationStatus").getAsInt() == 1);
        cert = row("agentCerts", "userMobile", AGENT);
        assertEquals("12", cert.get("workYear").getAsString());
        assertTrue(cert.get("agentCredentialUrl").getAsString().matches("https://files.example/upload/card_id/.+(?<!c2\\.jpg)"));
        assertEquals(2, cert.getAsJsonArray("agentWorkList").size());
        // The edited entry keeps id 1 and position 0 instead of being added as a new entry.
        assertEquals(1, cert.getAsJsonArray("agentWorkList").get(0).getAsJsonObject().get("id").getAsInt());
        assertEquals("首席代理人", cert.getAsJsonArray("agentWorkList").get(0).getAsJsonObject().get("jobTitle").getAsString());
        JsonObject added = cert.getAsJsonArray("agentWorkList").get(1).getAsJsonObject();
        assertEquals("杭州知产服务有限公司", added.get("companyName").getAsString());
        assertEquals("2999-12-31", added.get("endTime").getAsString());
        await(() -> shadowOf(qualify.get()).getResultCode() == Activity.RESULT_OK);
        back(qualify, overview);
        await(() -> "认证中".equals(text(overview.get(), R.id.zizhi_status_tv)));
    }

    @Test
    public void becomingAnAgentSubmitsTheApplicationAndTheStatusShowsSubmitted() throws Exception {
        login(USER);
        ActivityController<? extends Activity> mine = mineTab();
        // For a user who is not an agent, this entry opens the application form.
        ActivityController<? extends Activity> apply = open(mine, R.id.config_ll);
        assertEquals(AgentCertificationActivity.class, apply.get().getClass());
        type(apply.get(), R.id.agent_name_et, "王明");
        type(apply.get(), R.id.CerCode_et, "330102199001011234");
        type(apply.get(), R.id.wx_name_et, "wangming_88");
        click(apply.get(), R.id.agent_city_tv);
        // Scheduled work runs for 500 ms so the city options are ready before one is picked.
        StartApp.idle(500);
        // Option 3 is stored as provinceId 330000 and cityId 330100, as asserted below.
        pickOption(3);
        click(apply.get(), R.id.agent_job_tv);
        // Option 1 is stored as industryType 2.
        pickOption(1);
        click(apply.get(), R.id.agent_submit);
        await(() -> row("agentCerts", "userMobile", USER) != null);
        JsonObject cert = row("agentCerts", "userMobile", USER);
        assertEquals("330102199001011234", cert.get("idNum").getAsString());
        assertEquals("330000", cert.get("provinceId").getAsString());
        assertEquals("330100", cert.get("cityId").getAsString());
        assertEquals(2, cert.get("industryType").getAsInt());
        // Submitting also sets the user's agentStatus to -1; the same entry then shows the pending
        // toast instead of the form.
        assertEquals(-1, user(USER).get("agentStatus").getAsInt());
        // 提交成功的对话框：“我知道了”关闭页面；回到“我的”再点入驻，提示审核中
        await(() -> ((android.support.v4.app.FragmentActivity) apply.get()).getSupportFragmentManager().findFragmentByTag("circleDialog") != null);
        click(dialogButtons(circleDialog((android.support.v4.app.FragmentActivity) apply.get())).get(0));
        assertTrue(apply.get().isFinishing());
        back(apply, mine);
        // A second click on the same entry shows a toast and does not open the form again.
        click(mine.get(), R.id.config_ll);
        await(() -> "您提交的入驻信息正在审核中！".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }
}
