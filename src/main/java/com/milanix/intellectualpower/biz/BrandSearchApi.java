/*
 * Sends four brand-related POST calls: a paged query, a load of a query's results, a filtered and
 * paged monitor-list search, and deletion of monitored items. Every method follows the same
 * sequence. It starts from buildCommonParams, adds the business fields plus the method path, and
 * signs that map with SignUtils. buildSignedParams then turns the method path and signature into
 * headers. Finally a JSON body holding only the business fields is posted to the method path
 * through HttpRequest.RequestBuilder, with the caller's LifecycleProvider attached and the outcome
 * going to the RHttpCallback.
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
 * Each public static path constant serves twice: as the value of the signed "method" entry and as
 * the URL passed to apiUrl, so changing one constant changes both.
 */
public class BrandSearchApi extends ApiParams {
    /**
     * 品牌查询
     */
    public final static String queryApplyInfoMethod = "search/brand/queryApplyInfo";
    /**
     * 品牌信息加载
     */
    public final static String loadInApplyInfoMethod = "search/brand/loadInApplyInfoIntoDb";
    /**
     * 搜索用户监控列表
     */
    public final static String searchMonitorListMethod = "search/brand/searchMonitorList";
    /**
     * 删除用户监控商标
     */
    public final static String deleteMonitorTaskMethod = "search/brand/deleteMonitorTask";


    /**
     * 品牌查询
     *
     * @param queryType 查询类型
     * @param q         查询内容
     * @param pageNum   页码
     * @param pageSize  每页数据大小
     * @param lifecycle rx生命周期支持
     * @param callback  网络请求回调
     */
    public void queryApplyInfo(String queryType, String q, int pageNum, int pageSize, LifecycleProvider lifecycle, RHttpCallback callback) {
        // The signing map starts from the shared parameters; the body built below does not include
        // them.
        TreeMap<String, Object> request = buildCommonParams();

        request.put("queryType", queryType);
        request.put("q", q);
        request.put("pageNum", pageNum);
        request.put("pageSize", pageSize);
        // The method path is part of what gets signed but is never put into the body.
        request.put("method", queryApplyInfoMethod);
        // The signature is computed only after every field is in the map. Because a TreeMap keeps
        // its keys sorted, the order of the put calls above does not change the order in which the
        // map is iterated.
        String sign = SignUtils.sign(request);

        TreeMap<String, Object> header = buildSignedParams(queryApplyInfoMethod, sign);
        // The body must hold the same business fields as the signed map, here queryType, q,
        // pageNum and pageSize; a field added to only one of the two makes body and signature
        // disagree.
        TreeMap<String, Object> body = new TreeMap<>();
        body.put("queryType", queryType);
        body.put("q", q);
        body.put("pageNum", pageNum);
        body.put("pageSize", pageSize);
        JSONObject bodyjson = new JSONObject(body);

        // Posts the JSON text to the method path with the signed headers; as the method returns
        // nothing, the result or failure reaches the caller only through callback.
        new HttpRequest.RequestBuilder().post().apiUrl(queryApplyInfoMethod).addHeader(header).setBodyString(bodyjson.toString(), true).lifecycle(lifecycle).build().request(callback);

    }

    /**
     * 品牌信息加载
     *
     * @param queryType 查询类型
     * @param q         查询内容
     * @param lifecycle rx生命周期支持
     * @param callback  网络请求回调
     */
    public void loadInApplyInfo(String queryType, String q, LifecycleProvider lifecycle, RHttpCallback callback) {
        // Same signing flow as queryApplyInfo but without paging: only queryType and q are signed
        // and sent.
        TreeMap<String, Object> request = buildCommonParams();

        request.put("queryType", queryType);
        request.put("q", q);
        request.put("method", loadInApplyInfoMethod);
        String sign = SignUtils.sign(request);

        TreeMap<String, Object> header = buildSignedParams(loadInApplyInfoMethod, sign);
        TreeMap<String, Object> body = new TreeMap<>();
        body.put("queryType", queryType);
        body.put("q", q);
        JSONObject bodyjson = new JSONObject(body);

        new HttpRequest.RequestBuilder().post().apiUrl(loadInApplyInfoMethod).addHeader(header).setBodyString(bodyjson.toString(), true).lifecycle(lifecycle).build().request(callback);
    }


