/*
 * Sends the trademark order requests: price lookup, logo image generation, recommendation lists,
 * Nice classification lookup and saving an order. Each method adds the method path and its
 * business fields to the common parameter map and signs it. The signature goes into headers,
 * either through buildSignedParams or by hand. The same business fields alone are then posted as a
 * JSON body bound to the caller's lifecycle provider. Fields must be added to the signed map and
 * to the body under the same conditions, or the body would carry fields the signature was not
 * computed over.
 */
package com.milanix.intellectualpower.biz;

import android.text.TextUtils;

import com.milanix.intellectualpower.base.ApiParams;
import com.milanix.intellectualpower.net.HttpRequest;
import com.milanix.intellectualpower.net.callback.RHttpCallback;
import com.milanix.intellectualpower.utils.LogUtils;
import com.milanix.intellectualpower.utils.SignUtils;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单相关接口
 */
public class OrderApi extends ApiParams {

    /**
     * 查询订单价格
     */
    public static final String PRICE_PATH = "order/intelligentOrder/getPrice";
    /**
     * 生成logo图片
     */
    public static final String LOGO_PIC_PATH = "user/logo/generateLogoPic";
    /**
     * 推荐列表
     */
    public static final String RECOMMEND_LIST_PATH = "order/recommend/list";
    /**
     * 根据父级查询推荐列表
     */
    public static final String RECOMMEND_LIST_BY_PARENT_PATH = "order/recommend/listByParent";
    /**
     * 根据Id查询推荐方案
     */
    public static final String RECOMMEND_LIST_BY_ID_PATH = "order/zntype/listRecommendById";
    /**
     * 获取尼斯分类
     */
    public static final String NICE_CATEGORY_LIST_PATH = "order/niceCategory/getList";
    /**
     * 保存或更新商标订单
     */
    public static final String SAVE_OR_UPDATE_ORDER_PATH = "order/intelligentOrder/saveOrUpdate";


    /**
     * 查询订单价格
     */
    public void queryPrice(LifecycleProvider lifecycleProvider, RHttpCallback callback) {
        // Only the common map and the method path are signed, since this request has no business
        // fields.
        TreeMap<String, Object> base = buildCommonParams();
        base.put("method", PRICE_PATH);
        String sign = SignUtils.getSign(base);
        TreeMap<String, Object> headerParams = buildSignedParams(PRICE_PATH, sign);
        // An empty map gives the body "{}", so the post still carries a JSON object.
        TreeMap<String, Object> param = new TreeMap<>();
        JSONObject body = new JSONObject(param);
        new HttpRequest.RequestBuilder()
                .post()
                .apiUrl(PRICE_PATH)
                .addHeader(headerParams)
                .setBodyString(body.toString(), true)
                .lifecycle(lifecycleProvider)
                .build()
                .request(callback);
    }

    /**
     * 生成logo图片
     *
     * @param name 名称
     */
    public void generateLogoPic(String name, LifecycleProvider lifecycleProvider, RHttpCallback callback) {
        // name enters both the signed map and the body with no empty check, so a null or empty
        // name is put as given rather than dropped.
        TreeMap<String, Object> base = buildCommonParams();
        base.put("method", LOGO_PIC_PATH);
        base.put("name", name);
        String sign = SignUtils.getSign(base);
        TreeMap<String, Object> headerParams = buildSignedParams(LOGO_PIC_PATH, sign);
        TreeMap<String, Object> param = new TreeMap<>();
        param.put("name", name);
        JSONObject body = new JSONObject(param);
        new HttpRequest.RequestBuilder()
                .post()
                .apiUrl(LOGO_PIC_PATH)
                .addHeader(headerParams)
                .setBodyString(body.toString(), true)
                .lifecycle(lifecycleProvider)
                .build()
                .request(callback);
    }


    /**
     * 推荐列表
     */
    public void listRecommend(LifecycleProvider lifecycleProvider, RHttpCallback callback) {
        // Same shape as queryPrice: no business fields, a signed method path and "{}" as the body.
        TreeMap<String, Object> base = buildCommonParams();
        base.put("method", RECOMMEND_LIST_PATH);
        String sign = SignUtils.getSign(base);
        TreeMap<String, Object> headerParams = buildSignedParams(RECOMMEND_LIST_PATH, sign);
        TreeMap<String, Object> param = new TreeMap<>();
        JSONObject body = new JSONObject(param);
        new HttpRequest.RequestBuilder()
                .post()
                .apiUrl(RECOMMEND_LIST_PATH)
                .addHeader(headerParams)
                .setBodyString(body.toString(), true)
                .lifecycle(lifecycleProvider)
                .build()
                .request(callback);
    }


