// Stand-in for the app's API server (test code): the endpoints of trademark registration, Nice
// categories and brand guard.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * @描述 商标注册：价格（brandPrices）、尼斯分类三级树（niceCategories）、推荐领域/行业及其推荐小项（recommends）、
 * 自动生成商标图样（logos）；商标监控：用户监控的商标（monitors，brandId 指 trademarks 的 id）的列表、筛选项、
 * 删除、按申请人/申请号导入。
 */
final class BrandEndpoints {
    /** 每个用户累计可监控的商标数 */
    static final int MONITOR_LIMIT = 1000;

    private BrandEndpoints() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        server.route("order/intelligentOrder/getPrice", false, req -> store.table("brandPrices").get(0));
        server.route("order/niceCategory/getList", false, req -> niceCategories(store, req));
        server.route("order/recommend/list", false, req -> recommends(store, 0));
        server.route("order/recommend/listByParent", false, req -> recommends(store, req.num("parent", -1)));
        server.route("order/zntype/listRecommendById", false, req -> recommendedItems(store, req.num("recommendId", -1)));
        server.route("user/logo/generateLogoPic", true, req -> generateLogo(store, req));
        server.route("search/brand/searchMonitorList", true, req -> monitorList(store, req));
        server.route("search/brand/deleteMonitorTask", true, req -> deleteMonitors(store, req));
        server.route("search/brand/queryApplyInfo", true, req -> applicants(store, req));
        server.route("search/brand/loadInApplyInfoIntoDb", true, req -> importMonitors(store, req));
    }

    // ---- 商标注册 ----

    /** {list:[类]}；id、dirlevel、name 可选：按类 id 取，dirlevel 1 只回类不带下级，name 只留名称含它的类/群组/小项 */
    private static JsonObject niceCategories(Store store, ApiRequest req) {
        int id = req.num("id", -1), dirlevel = req.num("dirlevel", -1);
        String name = req.str("name", null);
        JsonArray list = new JsonArray();
        for (JsonElement e : store.table("niceCategories")) {
            JsonObject cls = e.getAsJsonObject();
            if (id != -1 && cls.get("id").getAsInt() != id) continue;
            JsonObject out = name == null ? cls.deepCopy() : prune(cls, name);
            if (out == null) continue;
            if (dirlevel == 1) out.remove("category");
            list.add(out);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    /** 名称含 name 的节点整棵保留，否则只留含 name 的下级；都没有回 null */
    private static JsonObject prune(JsonObject node, String name) {
        if (node.get("name").getAsString().contains(name)) return node.deepCopy();
        if (!node.has("category")) return null;
        JsonArray kept = new JsonArray();
        for (JsonElement child : node.getAsJsonArray("category")) {
            JsonObject c = prune(child.getAsJsonObject(), name);
            if (c != null) kept.add(c);
        }
        if (kept.size() == 0) return null;
        JsonObject out = node.deepCopy();
        out.add("category", kept);
        return out;
    }

    /** parent 为 0：领域；否则该领域下的行业。回 [{id,title}] */
    private static JsonArray recommends(Store store, int parent) {
        JsonArray out = new JsonArray();
        for (JsonObject r : store.where("recommends", r -> r.get("parent").getAsInt() == parent)) {
            JsonObject row = new JsonObject();
            row.add("id", r.get("id"));
            row.add("title", r.get("title"));
            out.add(row);
        }
        return out;
    }

    /** 行业推荐的小项，按所属类分组：{data:[{id:类id,num,name,category:[{id,num,name}]}]} */
    private static JsonObject recommendedItems(Store store, int recommendId) {
        JsonObject industry = store.find("recommends", "id", String.valueOf(recommendId));
        if (industry == null || !industry.has("items")) throw new ApiError(404, "该行业没有推荐方案");
        Map<Integer, JsonObject> byClass = new LinkedHashMap<>();
        for (JsonElement itemId : industry.getAsJsonArray("items")) {
            for (JsonElement c : store.table("niceCategories")) {
                JsonObject cls = c.getAsJsonObject();
                for (JsonElement g : cls.getAsJsonArray("category")) {
                    for (JsonElement i : g.getAsJsonObject().getAsJsonArray("category")) {
                        if (i.getAsJsonObject().get("id").getAsInt() != itemId.getAsInt()) continue;
                        JsonObject group = byClass.computeIfAbsent(cls.get("id").getAsInt(), k -> {
                            JsonObject o = new JsonObject();
                            o.add("id", cls.get("id"));
                            o.add("num", cls.get("num"));
                            o.add("name", cls.get("name"));
                            o.add("category", new JsonArray());
                            return o;
                        });
                        group.getAsJsonArray("category").add(i.deepCopy());
                    }
                }
            }
        }
        JsonArray data = new JsonArray();
        for (JsonObject o : byClass.values()) data.add(o);
        JsonObject out = new JsonObject();
        out.add("data", data);
        return out;
    }

    /** 按商标名生成图样：记进 logos 表，回 {path} */
    private static JsonObject generateLogo(Store store, ApiRequest req) {
        String name = req.need("name");
        JsonObject row = store.insert("logos", new JsonObject());
        row.addProperty("name", name);
        row.addProperty("userMobile", req.userMobile());
        // This stub draws no picture. It only records the row and returns a /logo/{id}.png path
        // built from the row id, whereas the real endpoint generates the trademark image.
        row.addProperty("path", "/logo/" + row.get("id").getAsLong() + ".png");
        JsonObject data = new JsonObject();
        data.add("path", row.get("path"));
        return data;
    }

    // ---- 商标监控 ----

    /** 当前用户监控的商标：商标的字段加监控的 updateStatue/type/productId/parent，id 与 brandId 为商标 id */
    private static List<JsonObject> monitored(Store store, ApiRequest req) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : store.where("monitors", m -> req.userMobile().equals(m.get("userMobile").getAsString()))) {
            JsonObject tm = store.find("trademarks", "id", m.get("brandId").getAsString());
            if (tm == null) continue;
            JsonObject row = tm.deepCopy();
            row.add("brandId", m.get("brandId"));
            for (String key : new String[]{"updateStatue", "type", "productId", "parent"}) row.add(key, m.get(key));
            rows.add(row);
        }
        return rows;
    }

    /**
     * 筛选 brandName（含）、brandCategory、brandApplicantName、brandApplicantYear、brandFirstStatus、
     * updateStatue（1：只要待处理的；0 或不传：全部），分页；另回筛选后各字段的取值与条数
     */
    private static JsonObject monitorList(Store store, ApiRequest req) {
        String name = req.str("brandName", null), applicant = req.str("brandApplicantName", null);
        int category = req.num("brandCategory", -1), year = req.num("brandApplicantYear", -1);
        int status = req.num("brandFirstStatus", -1), urgent = req.num("updateStatue", 0);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : monitored(store, req)) {
            if (name != null && !r.get("brandName").getAsString().contains(name)) continue;
            if (category != -1 && r.get("brandCategory").getAsInt() != category) continue;
            if (applicant != null && !applicant.equals(r.get("brandApplicantName").getAsString())) continue;
            if (year != -1 && r.get("brandApplicantYear").getAsInt() != year) continue;
            if (status != -1 && r.get("brandFirstStatus").getAsInt() != status) continue;
            if (urgent == 1 && !"1".equals(r.get("updateStatue").getAsString())) continue;
            rows.add(r);
        }
        JsonObject data = new JsonObject();
        data.add("result", Store.page(rows, req.num("pageNum", 1), req.num("pageSize", 10)));
        data.add("brand_category", facet(rows, "brandCategory"));
        data.add("brand_first_status", facet(rows, "brandFirstStatus"));
        data.add("brand_applicant_year", facet(rows, "brandApplicantYear"));
        data.add("brand_applicant_name", facet(rows, "brandApplicantName"));
        return data;
    }

    /** [{fieldName: 取值, fieldValue: 条数}] */
    private static JsonArray facet(List<JsonObject> rows, String key) {
        Map<String, JsonObject> counts = new LinkedHashMap<>();
        for (JsonObject r : rows) {
            JsonObject c = counts.computeIfAbsent(r.get(key).getAsString(), k -> {
                JsonObject o = new JsonObject();
                o.add("fieldName", r.get(key));
                o.addProperty("fieldValue", 0);
                return o;
            });
            c.addProperty("fieldValue", c.get("fieldValue").getAsInt() + 1);
        }
        JsonArray out = new JsonArray();
        for (JsonObject o : counts.values()) out.add(o);
        return out;
    }

    /** listItems：商标 id 数组；回删掉的条数 */
    private static int deleteMonitors(Store store, ApiRequest req) {
        JsonElement items = req.params.get("listItems");
        if (items == null || !items.isJsonArray() || items.getAsJsonArray().size() == 0) throw new ApiError(400, "请选择要删除的商标");
        List<String> ids = new ArrayList<>();
        for (JsonElement e : items.getAsJsonArray()) ids.add(e.getAsString());
        int before = store.table("monitors").size();
        store.delete("monitors", m -> req.userMobile().equals(m.get("userMobile").getAsString()) && ids.contains(m.get("brandId").getAsString()));
        return before - store.table("monitors").size();
    }

    /** queryType applicant：名称含 q 的申请人及其商标件数，分页，回 {applicantList:[{fieldName,fieldValue}]} */
    private static JsonObject applicants(Store store, ApiRequest req) {
        String q = req.need("q");
        Map<String, JsonObject> counts = new LinkedHashMap<>();
        for (JsonElement e : store.table("trademarks")) {
            String applicant = e.getAsJsonObject().get("brandApplicantName").getAsString();
            if (!applicant.contains(q)) continue;
            JsonObject c = counts.computeIfAbsent(applicant, k -> {
                JsonObject o = new JsonObject();
                o.addProperty("fieldName", k);
                o.addProperty("fieldValue", 0);
                return o;
            });
            c.addProperty("fieldValue", c.get("fieldValue").getAsInt() + 1);
        }
        JsonObject page = Store.page(new ArrayList<>(counts.values()), req.num("pageNum", 1), req.num("pageSize", 10));
        JsonObject data = new JsonObject();
        data.add("applicantList", page.get("list"));
        data.add("hasNextPage", page.get("hasNextPage"));
        return data;
    }

    /**
     * 导入监控：queryType applicant 按申请人全名，其他（regNo）按申请号。回导入的件数；
     * 找不到商标回 -400，超出每人 1000 件的上限回 1000（都不导入）
     */
    private static int importMonitors(Store store, ApiRequest req) {
        String q = req.need("q");
        String key = "applicant".equals(req.str("queryType")) ? "brandApplicantName" : "brandRegNo";
        List<JsonObject> found = store.where("trademarks", t -> q.equals(t.get(key).getAsString()));
        if (found.isEmpty()) return -400;
        List<JsonObject> fresh = new ArrayList<>();
        for (JsonObject t : found) {
            String id = t.get("id").getAsString();
            if (store.where("monitors", m -> req.userMobile().equals(m.get("userMobile").getAsString())
                    && id.equals(m.get("brandId").getAsString())).isEmpty()) fresh.add(t);
        }
        int mine = store.where("monitors", m -> req.userMobile().equals(m.get("userMobile").getAsString())).size();
        if (mine + fresh.size() > MONITOR_LIMIT) return MONITOR_LIMIT;
        for (JsonObject t : fresh) {
            JsonObject row = new JsonObject();
            row.addProperty("userMobile", req.userMobile());
            row.add("brandId", t.get("id"));
            row.addProperty("updateStatue", "0");
            row.addProperty("type", 0);
            row.addProperty("productId", 0);
            row.addProperty("parent", 0);
            store.insert("monitors", row);
        }
        return fresh.size();
    }
}
