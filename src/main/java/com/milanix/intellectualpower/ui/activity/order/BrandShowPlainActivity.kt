/*
 * Shows one piece of text handed over by the caller. newInstance puts the string under the
 * "strPlain" extra and starts the screen, initBundleData copies it into strPlain, and initData
 * writes that field into plain_tv, so the text shown is whatever strPlain holds when initData
 * runs.
 */
package com.milanix.intellectualpower.ui.activity.order

import android.content.Context
import android.content.Intent

import com.milanix.intellectualpower.R
import com.milanix.intellectualpower.base.mvp.MvpView
import com.milanix.intellectualpower.base.mvp.presenter.MvpPresenter
import com.milanix.intellectualpower.ui.activity.ZQActivity
import kotlinx.android.synthetic.main.activity_brand_show_plain.*

class BrandShowPlainActivity : ZQActivity() {

    override fun initBundleData() {
        // Gives null when no "strPlain" extra was sent, which is why the field is nullable.
        strPlain = intent.getStringExtra("strPlain")
    }

    override fun initView() {
    }

    override fun getPresenterArray(): Array<MvpPresenter<MvpView>> {
        return arrayOf()
    }

    override fun getLayoutId() = R.layout.activity_brand_show_plain

    override fun initData() {
        plain_tv.text = strPlain
    }

    override fun getTitleBarId() = R.id.detail_title

    private var strPlain: String? = null


    companion object {
        /**
         * The extra key must stay identical to the one read back in initBundleData.
         */
        fun newInstance(context: Context, strPlain: String) {
            val intent = Intent(context, BrandShowPlainActivity::class.java)
            intent.putExtra("strPlain", strPlain)
            context.startActivity(intent)
        }
    }
}
