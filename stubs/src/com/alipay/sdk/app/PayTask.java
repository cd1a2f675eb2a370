// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask, not rebuilt: nothing is paid. payV2 answers
// resultStatus "6001" (not paid); only a test's own answerPaidOnceForTest() makes the next call
// answer "9000" (paid).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static boolean paidOnce;

    public PayTask(Activity activity) {
    }

    public static synchronized void answerPaidOnceForTest() {
        paidOnce = true;
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        boolean paid;
        synchronized (PayTask.class) {
            paid = paidOnce;
            paidOnce = false;
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "6001");
        // When a payment succeeds, the real SDK puts the response JSON here, but this stub always
        // leaves result empty.
        result.put("result", "");
        result.put("memo", paid ? "" : "未支付");
        return result;
    }
}
