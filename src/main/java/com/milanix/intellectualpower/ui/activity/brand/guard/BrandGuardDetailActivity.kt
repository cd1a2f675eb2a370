/*
 * Shows one trademark record and a notice about it, both chosen by the extras passed in through
 * newInstance. initBundleData reads those extras, then initData creates the loading dialog and
 * asks SearchDetailPresenter for the record by id. The presenter reports back through mvpLoading,
 * mvpData and mvpError, each tagged with an action string. mvpData fills the views and picks the
 * notice text by type. The submit button opens ProductDetailActivity with the product and parent
 * ids and the stored user type, and onDestroy detaches the presenter.
 */
package com.milanix.intellectualpower.ui.activity.brand.guard

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.bumptech.glide.Glide
import com.milanix.intellectualpower.R
import com.milanix.intellectualpower.base.mvp.MvpView
import com.milanix.intellectualpower.biz.enity.SearchDetailBean
import com.milanix.intellectualpower.common.AppConstants
import com.milanix.intellectualpower.ui.activity.ZQActivity
import com.milanix.intellectualpower.ui.activity.search.SearchDetailActivity
import com.milanix.intellectualpower.ui.activity.services.ProductDetailActivity
import com.milanix.intellectualpower.ui.common.CommonApplication
import com.milanix.intellectualpower.ui.presenter.SearchDetailPresenter
import com.milanix.intellectualpower.utils.SpUtils
import com.milanix.intellectualpower.widget.LoadingDialog
import com.hjq.toast.ToastUtils
import kotlinx.android.synthetic.main.activity_brand_guard_detail.*

class BrandGuardDetailActivity : ZQActivity(), MvpView {
    // Read from the "detailId" extra. When null or empty, initData returns before the request is
    // made and before any click listener is set.
    private var id: String? = null
    // getIntExtra falls back to 0, so after initBundleData this field and the two below hold 0
    // rather than null when the extra is missing.
    private var type: Int? = null
    private var productId: Int? = null
    private var parentId: Int? = null
    //请求框
    private var mLoadingDialog: LoadingDialog? = null

    // Built with this activity as its view. It is set to null in onDestroy, so later ?. calls on
    // it do nothing.
    private var presenter: SearchDetailPresenter? = SearchDetailPresenter(this)


    override fun initBundleData() {
        id = intent.getStringExtra("detailId")
        type = intent.getIntExtra("type", 0)
        productId = intent.getIntExtra("productId", 0)
        parentId = intent.getIntExtra("parentId", 0)
    }

    // Runs after initBundleData (ZQActivity: initView, initBundleData, initData), so the extras are read.
    override fun initData() {
        // Created before the request so that mvpLoading(show = true) has a dialog to show.
        mLoadingDialog = LoadingDialog(this, false)
        // Returning here also leaves more_tv and submit_to_pay without click handlers.
        if (TextUtils.isEmpty(id))
            return
        presenter?.loadSearchDetail(id.toString())

        // Read once under the "userType" key with -1 as the default, so a later change to the
        // stored value is not seen by the click handler. The cast throws if a non-Int value is
        // stored.
        var userType: Int = SpUtils.get(CommonApplication.getContext()!!, "userType", -1) as Int
        more_tv.setOnClickListener {
            SearchDetailActivity.start(this@BrandGuardDetailActivity, id)
        }
        submit_to_pay.setOnClickListener {
            // Both ids must be nonzero. For example, productId 5 with parentId 0 stops at the
            // second check. The !! below holds because initBundleData assigns both from
            // getIntExtra.
            if (productId == 0) {
                ToastUtils.show("")
                return@setOnClickListener
            }
            if (parentId == 0) {
                ToastUtils.show("")
                return@setOnClickListener
            }
            ProductDetailActivity.start(
                context,
                productId!!,
                parentId!!,
                1,
                userType
            )
        }
    }

    override fun initView() {

    }

    override fun mvpLoading(action: String?, show: Boolean) {
        if (show) {
            mLoadingDialog?.show()
        } else {
            mLoadingDialog?.dismiss()
        }
    }

