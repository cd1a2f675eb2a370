/*
 * Builds the invite record screen. It shows a one-page banner sized from a local image, adds two
 * rows that open the register and consume list screens, and fetches the invitation counts from the
 * server. mLoading must be created in initView before getDatas runs. Every callback outcome
 * dismisses the dialog again.
 */
package com.milanix.intellectualpower.ui.activity.inviterecord

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.milanix.intellectualpower.R
import com.milanix.intellectualpower.base.mvp.presenter.MvpPresenter as IMvpPresenter
import com.milanix.intellectualpower.base.mvp.MvpView as IMvpView
import com.milanix.intellectualpower.biz.enity.InvitUserSerDateBean
import com.milanix.intellectualpower.net.InviteWithdrawApi
import com.milanix.intellectualpower.net.callback.RHttpCallback
import com.milanix.intellectualpower.ui.activity.ZQActivity
import com.milanix.intellectualpower.utils.DensityUtil
import com.milanix.intellectualpower.widget.LoadingDialog
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.hjq.toast.ToastUtils
import com.stx.xhb.xbanner.XBanner
import com.stx.xhb.xbanner.entity.SimpleBannerInfo

//邀请记录
class InviteRecordActivity : ZQActivity() {
    /**
     * Assigned in initView and shown by getDatas, so it must exist before any request starts.
     */
    private lateinit var mLoading: LoadingDialog

    /**
     * No presenters are attached, so the server call is made directly from this activity.
     */
    override fun getPresenterArray(): Array<IMvpPresenter<IMvpView>> {
        return arrayOf()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_invite_record
    }

    override fun onGlobalLayout() {

    }

    override fun getTitleBarId(): Int {
        return R.id.invite_title
    }

    override fun initBundleData() {
    }

    override fun initData() {
    }

    /**
     * The loading dialog is created before getDatas is called at the end of this method, because
     * getDatas uses it.
     */
    override fun initView() {
        mLoading = LoadingDialog(this, true)
        val xBanner = findViewById<XBanner>(R.id.xbanner)!!
        // For example, a 750×300 image on a 1080-pixel-wide screen gives a height of 300 × 1080 /
        // 750 = 432.
        val layoutParams = xBanner.getLayoutParams()
        var bitmapFactory: Bitmap
        bitmapFactory = BitmapFactory.decodeResource(resources, R.mipmap.ic_invite_banner)//获取资源图片
        // scale the banner height so the image keeps its aspect ratio at screen width
        layoutParams.height =
            (1F * bitmapFactory.getHeight() * DensityUtil.getScreenWidth(this) / bitmapFactory.width).toInt()
        // A single item means the banner has just one page.
        val bannerItems: MutableList<BannerData> = ArrayList<BannerData>()
        bannerItems.add(BannerData())
        xBanner.setBannerData(bannerItems)
        // Glide loads the drawable resource id that the item returns as its URL, showing the
        // default avatar until the image loads.
        xBanner.loadImage(XBanner.XBannerAdapter { banner, model, view, position ->
            Glide.with(context)
                .load((model as BannerData).getXBannerUrl())
                .apply(RequestOptions().placeholder(R.mipmap.touxiang_default))
                .into(view as ImageView)
        })
        findViewById<RelativeLayout>(R.id.cv_register_record)!!.setOnClickListener {
            startActivity(
                Intent(
                    context,
                    InviteRegisterListActivity().javaClass
                )
            )
        }
        findViewById<RelativeLayout>(R.id.cv_consume_record)!!.setOnClickListener {
            startActivity(
                Intent(
                    context,
                    InviteConsumeListActivity().javaClass
                )
            )
        }
        getDatas()
    }

    /**
     * Shows the dialog, then requests the counts with this activity passed to the API alongside
     * the callback.
     */
    fun getDatas() {
        mLoading.show()
        InviteWithdrawApi.getInstance().getInvitationCount(
            this,
            object : RHttpCallback<InvitUserSerDateBean>() {
                // Gson maps the raw JSON into the bean before onSuccess receives it.
                override fun convert(jsonElement: JsonElement?): InvitUserSerDateBean {
                    return Gson().fromJson(jsonElement, InvitUserSerDateBean().javaClass)
                }

                override fun onSuccess(bean: InvitUserSerDateBean?) {
                    mLoading.dismiss()
                    // A null bean returns before either counter view is touched.
                    if (null == bean) {
                        ToastUtils.show("")
                        return
                    }
                    // The user count and the service count fill the two counter views as text.
                    val registerUserCout = findViewById<TextView>(R.id.tv_registe_user_num)!!
                    registerUserCout.setText(bean.getUserCount().toString())
                    val consumeProductCout = findViewById<TextView>(R.id.tv_cunsume_product_num)!!
                    consumeProductCout.setText(bean.getServiceCount().toString())


                }

                // The message supplied by the callback is shown as a toast.
                override fun onError(code: Int, errorMsg: String?) {
                    mLoading.dismiss()
                    ToastUtils.show(errorMsg)
                }

                // Cancelling only closes the dialog and leaves the counters unchanged.
                override fun onCancel() {
                    mLoading.dismiss();

                }
            }
        )
    }

    /**
     * Supplies the banner's one image as a drawable resource id rather than a web address.
     */
    inner class BannerData : SimpleBannerInfo() {
        override fun getXBannerUrl(): Int {
            return R.mipmap.ic_invite_banner
        }
    }
}
