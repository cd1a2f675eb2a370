/*
 * Sends the trademark search, detail, status and image-search requests, each signed before it is
 * posted. Every request method follows the same order: take the map from buildCommonParams, add
 * the method path and the business fields, compute a signature over that map with
 * SignUtils.getSign, put the signature into request headers, then send the business fields alone
 * through HttpRequest.RequestBuilder. The fields go out as a JSON body, as form parameters, or not
 * at all. A field put into base after the sign is computed would not be covered by it, so signing
 * always comes after the last put. readFileBytes supplies the raw bytes that the image search
 * encodes into its signed map.
 */
package com.milanix.intellectualpower.biz;

import android.text.TextUtils;

import com.milanix.intellectualpower.base.ApiParams;
import com.milanix.intellectualpower.net.HttpRequest;
import com.milanix.intellectualpower.net.callback.RHttpCallback;
import com.milanix.intellectualpower.net.callback.UploadCallback;
import com.milanix.intellectualpower.utils.Base64Utils;
import com.milanix.intellectualpower.utils.LogUtils;
import com.milanix.intellectualpower.utils.SignUtils;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.IdentityHashMap;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 商标搜索类
 */
public class BrandSearchApi2 extends ApiParams {
    /**
     * 商标搜索
     */
    private final String searchPath = "search/brand/search";
    /**
     * 获取单个商标(详情)
     */
    private final String getPath = "search/brand/get";
    /**
     * 获取商标状态
     */
    private final String statusPath = "search/brand/status";
    /**
     * 图片查询
     */
    private final String imgSearchPath = "search/brand/imgSearch";
    /**
     * 以图搜图，通过UUID查询
     */
    private final String imgSearchByUuidPath = "search/brand/imgSearch";

    /**
     * 商标搜索
     */
    public void searchBrands(int pageNum, String q, String queryType, String items, int brandCategory, int brandStatus, String brandYear, String applicant, String sort, RHttpCallback callback) {
        TreeMap<String, Object> base = buildCommonParams();
        LogUtils.log("Base::::::::" + base.keySet());
        base.put("method", searchPath);
        base.put("pageNum", pageNum);
        base.put("q", q);
        base.put("queryType", queryType);
        base.put("items", items);
        // -1 is the "no filter" value for the two int filters: brandCategory -1 leaves the key
        // out, while 25 adds brandCategory=25. The same tests guard the body below, so both maps
        // hold the same keys.
        if (brandCategory != -1) {
            base.put("brandCategory", brandCategory);
        }
        if (brandStatus != -1) {
            base.put("brandStatus", brandStatus);
        }
        // TextUtils.isEmpty is true for null or "", so an unset year, applicant or sort adds no
        // key rather than a null or empty value.
        if (!TextUtils.isEmpty(brandYear)) {
            base.put("brandYear", brandYear);
        }
        if (!TextUtils.isEmpty(applicant)) {
            base.put("applicant", applicant);
        }
        if (!TextUtils.isEmpty(sort)) {
            base.put("sort", sort);
        }
        // Computed only after every field is in base; a field added to base after this line would
        // be sent without being covered by the sign.
        String sign = SignUtils.getSign(base);
        LogUtils.log("获取验证码" + sign);
        TreeMap<String, Object> headerParams = buildSignedParams(searchPath, sign);
        // The body holds only the business fields, not the common entries or the method. It
        // repeats each conditional check made on base, so the body carries the same fields that
        // were signed.
        TreeMap<String, Object> param = new TreeMap<>();
        param.put("pageNum", pageNum);
        param.put("q", q);
        param.put("queryType", queryType);
        param.put("items", items);
        if (brandCategory != -1) {
            param.put("brandCategory", brandCategory);
        }
        if (brandStatus != -1) {
            param.put("brandStatus", brandStatus);
        }
        if (!TextUtils.isEmpty(brandYear)) {
            param.put("brandYear", brandYear);
        }
        if (!TextUtils.isEmpty(applicant)) {
            param.put("applicant", applicant);
        }
        if (!TextUtils.isEmpty(sort)) {
            param.put("sort", sort);
        }
        // JSONObject is built from the sorted map; e.g. pageNum 1 and q "abc" appear as
        // "pageNum":1 and "q":"abc" in the posted text.
        JSONObject body = new JSONObject(param);
        // Unlike getBrand, no lifecycle provider is attached to this request.
        new HttpRequest.RequestBuilder()
                .post()
                .apiUrl(searchPath)
                .addHeader(headerParams)
                .setBodyString(body.toString(), true)
                .build()
                .request(callback);
    }

