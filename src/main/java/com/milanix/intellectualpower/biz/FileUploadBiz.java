/*
 * Uploads files as signed multipart requests, either an icon with a region given by start and end
 * coordinates or a document, and updates the user profile with a signed JSON POST. Each upload
 * method reads the whole file through readBytes and Base64-encodes it. It puts that string into
 * the signed map with the common params and form fields, so the signature covers the file content.
 * The raw file then goes as a multipart part named "files" and the form fields go as parameters.
 * updateProfile signs and posts only profile fields, with no file.
 */
package com.milanix.intellectualpower.biz;

import android.text.TextUtils;

import com.milanix.intellectualpower.base.ApiParams;
import com.milanix.intellectualpower.biz.enity.GetMessageBean;
import com.milanix.intellectualpower.net.callback.RHttpCallback;
import com.milanix.intellectualpower.net.callback.UploadCallback;
import com.milanix.intellectualpower.net.HttpRequest;
import com.milanix.intellectualpower.utils.Base64Utils;
import com.milanix.intellectualpower.utils.LogUtils;
import com.milanix.intellectualpower.utils.SignUtils;
import com.google.gson.JsonObject;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 文件上传
 */
public class FileUploadBiz extends ApiParams {
    /**
     * Each method-name constant is used three ways: as the signed "method" value, as the "method"
     * header and as the relative API URL.
     */
    private static final String UPLOAD_ICON_METHOD = "user/files/uploadIcon";
    private static final String UPLOAD_FILES_METHOD = "user/files/uploadFiles";
    private static final String UPDATE_PROFILE_METHOD = "user/profile/update";

    /**
     * 上传头像
     *
     * @param file     头像文件
     * @param fileType 文件类型
     * @param startX   区域起点X
     * @param endX     区域终点X
     * @param startY   区域起点Y
     * @param endY     区域终点Y
     * @param ip       客户端IP
     * @param callback
     */
    public void uploadIcon(File file, String fileType, String startX, String endX, String startY, String endY,String ip, UploadCallback<String> callback) {
        LogUtils.log("files:::::::::::" + file);
        // IdentityHashMap compares keys by reference, so several parts could share the name
        // "files"; here it holds one entry. A null file throws NullPointerException at getPath,
        // before readBytes could return null.
        Map<String, File> fileMap = new IdentityHashMap<>();
        fileMap.put("files", new File(file.getPath()));
        // If reading throws IOException the trace is printed and strBase64 stays null, and that
        // null is put into the signed map; readBytes can also return null without throwing, which
        // then goes to Base64Utils.encode.
        String strBase64 = null;
        try {
            strBase64 = Base64Utils.encode(readBytes(file));
        } catch (IOException e) {
            e.printStackTrace();
        }
        /*添加验证码相关参数*/
        TreeMap<String, Object> contentMap = buildCommonParams();
        contentMap.put("method", UPLOAD_ICON_METHOD);
        contentMap.put("ip",ip);
        // The Base64 text enters only the signature; the request carries the raw file through
        // file(fileMap) instead.
        contentMap.put("files", strBase64);
        contentMap.put("fileType", fileType);
        contentMap.put("startX", startX);
        contentMap.put("endX", endX);
        contentMap.put("startY", startY);
        contentMap.put("endY", endY);
        LogUtils.log("加密前头信息：" + contentMap.keySet());
        String codeSign = SignUtils.getSign(contentMap);
        LogUtils.log("获取验证码" + codeSign);
        TreeMap<String, Object> headers = new TreeMap<>();
        headers.put("token", contentMap.get("token"));
        // Version, sign method and app id are written literally here instead of read from the
        // common params, so the values buildCommonParams puts into the map do not reach these
        // headers.
        headers.put("v", "1.0");
        headers.put("sign", codeSign);
        headers.put("signMethod", "md5");
        headers.put("appId", "YOUR_APP_ID");
        headers.put("method", UPLOAD_ICON_METHOD);

        /*进行请求*/
        TreeMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put("fileType", fileType);
        treeMap.put("startX", startX);
        treeMap.put("endX", endX);
        treeMap.put("startY", startY);
        treeMap.put("endY", endY);
        treeMap.put("ip", ip);
        LogUtils.log("请求前请求体：" + treeMap);
        JSONObject jsonObject = new JSONObject(treeMap);
        // The request goes out through upload(callback) and reports to an UploadCallback; with no
        // lifecycle(provider) it is not bound to any LifecycleProvider.
        new HttpRequest.RequestBuilder()
                .apiUrl(UPLOAD_ICON_METHOD)
                .addHeader(headers)
                .addParameter(treeMap)
                .file(fileMap)
                .build()
                .upload(callback);
    }

