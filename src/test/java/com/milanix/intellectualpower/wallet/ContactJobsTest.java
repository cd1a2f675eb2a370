/*
 * Exercises the frequent-applicant screens against the stub server: paged listing, delete, edit,
 * picking a row for an order's applicant screen, adding company and personal applicants with file
 * uploads, and the form's input checks. Each test logs in as USER and drives real activities
 * through the WalletJobsBase helpers. It then asserts both on what the adapter shows and on rows
 * in server.store, so any change must keep the UI and the stored data in step. Screens opened from
 * another screen are reached with follow, and edit results go back to the list through
 * returnResult.
 */
package com.milanix.intellectualpower.wallet;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.allen.library.SuperTextView;
import com.google.gson.JsonObject;
import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.biz.enity.ContactListBean;
import com.milanix.intellectualpower.ui.activity.contact.AddConpanyContactActivity;
import com.milanix.intellectualpower.ui.activity.contact.AddPersonalContactActivity;
import com.milanix.intellectualpower.ui.activity.contact.AlwaysContactActivity;
import com.milanix.intellectualpower.ui.activity.order.AplicantInfoActivity;

import org.junit.Test;

import java.util.List;

import static com.milanix.intellectualpower.StubApi.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * 常用申请人的列表 / 选用 / 新增 / 修改，及信用代码、邮编、名称校验
 */
public class ContactJobsTest extends WalletJobsBase {
    /**
     * Every list assertion reads the adapter behind this RecyclerView, which rows casts to the row
     * bean type.
     */
    private static final int LIST = R.id.recyclerView_contact;

    /** 我的 → 常用申请人（管理模式 type 0） */
    private Activity openList(int type) throws Exception {
        Activity list = launch(AlwaysContactActivity.class, new Intent().putExtra("type", type));
        // Waiting for at least ten rows makes sure the first page has loaded before the caller
        // touches the list.
        await(() -> adapter(list, LIST).getData().size() >= 10);
        return list;
    }

    @SuppressWarnings("unchecked")
    private static List<ContactListBean.DataBean.ListBean> rows(Activity list) {
        // The cast is unchecked and holds only while LIST is filled with ListBean rows.
        return (List<ContactListBean.DataBean.ListBean>) adapter(list, LIST).getData();
    }

    @Test
    public void job1_listPagesDeletesAfterConfirmAndEditReloads() throws Exception {
        login(USER);
        Activity list = fromMine(R.id.mine_contacts);
        // The list pages ten rows at a time. It holds ten after the first load and eleven after
        // scrolling to the end pulls in the second page.
        await(() -> rows(list).size() == 10);
        assertEquals("台州椒江机电有限公司", rows(list).get(0).getApplyName());
        scrollToEnd(list, LIST);
        await(() -> rows(list).size() == 11);

        // Deleting row 0 goes through the confirm dialog. Afterwards the stored applicant 11 is
        // gone and the former second row moves to the top.
        clickRow(list, LIST, 0, R.id.delete);
        clickDialogButton((FragmentActivity) list, true);
        await(() -> row("applicants", 11) == null);
        assertEquals("赵敏", rows(list).get(0).getApplyName());

        // 企业申请人（id 9）：名称校验通过后打开修改页，保存后列表重新加载
        clickRow(list, LIST, 1, R.id.edit);
        // lastIntent is saved right away because the next follow overwrites it, and returnResult
        // needs the Intent that opened the edit screen.
        Activity edit = follow();
        Intent editIntent = lastIntent;
        assertEquals("金华婺城五金有限公司", text(edit, R.id.applyName));
        type(edit, R.id.applyName, "金华婺城五金制造有限公司");
        edit.findViewById(R.id.submit_company).performClick();
        // The edit screen was built on its own, so its result reaches the list only through
        // returnResult, and that is what makes the list reload.
        returnResult(list, editIntent, edit);
        assertEquals("金华婺城五金制造有限公司", row("applicants", 9).get("applyName").getAsString());
        await(() -> "金华婺城五金制造有限公司".equals(rows(list).get(1).getApplyName()));
    }