    /**
     * 商标搜索
     */
    public void searchBrandsByQuery(String pageNum, String q, String queryType, String items, String brandCategory, RHttpCallback callback) {
        // pageNum and brandCategory arrive as strings here, so pageNum goes into both maps as a
        // string value rather than the number searchBrands sends.
        TreeMap<String, Object> base = buildCommonParams();
        LogUtils.log("Base::::::::" + base.keySet());
        base.put("method", searchPath);
        base.put("pageNum", pageNum);
        base.put("q", q);
        // queryType, items and brandCategory are optional in this variant: each is added only when
        // non-empty, and the body below repeats the same three checks.
        if (!TextUtils.isEmpty(queryType) && queryType != null) {
            base.put("queryType", queryType);
        }
        if (!TextUtils.isEmpty(items) && items != null) {
            base.put("items", items);
        }
        if (brandCategory != null && !TextUtils.isEmpty(brandCategory)) {
            base.put("brandCategory", brandCategory);
        }
        String sign = SignUtils.getSign(base);
        LogUtils.log("获取验证码" + sign);
        // Headers are assembled by hand: the JSON content type, the token, v, signMethod and appId
        // read back from the common map, the new sign, and the method path.
        TreeMap<String, Object> headerParams = new TreeMap<>();
        headerParams.put("Content-Type", "application/json");
        headerParams.put("token", base.get("token"));
        headerParams.put("v", base.get("v"));
        headerParams.put("sign", sign);
        headerParams.put("signMethod", base.get("signMethod"));
        headerParams.put("appId", base.get("appId"));
        headerParams.put("method", searchPath);
        TreeMap<String, Object> param = new TreeMap<>();
        param.put("pageNum", pageNum);
        param.put("q", q);
        if (!TextUtils.isEmpty(queryType) && queryType != null) {
            param.put("queryType", queryType);
        }
        if (!TextUtils.isEmpty(items) && items != null) {
            param.put("items", items);
        }
        if (brandCategory != null && !TextUtils.isEmpty(brandCategory)) {
            param.put("brandCategory", brandCategory);
        }
        JSONObject body = new JSONObject(param);
        // Posted without a lifecycle provider, like searchBrands.
        new HttpRequest.RequestBuilder()
                .post()
                .apiUrl(searchPath)
                .addHeader(headerParams)
                .setBodyString(body.toString(), true)
                .build()
                .request(callback);
    }

    /**
     * 获取单个商标（详情）
     */
    public void getBrand(String q, LifecycleProvider lifecycleProvider, RHttpCallback callback) {
        // The signed map is the common map plus the method and the single query value q; the body
        // then carries only q, e.g. q "abc" gives {"q":"abc"}.
        TreeMap<String, Object> base = buildCommonParams();
        base.put("method", getPath);
        base.put("q", q);
        String sign = SignUtils.getSign(base);
        TreeMap<String, Object> headerParams = new TreeMap<>();
        headerParams.put("Content-Type", "application/json");
        headerParams.put("token", base.get("token"));
        headerParams.put("v", base.get("v"));
        headerParams.put("sign", sign);
        headerParams.put("signMethod", base.get("signMethod"));
        headerParams.put("appId", base.get("appId"));
        headerParams.put("method", getPath);
        TreeMap<String, Object> param = new TreeMap<>();
        param.put("q", q);
        JSONObject body = new JSONObject(param);
        // Bound to the caller's lifecycle provider, which neither search method passes.
        new HttpRequest.RequestBuilder()
                .post()
                .apiUrl(getPath)
                .addHeader(headerParams)
                .setBodyString(body.toString(), true)
                .lifecycle(lifecycleProvider)
                .build()
                .request(callback);
    }

