/*
 * Shows the full record of one brand whose id arrives as the "id" extra. setListener reads the id,
 * initData asks SearchDetailPresenter to load it, and the presenter reports back through
 * mvpLoading, mvpData and mvpError. mvpData fills the views and stores the flow, goods-service and
 * notice lists. The three click targets open those lists in their own screens after checking they
 * are not empty. The presenter is detached in onDestroy.
 */
package com.milanix.intellectualpower.ui.activity.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.base.mvp.MvpView;
import com.milanix.intellectualpower.base.mvp.presenter.MvpPresenter;
import com.milanix.intellectualpower.biz.enity.SearchDetailBean;
import com.milanix.intellectualpower.common.AppConstants;
import com.milanix.intellectualpower.ui.activity.ZQActivity;
import com.milanix.intellectualpower.ui.presenter.SearchDetailPresenter;
import com.milanix.intellectualpower.widget.LoadingDialog;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchDetailActivity extends ZQActivity implements MvpView {

    @BindView(R.id.tv_brand_reg_no)
    TextView tv_brand_reg_no;
    @BindView(R.id.iv_brand_img)
    ImageView iv_brand_img;
    @BindView(R.id.tv_brand_name)
    TextView tv_brand_name;
    @BindView(R.id.sv_brand_category)
    SuperTextView sv_brand_category;
    @BindView(R.id.sv_brand_status)
    SuperTextView sv_brand_status;
    @BindView(R.id.sv_brand_applicant_date)
    SuperTextView sv_brand_applicant_date;
    @BindView(R.id.sv_brand_trial_notice_date)
    SuperTextView sv_brand_trial_notice_date;
    @BindView(R.id.sv_brand_applicant_name_cn)
    SuperTextView sv_brand_applicant_name_cn;
    @BindView(R.id.sv_brand_applicant_name_en)
    SuperTextView sv_brand_applicant_name_en;
    @BindView(R.id.tv_applicant_address_cn)
    TextView tv_applicant_address_cn;
    @BindView(R.id.tv_applicant_address_en)
    TextView tv_applicant_address_en;
    @BindView(R.id.sv_brand_trial_notice)
    SuperTextView sv_brand_trial_notice;
    @BindView(R.id.sv_brand_reg_notice)
    SuperTextView sv_brand_reg_notice;
    @BindView(R.id.sv_brand_reg_notice_date)
    SuperTextView sv_brand_reg_notice_date;
    @BindView(R.id.sv_brand_is_common)
    SuperTextView sv_brand_is_common;
    @BindView(R.id.tv_brand_agent_name)
    TextView tv_brand_agent_name;
    @BindView(R.id.sv_brand_special_period_date)
    SuperTextView sv_brand_special_period_date;
    @BindView(R.id.sv_brand_notice_list)
    SuperTextView sv_brand_notice_list;
    /**
     * Created in initView; mvpLoading uses it without a null check, so loading must not be
     * reported before initView runs.
     */
    private LoadingDialog loadingDialog = null;
    /**
     * Built with this view when the field is initialised and also returned by getPresenterArray,
     * so the base class sees the same instance.
     */
    private SearchDetailPresenter presenter = new SearchDetailPresenter(this);
    private String brandId;
    /**
     * Filled from the loaded record; read by the goods-service click target.
     */
    private List<SearchDetailBean.DataBean.BrandServiceListBean> serviceList = new ArrayList<>();
    /**
     * Official flow entries for the status screen; stays empty if the record has none.
     */
    private ArrayList<String> statusList = new ArrayList<>();
    /**
     * Notices for the notice-list screen; its size is also shown on the notice row.
     */
    private ArrayList<SearchDetailBean.DataBean.BrandNoticeListBean> noticeList = new ArrayList<>();

    /**
     * Entry point for other screens: passes brandId under "id", which setListener reads back.
     */
    public static void start(Context context, String brandId) {
        Intent mIntent = new Intent(context, SearchDetailActivity.class);
        mIntent.putExtra("id", brandId);
        context.startActivity(mIntent);
    }

    @Override
    public void onGlobalLayout() {

    }

    @Override
    public void mvpLoading(String action, boolean show) {
        // show=true opens the dialog and false dismisses it; the action name is not checked.
        if (show) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void setListener() {
        Intent intent = getIntent();
        brandId = intent.getStringExtra("id");
    }

    @Override
    protected void initView() {
        // 进行界面初始化
        loadingDialog = new LoadingDialog(context, true);
    }

    @Override
    protected void initData() {
        // 进行数据初始化
        presenter.loadSearchDetail(brandId);
    }

    @Override
    public <M> void mvpData(String action, M data) {
        // Only "action_search_detail" is handled; other actions are ignored, and null data returns
        // before any view changes.
        switch (action) {
            case "action_search_detail":
                if (data == null) {
                    return;
                }
                // The presenter must deliver SearchDetailBean.DataBean for this action, or the
                // cast throws ClassCastException.
                SearchDetailBean.DataBean bean = (SearchDetailBean.DataBean) data;
                // Glide shows the brand_iv drawable while the large logo loads.
                Glide.with(this).load(bean.getBrandLogoLargeUrl()).apply(new RequestOptions().placeholder(R.drawable.brand_iv)).into(iv_brand_img);
                tv_brand_reg_no.setText("申请号：" + bean.getBrandRegNo());
                tv_brand_name.setText(bean.getBrandName());
                sv_brand_category.setCenterString(AppConstants.getCategoryCode(bean.getBrandCategory()));
                sv_brand_status.setCenterString(bean.getBrandFirstStatusName());
                // Dates pass through AppConstants.stripTimeSuffix only when non-empty; an empty
                // date leaves the row's existing text.
                if (!TextUtils.isEmpty(bean.getBrandApplicantDate())) {
                    sv_brand_applicant_date.setCenterString(AppConstants.stripTimeSuffix(bean.getBrandApplicantDate()));
                }
                if (!TextUtils.isEmpty(bean.getBrandTrialNoticeDate())) {
                    sv_brand_trial_notice_date.setCenterString(AppConstants.stripTimeSuffix(bean.getBrandTrialNoticeDate()));
                }

                sv_brand_applicant_name_cn.setCenterString(bean.getApplicantName());
                sv_brand_applicant_name_en.setCenterString(bean.getBrandApplicantEnName());
                tv_applicant_address_cn.setText(bean.getBrandApplicantLocation());
                tv_applicant_address_en.setText(bean.getBrandApplicantEnLocation());
                sv_brand_trial_notice.setCenterString(bean.getBrandTrialNotice());
                sv_brand_reg_notice.setCenterString(bean.getBrandRegNotice());
                sv_brand_reg_notice_date.setCenterString(bean.getBrandRegNoticeDate());
                sv_brand_is_common.setCenterString(bean.getIsCommon());
                tv_brand_agent_name.setText(bean.getBrandAgentName());
                // Both ends of the period must be present; they are joined start first, with the "
                // 至  " separator between them.
                if (!TextUtils.isEmpty(bean.getBrandSpecialPeriodStartDate()) && !TextUtils.isEmpty(bean.getBrandSpecialPeriodEndDate())) {
                    sv_brand_special_period_date.setCenterString(AppConstants.stripTimeSuffix(bean.getBrandSpecialPeriodStartDate()) + "  至  " + AppConstants.stripTimeSuffix(bean.getBrandSpecialPeriodEndDate()));
                }
                // Records are appended to lists that start empty, so each delivery of this action
                // adds to what earlier ones stored.
                serviceList.addAll(bean.getBrandServiceList());
                // A null or empty flow list is skipped, so statusList stays empty and its click
                // shows the empty-list toast.
                if (bean.getBrandFlowList() != null && bean.getBrandFlowList().size() != 0) {
                    statusList.addAll(bean.getBrandFlowList());
                }
                if (!bean.getBrandNoticeList().isEmpty()) {
                    noticeList.addAll(bean.getBrandNoticeList());
                }
                // The row shows the notice count as text, e.g. a list of 3 notices displays "3".
                sv_brand_notice_list.setCenterString(String.valueOf(bean.getBrandNoticeList().size()));

                break;
        }
    }

    @Override
    public void mvpError(String action, int code, String data) {
        // Only the message text is shown; action and code are not used.
        ToastUtils.show(data);
    }

    @Override
    protected MvpPresenter[] getPresenterArray() {
        return new MvpPresenter[]{presenter};
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_detail;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.search_detail_tltle;
    }

    @OnClick({R.id.tv_view_brand_status, R.id.sv_goodsName, R.id.sv_brand_notice_list})
    public void onViewClicked(View view) {
        // Each target first checks its list and, if it is empty, shows a toast and returns, so no
        // next screen opens without data.
        switch (view.getId()) {
            case R.id.tv_view_brand_status:
                if (statusList.isEmpty()) {
                    ToastUtils.show("官方流程列表为空");
                    return;
                }

                Bundle mBundle = new Bundle();
                // The flow list travels in a Bundle under the key "BrandStaus", spelled exactly
                // so, and the receiving screen must read it with the same key.
                mBundle.putStringArrayList("BrandStaus", statusList);
                startActivity(new Intent(this, BrandStausActivity.class).putExtras(mBundle).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case R.id.sv_goodsName:
                if (serviceList.isEmpty()) {
                    ToastUtils.show("商品服务项目为空");
                    return;
                }
                // Only goods names are passed on, one string per service entry in list order,
                // under the "shop" extra.
                ArrayList<String> mList = new ArrayList<>();

                for (int index = 0; index < serviceList.size(); index++) {
                    mList.add(serviceList.get(index).getGoodsName());
                }
                if (mList.size() == 0) {
                    return;
                }
                Intent mIntent = new Intent(this, SearchShopActivity.class);
                mIntent.putStringArrayListExtra("shop", mList);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                startActivity(mIntent);


                break;
            case R.id.sv_brand_notice_list:
                if (noticeList.isEmpty()) {
                    ToastUtils.show("商标公告列表为空");
                    return;
                }
                // Hands the whole notice list to the Kotlin companion factory of
                // BrandNoticeListActivity.
                BrandNoticeListActivity.Companion.newInstance(this, noticeList);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After the presenter is detached, serviceList and statusList are emptied and set to null;
        // noticeList is left as it is.
        presenter.detachView();
        statusList.clear();
        statusList = null;
        serviceList.clear();
        serviceList = null;
    }
}
