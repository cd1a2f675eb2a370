/*
 * Queries, pages, marks and deletes station messages through four signed JSON POSTs. Each method
 * adds its method name and business fields to the inherited common params, signs that map with
 * SignUtils, and puts the signature into headers with token, v, signMethod, appId and the method
 * name. A second map with only the business fields becomes the JSON body. Optional fields are
 * tested the same way in both maps, so the signed set and the body match. Every request is bound
 * to the caller's LifecycleProvider and answers through the RHttpCallback.
 */
package com.milanix.intellectualpower.biz;

import android.text.TextUtils;

import com.milanix.intellectualpower.base.ApiParams;
import com.milanix.intellectualpower.net.callback.RHttpCallback;
import com.milanix.intellectualpower.net.HttpRequest;
import com.milanix.intellectualpower.utils.LogUtils;
import com.milanix.intellectualpower.utils.SignUtils;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.List;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 消息中心接口
 */
public class StationMessageBiz extends ApiParams {
    /**
     * Each constant is at once the signed method value, the method header and the relative API
     * URL.
     */
    public static final String QUERY_COUNT_METHOD = "user/stationMessage/queryCount";
    public static final String PAGE_LIST_METHOD = "user/stationMessage/pageList";
    public static final String UPDATE_STATUS_METHOD = "user/stationMessage/updateStatus";
    public static final String DELETE_METHOD = "user/stationMessage/delete";

    /**
     * queryCount(按状态查询站内信消息数量)
     *
     * @param type     状态
     * @param userId
     * @param callback
     */
    public void queryCount(int type, String userId, LifecycleProvider provider, RHttpCallback callback) {
        TreeMap<String, Object> params = buildCommonParams();
        params.put("method", QUERY_COUNT_METHOD);
        // The type argument is sent under the key "status", in both the signed map and the body.
        params.put("status", type);
        params.put("userId", userId);
        String sign = SignUtils.getSign(params);
        // Headers come from the inherited buildSignedParams, given the method name and signature;
        // the other methods here build them inline.
        TreeMap<String, Object> headers = buildSignedParams(QUERY_COUNT_METHOD, sign);

        TreeMap<String, Object> map = new TreeMap<>();
        map.put("status", type);
        map.put("userId", userId);
        JSONObject jsonObject = new JSONObject(map);
        new HttpRequest.RequestBuilder()
                .post()
                .apiUrl(QUERY_COUNT_METHOD)
                .addHeader(headers)
                .setBodyString(jsonObject.toString(), true)
                .lifecycle(provider)
                .build()
                .request(callback);
    }

    /**
     * 消息列表
     *
     * @param pageNum  页码
     * @param pageSize 每页容量
     * @param type     状态，-1 表示不按状态筛选
     * @param provider
     * @param callback
     */
    public void pageList(int pageNum, int pageSize, int type, String userId, LifecycleProvider provider, RHttpCallback callback) {
        TreeMap<String, Object> params = buildCommonParams();
        params.put("method", PAGE_LIST_METHOD);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        // -1 means no status filter, so status is left out of both maps; for example pageList(1,
        // 20, -1, null, ...) sends the body {"pageNum":1,"pageSize":20}.
        if (type != -1) {
            params.put("status", type);
        }
        // A null or empty userId is likewise left out of both the signed map and the body.
        if (!TextUtils.isEmpty(userId)) {
            params.put("userId", userId);
        }
        String sign = SignUtils.getSign(params);
        LogUtils.log("sign>>>>>>>" + sign);
        TreeMap<String, Object> header = new TreeMap<>();
        header.put("Content-Type", "application/json");
        header.put("token", params.get("token"));
        header.put("v", params.get("v"));
        header.put("sign", sign);
        header.put("signMethod", params.get("signMethod"));
        header.put("appId", params.get("appId"));
        header.put("method", PAGE_LIST_METHOD);

        TreeMap<String, Object> map = new TreeMap<>();
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        if (type != -1) {
            map.put("status", type);
        }
        if (!TextUtils.isEmpty(userId)) {
            map.put("userId", userId);
        }
        JSONObject jsonObject = new JSONObject(map);
        LogUtils.log("object>>>>>>>>" + jsonObject.toString());
        new HttpRequest.RequestBuilder()
                .post()
                .apiUrl(PAGE_LIST_METHOD)
                .addHeader(header)
                .setBodyString(jsonObject.toString(), true)
                .lifecycle(provider)
                .build()
                .request(callback);
    }

    /**
     * updateStatus(批量更新选中消息的状态)
     *
     * @param ids
     */
    public void updateStatus(List<Long> ids, LifecycleProvider provider, RHttpCallback callback) {
        TreeMap<String, Object> params = buildCommonParams();
        params.put("method", UPDATE_STATUS_METHOD);
        // A null or empty id list leaves ids out of both the signature and the body, and the body
        // is then sent as {}.
        if (null != ids && ids.size() != 0) {
            params.put("ids", ids);
        }
        String sign = SignUtils.getSign(params);
        LogUtils.log("sign>>>>>>>" + sign);
        TreeMap<String, Object> header = new TreeMap<>();
        header.put("Content-Type", "application/json");
        header.put("token", params.get("token"));
        header.put("v", params.get("v"));
        header.put("sign", sign);
        header.put("signMethod", params.get("signMethod"));
        header.put("appId", params.get("appId"));
        header.put("method", UPDATE_STATUS_METHOD);

        TreeMap<String, Object> map = new TreeMap<>();
        if (null != ids && ids.size() != 0) {
            map.put("ids", ids);
        }
        JSONObject jsonObject = new JSONObject(map);
        LogUtils.log("object>>>>>>>>" + jsonObject.toString());
        new HttpRequest.RequestBuilder()
                .post()
                .apiUrl(UPDATE_STATUS_METHOD)
                .addHeader(header)
                .setBodyString(jsonObject.toString(), true)
                .lifecycle(provider)
                .build()
                .request(callback);
    }

    /**
     * delete(批量删除选中的消息)
     *
     * @param ids
     */
    public void delete(List<Long> ids, LifecycleProvider provider, RHttpCallback callback) {
        TreeMap<String, Object> params = buildCommonParams();
        params.put("method", DELETE_METHOD);
        // Same rule as updateStatus: with no ids, only the common params and the method name are
        // signed and the body is {}.
        if (null != ids && ids.size() != 0) {
            params.put("ids", ids);
        }
        String sign = SignUtils.getSign(params);
        TreeMap<String, Object> header = new TreeMap<>();
        header.put("Content-Type", "application/json");
        header.put("token", params.get("token"));
        header.put("v", params.get("v"));
        header.put("sign", sign);
        header.put("signMethod", params.get("signMethod"));
        header.put("appId", params.get("appId"));
        header.put("method", DELETE_METHOD);

        TreeMap<String, Object> map = new TreeMap<>();
        if (null != ids && ids.size() != 0) {
            map.put("ids", ids);
        }
        JSONObject jsonObject = new JSONObject(map);
        LogUtils.log("object>>>>>>>>" + jsonObject.toString());
        new HttpRequest.RequestBuilder()
                .post()
                .apiUrl(DELETE_METHOD)
                .addHeader(header)
                .setBodyString(jsonObject.toString(), true)
                .lifecycle(provider)
                .build()
                .request(callback);
    }

}
