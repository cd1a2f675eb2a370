// Stand-in for the app's API server (test code): the trademark search endpoints.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * @描述 商标查询：search/brand/status（状态字典 brandStatuses）、search/brand/get（trademarks 表的一条，带流程、
 * 商品服务、公告）、search/brand/search（按 queryType 匹配关键词，再按分类/状态/年份/申请人筛选、排序、每页 10 条，
 * 统计筛选后结果的分面；无结果回 null）、search/brand/imgSearch（带文件：记下上传，回 uuid；带 uuid：按下面的规则
 * 给全部商标排名，再同样筛选、排序、分页）。
 * <p>
 * 以图搜图的排名规则：上传文件名（去扩展名、小写、只留字母数字）与商标的拼音名或英文名（brandSpellName、
 * brandEnName）相同的排最前，互相包含的其次，其余在后；同一档内按上传文件大小与商标图样大小（brandLogoSize，
 * 字节）之差的绝对值从小到大，再按申请号。
 */
final class SearchEndpoints {
    private static final int PAGE_SIZE = 10;
    private static final String ALL_ITEMS = "exact,part,plus,subtract,homoionym,swap,spell,similar";

    private SearchEndpoints() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        server.route("search/brand/status", false, req -> store.table("brandStatuses"));
        server.route("search/brand/get", false, req -> detail(store, req.need("q")));
        server.route("search/brand/search", false, req -> search(store, req));
        server.route("search/brand/imgSearch", false, req -> req.files.containsKey("files") ? upload(store, req) : imgResult(store, req));
    }

    // ---- detail ----

    private static JsonObject detail(Store store, String q) {
        JsonObject row = store.find("trademarks", "id", q);
        if (row == null) row = store.find("trademarks", "brandRegNo", q);
        if (row == null) throw new ApiError(404, "商标不存在");
        JsonObject d = row.deepCopy();
        d.remove("goods");
        d.remove("flows");
        d.remove("notices");
        d.addProperty("brandId", UserEndpoints.strOf(row, "id"));
        d.addProperty("applicantName", UserEndpoints.strOf(row, "brandApplicantName"));
        int regNotice = UserEndpoints.intOf(row, "brandRegNotice");
        d.addProperty("brandRegNotice", regNotice == 0 ? "" : String.valueOf(regNotice));
        d.add("brandServiceList", list(row, "goods"));
        d.add("brandFlowList", list(row, "flows"));
        d.add("brandNoticeList", list(row, "notices"));
        return d;
    }

    private static JsonArray list(JsonObject row, String key) {
        return row.has(key) && row.get(key).isJsonArray() ? row.getAsJsonArray(key).deepCopy() : new JsonArray();
    }

    // ---- keyword search ----

    private static JsonObject search(Store store, ApiRequest req) {
        String q = req.str("q", "").trim();
        String type = req.str("queryType", "similar");
        Set<String> items = new HashSet<>(Arrays.asList(req.str("items", ALL_ITEMS).split(",")));
        Map<JsonObject, Integer> score = new IdentityHashMap<>();
        for (JsonElement e : store.table("trademarks")) {
            JsonObject row = e.getAsJsonObject();
            int s = q.isEmpty() ? 1 : match(row, type, q, items);
            if (s > 0) score.put(row, s);
        }
        List<JsonObject> hits = filter(new ArrayList<>(score.keySet()), req);
        if (hits.isEmpty()) return null;
        hits.sort(order(req.str("sort"), Comparator.<JsonObject>comparingInt(score::get).reversed()
                .thenComparing(Comparator.comparing((JsonObject r) -> UserEndpoints.strOf(r, "brandApplicantDate")).reversed())));
        return answer(hits, req, null);
    }

    /** 匹配度，0 为不匹配；similar 查询按 items 里的各项取最高的一项 */
    private static int match(JsonObject row, String type, String q, Set<String> items) {
        switch (type) {
            case "regNo":
                String regNo = UserEndpoints.strOf(row, "brandRegNo");
                return regNo.startsWith(q) ? 2 : regNo.contains(q) ? 1 : 0;
            case "applicant":
                return containsAny(q, row, "brandApplicantName", "brandApplicantChName", "brandApplicantEnName") ? 1 : 0;
            case "agent":
                return containsAny(q, row, "brandAgentName", "brandAgentChName") ? 1 : 0;
            default:
                break;
        }
        String k = q.toLowerCase();
        int best = 0;
        for (String key : new String[]{"brandName", "brandChName", "brandEnName"}) {
            String name = UserEndpoints.strOf(row, key).toLowerCase();
            if (name.isEmpty()) continue;
            if (items.contains("exact") && name.equals(k)) best = Math.max(best, 6);
            if (items.contains("part") && name.contains(k)) best = Math.max(best, 5);
            if (items.contains("plus") && k.contains(name)) best = Math.max(best, 4);
            if (items.contains("swap") && k.length() > 1 && sorted(name).equals(sorted(k))) best = Math.max(best, 3);
            if (items.contains("subtract") && k.length() > 2 && name.length() == k.length() - 1 && dropsOne(k, name)) best = Math.max(best, 2);
            if (items.contains("similar") && k.length() > 1 && shared(k, name) * 2 > k.length()) best = Math.max(best, 1);
        }
        if (items.contains("spell") && k.matches("[a-z]+") && UserEndpoints.strOf(row, "brandSpellName").contains(k)) best = Math.max(best, 3);
        return best;
    }

    private static boolean containsAny(String q, JsonObject row, String... keys) {
        for (String key : keys) {
            if (UserEndpoints.strOf(row, key).toLowerCase().contains(q.toLowerCase())) return true;
        }
        return false;
    }

    private static String sorted(String s) {
        char[] c = s.toCharArray();
        Arrays.sort(c);
        return new String(c);
    }

    /** longer 去掉一个字后等于 shorter */
    private static boolean dropsOne(String longer, String shorter) {
        for (int i = 0; i < longer.length(); i++) {
            if ((longer.substring(0, i) + longer.substring(i + 1)).equals(shorter)) return true;
        }
        return false;
    }

    /** q 里（去重后）也出现在 name 里的字数 */
    private static int shared(String q, String name) {
        int n = 0;
        for (int c : q.chars().distinct().toArray()) {
            if (name.indexOf(c) >= 0) n++;
        }
        return n;
    }

    // ---- image search ----

    private static String upload(Store store, ApiRequest req) {
        byte[] file = req.files.get("files");
        if (file.length == 0) throw new ApiError(400, "请选择图片");
        JsonObject row = new JsonObject();
        row.addProperty("uuid", UUID.randomUUID().toString());
        row.addProperty("fileName", req.fileNames.get("files"));
        row.addProperty("size", file.length);
        row.addProperty("fileType", req.str("fileType", ""));
        store.insert("imgSearches", row);
        return row.get("uuid").getAsString();
    }

    private static JsonObject imgResult(Store store, ApiRequest req) {
        String uuid = req.need("uuid");
        JsonObject upload = store.find("imgSearches", "uuid", uuid);
        if (upload == null) throw new ApiError(404, "图片检索已失效，请重新上传");
        String name = UserEndpoints.strOf(upload, "fileName").replaceFirst("\\.[^.]*$", "").toLowerCase().replaceAll("[^a-z0-9]", "");
        long size = upload.get("size").getAsLong();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : store.table("trademarks")) rows.add(e.getAsJsonObject());
        List<JsonObject> hits = filter(rows, req);
        hits.sort(order(req.str("sort"), Comparator.<JsonObject>comparingInt(r -> -nameRank(name, r))
                .thenComparingLong(r -> Math.abs(size - r.get("brandLogoSize").getAsLong()))));
        return answer(hits, req, uuid);
    }

    /** 2：文件名与拼音名或英文名相同；1：互相包含；0：其他 */
    private static int nameRank(String fileName, JsonObject row) {
        int rank = 0;
        for (String key : new String[]{"brandSpellName", "brandEnName"}) {
            String s = UserEndpoints.strOf(row, key).toLowerCase();
            if (s.isEmpty() || fileName.isEmpty()) continue;
            if (s.equals(fileName)) rank = 2;
            else if (s.contains(fileName) || fileName.contains(s)) rank = Math.max(rank, 1);
        }
        return rank;
    }

    // ---- shared: filters, sort, page, facets ----

    private static List<JsonObject> filter(List<JsonObject> rows, ApiRequest req) {
        int category = req.num("brandCategory", -1), status = req.num("brandStatus", -1);
        String year = req.str("brandYear", ""), applicant = req.str("applicant", "");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : rows) {
            if (category != -1 && UserEndpoints.intOf(r, "brandCategory") != category) continue;
            if (status != -1 && UserEndpoints.intOf(r, "brandFirstStatus") != status) continue;
            if (!year.isEmpty() && !UserEndpoints.strOf(r, "brandApplicantYear").equals(year)) continue;
            if (!applicant.isEmpty() && !UserEndpoints.strOf(r, "brandApplicantName").contains(applicant)) continue;
            out.add(r);
        }
        return out;
    }

    /** sort 形如 "applicantDate,asc"：字段名前补 brand（brandApplicantDate），数字按数值比；空则用 relevance */
    private static Comparator<JsonObject> order(String sort, Comparator<JsonObject> relevance) {
        Comparator<JsonObject> byRegNo = Comparator.comparing(r -> UserEndpoints.strOf(r, "brandRegNo"));
        if (sort == null || sort.isEmpty()) return relevance.thenComparing(byRegNo);
        String[] parts = sort.split(",");
        String field = "brand" + Character.toUpperCase(parts[0].charAt(0)) + parts[0].substring(1);
        Comparator<JsonObject> by = (a, b) -> {
            JsonElement x = a.get(field), y = b.get(field);
            if (x != null && y != null && x.isJsonPrimitive() && x.getAsJsonPrimitive().isNumber()) {
                return Double.compare(x.getAsDouble(), y.getAsDouble());
            }
            return UserEndpoints.strOf(a, field).compareTo(UserEndpoints.strOf(b, field));
        };
        if (parts.length > 1 && "desc".equalsIgnoreCase(parts[1])) by = by.reversed();
        return by.thenComparing(byRegNo);
    }

    private static JsonObject answer(List<JsonObject> hits, ApiRequest req, String uuid) {
        int pageSize = req.num("pageSize", PAGE_SIZE);
        JsonArray result = new JsonArray();
        for (JsonElement e : Store.page(hits, req.num("pageNum", 1), pageSize).getAsJsonArray("list")) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            row.remove("goods");
            row.remove("flows");
            row.remove("notices");
            result.add(row);
        }
        JsonObject facets = new JsonObject();
        facets.add("brand_first_status", facet(hits, "brandFirstStatus"));
        facets.add("brand_category", facet(hits, "brandCategory"));
        facets.add("brand_applicant_year", facet(hits, "brandApplicantYear"));
        facets.add("brand_applicant_name", facet(hits, "brandApplicantName"));
        JsonObject data = new JsonObject();
        data.addProperty("pageNum", Math.max(req.num("pageNum", 1), 1));
        data.addProperty("pageSzie", pageSize);
        data.addProperty("totalSize", hits.size());
        data.addProperty("uuid", uuid);
        data.add("facetResult", facets);
        data.add("result", result);
        return data;
    }

    /** 某字段各取值的条数：[{fieldName, fieldValue}]，多的在前 */
    private static JsonArray facet(List<JsonObject> rows, String key) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject r : rows) counts.merge(UserEndpoints.strOf(r, key), 1, Integer::sum);
        JsonArray out = new JsonArray();
        counts.entrySet().stream()
                .sorted(Map.Entry.<String, Integer>comparingByValue().reversed().thenComparing(Map.Entry.comparingByKey()))
                .forEach(c -> {
                    JsonObject f = new JsonObject();
                    f.addProperty("fieldName", c.getKey());
                    f.addProperty("fieldValue", c.getValue());
                    out.add(f);
                });
        return out;
    }
}
