/*
 * Final order step for a service product: start packs the product, chosen sub-services, quantity
 * and charges into extras, which initBundleData copies into fields while prefilling the contact
 * inputs. initData shows the summary and total price, the remark row round-trips through
 * ProductOrderRemarkActivity, and submit checks name and phone before ProductOrderPresenter saves
 * the order. A save that returns an order number opens ProductSaveOrderActivity and closes this
 * page.
 */
package com.milanix.intellectualpower.ui.activity.services;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.allen.library.SuperTextView;
import com.hjq.toast.ToastUtils;
import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.base.mvp.MvpView;
import com.milanix.intellectualpower.base.mvp.presenter.MvpPresenter;
import com.milanix.intellectualpower.biz.enity.SaveOrderBean;
import com.milanix.intellectualpower.ui.activity.ZQActivity;
import com.milanix.intellectualpower.ui.presenter.ProductOrderPresenter;
import com.milanix.intellectualpower.utils.PriceFormatter;
import com.milanix.intellectualpower.widget.LoadingDialog;

/**
 * @描述 服务下单：填写联系人姓名 / 电话 / 邮箱和备注，保存订单后进入支付页
 */
public class ProductEditContactActivity extends ZQActivity implements MvpView {

    /**
     * Request code matched in onActivityResult to recognise the remark screen's answer.
     */
    private static final int REQUEST_REMARK = 35;

    private final ProductOrderPresenter presenter = new ProductOrderPresenter(this);
    private LoadingDialog loadingDialog;
    private EditText nameEt, telEt, emailEt;
    private TextView remarkTv;
    /**
     * Starts empty and is sent both to the remark screen as its current text and with the order.
     */
    private String remark = "";

    private int businessType, num, serviceType;
    private String productName, productCode, secondName, secondCode, threeName, threeCode;
    private String serviceCharge, officialCharge, premiumCharge;

    /**
     * @param secondName / secondCode 二级服务（下单时为 insurance），threeName / threeCode 三级服务（retardType）
     * @param premiumCharge           二级服务的保险费（insuranceCharge）
     */
    public static void start(Context context, int businessType, int num, int serviceType, String mobile, String email,
                             String userName, String productName, String productCode, String secondName,
                             String secondCode, String threeName, String threeCode, String serviceCharge,
                             String officialCharge, String premiumCharge, String serviceTypeName,
                             String threeServiceTypeName) {
        // Every argument goes in as an extra under its own name; initBundleData and initData read
        // them back by the same keys, so renaming a key means changing both sides.
        Intent intent = new Intent(context, ProductEditContactActivity.class)
                .putExtra("businessType", businessType).putExtra("num", num).putExtra("serviceType", serviceType)
                .putExtra("mobile", mobile).putExtra("email", email).putExtra("userName", userName)
                .putExtra("productName", productName).putExtra("productCode", productCode)
                .putExtra("secondName", secondName).putExtra("secondCode", secondCode)
                .putExtra("threeName", threeName).putExtra("threeCode", threeCode)
                .putExtra("serviceCharge", serviceCharge).putExtra("officialCharge", officialCharge)
                .putExtra("premiumCharge", premiumCharge).putExtra("serviceTypeName", serviceTypeName)
                .putExtra("threeServiceTypeName", threeServiceTypeName);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_edit_contact;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.edit_contact_title;
    }

    @Override
    protected MvpPresenter[] getPresenterArray() {
        return new MvpPresenter[]{presenter};
    }

    @Override
    protected void initView() {
        loadingDialog = new LoadingDialog(this, false);
        nameEt = findViewById(R.id.edit_contact_name);
        telEt = findViewById(R.id.edit_contact_tel);
        emailEt = findViewById(R.id.edit_contact_email);
        remarkTv = findViewById(R.id.edit_contact_remark);
        findViewById(R.id.edit_contact_remark_ll).setOnClickListener(v -> startActivityForResult(
                new Intent(this, ProductOrderRemarkActivity.class).putExtra("markStr", remark), REQUEST_REMARK));
        findViewById(R.id.edit_contact_submit).setOnClickListener(v -> submit());
    }

