/*
 * Sends the signed requests for the agent verification steps, agent detail and agent lists,
 * recommended products, and regions. Each method starts from the common parameters of
 * buildCommonParams, adds the endpoint path under "method" plus the request's fields, and signs
 * that sorted map with SignUtils.sign. Most methods then copy token, v, signMethod and appId out
 * of that map into a new header map together with the signature, Content-Type and method;
 * getRecommendProductList uses buildSignedParams instead. Signed fields are put again into a JSON
 * body. HttpRequest.RequestBuilder sends the call and passes the outcome to RHttpCallback.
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
 * Holds only constant paths and no mutable state, so one instance can serve any number of calls.
 */
public class AgentBiz extends ApiParams {
    /**
     * 实名认证-基本信息
     */
    public static final String PLATFORM_ADD = "user/agent/platformAdd";
    /**
     * 实名认证-联系方式
     */
    public static final String SUBMIT_CONTACT = "user/agent/submitContact";
    /**
     * 实名认证-身份信息
     */
    public static final String SUBMIT_IDENTITY = "user/agent/submitIdentity";
    /**
     * 实名认证-营业执照
     */
    public static final String SUBMIT_LICENSE = "user/agent/submitLicense";
    /**
     * 实名认证-资质
     */
    public static final String SUBMIT_QUALIFY = "user/agent/submitQualify";
    /**
     * 获取推荐商品列表
     */
    public static final String RECOMMEND_PRODUCT_LIST = "order/business/recommendProductList";

    /**
     * 服务地址
     */
    private static final String REGION_PATH = "user/region";
    /**
     * 服务地址
     */
    private final String agentDetailMethod = "user/agent/detail";
    /**
     * Path of the paged agent list. It is used both as the signed "method" value and as the URL.
     */
    private final String agentAppListMethod = "user/agent/app/list";

    /**
     * 实名认证-基本信息
     */
    public void addPlatform(String name, String idNum, String wechat, String provinceIds, String cityIds,
            String industryType, String ip, LifecycleProvider lifecycleSubject, RHttpCallback callback) {

        // 1、请求头token、v统一封装在公共参数里
        TreeMap<String, Object> base = buildCommonParams();
        // Logs only the key names of the common params.
        LogUtils.log("Base::::::::" + base.keySet());

        // 2、包含body中的参数,需要参与签名校验
        base.put("method", PLATFORM_ADD);
        // Every argument is signed even when it is null or empty; nothing is filtered here, unlike
        // in getAgentAppList.
        base.put("ip", ip);
        base.put("name", name);
        base.put("idNum", idNum);
        base.put("wechat", wechat);
        // The arguments provinceIds and cityIds are sent under the singular keys provinceId and
        // cityId, both in the signed map and in the body.
        base.put("provinceId", provinceIds);
        base.put("cityId", cityIds);
        base.put("industryType", industryType);
        // The signature is taken only after every field is in base. A field added to base after
        // this line would not be covered by it.
        String sign = SignUtils.sign(base);

        // Logs the computed signature.
        LogUtils.log("获取验证码"+ sign);

        // 3、所有接口都必须参与计算的参数
        TreeMap<String, Object> map = new TreeMap<>();
        // Content-Type is put in the same map as the signing headers, so it reaches addHeader
        // together with them.
        map.put("Content-Type", "application/json");
        // token, v, signMethod and appId are read back from base, so the headers carry exactly the
        // values that were signed.
        map.put("token", base.get("token"));//客户端系统统一参数
        map.put("v", base.get("v"));//客户端系统统一参数
        map.put("sign", sign);//api统一参数 系统加密生成
        map.put("signMethod", base.get("signMethod"));//api统一参数
        map.put("appId", base.get("appId"));//api统一参数
        // Uses the constant directly; it equals the "method" entry put into base above.
        map.put("method", PLATFORM_ADD);//api统一参数


        // 4、body
        TreeMap<String, Object> mapBody = new TreeMap<>();
        // The body repeats the signed fields without the common params. A field added to one map
        // must also be added to the other.
        mapBody.put("name", name);
        mapBody.put("idNum", idNum);
        mapBody.put("wechat", wechat);
        mapBody.put("provinceId", provinceIds);
        mapBody.put("cityId", cityIds);
        mapBody.put("industryType", industryType);
        mapBody.put("ip", ip);

        JSONObject jsonObject = new JSONObject(mapBody);



        // 5、组装请求
        new HttpRequest.RequestBuilder()
                .post()
                .apiUrl(PLATFORM_ADD)
                .addHeader(map)
                .setBodyString(jsonObject.toString(), true)
                .lifecycle(lifecycleSubject)
                .build()
                .request(callback);

    }

