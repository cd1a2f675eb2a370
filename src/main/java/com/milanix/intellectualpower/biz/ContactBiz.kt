/*
 * Sends signed JSON POST requests that manage a user's list of usual applicants: checking a name,
 * adding, listing with filters and paging, deleting and updating. Every method follows the same
 * steps. It takes the common parameters from the inherited buildCommonParams, adds the endpoint
 * path as "method" plus the call's fields, and hands that map to SignUtils.getSign. It then copies
 * token, v, signMethod, appId, the sign and method into a header map, and puts only the business
 * fields into a TreeMap that JSONObject turns into the body. HttpRequest.RequestBuilder sends the
 * request, bound to the optional lifecycle provider, and the result goes to the caller's
 * RHttpCallback.
 */
package com.milanix.intellectualpower.biz

import android.text.TextUtils
import com.milanix.intellectualpower.base.BaseBiz
import com.milanix.intellectualpower.biz.enity.GetMessageBean
import com.milanix.intellectualpower.biz.enity.ContactListBean
import com.milanix.intellectualpower.net.callback.RHttpCallback
import com.milanix.intellectualpower.net.HttpRequest
import com.milanix.intellectualpower.utils.LogUtils
import com.milanix.intellectualpower.utils.SignUtils
import com.trello.rxlifecycle2.LifecycleProvider
import org.json.JSONObject
import java.util.TreeMap

/**
 * Only constant paths are held as fields, and each call builds its own header and body maps, so
 * one instance can serve several calls.
 */
class ContactBiz : BaseBiz() {
    /**
     * Each path is used three times per call: as the "method" entry in the signed map, as the
     * "method" header and as apiUrl. Changing one value therefore changes the signature input, the
     * header and the target together.
     */
    val Usual_Applicant_CheckName = "user/usualApplicant/checkName"
    val Add_Usual_Applicant = "user/usualApplicant/add"
    val Usual_Applicant_List = "user/usualApplicant/list"
    val Usual_Applicant_Delete = "user/usualApplicant/delete"
    val Usual_Applicant_Update = "user/usualApplicant/update"


    /**
     * When id is -1 it is left out of both the signed map and the body, and any other value goes
     * into both. For example, id = 7 and applyName = "A Co" give a body with applyName and id 7,
     * while id = -1 gives a body with applyName only. The callback receives the response typed as
     * String.
     */
    fun ApplicantCheckName(id: Int, applyName: String, lifecycleProvider: LifecycleProvider<*>?, httpCallback: RHttpCallback<String>) {
        // The common map supplies token, v, signMethod and appId, which are read back below for
        // the headers. Because the signature is computed over this map, every field has to be put
        // in before getSign is called.
        val map = buildCommonParams()
        map["method"] = Usual_Applicant_CheckName
        if (id != -1) {
            map["id"] = id
        }
        map["applyName"] = applyName
        // getSign sees the map only as it stands at this point, so a field added to the map after
        // this line would be sent but not covered by the sign.
        val sign = SignUtils.getSign(map)
        LogUtils.log("sign>>>>>>>$sign")
        // The header map carries only the transport fields copied from the signed map. Being a
        // TreeMap, it iterates its headers sorted by key.
        val mapHeade = TreeMap<String, Any?>()
        mapHeade["Content-Type"] = "application/json"
        mapHeade["token"] = map["token"]
        mapHeade["token"] = map["token"]
        mapHeade["v"] = map["v"]
        mapHeade["sign"] = sign
        mapHeade["signMethod"] = map["signMethod"]
        mapHeade["appId"] = map["appId"]
        mapHeade["method"] = Usual_Applicant_CheckName


        // BODY
        val mapBody = TreeMap<String, Any>()
        // The body repeats the business fields from the signed map under the same conditions. The
        // two maps are built separately, so the conditions must be kept matching for the body and
        // the signature input to hold the same set of fields.
        if (id != -1) {
            mapBody["id"] = id
        }
        mapBody["applyName"] = applyName
        // JSONObject(Map) copies the entries into a JSON object and keeps Int values as numbers,
        // so id is sent as 7 and not as "7".
        val jsonObject = JSONObject(mapBody)
        LogUtils.log("object>>>>>>>>" + jsonObject.toString())
        // The request is built and sent in one chain. lifecycleProvider may be null and is passed
        // to the builder as given.
        HttpRequest.RequestBuilder()
            .post().apiUrl(Usual_Applicant_CheckName)
            .addHeader(mapHeade)
            .setBodyString(jsonObject.toString(), true)
            .lifecycle(lifecycleProvider).build()
            .request(httpCallback)
    }

