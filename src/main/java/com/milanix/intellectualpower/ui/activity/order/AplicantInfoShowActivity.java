/*
 * Shows the applicant details of one order, read-only. The caller passes an order data object
 * through the start intent, setListener takes it back out, and initView fills the labelled rows
 * and document images from it. The owner type picks one of two layouts: an enterprise layout with
 * a credit code row and no ID-card copy, or an individual-business layout with an ID number row
 * and an ID-card copy. initView depends on setListener having already stored the data object; if
 * it is null, every view keeps its layout default.
 */
package com.milanix.intellectualpower.ui.activity.order;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.base.mvp.presenter.MvpPresenter;
import com.milanix.intellectualpower.biz.enity.OrderDetailBean;
import com.milanix.intellectualpower.ui.activity.ZQActivity;

public class AplicantInfoShowActivity extends ZQActivity {
    @BindView(R.id.stv_aplicant_type)
    SuperTextView stvAplicantType;
    @BindView(R.id.stv_aplicant_name)
    SuperTextView stvAplicantName;
    @BindView(R.id.stv_personal_idcard)
    SuperTextView stvPersonalIdcard;
    @BindView(R.id.stv_license_address)
    SuperTextView stvLicenseAddress;
    @BindView(R.id.stv_company_xydm)
    SuperTextView stvCompanyXydm;
    @BindView(R.id.stv_yzbm)
    SuperTextView stvYzbm;
    @BindView(R.id.iv_yyzz)
    ImageView ivYyzz;
    @BindView(R.id.iv_wts)
    ImageView ivWts;
    @BindView(R.id.ll_yxqzm)
    LinearLayout ll_yxqzm;
    @BindView(R.id.iv_yxqzm)
    ImageView ivYxqzm;
    @BindView(R.id.iv_sfzfyj)
    ImageView ivSfzfyj;
    @BindView(R.id.ll_sfzfyj)
    LinearLayout llSfzfyj;
    /**
     * Set only from the intent extra in setListener. It stays null if the extra was absent, and
     * then initView skips all filling.
     */
    private OrderDetailBean.DataBean dataBean;

    /**
     * Stores the data object under the key "dataBean", the same key setListener reads. The object
     * must travel as a Parcelable, because it is read back with getParcelableExtra.
     */
    public static void start(Context context,OrderDetailBean.DataBean dataBean) {
        Intent intent = new Intent(context, AplicantInfoShowActivity.class);
        intent.putExtra("dataBean", dataBean);
        context.startActivity(intent);
    }

    @Override
    protected MvpPresenter[] getPresenterArray() {
        return new MvpPresenter[0];
    }

    @Override
    protected void setListener() {
        dataBean = getIntent().getParcelableExtra("dataBean");
    }

    @Override
    protected void initView() {
        if (dataBean==null){
            return;
        }
        // Only the exact string "1" selects the enterprise layout; any other value, including
        // null, goes to the individual-business branch. Putting the literal first keeps a null
        // owner type from throwing.
        if ("1".equals(dataBean.getOwnerType())){
            stvAplicantType.setRightString("企业");
            stvAplicantName.setLeftString("申请企业名称");
            stvPersonalIdcard.setVisibility(View.GONE);
            stvCompanyXydm.setVisibility(View.VISIBLE);
            llSfzfyj.setVisibility(View.GONE);
        }else {
            stvAplicantType.setRightString("个体工商户");
            stvAplicantName.setLeftString("申请人姓名");
            stvPersonalIdcard.setVisibility(View.VISIBLE);
            stvCompanyXydm.setVisibility(View.GONE);
            llSfzfyj.setVisibility(View.VISIBLE);
        }
        // These texts are set whichever branch ran, so hidden rows still hold their values and
        // showing a row later needs no refill.
        stvAplicantName.setRightString(dataBean.getApplicant());
        stvPersonalIdcard.setRightString(dataBean.getIdcard());
        stvLicenseAddress.setRightString(dataBean.getCompanyAddress());
        stvCompanyXydm.setRightString(dataBean.getCreditCode());
        stvYzbm.setRightString(dataBean.getCode());
        // The placeholder and the error drawable are the same for each image, so a missing or
        // failed picture shows the default artwork.
        Glide.with(AplicantInfoShowActivity.this).load(dataBean.getLicensePic()).apply(new RequestOptions().placeholder(R.mipmap.yingyezhizhao_bg).error(R.mipmap.yingyezhizhao_bg)).into(ivYyzz);
        Glide.with(AplicantInfoShowActivity.this).load(dataBean.getProxyPic()).apply(new RequestOptions().placeholder(R.mipmap.weituoshu_bg).error(R.mipmap.weituoshu_bg)).into(ivWts);
        // The priority-proof container is shown only when its URL is non-null and non-empty;
        // otherwise the whole container is hidden rather than showing a placeholder.
        if (!TextUtils.isEmpty(dataBean.getPriorityPic())){
            ll_yxqzm.setVisibility(View.VISIBLE);
            Glide.with(AplicantInfoShowActivity.this).load(dataBean.getPriorityPic()).apply(new RequestOptions().placeholder(R.mipmap.youxianquanzhengming_bg).error(R.mipmap.youxianquanzhengming_bg)).into(ivYxqzm);
        }else {
            ll_yxqzm.setVisibility(View.GONE);
        }
        // Loaded for both owner types, but for enterprises its container was hidden above, so the
        // image is fetched without being seen.
        Glide.with(AplicantInfoShowActivity.this).load(dataBean.getIdcardPic()).apply(new RequestOptions().placeholder(R.mipmap.shenfenzhengfuyinjian_bg).error(R.mipmap.shenfenzhengfuyinjian_bg)).into(ivSfzfyj);
    }

    @Override
    public void onGlobalLayout() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_aplicant_info_show;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int getTitleBarId() {
        return R.id.aplicant_info_show_title;
    }
}