    @Test
    public void job2_pickedRowFillsTheApplicantScreen() throws Exception {
        login(USER);
        Activity info = launch(AplicantInfoActivity.class, new Intent().putExtra("orderNo", "IP-NONE"));
        info.findViewById(R.id.aplicant_info).performClick();
        Activity list = follow();
        await(() -> rows(list).size() >= 10);
        // Passing -1 clicks the whole row, which here picks the applicant. The list then finishes
        // and the info screen's company field shows the picked name.
        clickRow(list, LIST, 1, -1);
        idle();
        assertTrue(list.isFinishing());
        assertEquals("赵敏", ((SuperTextView) info.findViewById(R.id.aplicant_company)).getRightString());
    }

    @Test
    public void job3_addCompanyUploadsTheLicenceAndTheListShowsIt() throws Exception {
        login(USER);
        Activity list = openList(0);
        // The title bar's right button opens a screen that asks for company or personal before the
        // add form opens.
        clickTitleRight(list, R.id.contacy_title);
        Activity select = follow();
        select.findViewById(R.id.company).performClick();
        Activity add = follow();
        fillCompany(add, "湖州吴兴丝绸有限公司", "91330502MA2J000013", "313000");
        // Picking the file uploads it at once, and the save is clicked only after the
        // upload-success toast has appeared.
        chooseFile(add, R.id.id_iv, "licence.pdf", 2048);
        awaitToast("上传成功");
        add.findViewById(R.id.submit_company).performClick();
        awaitToast("保存成功");
        // A successful save closes both the add form and the list that opened it.
        assertTrue(add.isFinishing() && list.isFinishing());

        JsonObject stored = server.store.find("applicants", "applyName", "湖州吴兴丝绸有限公司");
        JsonObject upload = server.store.table("uploads").get(0).getAsJsonObject();
        assertEquals("LICENCE", upload.get("fileType").getAsString());
        // The stored licence URL is the storage host joined to the path held by the upload record,
        // and that upload is typed LICENCE.
        assertEquals("https://storage.example" + upload.get("path").getAsString(), stored.get("licenseUrl").getAsString());
        assertEquals("企业", stored.get("applyTypeStr").getAsString());
        // A freshly opened list shows the new company as its first row.
        assertEquals("湖州吴兴丝绸有限公司", rows(openList(0)).get(0).getApplyName());
    }

    @Test
    public void job3_addPersonalUploadsEachFileWithItsOwnType() throws Exception {
        login(USER);
        Activity add = launch(AddPersonalContactActivity.class, new Intent());
        type(add, R.id.applyName, "孙悦");
        type(add, R.id.idCrad_application, "330106199512120026");
        type(add, R.id.detail_address, "浙江省杭州市拱墅区湖墅南路12号");
        type(add, R.id.youzheng_address, "310005");
        chooseFile(add, R.id.id_iv, "card.jpg", 1024);
        // Waiting on the upload count after each pick keeps the two uploads in order, so each file
        // lands under the folder that matches its own picker.
        await(() -> server.store.table("uploads").size() == 1);
        chooseFile(add, R.id.license_iv, "licence2.pdf", 1024);
        await(() -> server.store.table("uploads").size() == 2);
        idle();
        add.findViewById(R.id.submit).performClick();
        await(() -> server.store.find("applicants", "applyName", "孙悦") != null);
        JsonObject stored = server.store.find("applicants", "applyName", "孙悦");
        // A personal applicant is stored with applyType 2, and each URL contains the folder for
        // the picker it came from.
        assertEquals(2, stored.get("applyType").getAsInt());
        assertTrue(stored.get("idcardUrl").getAsString().contains("/upload/card_id/"));
        assertTrue(stored.get("licenseUrl").getAsString().contains("/upload/licence/"));
        await(add::isFinishing);
    }