    /**
     * 获取商标状态
     */
    public void getBrandStatus(LifecycleProvider lifecycleProvider, RHttpCallback callback) {
        // Only the method path is added before signing, since this request has no business fields.
        TreeMap<String, Object> base = buildCommonParams();
        base.put("method", statusPath);
        String sign = SignUtils.getSign(base);
        TreeMap<String, Object> headerParams = buildSignedParams(statusPath, sign);
        // No body is set at all, unlike the other posts in this class that send JSON or form
        // fields.
        new HttpRequest.RequestBuilder()
                .post()
                .apiUrl(statusPath)
                .addHeader(headerParams)
                .lifecycle(lifecycleProvider)
                .build()
                .request(callback);

    }


    /**
     * 图片查询
     */
    public void searchBrandByImage(File file, LifecycleProvider lifecycleProvider, UploadCallback callback) {
        TreeMap<String, Object> base = buildCommonParams();
        base.put("method", imgSearchPath);
        // Both stay null when no file is given; then no request is sent at the end and the
        // callback is never called.
        IdentityHashMap<String, File> fileMap = null;
        String fid = null;
        //将图片拼接在参数里
        if (file != null) {
            // IdentityHashMap compares keys by reference rather than by equals; its single entry
            // maps the form field name "files" to a File for the same path.
            fileMap = new IdentityHashMap<>();
            fileMap.put("files", new File(file.getPath()));
            byte[] fileBytes = null;
            // The file is read fully and Base64-encoded so its content enters the signature under
            // "files"; the upload itself sends the File from fileMap, not this string.
            try {
                fileBytes = readFileBytes(file);
                fid = Base64Utils.encode(fileBytes);
            } catch (IOException e) {
                e.printStackTrace();
            }
            base.put("files", fid);

        }
        // The four crop coordinates are fixed at -1 and fileType at BRAND_IMG. The form parameters
        // below repeat these five values, so they match the signed map.
        base.put("startX", -1);
        base.put("endX", -1);
        base.put("startY", -1);
        base.put("endY", -1);
        base.put("fileType", "BRAND_IMG");
        String sign = SignUtils.getSign(base);
        // Headers are built by hand with no Content-Type entry; otherwise they hold what the JSON
        // requests send: common token, v, signMethod, appId, the sign and the method path.
        TreeMap<String, Object> headerParams = new TreeMap<>();
        headerParams.put("token", base.get("token"));
        headerParams.put("v", base.get("v"));
        headerParams.put("sign", sign);
        headerParams.put("signMethod", base.get("signMethod"));
        headerParams.put("appId", base.get("appId"));
        headerParams.put("method", imgSearchPath);
        LogUtils.log("打印请求头信息：" + headerParams.keySet());
        // The form parameters hold the coordinates and fileType but not the Base64 string; the
        // image travels as the multipart part taken from fileMap.
        TreeMap<String, Object> param = new TreeMap<>();
        param.put("startX", -1);
        param.put("endX", -1);
        param.put("endY", -1);
        param.put("startY", -1);
        param.put("fileType", "BRAND_IMG");
        if (file != null) {
            // Sent through upload with an UploadCallback, where the JSON methods use request with
            // an RHttpCallback.
            new HttpRequest.RequestBuilder()
                    .post()
                    .apiUrl(imgSearchPath)
                    .addHeader(headerParams)
                    .addParameter(param)
                    .file(fileMap)
                    .lifecycle(lifecycleProvider)
                    .build()
                    .upload(callback);
        }
    }