    /**
     * 实名认证-联系方式
     */

    public void submitContact(String id, String wechat, String qq, String email, String deliveryAddress,
            LifecycleProvider lifecycleSubject, RHttpCallback callback) {

        // 1、请求头token、v统一封装在公共参数里
        TreeMap<String, Object> base = buildCommonParams();

        LogUtils.log("Base::::::::" + base.keySet());

        // 2、包含body中的参数,需要参与签名校验
        base.put("method", SUBMIT_CONTACT);
        // All five arguments are signed as given, with no null or empty check.
        base.put("id", id);
        base.put("qq", qq);
        base.put("wechat", wechat);
        base.put("email", email);
        base.put("deliveryAddress", deliveryAddress);
        String sign = SignUtils.sign(base);

        LogUtils.log("获取验证码"+ sign);

        // 3、所有接口都必须参与计算的参数
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("Content-Type", "application/json");
        map.put("token", base.get("token"));//客户端系统统一参数
        map.put("v", base.get("v"));//客户端系统统一参数
        map.put("sign", sign);//api统一参数 系统加密生成
        map.put("signMethod", base.get("signMethod"));//api统一参数
        map.put("appId", base.get("appId"));//api统一参数
        map.put("method", SUBMIT_CONTACT);//api统一参数


        // 4、body
        TreeMap<String, Object> mapBody = new TreeMap<>();
        // Same five fields as the signed set. The TreeMap sorts them, so insertion order here does
        // not matter to the map.
        mapBody.put("id", id);
        mapBody.put("wechat", wechat);
        mapBody.put("qq", qq);
        mapBody.put("email", email);
        mapBody.put("deliveryAddress", deliveryAddress);

        JSONObject jsonObject = new JSONObject(mapBody);



        // 5、组装请求
        new HttpRequest.RequestBuilder()
                .post()
                .apiUrl(SUBMIT_CONTACT)
                .addHeader(map)
                .setBodyString(jsonObject.toString(), true)
                .lifecycle(lifecycleSubject)
                .build()
                .request(callback);

    }

    /**
     * 实名认证-身份信息
     */

    public void submitIdentity(String id, String name, String idNum, String idFrontUrl, String idBackUrl,
            String idInhandUrl, LifecycleProvider lifecycleSubject, RHttpCallback callback) {

        // 1、请求头token、v统一封装在公共参数里
        TreeMap<String, Object> base = buildCommonParams();

        LogUtils.log("Base::::::::" + base.keySet());

        // 2、包含body中的参数,需要参与签名校验
        base.put("method", SUBMIT_IDENTITY);
        // Signs id, name, idNum and the three image URL strings exactly as passed.
        base.put("id", id);
        base.put("name", name);
        base.put("idNum", idNum);
        base.put("idFrontUrl", idFrontUrl);
        base.put("idBackUrl", idBackUrl);
        base.put("idInhandUrl", idInhandUrl);

        String sign = SignUtils.sign(base);

        LogUtils.log("获取验证码"+ sign);

        // 3、所有接口都必须参与计算的参数
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("Content-Type", "application/json");
        map.put("token", base.get("token"));//客户端系统统一参数
        map.put("v", base.get("v"));//客户端系统统一参数
        map.put("sign", sign);//api统一参数 系统加密生成
        map.put("signMethod", base.get("signMethod"));//api统一参数
        map.put("appId", base.get("appId"));//api统一参数
        map.put("method", SUBMIT_IDENTITY);//api统一参数


        // 4、body
        TreeMap<String, Object> mapBody = new TreeMap<>();
        // Must list the same six fields as the signed map above.
        mapBody.put("id", id);
        mapBody.put("name", name);
        mapBody.put("idNum", idNum);
        mapBody.put("idFrontUrl", idFrontUrl);
        mapBody.put("idBackUrl", idBackUrl);
        mapBody.put("idInhandUrl", idInhandUrl);

        JSONObject jsonObject = new JSONObject(mapBody);



        // 5、组装请求
        new HttpRequest.RequestBuilder()
                .post()
                .apiUrl(SUBMIT_IDENTITY)
                .addHeader(map)
                .setBodyString(jsonObject.toString(), true)
                .lifecycle(lifecycleSubject)
                .build()
                .request(callback);

    }

