/*
 * Shows one product order, starting from the order number passed in the launching intent. That
 * number drives a single presenter request. The answer, under the "action_NormalOrderInfo" tag,
 * fills the header, price lines, contact fields, status label, category picture and child-order
 * list. The presenter reports back only through the MvpView callbacks: mvpLoading toggles the
 * dialog, mvpData delivers results and mvpError shows a toast. The order number and business type
 * read from the intent are kept in fields and reused by the click handlers, which copy the number,
 * open the remark screen, go on to payment or open a child order.
 */
package com.milanix.intellectualpower.ui.activity.services;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.base.mvp.MvpView;
import com.milanix.intellectualpower.base.mvp.presenter.MvpPresenter;
import com.milanix.intellectualpower.biz.enity.ProductOrderDetailBean;
import com.milanix.intellectualpower.ui.activity.ZQActivity;
import com.milanix.intellectualpower.ui.adapter.services.ChildOrderAdapter;
import com.milanix.intellectualpower.ui.presenter.ProductOrderPresenter;
import com.milanix.intellectualpower.utils.PriceFormatter;
import com.milanix.intellectualpower.widget.LoadingDialog;
import com.hjq.toast.ToastUtils;

public class ProductOrderDetailActivity extends ZQActivity implements MvpView {
    @BindView(R.id.image_iv)
    ImageView image_iv;
    @BindView(R.id.order_title)      //订单标题
            SuperTextView order_title;
    @BindView(R.id.retardType_tv)//延迟类型
            TextView retardType_tv;
    @BindView(R.id.title_tv)//商品名称
            TextView title_tv;
    @BindView(R.id.office_tv)
    TextView office_tv;    //官费
    @BindView(R.id.tax_tv)
    TextView tax_tv;//服务费
    @BindView(R.id.insurance_tv)//保险
            TextView insurance_tv;
    @BindView(R.id.num_tv)//数量
            TextView num_tv;
    @BindView(R.id.total_price)
    TextView total_price;//合计
    @BindView(R.id.orderNum_tv)
    TextView orderNum_tv;//订单编号
    @BindView(R.id.crete_time_tv)
    TextView crete_time_tv; //下单时间
    @BindView(R.id.remark_sv)
    TextView remark_sv; //备注
    @BindView(R.id.submit_to_pay)
    TextView submit_to_pay;    ///提交支付
    @BindView(R.id.contact_name)
    TextView contact_name; //联系人姓名
    @BindView(R.id.contact_tel)
    TextView contact_tel;//联系人电话
    @BindView(R.id.contact_email)
    TextView contact_email;//联系人邮箱
    @BindView(R.id.childOrder_rv)
    RecyclerView childOrder_rv;

    /**
     * remark is set only once the order has loaded, so tapping the remark button before that finds
     * it null and gets the no-remark toast.
     */
    private String orderNo,remark;
    private int businessType;
    private ChildOrderAdapter childOrderAdapter;
    /**
     * Built with this activity as its view when the field is initialised, and handed to the base
     * class through getPresenterArray; onDestroy detaches and then drops it.
     */
    private ProductOrderPresenter presenter = new ProductOrderPresenter(this);
    private LoadingDialog loadingDialog;

    /**
     * The two extras are read back under the same keys in setListener, so a renamed key must
     * change in both places.
     */
    public static void start(Context context, String orderNo, int businessType) {
        Intent starter = new Intent(context, ProductOrderDetailActivity.class);
        starter.putExtra("orderNo", orderNo);
        starter.putExtra("businessType", businessType);
        context.startActivity(starter);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_order_detail;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.product_detail_title;
    }

    @Override
    protected void setListener() {
        // initData sends orderNo to the presenter, so it relies on these extras having been read
        // already; a missing businessType becomes -1.
        orderNo = getIntent().getStringExtra("orderNo");
        businessType = getIntent().getIntExtra("businessType", -1);

    }

    @Override
    public void onGlobalLayout() {

    }