    override fun <M> mvpData(action: String?, data: M?) {
        // String?.equals returns false for a null action, so a null action changes nothing.
        if (action.equals("action_search_detail")) {
            data ?: return
            // Assumes the presenter delivers a SearchDetailBean.DataBean for this action. Any
            // other type throws ClassCastException.
            val result = data as SearchDetailBean.DataBean
            brandName_tv.text = result.brandName
            date_tv.text = result.brandApplicantDate
            Glide.with(this).load(result.brandLogoLargeUrl).into(sr_iv)
            orgNo_tv.text = result.brandRegNo
            cagetory_tv.text =
                AppConstants.getCategoryCode(result.brandCategory)
            applicantName.text = result.applicantName

            // There is no else branch, so a type outside 1..9, including the default 0, leaves the
            // title, description and button as the layout set them.
            when (type) {
                1 -> {
                    title_tv.text = ""
                    guard_desc_tv.text =
                        "您的商标被他人发起异议申请，请注意查收商标异议答辩通知书，在收到商标异议书等副本之日起30日内进行异议答辩，被异议人在限定期限内未作出书面答辩的，视为放弃答辩权利，异议程序照常进行！"
                    submit_to_pay.text = "我要异议答辩"
                }
                2 -> {
                    title_tv.text = ""
                    guard_desc_tv.text =
                        "您的商标即将注册满10年，若商标仍有价值，建议在商标到期前委托代理商完成续展申请，商标到期后，仍有6个月的宽限期，商标到期6个月后，将无法办理，商标将失效！"
                    submit_to_pay.text = ""
                }
                3 -> {
                    title_tv.text = ""
                    guard_desc_tv.text =
                        "您的商标已注册满10年且已到有效截止日期，若商标仍有价值，建议在商标到期日后6个月的宽限续展期内，委托代理商完成宽展申请，6个月后，将无法办理宽展，商标将失效！"
                    submit_to_pay.text = ""
                }
                4 -> {
                    title_tv.text = ""
                    guard_desc_tv.text = "您的注册申请未通过实质审查，建议您查看《驳回（或部分驳回）通知书》的驳回原因描述，如需要驳回复审，请在收到驳回/部分驳回通知书之日起15日内申请复审，逾期将导致商标失效！"
                    submit_to_pay.text = "我要驳回复审"
                }
                5 -> {
                    title_tv.text = "无效宣告答辩"
                    guard_desc_tv.text = "您的商标被他人发起无效宣告申请，建议查看《无效宣告通知书》的无效理由描述，在收到无效宣告答辩之日起30日内进行答辩！"
                    submit_to_pay.text = "我要无效宣告答辩"
                }
                6 -> {
                    title_tv.text = "撤三提供使用证据"
                    guard_desc_tv.text =
                        "您的商标被他人发起撤销三年申请，建议查看《撤三答辩通知书》的撤销理由描述，在收到提供注册商标使用证据的通知之日起2个月内提交证据材料！"
                    submit_to_pay.text = "我要撤三答辩"
                }
                7 -> {
                    title_tv.text = ""
                    guard_desc_tv.text = "请您收到撤销或者不予撤销注册商标的决定之日起15日内申请复审！"
                    submit_to_pay.text = "我要撤销复审"
                }
                8 -> {
                    title_tv.text = "不予注册复审"
                    guard_desc_tv.text = "建议查看《不予注册通知书》的不予注册理由描述，在收到不予注册决定之日起15日内申请复审！"
                    submit_to_pay.text = "我要不予注册复审"
                }
                9 -> {
                    title_tv.text = ""
                    guard_desc_tv.text = "您提交的申请资料有瑕疵，建议查看《补正通知书》的补正描述，在收到补正通知书之日起30日内补正！"
                    // Only this branch hides the button. In every other branch it stays visible
                    // and its click checks still run.
                    submit_to_pay.visibility = View.GONE
                }
            }
        }
    }

    override fun mvpError(action: String?, code: Int, msg: String?) {
        // Failures only show a toast, and the views keep their current values.
        ToastUtils.show(msg)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_brand_guard_detail
    }

    override fun getTitleBarId(): Int {
        return R.id.detail_title
    }

    override fun getPresenterArray(): Array<SearchDetailPresenter?> {
        return arrayOf(presenter)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching and then clearing the reference stops results that arrive later from reaching
        // views that have been destroyed.
        presenter?.detachView()
        presenter = null
    }

    companion object {
        /**
         * Starts the activity instead of returning an instance. The extra keys here must match
         * those read in initBundleData.
         */
        fun newInstance(
            context: Context,
            detailId: String,
            type: Int,
            productId: Int,
            parentId: Int
        ) {
            val intent = Intent(context, BrandGuardDetailActivity::class.java)
            intent.putExtra("detailId", detailId)
            intent.putExtra("type", type)
            intent.putExtra("productId", productId)
            intent.putExtra("parentId", parentId)
            context.startActivity(intent)
        }
    }
}
