// Stand-in for the app's API server (test code): adverts and the home page's product showcase.
package stubserver;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * @描述 广告与产品：admin/advert/app/list 按位置（1 首页横幅，2 开屏）与名称筛选广告并分页；
 * admin/product/app/list 按业务类型 type 筛选产品并分页。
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
    }
}
