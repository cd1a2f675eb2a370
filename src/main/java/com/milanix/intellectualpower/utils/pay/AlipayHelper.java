/*
 * Runs one Alipay payment for an order string and reports a single boolean to an optional
 * listener. Set the listener before calling pay, because the result is handed back through a
 * posted main-thread task.
 */
package com.milanix.intellectualpower.utils.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * @描述 支付宝支付：把服务端签好的 orderInfo 交给 PayTask，resultStatus 为 "9000" 即支付成功，
 * 结果在主线程回调 PayResultListener
 */
public class AlipayHelper {

    public interface PayResultListener {
        void getResult(Boolean isSuccess);
    }

    private final Activity activity;
    private final String orderInfo;
    /**
     * Read only when the posted task runs, so setting it before pay is enough.
     */
    private PayResultListener payResultListener;

    public AlipayHelper(Activity activity, String orderInfo) {
        this.activity = activity;
        this.orderInfo = orderInfo;
    }

    public void setPayResultListener(PayResultListener payResultListener) {
        this.payResultListener = payResultListener;
    }

    public void pay() {
        // payV2 blocks until the payment flow returns. This is why the result is posted to the
        // main looper instead of being returned.
        Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
        // Any other status, or no resultStatus key at all, counts as failure.
        final boolean success = "9000".equals(result.get("resultStatus"));
        // The listener is always called on the main thread, so it can update views whichever
        // thread called pay.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (payResultListener != null) {
                    payResultListener.getResult(success);
                }
            }
        });
    }
}
