/*
 * Builds and sends the user account requests: SMS and mail captchas, login by mobile or by
 * third-party openid, user detail, order list, profile update, and binding or unbinding of mobile,
 * email and third-party accounts. Each method follows one pattern: start from the inherited
 * buildCommonParams map, add the endpoint path under "method" plus the request fields, sign that
 * map with SignUtils, place the signature in a header map, then send the request fields alone as
 * JSON through HttpRequest.RequestBuilder. Because the body leaves out the common values, the
 * signed map and the body must carry the same request fields under the same conditions. No method
 * returns a value; results reach the caller only through the callback passed in, and the calls do
 * not depend on each other.
 */
package com.milanix.intellectualpower.biz;

import android.text.TextUtils;

import com.milanix.intellectualpower.base.ApiParams;
import com.milanix.intellectualpower.net.HttpRequest;
import com.milanix.intellectualpower.net.callback.BaseHttpCallback;
import com.milanix.intellectualpower.net.callback.ObjectCallback;
import com.milanix.intellectualpower.net.callback.RHttpCallback;
import com.milanix.intellectualpower.utils.LogUtils;
import com.milanix.intellectualpower.utils.SignUtils;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * Its own fields are only endpoint paths; each path is used both as the URL given to apiUrl and as
 * the "method" value that is signed and sent in the header.
 */
public class UserApi extends ApiParams {
    /**
     * Instance paths, fixed once in the constructor; the public static paths below can also be
     * read without an instance.
     */
    private final String loginCaptchaPath;
    private final String loginPath;
    private final String detailPath;
    /**
     * Each static path feeds both the request URL and the signed "method" value in its method, so
     * editing one string changes both together.
     */
    public static final String orderListPath = "order/userOrderCenter/v2/getOrderListForAPP";
    public static final String profileUpdatePath = "user/profile/update";
    public static final String qqLoginPath = "user/login/qq/app";
    public static final String wechatLoginPath = "user/login/wechat/app";
    public static final String bindMobilePath = "user/login/bindMobile/app";
    public static final String bindMobileWechatPath = "user/login/bindMobile/wechat/app";
    public static final String mailCaptchaPath = "user/mail/captcha";
    public static final String bindEmailPath = "user/bind/email";
    public static final String unBindPath = "user/profile/unBind";
    public static final String bindQqPath = "user/profile/bindqq/app";
    public static final String bindWechatPath = "user/profile/bindWechat/app";

    public UserApi() {
        loginCaptchaPath = "user/login/captcha";
        loginPath = "user/login";
        detailPath = "user/detail";
    }