    /**
     * 根据父级查询推荐列表
     */
    public void listRecommendByParent(int parent, LifecycleProvider lifecycleProvider, RHttpCallback callback) {
        // parent is an int, so it is always present and is sent as a JSON number, e.g. parent 3
        // gives the body {"parent":3}.
        TreeMap<String, Object> base = buildCommonParams();
        base.put("method", RECOMMEND_LIST_BY_PARENT_PATH);
        base.put("parent", parent);
        String sign = SignUtils.getSign(base);
        LogUtils.log("sign>>>>>>>" + sign);
        // Headers are built by hand rather than through buildSignedParams: JSON content type, the
        // common token, v, signMethod and appId, the new sign, and the path.
        TreeMap<String, Object> headerParams = new TreeMap<>();
        headerParams.put("Content-Type", "application/json");
        headerParams.put("token", base.get("token"));
        headerParams.put("v", base.get("v"));
        headerParams.put("sign", sign);
        headerParams.put("signMethod", base.get("signMethod"));
        headerParams.put("appId", base.get("appId"));
        headerParams.put("method", RECOMMEND_LIST_BY_PARENT_PATH);
        TreeMap<String, Object> param = new TreeMap<>();
        param.put("parent", parent);
        JSONObject body = new JSONObject(param);
        LogUtils.log("object>>>>>>>>" + body.toString());
        new HttpRequest.RequestBuilder()
                .post()
                .apiUrl(RECOMMEND_LIST_BY_PARENT_PATH)
                .addHeader(headerParams)
                .setBodyString(body.toString(), true)
                .lifecycle(lifecycleProvider)
                .build()
                .request(callback);
    }


    /**
     * 根据Id查询推荐方案
     */
    public void listRecommendById(int recommendId, LifecycleProvider lifecycleProvider, RHttpCallback callback) {
        // Same pattern as listRecommendByParent with recommendId, e.g. 12 gives the body
        // {"recommendId":12}.
        TreeMap<String, Object> base = buildCommonParams();
        base.put("method", RECOMMEND_LIST_BY_ID_PATH);
        base.put("recommendId", recommendId);
        String sign = SignUtils.getSign(base);
        LogUtils.log("sign>>>>>>>" + sign);
        TreeMap<String, Object> headerParams = new TreeMap<>();
        headerParams.put("Content-Type", "application/json");
        headerParams.put("token", base.get("token"));
        headerParams.put("v", base.get("v"));
        headerParams.put("sign", sign);
        headerParams.put("signMethod", base.get("signMethod"));
        headerParams.put("appId", base.get("appId"));
        headerParams.put("method", RECOMMEND_LIST_BY_ID_PATH);
        TreeMap<String, Object> param = new TreeMap<>();
        param.put("recommendId", recommendId);
        JSONObject body = new JSONObject(param);
        LogUtils.log("object>>>>>>>>" + body.toString());
        new HttpRequest.RequestBuilder()
                .post()
                .apiUrl(RECOMMEND_LIST_BY_ID_PATH)
                .addHeader(headerParams)
                .setBodyString(body.toString(), true)
                .lifecycle(lifecycleProvider)
                .build()
                .request(callback);
    }


    /**
     * 获取尼斯分类
     */
    public void listNiceCategories(String id, String dirlevel, String name, LifecycleProvider lifecycleProvider, RHttpCallback callback) {
        TreeMap<String, Object> base = buildCommonParams();
        base.put("method", NICE_CATEGORY_LIST_PATH);
        // All three filters are optional, and each is tested in the same way; an empty id,
        // dirlevel or name is left out of the signed map.
        if (!TextUtils.isEmpty(String.valueOf(id))) {
            base.put("id", id);
        }
        if (!TextUtils.isEmpty(String.valueOf(dirlevel))) {
            base.put("dirlevel", dirlevel);
        }
        if (!TextUtils.isEmpty(String.valueOf(name))) {
            base.put("name", name);
        }
        String sign = SignUtils.getSign(base);
        LogUtils.log("sign>>>>>>>" + sign);
        TreeMap<String, Object> headerParams = new TreeMap<>();
        headerParams.put("Content-Type", "application/json");
        headerParams.put("token", base.get("token"));
        headerParams.put("v", base.get("v"));
        headerParams.put("sign", sign);
        headerParams.put("signMethod", base.get("signMethod"));
        headerParams.put("appId", base.get("appId"));
        headerParams.put("method", NICE_CATEGORY_LIST_PATH);
        // The body repeats the three checks. For example, id "", dirlevel "1" and name "" give
        // {"dirlevel":"1"}, and dirlevel is also the only filter in the signed map.
        TreeMap<String, Object> param = new TreeMap<>();
        if (!TextUtils.isEmpty(String.valueOf(id))) {
            param.put("id", id);
        }
        if (!TextUtils.isEmpty(String.valueOf(dirlevel))) {
            param.put("dirlevel", dirlevel);
        }
        if (!TextUtils.isEmpty(String.valueOf(name))) {
            param.put("name", name);
        }
        JSONObject body = new JSONObject(param);
        LogUtils.log("object>>>>>>>>" + body.toString());
        new HttpRequest.RequestBuilder()
                .post()
                .apiUrl(NICE_CATEGORY_LIST_PATH)
                .addHeader(headerParams)
                .setBodyString(body.toString(), true)
                .lifecycle(lifecycleProvider)
                .build()
                .request(callback);
    }

