/*
 * Builds request parameter maps for the invitation, earnings, withdrawal and bank-card endpoints
 * and hands each one to sendRequest, which posts it. Every endpoint method puts its endpoint path
 * under the "method" key and also passes that same path as the URL, so the path is both signed and
 * routed on. sendRequest merges the common parameters from buildCommonParams with the call's map,
 * signs the merged map and attaches headers built from that signature. Only the call's own map is
 * sent as the JSON body. One shared instance is handed out by getInstance.
 */
package com.milanix.intellectualpower.net;

import android.text.TextUtils;

import com.milanix.intellectualpower.base.ApiParams;
import com.milanix.intellectualpower.biz.enity.BankCardDetDataBean;
import com.milanix.intellectualpower.biz.enity.BindingDataBean;
import com.milanix.intellectualpower.biz.enity.InvitUserSerDateBean;
import com.milanix.intellectualpower.biz.enity.InviteRegsDataBean;
import com.milanix.intellectualpower.biz.enity.MoneyIncomeBean;
import com.milanix.intellectualpower.net.callback.RHttpCallback;
import com.milanix.intellectualpower.utils.LogUtils;
import com.milanix.intellectualpower.utils.SignUtils;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.TreeMap;

import org.json.JSONObject;

public class InviteWithdrawApi extends ApiParams {

    private static InviteWithdrawApi instance;

    /**
     * The lock is taken on every call, so two threads racing on first use still get the same
     * instance. The field is never reset, so every later call returns that same object.
     */
    public static InviteWithdrawApi getInstance() {
        synchronized (InviteWithdrawApi.class) {
            if (instance == null) {
                instance = new InviteWithdrawApi();
            }
        }
        return instance;
    }

    @Override
    public void sendRequest(LifecycleProvider provider, String url, TreeMap<String, Object> params, RHttpCallback callBack) {
        TreeMap basemap = buildCommonParams();
        LogUtils.debug("Base::::::::" + basemap);
        // The caller's keys are merged over the common ones, so on a duplicate key the caller's
        // value wins and is the one signed. Because the map is a TreeMap, its keys are held in
        // sorted order.
        basemap.putAll(params);
        String sign = SignUtils.sign(basemap);
        // The body is built from params rather than basemap, so the common parameters are covered
        // by the signature but are not part of the JSON body.
        JSONObject jsonObject = new JSONObject(params);
        LogUtils.info("------请求参数----"+jsonObject.toString() );
        new HttpRequest.RequestBuilder()
                .post()
                //请求地址
                .apiUrl(url)
                //添加头部统一参数
                .addHeader(buildSignedParams(url, sign))
                .setBodyString(jsonObject.toString(), true)
                .lifecycle(provider)
                .build()
                .request(callBack);
    }

    public void getAgentAppList(LifecycleProvider provider, String cityId, String industryType, String pageNum, String pageSize, RHttpCallback callBack) {
        TreeMap<String, Object> r = new TreeMap<>();
        r.put("method", "user/agent/app/list");
        // A null or empty filter is left out of the map altogether, so it is neither signed nor
        // sent. pageNum and pageSize are always put, whatever their value.
        if (null != cityId && !TextUtils.isEmpty(cityId)) {
            r.put("cityId", cityId);
        }
        if (null != industryType && !TextUtils.isEmpty(industryType)) {
            r.put("industryType", industryType);
        }
        r.put("pageNum", pageNum);
        r.put("pageSize", pageSize);
        sendRequest(provider, "user/agent/app/list", r, callBack);
    }

    public void getInvitedRecord(LifecycleProvider provider, int pageNum, RHttpCallback callBack) {
        TreeMap<String, Object> param = new TreeMap<>();
        param.put("method", "user/invitedRecord");
        param.put("pageNum", pageNum);
        // The page size is fixed at 10 here and in the other paged calls, while pageNum is passed
        // through unchecked.
        param.put("pageSize", 10);
        sendRequest(provider, "user/invitedRecord", param, callBack);
    }

