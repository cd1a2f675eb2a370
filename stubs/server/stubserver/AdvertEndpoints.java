// Stand-in for the app's API server (test code): adverts, the home page's product showcase and the service product lists.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * @描述 广告与产品：admin/advert/app/list 按位置（1 首页横幅，2 开屏）与名称筛选广告并分页；
 * admin/product/app/list 按业务类型 type 筛选产品并分页；order/business/productList 按业务类型 parentId 回其下的业务，
 * 各带所属产品；order/business/recommendProductList 回全部业务（带业务类型 businessTypeId）及其产品。
 */
final class AdvertEndpoints {
    private AdvertEndpoints() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        server.route("admin/advert/app/list", false, req -> {
            int location = req.num("location", -1);
            String name = req.str("name", "");
            List<JsonObject> rows = store.where("ads", r -> (location == -1 || UserEndpoints.intOf(r, "location") == location)
                    && UserEndpoints.strOf(r, "name").contains(name));
            return Store.page(rows, req.num("pageNum", 1), req.num("pageSize", 10));
        });
        server.route("admin/product/app/list", false, req -> {
            int type = req.num("type", -1);
            List<JsonObject> rows = store.where("products", r -> type == -1 || UserEndpoints.intOf(r, "businessType") == type);
            return Store.page(rows, req.num("pageNum", 1), req.num("pageSize", 10));
        });
        server.route("order/business/productList", false, req -> {
            int type = req.num("parentId", -1);
            JsonArray out = new JsonArray();
            for (JsonObject b : store.where("businesses", r -> type == -1 || UserEndpoints.intOf(r, "businessType") == type)) {
                out.add(withProducts(store, b));
            }
            return out;
        });
        server.route("order/business/recommendProductList", false, req -> {
            JsonArray out = new JsonArray();
            for (JsonObject b : store.where("businesses", r -> true)) {
                JsonObject row = withProducts(store, b);
                row.add("businessTypeId", b.get("businessType"));
                if (row.getAsJsonArray("product").size() > 0) out.add(row);
            }
            return out;
        });
    }

    /** 业务 {id, name} 加上 parent 为其 id 的产品 product:[...] */
    private static JsonObject withProducts(Store store, JsonObject business) {
        JsonObject row = new JsonObject();
        row.add("id", business.get("id"));
        row.add("name", business.get("name"));
        JsonArray products = new JsonArray();
        int id = UserEndpoints.intOf(business, "id");
        for (JsonObject p : store.where("products", r -> UserEndpoints.intOf(r, "parent") == id)) products.add(p);
        row.add("product", products);
        return row;
    }
}
