/*
 * Receives the result of a WeChat payment. onCreate hands the launching intent to the WeChat SDK
 * and finishes at once, so the activity shows nothing itself. onResp ignores every response that
 * is not a pay response. It opens the success or failure page, passing the three static values
 * held on PaySuccessActivity to either page.
 */
package com.milanix.intellectualpower.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.milanix.intellectualpower.ui.activity.pay.PayFailedActivity;
import com.milanix.intellectualpower.ui.activity.pay.PaySuccessActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * @描述 微信支付结果：微信付款后回到 <包名>.wxapi.WXPayEntryActivity；按结算页存下的订单号、金额、业务类型
 * （PaySuccessActivity.bizSubtitle / bizTitle / bizState）打开支付成功或失败页
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, null).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() != ConstantsAPI.COMMAND_PAY_BY_WX) {
            return;
        }
        // Zero is the SDK's success code, and any other code, cancellation included, opens the
        // failure page.
        if (resp.errCode == 0) {
            PaySuccessActivity.start(this, PaySuccessActivity.bizSubtitle, PaySuccessActivity.bizTitle, PaySuccessActivity.bizState);
        } else {
            PayFailedActivity.start(this, PaySuccessActivity.bizSubtitle, PaySuccessActivity.bizTitle, PaySuccessActivity.bizState);
        }
    }
}
