/*
 * Shows a submitted order for payment: it reads the order number from the launching intent,
 * queries the order's details from the server and fills the brand, fee, price, remark and category
 * rows, then lets the user choose WeChat Pay or Alipay. Paying takes two server calls: a
 * pre-payment check through PaymentApi, then a payment request. That response's getQrCode value
 * holds either an Alipay order string for AlipayHelper or a JSON of WeChat parameters for
 * WxPayHelper. The Alipay outcome comes back through getResult, which opens the success or failure
 * screen. initData queries only if setListener has already read orderNo, and static fields on
 * PaySuccessActivity and CommonApplication carry state to other screens.
 */
package com.milanix.intellectualpower.ui.activity.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.base.mvp.presenter.MvpPresenter;
import com.milanix.intellectualpower.biz.OrderDetailApi;
import com.milanix.intellectualpower.biz.PaymentApi;
import com.milanix.intellectualpower.biz.enity.AlipayBean;
import com.milanix.intellectualpower.biz.enity.OrderDetailBean;
import com.milanix.intellectualpower.biz.enity.WxPayBean;
import com.milanix.intellectualpower.net.callback.RHttpCallback;
import com.milanix.intellectualpower.ui.activity.MainActivity;
import com.milanix.intellectualpower.ui.activity.WebActivity;
import com.milanix.intellectualpower.ui.activity.ZQActivity;
import com.milanix.intellectualpower.ui.activity.pay.PayFailedActivity;
import com.milanix.intellectualpower.ui.activity.pay.PaySuccessActivity;
import com.milanix.intellectualpower.ui.common.CommonApplication;
import com.milanix.intellectualpower.utils.LogUtils;
import com.milanix.intellectualpower.utils.PriceFormatter;
import com.milanix.intellectualpower.utils.pay.AlipayHelper;
import com.milanix.intellectualpower.utils.pay.WxPayHelper;
import com.milanix.intellectualpower.widget.LoadingDialog;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.toast.ToastUtils;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.params.TextParams;

/**
 * 提交订单
 */
public class SaveOrdersActivity extends ZQActivity implements AlipayHelper.PayResultListener {
    /**
     * Chosen payment method: -1 means none, 1 is WeChat Pay and 2 is Alipay. initView presets 1
     * and a Zhi_rl click switches it to 2.
     */
    private int payType = -1;
    /**
     * Order number from the "orderNo" extra. It is used for the detail query, the payment requests
     * and the result screens.
     */
    private String orderNo = null;
    private LoadingDialog loadingDialog;

    @BindView(R.id.wx_iv)
    ImageView wx_iv;
    @BindView(R.id.zhi_iv)
    ImageView zhi_iv;
    @BindView(R.id.pay_xiyi)
    TextView pay_xiyi;
    @BindView(R.id.orderNo_tv)
    TextView orderNo_tv;
    @BindView(R.id.brandType_sv)
    SuperTextView brandType_sv;
    @BindView(R.id.brandName_sv)
    SuperTextView brandName_sv;
    @BindView(R.id.brandPic_iv)
    ImageView brandPic_iv;
    @BindView(R.id.officialCharge_sv)
    SuperTextView officialCharge_sv;
    @BindView(R.id.tax_sv)
    SuperTextView tax_sv;
    @BindView(R.id.serviceCharge_sv)
    SuperTextView serviceCharge_sv;
    @BindView(R.id.price_tv)
    TextView price_tv;
    @BindView(R.id.remark_sv)
    TextView remark_sv;
    @BindView(R.id.category_sv)
    SuperTextView category_sv;
    @BindView(R.id.order_toPay)
    TitleBar order_toPay;

    /**
     * Order details from the server. It stays null until the query succeeds, and the remark,
     * category and pay actions return early while it is null.
     */
    private OrderDetailBean.DataBean orderBean;
    private double amount;

