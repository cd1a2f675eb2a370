/*
 * Sends the order-related calls for applicant materials, customer audit info and a proxy document,
 * and also builds a ready OkHttp Request for the proxy document call. The three instance methods
 * follow the shared flow: buildCommonParams plus business fields and the method path are signed
 * with SignUtils, and buildSignedParams turns method and sign into headers. A JSON body of only
 * the business fields is then posted through HttpRequest.RequestBuilder, with the result going to
 * the callback. buildGetWordRequest is static and does not use ApiParams or the HttpRequest
 * builder; it assembles the signing map, headers and body itself and returns the Request for the
 * caller to execute.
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
 * The path constants are public and static, which lets the static buildGetWordRequest use
 * getWordMethod without an instance.
 */
public class IntelligentOrderApi extends ApiParams {
    /**
     * 申请人详细资料补充
     */
    public static final String updateMaterialsMethod = "order/intelligentOrder/updateMaterials";
    /**
     * 保存工单客户信息接口
     */
    public static final String saveOrderAuditMethod = "order/intelligentOrder/saveOrderAuditInfo";
    /**
     * 代理委托书接口
     */
    public static final String getWordMethod = "order/proxyPic/getWord";

    /**
     * 申请人详细信息补充
     *
     * @param orderNo         工单编号
     * @param ownerType       申请人类型
     * @param applicant       申请人
     * @param contactName     联系人
     * @param contactTel      联系电话
     * @param contactMail     联系邮箱
     * @param companyAddress  企业地址
     * @param code            证件号码
     * @param creditCode      统一社会信用代码
     * @param postAddress     收件地址
     * @param proxyPic        代理委托书
     * @param licensePic      营业执照图片
     * @param idcardPic       身份证图片
     * @param idcard          身份证号码
     * @param brandType       品牌类型
     * @param brandName       品牌名称
     * @param brandPic        品牌图片
     * @param brandExplain    品牌说明
     * @param lifecycle       rx生命周期支持
     * @param callback        网络请求回调
     */
    public void updateMaterials(String orderNo,
                                int ownerType, String applicant,
                                String contactName, String contactTel,
                                String contactMail, String companyAddress,
                                String code, String creditCode,
                                String postAddress, String proxyPic,
                                String licensePic, String idcardPic,
                                String idcard, String brandType,
                                String brandName, String brandPic,
                                String brandExplain,
                                LifecycleProvider lifecycle,
                                RHttpCallback callback) {

        TreeMap<String, Object> request = buildCommonParams();
        // Here the method path is put first; since the TreeMap sorts its keys, that position has
        // no effect on the signature.
        request.put("method", updateMaterialsMethod);
        request.put("orderNo", orderNo);
        // An ownerType of 2 is sent as 0, while every other value passes through unchanged: 2
        // becomes 0 and 1 stays 1. The body applies the same mapping, so both maps agree.
        request.put("ownerType", ownerType == 2 ? 0 : ownerType);
        // applicant, companyAddress, code, proxyPic and licensePic are always put, even when null
        // or empty. creditCode, idcardPic, idcard and the four brand fields are put only when
        // non-empty.
        request.put("applicant", applicant);
        request.put("companyAddress", companyAddress);
        request.put("code", code);
        if (!TextUtils.isEmpty(creditCode))
            request.put("creditCode", creditCode);
        request.put("proxyPic", proxyPic);
        request.put("licensePic", licensePic);
        if (!TextUtils.isEmpty(idcardPic))
            request.put("idcardPic", idcardPic);
        if (!TextUtils.isEmpty(idcard))
            request.put("idcard", idcard);

        if (!TextUtils.isEmpty(brandType))
            request.put("brandType", brandType);
        if (!TextUtils.isEmpty(brandName))
            request.put("brandName", brandName);
        if (!TextUtils.isEmpty(brandPic))
            request.put("brandPic", brandPic);
        if (!TextUtils.isEmpty(brandExplain))
            request.put("brandExplain", brandExplain);


        String sign = SignUtils.sign(request);
        // Writes the computed signature to the log through LogUtils.
        LogUtils.log("sign>>>>>>>" + sign);

        TreeMap<String, Object> header = buildSignedParams(updateMaterialsMethod, sign);
        // The body mirrors the signed map field for field, including the ownerType mapping and the
        // same emptiness checks, but leaves out method.
        TreeMap<String, Object> body = new TreeMap<>();
        body.put("orderNo", orderNo);
        body.put("ownerType", ownerType == 2 ? 0 : ownerType);
        body.put("applicant", applicant);
        body.put("companyAddress", companyAddress);
        body.put("code", code);
        if (!TextUtils.isEmpty(creditCode))
            body.put("creditCode", creditCode);
        body.put("proxyPic", proxyPic);
        body.put("licensePic", licensePic);
        if (!TextUtils.isEmpty(idcardPic))
            body.put("idcardPic", idcardPic);
        if (!TextUtils.isEmpty(idcard))
            body.put("idcard", idcard);

        if (!TextUtils.isEmpty(brandType))
            body.put("brandType", brandType);
        if (!TextUtils.isEmpty(brandName))
            body.put("brandName", brandName);
        if (!TextUtils.isEmpty(brandPic))
            body.put("brandPic", brandPic);
        if (!TextUtils.isEmpty(brandExplain))
            body.put("brandExplain", brandExplain);


        JSONObject bodyjson = new JSONObject(body);
        LogUtils.log("请求体参数：" + bodyjson.toString());

        new HttpRequest.RequestBuilder().post().apiUrl(updateMaterialsMethod).addHeader(header).setBodyString(bodyjson.toString(), true).lifecycle(lifecycle).build().request(callback);
    }