    /**
     * 实名认证-营业执照
     */

    public void submitLicense(int id, String licenseUrl,
            LifecycleProvider lifecycleSubject, RHttpCallback callback) {

        // 1、请求头token、v统一封装在公共参数里
        TreeMap<String, Object> base = buildCommonParams();


        // 2、包含body中的参数,需要参与签名校验
        base.put("method", SUBMIT_LICENSE);
        // Here id is an int, while the other verification steps take a String. It is autoboxed to
        // an Integer in both the signed map and the body.
        base.put("id", id);
        base.put("licenseUrl", licenseUrl);


        String sign = SignUtils.sign(base);

        // 3、所有接口都必须参与计算的参数
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("Content-Type", "application/json");
        map.put("token", base.get("token"));//客户端系统统一参数
        map.put("v", base.get("v"));//客户端系统统一参数
        map.put("sign", sign);//api统一参数 系统加密生成
        map.put("signMethod", base.get("signMethod"));//api统一参数
        map.put("appId", base.get("appId"));//api统一参数
        map.put("method", SUBMIT_LICENSE);//api统一参数


        // 4、body
        TreeMap<String, Object> mapBody = new TreeMap<>();
        mapBody.put("id", id);
        mapBody.put("licenseUrl", licenseUrl);

        // Logs the body map, including the licence URL.
        LogUtils.log("request:" + mapBody);

        JSONObject jsonObject = new JSONObject(mapBody);



        // 5、组装请求
        new HttpRequest.RequestBuilder()
                .post()
                .apiUrl(SUBMIT_LICENSE)
                .addHeader(map)
                .setBodyString(jsonObject.toString(), true)
                .lifecycle(lifecycleSubject)
                .build()
                .request(callback);

    }


    /**
     * 资质提交认证
     */
    public void submitQualify(String id, String industryType, String workYear, String agentCredentialUrl, String
            otherCredentialUrl, JSONArray list,
            LifecycleProvider lifecycleSubject, RHttpCallback callback) {
        // Logs the qualification array before any request work starts.
        LogUtils.log("资质提交认证:" + list);
        // 1、请求头token、v统一封装在公共参数里
        TreeMap<String, Object> base = buildCommonParams();

        LogUtils.log("Base::::::::" + base.keySet());

        // 2、包含body中的参数,需要参与签名校验
        base.put("method", SUBMIT_QUALIFY);
        base.put("id", id);
        base.put("industryType", industryType);
        base.put("workYear", workYear);
        base.put("agentCredentialUrl", agentCredentialUrl);
        base.put("otherCredentialUrl", otherCredentialUrl);
        // The JSONArray object itself is put into the signed map, so SignUtils.sign gets it as an
        // Object value next to the strings.
        base.put("list", list);

        String sign = SignUtils.sign(base);

        LogUtils.log("获取验证码"+ sign);

        // 3、所有接口都必须参与计算的参数
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("Content-Type", "application/json");
        map.put("token", base.get("token"));//客户端系统统一参数
        map.put("v", base.get("v"));//客户端系统统一参数
        map.put("sign", sign);//api统一参数 系统加密生成
        map.put("signMethod", base.get("signMethod"));//api统一参数
        map.put("appId", base.get("appId"));//api统一参数
        map.put("method", SUBMIT_QUALIFY);//api统一参数


        // 4、body
        TreeMap<String, Object> mapBody = new TreeMap<>();
        mapBody.put("id", id);
        mapBody.put("industryType", industryType);
        mapBody.put("workYear", workYear);
        mapBody.put("agentCredentialUrl", agentCredentialUrl);
        mapBody.put("otherCredentialUrl", otherCredentialUrl);
        // The body holds the same JSONArray object, so new JSONObject(mapBody) nests it as a JSON
        // array under "list".
        mapBody.put("list", list);

        LogUtils.log("request:" + mapBody);

        JSONObject jsonObject = new JSONObject(mapBody);



        // 5、组装请求
        new HttpRequest.RequestBuilder()
                .post()
                .apiUrl(SUBMIT_QUALIFY)
                .addHeader(map)
                .setBodyString(jsonObject.toString(), true)

                .lifecycle(lifecycleSubject)
                .build()
                .request(callback);

    }





