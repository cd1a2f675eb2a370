/*
 * Fetches one order's details. The order number is added with the method path to the common
 * parameter map and signed, and the signature goes into hand-built headers. Then the number alone
 * is posted as JSON, bound to the caller's lifecycle provider.
 */
package com.milanix.intellectualpower.biz;

import com.milanix.intellectualpower.base.ApiParams;
import com.milanix.intellectualpower.net.HttpRequest;
import com.milanix.intellectualpower.net.callback.RHttpCallback;
import com.milanix.intellectualpower.utils.LogUtils;
import com.milanix.intellectualpower.utils.SignUtils;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 订单详情相关接口
 */
public class OrderDetailApi extends ApiParams {
    /**
     * 获取订单详情
     */
    public static final String ORDER_INFO_PATH = "order/intelligentOrderDetails/getOrderInfo";

    /**
     * 获取订单详情
     */
    public void queryOrderInfo(String orderno, LifecycleProvider lifecycleProvider, RHttpCallback callback) {
        TreeMap<String, Object> base = buildCommonParams();
        base.put("method", ORDER_INFO_PATH);
        // The parameter orderno is sent under the key orderNo in both maps; an order number "A1"
        // gives the body {"orderNo":"A1"}.
        base.put("orderNo", orderno);
        String sign = SignUtils.getSign(base);
        LogUtils.log("sign>>>>>>>" + sign);
        // token, v, signMethod and appId are read back from base, so they match the values that
        // went into the sign.
        TreeMap<String, Object> headerParams = new TreeMap<>();
        headerParams.put("Content-Type", "application/json");
        headerParams.put("token", base.get("token"));
        headerParams.put("v", base.get("v"));
        headerParams.put("sign", sign);
        headerParams.put("signMethod", base.get("signMethod"));
        headerParams.put("appId", base.get("appId"));
        headerParams.put("method", ORDER_INFO_PATH);

        TreeMap<String, Object> param = new TreeMap<>();

        param.put("orderNo", orderno);

        JSONObject body = new JSONObject(param);
        LogUtils.log("object>>>>>>>>" + body.toString());
        new HttpRequest.RequestBuilder()
                .post()
                .apiUrl(ORDER_INFO_PATH)
                .addHeader(headerParams)
                .setBodyString(body.toString(), true)
                .lifecycle(lifecycleProvider)
                .build()
                .request(callback);
    }
}
