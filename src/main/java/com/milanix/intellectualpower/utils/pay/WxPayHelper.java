/*
 * Builds a WeChat Pay request from the server's payment bean and hands it to WeChat. The bean is
 * first turned into a Gson JSON tree, so each PayReq field is filled by its serialised JSON key
 * rather than by the bean's Java field. The API is then created and registered with the appid
 * taken from those same parameters before sendReq.
 */
package com.milanix.intellectualpower.utils.pay;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.milanix.intellectualpower.biz.enity.WxPayBean;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * @描述 微信支付：用服务端返回的支付参数（appid、partnerid、prepayid、package、noncestr、timestamp、sign）
 * 组成 PayReq 发给微信；结果由微信回调，不经过本类
 */
public class WxPayHelper {

    private final Activity activity;

    public WxPayHelper(Activity activity) {
        this.activity = activity;
    }

    public void pay(WxPayBean.BodyBean bodyBean) {
        // getAsJsonObject throws if the bean does not serialise to a JSON object, for example a
        // null bean, which becomes JsonNull.
        JsonObject params = new Gson().toJsonTree(bodyBean).getAsJsonObject();
        PayReq req = new PayReq();
        req.appId = get(params, "appid");
        req.partnerId = get(params, "partnerid");
        req.prepayId = get(params, "prepayid");
        req.packageValue = get(params, "package");
        req.nonceStr = get(params, "noncestr");
        req.timeStamp = get(params, "timestamp");
        req.sign = get(params, "sign");
        // The appid read from the parameters is used for both creation and registration, so the
        // two always match.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, req.appId);
        api.registerApp(req.appId);
        api.sendReq(req);
    }

    private static String get(JsonObject params, String key) {
        JsonElement value = params.get(key);
        // A missing key or JSON null gives null. A numeric value such as a timestamp comes back as
        // its string form through getAsString.
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