    /**
     * Same upload as the overload above, but bound to the given LifecycleProvider, and ip is
     * neither signed nor sent as a parameter.
     */
    public void uploadIcon(File file, String fileType, String startX, String endX, String startY, String endY, String ip, LifecycleProvider provider, UploadCallback<String> callback) {
        LogUtils.log("files:::::::::::" + file);
        Map<String, File> fileMap = new IdentityHashMap<>();
        fileMap.put("files", new File(file.getPath()));
        String strBase64 = null;
        try {
            strBase64 = Base64Utils.encode(readBytes(file));
        } catch (IOException e) {
            e.printStackTrace();
        }
        /*添加验证码相关参数*/
        TreeMap<String, Object> contentMap = buildCommonParams();
        contentMap.put("method", UPLOAD_ICON_METHOD);
        contentMap.put("files", strBase64);
        contentMap.put("fileType", fileType);
        contentMap.put("startX", startX);
        contentMap.put("endX", endX);
        contentMap.put("startY", startY);
        contentMap.put("endY", endY);
        LogUtils.log("加密前头信息：" + contentMap.keySet());
        String codeSign = SignUtils.getSign(contentMap);
        LogUtils.log("获取验证码" + codeSign);
        TreeMap<String, Object> headers = new TreeMap<>();
        headers.put("token", contentMap.get("token"));
        headers.put("v", "1.0");
        headers.put("sign", codeSign);
        headers.put("signMethod", "md5");
        headers.put("appId", "YOUR_APP_ID");
        headers.put("method", UPLOAD_ICON_METHOD);
        /*进行请求*/
        TreeMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put("fileType", fileType);
        treeMap.put("startX", startX);
        treeMap.put("endX", endX);
        treeMap.put("startY", startY);
        treeMap.put("endY", endY);
        LogUtils.log("请求前请求体：" + treeMap);
        JSONObject jsonObject = new JSONObject(treeMap);
        new HttpRequest.RequestBuilder()
                .apiUrl(UPLOAD_ICON_METHOD)
                .addHeader(headers)
                .addParameter(treeMap)
                .lifecycle(provider)
                .file(fileMap)
                .build()
                .upload(callback);
    }

    /**
     * 更新用户信息
     *
     * @param fileName
     * @param callback
     */
    public void updateProfile(String fileName, String sex, RHttpCallback<GetMessageBean> callback) {
        // The signed set holds userIcon and the optional sex, and the same fields are written into
        // the JSON body below. The body map is not used.
        TreeMap<String, Object> params = buildCommonParams();
        // userIcon is put in as given, even when null; only sex is tested for null or empty and
        // then left out.
        LogUtils.log("userIcon:" + fileName);
        params.put("method", UPDATE_PROFILE_METHOD);
        params.put("userIcon", fileName);
        if (!TextUtils.isEmpty(sex)) {
            params.put("sex", sex);
        }
        String sign = SignUtils.getSign(params);
        TreeMap<String, Object> header = new TreeMap<>();
        header.put("Content-Type", "application/json");
        header.put("token", params.get("token"));
        header.put("v", params.get("v"));
        header.put("sign", sign);
        header.put("signMethod", params.get("signMethod"));
        header.put("appId", params.get("appId"));
        header.put("method", UPDATE_PROFILE_METHOD);

        TreeMap<String, Object> body = new TreeMap<>();
        body.put("userIcon", fileName);
        if (!TextUtils.isEmpty(sex)) {
            body.put("sex", sex);
        }
        // The body is built with Gson's JsonObject, and the request has no lifecycle(provider), so
        // it is not tied to a LifecycleProvider.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userIcon", fileName);
        if (!TextUtils.isEmpty(sex)) {
            jsonObject.addProperty("sex", sex);
        }
        new HttpRequest.RequestBuilder()
                .post()
                .apiUrl(UPDATE_PROFILE_METHOD)
                .addHeader(header)
                .setBodyString(jsonObject.toString(), true)
                .build()
                .request(callback);
    }