    /**
     * 获取验证码
     *
     * @param mobile  手机号
     * @param captchaType  验证码类型
     */
    public void requestLoginCaptcha(String mobile, String captchaType,LifecycleProvider provider, BaseHttpCallback callback) {
        // The common map must already hold token, v, signMethod and appId, because the header
        // below copies those four keys from it; a missing key gives a null header value.
        TreeMap<String, Object> treeMap = buildCommonParams();
        treeMap.put("method",loginCaptchaPath);
        treeMap.put("mobile", mobile);
        treeMap.put("captchaType",captchaType);
        // TreeMap keeps its keys sorted, so the map handed to SignUtils.sign has the same key
        // order whatever order the puts run in.
        String sign = SignUtils.sign(treeMap);
        LogUtils.d("获取验证码" + sign);
        // Header built by hand from the content type, the signature, the path and the four copied
        // common values.
        TreeMap<String, Object> head = new TreeMap<>();
        head.put("Content-Type", "application/json");
        head.put("token", treeMap.get("token"));
        head.put("v", treeMap.get("v"));
        head.put("sign", sign);
        head.put("signMethod",treeMap.get("signMethod"));
        head.put("appId",treeMap.get("appId"));
        head.put("method",loginCaptchaPath);
        // The body repeats only the two request fields; none of the common values are added to it.
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("mobile", mobile);
        map.put("captchaType",captchaType);
        JSONObject object = new JSONObject(map);
        LogUtils.d("获取验证码" + object.toString());
        new HttpRequest.RequestBuilder().post().apiUrl(loginCaptchaPath).addHeader(head).setBodyString(object.toString(), true).lifecycle(provider).build().request(callback);
    }
    /**
     *
     * 登录
     * */
    public void requestLogin( String mobile,  String captcha,LifecycleProvider provider, RHttpCallback callback) {
        // Same flow as requestLoginCaptcha, with captcha in place of captchaType and an
        // RHttpCallback for the result.
        TreeMap<String, Object> treeMap = buildCommonParams();
        treeMap.put("method",loginPath);
        treeMap.put("mobile", mobile);
        treeMap.put("captcha",captcha);
        // The signature covers mobile and captcha plus the common values; the same two fields
        // later form the body.
        String sign = SignUtils.sign(treeMap);
        LogUtils.d("获取登录签名" + sign);
        TreeMap<String, Object> head = new TreeMap<>();
        head.put("Content-Type", "application/json");
        head.put("token", treeMap.get("token"));
        head.put("v", treeMap.get("v"));
        head.put("sign", sign);
        head.put("signMethod",treeMap.get("signMethod"));
        head.put("appId",treeMap.get("appId"));
        head.put("method",loginPath);
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("mobile", mobile);
        map.put("captcha",captcha);
        JSONObject object = new JSONObject(map);
        // Posts the two fields as JSON; lifecycle(provider) passes the caller's RxLifecycle
        // provider on to the request.
        new HttpRequest.RequestBuilder()
                .post()
                .apiUrl(loginPath)
                .addHeader(head)
                .setBodyString(object.toString(), true)
                .lifecycle(provider)
                .build().request(callback);

    }
    /**
     * 获取用户中心基本信息
     *
     */
    public void requestUserDetail(RHttpCallback callback) {
        // Nothing but the common parameters and the path is signed, since this GET has no request
        // fields; the header is still built by hand with the same seven keys as the POST methods.
        TreeMap<String, Object> treeMap = buildCommonParams();
        treeMap.put("method",detailPath);
        String sign = SignUtils.sign(treeMap);
        TreeMap<String, Object> head = new TreeMap<>();
        head.put("Content-Type", "application/json");
        head.put("token", treeMap.get("token"));
        head.put("v", treeMap.get("v"));
        head.put("sign", sign);
        head.put("signMethod",treeMap.get("signMethod"));
        head.put("appId",treeMap.get("appId"));
        head.put("method",detailPath);
        // No body and no lifecycle provider are given to the builder, unlike the POST methods
        // here.
        new HttpRequest.RequestBuilder()
                .get()
                .apiUrl(detailPath)
                .addHeader(head)
                .build().request(callback);

    }
    /**
     * 获取用户中心基本信息
     *
     */
    public void requestUserDetailWithObjectCallback(ObjectCallback callback) {
        // Same request as requestUserDetail, only the callback type differs; the two header blocks
        // have to be kept in step by hand.
        TreeMap<String, Object> treeMap = buildCommonParams();
        treeMap.put("method",detailPath);
        String sign = SignUtils.sign(treeMap);
        TreeMap<String, Object> head = new TreeMap<>();
        head.put("Content-Type", "application/json");
        head.put("token", treeMap.get("token"));
        head.put("v", treeMap.get("v"));
        head.put("sign", sign);
        head.put("signMethod",treeMap.get("signMethod"));
        head.put("appId",treeMap.get("appId"));
        head.put("method",detailPath);
        new HttpRequest.RequestBuilder()
                .get()
                .apiUrl(detailPath)
                .addHeader(head)
                .build().request(callback);

    }
    /**
     *
     * 订单列表
     * */
    public void requestOrderList(int businessType, int groupState,String search,int pageNum,int pageSize,LifecycleProvider provider, RHttpCallback callback) {
        TreeMap<String, Object> treeMap = buildCommonParams();
        treeMap.put("method",orderListPath);
        // Null or empty search is left out; the same test is repeated for the body. Example:
        // search "", businessType 1, groupState 0, pageNum 1, pageSize 10 signs those four fields
        // plus the common ones and sends a four-field body.
        if (!TextUtils.isEmpty(search)) {
            treeMap.put("search",search);
        }
        // The four int fields are always sent, zero included; there is no range check on page
        // number or size here.
        treeMap.put("businessType", businessType);
        treeMap.put("groupState",groupState);
        treeMap.put("pageNum",pageNum);
        treeMap.put("pageSize",pageSize);
        // Signed after every required and optional field is in, so the signature covers exactly
        // the set the body below receives.
        String sign = SignUtils.sign(treeMap);
        LogUtils.d("sign>>>>>>>" + sign);
        TreeMap<String, Object> head = new TreeMap<>();
        head.put("Content-Type", "application/json");
        head.put("token", treeMap.get("token"));
        head.put("v", treeMap.get("v"));
        head.put("sign", sign);
        head.put("signMethod",treeMap.get("signMethod"));
        head.put("appId",treeMap.get("appId"));
        head.put("method",orderListPath);
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("businessType", businessType);
        map.put("groupState",groupState);
        // This condition must match the one above: if search went into the body but not the signed
        // map, the body would carry a field the signature did not cover.
        if (!TextUtils.isEmpty(search)) {
            map.put("search",search);
        }
        map.put("pageNum",pageNum);
        map.put("pageSize",pageSize);
        JSONObject object = new JSONObject(map);
        LogUtils.d("object>>>>>>>>" + object.toString());
        new HttpRequest.RequestBuilder()
                .post()
                .apiUrl(orderListPath)
                .addHeader(head)
                .setBodyString(object.toString(), true)
                .lifecycle(provider)
                .build().request(callback);

    }
    /**
     *
     * 修改用户信息
     * */
    public void updateProfile(String userIcon,String sex, String nickname,String name,String signature,int provinceId, int cityId,LifecycleProvider provider, RHttpCallback callback) {
        // Only the fields supplied are sent: a string is dropped when null or empty, provinceId or
        // cityId when equal to -1. Example: nickname "Tom", every other string empty, provinceId
        // 5, cityId -1 signs method, nickname and provinceId with the common values, and the body
        // holds just nickname and provinceId.
        TreeMap<String, Object> treeMap = buildCommonParams();
        treeMap.put("method",profileUpdatePath);
        if (!TextUtils.isEmpty(userIcon)) {
            treeMap.put("userIcon", userIcon);
        }
        if (!TextUtils.isEmpty(sex)) {
            treeMap.put("sex",sex);
        }
        if (!TextUtils.isEmpty(nickname)) {
            treeMap.put("nickname",nickname);
        }
        if (!TextUtils.isEmpty(name)) {
            treeMap.put("name",name);
        }
        if (!TextUtils.isEmpty(signature)) {
            treeMap.put("signature",signature);
        }
        // -1 is the marker for leaving an id out; 0 and negative values other than -1 are sent as
        // given.
        if (provinceId!=-1) {
            treeMap.put("provinceId",provinceId);
        }
        if (cityId!=-1) {

                treeMap.put("cityId",cityId);
        }

        // With every string empty and both ids -1, only the common values and the path are signed
        // and the body below is an empty JSON object; an empty string can never be sent by this
        // method.
        String sign = SignUtils.sign(treeMap);
        LogUtils.d("sign>>>>>>>" + sign);
        TreeMap<String, Object> head = new TreeMap<>();
        head.put("Content-Type", "application/json");
        head.put("token", treeMap.get("token"));
        head.put("v", treeMap.get("v"));
        head.put("sign", sign);
        head.put("signMethod",treeMap.get("signMethod"));
        head.put("appId",treeMap.get("appId"));
        head.put("method",profileUpdatePath);
        // The body applies the same seven tests as the signed map; any field added or changed must
        // be changed in both places.
        TreeMap<String, Object> map = new TreeMap<>();
        if (!TextUtils.isEmpty(userIcon)) {
            map.put("userIcon", userIcon);
        }
        if (!TextUtils.isEmpty(sex)) {
            map.put("sex",sex);
        }
        if (!TextUtils.isEmpty(nickname)) {
            map.put("nickname",nickname);
        }
        if (!TextUtils.isEmpty(name)) {
            map.put("name",name);
        }
        if (!TextUtils.isEmpty(signature)) {
            map.put("signature",signature);
        }
        if (provinceId!=-1) {
            map.put("provinceId",provinceId);
        }
        if (cityId!=-1) {

            map.put("cityId",cityId);
        }
        // The JSON object is built from the TreeMap, so a key skipped above simply does not appear
        // in the body.
        JSONObject object = new JSONObject(map);
        LogUtils.d("object>>>>>>>>" + object.toString());
        new HttpRequest.RequestBuilder()
                .post()
                .apiUrl(profileUpdatePath)
                .addHeader(head)
                .setBodyString(object.toString(), true)
                .lifecycle(provider)
                .build().request(callback);

    }
    /**
     * QQ登录
     * */
    public void requestQqLogin(String openid, LifecycleProvider provider, RHttpCallback callback) {
        // Only the openid is signed and sent; no profile fields go with this call.
        TreeMap<String, Object> treeMap = buildCommonParams();
        treeMap.put("method",qqLoginPath);
        treeMap.put("openid", openid);
        String sign = SignUtils.sign(treeMap);
        LogUtils.d("sign>>>>>>>" + sign);
        TreeMap<String, Object> head = new TreeMap<>();
        head.put("Content-Type", "application/json");
        head.put("token", treeMap.get("token"));
        head.put("v", treeMap.get("v"));
        head.put("sign", sign);
        head.put("signMethod",treeMap.get("signMethod"));
        head.put("appId",treeMap.get("appId"));
        head.put("method",qqLoginPath);
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("openid", openid);
        JSONObject object = new JSONObject(map);
        LogUtils.d("object>>>>>>>>" + object.toString());
        new HttpRequest.RequestBuilder()
                .post()
                .apiUrl(qqLoginPath)
                .addHeader(head)
                .setBodyString(object.toString(), true)
                .lifecycle(provider)
                .build().request(callback);

    }
    /**
     * 微信登录
     *
     */
    public void requestWechatLogin(String openid, String unionid, LifecycleProvider provider,  RHttpCallback callback) {
        // Both openid and unionid are put in unconditionally, so a null value is still a key in
        // each map.
        TreeMap<String, Object> treeMap = buildCommonParams();
        treeMap.put("method",wechatLoginPath);
        treeMap.put("openid", openid);
        treeMap.put("unionid", unionid);

        String sign = SignUtils.sign(treeMap);
        LogUtils.d("sign>>>>>>>" + sign);
        // The header comes from the inherited buildSignedParams, given the path and signature,
        // rather than being assembled key by key as in the captcha and login methods.
        TreeMap<String, Object> head = buildSignedParams(wechatLoginPath,sign);

        TreeMap<String, Object> map = new TreeMap<>();
        map.put("openid", openid);
        map.put("unionid", unionid);
        JSONObject object = new JSONObject(map);
        LogUtils.d("object>>>>>>>>" + object.toString());
        new HttpRequest.RequestBuilder()
                .post()
                .apiUrl(wechatLoginPath)
                .addHeader(head)
                .setBodyString(object.toString(), true)
                .lifecycle(provider)
                .build().request(callback);

    }
    /**
     * 绑定手机号QQ
     * */
    public void requestBindMobile(String openid,String mobile,String captcha,String nickname,String figureurl,String gender, LifecycleProvider provider, RHttpCallback callback) {
        // All six request fields are put in without an empty check, so every key appears in both
        // maps even when its value is null or empty.
        TreeMap<String, Object> treeMap = buildCommonParams();
        treeMap.put("method",bindMobilePath);
        treeMap.put("openid", openid);
        treeMap.put("mobile", mobile);
        treeMap.put("captcha", captcha);
        treeMap.put("nickname",nickname);
        // The figureurl argument is signed and sent under the key figureurl_qq_1; renaming it in
        // one map only would split the body from the signature.
        treeMap.put("figureurl_qq_1",figureurl);
        treeMap.put("gender",gender);

        String sign = SignUtils.sign(treeMap);
        LogUtils.d("sign>>>>>>>" + sign);
        TreeMap<String, Object> head = buildSignedParams(bindMobilePath,sign);

        TreeMap<String, Object> map = new TreeMap<>();
        map.put("openid", openid);
        map.put("mobile", mobile);
        map.put("captcha", captcha);
        map.put("nickname",nickname);
        map.put("figureurl_qq_1",figureurl);
        map.put("gender",gender);
        JSONObject object = new JSONObject(map);
        LogUtils.d("object>>>>>>>>" + object.toString());
        new HttpRequest.RequestBuilder()
                .post()
                .apiUrl(bindMobilePath)
                .addHeader(head)
                .setBodyString(object.toString(), true)
                .lifecycle(provider)
                .build().request(callback);

    }
    /**
     * 绑定手机号微信
     * */
    public void requestBindMobileWechat(String mobile,String captcha,String openid,String unionid,String nickname,String headimgurl,String sex,String province,String city,String country, LifecycleProvider provider, RHttpCallback callback) {
        // Seven fields are always included; province, city and country are optional and go into
        // neither map when null or empty.
        TreeMap<String, Object> treeMap = buildCommonParams();
        treeMap.put("method",bindMobileWechatPath);
        treeMap.put("mobile", mobile);
        treeMap.put("captcha", captcha);
        treeMap.put("openid", openid);
        treeMap.put("unionid",unionid);
        treeMap.put("nickname",nickname);
        treeMap.put("headimgurl",headimgurl);
        treeMap.put("sex",sex);
        if (!TextUtils.isEmpty(province)) {
            treeMap.put("province", province);
        }
        if (!TextUtils.isEmpty(city)) {
            treeMap.put("city", city);
        }
        if (!TextUtils.isEmpty(country)) {
            treeMap.put("country", country);
        }
        // The signature covers the optional location fields only when present, matching the body
        // built next.
        String sign = SignUtils.sign(treeMap);
        LogUtils.d("sign>>>>>>>" + sign);
        TreeMap<String, Object> head = buildSignedParams(bindMobileWechatPath,sign);

        // The body mirrors the signed map, including the three optional checks.
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("mobile", mobile);
        map.put("captcha", captcha);
        map.put("openid", openid);
        map.put("unionid",unionid);
        map.put("nickname",nickname);
        map.put("headimgurl",headimgurl);
        map.put("sex",sex);
        if (!TextUtils.isEmpty(province)) {
            map.put("province", province);
        }
        if (!TextUtils.isEmpty(city)) {
            map.put("city", city);
        }
        if (!TextUtils.isEmpty(country)) {
            map.put("country", country);
        }
        JSONObject object = new JSONObject(map);
        LogUtils.d("object>>>>>>>>" + object.toString());
        new HttpRequest.RequestBuilder()
                .post()
                .apiUrl(bindMobileWechatPath)
                .addHeader(head)
                .setBodyString(object.toString(), true)
                .lifecycle(provider)
                .build().request(callback);

    }
    /**
     * 获取邮箱验证码
     * */
    public void requestMailCaptcha(String mail, LifecycleProvider provider, RHttpCallback callback) {
        // The address goes under the key mail here, while requestBindEmail uses email for the same
        // kind of value.
        TreeMap<String, Object> treeMap = buildCommonParams();
        treeMap.put("method",mailCaptchaPath);
        treeMap.put("mail", mail);
        String sign = SignUtils.sign(treeMap);
        LogUtils.d("sign>>>>>>>" + sign);
        TreeMap<String, Object> head = new TreeMap<>();
        head.put("Content-Type", "application/json");
        head.put("token", treeMap.get("token"));
        head.put("v", treeMap.get("v"));
        head.put("sign", sign);
        head.put("signMethod",treeMap.get("signMethod"));
        head.put("appId",treeMap.get("appId"));
        head.put("method",mailCaptchaPath);
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("mail", mail);
        JSONObject object = new JSONObject(map);
        LogUtils.d("object>>>>>>>>" + object.toString());
        new HttpRequest.RequestBuilder()
                .post()
                .apiUrl(mailCaptchaPath)
                .addHeader(head)
                .setBodyString(object.toString(), true)
                .lifecycle(provider)
                .build().request(callback);

    }
    /**
     * 绑定邮箱
     * */
    public void requestBindEmail(String email,String captcha, LifecycleProvider provider, RHttpCallback callback) {
        // Email and captcha are both put in without an empty check, in the signed map and the body
        // alike.
        TreeMap<String, Object> treeMap = buildCommonParams();
        treeMap.put("method",bindEmailPath);
        treeMap.put("email", email);
        treeMap.put("captcha", captcha);
        String sign = SignUtils.sign(treeMap);
        TreeMap<String, Object> head = new TreeMap<>();
        head.put("Content-Type", "application/json");
        head.put("token", treeMap.get("token"));
        head.put("v", treeMap.get("v"));
        head.put("sign", sign);
        head.put("signMethod",treeMap.get("signMethod"));
        head.put("appId",treeMap.get("appId"));
        head.put("method",bindEmailPath);
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("email", email);
        map.put("captcha", captcha);
        JSONObject object = new JSONObject(map);
        new HttpRequest.RequestBuilder()
                .post()
                .apiUrl(bindEmailPath)
                .addHeader(head)
                .setBodyString(object.toString(), true)
                .lifecycle(provider)
                .build().request(callback);

    }
    /**
     * 解绑
     *
     * @param unbindType 解绑类型
     */
    public void requestUnbind(int unbindType, LifecycleProvider provider, RHttpCallback callback) {
        // unbindType is passed through as given, with no range check here; the same int appears in
        // the signed map and the body.
        TreeMap<String, Object> treeMap = buildCommonParams();
        treeMap.put("method", unBindPath);
        treeMap.put("unbindType", unbindType);
        String sign = SignUtils.sign(treeMap);
        TreeMap<String, Object> head = buildSignedParams(unBindPath,sign);

        TreeMap<String, Object> map = new TreeMap<>();
        map.put("unbindType", unbindType);
        JSONObject object = new JSONObject(map);
        new HttpRequest.RequestBuilder()
                .post()
                .apiUrl(unBindPath)
                .addHeader(head)
                .setBodyString(object.toString(), true)
                .lifecycle(provider)
                .build().request(callback);
    }
    /**
     * 绑定QQ
     * */
    public void requestBindQq(String openid,String nickname, LifecycleProvider provider, RHttpCallback callback) {
        // Openid and nickname are both signed and sent; unlike requestBindWechat, no unionid is
        // included.
        TreeMap<String, Object> treeMap = buildCommonParams();
        treeMap.put("method", bindQqPath);
        treeMap.put("openid", openid);
        treeMap.put("nickname", nickname);
        String sign = SignUtils.sign(treeMap);
        TreeMap<String, Object> head = buildSignedParams(bindQqPath,sign);
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("openid", openid);
        map.put("nickname", nickname);
        JSONObject object = new JSONObject(map);
        new HttpRequest.RequestBuilder()
                .post()
                .apiUrl(bindQqPath)
                .addHeader(head)
                .setBodyString(object.toString(), true)
                .lifecycle(provider)
                .build().request(callback);

    }
    /**
     * 绑定微信
     * */
    public void requestBindWechat(String openid,String unionid,String nickname, LifecycleProvider provider, RHttpCallback callback) {
        // Binds with openid, unionid and nickname, each present in both maps, and takes its header
        // from the inherited builder like requestBindQq and requestUnbind.
        TreeMap<String, Object> treeMap = buildCommonParams();
        treeMap.put("method", bindWechatPath);
        treeMap.put("openid", openid);
        treeMap.put("unionid", unionid);
        treeMap.put("nickname", nickname);
        String sign = SignUtils.sign(treeMap);
        TreeMap<String, Object> head = buildSignedParams(bindWechatPath,sign);
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("openid", openid);
        map.put("unionid", unionid);
        map.put("nickname", nickname);
        JSONObject object = new JSONObject(map);
        new HttpRequest.RequestBuilder()
                .post()
                .apiUrl(bindWechatPath)
                .addHeader(head)
                .setBodyString(object.toString(), true)
                .lifecycle(provider)
                .build().request(callback);

    }

}