    /**
     * For the same arguments this sends the same endpoint, headers and body as ApplicantCheckName,
     * including the -1 rule for id, and uses the same String callback type.
     */
    fun ApplicantCheckNameForAdd(id: Int, applyName: String, lifecycleProvider: LifecycleProvider<*>?, httpCallback: RHttpCallback<String>) {
        val map = buildCommonParams()
        map["method"] = Usual_Applicant_CheckName
        if (id != -1) {
            map["id"] = id
        }
        map["applyName"] = applyName
        val sign = SignUtils.getSign(map)
        LogUtils.log("sign>>>>>>>$sign")
        val mapHeade = TreeMap<String, Any?>()
        mapHeade["Content-Type"] = "application/json"
        mapHeade["token"] = map["token"]
        mapHeade["token"] = map["token"]
        mapHeade["v"] = map["v"]
        mapHeade["sign"] = sign
        mapHeade["signMethod"] = map["signMethod"]
        mapHeade["appId"] = map["appId"]
        mapHeade["method"] = Usual_Applicant_CheckName


        // BODY
        val mapBody = TreeMap<String, Any>()
        if (id != -1) {
            mapBody["id"] = id
        }
        mapBody["applyName"] = applyName
        val jsonObject = JSONObject(mapBody)
        LogUtils.log("object>>>>>>>>" + jsonObject.toString())
        HttpRequest.RequestBuilder()
            .post().apiUrl(Usual_Applicant_CheckName)
            .addHeader(mapHeade)
            .setBodyString(jsonObject.toString(), true)
            .lifecycle(lifecycleProvider)
            .build()
            .request(httpCallback)
    }

    /**
     * For the same arguments this sends the same endpoint, headers and body as ApplicantCheckName,
     * including the -1 rule for id.
     */
    fun ApplicantCheckNameForAddCompany(id: Int, applyName: String, lifecycleProvider: LifecycleProvider<*>?, httpCallback: RHttpCallback<String>) {
        val map = buildCommonParams()
        map["method"] = Usual_Applicant_CheckName
        if (id != -1) {
            map["id"] = id
        }
        map["applyName"] = applyName
        val sign = SignUtils.getSign(map)
        LogUtils.log("sign>>>>>>>$sign")
        val mapHeade = TreeMap<String, Any?>()
        mapHeade["Content-Type"] = "application/json"
        mapHeade["token"] = map["token"]
        mapHeade["token"] = map["token"]
        mapHeade["v"] = map["v"]
        mapHeade["sign"] = sign
        mapHeade["signMethod"] = map["signMethod"]
        mapHeade["appId"] = map["appId"]
        mapHeade["method"] = Usual_Applicant_CheckName


        // BODY
        val mapBody = TreeMap<String, Any>()
        if (id != -1) {
            mapBody["id"] = id
        }
        mapBody["applyName"] = applyName
        val jsonObject = JSONObject(mapBody)
        LogUtils.log("object>>>>>>>>" + jsonObject.toString())
        HttpRequest.RequestBuilder()
            .post().apiUrl(Usual_Applicant_CheckName)
            .addHeader(mapHeade)
            .setBodyString(jsonObject.toString(), true)
            .lifecycle(lifecycleProvider)
            .build()
            .request(httpCallback)
    }

