/*
 * Shows the payment-success screen for one order. It takes the same three Intent extras as the
 * failed screen and reads them in setListener. Business types 1 to 3 hide the edit button and
 * recentre the view-order button. Edit opens the applicant-info screen, and view-order opens the
 * detail screen chosen by business type. Leaving by the title bar or the Back key sets
 * CommonApplication's static tab and order indexes, using order status 3, then starts
 * MainActivity.
 */
package com.milanix.intellectualpower.ui.activity.pay;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.base.mvp.presenter.MvpPresenter;
import com.milanix.intellectualpower.ui.activity.MainActivity;
import com.milanix.intellectualpower.ui.activity.ZQActivity;
import com.milanix.intellectualpower.ui.activity.order.AplicantInfoActivity;
import com.milanix.intellectualpower.ui.activity.order.OrderDetailActivity;
import com.milanix.intellectualpower.ui.activity.services.ProductOrderDetailActivity;
import com.milanix.intellectualpower.ui.common.CommonApplication;
import com.milanix.intellectualpower.utils.LogUtils;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;

/**
 * @Description: 支付成功页面
 */
public class PaySuccessActivity extends ZQActivity {
    @BindView(R.id.pay_sucess)
    TitleBar pay_sucess;
    @BindView(R.id.price_order)
    TextView price_order;
    @BindView(R.id.price_tv)
    TextView price_tv;
    @BindView(R.id.editOrder)
    TextView editOrder;
    @BindView(R.id.viewOrder)
    TextView viewOrder;

    private String orderNo;

    /**
     * Set by both checkouts and read by the WeChat result screen (wxapi.WXPayEntryActivity); as
     * statics, their values outlive any single instance of the screen.
     */
    public static String bizTitle;
    public static int bizState;
    public static String bizSubtitle;

    /**
     * -1 until setListener reads the extra, and it stays -1 if the price extra is empty. At -1 the
     * layout is left unchanged and view-order does nothing.
     */
    private int businessType = -1;  //业务类型

    @OnClick({R.id.editOrder, R.id.viewOrder})
    public void OnViewClicked(View view) {
        switch (view.getId()) {
            case R.id.editOrder:
                // Edit only needs an order number and ignores businessType. It is hidden for types
                // 1 to 3, so it is reachable only for 0, -1 or other values.
                if (!TextUtils.isEmpty(orderNo)) {
                    AplicantInfoActivity.start(context, orderNo);
                }
                break;
            case R.id.viewOrder:
                //查看订单
                if (!TextUtils.isEmpty(orderNo)) {
                    // Same routing as the failed screen: 0 goes to OrderDetailActivity, and 1 to 3
                    // go to ProductOrderDetailActivity with the type. Any other value, or an empty
                    // orderNo, does nothing.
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
     * The extra keys must match the ones setListener reads. orderPrice is text shown after the
     * currency sign.
     */
    public static void start(Context context, String orderNo, String orderPrice, int businessType) {
        Intent intent = new Intent(context, PaySuccessActivity.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("orderPrice", orderPrice);
        intent.putExtra("businessType", businessType);
        context.startActivity(intent);
    }

    @Override
    protected MvpPresenter[] getPresenterArray() {
        return new MvpPresenter[0];
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_success;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.pay_sucess;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        orderNo = getIntent().getStringExtra("orderNo");
        String orderPrice = getIntent().getStringExtra("orderPrice");
        // An empty or missing price ends setup here. businessType stays -1 and both buttons keep
        // their layout positions.
        if (TextUtils.isEmpty(orderPrice)) {
            return;
        }
        // For example, orderPrice "250" is shown as ￥250.
        price_tv.setText("￥" + orderPrice);

        businessType = getIntent().getIntExtra("businessType", -1);
        LogUtils.log("businessType>>>>>>>>>>>>>>>>>>>>>>>>" + businessType);
        // No extra yields -1, so neither the edit button nor the view-order position is touched.
        if (businessType == -1) {
            return;
        }
        switch (businessType) {
            case 1:
            case 2:
            case 3:
                // 隐藏编辑按钮，查看订单按钮居中
                editOrder.setVisibility(View.GONE);
                // New params replace whatever layout rules viewOrder had. Only wrap_content
                // sizing, centring in the parent and a top margin remain.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Margins passed to setMargins are pixels, so the 120 offset is not scaled for
                // screen density.
                layoutParams.setMargins(0, 120, 0, 0);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                viewOrder.setLayoutParams(layoutParams);
                break;
            // Type 0 and unknown types keep both buttons in their original places.
            case 0:
            default:
                break;
        }
    }

    @Override
    protected void initView() {
        pay_sucess.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                // Same as the failed screen except order status 3. For example, type 3 ends with
                // orderTypeIndex 2 and serviceBusinessType 3, while type 0 or -1 ends with
                // orderTypeIndex 1 and serviceBusinessType unchanged.
                CommonApplication.mainTabIndex = 2;
                CommonApplication.orderTypeIndex = 1;
                CommonApplication.orderStatusIndex = 3;
                if (businessType == 2 || businessType == 3) {
                    CommonApplication.orderTypeIndex = 2;
                    CommonApplication.serviceBusinessType = businessType;
                } else if (businessType == 1 || businessType == 0) {
                    CommonApplication.orderTypeIndex = 1;
                }
                Intent intent = new Intent(PaySuccessActivity.this, MainActivity.class);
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
        // Back writes the same indexes as the left button and starts MainActivity. It returns
        // false and does not call super.onKeyDown, bypassing the superclass's Back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CommonApplication.mainTabIndex = 2;
            CommonApplication.orderTypeIndex = 1;
            CommonApplication.orderStatusIndex = 3;
            if (businessType == 2 || businessType == 3) {
                CommonApplication.orderTypeIndex = 2;
                CommonApplication.serviceBusinessType = businessType;
            } else if (businessType == 1 || businessType == 0) {
                CommonApplication.orderTypeIndex = 1;
            }
            startActivity(new Intent(PaySuccessActivity.this, MainActivity.class));
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
