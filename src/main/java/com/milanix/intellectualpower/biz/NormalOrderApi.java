/*
 * Sends the normal-order calls: browsing service categories and products, fetching a product's
 * service detail, saving a normal order and reading one back by order number. Each method starts
 * from buildCommonParams, adds the method path and business fields, and signs the map with
 * SignUtils. It then builds headers with buildSignedParams and posts a JSON body of the business
 * fields alone through HttpRequest.RequestBuilder, with results going to the callback. Four of the
 * five methods log the header map, while saveOrder logs the body.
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

import org.json.JSONObject;

/**
 * The paths here are private instance fields, usable only by this class's methods.
 */
public class NormalOrderApi extends ApiParams {

    /**
     * 查询服务分类接口
     */
    private final String businessListMethod = "order/business/businessList";
    /**
     * 查询产品列表接口
     */
    private final String productListMethod = "order/business/productList";
    /**
     * 查询产品服务明细接口
     */
    private final String productDetailMethod = "order/business/productDetail";
    /**
     * 保存普通工单接口
     */
    private final String saveOrderMethod = "order/normalOrder/saveOrder";
    /**
     * 查询普通工单信息接口
     */
    private final String normalOrderInfoMethod = "order/normalOrder/getNormalOrderInfo";

    /**
     * 查询服务分类接口
     *
     * @param parentId 父级id，-1 时不发请求
     */
    public void getBusinessList(int parentId, LifecycleProvider lifecycle, RHttpCallback callback) {
        // buildCommonParams runs before the guard, but with parentId -1 nothing else happens: no
        // request is sent and the callback is never called, so a caller must not wait on it.
        TreeMap<String, Object> request = buildCommonParams();
        if (parentId!=-1){
            request.put("method", businessListMethod);
            request.put("parentId", parentId);
            String sign = SignUtils.sign(request);
            TreeMap<String, Object> header = buildSignedParams(businessListMethod, sign);
            LogUtils.log("打印请求头信息："+header.toString());

            TreeMap<String, Object> body = new TreeMap<>();
            body.put("parentId", parentId);
            JSONObject bodyjson = new JSONObject(body);

            new HttpRequest.RequestBuilder().post().apiUrl(businessListMethod).addHeader(header).setBodyString(bodyjson.toString(), true).lifecycle(lifecycle).build().request(callback);
        }
    }

    /**
     * 查询产品列表接口
     *
     * @param productId 父级id，-1 时不发请求
     */
    public void getProductList(int productId, LifecycleProvider lifecycle, RHttpCallback callback) {
        TreeMap<String, Object> request = buildCommonParams();
        if (productId!=-1){
            request.put("method", productListMethod);
            // productId is signed and sent under the key parentId, not productId; -1 again skips
            // the request and never calls the callback.
            request.put("parentId", productId);
            String sign = SignUtils.sign(request);
            TreeMap<String, Object> header = buildSignedParams(productListMethod, sign);
            LogUtils.log("打印请求头信息："+header.toString());

            TreeMap<String, Object> body = new TreeMap<>();
            body.put("parentId", productId);
            JSONObject bodyjson = new JSONObject(body);

            new HttpRequest.RequestBuilder().post().apiUrl(productListMethod).addHeader(header).setBodyString(bodyjson.toString(), true).lifecycle(lifecycle).build().request(callback);
        }
    }

    /**
     * 查询产品服务明细接口
     *
     * @param serviceId 父级id
     */
    public void getProductDetail(int serviceId, LifecycleProvider lifecycle, RHttpCallback callback) {
        TreeMap<String, Object> request = buildCommonParams();
        request.put("method", productDetailMethod);
        // The service id goes under the key parent. Unlike the two list calls there is no -1
        // guard, so -1 is sent as is.
        request.put("parent", serviceId);
        String sign = SignUtils.sign(request);
        TreeMap<String, Object> header = buildSignedParams(productDetailMethod, sign);
        LogUtils.log("打印请求头信息："+header.toString());

        TreeMap<String, Object> body = new TreeMap<>();
        body.put("parent", serviceId);
        JSONObject bodyjson = new JSONObject(body);

        new HttpRequest.RequestBuilder().post().apiUrl(productDetailMethod).addHeader(header).setBodyString(bodyjson.toString(), true).lifecycle(lifecycle).build().request(callback);

    }

