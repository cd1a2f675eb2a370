/*
 * Builds and sends signed POST requests for the advert list, the product list and the promotion
 * link, plus a static helper that only builds an OkHttp request for the advert list. Each instance
 * method takes the common parameters from the inherited buildCommonParams and adds the endpoint
 * path under "method" and the request's fields. It signs that sorted map with SignUtils.sign and
 * turns the signature into a header map with buildSignedParams. The JSON body repeats the same
 * fields, so what is sent matches what was signed. The result goes to the caller's RHttpCallback,
 * with the request bound to the given LifecycleProvider.
 */
package com.milanix.intellectualpower.biz;

import android.text.TextUtils;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import com.milanix.intellectualpower.base.ApiParams;
import com.milanix.intellectualpower.net.HttpRequest;
import com.milanix.intellectualpower.net.callback.RHttpCallback;
import com.milanix.intellectualpower.ui.common.CommonApplication;
import com.milanix.intellectualpower.utils.LogUtils;
import com.milanix.intellectualpower.utils.SignUtils;
import com.milanix.intellectualpower.utils.SpUtils;
import com.milanix.intellectualpower.utils.VersionUtil;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Inherits buildCommonParams and buildSignedParams from ApiParams. Its only fields are final path
 * strings, so one instance can serve any number of requests.
 */
public class AdvertProductBiz extends ApiParams {
    /**
     * 服务地址
     */
    private final String advertListMethod = "admin/advert/app/list";
    /**
     * Path of the product list endpoint. It is used both as the signed "method" value and as the
     * relative URL.
     */
    private final String productListMethod = "admin/product/app/list";

    /**
     * 广告列表
     */
    public void getAdvertList(String name, int location, int pageNum, int pageSize,
            LifecycleProvider lifecycleSubject, RHttpCallback callback) {
        // 1、请求头token、v统一封装在公共参数里
        TreeMap<String, Object> base = buildCommonParams();
        // A null or empty name is left out entirely rather than sent as an empty value.
        if (!TextUtils.isEmpty(name)) {
            base.put("name", name);
        }

        // -1 is the sentinel for "not given", so location, pageNum and pageSize equal to -1 are
        // omitted. For example, pageNum 1 with location and pageSize -1 puts only pageNum=1 next
        // to the common params and method.
        if (-1 != location) {
            base.put("location", location);
        }
        if (-1 != pageNum) {
            base.put("pageNum", pageNum);
        }
        if (-1 != pageSize) {
            base.put("pageSize", pageSize);
        }
        // 2、包含body中的参数,需要参与签名校验
        base.put("method", advertListMethod);

        // Signs the sorted map of common params, method and present fields. The signature is
        // handed to buildSignedParams, whose map becomes the request headers below.
        TreeMap<String, Object> params = buildSignedParams(advertListMethod, SignUtils.sign(base));
        // Logs only the header names, not their values.
        LogUtils.log("打印请求头信息：" + params.keySet());

        // body
        TreeMap<String, Object> mapBody = new TreeMap<>();
        // Repeats the exact conditions used for the signing map, so the body carries the same
        // fields that went into the signature. Change both blocks together.
        if (!TextUtils.isEmpty(name)) {
            mapBody.put("name", name);
        }
        if (-1 != location) {
            mapBody.put("location", location);
        }
        if (-1 != pageNum) {
            mapBody.put("pageNum", pageNum);
        }
        if (-1 != pageSize) {
            mapBody.put("pageSize", pageSize);
        }

        // The body leaves out the common params and "method"; those only feed the signature and
        // the header map.
        JSONObject jsonObject = new JSONObject(mapBody);

        // 3、组装请求
        new HttpRequest.RequestBuilder()
                .post()
                .apiUrl(advertListMethod)
                .addHeader(params)
                .setBodyString(jsonObject.toString(), true)
                .lifecycle(lifecycleSubject)
                .build()
                .request(callback);
    }

