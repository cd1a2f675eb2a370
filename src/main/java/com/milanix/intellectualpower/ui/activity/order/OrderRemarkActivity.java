/*
 * Edits one order's remark. setListener reads the existing remark and other order fields from the
 * intent and pre-fills the counting edit text. The title bar's right button calls submitRemark,
 * which sends the trimmed remark with those fields through OrderApi.saveOrUpdateOrder. When the
 * reply carries an order number, the remark is returned under "content" with RESULT_OK and the
 * screen closes; the left button closes without a result.
 */
package com.milanix.intellectualpower.ui.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.base.mvp.presenter.MvpPresenter;
import com.milanix.intellectualpower.biz.OrderApi;
import com.milanix.intellectualpower.biz.enity.SaveOrderBean;
import com.milanix.intellectualpower.net.callback.RHttpCallback;
import com.milanix.intellectualpower.ui.activity.ZQActivity;
import com.milanix.intellectualpower.widget.LoadingDialog;
import com.milanix.intellectualpower.widget.MyEditTextCount;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.toast.ToastUtils;

public class OrderRemarkActivity extends ZQActivity {
    @BindView(R.id.remark_et)
    MyEditTextCount remark_et;
    @BindView(R.id.remark_title)
    TitleBar remark_title;
    private LoadingDialog progressDialog;
    /**
     * Read from the "remark" extra and used only to pre-fill the edit text.
     */
    private String originalRemark;
    private String orderNo = null;
    /**
     * Set in submitRemark and read in onSuccess, so the returned remark is exactly the text that
     * was sent.
     */
    private String remarkContent;
    private int brandType;
    private String brandName = null;
    private String brandExplain = null;
    private String extra = null;
    private String serviceCharge = null;
    private String brandPic = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_remark;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected MvpPresenter[] getPresenterArray() {
        return new MvpPresenter[0];
    }

    @Override
    protected void setListener() {
        originalRemark = getIntent().getStringExtra("remark");
        orderNo = getIntent().getStringExtra("orderNo");
        // Defaults to 1 when the launching intent has no "brandType" extra.
        brandType = getIntent().getIntExtra("brandType",1);
        brandName = getIntent().getStringExtra("brandName");
        brandExplain = getIntent().getStringExtra("brandExplain");
        extra = getIntent().getStringExtra("");
        // Kept as the text form of a double, so a missing extra becomes "0.0".
        serviceCharge = String.valueOf(getIntent().getDoubleExtra("serviceCharge", 0));
        brandPic = getIntent().getStringExtra("brandPic");
        // Writes into remark_et, so this relies on the views already being bound. An empty or null
        // remark leaves the field as the layout has it.
        if (!TextUtils.isEmpty(originalRemark)) {
            remark_et.setText(originalRemark);
        }
    }

    @Override
    protected int getTitleBarId() {
        return R.id.remark_title;
    }

    @Override
    protected void initView() {
        progressDialog = new LoadingDialog(this, false);
        remark_title.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {
                submitRemark();
            }
        });
    }

    /**
     * 提交订单备注
     */
    private void submitRemark() {
        // Blank or whitespace-only input shows a toast and sends nothing.
        if (TextUtils.isEmpty(remark_et.getText().trim())) {
            ToastUtils.show("");
            return;
        }
        remarkContent = remark_et.getText().trim();
        // The dialog shown here is dismissed in both onSuccess and onError.
        progressDialog.show();
        OrderApi orderApi = new OrderApi();
        orderApi.saveOrUpdateOrder(orderNo, brandType, brandName, brandExplain, "", String.valueOf(serviceCharge), brandPic, null,  remarkContent, this, resultCallback);

    }

    RHttpCallback<SaveOrderBean.DataBean> resultCallback = new RHttpCallback<SaveOrderBean.DataBean>() {
        @Override
        public SaveOrderBean.DataBean convert(JsonElement jsonObject) {
            Gson gson = new Gson();
            // Parses the JSON payload straight into the result bean with Gson.
            SaveOrderBean.DataBean bean = gson.fromJson(jsonObject, SaveOrderBean.DataBean.class);
            return bean;
        }

        @Override
        public void onSuccess(SaveOrderBean.DataBean result) {
            progressDialog.dismiss();
            // A null result, or one without an order number, leaves the screen open with no result
            // set; the dialog is already gone.
            if (result == null) return;
            if (result.getOrderNo() == null) return;
            Intent intent = new Intent();
            intent.putExtra("content", remarkContent);
            // The caller receives the trimmed remark under the "content" key.
            setResult(Activity.RESULT_OK, intent);
            finish();
        }

        @Override
        public void onError(int code, String msg) {
            // On failure only the dialog is dismissed, so the screen stays open with the typed
            // text.
            progressDialog.dismiss();
        }

        @Override
        public void onCancel() {

        }
    };

    @Override
    public void onGlobalLayout() {}

}
