/*
 * Shows the payment-failed screen for one order. start packs the order number, price text and
 * business type into the Intent, and setListener reads them back into fields that the click
 * handler and back navigation use. Two buttons open the phone dialer on a fixed number, and a
 * third opens the detail screen that matches the business type. Leaving by the title bar's left
 * button or by the Back key writes tab, order-type and order-status indexes into
 * CommonApplication's static fields, then starts MainActivity.
 */
package com.milanix.intellectualpower.ui.activity.pay;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.base.mvp.presenter.MvpPresenter;
import com.milanix.intellectualpower.ui.activity.MainActivity;
import com.milanix.intellectualpower.ui.activity.ZQActivity;
import com.milanix.intellectualpower.ui.activity.order.OrderDetailActivity;
import com.milanix.intellectualpower.ui.activity.services.ProductOrderDetailActivity;
import com.milanix.intellectualpower.ui.common.CommonApplication;
import com.milanix.intellectualpower.utils.LogUtils;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;

/**
 * @Description: 支付失败页
 */
public class PayFailedActivity extends ZQActivity {
    @BindView(R.id.pay_fail)
    TitleBar pay_fail;
    @BindView(R.id.price_order)
    TextView price_order;
    @BindView(R.id.price_tv)
    TextView price_tv;
    private String orderNo;
    /**
     * Stays -1 until setListener reads the extra. While it is -1 the view-order button does
     * nothing, and leaving the screen keeps orderTypeIndex at its default of 1.
     */
    private int businessType = -1;  //业务类型

    /**
     * Reached through PayFailedActivity_ViewBinding, which routes clicks on all three views here;
     * the branch is chosen by the clicked view's id.
     */
    @OnClick({R.id.call_tv, R.id.telphone_tv, R.id.viewOrder})
    public void OnViewClicked(View view) {
        switch (view.getId()) {
            case R.id.call_tv:
                // ACTION_DIAL only puts the number into the system dialer for the user to confirm,
                // so no call permission is required.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:400-000-0000");
                intent.setData(data);
                startActivity(intent);
                break;
            case R.id.telphone_tv:
                // Same effect as the call_tv case, written with the literal action string of
                // ACTION_DIAL.
                startActivity(new Intent("android.intent.action.DIAL",
                        Uri.parse("tel:400-000-0000")));
                break;
            case R.id.viewOrder:
                //查看订单
                if (!TextUtils.isEmpty(orderNo)) {
                    // Routing: 0 opens OrderDetailActivity, and 1, 2 and 3 open
                    // ProductOrderDetailActivity with the type passed on. An empty orderNo, -1 or
                    // any other value does nothing. For example, businessType 2 with orderNo "A1"
                    // calls ProductOrderDetailActivity.start(this, "A1", 2).
                    if (businessType != -1) {
                        switch (businessType) {
                            case 0:
                                OrderDetailActivity.start(this, orderNo);
                                break;
                            case 1:
                            case 2:
                            case 3:
                                ProductOrderDetailActivity.start(this, orderNo, businessType);
                                break;
                        }
                    }

                }
                break;
        }
    }

    /**
     * The extra keys must match the ones setListener reads. orderPrice is text and is shown
     * unchanged after the currency sign.
     */
    public static void start(Context context, String orderNo, String orderPrice, int businessType) {
        Intent intent = new Intent(context, PayFailedActivity.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("orderPrice", orderPrice);
        intent.putExtra("businessType", businessType);
        context.startActivity(intent);
    }

    @Override
    protected MvpPresenter[] getPresenterArray() {
        // An empty array means this screen attaches no presenters.
        return new MvpPresenter[0];
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_fail;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.pay_fail;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        // If orderPrice is null or empty, the method returns before businessType is read.
        // businessType then stays -1, so the view-order button does nothing, while orderNo is
        // already set.
        orderNo = getIntent().getStringExtra("orderNo");
        String orderPrice = getIntent().getStringExtra("orderPrice");
        if (TextUtils.isEmpty(orderPrice)) {
            return;
        }
        // For example, orderPrice "99.00" is shown as ￥99.00.
        price_tv.setText("￥" + orderPrice);

        // A missing extra yields -1, the same as the unset value.
        businessType = getIntent().getIntExtra("businessType", -1);
        LogUtils.log("businessType>>>>>>>>>>>>>>>>>>>>>>>>" + businessType);
    }

    @Override
    protected void initView() {
        pay_fail.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                // Points MainActivity at tab 2 with order status 1. orderTypeIndex starts at 1 and
                // becomes 2 for business types 2 and 3, which also copy the type into
                // serviceBusinessType. Types 0, 1 and -1 end with orderTypeIndex 1 and leave
                // serviceBusinessType as it was.
                CommonApplication.mainTabIndex = 2;
                CommonApplication.orderTypeIndex = 1;
                CommonApplication.orderStatusIndex = 1;
                if (businessType == 2 || businessType == 3) {
                    CommonApplication.orderTypeIndex = 2;
                    CommonApplication.serviceBusinessType = businessType;
                } else if (businessType == 1 || businessType == 0) {
                    CommonApplication.orderTypeIndex = 1;
                }
                Intent intent = new Intent(PayFailedActivity.this, MainActivity.class);
                startActivity(intent);
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }
        });
    }

    @Override
    public void onGlobalLayout() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back repeats the left-button logic and starts MainActivity. It then returns false
        // without calling super.onKeyDown, so the superclass's own handling of this key is
        // skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CommonApplication.mainTabIndex = 2;
            CommonApplication.orderTypeIndex = 1;
            CommonApplication.orderStatusIndex = 1;
            if (businessType == 2 || businessType == 3) {
                CommonApplication.orderTypeIndex = 2;
                CommonApplication.serviceBusinessType = businessType;
            } else if (businessType == 1 || businessType == 0) {
                CommonApplication.orderTypeIndex = 1;
            }
            startActivity(new Intent(this, MainActivity.class));
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