    /**
     * One handler for every bound click. A payment-method click only updates payType and swaps the
     * two radio images, while the pay click needs a chosen method and then delegates to pay.
     */
    @OnClick({R.id.WX_rl, R.id.Zhi_rl, 2131296830, R.id.category_sv, R.id.toPay})
    public void OnViewClicked(View view) {
        switch (view.getId()) {
            case R.id.WX_rl:
                //微信支付
                payType = 1;
                wx_iv.setImageResource(R.mipmap.rb_checked);
                zhi_iv.setImageResource(R.mipmap.rb);
                break;
            case R.id.Zhi_rl:
                //支付宝支付
                payType = 2;
                wx_iv.setImageResource(R.mipmap.rb);
                zhi_iv.setImageResource(R.mipmap.rb_checked);
                break;
            // Opens the remark editor with the current remark and the order's fields. The edited
            // text returns in onActivityResult under request code 31, which must match the check
            // there.
            case 2131296830:
                //订单备注
                if (orderBean == null)
                    return;
                Intent intent = new Intent(this, OrderRemarkActivity.class);
                intent.putExtra("remark", remark_sv.getText().toString().trim());
                intent.putExtra("orderNo", orderBean.getOrderNo());
                intent.putExtra("brandType", orderBean.getBrandType());
                intent.putExtra("brandName", orderBean.getBrandName());
                intent.putExtra("brandExplain", orderBean.getBrandExplain());
                intent.putExtra("tax", orderBean.getTax());
                intent.putExtra("serviceCharge", orderBean.getServiceCharge());
                intent.putExtra("brandPic", orderBean.getBrandPic());
                startActivityForResult(intent, 31);
                break;

            case R.id.category_sv://查看商标类别详情
                if (orderBean == null)
                    return;
                // The whole bean goes into the extra, so putExtra needs OrderDetailBean.DataBean
                // to be Serializable or Parcelable.
                startActivity(new Intent(this, BrandCagetoryActivity.class).putExtra("orderBean", orderBean));
                break;
            case R.id.toPay:
                if (payType == -1) {
                    ToastUtils.show("请选择支付方式");
                    return;
                }
                this.pay(payType);
                break;
            default:
                break;
        }
    }

    /**
     * Entry point for other screens. The order number travels in the "orderNo" extra that
     * setListener reads back.
     */
    public static void start(Context context, String orderNo) {
        Intent starter = new Intent(context, SaveOrdersActivity.class);
        starter.putExtra("orderNo", orderNo);
        context.startActivity(starter);
    }

    @Override
    protected MvpPresenter[] getPresenterArray() {
        // No presenters are used; network calls go straight through the API classes.
        return new MvpPresenter[0];
    }

    @Override
    protected void setListener() {
        // When a number is present, it is shown and seeded into PaySuccessActivity's static
        // subtitle and state for the success screen. An empty number leaves orderNo empty, so
        // initData skips the query.
        orderNo = getIntent().getStringExtra("orderNo");
        if (TextUtils.isEmpty(orderNo))
            return;
        PaySuccessActivity.bizSubtitle = orderNo;
        orderNo_tv.setText(" 订单编号：" + orderNo);
        PaySuccessActivity.bizState = 0;
    }

    @Override
    public void onGlobalLayout() {

    }

    /**
     * 查询订单
     */
    private void loadOrderDetail() {
        // The dialog is dismissed by handleOrderDetail on success and by onError.
        loadingDialog.show();
        new OrderDetailApi().queryOrderInfo(orderNo, this, orderDetailCallback);
    }

    RHttpCallback<OrderDetailBean.DataBean> orderDetailCallback = new RHttpCallback<OrderDetailBean.DataBean>() {
        @Override
        public OrderDetailBean.DataBean convert(JsonElement jsonObject) {
            // Gson maps the element onto DataBean. A JSON null yields null, which
            // handleOrderDetail ignores after dismissing the dialog.
            OrderDetailBean.DataBean orderDetailBean = new Gson().fromJson(jsonObject, OrderDetailBean.DataBean.class);
            return orderDetailBean;
        }

        @Override
        public void onSuccess(OrderDetailBean.DataBean response) {
            handleOrderDetail(response);
        }

        @Override
        public void onError(int code, String msg) {
            loadingDialog.dismiss();
        }

        @Override
        public void onCancel() {

        }
    };