    /**
     * 保存普通工单数据
     *
     * @param businessType    业务类型
     * @param productName     产品名称
     * @param productCode     产品编号
     * @param insurance       保险类型
     * @param insuranceCode   保险编号
     * @param retardType      延误类型
     * @param retardTypeCode  延误编号
     * @param num             数量
     * @param serviceType     服务类型
     * @param serviceCharge   代理费
     * @param officialCharge  官费
     * @param insuranceCharge 保险费
     * @param contactName     联系人姓名
     * @param contactTel      联系人电话
     * @param contactMail     联系人邮箱
     * @param content         其他说明
     */
    public void saveOrder(int businessType,
                          String productName, String productCode,
                          String insurance, String insuranceCode,
                          String retardType, String retardTypeCode,
                          int num, int serviceType,
                          String serviceCharge, String officialCharge,
                          String insuranceCharge, String contactName,
                          String contactTel, String contactMail,
                          String content, LifecycleProvider lifecycle,
                          RHttpCallback callback) {
        TreeMap<String, Object> request = buildCommonParams();
        request.put("method", saveOrderMethod);
        // businessType, productName, productCode, num, serviceType, serviceCharge and
        // officialCharge are always put. The charges are Strings, so their text goes into the
        // signature and body unchanged.
        request.put("businessType", businessType);
        request.put("productName", productName);
        request.put("productCode", productCode);
        // Each optional string is dropped from both maps when null or empty, so leaving insurance
        // empty while passing a non-empty insuranceCode sends insuranceCode alone.
        if (!TextUtils.isEmpty(insurance))
            request.put("insurance", insurance);
        if (!TextUtils.isEmpty(insuranceCode))
            request.put("insuranceCode", insuranceCode);
        if (!TextUtils.isEmpty(retardType))
            request.put("retardType", retardType);
        if (!TextUtils.isEmpty(retardTypeCode))
            request.put("retardTypeCode", retardTypeCode);
        request.put("num", num);
        request.put("serviceType", serviceType);
        request.put("serviceCharge", serviceCharge);
        request.put("officialCharge", officialCharge);
        if (!TextUtils.isEmpty(insuranceCharge))
            request.put("insuranceCharge", insuranceCharge);
        if (!TextUtils.isEmpty(contactName))
            request.put("contactName", contactName);
        if (!TextUtils.isEmpty(contactTel))
            request.put("contactTel", contactTel);
        if (!TextUtils.isEmpty(contactMail))
            request.put("contactMail", contactMail);
        if (!TextUtils.isEmpty(content))
            request.put("content", content);

        String sign = SignUtils.sign(request);
        TreeMap<String, Object> header = buildSignedParams(saveOrderMethod, sign);

        // The body repeats the signed map's fields with the same checks, leaving out method.
        TreeMap<String, Object> body = new TreeMap<>();
        body.put("businessType", businessType);
        body.put("productName", productName);
        body.put("productCode", productCode);
        if (!TextUtils.isEmpty(insurance))
            body.put("insurance", insurance);
        if (!TextUtils.isEmpty(insuranceCode))
            body.put("insuranceCode", insuranceCode);
        if (!TextUtils.isEmpty(retardType))
            body.put("retardType", retardType);
        if (!TextUtils.isEmpty(retardTypeCode))
            body.put("retardTypeCode", retardTypeCode);
        body.put("num", num);
        body.put("serviceType", serviceType);
        body.put("serviceCharge", serviceCharge);
        body.put("officialCharge", officialCharge);
        if (!TextUtils.isEmpty(insuranceCharge))
            body.put("insuranceCharge", insuranceCharge);
        if (!TextUtils.isEmpty(contactName))
            body.put("contactName", contactName);
        if (!TextUtils.isEmpty(contactTel))
            body.put("contactTel", contactTel);
        if (!TextUtils.isEmpty(contactMail))
            body.put("contactMail", contactMail);
        if (!TextUtils.isEmpty(content))
            body.put("content", content);

        // This logs the TreeMap's toString, not the JSON text that is actually sent.
        LogUtils.log("打印请求参数：" + body.toString());

        JSONObject bodyjson = new JSONObject(body);

        new HttpRequest.RequestBuilder().post().apiUrl(saveOrderMethod).addHeader(header).setBodyString(bodyjson.toString(), true).lifecycle(lifecycle).build().request(callback);
    }

    /**
     * 查询普通工单信息接口
     *
     * @param orderNo   工单编号
     * @param lifecycle rx生命周期支持
     * @param callback  网络请求回调
     */
    public void getNormalOrderInfo(String orderNo, LifecycleProvider lifecycle, RHttpCallback callback) {
        TreeMap<String, Object> request = buildCommonParams();
        request.put("method", normalOrderInfoMethod);
        // A null or empty orderNo is left out of both maps, which leaves the posted body as the
        // empty JSON object {}.
        if (!TextUtils.isEmpty(orderNo))
            request.put("orderNo", orderNo);

        String sign = SignUtils.sign(request);
        TreeMap<String, Object> header = buildSignedParams(normalOrderInfoMethod, sign);
        LogUtils.log("打印请求头信息："+header.toString());

        TreeMap<String, Object> body = new TreeMap<>();
        if (!TextUtils.isEmpty(orderNo))
            body.put("orderNo", orderNo);
        JSONObject bodyjson = new JSONObject(body);
        new HttpRequest.RequestBuilder().post().apiUrl(normalOrderInfoMethod).addHeader(header).setBodyString(bodyjson.toString(), true).lifecycle(lifecycle).build().request(callback);
    }

}
