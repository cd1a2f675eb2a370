/*
 * Builds the common parameters every API call carries, signs them together with the caller's
 * parameters, and posts the caller's parameters as a JSON body, with the common values and the
 * signature in the headers. sendRequest drives the flow: it merges buildCommonParams with the
 * caller's map, signs the merge, and then has buildSignedParams build the header from a fresh
 * buildCommonParams call. Because every path goes through buildCommonParams, a subclass that
 * overrides it changes both the signed values and the header values.
 */
package com.milanix.intellectualpower.base;

import android.content.Context;

import com.milanix.intellectualpower.net.HttpRequest;
import com.milanix.intellectualpower.net.callback.RHttpCallback;
import com.milanix.intellectualpower.ui.common.CommonApplication;
import com.milanix.intellectualpower.utils.SignUtils;
import com.milanix.intellectualpower.utils.SpUtils;
import com.milanix.intellectualpower.utils.VersionUtil;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * @描述 接口公共参数：token、v、signMethod、appId，以及带签名的请求头
 */
public class ApiParams {

    /**
     * 公共参数（参与签名）
     */
    public TreeMap<String, Object> buildCommonParams() {
        Context context = CommonApplication.getContext();
        // TreeMap keeps its keys sorted, so iteration always runs appId, signMethod, token, v,
        // whatever order they are put in.
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("token", SpUtils.get(context, "accessToken", "1"));
        map.put("v", VersionUtil.getVersionName(context));
        map.put("signMethod", "md5");
        map.put("appId", "YOUR_APP_ID");
        return map;
    }

    /**
     * 请求头：公共参数 + 签名 + 接口名
     */
    public TreeMap<String, Object> buildSignedParams(String method, String sign) {
        TreeMap<String, Object> common = buildCommonParams();
        TreeMap<String, Object> header = new TreeMap<>();
        header.put("Content-Type", "application/json");
        header.put("token", common.get("token"));
        header.put("v", common.get("v"));
        header.put("sign", sign);
        header.put("signMethod", common.get("signMethod"));
        header.put("appId", common.get("appId"));
        header.put("method", method);
        return header;
    }

    /**
     * 以 JSON 体发送 params：公共参数与 params 一起签名
     */
    public void sendRequest(LifecycleProvider provider, String url, TreeMap<String, Object> params, RHttpCallback callBack) {
        TreeMap<String, Object> signed = buildCommonParams();
        // Caller params go in after the common ones, so on a duplicate key the caller's value is
        // the one that gets signed.
        signed.putAll(params);
        signed.put("method", url);
        new HttpRequest.RequestBuilder()
                .post()
                .apiUrl(url)
                .addHeader(buildSignedParams(url, SignUtils.sign(signed)))
                .setBodyString(new JSONObject(params).toString(), true)
                .lifecycle(provider)
                .build()
                .request(callBack);
    }

    /**
     * 释放资源，子类按需实现
     */
    public void release() {
    }
}
