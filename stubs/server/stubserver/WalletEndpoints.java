// Stand-in for the app's API server (test code): the endpoints of usual applicants,
// invitations, wallet and bank card.
package stubserver;

import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

import static stubserver.UserEndpoints.intOf;
import static stubserver.UserEndpoints.strOf;

/**
 * @描述 联系人与钱包的接口：常用申请人（表 applicants）、邀请（invitations：谁邀请了谁；profits：收益记录，
 * invite 1 为被邀请用户消费的分成）、钱包（withdrawals：每个结算周期一条可提现记录，state 1 未提现 2 提现中
 * 3 已审批 4 已打款 5 已驳回 6 已失效）、银行卡（bankCards）。每条记录以 userMobile / refereeMobile 归属用户。
 */
final class WalletEndpoints {
    private WalletEndpoints() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        // ---- 常用申请人 ----
        server.route("user/usualApplicant/list", true, req -> {
            String mobile = req.userMobile();
            int type = req.num("applyType", -1);
            String name = req.str("applyName", ""), like = req.str("likeApplyName", "");
            String likeContact = req.str("likeContactName", ""), likePhone = req.str("likeContactPhone", "");
            List<JsonObject> rows = store.where("applicants", r -> strOf(r, "userMobile").equals(mobile)
                    && (type == -1 || intOf(r, "applyType") == type)
                    && (name.isEmpty() || strOf(r, "applyName").equals(name))
                    && strOf(r, "applyName").contains(like)
                    && strOf(r, "contactName").contains(likeContact)
                    && strOf(r, "contactPhone").contains(likePhone));
            rows.sort(Comparator.comparingLong((JsonObject r) -> r.get("id").getAsLong()).reversed());
            return Store.page(rows, req.num("pageNum", 1), req.num("pageSize", 10));
        });
        // 名称可用（本用户没有别的同名申请人）回 true，否则 false
        server.route("user/usualApplicant/checkName", true, req -> nameFree(store, req.userMobile(), req.need("applyName"), req.num("id", -1)));
        server.route("user/usualApplicant/add", true, req -> {
            JsonObject row = new JsonObject();
            row.addProperty("userMobile", req.userMobile());
            fill(row, req);
            check(store, row);
            return store.insert("applicants", row);
        });
        server.route("user/usualApplicant/update", true, req -> {
            JsonObject row = ownApplicant(store, req);
            JsonObject changed = row.deepCopy();
            fill(changed, req);
            check(store, changed);
            for (String key : changed.keySet()) row.add(key, changed.get(key));
            return row;
        });
        server.route("user/usualApplicant/delete", true, req -> {
            JsonObject row = ownApplicant(store, req);
            store.delete("applicants", r -> r == row);
            return null;
        });

        // ---- 邀请 ----
        server.route("user/invitation/count", true, req -> {
            String mobile = req.userMobile();
            JsonObject data = new JsonObject();
            data.addProperty("userCount", invited(store, mobile).size());
            data.addProperty("serviceCount", profits(store, mobile, 1).size());
            return data;
        });
        server.route("user/invitedRecord", true, req -> {
            List<JsonObject> rows = invited(store, req.userMobile());
            rows.sort(Comparator.comparing((JsonObject r) -> strOf(r, "createTime")).reversed());
            return Store.page(rows, req.num("pageNum", 1), req.num("pageSize", 10));
        });
        server.route("user/refereeProfit/count", true, req -> {
            String mobile = req.userMobile();
            JsonObject invitation = store.find("invitations", "id", req.need("id"));
            if (invitation == null || !strOf(invitation, "refereeMobile").equals(mobile)) throw new ApiError(404, "该用户不存在");
            String invitee = strOf(invitation, "mobile");
            double profit = 0;
            int count = 0;
            for (JsonObject p : profits(store, mobile, 1)) {
                if (!strOf(p, "mobile").equals(invitee)) continue;
                count++;
                profit += p.get("totalProfit").getAsDouble();
            }
            JsonObject data = new JsonObject();
            data.addProperty("mobile", invitee);
            data.addProperty("serviceCount", count);
            data.addProperty("createTime", strOf(invitation, "createTime"));
            data.addProperty("profit", Math.round(profit * 100) / 100.0);
            return data;
        });
        server.route("order/invitation/profitList", true, req -> {
            List<JsonObject> rows = profits(store, req.userMobile(), req.num("invite", -1));
            rows.sort(Comparator.comparing((JsonObject r) -> strOf(r, "created")).reversed());
            return Store.page(rows, req.num("pageNum", 1), req.num("pageSize", 10));
        });

