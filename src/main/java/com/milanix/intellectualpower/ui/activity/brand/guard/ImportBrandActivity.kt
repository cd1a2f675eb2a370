/*
 * Lets the user find an applicant, or type an application number, and import the matching brands
 * for monitoring. A first-page search goes through presenter.queryApplyInfo, and mvpData handles
 * list results under "action_query_apply_info". Later pages go through requestApplyInfo, which
 * calls BrandSearchApi directly and answers in httpCallback. Both paths share pageNum, keyWord and
 * queryType and pass non-empty lists to setData, which advances pageNum. Confirming an import
 * calls presenter.loadApplyInfo, and mvpData handles its outcome under "action_loadIn_apply_info".
 */
package com.milanix.intellectualpower.ui.activity.brand.guard

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.milanix.intellectualpower.R
import com.milanix.intellectualpower.base.mvp.MvpView
import com.milanix.intellectualpower.base.mvp.presenter.MvpPresenter
import com.milanix.intellectualpower.biz.BrandSearchApi
import com.milanix.intellectualpower.biz.enity.GuardApplyInfoBean
import com.milanix.intellectualpower.biz.enity.TabEntity
import com.milanix.intellectualpower.net.callback.RHttpCallback
import com.milanix.intellectualpower.ui.activity.ZQActivity
import com.milanix.intellectualpower.ui.presenter.MonitorPresenter
import com.milanix.intellectualpower.utils.KeyboardUtils2
import com.milanix.intellectualpower.utils.LogUtils
import com.milanix.intellectualpower.widget.LoadingDialog
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.hjq.toast.ToastUtils
import com.mylhyl.circledialog.CircleDialog
import com.mylhyl.circledialog.callback.ConfigButton
import com.mylhyl.circledialog.callback.ConfigText
import com.mylhyl.circledialog.params.ButtonParams
import com.mylhyl.circledialog.params.TextParams
import kotlinx.android.synthetic.main.activity_import_brand.*

// 导入可监控的商标
class ImportBrandActivity : ZQActivity(), MvpView {

    // Created in initView; mvpLoading shows or dismisses it.
    private var loadingDialog: LoadingDialog? = null
    // Order matters: onTabSelect maps index 0 to "applicant" and index 1 to "regNo".
    private val tabTitles = arrayOf("申请人", "申请号")
    private var adapter: ImportGuardAdapter? = null
    private var keyWord: String? = null
    // Built at construction with this activity as its view. It is nulled in onDestroy, so any
    // later presenter?. call does nothing.
    private var presenter: MonitorPresenter? = MonitorPresenter(this)
    // Either "applicant" or "regNo"; it is sent with both the list query and the import request.
    private var queryType = "applicant" // 默认为按申请人查询
    // Next page to request. A new search resets it to 1, and setData increments it after each
    // delivered page, so pageNum == 1 marks a refresh.
    private var pageNum = 1
    // Also the end-of-data threshold: a page with fewer than 10 items ends load-more.
    private val pageSize = 10

    // Handles only load-more pages requested by requestApplyInfo, not the first search.
    var httpCallback: RHttpCallback<GuardApplyInfoBean.DataBean> = object :
        RHttpCallback<GuardApplyInfoBean.DataBean>() {
        override fun convert(element: JsonElement?): GuardApplyInfoBean.DataBean {
            return Gson().fromJson(element, GuardApplyInfoBean.DataBean::class.java)
        }

        override fun onSuccess(bean: GuardApplyInfoBean.DataBean?) {
            // Read before setData increments pageNum. After a first page loads, pageNum is 2, so
            // this response counts as an append.
            val isRefresh = pageNum == 1
            // A null bean or an empty list either clears the list and shows the empty layout on
            // refresh, or ends load-more on a later page.
            if (bean == null || bean.applicantList == null
                || bean.applicantList.isEmpty()
            ) {
                if (isRefresh) {
                    adapter?.setNewData(null)
                    adapter?.setEmptyView(R.layout.item__guard_empty)
                } else {
                    adapter?.loadMoreEnd(true)
                }
            } else setData(isRefresh, bean.applicantList)
        }

        override fun onError(code: Int, msg: String?) {
            ToastUtils.show(msg)
            // pageNum is left unchanged, so retrying load-more asks for the same page again.
            adapter?.loadMoreFail()
        }

        override fun onCancel() {

        }
    }

