/*
 * Fetches one page of the user's invitation records. It signs pageNum, pageSize and the method
 * path on top of buildCommonParams, then posts only pageNum and pageSize as JSON with the headers
 * from buildSignedParams.
 */
package com.milanix.intellectualpower.biz;

import com.milanix.intellectualpower.base.ApiParams;
import com.milanix.intellectualpower.net.HttpRequest;
import com.milanix.intellectualpower.net.callback.RHttpCallback;
import com.milanix.intellectualpower.utils.SignUtils;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 用户邀请记录
 */
public class InvitedRecordApi extends ApiParams {

    /**
     * 用户邀请记录
     */
    private final String invitedRecordMethod = "user/invitedRecord";

    /**
     * 获取用户邀请记录
     *
     * @param pageNum  页码
     * @param pageSize 每页数据大小
     */
    public void getInvitedRecord(int pageNum, int pageSize, LifecycleProvider lifecycle, RHttpCallback callback) {
        // There is no bounds check: pageNum and pageSize, including zero or negative values, are
        // signed and sent as given.
        TreeMap<String, Object> request = buildCommonParams();

        request.put("pageNum", pageNum);
        request.put("pageSize", pageSize);
        request.put("method", invitedRecordMethod);

        String sign = SignUtils.sign(request);

        TreeMap<String, Object> header = buildSignedParams(invitedRecordMethod, sign);
        TreeMap<String, Object> body = new TreeMap<>();
        body.put("pageNum", pageNum);
        body.put("pageSize", pageSize);
        JSONObject bodyjson = new JSONObject(body);

        new HttpRequest.RequestBuilder()
                .post()
                .apiUrl(invitedRecordMethod)
                .addHeader(header)
                .setBodyString(bodyjson.toString(), true)
                .lifecycle(lifecycle)
                .build()
                .request(callback);

    }

}