        // ---- 钱包 ----
        server.route("order/withdraw/withdrawAble", true, req -> {
            String mobile = req.userMobile();
            double total = 0, applied = 0;
            for (JsonObject p : profits(store, mobile, -1)) total += p.get("totalProfit").getAsDouble();
            JsonObject current = null;
            for (JsonObject w : withdrawals(store, mobile)) {
                int state = intOf(w, "state");
                if (state >= 2 && state <= 4) applied += w.get("profit").getAsDouble();
                if (current == null || w.get("id").getAsLong() > current.get("id").getAsLong()) current = w;
            }
            JsonObject data = new JsonObject();
            data.addProperty("id", current == null ? 0 : intOf(current, "id"));
            data.addProperty("state", current == null ? 0 : intOf(current, "state"));
            data.addProperty("profit", current == null ? 0 : current.get("profit").getAsDouble());
            data.addProperty("settlementCycle", current == null ? "" : strOf(current, "settlementCycle"));
            data.addProperty("totalProfit", Math.round(total * 100) / 100.0);
            data.addProperty("totalAmount", Math.round((total - applied) * 100) / 100.0);
            return data;
        });
        server.route("user/userBank/isBinding", true, req -> {
            JsonObject data = new JsonObject();
            data.addProperty("isBinding", binding(store, req.user));
            return data;
        });
        server.route("order/withdraw/applyWithdraw", true, req -> {
            JsonObject row = store.find("withdrawals", "id", req.need("id"));
            if (row == null || !strOf(row, "userMobile").equals(req.userMobile())) throw new ApiError(404, "提现记录不存在");
            if (binding(store, req.user) != 3) throw new ApiError(400, "请先绑定银行卡！");
            if (intOf(row, "state") != 1) throw new ApiError(400, "您已提交提现申请，不可重复申请！");
            if (row.get("profit").getAsDouble() < 100) throw new ApiError(400, "您的提现申请金额小于最低提现标准，不可进行提现申请！");
            row.addProperty("state", 2);
            row.addProperty("applyTime", Store.now());
            return strOf(row, "applyTime");
        });
        server.route("order/withdraw/list", true, req -> {
            int state = req.num("state", -1);
            List<JsonObject> rows = store.where("withdrawals", w -> strOf(w, "userMobile").equals(req.userMobile())
                    && (state == -1 || intOf(w, "state") == state));
            rows.sort(Comparator.comparing((JsonObject r) -> strOf(r, "applyTime")).reversed());
            return Store.page(rows, req.num("pageNum", 1), req.num("pageSize", 10));
        });

