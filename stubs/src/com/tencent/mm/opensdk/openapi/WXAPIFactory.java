// Stand-in for the WeChat SDK's com.tencent.mm.opensdk.openapi.WXAPIFactory, not rebuilt: there is no
// WeChat client, so nothing is paid. sendReq answers the way WeChat does, by starting the app's
// <package>.wxapi.WXPayEntryActivity, whose handleIntent hands a PayResp to the app: errCode -2 (not paid);
// only a test's own answerPaidOnceForTest() makes the next answer 0 (paid).
package com.tencent.mm.opensdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

public final class WXAPIFactory {
    private static final String ERR_CODE = "_wxapi_baseresp_errcode";
    private static boolean paidOnce;

    private WXAPIFactory() {
    }

    public static synchronized void answerPaidOnceForTest() {
        paidOnce = true;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                // Always true in this stub; the WeChat SDK's registerApp returns false when
                // registration fails, such as when WeChat is not installed.
                return true;
            }

            @Override
            public boolean sendReq(PayReq req) {
                // The request's fields are never checked in this stub, while WeChat's sendReq
                // returns false for a PayReq that fails its argument check.
                boolean paid;
                synchronized (WXAPIFactory.class) {
                    paid = paidOnce;
                    paidOnce = false;
                }
                Intent answer = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity")
                        .putExtra(ERR_CODE, paid ? 0 : -2);
                if (!(context instanceof Activity)) answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(answer);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(ERR_CODE)) return false;
                PayResp resp = new PayResp();
                resp.errCode = intent.getIntExtra(ERR_CODE, -1);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