    public void getInvitationProfitList(LifecycleProvider provider, int invite, int pageNum, RHttpCallback<MoneyIncomeBean> callBack) {
        TreeMap<String, Object> param = new TreeMap<>();
        param.put("method", "order/invitation/profitList");
        param.put("pageNum", pageNum);
        // A negative invite, for example -1, omits this filter entirely; 0 and above are sent as
        // given.
        if (invite >= 0) {
            param.put("invite", invite);
        }
        param.put("pageSize", 10);
        sendRequest(provider, "order/invitation/profitList", param, callBack);
    }

    public void getWithdrawList(LifecycleProvider provider, int pageNum, RHttpCallback callBack) {
        TreeMap<String, Object> param = new TreeMap<>();
        param.put("method", "order/withdraw/list");
        // The state filter is always the string "4"; callers cannot choose another value.
        param.put("state", "4");
        param.put("pageNum", pageNum);
        param.put("pageSize", 10);
        sendRequest(provider, "order/withdraw/list", param, callBack);
    }

    public void getWithdrawAble(LifecycleProvider provider, RHttpCallback callBack) {
        TreeMap<String, Object> param = new TreeMap<>();
        param.put("method", "order/withdraw/withdrawAble");
        sendRequest(provider, "order/withdraw/withdrawAble", param, callBack);
    }

    public void isBinding(LifecycleProvider provider, RHttpCallback<BindingDataBean> callBack) {
        TreeMap<String, Object> param = new TreeMap<>();
        param.put("method", "user/userBank/isBinding");
        sendRequest(provider, "user/userBank/isBinding", param, callBack);
    }

    public void applyWithdraw(LifecycleProvider provider, int id, RHttpCallback<String> callBack) {
        TreeMap<String, Object> param = new TreeMap<>();
        param.put("method", "order/withdraw/applyWithdraw");
        param.put("id", id);
        sendRequest(provider, "order/withdraw/applyWithdraw", param, callBack);
    }

    public void getRefereeProfitCount(LifecycleProvider provider, int id, RHttpCallback<InviteRegsDataBean> callBack) {
        TreeMap<String, Object> param = new TreeMap<>();
        param.put("method", "user/refereeProfit/count");
        param.put("id", id);
        sendRequest(provider, "user/refereeProfit/count", param, callBack);
    }

    public void getUserBankDetail(LifecycleProvider provider, RHttpCallback<BankCardDetDataBean> callBack) {
        TreeMap<String, Object> param = new TreeMap<>();
        param.put("method", "user/userBank/detail");
        sendRequest(provider, "user/userBank/detail", param, callBack);
    }

    public void addUserBank(LifecycleProvider provider, TreeMap<String, String> map, RHttpCallback<Void> callBack) {
        TreeMap<String, Object> param = new TreeMap<>();
        param.put("method", "user/userBank/add");
        // Caller entries are added after "method", so a caller key named "method" would replace
        // the endpoint path in the signed and sent map, while the URL stays user/userBank/add.
        param.putAll(map);
        sendRequest(provider, "user/userBank/add", param, callBack);
    }

    public void deleteUserBank(LifecycleProvider provider, String id, RHttpCallback<Object> callBack) {
        TreeMap<String, Object> param = new TreeMap<>();
        // The id becomes part of the path, which serves as both the URL and the "method" value; id
        // "12" gives user/userBank/delete/12. A null id puts the text "null" into the path.
        String url = "user/userBank/delete/" + id;
        param.put("method", url);
        sendRequest(provider, url, param, callBack);
    }
    public void getInvitationCount(LifecycleProvider provider,  RHttpCallback<InvitUserSerDateBean> callBack) {
        TreeMap<String, Object> param = new TreeMap<>();
        param.put("method", "user/invitation/count");
        sendRequest(provider, "user/invitation/count", param, callBack);
    }

    /**
     * Nothing is held that needs freeing, so release does nothing and the shared instance stays
     * usable afterwards.
     */
    @Override
    public void release() {

    }
}