        // ---- 银行卡 ----
        server.route("user/userBank/detail", true, req -> {
            JsonObject card = store.find("bankCards", "userMobile", req.userMobile());
            JsonObject data = new JsonObject();
            data.addProperty("id", card == null ? 0 : intOf(card, "id"));
            data.addProperty("name", strOf(req.user, "name"));
            data.addProperty("mobile", req.userMobile());
            data.addProperty("idNum", strOf(req.user, "idNum"));
            data.addProperty("dueBank", card == null ? "" : strOf(card, "dueBank"));
            data.addProperty("account", card == null ? "" : strOf(card, "account"));
            return data;
        });
        server.route("user/userBank/add", true, req -> {
            String mobile = req.userMobile();
            int binding = binding(store, req.user);
            if (binding == 3) throw new ApiError(400, "您已绑定过银行卡，如需再次绑定，请先解绑已绑定的银行卡！");
            if (binding != 2) throw new ApiError(400, "请先进行实名认证");
            String sent = store.captchas.get(mobile);
            if (!mobile.equals(req.need("mobile")) || sent == null || !sent.equals(req.need("captcha"))) throw new ApiError(400, "验证码错误");
            String account = req.need("account").replace(" ", "");
            if (!account.matches("\\d{12,19}")) throw new ApiError(400, "银行卡号不正确");
            store.captchas.remove(mobile);
            JsonObject card = new JsonObject();
            card.addProperty("userMobile", mobile);
            card.addProperty("payeeName", req.need("payeeName"));
            card.addProperty("collectionType", req.str("collectionType", "1"));
            card.addProperty("dueBank", req.need("dueBank"));
            card.addProperty("account", account);
            card.addProperty("accountBranch", req.need("accountBranch"));
            card.addProperty("equipment", req.str("equipment", ""));
            store.insert("bankCards", card);
            return null;
        });
        server.route("user/userBank/delete/{id}", true, req -> {
            String mobile = req.userMobile();
            String id = req.pathVars.get("id");
            if (!store.delete("bankCards", c -> strOf(c, "id").equals(id) && strOf(c, "userMobile").equals(mobile))) {
                throw new ApiError(404, "银行卡不存在");
            }
            return Integer.parseInt(id);
        });
    }

    private static boolean nameFree(Store store, String mobile, String name, int id) {
        return store.where("applicants", r -> strOf(r, "userMobile").equals(mobile)
                && strOf(r, "applyName").equals(name) && intOf(r, "id") != id).isEmpty();
    }

    private static JsonObject ownApplicant(Store store, ApiRequest req) {
        JsonObject row = store.find("applicants", "id", req.need("id"));
        if (row == null || !strOf(row, "userMobile").equals(req.userMobile())) throw new ApiError(404, "该联系人不存在");
        return row;
    }

    private static final String[] APPLICANT_FIELDS = {"applyName", "licenseAddress", "zipCode", "licenseUrl",
            "idcardUrl", "idcardNum", "creditCode", "contactName", "contactPhone", "contactMail", "postAddress"};

    /** 请求里给了的字段写进记录（未给的保持原样） */
    private static void fill(JsonObject row, ApiRequest req) {
        int type = req.num("applyType", -1);
        if (type != -1) {
            row.addProperty("applyType", type);
            row.addProperty("applyTypeStr", type == 1 ? "企业" : type == 2 ? "个人" : "");
        }
        for (String key : APPLICANT_FIELDS) {
            String value = req.str(key, "");
            if (!value.isEmpty()) row.addProperty(key, value);
        }
    }

    /** 存入前的核对：类型、名称不重复、企业的信用代码 18 位、邮编 6 位数字、所需证件 */
    private static void check(Store store, JsonObject row) {
        int type = intOf(row, "applyType");
        if (type != 1 && type != 2) throw new ApiError(400, "申请人类型不正确");
        String name = strOf(row, "applyName");
        if (name.isEmpty()) throw new ApiError(400, "缺少参数applyName");
        if (!nameFree(store, strOf(row, "userMobile"), name, row.has("id") ? intOf(row, "id") : -1)) throw new ApiError(400, "该联系人已存在");
        if (!strOf(row, "zipCode").matches("\\d{6}")) throw new ApiError(400, "请输入正确的邮政编码");
        if (strOf(row, "licenseAddress").isEmpty()) throw new ApiError(400, "缺少参数licenseAddress");
        if (type == 1 && strOf(row, "creditCode").trim().length() != 18) throw new ApiError(400, "请输入正确的社会信用代码");
        if (type == 1 && strOf(row, "licenseUrl").isEmpty()) throw new ApiError(400, "请上传营业执照照片");
        if (type == 2 && strOf(row, "idcardNum").isEmpty()) throw new ApiError(400, "缺少参数idcardNum");
    }

    private static List<JsonObject> invited(Store store, String mobile) {
        return store.where("invitations", r -> strOf(r, "refereeMobile").equals(mobile));
    }

    /** 用户的收益记录；invite 为 -1 时不按来源筛 */
    private static List<JsonObject> profits(Store store, String mobile, int invite) {
        return store.where("profits", r -> strOf(r, "refereeMobile").equals(mobile) && (invite == -1 || intOf(r, "invite") == invite));
    }

    private static List<JsonObject> withdrawals(Store store, String mobile) {
        return store.where("withdrawals", r -> strOf(r, "userMobile").equals(mobile));
    }

    /**
     * 提现与绑卡的前提：0 非知产经纪人（userType 不是 2），1 未实名认证，2 已认证未绑卡，3 已绑卡，
     * 4 实名认证审核中（agentStatus -1）
     */
    private static int binding(Store store, JsonObject user) {
        if (intOf(user, "userType") != 2) return 0;
        int status = intOf(user, "agentStatus");
        if (status == -1) return 4;
        if (status != 1) return 1;
        return store.find("bankCards", "userMobile", strOf(user, "mobile")) == null ? 2 : 3;
    }
}