    /**
     * 代理详情
     *
     */
    public void getAgentDetail(LifecycleProvider lifecycleSubject, RHttpCallback callback) {
        // 1、请求头token、v统一封装在公共参数里
        TreeMap<String, Object> base = buildCommonParams();

        // 2、包含body中的参数,需要参与签名校验
        base.put("method", agentDetailMethod);
        // Only the common params and the method are signed. The request is a GET with headers and
        // no body, so no body map is built.
        String sign = SignUtils.sign(base);

        // 3、所有接口都必须参与计算的参数
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("Content-Type", "application/json");
        map.put("token", base.get("token"));//客户端系统统一参数
        map.put("v", base.get("v"));//客户端系统统一参数
        map.put("sign", sign);//api统一参数 系统加密生成
        map.put("signMethod", base.get("signMethod"));//api统一参数
        map.put("appId", base.get("appId"));//api统一参数
        map.put("method", agentDetailMethod);//api统一参数



        // 5、组装请求
        new HttpRequest.RequestBuilder()
                .get()
                .apiUrl(agentDetailMethod)
                .addHeader(map)
                .lifecycle(lifecycleSubject)
                .build()
                .request(callback);

    }

    /**
     * 代理列表
     */
    public void getAgentAppList(String cityId, String industryType, String pageNum, String pageSize,
             RHttpCallback callback) {
        // 1、请求头token、v统一封装在公共参数里
        TreeMap<String, Object> base = buildCommonParams();
        // This method takes no LifecycleProvider, and lifecycle() is never called on its builder.
        LogUtils.log("Base::::::::" + base.keySet());

        // 2、包含body中的参数,需要参与签名校验
        base.put("method", agentAppListMethod);

        // cityId and industryType are optional: null or empty values are left out of both the
        // signature and the body. For example, cityId "" with industryType "2" signs and sends
        // only industryType="2".
        if (cityId != null && !TextUtils.isEmpty(cityId)) {
            base.put("cityId", cityId);
        }
        if (industryType != null && !TextUtils.isEmpty(industryType)) {
            base.put("industryType", industryType);
        }
        // pageNum and pageSize are always put into both maps, even when null.
        base.put("pageNum", pageNum);
        base.put("pageSize", pageSize);
        String sign = SignUtils.sign(base);

        LogUtils.log("获取验证码"+ sign);

        // 3、所有接口都必须参与计算的参数
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("Content-Type", "application/json");
        map.put("token", base.get("token"));//客户端系统统一参数
        map.put("v", base.get("v"));//客户端系统统一参数
        map.put("sign", sign);//api统一参数 系统加密生成
        map.put("signMethod", base.get("signMethod"));//api统一参数
        map.put("appId", base.get("appId"));//api统一参数
        map.put("method", agentAppListMethod);//api统一参数


        // 4、body
        TreeMap<String, Object> mapBody = new TreeMap<>();

        // Same optional checks as on the signed map, which keeps the two field sets equal.
        if (cityId != null && !TextUtils.isEmpty(cityId)) {
            mapBody.put("cityId", cityId);
        }
        if (industryType != null && !TextUtils.isEmpty(industryType)) {
            mapBody.put("industryType", industryType);
        }
        mapBody.put("pageNum", pageNum);
        mapBody.put("pageSize", pageSize);

        LogUtils.log("request:" + mapBody);

        JSONObject jsonObject = new JSONObject(mapBody);



        // 5、组装请求
        new HttpRequest.RequestBuilder()
                .post()
                .apiUrl(agentAppListMethod)
                .addHeader(map)
                .setBodyString(jsonObject.toString(), true)

                .build()
                .request(callback);
    }

