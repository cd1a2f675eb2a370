// Stand-in for the app's API server (test code): the endpoints of profile, bindings,
// e-mail code, station messages, feedback, agent application and certification.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * @描述 “我的”各页面的接口，都作用于令牌对应用户的记录：
 * user/profile/update 改资料；user/profile/bindqq/app、bindWechat/app 绑第三方，unBind 解绑；
 * user/mail/captcha 生成邮箱验证码存进 mailCodes 表（邮件网关不重建，测试从表里读），user/bind/email 核对后绑定；
 * user/stationMessage/pageList（status 1 只取已读）、updateStatus（标为已读）、delete；user/feedback/add 存进 feedback 表；
 * user/agent/platformAdd 建认证记录（agentCerts 表）并把用户的入驻状态置为审核中；user/agent/detail 回认证记录与各部分状态；
 * submitContact / submitIdentity / submitLicense / submitQualify 存入该部分并置为“认证中”。
 * 各部分状态：0 未认证，1 认证中，2 已认证，-1 认证不通过（原因在 *Desc）。
 */
final class MineEndpoints {
    private static final SecureRandom RANDOM = new SecureRandom();
    static final String[] INDUSTRIES = {"商标行业", "专利行业", "版权行业", "工商财税", "法律法务", "其他行业"};

    private MineEndpoints() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        // ---- 个人资料与账号绑定 ----
        server.route("user/profile/update", true, req -> {
            JsonObject user = req.user;
            for (String key : new String[]{"userIcon", "nickname", "name", "signature"}) {
                if (req.str(key) != null) user.addProperty(key, req.str(key));
            }
            if (req.str("sex") != null) {
                int sex = req.num("sex", 0);
                if (sex != 1 && sex != 2) throw new ApiError(400, "性别不正确");
                user.addProperty("sex", sex);
            }
            if (req.str("provinceId") != null) user.addProperty("provinceId", req.num("provinceId", 0));
            if (req.str("cityId") != null) user.addProperty("cityId", req.num("cityId", 0));
            return null;
        });
        server.route("user/profile/bindqq/app", true, req -> bind(store, req, "qq"));
        server.route("user/profile/bindWechat/app", true, req -> bind(store, req, "wechat"));
        server.route("user/profile/unBind", true, req -> {
            int type = req.num("unbindType", 0);
            String field = type == 1 ? "wechat" : type == 2 ? "qq" : type == 3 ? "email" : null;
            if (field == null) throw new ApiError(400, "解绑类型不正确");
            if (UserEndpoints.strOf(req.user, field).isEmpty()) throw new ApiError(400, "尚未绑定");
            req.user.addProperty(field, "");
            return null;
        });
        server.route("user/mail/captcha", true, req -> {
            String mail = req.need("mail");
            if (!mail.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) throw new ApiError(400, "邮箱格式不正确");
            String mobile = req.userMobile();
            store.delete("mailCodes", r -> UserEndpoints.strOf(r, "mobile").equals(mobile));
            JsonObject row = new JsonObject();
            row.addProperty("mobile", mobile);
            row.addProperty("mail", mail);
            row.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
            store.insert("mailCodes", row);
            // No e-mail leaves this stub. The six-digit code is only kept in mailCodes and printed
            // to standard output, where the real endpoint hands it to a mail gateway, so a test
            // must read it from the table or from this log line.
            System.out.println("[stub-server] mail code for " + mail + ": " + row.get("code").getAsString());
            return null;
        });
        server.route("user/bind/email", true, req -> {
            String mobile = req.userMobile(), email = req.need("email");
            List<JsonObject> sent = store.where("mailCodes", r -> UserEndpoints.strOf(r, "mobile").equals(mobile)
                    && UserEndpoints.strOf(r, "mail").equals(email));
            if (sent.isEmpty()) throw new ApiError(400, "请先获取邮箱验证码");
            if (!UserEndpoints.strOf(sent.get(0), "code").equals(req.need("captcha"))) throw new ApiError(400, "验证码错误");
            store.delete("mailCodes", r -> UserEndpoints.strOf(r, "mobile").equals(mobile));
            req.user.addProperty("email", email);
            return null;
        });