    companion object Launcher {
        fun newInstance(context: Context) {
            // Plain startActivity, so this path requests no result.
            context.startActivity(Intent(context, ImportBrandActivity::class.java))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_import_brand
    }

    override fun getTitleBarId(): Int {
        return R.id.guard_title
    }

    override fun getPresenterArray(): Array<MvpPresenter<*>?> {
        return createPresenters()
    }

    override fun initView() {
        loadingDialog = LoadingDialog(context, false)
        initTabLayout()
        initSearchEditText()
        initApplyInfoList()
        // Matches the default applicant tab, whose search key triggers the editor action listener.
        search_et.imeOptions = EditorInfo.IME_ACTION_SEARCH
        search_et.inputType = EditorInfo.TYPE_CLASS_TEXT
    }

    private fun initTabLayout() {
        val mTabEntities = arrayListOf<CustomTabEntity>()
        for (i in tabTitles.indices) {
            val tabEntity = TabEntity(tabTitles[i], 0, 0)
            mTabEntities.add(tabEntity)
        }

        tabLayout.setTabData(mTabEntities)
        tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Tab 0 shows the list and the search/clear icon and hides submit_to_pay. Tab 1
                // does the reverse. With IME_ACTION_DONE, the listener below fires only on a
                // hardware Enter key-up, so numbers are imported through submit_to_pay.
                when (position) {
                    0 -> {
                        queryType = "applicant"
                        search_et.hint = "请输入申请人"
                        icon_iv.visibility = View.VISIBLE
                        apply_rv.visibility = View.VISIBLE
                        submit_to_pay.visibility = View.GONE
                        KeyboardUtils2.showKeyboard(search_et)
                        search_et.imeOptions = EditorInfo.IME_ACTION_SEARCH
                        search_et.inputType = EditorInfo.TYPE_CLASS_TEXT
                    }
                    1 -> {
                        queryType = "regNo"
                        search_et.hint = "请输入申请号"
                        icon_iv.visibility = View.GONE
                        apply_rv.visibility = View.GONE
                        submit_to_pay.visibility = View.VISIBLE
                        KeyboardUtils2.showKeyboard(search_et)
                        search_et.imeOptions = EditorInfo.IME_ACTION_DONE
                        search_et.inputType = EditorInfo.TYPE_CLASS_TEXT
                    }
                }
            }

            override fun onTabReselect(position: Int) {

            }
        })


    }

    private fun initSearchEditText() {
        // 监听回车键事件
        search_et.setOnEditorActionListener { textView, actionId, keyEvent ->
            if ((keyEvent != null && keyEvent.keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.action == KeyEvent.ACTION_UP)
                || actionId == EditorInfo.IME_ACTION_SEARCH
            ) {
                val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                // 隐藏键盘
                imm.hideSoftInputFromWindow(
                    this@ImportBrandActivity.currentFocus!!.windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS
                )
                // Saved so that load-more requests repeat the same query.
                keyWord = textView.text.toString().trim()
                // Blank input still hides the keyboard and consumes the action but sends no
                // request.
                if (!TextUtils.isEmpty(keyWord)) {
                    // Resetting makes the coming result replace the list instead of appending to
                    // it.
                    pageNum = 1
                    presenter?.queryApplyInfo(queryType, keyWord, pageNum, pageSize)
                }
                true
            } else false
        }

        search_et.addTextChangedListener(object : TextWatcher {
            // When the trimmed text is non-blank, the icon becomes a clear button that empties the
            // field and restores the search image.
            override fun afterTextChanged(editable: Editable?) {
                val s = search_et.text.toString()
                if (!TextUtils.isEmpty(s.trim())) {
                    icon_iv.setImageResource(R.drawable.clear_iv)
                    icon_iv.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            search_et.setText("")
                            icon_iv.setImageResource(R.drawable.search_home)
                        }
                    })
                } else icon_iv.setImageResource(R.drawable.search_home)
            }

            override fun beforeTextChanged(
                sequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                sequence: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

        })
    }

    private fun initApplyInfoList() {
        val layoutManager = LinearLayoutManager(this)
        apply_rv.layoutManager = layoutManager

        // Starts with no data. Binding to the RecyclerView lets setEmptyView and load-more attach
        // to it.
        adapter = ImportGuardAdapter(R.layout.item_import_guard, null)
        adapter?.bindToRecyclerView(apply_rv)
        // Each scroll-to-end triggers requestApplyInfo with the current pageNum.
        adapter?.setOnLoadMoreListener({
            requestApplyInfo()
        }, apply_rv)
        adapter?.onItemChildClickListener =
            BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
                val item = adapter.data[position]
                val bean = item as GuardApplyInfoBean.DataBean.ApplicantListBean
                showConfirmDialog(queryType, bean.fieldName, "是否确认导入该申请人全部商标？")
            }
    }

    override fun mvpLoading(action: String?, show: Boolean) {
        if (show) loadingDialog?.show() else loadingDialog?.dismiss()
    }

    override fun <M : Any?> mvpData(action: String?, data: M) {
        // A null payload is ignored. Otherwise this mirrors httpCallback.onSuccess for the first
        // page.
        if (action.equals("action_query_apply_info")) {
            if (data == null)
                return
            val bean = data as GuardApplyInfoBean.DataBean
            val isRefresh = pageNum == 1
            if (bean.applicantList == null
                || bean.applicantList.isEmpty()
            ) {
                if (isRefresh) {
                    adapter?.setNewData(null)
                    adapter?.setEmptyView(R.layout.item__guard_empty)
                } else {
                    adapter?.loadMoreEnd(true)
                }
            } else setData(isRefresh, bean.applicantList)
        } else if (action.equals("action_loadIn_apply_info")) {
            // The import result is compared as strings: "-400" means the number was not found, and
            // "1000" means the 1000-item monitoring cap was exceeded. Any other value counts as
            // success, sets RESULT_OK and closes the screen.
            if ("-400" == data) {
                ToastUtils.show("该注册号不存在！")
                return
            } else if ("1000" == data) {
                ToastUtils.show("累计可监控1000条数据，您导入的商标数据已超过1000条！")
                return
            }
            ToastUtils.show("导入成功")
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun mvpError(action: String?, code: Int, msg: String?) {
        // Only toasts. Unlike httpCallback.onError, it leaves the load-more footer unchanged.
        ToastUtils.show(msg)
    }

    override fun initData() {
        // The button is visible only on the application-number tab. Blank input gets a toast and
        // no dialog.
        submit_to_pay.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val applyNum = search_et.text.toString().trim()
                if (TextUtils.isEmpty(applyNum)) {
                    ToastUtils.show("请输入申请号")
                    return
                }
                showConfirmDialog(queryType, applyNum, "是否导入该申请号？")
            }
        })
    }

    private fun requestApplyInfo() {
        LogUtils.log("上拉加载的页码：$pageNum")
        // Bypasses the presenter. It uses keyWord from the last submitted search but the queryType
        // current at call time.
        BrandSearchApi().queryApplyInfo(queryType,keyWord,pageNum, pageSize, this@ImportBrandActivity, httpCallback)
    }

    // type and text reach presenter.loadApplyInfo only when "是" is pressed. The negative button
    // has no listener and just closes the dialog.
    private fun showConfirmDialog(type: String, text: String, tipStr: String) {
        CircleDialog.Builder()
            .setTitle("提示")
            .setWidth(0.8f)
            .configText(object : ConfigText {
                override fun onConfig(params: TextParams) {
                    params.text = tipStr
                    params.textSize = 14
                    params.textColor = Color.parseColor("#FF333333")
                }
            })
            .setNegative("否", null)
            .configNegative(object : ConfigButton {
                override fun onConfig(params: ButtonParams) {
                    params.textColor = Color.parseColor("#333333")
                }
            })
            .configPositive(object : ConfigButton{
                override fun onConfig(params: ButtonParams) {
                    params.textColor = Color.parseColor("#F5721E")
                }

            })
            .setPositive("是", object : View.OnClickListener {
                override fun onClick(v: View?) {
                    presenter?.loadApplyInfo(type, text)
                }
            })
            .show(supportFragmentManager)
    }

    // Increments pageNum even when list is empty. Example: a first page of 10 items gives pageNum
    // 2 and loadMoreComplete. A second page of 4 items is appended, gives pageNum 3 and calls
    // loadMoreEnd(false), which shows the no-more footer.
    fun setData(isRefresh: Boolean, list: List<GuardApplyInfoBean.DataBean.ApplicantListBean>?) {
        val size = list?.size ?: 0
        pageNum++
        if (isRefresh) {
            adapter?.setNewData(list)
        } else {
            if (size > 0) {
                adapter?.addData(list!!)
            }
        }

        // Any page shorter than pageSize ends loading. Passing isRefresh hides the footer only
        // when the first page itself is short.
        if (size < pageSize)
        // 第一页如果不够一页就不显示没有更多数据布局
            adapter?.loadMoreEnd(isRefresh)
        else
            adapter?.loadMoreComplete()
    }

    // getPresenterArray hands this single-element array to ZQActivity.
    protected fun createPresenters(): Array<MvpPresenter<*>?> {
        return arrayOf(presenter)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches first, then drops the reference so later callbacks cannot reach the presenter.
        presenter?.detachView()
        presenter = null
    }

}