    @Test
    public void job4_editPersonalWithoutIdCardPictureSavesTheChange() throws Exception {
        login(USER);
        Activity list = openList(0);
        int position = 0;
        while (!"张丽".equals(rows(list).get(position).getApplyName())) position++;
        clickRow(list, LIST, position, R.id.edit);
        Activity edit = follow();
        Intent editIntent = lastIntent;
        // The edit form opens already filled from the stored record.
        assertEquals("330102199205050024", text(edit, R.id.idCrad_application));
        assertEquals("310002", text(edit, R.id.youzheng_address));
        type(edit, R.id.detail_address, "浙江省杭州市上城区解放路44号");
        chooseFile(edit, R.id.license_iv, "licence4.pdf", 512);
        await(() -> server.store.table("uploads").size() == 1);
        idle();
        edit.findViewById(R.id.submit).performClick();
        returnResult(list, editIntent, edit);
        JsonObject stored = row("applicants", 4);
        assertEquals("浙江省杭州市上城区解放路44号", stored.get("licenseAddress").getAsString());
        // Only the licence was picked, so the saved record still has no idcardUrl, and the change
        // saves without an ID card picture.
        assertFalse(stored.has("idcardUrl"));
        assertTrue(stored.get("licenseUrl").getAsString().startsWith("https://oss-bucket.example/upload/licence/"));
    }

    @Test
    public void creditCodeAndZipChecksStopTheSave() throws Exception {
        login(USER);
        Activity add = launch(AddConpanyContactActivity.class, new Intent());
        // Each submit stops at one check, in order. The first credit code is one character shorter
        // than the one accepted later. The second zip code has five digits instead of six. The
        // third try has both corrected and stops because no licence picture was chosen.
        fillCompany(add, "丽水莲都木业有限公司", "91331102MA2K00001", "323000");
        add.findViewById(R.id.submit_company).performClick();
        awaitToast("请输入正确的社会信用代码");
        fillCompany(add, "丽水莲都木业有限公司", "91331102MA2K000014", "32300");
        add.findViewById(R.id.submit_company).performClick();
        awaitToast("请输入正确的邮政编码");
        fillCompany(add, "丽水莲都木业有限公司", "91331102MA2K000014", "323000");
        add.findViewById(R.id.submit_company).performClick();
        awaitToast("请上传营业执照照片");
        // None of the three attempts stored a record on the server.
        assertNull(server.store.find("applicants", "applyName", "丽水莲都木业有限公司"));
    }

    @Test
    public void nameCheckRefusesAStoredNameAndPassesTheRecordsOwnName() throws Exception {
        login(USER);
        Activity add = launch(AddConpanyContactActivity.class, new Intent());
        fillCompany(add, "杭州云帆科技有限公司", "91330100MA2B000099", "310012");
        chooseFile(add, R.id.id_iv, "dup.pdf", 100);
        awaitToast("上传成功");
        add.findViewById(R.id.submit_company).performClick();
        // The name is already stored, so the save is refused with a toast. No second row is added
        // and the form stays open.
        awaitToast("该联系人已存在");
        assertEquals(1, server.store.where("applicants", r -> r.get("applyName").getAsString().equals("杭州云帆科技有限公司")).size());
        assertFalse(add.isFinishing());
        // 同一条记录以自己的名称校验：可用，打开修改页
        Activity list = openList(0);
        clickRow(list, LIST, 0, R.id.edit);
        assertEquals("com.milanix.intellectualpower.ui.activity.contact.UpdateConpanyContactActivity", follow().getClass().getName());
    }

    @Test
    public void anEmptyNextPageEndsPaging() throws Exception {
        login(USER);
        // Removing applicant 11 leaves exactly one full page of ten rows, so the second page comes
        // back empty.
        server.store.delete("applicants", r -> r.get("id").getAsInt() == 11);
        Activity list = openList(0);
        scrollToEnd(list, LIST);
        awaitText(list, "没有更多数据了");
        // The empty page adds no rows and shows the end-of-list text.
        assertEquals(10, rows(list).size());
    }

    /**
     * Fills four company fields, always with the same address. Choosing the licence file is left
     * to the caller.
     */
    private static void fillCompany(Activity add, String name, String creditCode, String zip) {
        type(add, R.id.applyName, name);
        type(add, R.id.creditCode, creditCode);
        type(add, R.id.detail_address, "浙江省某市某区某路1号");
        type(add, R.id.youzheng_address, zip);
    }
}