    /**
     * 上传证照
     *
     * @param file
     * @param fileType 文件类型
     * @param callback
     */
    public void uploadFiles(File file, String fileType, LifecycleProvider provider, UploadCallback callback) {
        // Follows uploadIcon's signing scheme with fileType as the only business field; here v,
        // signMethod and appId are read from the common params.
        Map<String, File> fileMap = new IdentityHashMap<>();
        fileMap.put("files", new File(file.getPath()));
        String strBase64 = null;
        try {
            strBase64 = Base64Utils.encode(readBytes(file));
        } catch (IOException e) {
            e.printStackTrace();
        }
        /*添加验证码相关参数*/
        TreeMap<String, Object> contentMap = buildCommonParams();
        contentMap.put("method", UPLOAD_FILES_METHOD);
        contentMap.put("files", strBase64);
        contentMap.put("fileType", fileType);
        String codeSign = SignUtils.getSign(contentMap);
        LogUtils.log("获取验证码" + codeSign);
        TreeMap<String, Object> headers = new TreeMap<>();
        headers.put("token", contentMap.get("token"));
        headers.put("v", contentMap.get("v"));
        headers.put("sign", codeSign);
        headers.put("signMethod", contentMap.get("signMethod"));
        headers.put("appId", contentMap.get("appId"));
        headers.put("method", UPLOAD_FILES_METHOD);

        /*进行请求*/
        TreeMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put("fileType", fileType);
        new HttpRequest.RequestBuilder()
                .apiUrl(UPLOAD_FILES_METHOD)
                .addHeader(headers)
                .addParameter(treeMap)
                .lifecycle(provider)
                .file(fileMap)
                .build()
                .upload(callback);
    }

    /**
     * Reads the whole file into one array sized from file.length(). It returns null for a null
     * file, for a missing file (FileNotFoundException is caught and printed) or when the stream
     * ends early; other IOExceptions propagate after the stream is closed. An empty file gives an
     * empty array.
     */
    public static byte[] readBytes(File file) throws IOException {
        InputStream is = null;
        if (file != null) {
            try {
                is = new FileInputStream(file);
                int fileLength = (int) file.length();
                if (fileLength > Integer.MAX_VALUE) {
                    System.out.println("this file is max ");
                    return null;
                }
                byte[] bytes = new byte[fileLength];
                int offset = 0;
                int numRead = 0;
                // read may return fewer bytes than asked, so the loop moves offset until the array
                // is full or read returns -1 at end of stream; for a 10-byte file read as 6 then
                // 4, offset goes 0, 6, 10 and the loop stops.
                while (offset < bytes.length && (numRead = is.read(bytes, offset, bytes.length - offset)) >= 0) {
                    offset += numRead;
                }
                // An offset short of the array length means the stream ended before length() bytes
                // arrived, so the partial array is dropped.
                if (offset < bytes.length) {
                    System.out.println("file length is error");
                    return null;
                }
                return bytes;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                // The finally block closes the stream on every exit, including the null returns
                // above; is stays null if opening the file failed.
                if (is != null) {
                    is.close();
                }
            }
        }
        return null;
    }
}
