/*
 * Sends a user feedback entry to the feedback endpoint as a signed JSON POST. addFeedback puts the
 * method name and feedback fields into the inherited common parameters and signs that map with
 * SignUtils. It then copies token, v, signMethod and appId from the map into the headers, next to
 * the signature. A second map holding only the feedback fields becomes the body, and the request
 * is bound to the given LifecycleProvider.
 */
package com.milanix.intellectualpower.biz;

import android.text.TextUtils;

import com.milanix.intellectualpower.base.ApiParams;
import com.milanix.intellectualpower.net.callback.RHttpCallback;
import com.milanix.intellectualpower.net.HttpRequest;
import com.milanix.intellectualpower.utils.LogUtils;
import com.milanix.intellectualpower.utils.SignUtils;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 反馈业务类
 */
public class FeedbackBiz extends ApiParams {

    /**
     * Used as the signed "method" value, the "method" header and the relative API URL, so changing
     * it changes all three.
     */
    public static final String ADD_FEEDBACK_METHOD = "user/feedback/add";

    /**
     * 添加反馈
     * 接口地址:user/feedback/add
     *
     * @param type             类型
     * @param source           来源
     * @param contactPhone     联系电话
     * @param desc             描述
     * @param screenshot       截图，可为空
     * @param provider
     * @param rHttpCallback
     */
    public void addFeedback(int type, int source, String contactPhone, String desc, String screenshot, LifecycleProvider provider, RHttpCallback rHttpCallback) {
        TreeMap<String, Object> treeMapSign = buildCommonParams();
        treeMapSign.put("method", ADD_FEEDBACK_METHOD);

        treeMapSign.put("type", type);
        treeMapSign.put("source", source);
        treeMapSign.put("contactPhone", contactPhone);
        treeMapSign.put("desc", desc);
        // A null or empty screenshot is left out, not sent empty; the body below uses the same
        // test so the signed fields and the body fields match.
        if (!TextUtils.isEmpty(screenshot)) {
            treeMapSign.put("screenshot", screenshot);
        }
        String sign = SignUtils.getSign(treeMapSign);
        LogUtils.log("sign>>>>>>>" + sign);
        TreeMap<String, Object> headers = new TreeMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("token", treeMapSign.get("token"));
        headers.put("v", treeMapSign.get("v"));
        headers.put("sign", sign);
        headers.put("signMethod", treeMapSign.get("signMethod"));
        headers.put("appId", treeMapSign.get("appId"));
        headers.put("method", ADD_FEEDBACK_METHOD);

        // The body holds only the feedback fields; token, version and signature travel in the
        // headers built above.
        TreeMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put("type", type);
        treeMap.put("source", source);
        treeMap.put("contactPhone", contactPhone);
        treeMap.put("desc", desc);
        if (!TextUtils.isEmpty(screenshot)) {
            treeMap.put("screenshot", screenshot);
        }
        JSONObject jsonObject = new JSONObject(treeMap);
        LogUtils.log("object>>>>>>>>" + jsonObject.toString());
        new HttpRequest.RequestBuilder()
                .post()
                .apiUrl(ADD_FEEDBACK_METHOD)
                .addHeader(headers)
                .setBodyString(jsonObject.toString(), true)
                .lifecycle(provider)
                .build()
                .request(rHttpCallback);
    }
}