    /**
     * Fills the order card. Each row is set only when its value is present, and rows for a zero
     * tax, a zero service charge or a missing category list are hidden instead.
     */
    private void handleOrderDetail(OrderDetailBean.DataBean bean) {
        loadingDialog.dismiss();
        if (bean == null)
            return;
        orderBean = bean;

        if (!TextUtils.isEmpty(bean.getBrandType() + "")) {
            // Brand type 1 is text, 2 is a graphic and also hides the name row, and 3 is both. Any
            // other value leaves the row as laid out.
            if (bean.getBrandType() == 1) {
                brandType_sv.setRightString("文字");
            } else if (bean.getBrandType() == 2) {
                brandType_sv.setRightString("图形");
                brandName_sv.setVisibility(View.GONE);
            } else if (bean.getBrandType() == 3) {
                brandType_sv.setRightString("文字及图形");
            }
        }
        if (!TextUtils.isEmpty(bean.getBrandName())) {
            brandName_sv.setRightString(bean.getBrandName());
        }
        if (!TextUtils.isEmpty(bean.getBrandPic())) {
            //商标图形设置
            Glide.with(SaveOrdersActivity.this)
                    .load(bean.getBrandPic())
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.brand_img_daf)
                            .error(R.mipmap.brand_img_daf))
                    .into(brandPic_iv);
        }
        if (!TextUtils.isEmpty(bean.getOfficialCharge() + "")) {
            //官费
            officialCharge_sv.setRightString("￥ " + PriceFormatter.format(bean.getOfficialCharge()));
        }
        if (!TextUtils.isEmpty(bean.getTax() + "")) {
            //税费
            if (bean.getTax() == 0) {
                tax_sv.setVisibility(View.GONE);
            } else {
                tax_sv.setRightString("￥ " + PriceFormatter.format(bean.getTax()));
            }
        }
        if (!TextUtils.isEmpty(PriceFormatter.format(bean.getServiceCharge()))) {
            //服务费
            if (bean.getServiceCharge() == 0) {
                serviceCharge_sv.setVisibility(View.GONE);
            } else {
                serviceCharge_sv.setRightString("￥ " + PriceFormatter.format(bean.getServiceCharge()));
            }
        }
        if (!TextUtils.isEmpty(bean.getPrice() + "")) {
            //总价
            PaySuccessActivity.bizTitle = PriceFormatter.format(bean.getPrice());
            price_tv.setText("￥" + PriceFormatter.format(bean.getPrice()));
        }
        if (!TextUtils.isEmpty(bean.getContent())) {
            //订单备注
            remark_sv.setText(bean.getContent());
        }

        // Major classes are the entries of getCg(), null entries included, and minor classes are
        // the sum of each entry's category list. For example, two entries with 3 and 0 items give
        // 共2大类3小类, while all-empty lists give only 共2大类.
        if (bean.getCg() != null && bean.getCg().size() > 0) {
            category_sv.setVisibility(View.VISIBLE);
            int gradeNumber = bean.getCg().size(); //大类个数
            int cateGradeNumber = 0;//小类个数
            for (OrderDetailBean.DataBean.CgBean item : bean.getCg()) {
                if (item != null) {
                    if (item.getCategory() != null && item.getCategory().size() > 0) {
                        cateGradeNumber += item.getCategory().size();
                    }
                }
            }
            if (cateGradeNumber > 0)
                category_sv.setRightString("共" + gradeNumber + "大类" + cateGradeNumber + "小类");
            else
                category_sv.setRightString("共" + gradeNumber + "大类");
        } else {
            category_sv.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_save_orders;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.order_toPay;
    }

    @Override
    protected void initView() {
        // Created here, before initData can reach loadOrderDetail, which shows it.
        loadingDialog = new LoadingDialog(this, true);

        // Characters 11 to 22 (end exclusive) are the bracketed agreement title, brackets
        // included. Both spans below use this range, so changing the text means moving both.
        SpannableString textSpan = new SpannableString("点击确认付款即表示同意《明辉达商标服务协议》");
        textSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Opens WebActivity on the order agreement page bundled in the app's assets.
                startActivity(new Intent(SaveOrdersActivity.this, WebActivity.class).putExtra("order_xie_yi", "file:///android_asset/html/index_xieyi_order.html"));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);       // 去掉超文本的下划线效果
            }
        }, 11, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#FF7F00")), 11, 22,  //第二个参数即起始位为文字开始的下标，第三个为末尾至的下标
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        pay_xiyi.setText(textSpan);
        // Without LinkMovementMethod the ClickableSpan never receives taps.
        pay_xiyi.setMovementMethod(LinkMovementMethod.getInstance());

        // The title bar's back button shows the same exit confirmation as the hardware back key.
        order_toPay.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                showExitDialog();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }
        });
        //默认选择微信支付
        payType = 1;
        // This matches what a WX_rl click produces, so the pay button works before any choice is
        // made.
        wx_iv.setImageResource(R.mipmap.rb_checked);
        zhi_iv.setImageResource(R.mipmap.rb);
    }

    @Override
    protected void initData() {
        // Only queries when setListener found an order number.
        if (!TextUtils.isEmpty(orderNo)) {
            loadOrderDetail();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor may return no data; the remark then stays as it was.
        if (data == null) return;
        // 31 is the request code used when opening OrderRemarkActivity. The edited remark comes
        // back in the "content" extra.
        if (requestCode == 31 && resultCode == RESULT_OK) {
            //订单备注
            String remark = data.getStringExtra("content");
            remark_sv.setText(remark);
        }
    }

    /**
     * @param payType “1”  微信支付
     *                “2” 支付宝支付
     */
    private void pay(int payType) {
        // First the server checks the order with its number, method and price sent as strings.
        // Only on success does startPayment request the method-specific payment data; check errors
        // are shown as a toast.
        if (orderBean == null)
            return;
        new PaymentApi().checkBeforePayment(orderBean.getOrderNo(), String.valueOf(payType),
                String.valueOf(orderBean.getPrice()), this, new RHttpCallback<String>() {
                    @Override
                    public String convert(JsonElement jsonObject) {
                        return jsonObject == null ? "" : jsonObject.toString();
                    }

                    @Override
                    public void onSuccess(String response) {
                        startPayment(response);
                    }

                    // Both branches send the order number, the price and a fixed subject. Only the
                    // callback differs, and it decides how the response's getQrCode value is used.
                    private void startPayment(String response) {
                        if (payType == 2) {
                            //向服务端获取支付宝orderInfo来调起支付
                            new PaymentApi().pay(2, orderNo, String.valueOf(orderBean.getPrice()),
                                    "商标支付", SaveOrdersActivity.this,
                                    alipayCallback);
                        }
                        if (payType == 1) {
                            new PaymentApi().pay(1, orderNo, String.valueOf(orderBean.getPrice()),
                                    "商标支付", SaveOrdersActivity.this,
                                    wxPayCallback);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils.show(msg);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    @Override
    public void getResult(Boolean isPaySuccess) {
        if (isPaySuccess) {
            PaySuccessActivity.start(this, orderNo, PriceFormatter.format(orderBean.getPrice()), 0);
        } else {
            PayFailedActivity.start(this, orderNo, PriceFormatter.format(orderBean.getPrice()), 0);
        }
    }

    RHttpCallback<AlipayBean.DataBean> alipayCallback = new RHttpCallback<AlipayBean.DataBean>() {
        @Override
        public AlipayBean.DataBean convert(JsonElement jsonObject) {
            AlipayBean.DataBean alipayBean = new Gson().fromJson(jsonObject, AlipayBean.DataBean.class);
            return alipayBean;
        }

        @Override
        public void onSuccess(AlipayBean.DataBean response) {
            handleAlipay(response);
        }

        @Override
        public void onError(int code, String msg) {
            ToastUtils.show(msg);
        }

        @Override
        public void onCancel() {

        }
    };

    /**
     * For Alipay, getQrCode holds the server's order string, which AlipayHelper pays with. The
     * outcome is routed to getResult.
     */
    private void handleAlipay(AlipayBean.DataBean response) {
        if (response == null)
            return;
        //getQrCode()即为服务端返回的orderInfo
        LogUtils.log("orderInfo:" + response.getQrCode());
        AlipayHelper alipayHelper = new AlipayHelper(this, response.getQrCode());
        alipayHelper.setPayResultListener(this::getResult);
        alipayHelper.pay();
    }

    /**
     * The WeChat response has the same shape as the Alipay one, so it is parsed into
     * AlipayBean.DataBean as well.
     */
    RHttpCallback<AlipayBean.DataBean> wxPayCallback = new RHttpCallback<AlipayBean.DataBean>() {
        @Override
        public AlipayBean.DataBean convert(JsonElement jsonObject) {
            AlipayBean.DataBean alipayBean = new Gson().fromJson(jsonObject, AlipayBean.DataBean.class);
            return alipayBean;
        }

        @Override
        public void onSuccess(AlipayBean.DataBean response) {
            handleWxPay(response);
        }

        @Override
        public void onError(int code, String msg) {
            loadingDialog.dismiss();
            ToastUtils.show(msg);
        }

        @Override
        public void onCancel() {

        }
    };

    /**
     * The JSON string inside getQrCode is parsed a second time, into WxPayBean.BodyBean, and
     * handed to WxPayHelper. No result is routed back to this screen from here.
     */
    private void handleWxPay(AlipayBean.DataBean response) {
        loadingDialog.dismiss();
        if (response == null)
            return;
        //getQrCode()中为微信支付参数的JSON
        WxPayBean.BodyBean wxBean = new Gson().fromJson(response.getQrCode(), WxPayBean.BodyBean.class);
        WxPayHelper wxPayHelper = new WxPayHelper(this);
        wxPayHelper.pay(wxBean);
    }

    /**
     * Neither back nor an outside touch closes the dialog. 放弃支付 runs giveUpOrder, and 继续支付 has no
     * listener.
     */
    private void showExitDialog() {
        new CircleDialog.Builder()
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .setTitle("提示")
                .setText("是否确认退出该订单？")
                .configText(SaveOrdersActivity::setTextParamsColor)
                .setNegative("放弃支付", this::giveUpOrder)
                .setPositive("继续支付", (View.OnClickListener) null)
                .configNegative(SaveOrdersActivity::setNegativeButtonStyle)
                .configPositive(SaveOrdersActivity::setPositiveButtonStyle)
                .show(getSupportFragmentManager());
    }

    private static void setTextParamsColor(TextParams params) {
        params.textColor = Color.parseColor("#323232");
    }

    /**
     * Finishes this screen and sets CommonApplication's static flags: tab index 2, return and
     * refresh flags 1, and no selected position. It then starts MainActivity.
     */
    private void giveUpOrder(View v) {
        finish();
        CommonApplication.mainTabIndex = 2;
        CommonApplication.returnFlag = 1;
        CommonApplication.refreshFlag = 1;
        CommonApplication.selectedPosition = -1;
        startActivity(new Intent(this, MainActivity.class));
    }

    private static void setNegativeButtonStyle(ButtonParams params) {
        params.textColor = Color.parseColor("#878787");
    }

    private static void setPositiveButtonStyle(ButtonParams params) {
        params.textColor = Color.parseColor("#FF7F00");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back does not reach super and returns false, so the default back handling is skipped and
        // the exit dialog decides instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
