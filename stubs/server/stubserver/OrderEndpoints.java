// Stand-in for the app's API server (test code): the endpoints of orders, payment and service products.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * @描述 订单：商标订单（orders 表，字段同 OrderDetailBean.DataBean，另加 userMobile）、服务订单（normalOrders 表，
 * 字段同 ProductOrderDetailBean.DataBean，另加 userMobile）、订单列表与搜索、付款（payments 表；是否付成由支付替身定，
 * 服务端只记下发起的支付）、申请人资料、委托书、官方文件（documents 表，地址指回本服务）、服务产品的选项（productOptions 表）。
 */
final class OrderEndpoints {
    private OrderEndpoints() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        server.route("order/intelligentOrder/saveOrUpdate", true, req -> saveOrUpdate(store, req));
        server.route("order/intelligentOrderDetails/getOrderInfo", true, req -> withUrls(req, own(store, req, req.need("orderNo"))));
        server.route("order/userOrderCenter/v2/getOrderListForAPP", true, req -> list(store, req));
        server.route("order/paymentOrderRelevant/paymentBeforeCheck", true, req -> {
            JsonObject order = unpaid(store, req, req.need("orderNo"));
            if (Math.abs(money(req.need("price")) - order.get("price").getAsDouble()) > 0.001) throw new ApiError(400, "订单金额不符");
            return order.get("orderNo").getAsString();
        });
        server.route("payment/app/pay", true, req -> pay(store, req));
        // 官方文件：客户端按地址直接下载
        server.fileRoute("order/document/{name}", req -> {
            JsonObject doc = store.find("documents", "id", req.pathVars.get("name").replaceFirst("\\..*", ""));
            if (doc == null) throw new ApiError(404, "文件不存在");
            return new StubServer.RawFile("text/plain;charset=UTF-8", str(doc, "text").getBytes(StandardCharsets.UTF_8));
        });
        // 委托书模板：按订单与申请人做出的文件本身（签名、令牌照常核对，错误仍回信封）
        server.route("order/proxyPic/getWord", true, req -> {
            JsonObject order = store.find("orders", "orderNo", req.need("orderNo"));
            if (order == null || !req.userMobile().equals(str(order, "userMobile"))) throw new ApiError(404, "订单不存在");
            return new StubServer.RawFile("text/plain;charset=UTF-8", ("商标代理委托书\n委托人：" + req.str("name") + "\n地址："
                    + req.str("address") + "\n邮政编码：" + req.str("code") + "\n商标：" + str(order, "brandName") + "\n订单编号："
                    + str(order, "orderNo") + "\n").getBytes(StandardCharsets.UTF_8));
        });
        server.route("order/intelligentOrder/saveOrderAuditInfo", true, req -> {
            JsonObject order = own(store, req, req.need("orderNo"));
            int state = order.get("userState").getAsInt();
            if (state != 0 && state != 1 && state != 5) throw new ApiError(400, "订单已提交审核");
            copy(req, order, AUDIT_FIELDS);
            return state(order);
        });
        server.route("order/intelligentOrder/updateMaterials", true, req -> {
            JsonObject order = own(store, req, req.need("orderNo"));
            int state = order.get("userState").getAsInt();
            if (state != 1 && state != 5) throw new ApiError(400, state == 0 ? "订单未付款" : "订单已提交审核");
            for (String key : new String[]{"applicant", "companyAddress", "code", "proxyPic"}) req.need(key);
            copy(req, order, AUDIT_FIELDS);
            order.addProperty("userState", 2);
            order.addProperty("approval", "");
            return state(order);
        });
        server.route("order/business/productDetail", false, req -> {
            JsonArray data = new JsonArray();
            for (JsonObject p : store.where("products", r -> req.str("parent", "").equals(str(r, "parent")))) {
                JsonObject product = p.deepCopy();
                JsonObject options = store.find("productOptions", "productId", str(p, "id"));
                product.add("items", options == null ? new JsonArray() : options.get("items").deepCopy());
                data.add(product);
            }
            return data;
        });
        server.route("order/normalOrder/saveOrder", true, req -> saveNormalOrder(store, req));
        server.route("order/normalOrder/getNormalOrderInfo", true, req -> withUrls(req, ownNormal(store, req, req.need("orderNo"))));
    }

    private static final String[] AUDIT_FIELDS = {"ownerType", "applicant", "contactName", "contactTel", "contactMail",
            "companyAddress", "code", "creditCode", "postAddress", "proxyPic", "licensePic", "idcardPic", "idcard",
            "brandType", "brandName", "brandPic", "brandExplain"};

    /** 保存结果：{orderNo, userState} */
    private static JsonObject state(JsonObject order) {
        JsonObject data = new JsonObject();
        data.add("orderNo", order.get("orderNo"));
        data.add("userState", order.get("userState"));
        return data;
    }

    /** 把请求里给出的字段抄进订单（brandType 为数字，其余为字符串） */
    private static void copy(ApiRequest req, JsonObject order, String[] keys) {
        for (String key : keys) {
            if (req.str(key) == null) continue;
            if (key.equals("brandType")) order.addProperty(key, req.num(key, 1));
            else order.addProperty(key, req.str(key));
        }
    }

    static JsonObject ownNormal(Store store, ApiRequest req, String orderNo) {
        JsonObject row = store.find("normalOrders", "orderNo", orderNo);
        if (row == null || !req.userMobile().equals(str(row, "userMobile"))) throw new ApiError(404, "订单不存在");
        return row;
    }

    /** 未付款的订单（商标订单 userState 0，服务订单 proState 0） */
    private static JsonObject unpaid(Store store, ApiRequest req, String orderNo) {
        JsonObject trademark = store.find("orders", "orderNo", orderNo);
        JsonObject order = trademark != null ? own(store, req, orderNo) : ownNormal(store, req, orderNo);
        if (order.get(trademark != null ? "userState" : "proState").getAsInt() != 0) throw new ApiError(400, "订单已付款");
        return order;
    }

    /** 发起支付：记下一条未付的支付，回支付宝的订单串或微信的支付参数（JSON 串） */
    private static JsonObject pay(Store store, ApiRequest req) {
        JsonObject order = unpaid(store, req, req.need("orderNo"));
        int payType = req.num("payType", 0);
        if (payType != 1 && payType != 2) throw new ApiError(400, "不支持的支付方式");
        JsonObject payment = store.insert("payments", new JsonObject());
        payment.addProperty("orderNo", str(order, "orderNo"));
        payment.addProperty("userMobile", req.userMobile());
        payment.addProperty("payType", payType);
        payment.addProperty("price", order.get("price").getAsDouble());
        payment.addProperty("orderName", req.str("orderName", ""));
        payment.addProperty("paid", false);
        payment.addProperty("created", Store.now());
        String tradeNo = "PAY" + String.format("%08d", payment.get("id").getAsLong());
        payment.addProperty("tradeNo", tradeNo);
        JsonObject data = new JsonObject();
        if (payType == 2) {
            data.addProperty("qrCode", "out_trade_no=" + tradeNo + "&subject=" + req.str("orderName", "") + "&total_amount="
                    + String.format("%.2f", order.get("price").getAsDouble()));
        } else {
            JsonObject wx = new JsonObject();
            wx.addProperty("appid", "wx-stand-in");
            wx.addProperty("partnerid", "stand-in");
            wx.addProperty("prepayid", tradeNo);
            wx.addProperty("package", "Sign=WXPay");
            wx.addProperty("noncestr", Long.toHexString(payment.get("id").getAsLong() * 7919));
            wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            wx.addProperty("sign", StubServer.sign(java.util.Collections.singletonMap("prepayid", tradeNo)));
            data.addProperty("qrCode", wx.toString());
        }
        return data;
    }

    /**
     * 订单的官方文件地址存为本服务上的路径（/order/document/{id}.txt），回给客户端时补上本服务的地址（请求的 Host）。
     * 文件是客户端直接下载的原始内容，不走信封（StubServer.fileRoute / RawFile）
     */
    private static JsonObject withUrls(ApiRequest req, JsonObject order) {
        JsonObject out = order.deepCopy();
        for (String list : new String[]{"cg", "orderChildren"}) {
            if (!out.has(list)) continue;
            for (JsonElement e : out.getAsJsonArray(list)) {
                JsonObject item = e.getAsJsonObject();
                if (!item.has("attachments")) continue;
                for (JsonElement a : item.getAsJsonArray("attachments")) {
                    String url = str(a.getAsJsonObject(), "url");
                    if (url != null && url.startsWith("/")) a.getAsJsonObject().addProperty("url", "http://" + req.header("host") + url);
                }
            }
        }
        return out;
    }

    /**
     * 订单列表：businessType 1 为商标（智能商标订单与商标服务订单），2 版权，3 专利，其他（-1）为全部服务订单；groupState 0 全部、
     * 1 待付款、3 处理中、4 已完成；search 按订单号、联系人姓名或（商标订单的）商标名称；新的在前，分页
     */
    private static JsonObject list(Store store, ApiRequest req) {
        int type = req.num("businessType", 0), group = req.num("groupState", 0);
        String search = req.str("search", "");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : store.where("orders", r -> req.userMobile().equals(str(r, "userMobile")))) {
            int state = o.get("userState").getAsInt();
            int stage = state == 0 ? 1 : state == 4 ? 4 : state == 6 ? -1 : 3;
            if (type == 1 && (group == 0 || group == stage) && matches(o, search)) {
                JsonObject row = new JsonObject();
                row.addProperty("orderNo", str(o, "orderNo"));
                row.addProperty("businessType", 0);
                row.addProperty("productName", str(o, "brandName"));
                row.addProperty("brandPic", str(o, "brandPic"));
                row.addProperty("num", 1);
                for (String key : new String[]{"price", "officialCharge", "serviceCharge"}) row.add(key, o.get(key));
                row.addProperty("userState", state);
                row.addProperty("proState", 0);
                row.addProperty("created", str(o, "created"));
                rows.add(row);
            }
        }
        for (JsonObject o : store.where("normalOrders", r -> req.userMobile().equals(str(r, "userMobile")))) {
            int state = o.get("proState").getAsInt();
            int stage = state == 0 ? 1 : state == 2 ? 4 : 3;
            int rowType = o.get("businessType").getAsInt();
            if ((type == rowType || type < 1 || type > 3) && (group == 0 || group == stage) && matches(o, search)) {
                JsonObject row = new JsonObject();
                for (String key : new String[]{"orderNo", "businessType", "productName", "num", "price", "officialCharge",
                        "serviceCharge", "insurance", "insuranceCharge", "serviceType", "proState", "created"}) {
                    row.add(key, o.get(key));
                }
                row.addProperty("userState", 0);
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparing((JsonObject r) -> str(r, "created")).thenComparing(r -> str(r, "orderNo")).reversed());
        return Store.page(rows, req.num("pageNum", 1), req.num("pageSize", 10));
    }

    private static boolean matches(JsonObject order, String search) {
        if (search.isEmpty()) return true;
        for (String key : new String[]{"orderNo", "contactName", "brandName"}) {
            String value = str(order, key);
            if (value != null && value.contains(search)) return true;
        }
        return false;
    }

    /** 服务订单：按所选产品与选项存下价格（合计 = (官费 + 服务费 + 保险费) × 数量），待付款。回 {orderNo} */
    private static JsonObject saveNormalOrder(Store store, ApiRequest req) {
        int num = req.num("num", 0);
        if (num < 1) throw new ApiError(400, "数量不正确");
        JsonObject row = store.insert("normalOrders", new JsonObject());
        row.addProperty("orderNo", newOrderNo("FW", row));
        row.addProperty("userMobile", req.userMobile());
        row.addProperty("businessType", req.num("businessType", 1));
        row.addProperty("productName", req.need("productName"));
        row.addProperty("productCode", req.str("productCode", ""));
        row.addProperty("num", num);
        double official = money(req.need("officialCharge")), service = money(req.need("serviceCharge"));
        double insurance = req.str("insuranceCharge") == null ? 0 : money(req.str("insuranceCharge"));
        row.addProperty("officialCharge", official);
        row.addProperty("serviceCharge", service);
        row.addProperty("insuranceCharge", insurance);
        row.addProperty("price", (official + service + insurance) * num);
        for (String key : new String[]{"insurance", "insuranceCode", "retardType", "retardTypeCode", "contactName",
                "contactTel", "contactMail", "content"}) {
            row.addProperty(key, req.str(key, ""));
        }
        row.addProperty("serviceType", req.num("serviceType", 0));
        row.addProperty("proState", 0);
        row.addProperty("created", Store.now());
        row.add("orderChildren", new JsonArray());
        JsonObject data = new JsonObject();
        data.addProperty("orderNo", row.get("orderNo").getAsString());
        return data;
    }

    /** 当前用户的一条订单，不是他的或不存在回 404 */
    static JsonObject own(Store store, ApiRequest req, String orderNo) {
        JsonObject row = store.find("orders", "orderNo", orderNo);
        if (row == null || !req.userMobile().equals(str(row, "userMobile"))) throw new ApiError(404, "订单不存在");
        return row;
    }

    /** orderNo 为空：新建一条待付款的商标订单；给出 orderNo：更新该订单上传来的字段。回 {orderNo} */
    private static JsonObject saveOrUpdate(Store store, ApiRequest req) {
        String orderNo = req.str("orderNo");
        JsonObject row;
        if (orderNo == null || orderNo.isEmpty()) {
            row = store.insert("orders", new JsonObject());
            row.addProperty("orderNo", newOrderNo("ZN", row));
            row.addProperty("userMobile", req.userMobile());
            row.addProperty("userState", 0);
            for (String key : new String[]{"ownerType", "applicant", "contactName", "contactTel", "contactMail", "companyAddress",
                    "code", "creditCode", "postAddress", "proxyPic", "licensePic", "idcardPic", "idcard", "priorityPic",
                    "brandName", "brandPic", "brandExplain", "approval", "content"}) {
                row.addProperty(key, "");
            }
            row.addProperty("brandType", 1);
            row.addProperty("officialCharge", 0d);
            row.addProperty("tax", 0d);
            row.addProperty("serviceCharge", 0d);
            row.addProperty("payType", -1);
            row.addProperty("created", Store.now());
            row.add("cg", new JsonArray());
        } else {
            row = own(store, req, orderNo);
        }
        if (req.str("brandType") != null) row.addProperty("brandType", req.num("brandType", 1));
        for (String key : new String[]{"brandName", "brandExplain", "brandPic", "content"}) {
            if (req.str(key) != null) row.addProperty(key, req.str(key));
        }
        for (String key : new String[]{"officialCharge", "serviceCharge"}) {
            if (req.str(key) != null) row.addProperty(key, money(req.need(key)));
        }
        if (req.params.has("brandCg") && !req.params.get("brandCg").isJsonNull()) row.add("cg", categories(req.params.get("brandCg")));
        row.addProperty("price", row.get("officialCharge").getAsDouble() + row.get("tax").getAsDouble()
                + row.get("serviceCharge").getAsDouble());
        JsonObject data = new JsonObject();
        data.addProperty("orderNo", row.get("orderNo").getAsString());
        return data;
    }

    /** 客户端的 brandCg [{id,name,num,category:[{id,name,num}]}]（id 或空键 ""） → 订单的 cg（另有申请号、官方文件） */
    private static JsonArray categories(JsonElement brandCg) {
        if (brandCg.isJsonPrimitive()) brandCg = new JsonParser().parse(brandCg.getAsString());
        JsonArray cg = new JsonArray();
        for (JsonElement e : brandCg.getAsJsonArray()) {
            JsonObject in = e.getAsJsonObject(), out = new JsonObject();
            out.addProperty("name", str(in, "name"));
            out.addProperty("num", str(in, "num"));
            out.addProperty("receiptNo", "");
            JsonArray items = new JsonArray();
            for (JsonElement c : in.has("category") ? in.getAsJsonArray("category") : new JsonArray()) {
                JsonObject item = c.getAsJsonObject().deepCopy();
                // 自选类别的页面把小项的 id 写在空键 "" 下
                if (!item.has("id") && item.has("")) item.add("id", item.remove(""));
                items.add(item);
            }
            out.add("category", items);
            out.add("attachments", new JsonArray());
            cg.add(out);
        }
        return cg;
    }

    static String newOrderNo(String prefix, JsonObject row) {
        return prefix + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%05d", row.get("id").getAsLong());
    }

    static double money(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw new ApiError(400, "金额不正确：" + s);
        }
    }

    static String str(JsonObject row, String key) {
        JsonElement e = row.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