    @Override
    protected void initBundleData() {
        Intent intent = getIntent();
        // Missing extras default to -1 for businessType and serviceType and to 1 for num; missing
        // string extras become null.
        businessType = intent.getIntExtra("businessType", -1);
        num = intent.getIntExtra("num", 1);
        serviceType = intent.getIntExtra("serviceType", -1);
        productName = intent.getStringExtra("productName");
        productCode = intent.getStringExtra("productCode");
        secondName = intent.getStringExtra("secondName");
        secondCode = intent.getStringExtra("secondCode");
        threeName = intent.getStringExtra("threeName");
        threeCode = intent.getStringExtra("threeCode");
        serviceCharge = intent.getStringExtra("serviceCharge");
        officialCharge = intent.getStringExtra("officialCharge");
        premiumCharge = intent.getStringExtra("premiumCharge");
        // Writes into the inputs found in initView, so this relies on initView running first.
        nameEt.setText(intent.getStringExtra("userName"));
        telEt.setText(intent.getStringExtra("mobile"));
        emailEt.setText(intent.getStringExtra("email"));
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        ((SuperTextView) findViewById(R.id.edit_contact_product)).setRightString(productName);
        showItem(R.id.edit_contact_second, intent.getStringExtra("serviceTypeName"), secondName);
        showItem(R.id.edit_contact_three, intent.getStringExtra("threeServiceTypeName"), threeName);
        ((SuperTextView) findViewById(R.id.edit_contact_num)).setRightString("x" + num);
        // Unit price is official + service + premium charge, each empty or missing value counting
        // as 0, then times num. Example: official "100", service "200", premium missing, num 2
        // gives 300 * 2 = 600 before formatting.
        double unit = PriceFormatter.add(PriceFormatter.add(toDouble(officialCharge), toDouble(serviceCharge)), toDouble(premiumCharge));
        ((TextView) findViewById(R.id.edit_contact_price)).setText("¥ " + PriceFormatter.format(PriceFormatter.multiply(unit, num)));
    }

    /**
     * 没选的服务项不显示；有名称的以服务属性名（如“加急时间”）作标题
     */
    private void showItem(int id, String label, String name) {
        SuperTextView item = findViewById(id);
        // The left title keeps its layout value when no label is given.
        if (TextUtils.isEmpty(name)) {
            item.setVisibility(View.GONE);
            return;
        }
        if (!TextUtils.isEmpty(label)) {
            item.setLeftString(label);
        }
        item.setRightString(name);
    }

    private static double toDouble(String value) {
        // TextUtils.isEmpty covers both null and ""; any other text must parse as a number or
        // Double.parseDouble throws NumberFormatException.
        return TextUtils.isEmpty(value) ? 0 : Double.parseDouble(value);
    }

    private void submit() {
        String name = nameEt.getText().toString().trim();
        String tel = telEt.getText().toString().trim();
        // Name and phone are required after trimming; email and remark may be empty and are sent
        // as they are.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show("请输入联系人姓名");
            return;
        }
        if (TextUtils.isEmpty(tel)) {
            ToastUtils.show("请输入联系电话");
            return;
        }
        // Values from the intent are passed unchanged, alongside the trimmed contact input and the
        // current remark.
        presenter.saveNormalOrder(businessType, productName, productCode, secondName, secondCode, threeName, threeCode,
                num, serviceType, serviceCharge, officialCharge, premiumCharge, name, tel,
                emailEt.getText().toString().trim(), remark);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result carrying data replaces the remark; backing out of the remark screen
        // keeps the previous text.
        if (requestCode == REQUEST_REMARK && resultCode == RESULT_OK && data != null) {
            remark = data.getStringExtra("remark_product");
            remarkTv.setText(remark);
        }
    }

    @Override
    public void mvpLoading(String action, boolean show) {
        if (show) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }

    @Override
    public <M> void mvpData(String action, M data) {
        // Other actions, a null result or an empty orderNo keep the user on this page without a
        // message.
        if ("action_NormalOrderSave".equals(action) && data != null) {
            String orderNo = ((SaveOrderBean.DataBean) data).getOrderNo();
            if (!TextUtils.isEmpty(orderNo)) {
                // The page finishes only after handing orderNo and businessType to the payment
                // screen, so back from there skips this form.
                ProductSaveOrderActivity.start(this, orderNo, businessType);
                finish();
            }
        }
    }

    @Override
    public void mvpError(String action, int code, String msg) {
        ToastUtils.show(msg);
    }
}