    /**
     * 根据类型 获取代理列表
     */
    public void getAgentAppByType(String type, LifecycleProvider lifecycleSubject, RHttpCallback callback) {
        // The endpoint path is built from type; for example, type "hot" gives
        // "user/agent/app/hot". That one string is signed as method, sent in the method header and
        // used as the URL. A null type yields "user/agent/app/null".
        String method = "user/agent/app/" + type;
        // Logs the built path.
        LogUtils.log(method);
        // 1、请求头token、v统一封装在公共参数里
        TreeMap<String, Object> base = buildCommonParams();

        // 2、包含body中的参数,需要参与签名校验
        base.put("method", method);
        // Nothing but the common params and the path is signed, since the GET below sends no body.
        String sign = SignUtils.sign(base);

        // 3、所有接口都必须参与计算的参数
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("Content-Type", "application/json");
        map.put("token", base.get("token"));//客户端系统统一参数
        map.put("v", base.get("v"));//客户端系统统一参数
        map.put("sign", sign);//api统一参数 系统加密生成
        map.put("signMethod", base.get("signMethod"));//api统一参数
        map.put("appId", base.get("appId"));//api统一参数
        map.put("method", method);//api统一参数

        // 5、组装请求
        new HttpRequest.RequestBuilder()
                .get()
                .apiUrl(method)
                .addHeader(map)
                .lifecycle(lifecycleSubject)
                .build()
                .request(callback);
    }
    /**
     * 获取推荐产品列表
     *
     */
    public void getRecommendProductList(LifecycleProvider lifecycleSubject, RHttpCallback callback) {


        // 1、请求头token、v统一封装在公共参数里
        TreeMap<String, Object> base = buildCommonParams();

        // 2、包含body中的参数,需要参与签名校验
        base.put("method", RECOMMEND_PRODUCT_LIST);

        // Unlike the other methods in this class, the header map comes from the inherited
        // buildSignedParams rather than being built by hand. No body string is set on this POST.
        TreeMap<String, Object> params = buildSignedParams(RECOMMEND_PRODUCT_LIST, SignUtils.sign(base));


        // body
        TreeMap<String, Object> mapBody = new TreeMap<>();

        // 3、组装请求
        new HttpRequest.RequestBuilder()
                .post()
                .apiUrl(RECOMMEND_PRODUCT_LIST)
                .addHeader(params)
                .lifecycle(lifecycleSubject)
                .build()
                .request(callback);
    }

    /**
     * 地区列表
     */
    public void getRegion( String parentId,
            RHttpCallback callback) {

        // 1、请求头token、v统一封装在公共参数里
        TreeMap<String, Object> base = buildCommonParams();
        // Logs only the key names of the common params.
        LogUtils.log("Base::::::::" + base.keySet());

        // 2、包含body中的参数,需要参与签名校验
        base.put("method", REGION_PATH);
        // parentId is signed and sent exactly as given, with no null or empty check.
        base.put("parentId", parentId);
        String sign = SignUtils.sign(base);


        // 3、所有接口都必须参与计算的参数
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("Content-Type", "application/json");
        map.put("token", base.get("token"));//客户端系统统一参数
        map.put("v", base.get("v"));//客户端系统统一参数
        map.put("sign", sign);//api统一参数 系统加密生成
        map.put("signMethod", base.get("signMethod"));//api统一参数
        map.put("appId", base.get("appId"));//api统一参数
        map.put("method", REGION_PATH);//api统一参数


        // 4、body
        TreeMap<String, Object> mapBody = new TreeMap<>();
        // The body holds only parentId, matching the single extra field in the signed map.
        mapBody.put("parentId", parentId);

        // No LifecycleProvider is taken, so the request below is built without lifecycle(), as in
        // getAgentAppList.
        JSONObject jsonObject = new JSONObject(mapBody);



        // 5、组装请求
        new HttpRequest.RequestBuilder()
                .post()
                .apiUrl(REGION_PATH)
                .addHeader(map)
                .setBodyString(jsonObject.toString(), true)

                .build()
                .request(callback);

    }




}