        // ---- 站内消息 ----
        server.route("user/stationMessage/pageList", true, req -> {
            String userId = UserEndpoints.strOf(req.user, "id");
            int status = req.num("status", -1);
            List<JsonObject> rows = store.where("messages", r -> UserEndpoints.strOf(r, "userId").equals(userId)
                    && (status == -1 || UserEndpoints.intOf(r, "status") == status));
            rows.sort((a, b) -> UserEndpoints.strOf(b, "updateTime").compareTo(UserEndpoints.strOf(a, "updateTime")));
            return Store.page(rows, req.num("pageNum", 1), req.num("pageSize", 10));
        });
        server.route("user/stationMessage/updateStatus", true, req -> {
            for (JsonObject row : ownMessages(store, req)) row.addProperty("status", 1);
            return null;
        });
        server.route("user/stationMessage/delete", true, req -> {
            Set<JsonObject> rows = new HashSet<>(ownMessages(store, req));
            store.delete("messages", rows::contains);
            return null;
        });

        // ---- 意见反馈 ----
        server.route("user/feedback/add", true, req -> {
            int type = req.num("type", 0);
            if (type != 1 && type != 2) throw new ApiError(400, "请选择反馈类型");
            String phone = req.need("contactPhone");
            if (!phone.matches("1\\d{10}")) throw new ApiError(400, "联系电话不正确");
            JsonObject row = new JsonObject();
            row.addProperty("userMobile", req.userMobile());
            row.addProperty("type", type);
            row.addProperty("source", req.num("source", 0));
            row.addProperty("contactPhone", phone);
            row.addProperty("desc", req.need("desc"));
            row.addProperty("screenshot", req.str("screenshot", ""));
            row.addProperty("createTime", Store.now());
            store.insert("feedback", row);
            return null;
        });

