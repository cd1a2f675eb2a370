/*
 * Binds each order in the order list into a row whose status, action button, image and charge
 * lines depend on the business type. Business type 0 reads its status from getUserState, loads its
 * picture from getBrandPic, and shows a fixed quantity of one with at most one charge line. Every
 * other business type reads getProState, uses a bundled image chosen by business type, shows its
 * own quantity, and may add an extra line labelled by service type. The go_pay listener reads the
 * state again when tapped to decide which activity to start, and every amount is formatted by
 * PriceFormatter.format.
 */
package com.milanix.intellectualpower.ui.adapter.order;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.biz.enity.GetOrderListForAPP;
import com.milanix.intellectualpower.ui.activity.order.AplicantInfoActivity;
import com.milanix.intellectualpower.ui.activity.order.SaveOrdersActivity;
import com.milanix.intellectualpower.ui.activity.services.ProductSaveOrderActivity;
import com.milanix.intellectualpower.utils.PriceFormatter;

import java.util.List;

public class OrderListAllAdapter extends BaseQuickAdapter<GetOrderListForAPP.DataBean.ListBean, BaseViewHolder> {

    /**
     * Used by Glide for image loads and by the activity start calls in click listeners.
     */
    private Context context;

    public OrderListAllAdapter(Context context, int layoutResId, @Nullable List<GetOrderListForAPP.DataBean.ListBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GetOrderListForAPP.DataBean.ListBean item) {
        bindOrder(helper, item);
    }