    /**
     * 搜索用户监控列表
     *
     * @param brandName           品牌名称
     * @param brandCategory       商标类别
     * @param brandApplicantName  商标申请人名称
     * @param brandApplicantYear  商标申请年份
     * @param brandFirstStatus    初审公告期
     * @param updateStatue        监控更新状态
     * @param pageNum             页码
     * @param pageSize            每页数据大小
     * @param lifecycle           rx生命周期支持
     * @param callback            网络请求回调
     */
    public void searchMonitorList(String brandName, int brandCategory,
                                  String brandApplicantName, int brandApplicantYear,
                                  int brandFirstStatus, int updateStatue, int pageNum, int pageSize,
                                  LifecycleProvider lifecycle, RHttpCallback callback) {
        TreeMap<String, Object> request = buildCommonParams();

        // Optional filters are handled the same way throughout. A string is left out of both maps
        // when it is null or empty, and an int is left out when it equals -1, so -1 is how a
        // caller says "no filter"; pageNum and pageSize follow the same rule.
        if (!TextUtils.isEmpty(brandName))
            request.put("brandName", brandName);
        if (brandCategory != -1)
            request.put("brandCategory", brandCategory);
        if (!TextUtils.isEmpty(brandApplicantName))
            request.put("brandApplicantName", brandApplicantName);
        if (brandApplicantYear != -1)
            request.put("brandApplicantYear", brandApplicantYear);
        if (brandFirstStatus != -1)
            request.put("brandFirstStatus", brandFirstStatus);
        if (updateStatue != -1)
            request.put("updateStatue", updateStatue);
        if (pageNum != -1)
            request.put("pageNum", pageNum);
        if (pageSize != -1)
            request.put("pageSize", pageSize);
        request.put("method", searchMonitorListMethod);
        String sign = SignUtils.sign(request);

        TreeMap<String, Object> header = buildSignedParams(searchMonitorListMethod, sign);
        // The body repeats exactly the conditions used for the signed map. For example, brandName
        // "abc", brandApplicantName null, brandApplicantYear 2019, pageNum 1, pageSize 20 and -1
        // for every other int give a body with brandName, brandApplicantYear, pageNum and
        // pageSize, the same four business keys that were signed.
        TreeMap<String, Object> body = new TreeMap<>();
        if (!TextUtils.isEmpty(brandName))
            body.put("brandName", brandName);
        if (brandCategory != -1)
            body.put("brandCategory", brandCategory);
        if (!TextUtils.isEmpty(brandApplicantName))
            body.put("brandApplicantName", brandApplicantName);
        if (brandApplicantYear != -1)
            body.put("brandApplicantYear", brandApplicantYear);
        if (brandFirstStatus != -1)
            body.put("brandFirstStatus", brandFirstStatus);
        if (updateStatue != -1)
            body.put("updateStatue", updateStatue);
        if (pageNum != -1)
            body.put("pageNum", pageNum);
        if (pageSize != -1)
            body.put("pageSize", pageSize);
        JSONObject bodyjson = new JSONObject(body);

        new HttpRequest.RequestBuilder().post().apiUrl(searchMonitorListMethod).addHeader(header).setBodyString(bodyjson.toString(), true).lifecycle(lifecycle).build().request(callback);
    }

    /**
     * 删除用户监控商标
     *
     * @param listItems 需要删除的商标id组成数据
     * @param lifecycle rx生命周期支持
     * @param callback  网络请求回调
     */
    public void deleteMonitorTask(JSONArray listItems, LifecycleProvider lifecycle, RHttpCallback callback) {
        TreeMap<String, Object> request = buildCommonParams();

        // The JSONArray object itself goes into both maps, so SignUtils receives it as a value and
        // the JSON body embeds it as a nested array.
        request.put("listItems", listItems);
        request.put("method", deleteMonitorTaskMethod);
        String sign = SignUtils.sign(request);

        TreeMap<String, Object> header = buildSignedParams(deleteMonitorTaskMethod, sign);
        TreeMap<String, Object> body = new TreeMap<>();
        body.put("listItems", listItems);
        JSONObject bodyjson = new JSONObject(body);
        LogUtils.log("请求体参数：" + bodyjson.toString());
        new HttpRequest.RequestBuilder().post().apiUrl(deleteMonitorTaskMethod).addHeader(header).setBodyString(bodyjson.toString(), true).lifecycle(lifecycle).build().request(callback);

    }

}
