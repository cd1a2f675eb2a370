/*
 * Starts a payment and runs the check that precedes it, each as a signed JSON post bound to the
 * caller's lifecycle provider. Both methods add every business field to the common parameter map
 * with no empty checks, then sign it. Next they copy token, v, signMethod and appId from that map
 * into hand-built headers beside the sign and method path. Finally they post the same fields alone
 * as the body.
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
 * 付款接口
 */
public class PaymentApi extends ApiParams {

    /**
     * 发起支付
     */
    public static final String PAY_PATH = "payment/app/pay";
    /**
     * 支付前验证接口
     */
    public static final String PAYMENT_BEFORE_CHECK_PATH = "order/paymentOrderRelevant/paymentBeforeCheck";

    /**
     * 发起支付
     */
    public void pay(int payType, String orderNo, String price, String orderName, LifecycleProvider lifecycleProvider, RHttpCallback callback) {
        TreeMap<String, Object> base = buildCommonParams();
        base.put("method", PAY_PATH);
        // payType is an int here and goes into the body as a JSON number, while price stays a
        // string; e.g. payType 1 and price "9.90" give "payType":1 and "price":"9.90".
        base.put("payType", payType);
        base.put("orderNo", orderNo);
        base.put("price", price);
        base.put("orderName", orderName);
        String sign = SignUtils.getSign(base);
        LogUtils.log("获取验证码" + sign);

        TreeMap<String, Object> headerParams = new TreeMap<>();
        headerParams.put("Content-Type", "application/json");
        headerParams.put("token", base.get("token"));
        headerParams.put("v", base.get("v"));
        headerParams.put("sign", sign);
        headerParams.put("signMethod", base.get("signMethod"));
        headerParams.put("appId", base.get("appId"));
        headerParams.put("method", PAY_PATH);
        // The body carries exactly the four signed fields, with no common entries and no method.
        TreeMap<String, Object> param = new TreeMap<>();
        param.put("payType", payType);
        param.put("orderNo", orderNo);
        param.put("price", price);
        param.put("orderName", orderName);

        JSONObject body = new JSONObject(param);
        new HttpRequest.RequestBuilder()
                .post()
                .apiUrl(PAY_PATH)
                .addHeader(headerParams)
                .setBodyString(body.toString(), true)
                .lifecycle(lifecycleProvider)
                .build()
                .request(callback);
    }

    /**
     * 支付前验证接口
     */
    public void checkBeforePayment(String orderno, String payType, String price, LifecycleProvider lifecycleProvider, RHttpCallback callback) {
        TreeMap<String, Object> base = buildCommonParams();
        base.put("method", PAYMENT_BEFORE_CHECK_PATH);
        base.put("orderNo", orderno);
        // Unlike pay, payType arrives as a String here, so the same key is sent as JSON text, e.g.
        // "1" rather than 1.
        base.put("payType", payType);
        base.put("price", price);
        String sign = SignUtils.getSign(base);
        LogUtils.log("获取验证码" + sign);
        TreeMap<String, Object> headerParams = new TreeMap<>();
        headerParams.put("Content-Type", "application/json");
        headerParams.put("token", base.get("token"));
        headerParams.put("v", base.get("v"));
        headerParams.put("sign", sign);
        headerParams.put("signMethod", base.get("signMethod"));
        headerParams.put("appId", base.get("appId"));
        headerParams.put("method", PAYMENT_BEFORE_CHECK_PATH);

        // orderno, payType and price are added as given, with no empty checks, so the body matches
        // the signed map even when a value is null or empty.
        TreeMap<String, Object> param = new TreeMap<>();
        param.put("orderNo", orderno);
        param.put("payType", payType);
        param.put("price", price);

        JSONObject body = new JSONObject(param);
        new HttpRequest.RequestBuilder()
                .post()
                .apiUrl(PAYMENT_BEFORE_CHECK_PATH)
                .addHeader(headerParams)
                .setBodyString(body.toString(), true)
                .lifecycle(lifecycleProvider)
                .build()
                .request(callback);

    }
}