    /**
     * 保存工单客户信息接口
     *
     * @param orderNo        工单编号
     * @param ownerType      申请人类型，-1 表示不传
     * @param applicant      申请人姓名
     * @param contactName    联系人姓名
     * @param contactTel     联系人电话号码
     * @param contactMail    联系人邮箱
     * @param companyAddress 企业地址
     * @param code           证件号码
     * @param creditCode     统一社会信用代码
     * @param postAddress    邮寄地址
     * @param proxyPic       代理委托书图片
     * @param licensePic     营业执照图片
     * @param idcardPic      身份证照片
     * @param idcard         身份证号
     * @param brandType      品牌类型
     * @param brandName      品牌名称
     * @param brandPic       品牌图片
     * @param brandExplain   品牌说明
     * @param lifecycle      rx生命周期支持
     * @param callback       网络请求回调
     */
    public void saveOrderAudit(String orderNo,
                               int ownerType, String applicant,
                               String contactName, String contactTel,
                               String contactMail, String companyAddress,
                               String code, String creditCode,
                               String postAddress, String proxyPic,
                               String licensePic, String idcardPic,
                               String idcard, String brandType,
                               String brandName, String brandPic,
                               String brandExplain,
                               LifecycleProvider lifecycle,
                               RHttpCallback callback) {
        // Almost every field is optional here: ownerType is skipped at -1 and strings are skipped
        // when null or empty. A call with only orderNo and contactTel set therefore signs just
        // those two business keys plus method.
        TreeMap<String, Object> request = buildCommonParams();

        // orderNo is the one field always put into both maps, even when empty.
        request.put("orderNo", orderNo);
        if (ownerType != -1)
            request.put("ownerType", ownerType);
        if (!TextUtils.isEmpty(applicant))
            request.put("applicant", applicant);
        if (!TextUtils.isEmpty(contactName))
            request.put("contactName", contactName);
        if (!TextUtils.isEmpty(contactTel))
            request.put("contactTel", contactTel);
        if (!TextUtils.isEmpty(contactMail))
            request.put("contactMail", contactMail);
        if (!TextUtils.isEmpty(companyAddress))
            request.put("companyAddress", companyAddress);
        if (!TextUtils.isEmpty(code))
            request.put("code", code);
        if (!TextUtils.isEmpty(creditCode))
            request.put("creditCode", creditCode);
        if (!TextUtils.isEmpty(postAddress))
            request.put("postAddress", postAddress);
        if (!TextUtils.isEmpty(proxyPic))
            request.put("proxyPic", proxyPic);
        if (!TextUtils.isEmpty(licensePic))
            request.put("licensePic", licensePic);
        if (!TextUtils.isEmpty(idcardPic))
            request.put("idcardPic", idcardPic);
        if (!TextUtils.isEmpty(idcard))
            request.put("idcard", idcard);

        if (!TextUtils.isEmpty(brandType))
            request.put("brandType", brandType);
        if (!TextUtils.isEmpty(brandName))
            request.put("brandName", brandName);
        if (!TextUtils.isEmpty(brandPic))
            request.put("brandPic", brandPic);
        if (!TextUtils.isEmpty(brandExplain))
            request.put("brandExplain", brandExplain);

        // The method path is added after all optional fields; since the map is sorted, only its
        // presence before signing matters, not its position.
        request.put("method", saveOrderAuditMethod);

        String sign = SignUtils.sign(request);

        TreeMap<String, Object> header = buildSignedParams(saveOrderAuditMethod, sign);

        TreeMap<String, Object> body = new TreeMap<>();

        body.put("orderNo", orderNo);
        if (ownerType != -1)
            body.put("ownerType", ownerType);
        if (!TextUtils.isEmpty(applicant))
            body.put("applicant", applicant);
        if (!TextUtils.isEmpty(contactName))
            body.put("contactName", contactName);
        if (!TextUtils.isEmpty(contactTel))
            body.put("contactTel", contactTel);
        if (!TextUtils.isEmpty(contactMail))
            body.put("contactMail", contactMail);
        if (!TextUtils.isEmpty(companyAddress))
            body.put("companyAddress", companyAddress);
        if (!TextUtils.isEmpty(code))
            body.put("code", code);
        if (!TextUtils.isEmpty(creditCode))
            body.put("creditCode", creditCode);
        if (!TextUtils.isEmpty(postAddress))
            body.put("postAddress", postAddress);
        if (!TextUtils.isEmpty(proxyPic))
            body.put("proxyPic", proxyPic);
        if (!TextUtils.isEmpty(licensePic))
            body.put("licensePic", licensePic);
        if (!TextUtils.isEmpty(idcardPic))
            body.put("idcardPic", idcardPic);
        if (!TextUtils.isEmpty(idcard))
            body.put("idcard", idcard);

        if (!TextUtils.isEmpty(brandType))
            body.put("brandType", brandType);
        body.put("brandName", brandName);
        if (!TextUtils.isEmpty(brandPic))
            body.put("brandPic", brandPic);
        body.put("brandExplain", brandExplain);

        JSONObject bodyjson = new JSONObject(body);
        LogUtils.log("请求体参数：" + bodyjson.toString());

        new HttpRequest.RequestBuilder()
                .post()
                .apiUrl(saveOrderAuditMethod)
                .addHeader(header)
                .setBodyString(bodyjson.toString(), true)
                .lifecycle(lifecycle)
                .build()
                .request(callback);
    }