        // ---- 经纪人入驻与认证 ----
        server.route("user/agent/platformAdd", true, req -> {
            String mobile = req.userMobile();
            if (UserEndpoints.intOf(req.user, "agentStatus") != 0 || store.find("agentCerts", "userMobile", mobile) != null) {
                throw new ApiError(400, "您已提交过入驻信息");
            }
            if (!req.need("idNum").matches("\\d{17}[\\dXx]")) throw new ApiError(400, "身份证号不正确");
            int industry = req.num("industryType", 0);
            if (industry < 1 || industry > INDUSTRIES.length) throw new ApiError(400, "请选择所在行业");
            JsonObject row = new JsonObject();
            row.addProperty("userMobile", mobile);
            row.addProperty("name", req.need("name"));
            row.addProperty("idNum", req.need("idNum"));
            row.addProperty("wechat", req.need("wechat"));
            row.addProperty("provinceId", req.need("provinceId"));
            row.addProperty("cityId", req.need("cityId"));
            row.addProperty("industryType", industry);
            for (String part : new String[]{"contactStatus", "identityStatus", "licenseStatus", "qualificationStatus"}) {
                row.addProperty(part, 0);
            }
            row.add("agentWorkList", new JsonArray());
            store.insert("agentCerts", row);
            req.user.addProperty("agentStatus", -1);
            return null;
        });
        server.route("user/agent/detail", true, req -> detail(req.user, cert(store, req.user, null)));
        server.route("user/agent/submitContact", true, req -> {
            JsonObject cert = editable(store, req, "contactStatus");
            if (!req.need("email").contains("@")) throw new ApiError(400, "邮箱格式不正确");
            for (String key : new String[]{"wechat", "qq", "email", "deliveryAddress"}) cert.addProperty(key, req.need(key));
            return submitted(cert, "contact");
        });
        server.route("user/agent/submitIdentity", true, req -> {
            JsonObject cert = editable(store, req, "identityStatus");
            if (!req.need("idNum").matches("\\d{17}[\\dXx]")) throw new ApiError(400, "身份证号不正确");
            for (String key : new String[]{"name", "idNum", "idFrontUrl", "idBackUrl", "idInhandUrl"}) cert.addProperty(key, req.need(key));
            return submitted(cert, "identity");
        });
        server.route("user/agent/submitLicense", true, req -> {
            JsonObject cert = editable(store, req, "licenseStatus");
            cert.addProperty("licenseUrl", req.need("licenseUrl"));
            return submitted(cert, "license");
        });
        server.route("user/agent/submitQualify", true, req -> {
            JsonObject cert = editable(store, req, "qualificationStatus");
            int industry = req.num("industryType", 0);
            if (industry < 1 || industry > INDUSTRIES.length) throw new ApiError(400, "请选择所在行业");
            cert.addProperty("industryType", industry);
            cert.addProperty("workYear", req.need("workYear"));
            cert.addProperty("agentCredentialUrl", req.need("agentCredentialUrl"));
            cert.addProperty("otherCredentialUrl", req.need("otherCredentialUrl"));
            JsonArray list = req.params.has("list") && req.params.get("list").isJsonArray()
                    ? req.params.getAsJsonArray("list") : new JsonArray();
            long nextId = 0;
            for (JsonObject c : store.where("agentCerts", r -> true)) {
                for (JsonElement w : c.getAsJsonArray("agentWorkList")) nextId = Math.max(nextId, UserEndpoints.intOf(w.getAsJsonObject(), "id"));
            }
            JsonArray works = new JsonArray();
            for (JsonElement e : list) {
                JsonObject job = new JsonObject();
                for (String key : new String[]{"companyName", "jobTitle", "startTime", "endTime", "workDesc"}) {
                    job.addProperty(key, UserEndpoints.strOf(e.getAsJsonObject(), key));
                }
                int id = UserEndpoints.intOf(e.getAsJsonObject(), "id");
                job.addProperty("id", id > 0 ? id : ++nextId);
                works.add(job);
            }
            cert.add("agentWorkList", works);
            return submitted(cert, "qualification");
        });
    }

    private static JsonObject bind(Store store, ApiRequest req, String field) {
        String openid = req.need("openid");
        JsonObject other = store.find("users", field, openid);
        if (other != null && other != req.user) throw new ApiError(400, "该账号已绑定其他手机号");
        req.user.addProperty(field, openid);
        JsonObject data = new JsonObject();
        data.addProperty("openid", openid);
        data.addProperty("nickname", req.str("nickname", ""));
        return data;
    }

    /** 请求 ids 里属于当前用户的消息 */
    private static List<JsonObject> ownMessages(Store store, ApiRequest req) {
        Set<String> ids = new HashSet<>();
        if (req.params.has("ids") && req.params.get("ids").isJsonArray()) {
            for (JsonElement e : req.params.getAsJsonArray("ids")) ids.add(e.getAsString());
        }
        if (ids.isEmpty()) throw new ApiError(400, "缺少参数ids");
        String userId = UserEndpoints.strOf(req.user, "id");
        return new ArrayList<>(store.where("messages", r -> UserEndpoints.strOf(r, "userId").equals(userId)
                && ids.contains(UserEndpoints.strOf(r, "id"))));
    }

    /** 当前用户的认证记录；id 不为空时须是这条记录的 id */
    private static JsonObject cert(Store store, JsonObject user, String id) {
        JsonObject cert = store.find("agentCerts", "userMobile", UserEndpoints.strOf(user, "mobile"));
        if (cert == null || (id != null && !UserEndpoints.strOf(cert, "id").equals(id))) throw new ApiError(400, "知产经纪人不存在");
        return cert;
    }

    /** 认证中、已认证的部分不能再改 */
    private static JsonObject editable(Store store, ApiRequest req, String statusKey) {
        JsonObject cert = cert(store, req.user, req.need("id"));
        int status = UserEndpoints.intOf(cert, statusKey);
        if (status == 1 || status == 2) throw new ApiError(400, "该信息已经提交认证，不可修改");
        return cert;
    }

    private static Object submitted(JsonObject cert, String part) {
        cert.addProperty(part + "Status", 1);
        cert.addProperty(part + "Desc", "");
        return null;
    }

    /** AgentUserDetailBean.DataBean：记录本身，加上用户的手机号、头像、地区与各部分状态名称 */
    private static JsonObject detail(JsonObject user, JsonObject cert) {
        JsonObject d = cert.deepCopy();
        for (String key : new String[]{"mobile", "userIcon", "provinceName", "cityName"}) d.addProperty(key, UserEndpoints.strOf(user, key));
        for (String part : new String[]{"contact", "identity", "qualification"}) {
            int s = UserEndpoints.intOf(cert, part + "Status");
            d.addProperty(part + "StatusName", s == 2 ? "已认证" : s == 1 ? "认证中" : s == -1 ? "认证不通过" : "未认证");
        }
        int industry = UserEndpoints.intOf(cert, "industryType");
        d.addProperty("industryTypeName", industry >= 1 && industry <= INDUSTRIES.length ? INDUSTRIES[industry - 1] : "");
        return d;
    }
}
