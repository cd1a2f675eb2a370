/*
 * Shows a saved product order and starts its payment through Alipay or WeChat Pay. The order
 * number and business type come in as launch extras, which setListener reads. initData then has
 * the presenter load the order detail, which returns through mvpData to fill the views and
 * orderDetail. Pressing pay runs a server check and then requests payment parameters, which
 * alipayCallback passes to AlipayHelper and wxCallback passes to WxPayHelper; the Alipay result
 * comes back through getResult. Static fields on PaySuccessActivity and CommonApplication are
 * written here, and both ways of leaving go through a confirm dialog.
 */
package com.milanix.intellectualpower.ui.activity.services;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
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
import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.base.mvp.MvpView;
import com.milanix.intellectualpower.base.mvp.presenter.MvpPresenter;
import com.milanix.intellectualpower.biz.PaymentApi;
import com.milanix.intellectualpower.biz.enity.AlipayBean;
import com.milanix.intellectualpower.biz.enity.ProductOrderDetailBean;
import com.milanix.intellectualpower.biz.enity.WxPayBean;
import com.milanix.intellectualpower.net.callback.RHttpCallback;
import com.milanix.intellectualpower.ui.activity.MainActivity;
import com.milanix.intellectualpower.ui.activity.WebActivity;
import com.milanix.intellectualpower.ui.activity.ZQActivity;
import com.milanix.intellectualpower.ui.activity.pay.PayFailedActivity;
import com.milanix.intellectualpower.ui.activity.pay.PaySuccessActivity;
import com.milanix.intellectualpower.ui.presenter.ProductOrderPresenter;
import com.milanix.intellectualpower.ui.common.CommonApplication;
import com.milanix.intellectualpower.utils.LogUtils;
import com.milanix.intellectualpower.utils.PriceFormatter;
import com.milanix.intellectualpower.utils.pay.AlipayHelper;
import com.milanix.intellectualpower.utils.pay.WxPayHelper;
import com.milanix.intellectualpower.widget.LoadingDialog;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.hjq.toast.ToastUtils;
import com.hjq.bar.TitleBar;
import com.hjq.bar.OnTitleBarListener;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.callback.ConfigButton;
import com.mylhyl.circledialog.callback.ConfigText;
import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.params.TextParams;