    @Override
    protected void initView() {
        loadingDialog = new LoadingDialog(this, true);
        // The adapter starts with no rows; they arrive through setNewData in mvpData.
        childOrderAdapter = new ChildOrderAdapter(R.layout.item_child_order, null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        childOrder_rv.setLayoutManager(linearLayoutManager);
        childOrder_rv.setAdapter(childOrderAdapter);

    }

    @Override
    protected void initData() {
        presenter.loadNormalOrderInfo(orderNo);

        // Rows exist only after mvpData has filled the adapter, so a position here always indexes
        // data set by that call.
        childOrderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ProductOrderDetailBean.DataBean.OrderChildrenBean orderChildrenBean = (ProductOrderDetailBean.DataBean.OrderChildrenBean) childOrderAdapter.getData().get(position);
                // A child with no brand name only gets a toast. Otherwise the child bean goes to
                // BrandOrderServiceActivity together with the business type from this screen's
                // intent, not a value taken from the child.
                if (TextUtils.isEmpty(orderChildrenBean.getBrandName())) {
                    ToastUtils.show("暂无资料信息");
                } else {
                    BrandOrderServiceActivity.start(ProductOrderDetailActivity.this, orderChildrenBean, businessType);
                }

            }
        });

    }

    @Override
    protected MvpPresenter[] getPresenterArray() {
        return new MvpPresenter[]{presenter};
    }

    @Override
    public void mvpLoading(String tag, boolean b) {
        // The tag is ignored, so every request shows and hides the same LoadingDialog: true shows
        // it, false dismisses it.
        if (b){
            loadingDialog.show();
        }else{
            loadingDialog.dismiss();
        }
    }

    @Override
    public <M> void mvpData(String tag, M result) {
        if (tag.equals("action_NormalOrderInfo")) {
            // A null result leaves every view as the layout defines it; results under any other
            // tag are ignored.
            if (result == null) {
                return;
            }
            ProductOrderDetailBean.DataBean dataBean = (ProductOrderDetailBean.DataBean) result;
            order_title.setRightString(dataBean.getOrderNo());//订单编号

            title_tv.setText(dataBean.getProductName());
            office_tv.setText("官费：" + PriceFormatter.format(dataBean.getOfficialCharge()));
            tax_tv.setText("服务费：" + PriceFormatter.format(dataBean.getServiceCharge()));

            num_tv.setText("×" + dataBean.getNum());
            total_price.setText("合计：" + PriceFormatter.format(dataBean.getPrice()));
            orderNum_tv.setText(dataBean.getOrderNo());
            crete_time_tv.setText(dataBean.getCreated());

            // An empty retard type hides the view, and no later branch shows it again.
            if (TextUtils.isEmpty(dataBean.getRetardType())) {
                retardType_tv.setVisibility(View.GONE);
            } else {
                retardType_tv.setText(dataBean.getRetardType());
            }
            // The insurance line appears only for a positive charge, and the service type only
            // picks its label. For example, type 4 with charge 30 shows the "加急时间" label before
            // PriceFormatter's text for 30, and any type outside 1–6 gets the default label.
            if (dataBean.getInsuranceCharge() > 0) {
                switch (dataBean.getServiceType()) {
                    case 1:
                        insurance_tv.setText("盲查保：" + PriceFormatter.format(dataBean.getInsuranceCharge()));
                        break;
                    case 2:
                        insurance_tv.setText("缴纳年份：" + PriceFormatter.format(dataBean.getInsuranceCharge()));
                        break;
                    case 3:
                        insurance_tv.setText("费减类型：" + PriceFormatter.format(dataBean.getInsuranceCharge()));
                        break;
                    case 4:
                        insurance_tv.setText("加急时间：" + PriceFormatter.format(dataBean.getInsuranceCharge()));
                        break;
                    case 5:
                        insurance_tv.setText("案件保：" + PriceFormatter.format(dataBean.getInsuranceCharge()));
                        break;
                    case 6:
                        insurance_tv.setText("变更类型：" + PriceFormatter.format(dataBean.getInsuranceCharge()));
                        break;
                    default:
                        insurance_tv.setText("时间选项：" + PriceFormatter.format(dataBean.getInsuranceCharge()));
                        break;
                }

            } else {
                insurance_tv.setVisibility(View.GONE);
            }

            // Each contact field is written only when its value is non-empty, so an empty value
            // keeps the layout's own text.
            if (!TextUtils.isEmpty(dataBean.getContactName())) {
                contact_name.setText(dataBean.getContactName());
            }
            if (!TextUtils.isEmpty(dataBean.getContactTel())) {
                contact_tel.setText(dataBean.getContactTel());
            }
            if (!TextUtils.isEmpty(dataBean.getContactMail())) {
                contact_email.setText(dataBean.getContactMail());
            }
            if (!TextUtils.isEmpty(dataBean.getContent())) {
                remark_sv.setText(dataBean.getContent());
            }
            // Stored even when empty, so the remark button can tell that there is nothing to open.
            remark=dataBean.getContent();
            // Only states 1 and 2 set a status label and hide the pay button; any other state
            // leaves the button visible and the label unchanged.
            switch (dataBean.getProState()) {
                case 1:
                    order_title.setLeftString("处理中");

                    submit_to_pay.setVisibility(View.GONE);
                    break;

                case 2:
                    order_title.setLeftString("已完成");

                    submit_to_pay.setVisibility(View.GONE);
                    break;

            }

            // Business types 1, 2 and 3 each load their own picture with a centre crop; any other
            // value loads no image.
            switch (dataBean.getBusinessType()) {
                case 1:
                    Glide.with(image_iv.getContext()).load(R.mipmap.brand_rv).apply(new RequestOptions().centerCrop()).into(image_iv);
                    break;
                case 2:
                    Glide.with(image_iv.getContext()).load(R.mipmap.copy_rv).apply(new RequestOptions().centerCrop()).into(image_iv);
                    break;
                case 3:
                    Glide.with(image_iv.getContext()).load(R.mipmap.patent_rv).apply(new RequestOptions().centerCrop()).into(image_iv);
                    break;
            }

            // An empty child list returns here and leaves the adapter with no rows.
            if (dataBean.getOrderChildren().isEmpty()) {
                return;
            }
            childOrderAdapter.setNewData(dataBean.getOrderChildren());
        }
    }

    @Override
    public void mvpError(String tag, int code, String message) {
        // Failures from any request show only the message; hiding the dialog is left to
        // mvpLoading.
        ToastUtils.show(message);
    }

    /**
     * remark opens ProductOrderRemarkActivity with the stored text and isSave set to 1. copy puts
     * the intent's order number, not the loaded one, on the clipboard as unlabeled plain text, and
     * does nothing when that number is empty.
     */
    @OnClick({R.id.remark, R.id.submit_to_pay,R.id.copy})
    public void OnViewClicked(View view) {
        switch (view.getId()) {
            case R.id.remark:
                if (TextUtils.isEmpty(remark)){
                    ToastUtils.show("暂无备注信息");
                }else {
                    startActivity(new Intent(this, ProductOrderRemarkActivity.class).putExtra("markStr", remark).putExtra("isSave",1));
                }
                break;
            case R.id.submit_to_pay:
                // Moves the order on through createImmersionBar, which opens
                // ProductSaveOrderActivity.
                createImmersionBar();
                break;
            case R.id.copy:
                if (!TextUtils.isEmpty(orderNo)){
                    ClipboardManager manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData data = ClipData.newPlainText(null,orderNo);
                    manager.setPrimaryClip(data);
                    ToastUtils.show("复制成功");
                }else{
                    return;
                }
        }
    }

    private void createImmersionBar() {
        // Passes the same order number and business type this screen was started with.
        ProductSaveOrderActivity.start(this, orderNo, businessType);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed and nulled only if it is still showing. detachView runs before
        // the presenter field is nulled, because it cannot be reached afterwards.
        if (loadingDialog!=null&&loadingDialog.isShowing()){
            loadingDialog.dismiss();
            loadingDialog=null;
        }
        presenter.detachView();
        presenter=null;
    }
}
