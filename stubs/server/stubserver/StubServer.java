// Stand-in for the app's API server (test code): HTTP on 127.0.0.1, sign and token checks, the envelope.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

/**
 * @描述 替身 API 服务：POST/GET {base}/{path}，JSON 体或 multipart 表单（文件字段 files）；按 SignUtils 的
 * 算法核对签名（错 → 401 签名错误），需要用户的接口核对令牌（无 → 999），回 {code, message, data}，200 为成功。
 * 用法：new StubServer(0).start(); getBaseUrl(); ... stop()。各业务的接口由 XxxEndpoints.register(this) 登记。
 */
public class StubServer {
    public static final int OK = 200, BAD_SIGN = 401, NOT_LOGIN = 999;

    /** 接口处理器：返回 data（JsonElement、Map、bean 或 null），出错抛 ApiError */
    public interface Handler {
        Object handle(ApiRequest request) throws Exception;
    }

    /** 处理器返回它时，原样回文件内容（不包信封） */
    public static final class RawFile {
        final String type;
        final byte[] body;

        public RawFile(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    private static final class Route {
        final boolean needsUser, signed;
        final Handler handler;

        Route(boolean needsUser, boolean signed, Handler handler) {
            this.needsUser = needsUser;
            this.signed = signed;
            this.handler = handler;
        }
    }

    private final Gson gson = new Gson();
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final int requestedPort;
    private HttpServer http;
    public final Store store;

    public StubServer(int port) {
        this(port, Store.load());
    }

    public StubServer(int port, Store store) {
        this.requestedPort = port;
        this.store = store;
        UserEndpoints.register(this);
        AdvertEndpoints.register(this);
        AgentEndpoints.register(this);
        FileEndpoints.register(this);
        SearchEndpoints.register(this);
        BrandEndpoints.register(this);
        OrderEndpoints.register(this);
        MineEndpoints.register(this);
        WalletEndpoints.register(this);
        // 其他业务在此加一行：XxxEndpoints.register(this);
    }

    /** 登记一个接口；path 不带前导 "/"，可含 {name} 段（值在 request.pathVars） */
    public StubServer route(String path, boolean needsUser, Handler handler) {
        routes.put(path, new Route(needsUser, true, handler));
        return this;
    }

    /** 登记一个直接下载的文件入口：不核对签名与令牌（客户端按地址下载） */
    public StubServer fileRoute(String path, Handler handler) {
        routes.put(path, new Route(false, false, handler));
        return this;
    }

    public synchronized StubServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", requestedPort), 0);
        http.createContext("/", this::serve);
        http.start();
        System.out.println("[stub-server] listening on " + getBaseUrl());
        return this;
    }

