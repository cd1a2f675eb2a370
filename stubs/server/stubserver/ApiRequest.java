// Stand-in for the app's API server (test code): one parsed call as the handlers see it.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * @描述 一次请求：路径、请求头、业务参数（JSON 体或表单字段）、上传的文件、路径变量、登录用户。
 */
public class ApiRequest {
    public String httpMethod;
    public String path;
    /** 请求头，键为小写 */
    public final Map<String, String> headers = new LinkedHashMap<>();
    /** JSON 体的字段，或表单/查询参数（字符串） */
    public final JsonObject params = new JsonObject();
    /** 上传的文件：表单字段名 → 内容 */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    public final Map<String, String> fileNames = new LinkedHashMap<>();
    /** 路由里 {name} 段的值 */
    public final Map<String, String> pathVars = new LinkedHashMap<>();
    public String token;
    /** 令牌对应的用户记录（store 里的同一对象）；未登录为 null */
    public JsonObject user;

    /** 登录用户的手机号（需要用户的接口里） */
    public String userMobile() {
        return user.get("mobile").getAsString();
    }

    public String header(String name) {
        return headers.get(name.toLowerCase());
    }

    /** 字符串参数；缺失或 null 时为 null */
    public String str(String key) {
        JsonElement e = params.get(key);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public String str(String key, String def) {
        String s = str(key);
        return s == null || s.isEmpty() ? def : s;
    }

    /** 整数参数（数字或数字字符串）；缺失、空或无法解析时为 def */
    public int num(String key, int def) {
        String s = str(key);
        try {
            return s == null || s.isEmpty() ? def : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** 必填参数，缺失时回 400 */
    public String need(String key) {
        String s = str(key);
        if (s == null || s.isEmpty()) throw new ApiError(400, "缺少参数" + key);
        return s;
    }
}