    /**
     * 产品列表
     */
    public void getProductList(int pageNum, int pageSize, int type,
            LifecycleProvider lifecycleSubject, RHttpCallback callback) {
        // 1、请求头token、v统一封装在公共参数里
        TreeMap<String, Object> base = buildCommonParams();
        // Same -1 sentinel as the advert list: each of pageNum, pageSize and type is signed and
        // sent only when it is not -1.
        if (-1 != pageNum) {
            base.put("pageNum", pageNum);
        }
        if (-1 != pageSize) {
            base.put("pageSize", pageSize);
        }
        if (-1 != type) {
            base.put("type", type);
        }
        // 2、包含body中的参数,需要参与签名校验
        base.put("method", productListMethod);

        TreeMap<String, Object> params = buildSignedParams(productListMethod, SignUtils.sign(base));
        LogUtils.log("打印请求头信息：" + params.keySet());

        // body
        TreeMap<String, Object> mapBody = new TreeMap<>();
        // Must mirror the three checks on the signing map above.
        if (-1 != pageNum) {
            mapBody.put("pageNum", pageNum);
        }

        if (-1 != pageSize) {
            mapBody.put("pageSize", pageSize);
        }

        if (-1 != type) {
            mapBody.put("type", type);
        }

        JSONObject jsonObject = new JSONObject(mapBody);

        // 3、组装请求
        new HttpRequest.RequestBuilder()
                .post()
                .apiUrl(productListMethod)
                .addHeader(params)
                .setBodyString(jsonObject.toString(), true)
                .lifecycle(lifecycleSubject)
                .build()
                .request(callback);
    }

    /**
     * Public path of the promotion link endpoint. It is signed as "method" and used as the URL.
     */
    public static final String PROMOTION_LINK = "user/promotion/link";//获取推广链接
    /**
     * Signs only the common params plus the method. No body string is set on the builder for this
     * POST.
     */
    public void getPromotionLink(LifecycleProvider lifecycleSubject, RHttpCallback callback) {

        // 1、请求头token、v统一封装在公共参数里
        TreeMap<String, Object> base = buildCommonParams();

        // 2、包含body中的参数,需要参与签名校验
        base.put("method", PROMOTION_LINK);

        TreeMap<String, Object> params = buildSignedParams(PROMOTION_LINK, SignUtils.sign(base));

        // 3、组装请求
        new HttpRequest.RequestBuilder()
                .post()
                .apiUrl(PROMOTION_LINK)
                .addHeader(params)
                .lifecycle(lifecycleSubject)
                .build()
                .request(callback);
    }

    /**
     * Builds the advert list request as a raw OkHttp Request but does not send it; the caller
     * executes it. The inherited helpers are not used here, so the header values are assembled by
     * hand. The empty-name rule and the -1 sentinel are the same as in getAdvertList.
     */
    public static Request buildAdvertListRequest(String name, int location, int pageNum, int pageSize) {

        //treemap有序
        TreeMap<String, Object> map = new TreeMap<>();
        //请求头
        map.put("token", SpUtils
                .get(CommonApplication.getContext(), "accessToken", "1"));
        // The version name comes from the application context, and the same call is repeated for
        // the v header below.
        map.put("v", VersionUtil.getVersionName(CommonApplication.getContext()));
        map.put("signMethod", "md5");
        map.put("appId", "YOUR_APP_ID");
        // The path is written as a literal because a static method cannot read the instance field
        // advertListMethod.
        map.put("method", "admin/advert/app/list");


        if (!TextUtils.isEmpty(name)) {
            map.put("name", name);
        }
        if (-1 != location) {
            map.put("location", location);
        }
        if (-1 != pageNum) {
            map.put("pageNum", pageNum);
        }
        if (-1 != pageSize) {
            map.put("pageSize", pageSize);
        }

        // Signs the sorted map of header values plus the present optional fields. The headers
        // below repeat those same values alongside the signature.
        String sign = SignUtils.sign(map);


        JSONObject jsonObject = new JSONObject();
        // JSONObject.put declares JSONException. If it is thrown, the stack trace is only printed
        // and the body keeps whatever fields were already added.
        try {

            if (!TextUtils.isEmpty(name)) {
                jsonObject.put("name", name);
            }
            if (-1 != location) {
                jsonObject.put("location", location);
            }
            if (-1 != pageNum) {
                jsonObject.put("pageNum", pageNum);
            }
            if (-1 != pageSize) {
                jsonObject.put("pageSize", pageSize);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The body is sent as UTF-8 JSON.
        RequestBody requestBody = RequestBody.create(MediaType
                .parse("application/json; charset=utf-8"), jsonObject.toString());

        // The token is read from SpUtils a second time, with "1" as the fallback when no access
        // token is stored, and cast to String for the header.
        Request request = new Request.Builder()
                .url(HttpRequest.getBaseUrl() + "admin/advert/app/list")
                .addHeader("Content-Type", "application/json")
                .addHeader("token", (String) SpUtils
                        .get(CommonApplication.getContext(), "accessToken", "1"))
                .addHeader("v", VersionUtil.getVersionName(CommonApplication.getContext()))
                .addHeader("signMethod", "md5")
                .addHeader("appId", "YOUR_APP_ID")
                .addHeader("method", "admin/advert/app/list")
                .addHeader("sign", sign)
                .post(requestBody)
                .build();
        return request;
    }

}
