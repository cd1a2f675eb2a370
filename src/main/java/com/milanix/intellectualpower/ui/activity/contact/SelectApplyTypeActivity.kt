/*
 * Lets the user choose between adding a personal contact or a company contact. Each option opens
 * its add screen and then finishes this one, so leaving the add screen does not come back here.
 */
package com.milanix.intellectualpower.ui.activity.contact

import android.content.Intent
import com.allen.library.SuperTextView
import com.milanix.intellectualpower.R
import com.milanix.intellectualpower.base.mvp.presenter.MvpPresenter as IMvpPresenter
import com.milanix.intellectualpower.base.mvp.MvpView as IMvpView
import com.milanix.intellectualpower.ui.activity.ZQActivity

class SelectApplyTypeActivity : ZQActivity() {
    override fun getLayoutId(): Int = R.layout.activity_select_type

    override fun getTitleBarId(): Int = R.id.title_type

    override fun getPresenterArray(): Array<IMvpPresenter<IMvpView>> = arrayOf()

    override fun onGlobalLayout() {
    }

    override fun initView() {
        // Both listeners follow the same pattern; only the activity they start differs.
        findViewById<SuperTextView>(R.id.personal)!!.setOnSuperTextViewClickListener(object : SuperTextView.OnSuperTextViewClickListener {
            override fun onClickListener(view: SuperTextView?) {
                val intent = Intent(this@SelectApplyTypeActivity, AddPersonalContactActivity::class.java)
                startActivity(intent)
                finish()
            }
        })
        findViewById<SuperTextView>(R.id.company)!!.setOnSuperTextViewClickListener(object : SuperTextView.OnSuperTextViewClickListener {
            override fun onClickListener(view: SuperTextView?) {
                val intent = Intent(this@SelectApplyTypeActivity, AddConpanyContactActivity::class.java)
                startActivity(intent)
                finish()
            }
        })
    }

    /**
     * No data or extras are read here; all of the screen's behavior is set up in initView.
     */
    override fun initData() {
    }

    override fun initBundleData() {
    }
}