public class ProductSaveOrderActivity extends ZQActivity implements MvpView
    , AlipayHelper.PayResultListener {

  @BindView(R.id.pay_xiyi)
  TextView pay_xiyi;
  @BindView(R.id.saveOrder_title)
  TitleBar saveOrder_title;
  @BindView(R.id.wx_iv)
  ImageView wx_iv;
  @BindView(R.id.zhi_iv)
  ImageView zhi_iv;
  @BindView(R.id.orderNo_tv)
  TextView orderNo_tv;
  @BindView(R.id.officialCharge_sv)
  SuperTextView officialCharge_sv;
  //服务费
  @BindView(R.id.serviceCharge_sv)
  SuperTextView serviceCharge_sv;
  //保险费
  @BindView(R.id.insuranceCharge_sv)
  SuperTextView insuranceCharge_sv;
  //服务类型
  @BindView(R.id.serviceName_sv)
  SuperTextView serviceName_sv;
  //小类名称
  @BindView(R.id.subProduct_sv)
  SuperTextView subProduct_sv;
  //三标名称
  @BindView(R.id.threeProduct_sv)
  SuperTextView threeProduct_sv;
  //联系人
  @BindView(R.id.contact_name)
  TextView contact_name;
  //联系电话
  @BindView(R.id.contact_tel)
  TextView contact_tel;
  //联系邮箱
  @BindView(R.id.contact_email)
  TextView contact_email;
  //备注信息
  @BindView(R.id.remark_sv)
  TextView remark_sv;
  //价格
  @BindView(R.id.price_tv)
  TextView price_tv;

  /**
   * Stays -1 unless the launch extra is present; giveUpPay and getResult pass it on as it stands.
   */
  private int businessType = -1;
  /**
   * 1 selects the WeChat row, 2 the Alipay row and -1 means none; initView preselects 1, and the
   * same value is sent as the payment type string to the server check.
   */
  private int payType = -1;
  private String orderNo = null;
  /**
   * Copied from the loaded order's content in mvpData, so it is null until the detail arrives and
   * the remark button only shows a toast before then.
   */
  private String remark;

  private LoadingDialog loadingDialog = null;
  /**
   * Null until the detail load succeeds; requestPay does nothing while it is null, and getResult
   * reads its price.
   */
  private ProductOrderDetailBean.DataBean orderDetail;
  /**
   * Built with this activity as its view; getPresenterArray hands it out, and onDestroy detaches
   * it and drops the reference.
   */
  private ProductOrderPresenter presenter = new ProductOrderPresenter(this);

  /**
   * The extra keys "orderNo" and "businessType" must match the ones setListener reads back.
   */
  public static void start(Context context, String orderNo, int businessType) {
    Intent intent = new Intent(context, ProductSaveOrderActivity.class);
    intent.putExtra("orderNo", orderNo);
    intent.putExtra("businessType", businessType);
    context.startActivity(intent);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_product_save_order;
  }

  @Override
  protected int getTitleBarId() {
    return R.id.saveOrder_title;
  }

  @OnClick({R.id.WX_rl, R.id.Zhi_rl, R.id.toPay, R.id.remark_tv})
  public void OnViewClicked(View v) {
    switch (v.getId()) {
      case R.id.WX_rl:
        payType = 1;
        wx_iv.setImageResource(R.drawable.pay_yes);
        zhi_iv.setImageResource(R.drawable.pay_un2);
        break;
      case R.id.Zhi_rl:
        payType = 2;
        wx_iv.setImageResource(R.drawable.pay_un2);
        zhi_iv.setImageResource(R.drawable.pay_yes);
        break;
      case R.id.toPay:
        // Guards against a pay press with no method chosen, so requestPay only ever receives 1 or
        // 2.
        if (payType == -1) {
          ToastUtils.show("请选择支付方式");
          return;
        }
        requestPay(payType);
        break;
      case R.id.remark_tv:
        // The remark screen opens only when the loaded order has non-empty content; it receives
        // that text and an isSave flag of 1.
        if(TextUtils.isEmpty(remark)){
          ToastUtils.show("暂无备注信息");
          return;
        }
        startActivity(new Intent(this, ProductOrderRemarkActivity.class)
                .putExtra("markStr",remark)
                .putExtra("isSave",1)
        );
        break;
      default:
        break;
    }
  }

  @Override
  public void onGlobalLayout() {
  }

  @Override
  protected void setListener() {
    // With an empty order number nothing is shown or published, and initData then skips loading.
    // The business type is published only when the extra was given.
    Intent intent = getIntent();
    orderNo = intent.getStringExtra("orderNo");
    businessType = intent.getIntExtra("businessType", -1);
    if (TextUtils.isEmpty(orderNo)) {
      return;
    }
    // Publishes the order number as a static field of PaySuccessActivity, alongside bizState below
    // and bizTitle set in mvpData.
    PaySuccessActivity.bizSubtitle = orderNo;
    orderNo_tv.setText(" 订单编号：" + orderNo);
    if (businessType == -1) {
      return;
    }
    PaySuccessActivity.bizState = businessType;

  }

  @Override
  protected void initView() {
    // Created here because mvpLoading and the WeChat path both call it, so they depend on initView
    // having run first.
    loadingDialog = new LoadingDialog(this, true);
    createImmersionBar();
    // Starts with WeChat selected, matching the images set just below.
    payType = 1;
    wx_iv.setImageResource(R.drawable.pay_yes);
    zhi_iv.setImageResource(R.drawable.pay_un2);
  }

  @Override
  protected void initData() {
    if (!TextUtils.isEmpty(orderNo)) {
      presenter.loadNormalOrderInfo(orderNo);
    }
  }

  private void createImmersionBar() {
    // Characters 11 up to 22 (end exclusive) are the bracketed agreement title at the end of this
    // 22-character literal; they become a clickable, orange link to the bundled agreement page.
    // The offsets belong to this exact text and must be recounted if it changes.
    SpannableString ss = new SpannableString("点击确认付款即表示同意《蓝鲸网商标服务协议》");
    ss.setSpan(new ClickableSpan() {
      @Override
      public void onClick(@NonNull View widget) {
        startActivity(new Intent(ProductSaveOrderActivity.this, WebActivity.class)
                .putExtra("order_xie_yi", "file:///android_asset/html/index_xieyi_order.html"));
      }

      @Override
      public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        // Turns off the underline that ClickableSpan draws by default, leaving only the orange
        // colour.
        ds.setUnderlineText(false);
      }
    }, 11, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF7F00")), 11, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    pay_xiyi.setText(ss);
    // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
    pay_xiyi.setMovementMethod(LinkMovementMethod.getInstance());

    // The left title-bar button uses the same exit dialog as the back key, so both ways of leaving
    // ask first.
    saveOrder_title.setOnTitleBarListener(new OnTitleBarListener() {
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
  }

  @Override
  protected MvpPresenter[] getPresenterArray() {
    return new MvpPresenter[]{presenter};
  }

  private void showExitDialog() {
    // The dialog cannot be dismissed by touching outside it or by back. The negative button leaves
    // via giveUpPay, and the positive button has no listener of its own, so the user stays on this
    // screen.
    new CircleDialog.Builder().setCanceledOnTouchOutside(false)
            .setCancelable(false)
            .setTitle("提示")
            .setText("是否确认退出该订单？")
            .configText((ConfigText) params -> styleContent(params))
            .setNegative("放弃支付", v -> giveUpPay(v))
            .setPositive("继续支付", (View.OnClickListener) null)
            .configNegative(params -> styleNegativeButton(params))
            .configPositive((ConfigButton) params -> stylePositiveButton(params))
            .show(getSupportFragmentManager());
  }

  private static void styleContent(TextParams params) {
    params.textColor = Color.parseColor("#323232");
  }

  /**
   * 放弃支付
   */
  private void giveUpPay(View view) {
    // finish only asks for the activity to close; the rest of the method still runs and starts
    // MainActivity.
    finish();
    // Presets the main tab, order type and order status indexes on CommonApplication before
    // MainActivity opens.
    CommonApplication.mainTabIndex = 2;
    CommonApplication.orderTypeIndex = 2;
    CommonApplication.orderStatusIndex = 1;
    LogUtils.log("businessType>>>>>>>>>>>>>>>>>>>>>>>>" + businessType);
    // Business types 2 and 3 are stored as serviceBusinessType with order type 2, while type 1
    // changes the order type to 1. For example, 3 gives orderTypeIndex 2 and serviceBusinessType
    // 3, and 1 gives orderTypeIndex 1. Any other value, including -1, leaves order type 2.
    if (businessType == 2 || businessType == 3) {
      CommonApplication.serviceBusinessType = businessType;
    } else if (businessType == 1) {
      CommonApplication.orderTypeIndex = 1;

    }
    startActivity(new Intent(this, MainActivity.class));
  }

  private static void styleNegativeButton(ButtonParams params) {
    params.textColor = Color.parseColor("#878787");
  }

  private static void stylePositiveButton(ButtonParams params) {
    params.textColor = Color.parseColor("#FF7F00");
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back opens the exit dialog and returns false without calling super, so the activity does not
    // close here; every other key gets the default handling.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      showExitDialog();
      return false;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void mvpLoading(String action, boolean pullToRefresh) {
    // The pullToRefresh flag works as a show/hide switch for the loading dialog: true shows it and
    // false dismisses it.
    if (pullToRefresh) {
      loadingDialog.show();
    } else {
      loadingDialog.dismiss();
    }
  }

  @Override
  public <M> void mvpData(String action, M data) {
    // Only the order-detail action is handled. Null data leaves every view at its layout default,
    // and orderDetail stays null.
    if (action.equals("action_NormalOrderInfo")) {
      if (data == null) {
        return;
      }

      orderDetail = (ProductOrderDetailBean.DataBean) data;
      serviceName_sv.setRightString(orderDetail.getProductName());
      contact_name.setText(orderDetail.getContactName());
      contact_tel.setText(orderDetail.getContactTel());
      contact_email.setText(orderDetail.getContactMail());
      remark_sv.setText(orderDetail.getContent());
      remark=orderDetail.getContent();
      // Each fee row shows its unit charge times getNum, while price_tv shows getPrice
      // unmultiplied. For example, an official charge of 100 with num 3 shows "¥" followed by the
      // formatted 300.
      officialCharge_sv.setRightString("¥" + PriceFormatter.format(PriceFormatter
              .multiply(orderDetail.getOfficialCharge(), orderDetail.getNum())));
      serviceCharge_sv.setRightString("¥" + PriceFormatter.format(PriceFormatter
              .multiply(orderDetail.getServiceCharge(), orderDetail.getNum())));
      price_tv.setText("¥" + PriceFormatter.format(orderDetail.getPrice()));
      // The formatted total price is also published to PaySuccessActivity.
      PaySuccessActivity.bizTitle = PriceFormatter.format(orderDetail.getPrice());
      // With no retard type the third row is hidden, and the sub-product label is chosen by
      // service type 1 to 6, with any other value falling to the default label. With a retard
      // type, the label is fixed and the third row shows that type.
      if (TextUtils.isEmpty(orderDetail.getRetardType())) {
        threeProduct_sv.setVisibility(View.GONE);
        switch (orderDetail.getServiceType()) {
          case 1:
            subProduct_sv.setLeftString("盲查保");
            break;
          case 2:
            subProduct_sv.setLeftString("缴纳年份");
            break;
          case 3:
            subProduct_sv.setLeftString("费减类型");
            break;
          case 4:
            subProduct_sv.setLeftString("加急时间");
            break;
          case 5:
            subProduct_sv.setLeftString("案件保");
            break;
          case 6:
            subProduct_sv.setLeftString("变更类型");
            break;
          default:
            subProduct_sv.setLeftString("时间选项");
        }

      } else {
        subProduct_sv.setLeftString("增值名称");
        threeProduct_sv.setRightString(orderDetail.getRetardType());
      }
      // The insurance row shows only for a positive charge, labelled by the same service-type
      // mapping and valued at charge times num; a zero or negative charge hides it.
      if (orderDetail.getInsuranceCharge() > 0) {
        switch (orderDetail.getServiceType()) {
          case 1:
            insuranceCharge_sv.setLeftString("盲查保");
            break;
          case 2:
            insuranceCharge_sv.setLeftString("缴纳年份");
            break;
          case 3:
            insuranceCharge_sv.setLeftString("费减类型");
            break;
          case 4:
            insuranceCharge_sv.setLeftString("加急时间");
            break;
          case 5:
            insuranceCharge_sv.setLeftString("案件保");
            break;
          case 6:
            insuranceCharge_sv.setLeftString("变更类型");
            break;
          default:
            insuranceCharge_sv.setLeftString("时间选项");
        }
        insuranceCharge_sv.setRightString("¥" + PriceFormatter.format(PriceFormatter
                .multiply(orderDetail.getInsuranceCharge(), orderDetail.getNum())));
      } else {
        insuranceCharge_sv.setVisibility(View.GONE);
      }
      // The sub-product row is hidden when the insurance text is empty, but its right text is
      // still set afterwards either way.
      if (TextUtils.isEmpty(orderDetail.getInsurance())) {
        subProduct_sv.setVisibility(View.GONE);
      }
      subProduct_sv.setRightString(orderDetail.getInsurance());

    }
  }

  @Override
  public void mvpError(String action, int type, String msg) {
    // Every presenter error is shown as a toast, and the views are left as they were.
    ToastUtils.show(msg);
  }

  // 先校验订单，通过后再按所选方式发起支付
  private void requestPay(int payType) {
    // A pay press before the order detail has loaded does nothing, with no message.
    if (orderDetail == null) {
      return;
    }
    // Sends the order's own number, the payment type and the price to the server check. Only when
    // that succeeds does it request provider parameters, and that request uses the orderNo launch
    // extra.
    new PaymentApi().checkBeforePayment(orderDetail.getOrderNo(), String.valueOf(payType), String.valueOf(orderDetail.getPrice())
            , this, new RHttpCallback<String>() {
              @Override
              public String convert(JsonElement element) {
                // Only success or failure of the check matters, so the body is kept as raw JSON
                // text and null becomes an empty string.
                return element == null ? "" : element.toString();
              }

              @Override
              public void onSuccess(String data) {
                // payType here is the method parameter captured by the callback. Type 2 requests
                // Alipay parameters with no loading dialog, and type 1 shows the dialog, which
                // wxCallback dismisses on success or error.
                if (payType == 2) {
                  new PaymentApi().pay(2, orderNo, String.valueOf(orderDetail.getPrice()), "商标支付", ProductSaveOrderActivity.this, alipayCallback);
                }
                if (payType == 1) {
                  loadingDialog.show();
                  new PaymentApi().pay(1, orderNo, String.valueOf(orderDetail.getPrice()), "商标支付", ProductSaveOrderActivity.this, wxCallback);

                }

              }

              @Override
              public void onCancel() {

              }

              @Override
              public void onError(int code, String msg) {
                // A failed check ends the flow here, and no payment request is sent.
                ToastUtils.show(msg);
              }
            });
  }

  @Override
  public void getResult(Boolean isSuccess) {
    // Both result screens get the order number, the formatted price and the business type;
    // orderDetail is always set by then, because requestPay needs it before any payment starts.
    if (isSuccess) {
      PaySuccessActivity.start(this, orderNo, PriceFormatter.format(orderDetail.getPrice()), businessType);
    } else {
      PayFailedActivity.start(this, orderNo, PriceFormatter.format(orderDetail.getPrice()), businessType);
    }
  }

  // 支付宝下单回调
  RHttpCallback<AlipayBean.DataBean> alipayCallback = new RHttpCallback<AlipayBean.DataBean>() {
    @Override
    public AlipayBean.DataBean convert(JsonElement element) {
      // Maps the response data into AlipayBean.DataBean with Gson.
      return new Gson().fromJson(element, AlipayBean.DataBean.class);
    }

    @Override
    public void onSuccess(AlipayBean.DataBean data) {
      if (data == null) {
        return;
      }
      LogUtils.log("orderInfo:" + data.getQrCode());
      // The qrCode field carries the order string for AlipayHelper. Its result reaches getResult
      // through the listener set on the next line.
      AlipayHelper helper = new AlipayHelper(ProductSaveOrderActivity.this, data.getQrCode());
      helper.setPayResultListener(ProductSaveOrderActivity.this::getResult);
      helper.pay();
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onError(int code, String msg) {
      // An order-request failure is only toasted; no result screen opens.
      ToastUtils.show(msg);
    }
  };

  // 微信下单回调，qrCode 中是微信支付参数的 JSON
  RHttpCallback<AlipayBean.DataBean> wxCallback = new RHttpCallback<AlipayBean.DataBean>() {
    @Override
    public AlipayBean.DataBean convert(JsonElement element) {
      return new Gson().fromJson(element, AlipayBean.DataBean.class);
    }

    @Override
    public void onSuccess(AlipayBean.DataBean data) {
      // Dismissed before the null check, so the dialog opened in requestPay also closes when the
      // response is empty.
      loadingDialog.dismiss();
      if (data == null) {
        return;
      }
      // The JSON in qrCode is parsed a second time into WxPayBean.BodyBean for WxPayHelper. No
      // result listener is set on this path, so getResult is not called for WeChat payments.
      WxPayBean.BodyBean bodyBean = new Gson().fromJson(data.getQrCode(), WxPayBean.BodyBean.class);
      WxPayHelper helper = new WxPayHelper(ProductSaveOrderActivity.this);
      helper.pay(bodyBean);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onError(int code, String msg) {
      // Closes the loading dialog opened in requestPay before showing the error.
      loadingDialog.dismiss();
      ToastUtils.show(msg);
    }
  };

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The dialog is dismissed and dropped only if it is still showing. The presenter is detached
    // before its reference is cleared.
    if (loadingDialog != null && loadingDialog.isShowing()) {
      loadingDialog.dismiss();
      loadingDialog = null;
    }
    presenter.detachView();
    presenter = null;
  }

}