    /**
     * 代理委托书接口
     *
     * @param orderNo   工单编号
     * @param name      申请人姓名
     * @param address   地址
     * @param code      证件号码
     * @param lifecycle rx生命周期支持
     * @param callback  网络请求回调
     */
    public void getWord(String orderNo,
                        String name, String address,
                        String code, LifecycleProvider lifecycle,
                        RHttpCallback callback) {
        // getWord puts orderNo, name, address and code into both maps without any null or empty
        // checks.
        TreeMap<String, Object> request = buildCommonParams();

        request.put("orderNo", orderNo);
        request.put("name", name);
        request.put("address", address);
        request.put("code", code);

        request.put("method", getWordMethod);
        String sign = SignUtils.sign(request);
        TreeMap<String, Object> header = buildSignedParams(getWordMethod, sign);

        TreeMap<String, Object> body = new TreeMap<>();
        body.put("orderNo", orderNo);
        body.put("name", name);
        body.put("address", address);
        body.put("code", code);

        JSONObject bodyjson = new JSONObject(body);

        new HttpRequest.RequestBuilder()
                .post()
                .apiUrl(getWordMethod)
                .addHeader(header)
                .setBodyString(bodyjson.toString(), true)
                .lifecycle(lifecycle)
                .build()
                .request(callback);

    }

    /**
     * Builds, without sending, a POST Request for the getWord path that the caller executes with
     * its own OkHttp client. The signing map is assembled here instead of by buildCommonParams. It
     * holds the token stored under accessToken in SpUtils (default "1"), the app version name,
     * signMethod md5 and appId. busId is sent as orderNo, businessLicenseUrl as name,
     * proxyPicFrontUrl as address and proxyPicBackUrl as code, the same keys getWord uses.
     */
    public static Request buildGetWordRequest(String busId,
                                         String businessLicenseUrl,
                                         String proxyPicFrontUrl,
                                         String proxyPicBackUrl) {
        TreeMap<String, Object> requestmap = new TreeMap<>();
        requestmap.put("token", SpUtils.get(CommonApplication.getContext(), "accessToken", "1"));
        requestmap.put("v", VersionUtil.getVersionName(CommonApplication.getContext()));
        requestmap.put("signMethod", "md5");
        requestmap.put("appId", "YOUR_APP_ID");

        requestmap.put("orderNo", busId);
        requestmap.put("name", businessLicenseUrl);
        requestmap.put("address", proxyPicFrontUrl);
        requestmap.put("code", proxyPicBackUrl);

        // As in the instance methods, the method path is signed but left out of the JSON body.
        requestmap.put("method", getWordMethod);

        String sign = SignUtils.sign(requestmap);

        JSONObject json = new JSONObject();
        // A JSONException here is only printed, so the request is still built from whatever fields
        // were put before the failure.
        try {
            json.put("orderNo", busId);
            json.put("name", businessLicenseUrl);
            json.put("address", proxyPicFrontUrl);
            json.put("code", proxyPicBackUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The body is the JSON text sent as UTF-8, created with OkHttp's
        // RequestBody.create(MediaType, String).
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        // Every signed entry other than the four business fields is repeated as a header, plus
        // sign. The token is read from SpUtils a second time and cast to String, which throws
        // ClassCastException if the stored value is not a String.
        Request request = new Request.Builder()
                .url(HttpRequest.getBaseUrl() + getWordMethod)
                .addHeader("Content-Type", "application/json")
                .addHeader("token", (String) SpUtils.get(CommonApplication.getContext(), "accessToken", "1"))
                .addHeader("v", VersionUtil.getVersionName(CommonApplication.getContext()))
                .addHeader("signMethod", "md5")
                .addHeader("appId", "YOUR_APP_ID")
                .addHeader("method", getWordMethod)
                .addHeader("sign", sign)
                .post(body)
                .build();
        return request;
    }
}
