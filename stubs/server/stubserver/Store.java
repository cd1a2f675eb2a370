// Stand-in for the app's API server (test code): the in-memory data, seeded from seed.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * @描述 内存数据：seed.json 的每个数组是一张表（users、products、niceCategories、trademarks、agents、ads、
 * brandStatuses ...），另有验证码与令牌。读取顺序：系统属性 stub.seed 指的文件 → 测试类路径
 * stubserver/seed.json → 文件 stubs/server/stubserver/seed.json。
 */
public class Store {
    public static final String SEED_RESOURCE = "stubserver/seed.json";
    public static final String SEED_FILE = "stubs/server/stubserver/seed.json";

    private final Map<String, JsonArray> tables = new LinkedHashMap<>();
    /** 手机号 → 最近一次发出的验证码 */
    public final Map<String, String> captchas = new HashMap<>();
    /** 令牌 → 用户手机号 */
    public final Map<String, String> tokens = new HashMap<>();

    public Store(JsonObject seed) {
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (e.getValue().isJsonArray()) tables.put(e.getKey(), e.getValue().getAsJsonArray().deepCopy());
        }
    }

    public static Store load() {
        try (Reader reader = new InputStreamReader(open(), StandardCharsets.UTF_8)) {
            return new Store(new JsonParser().parse(reader).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed", e);
        }
    }

    private static InputStream open() throws IOException {
        String path = System.getProperty("stub.seed");
        if (path != null) return new FileInputStream(path);
        InputStream in = Store.class.getClassLoader().getResourceAsStream(SEED_RESOURCE);
        if (in != null) return in;
        return new FileInputStream(new File(SEED_FILE));
    }

    /** 记录时间的写法 */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** 一张表（不存在则新建空表） */
    public JsonArray table(String name) {
        return tables.computeIfAbsent(name, k -> new JsonArray());
    }

    public List<JsonObject> where(String table, Predicate<JsonObject> filter) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : table(table)) {
            if (filter.test(e.getAsJsonObject())) rows.add(e.getAsJsonObject());
        }
        return rows;
    }

    /** 某字段（按字符串比较）等于 value 的第一条，没有则为 null */
    public JsonObject find(String table, String key, String value) {
        List<JsonObject> rows = where(table, r -> r.has(key) && !r.get(key).isJsonNull()
                && r.get(key).getAsString().equals(value));
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** 存入一条记录；没有 id 时给出表内最大 id + 1 */
    public JsonObject insert(String table, JsonObject row) {
        if (!row.has("id")) {
            long max = 0;
            for (JsonElement e : table(table)) {
                JsonElement id = e.getAsJsonObject().get("id");
                if (id != null && id.isJsonPrimitive() && id.getAsJsonPrimitive().isNumber()) max = Math.max(max, id.getAsLong());
            }
            row.addProperty("id", max + 1);
        }
        table(table).add(row);
        return row;
    }

    public boolean delete(String table, Predicate<JsonObject> filter) {
        boolean removed = false;
        JsonArray rows = table(table);
        for (int i = rows.size() - 1; i >= 0; i--) {
            if (filter.test(rows.get(i).getAsJsonObject())) {
                rows.remove(i);
                removed = true;
            }
        }
        return removed;
    }

    /** 分页：pageNum 从 1 起；回 {list, total, pageNum, pageSize, pages, hasNextPage} */
    public static JsonObject page(List<JsonObject> rows, int pageNum, int pageSize) {
        pageNum = Math.max(pageNum, 1);
        pageSize = pageSize <= 0 ? 10 : pageSize;
        JsonArray list = new JsonArray();
        long from = (long) (pageNum - 1) * pageSize;
        for (long i = from; i < rows.size() && i < from + pageSize; i++) list.add(rows.get((int) i));
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("total", rows.size());
        page.addProperty("pageNum", pageNum);
        page.addProperty("pageSize", pageSize);
        page.addProperty("pages", (rows.size() + pageSize - 1) / pageSize);
        page.addProperty("hasNextPage", from + pageSize < rows.size());
        return page;
    }
}
