/*
 * Shows a brand image loaded through Glide from a mipmap resource and a link that moves on to
 * BrandRegisterActivity. It hands its layout and title bar IDs to the ZQActivity base through the
 * overrides, and it reads no bundle data, loads nothing and has no presenters.
 */
package com.milanix.intellectualpower.ui.activity.brand

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.milanix.intellectualpower.R
import com.milanix.intellectualpower.base.mvp.presenter.MvpPresenter as IMvpPresenter
import com.milanix.intellectualpower.base.mvp.MvpView as IMvpView
import com.milanix.intellectualpower.ui.activity.ZQActivity

class BrandExplainActivity : ZQActivity() {

    override fun getTitleBarId(): Int {
        return R.id.brand_explain_title
    }

    override fun initView() {
        val imageView = findViewById<ImageView>(R.id.image_brand)!!
        val context = imageView.context
        Glide.with(context)
                .load(R.mipmap.brand_rigster)
                .into(findViewById<View>(R.id.image_brand) as ImageView)
        val go_register = findViewById<TextView>(R.id.go_register)!!
        go_register.setOnClickListener {
            // Calling finish after starting the register screen takes this screen off the back
            // stack, so Back from registration does not come back here.
            startActivity(Intent(this@BrandExplainActivity, BrandRegisterActivity::class.java))
            finish()
        }
    }
    override fun initData() {

    }

    override fun onGlobalLayout() {
    }

    override fun initBundleData() {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_brand_explain
    }

    /**
     * The array is empty, so no presenter is attached to this screen.
     */
    override fun getPresenterArray(): Array<IMvpPresenter<IMvpView>> {
        return arrayOf()
    }


}