    protected void bindOrder(BaseViewHolder helper, GetOrderListForAPP.DataBean.ListBean item) {
        // The product name line is hidden when the name is null or empty, so rows without a name
        // take no blank space.
        if (!TextUtils.isEmpty(item.getProductName())) {
            helper.setVisible(R.id.tv_name, true);
            helper.setText(R.id.tv_name, item.getProductName());
        } else {
            helper.setVisible(R.id.tv_name, false);
        }
        // go_pay is hidden first on every bind so a recycled row cannot keep a button from an
        // earlier order. Only states that offer an action make it visible again.
        helper.getView(R.id.go_pay).setVisibility(View.GONE);
        // Business type 0 has its own state machine and layout rules, and every other value shares
        // the default branch.
        switch (item.getBusinessType()) {

            case 0:
                // User states 0 to 6 each set a fixed status label, and only state 0 also sets the
                // highlight colour. States 0, 1 and 5 also show go_pay with an action label, and
                // any other value clears the status text.
                switch (item.getUserState()) {
                    case 0:
                        helper.setText(R.id.order_status, "\u5f85\u4ed8\u6b3e");
                        helper.setTextColor(R.id.order_status, Color.parseColor("#FFF5721E"));
                        helper.setVisible(R.id.go_pay, true);
                        helper.setText(R.id.go_pay, "\u4ed8\u6b3e");
                        break;
                    case 1:
                        helper.setText(R.id.order_status, "\u5f85\u63d0\u4ea4\u5ba1\u6838");
                        helper.setVisible(R.id.go_pay, true);
                        helper.setText(R.id.go_pay, "\u586b\u5199\u4fe1\u606f");
                        break;
                    case 2:
                        helper.setText(R.id.order_status, "\u5df2\u63d0\u4ea4\u5ba1\u6838");
                        break;
                    case 3:
                        helper.setText(R.id.order_status, "\u5ba1\u6838\u901a\u8fc7");
                        break;
                    case 4:
                        helper.setText(R.id.order_status, "\u5df2\u7533\u62a5");
                        break;
                    case 5:
                        helper.setText(R.id.order_status, "\u5ba1\u6838\u672a\u901a\u8fc7");
                        helper.setVisible(R.id.go_pay, true);
                        helper.setText(R.id.go_pay, "\u5b8c\u5584\u4fe1\u606f");
                        break;
                    case 6:
                        helper.setText(R.id.order_status, "\u53d6\u6d88\u8ba2\u5355");
                        break;
                    default:
                        helper.setText(R.id.order_status, "");
                        break;
                }
                // State 0 opens SaveOrdersActivity for this order number, and states 1 and 5 open
                // AplicantInfoActivity. Other states do nothing, which matches go_pay staying
                // hidden for them.
                helper.getView(R.id.go_pay).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (item.getUserState() == 0) {
                            SaveOrdersActivity.start(context, item.getOrderNo());
                        } else if (item.getUserState() == 1 || item.getUserState() == 5) {
                            AplicantInfoActivity.start(context, item.getOrderNo());
                        }
                    }
                });

                // An empty or null picture URL loads the noimg drawable directly. A non-empty URL
                // uses noimg as both the placeholder and the error image, so the slot is never
                // left blank.
                if (!TextUtils.isEmpty(item.getBrandPic())) {
                    Glide.with(context).load(item.getBrandPic()).apply(new RequestOptions().
                            placeholder(R.mipmap.noimg).error(R.mipmap.noimg).centerCrop()).into((ImageView) helper.getView(R.id.imageView));
                } else {
                    Glide.with(context).load(R.mipmap.noimg).apply(new RequestOptions().
                            centerCrop()).into((ImageView) helper.getView(R.id.imageView));
                }

                // The official fee is formatted through PriceFormatter, the same as every other
                // amount in this row.
                helper.setText(R.id.tv_officialCharge, "\u5b98\u8d39:  " + PriceFormatter.format(item.getOfficialCharge()));
                // Business type 0 always shows a quantity of one and has no extra charge line.
                helper.setText(R.id.num_tv, "x" + "1");
                helper.getView(R.id.insurance_tv).setVisibility(View.GONE);
                // The charge line follows a fixed priority. A positive service charge wins.
                // Otherwise, a non-null getInsurance shows the getInsuranceCharge amount under a
                // different label. Otherwise the line is hidden. For example, service charge 0
                // with insurance present takes the second branch.
                if (item.getServiceCharge() > 0) {
                    helper.setVisible(R.id.tv_service_price, true);
                    helper.setText(R.id.tv_service_price, "\u670d\u52a1\u8d39: " + PriceFormatter.format(item.getServiceCharge()));
                } else if (item.getInsurance() != null) {
                    helper.setVisible(R.id.tv_service_price, true);
                    helper.setText(R.id.tv_service_price, "\u7a0e\u8d39: " + PriceFormatter.format(item.getInsuranceCharge()));
                } else {
                    helper.setVisible(R.id.tv_service_price, false);
                }
                // The total price is formatted by the same PriceFormatter as the charge lines and
                // shown after a currency sign.
                helper.setText(R.id.price_tv, "\u00a5" + PriceFormatter.format(item.getPrice()));


                break;
            default:
                // Only product states 0, 1 and 2 set a label and colour, and only state 0 shows
                // go_pay. Any other value leaves order_status as it was, with no fallback text.
                switch (item.getProState()) {
                    case 0:
                        helper.setText(R.id.order_status, "\u5f85\u4ed8\u6b3e");
                        helper.setTextColor(R.id.order_status, Color.parseColor("#FFF5721E"));
                        helper.setVisible(R.id.go_pay, true);
                        helper.setText(R.id.go_pay, "\u4ed8\u6b3e");
                        break;
                    case 1:
                        helper.setText(R.id.order_status, "\u5904\u7406\u4e2d");
                        helper.setTextColor(R.id.order_status, Color.parseColor("#FFF2BD00"));
                        break;
                    case 2:
                        helper.setText(R.id.order_status, "\u5df2\u5b8c\u6210");
                        helper.setTextColor(R.id.order_status, Color.parseColor("#FF31A920"));
                        break;

                }
                // Only product state 0 reacts to a tap. The business type is passed along with the
                // order number, so ProductSaveOrderActivity can tell the product kinds apart.
                helper.getView(R.id.go_pay).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                       if(item.getProState()==0) {
                           ProductSaveOrderActivity.start(context, item.getOrderNo(),item.getBusinessType());
                       }
                    }
                });
                // The business type is read again to pick the image. Types 1, 2 and 3 use bundled
                // drawables, and any other value loads getBrandPic with noimg as placeholder and
                // error.
                switch (item.getBusinessType()) {
                    case 1:
                        Glide.with(context).load(R.mipmap.brand_rv).apply(new RequestOptions().
                                centerCrop()).into((ImageView) helper.getView(R.id.imageView));
                        break;
                    case 2:
                        Glide.with(context).load(R.mipmap.copy_rv).apply(new RequestOptions().
                                centerCrop()).into((ImageView) helper.getView(R.id.imageView));
                        break;
                    case 3:
                        Glide.with(context).load(R.mipmap.patent_rv).apply(new RequestOptions().
                                centerCrop()).into((ImageView) helper.getView(R.id.imageView));
                        break;
                    default:
                        Glide.with(context).load(item.getBrandPic()).apply(new RequestOptions().
                                placeholder(R.mipmap.noimg).error(R.mipmap.noimg).centerCrop()).into((ImageView) helper.getView(R.id.imageView));

                }
                helper.setText(R.id.tv_officialCharge, "\u5b98\u8d39:  " + PriceFormatter.format(item.getOfficialCharge()));
                // The quantity comes from the item here, unlike type 0, which always shows one.
                helper.setText(R.id.num_tv, "x" + item.getNum());
                // In this branch the service-charge line is always shown, even when the amount
                // formats as zero.
                helper.setVisible(R.id.tv_service_price, true);
                helper.setText(R.id.tv_service_price, "\u670d\u52a1\u8d39: " + PriceFormatter.format(item.getServiceCharge()));
                // The extra line appears only when the insurance charge is positive and the
                // service type is 1 to 6, and each service type has its own label. For example,
                // service type 4 with a charge above zero shows the fourth label, while service
                // type 7 hides the line.
                if(item.getInsuranceCharge()>0){
                    helper.setVisible(R.id.insurance_tv, true);
                    switch (item.getServiceType()) {
                        case 1:
                            helper.setText(R.id.insurance_tv, "\u76f2\u67e5\u4fdd: " + PriceFormatter.format(item.getInsuranceCharge()));
                            break;
                        case 2:
                            helper.setText(R.id.insurance_tv, "\u7f34\u7eb3\u5e74\u4efd: " + PriceFormatter.format(item.getInsuranceCharge()));
                            break;
                        case 3:
                            helper.setText(R.id.insurance_tv, "\u8d39\u51cf\u7c7b\u578b: " + PriceFormatter.format(item.getInsuranceCharge()));
                            break;
                        case 4:
                            helper.setText(R.id.insurance_tv, "\u52a0\u6025\u65f6\u95f4: " + PriceFormatter.format(item.getInsuranceCharge()));
                            break;
                        case 5:
                            helper.setText(R.id.insurance_tv, "\u6848\u4ef6\u4fdd: " + PriceFormatter.format(item.getInsuranceCharge()));
                            break;
                        case 6:
                            helper.setText(R.id.insurance_tv, "\u53d8\u66f4\u7c7b\u578b: " + PriceFormatter.format(item.getInsuranceCharge()));
                            break;
                        default:
                            helper.getView(R.id.insurance_tv).setVisibility(View.GONE);
                    }
                }else {
                    helper.getView(R.id.insurance_tv).setVisibility(View.GONE);
                }



                // The total price is shown the same way as in the business type 0 branch, with the
                // same currency sign and formatter.
                helper.setText(R.id.price_tv, "\u00a5" + PriceFormatter.format(item.getPrice()));
        }
    }
}
