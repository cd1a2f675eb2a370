// Stand-in for the WeChat SDK's com.tencent.mm.opensdk.openapi.WXAPIFactory, not rebuilt: there is no
// WeChat client, so nothing is paid; sendReq keeps the request (lastRequest, for tests) and answers
// false (not sent).
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;

public final class WXAPIFactory {
    public static volatile PayReq lastRequest;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return false;
            }

            @Override
            public boolean sendReq(PayReq req) {
                lastRequest = req;
                return false;
            }
        };
    }
}
