// Stand-in for the app's API server (test code): user endpoints (login captcha, login, QQ/WeChat login and binding, user detail).
package stubserver;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.UUID;

/**
 * @描述 用户接口：user/login/captcha 发验证码（打印出来并记下），user/login 核对后发令牌（首次登录建用户），
 * user/detail 回当前用户资料，user/promotion/link 回当前用户的推广链接（带其用户 id）。
 */
final class UserEndpoints {
    private static final SecureRandom RANDOM = new SecureRandom();

    private UserEndpoints() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        server.route("user/login/captcha", false, req -> {
            String mobile = mobile(req);
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            store.captchas.put(mobile, code);
            System.out.println("[stub-server] captcha for " + mobile + " (type " + req.str("captchaType") + "): " + code);
            JsonObject data = new JsonObject();
            data.addProperty("mobile", mobile);
            data.addProperty("captchaType", req.str("captchaType"));
            return data;
        });
        server.route("user/login", false, req -> {
            String mobile = mobile(req);
            String captcha = req.need("captcha");
            String sent = store.captchas.get(mobile);
            if (sent == null) throw new ApiError(400, "请先获取验证码");
            if (!sent.equals(captcha)) throw new ApiError(400, "验证码错误");
            store.captchas.remove(mobile);
            String token = login(store, mobile);
            JsonObject user = store.find("users", "mobile", mobile);
            JsonObject data = new JsonObject();
            data.addProperty("token", token);
            data.addProperty("mobile", mobile);
            data.add("userType", user.get("userType"));
            return data;
        });
        server.route("user/detail", true, req -> detail(req.user));
        server.route("user/promotion/link", true, req -> {
            JsonObject data = new JsonObject();
            data.addProperty("url", "https://articles.example/register?inviter=" + intOf(req.user, "id"));
            return data;
        });
        // QQ / 微信登录：openid 已绑定手机号的用户直接登录；未绑定时回空手机号，由客户端去绑定
        server.route("user/login/qq/app", false, req -> thirdLogin(store, "qq", req.need("openid")));
        server.route("user/login/wechat/app", false, req -> thirdLogin(store, "wechat", req.need("openid")));
        server.route("user/login/bindMobile/app", false, req -> bindMobile(store, req, "qq", "nickname"));
        server.route("user/login/bindMobile/wechat/app", false, req -> bindMobile(store, req, "wechat", "nickname"));
    }

    private static JsonObject thirdLogin(Store store, String field, String openid) {
        JsonObject user = store.find("users", field, openid);
        JsonObject data = new JsonObject();
        String mobile = user == null ? "" : strOf(user, "mobile");
        data.addProperty("token", mobile.isEmpty() ? "" : login(store, mobile));
        data.addProperty("mobile", mobile);
        data.addProperty("userType", user == null ? 1 : intOf(user, "userType"));
        return data;
    }

    /** 核对验证码后把第三方账号绑到手机号上并登录 */
    private static JsonObject bindMobile(Store store, ApiRequest req, String field, String nameKey) {
        String mobile = mobile(req);
        String sent = store.captchas.get(mobile);
        if (sent == null || !sent.equals(req.need("captcha"))) throw new ApiError(400, "验证码错误");
        store.captchas.remove(mobile);
        String token = login(store, mobile);
        JsonObject user = store.find("users", "mobile", mobile);
        user.addProperty(field, req.need("openid"));
        if (!req.str(nameKey, "").isEmpty()) user.addProperty("nickname", req.str(nameKey));
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        data.addProperty("mobile", mobile);
        data.add("userType", user.get("userType"));
        return data;
    }

    /** 为手机号发新令牌；首次登录时建普通用户 */
    static String login(Store store, String mobile) {
        if (store.find("users", "mobile", mobile) == null) {
            JsonObject user = new JsonObject();
            user.addProperty("mobile", mobile);
            user.addProperty("nickname", "用户" + mobile.substring(Math.max(0, mobile.length() - 4)));
            user.addProperty("userType", 1);
            user.addProperty("vipAgent", 0);
            user.addProperty("agentStatus", 0);
            user.addProperty("sex", 0);
            store.insert("users", user);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        store.tokens.put(token, mobile);
        return token;
    }

    private static String mobile(ApiRequest req) {
        String mobile = req.need("mobile");
        if (!mobile.matches("1\\d{10}")) throw new ApiError(400, "手机号格式不正确");
        return mobile;
    }

    /** UserDetailBean.DataBean 的字段：记录本身加上由代码算出的名称与绑定状态 */
    private static JsonObject detail(JsonObject user) {
        JsonObject d = user.deepCopy();
        int userType = intOf(user, "userType"), sex = intOf(user, "sex"), agent = intOf(user, "agentStatus");
        d.addProperty("userTypeName", userType == 2 ? "VIP用户" : "普通用户");
        d.addProperty("sexName", sex == 1 ? "男" : sex == 2 ? "女" : "保密");
        d.addProperty("agentStatusName", agent == 1 ? "已认证" : agent == -1 ? "认证中" : agent == 2 ? "认证不通过" : "");
        d.addProperty("isBindWechat", !strOf(user, "wechat").isEmpty());
        d.addProperty("isBindQq", !strOf(user, "qq").isEmpty());
        d.addProperty("isBindEmail", !strOf(user, "email").isEmpty());
        return d;
    }

    static int intOf(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    static String strOf(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