    /**
     * 以图搜图，通过UUID查询
     *
     * @param uuid          识别码
     * @param brandStatus   商标状态
     * @param brandYear     年份
     * @param applicant     申请人
     * @param sort          排序字段
     * @param pageNum       页码
     */
    public void searchBrandByImageUuid(String uuid, int brandCategory, int brandStatus, String brandYear, String applicant, String sort, int pageNum, LifecycleProvider lifecycleProvider, UploadCallback callback) {
        // Signs the uuid, the optional filters and pageNum under the same method path and URL as
        // searchBrandByImage, so both image searches reach one endpoint and differ only in their
        // fields.
        TreeMap<String, Object> base = buildCommonParams();
        base.put("method", imgSearchPath);
        base.put("uuid", uuid);
        // -1 again means "no filter" for category and status, and isEmpty drops a null or empty
        // year, applicant or sort; pageNum is always added.
        if (brandCategory != -1) {
            base.put("brandCategory", brandCategory);
        }
        if (brandStatus != -1) {
            base.put("brandStatus", brandStatus);
        }
        if (!TextUtils.isEmpty(brandYear)) {
            base.put("brandYear", brandYear);
        }
        if (!TextUtils.isEmpty(applicant)) {
            base.put("applicant", applicant);
        }
        if (!TextUtils.isEmpty(sort)) {
            base.put("sort", sort);
        }
        base.put("pageNum", pageNum);
        String sign = SignUtils.getSign(base);
        TreeMap<String, Object> headerParams = buildSignedParams(imgSearchPath, sign);
        // The form body carries its own multipart type, so the JSON type of the signed headers is
        // left out, as in searchBrandByImage.
        headerParams.remove("Content-Type");
        // The form parameters repeat the signed fields with the same checks. For example, uuid
        // "u1", category and status -1, empty strings and pageNum 2 give {pageNum=2, uuid=u1} in
        // both maps.
        TreeMap<String, Object> param = new TreeMap<>();
        param.put("uuid", uuid);
        if (brandCategory != -1) {
            param.put("brandCategory", brandCategory);
        }
        if (brandStatus != -1) {
            param.put("brandStatus", brandStatus);
        }
        if (!TextUtils.isEmpty(brandYear)) {
            param.put("brandYear", brandYear);
        }
        if (!TextUtils.isEmpty(applicant)) {
            param.put("applicant", applicant);
        }
        if (!TextUtils.isEmpty(sort)) {
            param.put("sort", sort);
        }
        param.put("pageNum", pageNum);
        LogUtils.log("请求体参数：" + param.toString());
        // No file map is attached, so the upload carries only the form parameters.
        new HttpRequest.RequestBuilder()
                .post()
                .apiUrl(imgSearchPath)
                .addHeader(headerParams)
                .addParameter(param)
                .lifecycle(lifecycleProvider)
                .build()
                .upload(callback);
    }

    /**
     * 读取文件的字节数组
     *
     * @param file 文件
     * @return 字节数组
     */
    public static byte[] readFileBytes(File file) throws IOException {
        // A null file gives null without touching the file system.
        if (file == null) {
            return null;
        }

        byte[] fileByte = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            // The array is sized from the length reported before reading; a zero-length file
            // yields an empty array and the loop never runs.
            int fileLength = (int) file.length();
            if (fileLength > Integer.MAX_VALUE) {
                System.out.println("this file is max ");
                return null;
            }
            fileByte = new byte[fileLength];
            int count = 0;
            int read = 0;
            // read may return fewer bytes than asked, so the loop keeps filling from offset count
            // until the array is full or read returns -1 at end of stream. For example, a 10-byte
            // file read as 6 and then 4 bytes ends with count 10.
            while (count < fileByte.length
                    && (read = fis.read(fileByte, count, fileByte.length
                    - count)) >= 0) {
                count += read;
            }
            // If the stream ended early, e.g. the file held only 7 of its 10 reported bytes when
            // read, null is returned instead of a partly filled array.
            if (count < fileByte.length) {
                System.out.println("file length is error");
                return null;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // fis is null only when opening failed, so close is skipped then; an IOException from
            // close itself also reaches the caller.
            if (fis != null) {
                fis.close();
            }
        }
        return fileByte;
    }
}
