/*
 * Asks the server for the latest app version record for one mobile terminal value. The terminal
 * and the endpoint path are signed with the common parameters, the signature goes into the header
 * map, and the JSON body carries only the terminal.
 */
package com.milanix.intellectualpower.biz;

import com.milanix.intellectualpower.base.ApiParams;
import com.milanix.intellectualpower.net.HttpRequest;
import com.milanix.intellectualpower.net.callback.RHttpCallback;
import com.milanix.intellectualpower.utils.SignUtils;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.TreeMap;

import org.json.JSONObject;

public class AppVersionApi extends ApiParams {
    private static final String lastVersionDataPath = "admin/version/lastData";

    public void requestLastVersion(int mobileTerminal, LifecycleProvider provider, RHttpCallback callback) {
        TreeMap<String, Object> treeMap = buildCommonParams();
        treeMap.put("mobileTerminal", mobileTerminal);
        treeMap.put("method", lastVersionDataPath);
        String sign = SignUtils.sign(treeMap);
        // Header map comes from the inherited helper, given the same path that was signed.
        TreeMap<String, Object> head = buildSignedParams(lastVersionDataPath, sign);

        // Body holds only mobileTerminal, not the common parameters.
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("mobileTerminal", mobileTerminal);
        JSONObject object = new JSONObject(map);
        new HttpRequest.RequestBuilder()
                .post()
                .apiUrl(lastVersionDataPath)
                .addHeader(head)
                .setBodyString(object.toString(), true)
                .lifecycle(provider)
                .build().request(callback);

    }
}