    public synchronized void stop() {
        if (http != null) http.stop(0);
        http = null;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** 形如 http://127.0.0.1:port/ ，给 api.base.url 用 */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /** 最近发给该手机号的登录验证码（短信网关不重建，测试从这里读） */
    public String lastCaptcha(String mobile) {
        synchronized (store) {
            return store.captchas.get(mobile);
        }
    }

    /** 测试用：让该手机号直接登录（首次则建用户），返回令牌 */
    public String tokenFor(String mobile) {
        synchronized (store) {
            return UserEndpoints.login(store, mobile);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        JsonObject envelope = new JsonObject();
        ApiRequest req = new ApiRequest();
        RawFile raw = null;
        try {
            req.httpMethod = ex.getRequestMethod();
            req.path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
                if (!h.getValue().isEmpty()) req.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
            }
            readParams(ex, req);
            Route route = match(req);
            if (route == null) throw new ApiError(404, "接口不存在：" + req.path);
            if (route.signed) checkSign(req);
            synchronized (store) {
                req.token = req.header("token");
                String mobile = req.token == null ? null : store.tokens.get(req.token);
                req.user = mobile == null ? null : store.find("users", "mobile", mobile);
                if (route.needsUser && req.user == null) throw new ApiError(NOT_LOGIN, "请先登录");
                Object result = route.handler.handle(req);
                if (result instanceof RawFile) raw = (RawFile) result;
                JsonElement data = raw != null ? null : gson.toJsonTree(result);
                envelope.addProperty("code", OK);
                envelope.addProperty("message", "success");
                envelope.add("data", data == null ? JsonNull.INSTANCE : data);
            }
        } catch (ApiError e) {
            envelope.addProperty("code", e.code);
            envelope.addProperty("message", e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            envelope.addProperty("code", 500);
            envelope.addProperty("message", "服务器错误：" + e);
        }
        System.out.println("[stub-server] " + req.httpMethod + " " + req.path + " " + req.params
                + " -> " + envelope.get("code") + " " + envelope.get("message"));
        byte[] out = raw != null ? raw.body : gson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", raw != null ? raw.type : "application/json;charset=UTF-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Route match(ApiRequest req) {
        Route exact = routes.get(req.path);
        if (exact != null) return exact;
        String[] parts = req.path.split("/");
        for (Map.Entry<String, Route> r : routes.entrySet()) {
            String[] pattern = r.getKey().split("/");
            if (pattern.length != parts.length || !r.getKey().contains("{")) continue;
            Map<String, String> vars = new LinkedHashMap<>();
            boolean ok = true;
            for (int i = 0; i < parts.length && ok; i++) {
                if (pattern[i].startsWith("{") && pattern[i].endsWith("}")) vars.put(pattern[i].substring(1, pattern[i].length() - 1), parts[i]);
                else ok = pattern[i].equals(parts[i]);
            }
            if (ok) {
                req.pathVars.putAll(vars);
                return r.getValue();
            }
        }
        return null;
    }

    // ---- request body ----

    private void readParams(HttpExchange ex, ApiRequest req) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) readForm(query, req);
        InputStream in = ex.getRequestBody();
        if ("gzip".equalsIgnoreCase(req.header("content-encoding"))) in = new GZIPInputStream(in);
        byte[] body = readAll(in);
        if (body.length == 0) return;
        String type = req.header("content-type") == null ? "" : req.header("content-type");
        Matcher boundary = Pattern.compile("boundary=(?:\"([^\"]+)\"|([^;\\s]+))").matcher(type);
        if (type.toLowerCase().startsWith("multipart/") && boundary.find()) {
            readMultipart(body, boundary.group(1) != null ? boundary.group(1) : boundary.group(2), req);
        } else if (type.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
            readForm(new String(body, StandardCharsets.UTF_8), req);
        } else {
            JsonElement json = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
            if (!json.isJsonObject()) throw new ApiError(400, "请求体不是 JSON 对象");
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) req.params.add(e.getKey(), e.getValue());
        }
    }

    private static void readForm(String form, ApiRequest req) throws IOException {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            req.params.addProperty(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void readMultipart(byte[] body, String boundary, ApiRequest req) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        Pattern name = Pattern.compile(";\\s*name=\"([^\"]*)\""), file = Pattern.compile("filename=\"([^\"]*)\"");
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            Matcher n = name.matcher(head), f = file.matcher(head);
            if (n.find()) {
                if (f.find()) {
                    req.files.put(n.group(1), content);
                    req.fileNames.put(n.group(1), f.group(1));
                } else {
                    req.params.addProperty(n.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (data[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---- sign, as utils.SignUtils makes it ----

    private void checkSign(ApiRequest req) {
        TreeMap<String, String> map = new TreeMap<>();
        for (String h : new String[]{"token", "v", "signMethod", "appId", "method"}) map.put(h, req.header(h));
        for (Map.Entry<String, JsonElement> e : req.params.entrySet()) map.put(e.getKey(), signValue(e.getValue()));
        String sign = req.header("sign");
        byte[] file = req.files.get("files");
        // 与 utils.Base64Utils 一致：android.util.Base64 NO_WRAP = 标准 Base64、不换行
        if (file != null) map.put("files", Base64.getEncoder().encodeToString(file));
        if (sign == null || !sign.equals(sign(map))) throw new ApiError(BAD_SIGN, "签名错误");
    }

    private String signValue(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonPrimitive()) return e.getAsJsonPrimitive().isNumber() ? e.toString() : e.getAsString();
        return gson.toJson(e);
    }

    static String sign(Map<String, String> params) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (e.getValue() == null || e.getValue().isEmpty()) continue;
            if (text.length() > 0) text.append('&');
            text.append(e.getKey()).append('=').append(e.getValue());
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    /** 启动：java stubserver.StubServer [port]（默认 8080），直到进程结束 */
    public static void main(String[] args) throws IOException {
        new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080).start();
    }
}
