/*
 * Shows the details of one order. setListener reads the order number from the launching intent,
 * and initData relies on that value to ask the presenter for the order. The presenter answers
 * through mvpLoading, mvpData and mvpError. mvpData keeps the loaded bean in orderDetail and fills
 * the views, choosing which rows appear from the order's user state. onViewClicked reuses
 * orderDetail to open related screens or to copy the order number. An EventBus message with code 2
 * reloads the same order, and onDestroy stops these events before it drops the presenter.
 */
package com.milanix.intellectualpower.ui.activity.order;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.base.mvp.MvpView;
import com.milanix.intellectualpower.base.mvp.presenter.MvpPresenter;
import com.milanix.intellectualpower.biz.enity.OrderDetailBean;
import com.milanix.intellectualpower.ui.activity.ZQActivity;
import com.milanix.intellectualpower.ui.presenter.OrderDetailPresenter;
import com.milanix.intellectualpower.utils.PriceFormatter;
import com.milanix.intellectualpower.utils.event.EventBusUtils;
import com.milanix.intellectualpower.utils.event.MessageEvent;
import com.milanix.intellectualpower.widget.LoadingDialog;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单详情
 */
public class OrderDetailActivity extends ZQActivity implements MvpView {
    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.telphone)
    TextView telphone;
    @BindView(R.id.brand_person)
    SuperTextView brand_person;
    @BindView(R.id.more_info)
    TextView more_info;
    @BindView(R.id.resion)
    TextView resion;
    @BindView(R.id.modify_info_tv)
    TextView modify_info_tv;
    @BindView(R.id.companyName_detail)
    TextView companyName_detail;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.num)
    TextView num;
    @BindView(R.id.officialCharge)
    SuperTextView officialCharge;
    @BindView(R.id.tax)
    SuperTextView tax;
    @BindView(R.id.total)
    SuperTextView total;
    @BindView(R.id.img_search)
    ImageView img_search;
    @BindView(R.id.create_time)
    SuperTextView create_time;
    @BindView(R.id.order_no)
    TextView order_no;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.img_detail)
    ImageView img_detail;
    @BindView(R.id.brand_plain)
    SuperTextView brand_plain;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.tv_brand_type)
    RelativeLayout tv_brand_type;
    @BindView(R.id.brand_type)
    SuperTextView brand_type;
    @BindView(R.id.serviceCharge)
    SuperTextView serviceCharge;
    /**
     * Created in initView; mvpLoading shows or hides it.
     */
    private LoadingDialog progressDialog;
    /**
     * Built at field initialisation with this activity as its view, handed to the base class by
     * getPresenterArray, and set to null in onDestroy.
     */
    private OrderDetailPresenter presenter = new OrderDetailPresenter(this);
    /**
     * Stores the order number under the "orderNo" key, which setListener reads back in the new
     * activity.
     */
    public static void start(Context context, String orderNo) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("orderNo", orderNo);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.detail_title;
    }

    @Override
    protected MvpPresenter[] getPresenterArray() {
        return new MvpPresenter[]{presenter};
    }

    @Override
    protected void setListener() {
        // The only place orderNo is assigned. initData and onMessageEvent both read it.
        orderNo = getIntent().getStringExtra("orderNo");
    }

    @Override
    protected void initView() {
        // Paired with the unregister call in onDestroy. Without this call onMessageEvent never
        // receives reload messages.
        EventBusUtils.register(this);
        progressDialog = new LoadingDialog(this, false);
    }

    @Override
    protected void initData() {
        // With a null or empty order number, no request is made and the views keep their layout
        // defaults.
        if (TextUtils.isEmpty(orderNo)) return;
        presenter.getOrderDetail(orderNo);
    }

    @Override
    public void mvpLoading(String tag, boolean show) {
        // The tag is ignored, so any request's loading state drives the same dialog.
        if (show) progressDialog.show();
        else progressDialog.dismiss();
    }

    @Override
    public <M> void mvpData(String tag, M data) {
        // Null data, and any tag other than "action_getOrderInfo", leave the screen unchanged.
        if (data == null) return;
        if (tag.equals("action_getOrderInfo")) {
            orderDetail = (OrderDetailBean.DataBean) data;
            telphone.setText(orderDetail.getContactTel());
            // These defaults run before the switch, so every load starts from the same layout: the
            // applicant row is shown, and the more-info and modify rows are hidden. The cases
            // below then override them.
            brand_person.setVisibility(View.VISIBLE);
            more_info.setVisibility(View.GONE);
            modify_info_tv.setVisibility(View.GONE);
            // 根据订单状态切换显示内容
            switch (orderDetail.getUserState()) {
                case 0:
                    status.setText("");
                    brand_person.setVisibility(View.GONE);
                    more_info.setVisibility(View.VISIBLE);
                    more_info.setText("");
                    resion.setVisibility(View.GONE);
                    modify_info_tv.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    status.setText("");
                    brand_person.setVisibility(View.GONE);
                    more_info.setVisibility(View.VISIBLE);
                    more_info.setText("");
                    resion.setVisibility(View.GONE);
                    break;
                case 2:
                    status.setText("");
                    resion.setVisibility(View.GONE);
                    break;
                case 3:
                    status.setText("");
                    resion.setVisibility(View.GONE);
                    break;
                case 4:
                    status.setText("");
                    resion.setVisibility(View.GONE);
                    break;
                case 5:
                    status.setText("");
                    brand_person.setVisibility(View.GONE);
                    more_info.setVisibility(View.VISIBLE);
                    more_info.setText("");
                    modify_info_tv.setVisibility(View.VISIBLE);
                    break;
                case 6:
                    status.setText("");
                    break;
                default:
                    status.setText("");
                    break;
            }
            // The reason text is always set; only the visibility chosen above decides whether it
            // appears.
            resion.setText(orderDetail.getApproval());
            // Loads the brand picture centre-cropped into the detail image, using noimg both while
            // loading and on failure.
            Glide.with(context).load(orderDetail.getBrandPic()).apply(new RequestOptions()
                    .placeholder(R.mipmap.noimg)
                    .error(R.mipmap.noimg).centerCrop())
                    .into(img_detail);
            companyName_detail.setText(orderDetail.getBrandName());
            // The price text and the official-charge row both show the official charge. The total
            // row, set below, shows getPrice instead.
            price.setText("" + PriceFormatter.format(orderDetail.getOfficialCharge()));
            officialCharge.setRightString("" + PriceFormatter.format(orderDetail.getOfficialCharge()));
            // Only a tax of exactly zero hides the tax row; any other value is formatted into it.
            if (orderDetail.getTax() == 0) {
                tax.setVisibility(View.GONE);
            } else {
                tax.setRightString("" + PriceFormatter.format(orderDetail.getTax()));
            }
            // The same rule as tax: a zero service charge hides its row.
            if (orderDetail.getServiceCharge() == 0) {
                serviceCharge.setVisibility(View.GONE);
            } else {
                serviceCharge.setRightString("" + PriceFormatter.format(orderDetail.getServiceCharge()));
            }
            total.setRightString("" + PriceFormatter.format(orderDetail.getPrice()));
            tv_search.setText(orderDetail.getBrandName());
            // Loads the same brand picture again into the search image, this time without centre
            // cropping.
            Glide.with(this)
                    .load(orderDetail.getBrandPic())
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.noimg).error(R.mipmap.noimg)).into(img_search);

            // The category section appears only when the order has at least one category group.
            // The same condition guards the brand_type click.
            if (orderDetail.getCg() != null && orderDetail.getCg().size() > 0) {
                tv_brand_type.setVisibility(View.VISIBLE);
                brand_type.setVisibility(View.VISIBLE);
                // bigType counts every entry in the group list, null entries included. smallType
                // adds the sizes of the non-empty category lists. Example: groups holding 3 and 2
                // categories plus one null entry give bigType 3 and smallType 5.
                int bigType = orderDetail.getCg().size();
                int smallType = 0;
                for (OrderDetailBean.DataBean.CgBean cg : orderDetail.getCg()) {
                    if (cg == null) continue;
                    if (cg.getCategory() == null || cg.getCategory().size() <= 0) continue;
                    smallType += cg.getCategory().size();
                }
                // The small-category count is appended only when at least one group has
                // categories.
                if (smallType > 0) {
                    brand_type.setRightString("" + bigType + "" + smallType + "");
                } else {
                    brand_type.setRightString("" + bigType + "");
                }
            } else {
                tv_brand_type.setVisibility(View.GONE);
                brand_type.setVisibility(View.GONE);
            }
            order_no.setText(orderDetail.getOrderNo());
            create_time.setRightString(orderDetail.getCreated());
        }
    }

    @Override
    public void mvpError(String tag, int code, String msg) {
        // Any failed request, whatever its tag, shows the message and closes the screen.
        ToastUtils.show(msg);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregistering comes before the presenter is nulled, so no EventBus message can reach
        // onMessageEvent once presenter is null.
        super.onDestroy();
        EventBusUtils.unregister(this);
        presenter.detachView();
        presenter = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Runs on the main thread. Only code 2 reloads the order, using the order number read at
        // start-up; other codes are ignored.
        if (messageEvent.getCode() == 2) {
            presenter.getOrderDetail(orderNo);
        }
    }

    private String orderNo;
    /**
     * Null until the first successful load, which is why most click cases check it first.
     */
    private OrderDetailBean.DataBean orderDetail;

    @OnClick({
            R.id.brand_plain,
            R.id.brand_person,
            R.id.more_info,
            R.id.brand_type,
            R.id.copy,
            R.id.modify_info_tv,
    })
    public void onViewClicked(View view) {
        // Ids not listed in the annotation never reach this switch.
        switch (view.getId()) {
            case R.id.brand_person:
                if (orderDetail != null) {
                    // Passes the whole loaded bean to the applicant-info screen.
                    AplicantInfoShowActivity.start(context, orderDetail);
                }
                break;
            case R.id.more_info:
                if (orderDetail == null) break;
                // State 0 opens the save-order screen, and states 1 and 5 open the applicant-info
                // screen. These are the same states that make more_info visible; any other state
                // does nothing here.
                if (orderDetail.getUserState() == 0) {
                    SaveOrdersActivity.start(this, orderNo);
                } else if (orderDetail.getUserState() == 1 || orderDetail.getUserState() == 5) {
                    AplicantInfoActivity.start(context, orderNo);
                }
                break;
            case R.id.modify_info_tv:
                // Needs only orderNo, so this case works before the order has loaded.
                BrandModifyActivity.Companion.newInstance(this, orderNo);
                break;
            case R.id.brand_type:
                // The cast succeeds only when getCg returns an ArrayList; any other List type
                // would throw ClassCastException.
                if (orderDetail != null && orderDetail.getCg() != null && orderDetail.getCg().size() > 0) {
                    OrderCategoryDetailActivity.start(this,
                            orderDetail.getOrderNo(),
                            orderDetail.getBrandType(),
                            orderDetail.getBrandPic(),
                            orderDetail.getBrandName(),
                            orderDetail.getBrandExplain(),
                            (ArrayList<OrderDetailBean.DataBean.CgBean>) orderDetail.getCg(),
                            orderDetail.getPayType()
                    );
                }
                break;
            case R.id.copy:
                if (orderDetail == null) break;
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the order number from the loaded bean, not the intent value, as plain
                // text with a null label.
                ClipData clip = ClipData.newPlainText(null, orderDetail.getOrderNo());
                clipboard.setPrimaryClip(clip);
                ToastUtils.show("");
                break;
            case R.id.brand_plain:
                if (orderDetail == null) break;
                // An empty or null brand explanation shows a toast instead of opening the
                // explanation screen.
                if (TextUtils.isEmpty(orderDetail.getBrandExplain())) {
                    ToastUtils.show("");
                } else {
                    BrandShowPlainActivity.Companion.newInstance(this, orderDetail.getBrandExplain());
                }
                break;
        }
    }

    @Override
    public void onGlobalLayout() {}

}
