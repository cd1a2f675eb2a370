/*
 * Connects SaveOrdersActivity to its inflated layout. The constructor finds each required view
 * under the given root, assigns it to the activity's package-visible field, and routes clicks on
 * the category, WeChat, Alipay, remark and pay views to OnViewClicked. findRequiredView and
 * findRequiredViewAsType fail when an id is absent or has the wrong type, so the layout must
 * contain all of them. unbind reverses everything: it nulls the activity's fields, then detaches
 * and drops the five click views it kept. It may be called only once per binding.
 */
package com.milanix.intellectualpower.ui.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.milanix.intellectualpower.R;
import com.hjq.bar.TitleBar;

public class SaveOrdersActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the bindings are already released.
     */
    private SaveOrdersActivity target;

    /**
     * Click views held only so that unbind can detach their listeners.
     */
    private View categoryView;
    private View wxView;
    private View zhiView;
    private View remarkView;
    private View toPayView;

    @UiThread
    public SaveOrdersActivity_ViewBinding(SaveOrdersActivity target) {
        // Binds against the window's decor view, so the activity's content view must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SaveOrdersActivity_ViewBinding(final SaveOrdersActivity target, View source) {
        this.target = target;

        View view;
        target.wx_iv = Utils.findRequiredViewAsType(source, R.id.wx_iv, "field 'wx_iv'", ImageView.class);
        target.zhi_iv = Utils.findRequiredViewAsType(source, R.id.zhi_iv, "field 'zhi_iv'", ImageView.class);
        target.pay_xiyi = Utils.findRequiredViewAsType(source, R.id.pay_xiyi, "field 'pay_xiyi'", TextView.class);
        target.orderNo_tv = Utils.findRequiredViewAsType(source, R.id.orderNo_tv, "field 'orderNo_tv'", TextView.class);
        target.brandType_sv = Utils.findRequiredViewAsType(source, R.id.brandType_sv, "field 'brandType_sv'", SuperTextView.class);
        target.brandName_sv = Utils.findRequiredViewAsType(source, R.id.brandName_sv, "field 'brandName_sv'", SuperTextView.class);
        target.brandPic_iv = Utils.findRequiredViewAsType(source, R.id.brandPic_iv, "field 'brandPic_iv'", ImageView.class);
        target.officialCharge_sv = Utils.findRequiredViewAsType(source, R.id.officialCharge_sv, "field 'officialCharge_sv'", SuperTextView.class);
        target.tax_sv = Utils.findRequiredViewAsType(source, R.id.tax_sv, "field 'tax_sv'", SuperTextView.class);
        target.serviceCharge_sv = Utils.findRequiredViewAsType(source, R.id.serviceCharge_sv, "field 'serviceCharge_sv'", SuperTextView.class);
        target.price_tv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'price_tv'", TextView.class);
        target.remark_sv = Utils.findRequiredViewAsType(source, R.id.remark_sv, "field 'remark_sv'", TextView.class);
        // category_sv is both a field and a click target. It is found once as a plain View, cast
        // for the field and then given a listener.
        view = Utils.findRequiredView(source, R.id.category_sv, "field 'category_sv' and method 'OnViewClicked'");
        target.category_sv = Utils.castView(view, R.id.category_sv, "field 'category_sv'", SuperTextView.class);
        categoryView = view;
        // DebouncingOnClickListener drops rapid repeat clicks before calling doClick. Two quick
        // taps on pay therefore start one payment check, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnViewClicked(p0);
            }
        });
        target.order_toPay = Utils.findRequiredViewAsType(source, R.id.order_toPay, "field 'order_toPay'", TitleBar.class);
        view = Utils.findRequiredView(source, R.id.WX_rl, "method 'OnViewClicked'");
        wxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.Zhi_rl, "method 'OnViewClicked'");
        zhiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnViewClicked(p0);
            }
        });
        // This literal id must stay equal to the one in OnViewClicked's @OnClick list and switch
        // case, or the click falls through to the default branch.
        view = Utils.findRequiredView(source, 2131296830, "method 'OnViewClicked'");
        remarkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.toPay, "method 'OnViewClicked'");
        toPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SaveOrdersActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wx_iv = null;
        target.zhi_iv = null;
        target.pay_xiyi = null;
        target.orderNo_tv = null;
        target.brandType_sv = null;
        target.brandName_sv = null;
        target.brandPic_iv = null;
        target.officialCharge_sv = null;
        target.tax_sv = null;
        target.serviceCharge_sv = null;
        target.price_tv = null;
        target.remark_sv = null;
        target.category_sv = null;
        target.order_toPay = null;

        // Removing the listeners stops the views from holding the anonymous listeners, which
        // reference the activity.
        categoryView.setOnClickListener(null);
        categoryView = null;
        wxView.setOnClickListener(null);
        wxView = null;
        zhiView.setOnClickListener(null);
        zhiView = null;
        remarkView.setOnClickListener(null);
        remarkView = null;
        toPayView.setOnClickListener(null);
        toPayView = null;
    }
}