    /**
     * applyType, applyName, licenseAddress, zipCode and licenseUrl are always sent, even when
     * empty, while idcardUrl, creditCode and idcardNum are left out when empty. For example,
     * creditCode = "" and idcardNum = "123" give a body without creditCode but with idcardNum. The
     * callback is typed for GetMessageBean.
     */
    fun AddUsualApplicant(applyType: Int, applyName: String, licenseAddress: String, zipCode: String, idcardUrl: String,licenseUrl:String,
                          creditCode: String, idcardNum: String, lifecycleProvider: LifecycleProvider<*>?, httpCallback: RHttpCallback<GetMessageBean>) {
        val map = buildCommonParams()
        map["method"] = Add_Usual_Applicant
        map["applyType"] = applyType
        map["applyName"] = applyName
        map["licenseAddress"] = licenseAddress
        map["zipCode"] = zipCode
        // TextUtils.isEmpty is true for null or zero length. Since these parameters are non-null
        // Kotlin Strings, only the empty case applies here.
        if (!TextUtils.isEmpty(idcardUrl)) {
            map["idcardUrl"] = idcardUrl
        }
        if (!TextUtils.isEmpty(creditCode)) {
            map["creditCode"] = creditCode
        }
        if (!TextUtils.isEmpty(idcardNum)) {
            map["idcardNum"] = idcardNum
        }
        map["licenseUrl"] = licenseUrl
        val sign = SignUtils.getSign(map)
        LogUtils.log("sign>>>>>>>$sign")
        val mapHeade = TreeMap<String, Any?>()
        mapHeade["Content-Type"] = "application/json"
        mapHeade["token"] = map["token"]
        mapHeade["token"] = map["token"]
        mapHeade["v"] = map["v"]
        mapHeade["sign"] = sign
        mapHeade["signMethod"] = map["signMethod"]
        mapHeade["appId"] = map["appId"]
        mapHeade["method"] = Add_Usual_Applicant


        // BODY
        val mapBody = TreeMap<String, Any>()
        // These are the same five unconditional fields and the same three optional ones as the
        // signed map above, so the body and the sign input agree.
        mapBody["applyType"] = applyType
        mapBody["applyName"] = applyName
        mapBody["licenseAddress"] = licenseAddress
        mapBody["zipCode"] = zipCode
        mapBody["licenseUrl"] = licenseUrl
        if (!TextUtils.isEmpty(idcardUrl)) {
            mapBody["idcardUrl"] = idcardUrl
        }
        if (!TextUtils.isEmpty(creditCode)) {
            mapBody["creditCode"] = creditCode
        }
        if (!TextUtils.isEmpty(idcardNum)) {
            mapBody["idcardNum"] = idcardNum
        }
        val jsonObject = JSONObject(mapBody)
        LogUtils.log("object>>>>>>>>$jsonObject")
        HttpRequest.RequestBuilder()
            .post().apiUrl(Add_Usual_Applicant)
            .addHeader(mapHeade)
            .setBodyString(jsonObject.toString(), true)
            .lifecycle(lifecycleProvider)
            .build()
            .request(httpCallback)
    }

    /**
     * For the same arguments this builds the same request as AddUsualApplicant. Only the callback
     * type differs: it receives the response as a String instead of GetMessageBean.
     */
    fun AddUsualApplicantForCompany(applyType: Int, applyName: String, licenseAddress: String, zipCode: String, idcardUrl: String,licenseUrl:String,
                                    creditCode: String, idcardNum: String, lifecycleProvider: LifecycleProvider<*>?, httpCallback: RHttpCallback<String>) {
        val map = buildCommonParams()
        map["method"] = Add_Usual_Applicant
        map["applyType"] = applyType
        map["applyName"] = applyName
        map["licenseAddress"] = licenseAddress
        map["zipCode"] = zipCode
        if (!TextUtils.isEmpty(idcardUrl)) {
            map["idcardUrl"] = idcardUrl
        }
        if (!TextUtils.isEmpty(creditCode)) {
            map["creditCode"] = creditCode
        }
        if (!TextUtils.isEmpty(idcardNum)) {
            map["idcardNum"] = idcardNum
        }
        map["licenseUrl"] = licenseUrl
        val sign = SignUtils.getSign(map)
        LogUtils.log("sign>>>>>>>$sign")
        val mapHeade = TreeMap<String, Any?>()
        mapHeade["Content-Type"] = "application/json"
        mapHeade["token"] = map["token"]
        mapHeade["token"] = map["token"]
        mapHeade["v"] = map["v"]
        mapHeade["sign"] = sign
        mapHeade["signMethod"] = map["signMethod"]
        mapHeade["appId"] = map["appId"]
        mapHeade["method"] = Add_Usual_Applicant


        // BODY
        val mapBody = TreeMap<String, Any>()
        mapBody["applyType"] = applyType
        mapBody["applyName"] = applyName
        mapBody["licenseAddress"] = licenseAddress
        mapBody["zipCode"] = zipCode
        mapBody["licenseUrl"] = licenseUrl
        if (!TextUtils.isEmpty(idcardUrl)) {
            mapBody["idcardUrl"] = idcardUrl
        }
        if (!TextUtils.isEmpty(creditCode)) {
            mapBody["creditCode"] = creditCode
        }
        if (!TextUtils.isEmpty(idcardNum)) {
            mapBody["idcardNum"] = idcardNum
        }
        val jsonObject = JSONObject(mapBody)
        LogUtils.log("object>>>>>>>>$jsonObject")
        HttpRequest.RequestBuilder()
            .post().apiUrl(Add_Usual_Applicant)
            .addHeader(mapHeade)
            .setBodyString(jsonObject.toString(), true)
            .lifecycle(lifecycleProvider)
            .build()
            .request(httpCallback)
    }

