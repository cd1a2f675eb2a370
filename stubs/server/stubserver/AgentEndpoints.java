// Stand-in for the app's API server (test code): the agent directory.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * @描述 经纪人目录：user/agent/app/list 按城市 cityId、行业 industryType 筛选经纪人并分页，每条只带列表要的字段；
 * user/agent/app/{id} 回一位经纪人的资料与工作经历。
 */
final class AgentEndpoints {
    private static final String[] LIST_FIELDS = {"id", "agentType", "status", "name", "companyName", "cityName", "workYear", "userIcon"};

    private AgentEndpoints() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        server.route("user/agent/app/list", false, req -> {
            String cityId = req.str("cityId", ""), industryType = req.str("industryType", "");
            List<JsonObject> rows = store.where("agents", r -> (cityId.isEmpty() || UserEndpoints.strOf(r, "cityId").equals(cityId))
                    && (industryType.isEmpty() || UserEndpoints.strOf(r, "industryType").equals(industryType)));
            JsonObject page = Store.page(rows, req.num("pageNum", 1), req.num("pageSize", 10));
            JsonArray list = new JsonArray();
            for (JsonElement e : page.getAsJsonArray("list")) {
                JsonObject item = new JsonObject();
                for (String f : LIST_FIELDS) if (e.getAsJsonObject().has(f)) item.add(f, e.getAsJsonObject().get(f));
                list.add(item);
            }
            page.add("list", list);
            return page;
        });
        server.route("user/agent/app/{id}", false, req -> {
            JsonObject agent = store.find("agents", "id", req.pathVars.get("id"));
            if (agent == null) throw new ApiError(404, "经纪人不存在");
            return agent;
        });
    }
}