    /**
     * 保存或更新商标订单
     */
    public void saveOrUpdateOrder(String orderNo, int brandType, String brandName, String brandExplain, String officialCharge, String serviceCharge,

                                  String brandPic, JSONArray brandCg, String content, LifecycleProvider lifecycleProvider, RHttpCallback callback) {
        TreeMap<String, Object> base = buildCommonParams();
        LogUtils.log("Base::::::::" + base.keySet());
        base.put("method", SAVE_OR_UPDATE_ORDER_PATH);
        // brandType and brandExplain always enter the signed map. orderNo, brandName,
        // officialCharge, brandPic, content and serviceCharge enter it only when non-empty, and
        // brandCg only when it has at least one element.
        if (!TextUtils.isEmpty(orderNo)) {
            base.put("orderNo", orderNo);
        }
        base.put("brandType", brandType);
        if (!TextUtils.isEmpty(brandName)) {
            base.put("brandName", brandName);
        }
        base.put("brandExplain", brandExplain);
        if (!TextUtils.isEmpty(officialCharge)) {
            base.put("officialCharge", officialCharge);
        }
        if (!TextUtils.isEmpty(brandPic)) {
            base.put("brandPic", brandPic);
        }
        // A null or empty JSONArray is dropped rather than sent as [].
        if (brandCg != null && brandCg.length() > 0) {
            base.put("brandCg", brandCg);
        }
        if (!TextUtils.isEmpty(content)) {
            base.put("content", content);
        }
        if (!TextUtils.isEmpty(serviceCharge)) {
            base.put("serviceCharge", serviceCharge);
        }
        String sign = SignUtils.getSign(base);
        LogUtils.log("获取验证码" + sign);
        TreeMap<String, Object> headerParams = buildSignedParams(SAVE_OR_UPDATE_ORDER_PATH, sign);
        TreeMap<String, Object> param = new TreeMap<>();
        // Like the orderNo check on base, this check skips a null or empty orderNo, which was
        // left out of the signed map.
        if (!TextUtils.isEmpty(orderNo)) {
            param.put("orderNo", orderNo);
        }
        // brandType and brandExplain are added unconditionally here too, matching the signed map;
        // brandExplain is kept even when null or empty.
        param.put("brandType", brandType);
        if (!TextUtils.isEmpty(brandName)) {
            param.put("brandName", brandName);
        }
        param.put("brandExplain", brandExplain);
        if (!TextUtils.isEmpty(officialCharge)) {
            param.put("officialCharge", officialCharge);
        }
        if (!TextUtils.isEmpty(brandPic)) {
            param.put("brandPic", brandPic);
        }
        // brandCg is nested as a JSON array inside the body object under the key "brandCg".
        if (brandCg != null && brandCg.length() > 0) {
            param.put("brandCg", brandCg);
        }
        // content uses the same check as on base, so a null or empty content is left out of both
        // maps.
        if (!TextUtils.isEmpty(content)) {
            param.put("content", content);
        }
        if (!TextUtils.isEmpty(serviceCharge)) {
            param.put("serviceCharge", serviceCharge);
        }
        // A call with only brandType 1 and brandExplain "x" gives a body holding just
        // "brandExplain":"x" and "brandType":1.
        JSONObject body = new JSONObject(param);
        LogUtils.log("object>>>>>>>>" + body.toString());
        new HttpRequest.RequestBuilder()
                .post()
                .apiUrl(SAVE_OR_UPDATE_ORDER_PATH)
                .addHeader(headerParams)
                .setBodyString(body.toString(), true)
                .lifecycle(lifecycleProvider)
                .build()
                .request(callback);
    }
}