    /**
     * All filters are optional, so applyType is skipped at -1 and each string filter is skipped
     * when empty, while pageNum and pageSize are always sent. For example, applyType = -1,
     * likeContactName = "abc", pageNum = 1 and pageSize = 20 give a body with likeContactName,
     * pageNum and pageSize only. The callback is typed for ContactListBean.DataBean.
     */
    fun getApplicantList(applyType: Int, applyName: String, likeApplyName: String, likeContactName: String, likeContactPhone: String, pageNum: Int, pageSize: Int, lifecycleProvider: LifecycleProvider<*>?, httpCallback: RHttpCallback<ContactListBean.DataBean>) {
        val map = buildCommonParams()
        map["method"] = Usual_Applicant_List
        if (applyType != -1) {
            map["applyType"] = applyType
        }
        if (!TextUtils.isEmpty(applyName)) {
            map["applyName"] = applyName
        }
        if (!TextUtils.isEmpty(likeApplyName)) {
            map["likeApplyName"] = likeApplyName
        }
        if (!TextUtils.isEmpty(likeContactName)) {
            map["likeContactName"] = likeContactName
        }
        if (!TextUtils.isEmpty(likeContactPhone)) {
            map["likeContactPhone"] = likeContactPhone
        }
        // pageNum and pageSize are passed exactly as given, with no range check, so zero or
        // negative values reach the server unchanged.
        map["pageNum"] = pageNum
        map["pageSize"] = pageSize
        val sign = SignUtils.getSign(map)
        LogUtils.log("sign>>>>>>>$sign")
        val mapHeade = TreeMap<String, Any?>()
        mapHeade["Content-Type"] = "application/json"
        mapHeade["token"] = map["token"]
        mapHeade["token"] = map["token"]
        mapHeade["v"] = map["v"]
        mapHeade["sign"] = sign
        mapHeade["signMethod"] = map["signMethod"]
        mapHeade["appId"] = map["appId"]
        mapHeade["method"] = Usual_Applicant_List


        // BODY
        val mapBody = TreeMap<String, Any>()
        // This is the same -1 test as in the signed map, written with the operands reversed; both
        // skip applyType when it equals -1.
        if (-1 != applyType) {
            mapBody["applyType"] = applyType
        }
        if (!TextUtils.isEmpty(applyName)) {
            mapBody["applyName"] = applyName
        }
        if (!TextUtils.isEmpty(likeApplyName)) {
            mapBody["likeApplyName"] = likeApplyName
        }
        if (!TextUtils.isEmpty(likeContactName)) {
            mapBody["likeContactName"] = likeContactName
        }
        if (!TextUtils.isEmpty(likeContactPhone)) {
            mapBody["likeContactPhone"] = likeContactPhone
        }
        mapBody["pageNum"] = pageNum
        mapBody["pageSize"] = pageSize
        val jsonObject = JSONObject(mapBody)
        LogUtils.log("object>>>>>>>>$jsonObject")
        HttpRequest.RequestBuilder()
            .post().apiUrl(Usual_Applicant_List)
            .addHeader(mapHeade)
            .setBodyString(jsonObject.toString(), true)
            .lifecycle(lifecycleProvider).build()
            .request(httpCallback)
    }

    /**
     * Unlike the other methods that take an id, this one has no -1 check, so id is always put into
     * both the signed map and the body. The callback is typed for GetMessageBean.
     */
    fun ApplicantListDelete(id: Int, lifecycleProvider: LifecycleProvider<*>?, httpCallback: RHttpCallback<GetMessageBean>) {
        val map = buildCommonParams()
        map["method"] = Usual_Applicant_Delete
        map["id"] = id
        val sign = SignUtils.getSign(map)
        LogUtils.log("sign>>>>>>>$sign")
        val mapHeade = TreeMap<String, Any?>()
        mapHeade["Content-Type"] = "application/json"
        mapHeade["token"] = map["token"]
        mapHeade["token"] = map["token"]
        mapHeade["v"] = map["v"]
        mapHeade["sign"] = sign
        mapHeade["signMethod"] = map["signMethod"]
        mapHeade["appId"] = map["appId"]
        mapHeade["method"] = Usual_Applicant_Delete


        // BODY
        val mapBody = TreeMap<String, Any>()
        mapBody["id"] = id
        val jsonObject = JSONObject(mapBody)
        LogUtils.log("object>>>>>>>>$jsonObject")
        HttpRequest.RequestBuilder()
            .post().apiUrl(Usual_Applicant_Delete)
            .addHeader(mapHeade)
            .setBodyString(jsonObject.toString(), true)
            .lifecycle(lifecycleProvider)
            .build()
            .request(httpCallback)
    }

    /**
     * This sends a partial update in which each field goes out only when set. id and applyType use
     * -1 as the unset value, and the strings use empty, so this method cannot send an empty string
     * for any field. The function shares its name with the path property, which Kotlin allows.
     * Inside the body the bare name Usual_Applicant_Update is used as a value, so it refers to the
     * path string. The callback is typed as String.
     */
    fun Usual_Applicant_Update(id: Int, applyType: Int, applyName: String, licenseAddress: String, zipCode: String, idcardUrl: String,licenseUrl:String,
                               creditCode: String, idcardNum: String, lifecycleProvider: LifecycleProvider<*>?, httpCallback: RHttpCallback<String>) {
        val map = buildCommonParams()
        map["method"] = Usual_Applicant_Update
        if (id != -1) {
            map["id"] = id
        }
        if (applyType != -1) {
            map["applyType"] = applyType
        }
        if (!TextUtils.isEmpty(applyName)) {
            map["applyName"] = applyName
        }
        if (!TextUtils.isEmpty(licenseAddress)) {
            map["licenseAddress"] = licenseAddress
        }
        if (!TextUtils.isEmpty(zipCode)) {
            map["zipCode"] = zipCode
        }
        if (!TextUtils.isEmpty(idcardUrl)) {
            map["idcardUrl"] = idcardUrl
        }
        if (!TextUtils.isEmpty(licenseUrl)) {
            map["licenseUrl"] = licenseUrl
        }
        if (!TextUtils.isEmpty(creditCode)) {
            map["creditCode"] = creditCode
        }
        if (!TextUtils.isEmpty(idcardNum)) {
            map["idcardNum"] = idcardNum
        }
        // The sign is computed only after every optional field has been decided, so it covers
        // exactly the fields that passed their checks.
        val sign = SignUtils.getSign(map)
        LogUtils.log("sign>>>>>>>$sign")
        val mapHeade = TreeMap<String, Any?>()
        mapHeade["Content-Type"] = "application/json"
        mapHeade["token"] = map["token"]
        mapHeade["token"] = map["token"]
        mapHeade["v"] = map["v"]
        mapHeade["sign"] = sign
        mapHeade["signMethod"] = map["signMethod"]
        mapHeade["appId"] = map["appId"]
        mapHeade["method"] = Usual_Applicant_Update


        // BODY
        val mapBody = TreeMap<String, Any>()
        // The body conditions mirror the signed map one for one. For example, id = 3, applyType =
        // -1, zipCode = "100000" and every other string empty give a body holding id and zipCode
        // only.
        if (id != -1) {
            mapBody["id"] = id
        }
        if (applyType != -1) {
            mapBody["applyType"] = applyType
        }
        if (!TextUtils.isEmpty(applyName)) {
            mapBody["applyName"] = applyName
        }
        if (!TextUtils.isEmpty(licenseAddress)) {
            mapBody["licenseAddress"] = licenseAddress
        }
        if (!TextUtils.isEmpty(zipCode)) {
            mapBody["zipCode"] = zipCode
        }
        if (!TextUtils.isEmpty(idcardUrl)) {
            mapBody["idcardUrl"] = idcardUrl
        }
        if (!TextUtils.isEmpty(licenseUrl)) {
            mapBody["licenseUrl"] = licenseUrl
        }
        if (!TextUtils.isEmpty(creditCode)) {
            mapBody["creditCode"] = creditCode
        }
        if (!TextUtils.isEmpty(idcardNum)) {
            mapBody["idcardNum"] = idcardNum
        }
        val jsonObject = JSONObject(mapBody)
        LogUtils.log("object>>>>>>>>$jsonObject")
        // apiUrl takes the path property, not the function, because the name is used as a value
        // here.
        HttpRequest.RequestBuilder()
            .post().apiUrl(Usual_Applicant_Update)
            .addHeader(mapHeade)
            .setBodyString(jsonObject.toString(), true)
            .lifecycle(lifecycleProvider).build()
            .request(httpCallback)
    }


}
