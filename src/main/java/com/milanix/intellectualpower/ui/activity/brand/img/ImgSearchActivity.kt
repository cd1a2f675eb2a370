/*
 * Searches trademarks by image and shows the matches in a paged three-column grid with drop-down
 * filters. An image path comes from the intent or the picker. The brand status table is loaded
 * first, from cache or from the presenter, because result statuses are named from it. Then
 * searchImage yields a uuid, and searchImageWithFilters fetches pages for that uuid, with results
 * coming back through mvpData keyed by action strings. Every filter callback resets to page one
 * and queries again with the same uuid. Each result page also rebuilds the filter options from its
 * facets, each list headed by a "全部" total entry.
 */
package com.milanix.intellectualpower.ui.activity.brand.img

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.milanix.intellectualpower.R
import com.milanix.intellectualpower.base.mvp.MvpPresenter
import com.milanix.intellectualpower.base.mvp.MvpView
import com.milanix.intellectualpower.biz.enity.BrandStatusBean
import com.milanix.intellectualpower.biz.enity.FilterBean
import com.milanix.intellectualpower.biz.enity.SearchResultBean
import com.milanix.intellectualpower.biz.enity.SortBean
import com.milanix.intellectualpower.common.AppConstants
import com.milanix.intellectualpower.ui.activity.LoginActivity
import com.milanix.intellectualpower.ui.activity.ZQActivity
import com.milanix.intellectualpower.ui.activity.search.SearchDetailActivity
import com.milanix.intellectualpower.ui.presenter.ImageSearchPresenter
import com.milanix.intellectualpower.ui.presenter.SearchPresenter
import com.milanix.intellectualpower.utils.CacheManager
import com.milanix.intellectualpower.utils.BottomChoiceDialog
import com.milanix.intellectualpower.utils.GridSpacingItemDecoration
import com.milanix.intellectualpower.utils.SpUtils
import com.milanix.intellectualpower.widget.LoadingDialog
import com.milanix.intellectualpower.widget.filter.DropDownMenu
import com.milanix.intellectualpower.widget.filter.FilterCallback
import com.milanix.intellectualpower.widget.filter.adapter.DropMenuAdapter
import com.hjq.toast.ToastUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig.SINGLE
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import java.io.File

/**
 * 图片搜索
 */
class ImgSearchActivity : ZQActivity(), MvpView, FilterCallback {
    /**
     * Image file to search; an empty value makes initData skip the search entirely.
     */
    var path: String = ""
    /**
     * True when the next result must replace the list (new image or changed filter), false for a
     * load-more page; it also decides whether the loading dialog and empty view are shown.
     */
    private var bFirst = false
    /**
     * Year filter sent with each query; null means no year restriction, which is what the "全部"
     * year entry maps to.
     */
    private var brandYear: String? = null
    private var applicant: String? = null
    private var sort: String? = null
    private var mLoadingDialog: LoadingDialog? = null
    private var mAdapter: ImgSearchAdapter? = null
    private var dropMenuAdapter: DropMenuAdapter? = null
    private var filterBean: FilterBean? = null
    private var mCache: CacheManager? = null
    private var isLogin: Boolean = false
    /**
     * Id of the item tapped while logged out, kept until the login screen returns with request
     * code 71.
     */
    private var loginForDetailId: String? = null
    private var totalSizeTv: TextView? = null
    /**
     * One-based page counter; load more raises it before the request and mvpError lowers it again
     * on failure.
     */
    private var pageNum = 1
    /**
     * Not sent to the presenter; setData only compares the returned page size against it to decide
     * whether more pages may exist.
     */
    private var pageSize = 10
    /**
     * Identifier from action_img_search, reused for every filtered and paged query on the same
     * image.
     */
    private var uuid = ""
    /**
     * Both start at -1, the same value the prepended "全部" category and status entries carry in
     * fieldName.
     */
    private var brandCategory = -1
    private var brandStatus = -1
    /**
     * Both presenters are built with this view at construction, exposed through getPresenterArray
     * and nulled in onDestroy, after which the ?. calls here do nothing.
     */
    private var brandPresenter: ImageSearchPresenter? = ImageSearchPresenter(this)
    private var presenter: SearchPresenter? = SearchPresenter(this)
    private val titleList = arrayOf("分类", "状态", "申请年份", "排序")
    /**
     * Passed to applyFilter on every result; true until the first filter callback, then false for
     * the rest of this screen.
     */
    private var isClear = true
    /**
     * Status id-to-name table used by sortStatusList; stored in the cache under "status" once
     * loaded.
     */
    private var status_list: ArrayList<BrandStatusBean.DataBean>? = ArrayList()

    companion object {
        // Starts this screen with the "imgPath" extra that initBundleData reads back.
        fun newInstance(context: Context, imgPath: String) {
            val intent = Intent(context, ImgSearchActivity::class.java)
            intent.putExtra("imgPath", imgPath)
            context.startActivity(intent)
        }
    }

    override fun getPresenterArray(): Array<MvpPresenter<MvpView>?> {
        return arrayOf(brandPresenter, presenter)
    }


    override fun initBundleData() {
        // A missing extra becomes an empty path rather than null, so later checks only test for
        // emptiness.
        path = intent.getStringExtra("imgPath") ?: ""
    }

    override fun initView() {
        mLoadingDialog = LoadingDialog(this, false)
        mCache = CacheManager.get(this)
        // The header is kept off the grid's three columns by the adapter; totalSizeTv is held so
        // later results can update its count.
        val headView = LayoutInflater.from(this).inflate(R.layout.item_img_search_head, null)
        totalSizeTv = headView.findViewById(R.id.totalSize_tv)
        val recyclerView = findViewById<RecyclerView>(R.id.imgSearch_rv)!!
        val gridLayoutManager = GridLayoutManager(this, 3)
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.addItemDecoration(GridSpacingItemDecoration(5, 5))
        // Starts with no data; the first result page fills it through setData.
        mAdapter = ImgSearchAdapter(R.layout.item_img_result_rv, null)
        mAdapter?.bindToRecyclerView(findViewById<RecyclerView>(R.id.imgSearch_rv))
        mAdapter?.setHeaderView(headView)
        initFilterDropDownView()
        // Load more asks for the next page of the current uuid and filters; bFirst false makes
        // setData append instead of replacing.
        mAdapter?.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            //加载更多
            pageNum++
            bFirst = false
            brandPresenter?.searchImageWithFilters(uuid, brandCategory, brandStatus, brandYear, applicant, sort, pageNum)
        }, findViewById<RecyclerView>(R.id.imgSearch_rv))

        // Tapping the search text opens the picker dialog so a new image can be searched.
        findViewById<TextView>(R.id.imgSearch_tv)!!.setOnClickListener {
            selectPicture()
        }
    }

    /**
     * Each of the four callbacks follows the same steps: mark a fresh query, clear isClear, go
     * back to page one, store its own filter, then query again with the current uuid.
     */
    private fun initFilterDropDownView() {
        dropMenuAdapter = DropMenuAdapter(this, titleList, this)
        findViewById<DropDownMenu>(R.id.dropDownMenu)!!.setMenuAdapter(dropMenuAdapter)
        dropMenuAdapter?.setMultiFilterCallback(object : DropMenuAdapter.MultiFilterCallback {
            override fun onMultiFilterCallbackListener(categoryId: Int) {
                bFirst = true
                isClear = false
                pageNum = 1
                brandCategory = categoryId
                brandPresenter?.searchImageWithFilters(uuid, brandCategory, brandStatus, brandYear, applicant, sort, pageNum)
            }

        })
        dropMenuAdapter?.setYearCallback(object : DropMenuAdapter.YearCallback {
            override fun onYearFilterCallbackListener(year: String?) {
                bFirst = true
                isClear = false
                pageNum = 1
                brandYear = year
                // The "全部" entry built by sortYearsList maps back to no year filter.
                if (year == "全部") {
                    brandYear = null
                }
                brandPresenter?.searchImageWithFilters(uuid, brandCategory, brandStatus, brandYear, applicant, sort, pageNum)
            }
        })
        dropMenuAdapter?.setStatusCallback(object : DropMenuAdapter.StatusCallback {
            override fun onStatusFilterCallbackListener(status: Int) {
                bFirst = true
                isClear = false
                pageNum = 1
                brandStatus = status
                brandPresenter?.searchImageWithFilters(uuid, brandCategory, brandStatus, brandYear, applicant, sort, pageNum)
            }

        })
        dropMenuAdapter?.setSortCallback(object : DropMenuAdapter.SortCallback {
            override fun onSortCallbackListener(sort: String?) {
                bFirst = true
                isClear = false
                pageNum = 1
                // The parameter shadows the field, so the field needs the qualified name; the call
                // below passes the same value through the parameter.
                this@ImgSearchActivity.sort = sort
                brandPresenter?.searchImageWithFilters(uuid, brandCategory, brandStatus, brandYear, applicant, sort, pageNum)
            }
        })

    }


    override fun initData() {
        mAdapter?.setOnItemClickListener { _, _, position ->
            isLogin = SpUtils.get(applicationContext, "is_login", false) as Boolean
            val id = mAdapter?.data?.get(position)?.id
            if (!isLogin) {
                // Item details require login. Without it the login screen opens first, and the
                // detail opens when it comes back logged in (onActivityResult).
                loginForDetailId = id
                // Request code 71 is matched in onActivityResult, which opens the stored item
                // after a successful login.
                startActivityForResult(Intent(this@ImgSearchActivity, LoginActivity::class.java).putExtra("product", "detail"), 71)
                return@setOnItemClickListener
            }
            startActivity(Intent(this@ImgSearchActivity, SearchDetailActivity::class.java).putExtra("id", id))
        }
        // Without an image there is nothing to search, but the item click listener above is still
        // installed.
        if (TextUtils.isEmpty(path)) {
            return
        }
        bFirst = true
        // A cached status table lets the search start at once; otherwise the table is loaded first
        // and mvpData's action_brand_status branch starts the search.
        status_list = mCache?.getAsObject("status") as ArrayList<BrandStatusBean.DataBean>?
        if (status_list == null || status_list!!.isEmpty()) {
            presenter?.loadBrandStatus()
        } else {
            brandPresenter?.searchImage(File(path))
        }

    }

    /**
     * A result arrives in this order: action_brand_status (only when the table was missing), then
     * action_img_search with the uuid, then action_img_search_result for each page.
     */
    override fun <M : Any?> mvpData(action: String?, data: M) {
        when (action) {
            "action_brand_status" -> {
                status_list = data as ArrayList<BrandStatusBean.DataBean>
                // The cache write runs on a background thread while the same list is used right
                // away on this thread.
                Thread {
                    mCache?.put("status", status_list)
                }.start()
                if (!TextUtils.isEmpty(path)) {
                    brandPresenter?.searchImage(File(path))
                }
            }
            "action_img_search" -> {
                if (data == null) {
                    return
                }
                // The first filtered page is requested with whatever filters and page number are
                // current, which are page one after a new image is picked.
                uuid = data as String
                brandPresenter?.searchImageWithFilters(uuid, brandCategory, brandStatus, brandYear, applicant, sort, pageNum)
            }
            "action_img_search_result" -> {
                data ?: return
                val resultData = data as SearchResultBean.DataBean
                // An empty fresh result clears the grid and shows the empty view, and returns
                // before the filters and total count are updated; an empty load-more page goes
                // through setData instead.
                if (bFirst && (resultData.result == null || resultData.result.isEmpty())) {
                    mAdapter?.setNewData(null)
                    mAdapter?.setEmptyView(R.layout.item_emptyview_nobtn)
                    mAdapter?.loadMoreEnd()
                    return
                } else {
                    setData(bFirst, resultData.result)
                }
                // Filter options are rebuilt from the facets of every page, load-more pages
                // included.
                initFilterData(resultData.facetResult)
                // The header's own view: once scrolled off for load more it is not in the window.
                totalSizeTv?.text = "共查询到" + resultData.totalSize + "个商标信息"
            }
        }
    }

    /**
     * The blocking dialog is shown only for fresh queries; load-more pages rely on the adapter's
     * footer instead.
     */
    override fun mvpLoading(action: String?, loading: Boolean) {
        if (!loading) {
            mLoadingDialog?.dismiss()
        } else {
            if (bFirst) {
                mLoadingDialog?.show()
            }
        }
    }

    override fun mvpError(action: String?, code: Int, msg: String?) {
        // Marking load more as failed lets the user retry the same page from the footer; the page
        // counted up for it is taken back.
        if (action == "action_img_search_result" && !bFirst) pageNum--
        mAdapter?.loadMoreFail()
        // The server message is shown for every failed action, not only for result pages.
        ToastUtils.show(msg)
    }

    /**
     * Builds the drop-down contents from one page's facets; a missing facet block leaves every
     * option list null and still calls applyFilter.
     */
    private fun initFilterData(facetResultBean: SearchResultBean.DataBean.FacetResultBean?) {
        filterBean = FilterBean()
        if (facetResultBean == null) {
            filterBean?.categoryDatas = null
            filterBean?.yearDatas = null
            filterBean?.sortListData = null
            filterBean?.statusDatas = null
            dropMenuAdapter?.applyFilter(filterBean, isClear)
            return

        }
        // Each facet list is edited in place (named, sorted, given a total entry) and then stored
        // in the FilterBean.
        if (facetResultBean.brand_category == null || facetResultBean.brand_category.isEmpty()) {
            filterBean?.categoryDatas = null
        } else {
            val brandCategoryList = facetResultBean.brand_category
            initCategoryList(brandCategoryList)
            filterBean?.categoryDatas = brandCategoryList
        }

        if (facetResultBean.brand_first_status == null || facetResultBean.brand_first_status.isEmpty()) {
            filterBean?.statusDatas = null
        } else {
            val brandFirstStatusList = facetResultBean.brand_first_status
            sortStatusList(brandFirstStatusList)
            filterBean?.statusDatas = brandFirstStatusList
        }

        if (facetResultBean.brand_applicant_year == null || facetResultBean.brand_applicant_year.isEmpty()) {
            filterBean?.yearDatas = null
        } else {
            val brandApplicantYearList = facetResultBean.brand_applicant_year
            sortYearsList(brandApplicantYearList)
            filterBean?.yearDatas = brandApplicantYearList
        }

        // The sort menu always holds a single "默认" entry with an empty key.
        val sortList: MutableList<SortBean> = initSortList()
        filterBean?.sortListData = sortList
        dropMenuAdapter?.applyFilter(filterBean, isClear)
    }


    private fun initSortList(): MutableList<SortBean> {
        val sortList = ArrayList<SortBean>()
        sortList.add(SortBean("", "默认"))
        return sortList
    }

    /**
     * Sorts the years by string comparison in descending order, then prepends a "全部" entry summing
     * every count, for example "2017"(3), "2019"(5) becomes "全部"(8), "2019"(5), "2017"(3); the
     * list is changed in place.
     */
    private fun sortYearsList(brandApplicantYearList: MutableList<SearchResultBean.DataBean.FacetResultBean.BrandApplicantYearBean>): MutableList<SearchResultBean.DataBean.FacetResultBean.BrandApplicantYearBean> {
        // 按年份降序
        brandApplicantYearList.sortWith(Comparator { o1, o2 -> o2.fieldName.compareTo(o1.fieldName) })
        var total = 0
        val yearSize = brandApplicantYearList.size
        for (i in 0 until yearSize) {
            total += brandApplicantYearList[i].fieldValue
        }
        val totalYear = SearchResultBean.DataBean.FacetResultBean.BrandApplicantYearBean()
        totalYear.fieldName = "全部"
        totalYear.fieldValue = total
        brandApplicantYearList.add(0, totalYear)
        return brandApplicantYearList
    }


    /**
     * Matches each facet's fieldName, parsed as an int, against the ids in status_list; a match
     * sets the facet's statusName and adds its count to the total. For example, ids {1, 2} with
     * facets "1"(4), "3"(2) name only "1", and the "全部" entry gets 4. Facets without a match keep
     * no name and are left out of the total, and a non-numeric fieldName throws
     * NumberFormatException.
     */
    private fun sortStatusList(brandFirstStatusList: MutableList<SearchResultBean.DataBean.FacetResultBean.BrandFirstStatusBean>): MutableList<SearchResultBean.DataBean.FacetResultBean.BrandFirstStatusBean> {
        var total = 0
        when {
            // A missing table only raises a toast; the loop then runs zero times, so no status is
            // named and the total is 0.
            status_list == null -> ToastUtils.show("请求数据出错")
            status_list!!.isEmpty() -> ToastUtils.show("请求数据出错")
        }
        val statusSize = status_list?.size ?: 0
        val brandFirstStatusListSize = brandFirstStatusList.size
        for (i in 0 until statusSize) {
            for (j in 0 until brandFirstStatusListSize) {
                if (status_list != null) {
                    val brandFirstStatusBean = status_list!![i]
                    if (brandFirstStatusBean != null) {
                        if (brandFirstStatusBean.id == Integer.parseInt(brandFirstStatusList[j].fieldName)) {
                            brandFirstStatusList[j].statusName = status_list!![i].name
                            total += brandFirstStatusList[j].fieldValue
                        }
                    }
                }
            }
        }
        val totalStatus = SearchResultBean.DataBean.FacetResultBean.BrandFirstStatusBean()
        totalStatus.statusName = "全部"
        totalStatus.fieldName = "-1"
        totalStatus.fieldValue = total
        brandFirstStatusList.add(0, totalStatus)
        return brandFirstStatusList
    }

    /**
     * Names each facet from AppConstants.CATEGORY_CODE_NAMES, whose text before the first space is
     * the numeric code; all facets count toward the total whether named or not.
     */
    private fun initCategoryList(brandCategoryList: MutableList<SearchResultBean.DataBean.FacetResultBean.BrandCategoryBean>): MutableList<SearchResultBean.DataBean.FacetResultBean.BrandCategoryBean> {
        var total = 0
        val categoryNames = AppConstants.CATEGORY_CODE_NAMES.toMutableList()
        for (i in brandCategoryList.indices) {
            for (j in categoryNames.indices) {
                if (Integer.parseInt(brandCategoryList[i].fieldName) == Integer.parseInt(categoryNames[j].split(" ")[0])) {
                    brandCategoryList[i].brandName = categoryNames[j]
                }
            }
            total += brandCategoryList[i].fieldValue
        }
        //通过key排序
        brandCategoryList.sortWith(Comparator { o1, o2 ->
            //升序
            val fieldName = Integer.parseInt(o1.fieldName)
            // Compares codes as numbers, so "9" sorts before "25" where string order would put it
            // after.
            val fieldValueParseInt = Integer.parseInt(o2.fieldName)
            fieldName - fieldValueParseInt
        })
        val totalCategory = SearchResultBean.DataBean.FacetResultBean.BrandCategoryBean()
        totalCategory.brandName = "全部"
        totalCategory.fieldName = "-1"
        totalCategory.fieldValue = total
        // The total entry goes in after sorting so it stays first, with fieldName "-1".
        brandCategoryList.add(0, totalCategory)
        return brandCategoryList
    }

    /**
     * A refresh replaces the list and resets pageNum; a load-more page is appended only when it
     * has items.
     */
    fun setData(isRefresh: Boolean, list: List<SearchResultBean.DataBean.ResultBean>?) {
        val size = list?.size ?: 0
        if (isRefresh) {
            pageNum = 1
            mAdapter?.setNewData(list)
        } else {
            if (size > 0) {
                mAdapter?.addData(list!!)
            }
        }
        // A short page ends paging, for example a seven-item refresh calls loadMoreEnd(true),
        // while a full ten-item page calls loadMoreComplete so another page can be requested.
        if (size < pageSize) {
            //第一页如果不够一页,就不显示没有更多数据布局
            mAdapter?.loadMoreEnd(isRefresh)
        } else {
            mAdapter?.loadMoreComplete()
        }
    }


    /**
     * Dialog position 0 only hides it; 1 opens the gallery and 2 the camera, and both return one
     * cropped, compressed image under request code 188.
     */
    private fun selectPicture() {
        val bottomDialog = BottomChoiceDialog(context, R.style.ActionSheetDialogStyle)
        bottomDialog.setOnItemClickListener(object : BottomChoiceDialog.ChoiceDialogListener {
            override fun onItemClick(position: Int) {
                when (position) {
                    0 -> bottomDialog.hide()
                    1 -> PictureSelector.create(this@ImgSearchActivity)
                            .openGallery(PictureMimeType.ofImage())
                            .previewImage(true)
                            .enableCrop(true)// 是否裁剪
                            .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                            .showCropFrame(false)//是否显示裁剪矩形边框 圆形裁剪时建议设为false
                            .showCropGrid(false)
                            .maxSelectNum(1)
                            .minSelectNum(1)
                            .imageSpanCount(4)
                            .compress(true)
                            .hideBottomControls(true)
                            .selectionMode(SINGLE)
                            .forResult(188)
                    2 ->
                        PictureSelector.create(this@ImgSearchActivity)
                                .openCamera(PictureMimeType.ofImage())
                                .compress(true)
                                .previewImage(true)
                                .enableCrop(true)// 是否裁剪
                                .maxSelectNum(1)
                                .minSelectNum(1)
                                .imageSpanCount(4)
                                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                                .hideBottomControls(true) //单独拍照隐藏底部工具栏
                                .showCropFrame(false)//是否显示裁剪矩形边框 圆形裁剪时建议设为false
                                .showCropGrid(false)
                                .selectionMode(SINGLE)
                                .forResult(188)
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The login return is checked before the null-data test, so it does not depend on the
        // login screen sending any data back.
        if (requestCode == 71 && resultCode == Activity.RESULT_OK && loginForDetailId != null) {
            SearchDetailActivity.start(this, loginForDetailId)
            return
        }
        data ?: return
        if (resultCode == Activity.RESULT_OK && requestCode == 188) {
            val images: List<LocalMedia> = PictureSelector.obtainMultipleResult(data)
            // The compressed file is preferred when the picker made one; otherwise the original
            // path is used.
            val img: String = if (images[0].isCompressed)
                images[0].compressPath
            else images[0].path
            if (!TextUtils.isEmpty(img)) {
                // A new image starts a fresh query, and the search follows the same
                // status-table-first order as initData.
                bFirst = true
                pageNum = 1
                path = img
                if (status_list == null || status_list!!.isEmpty()) {
                    presenter?.loadBrandStatus()
                } else {
                    brandPresenter?.searchImage(File(img))
                }
            }
        }
    }

    /**
     * Filter callbacks have already started the query; this only updates the tab title and closes
     * the menu.
     */
    override fun onFilterDone(position: Int, positionTitle: String?, urlValue: String?) {
        findViewById<DropDownMenu>(R.id.dropDownMenu)!!.setTabText(position, positionTitle)
        findViewById<DropDownMenu>(R.id.dropDownMenu)!!.close()
    }


    override fun onDestroy() {
        super.onDestroy()
        // The dialog is dismissed here so it is not left attached to the closed activity.
        if (mLoadingDialog != null && mLoadingDialog!!.isShowing) {
            mLoadingDialog?.dismiss()
            mLoadingDialog = null
        }
        brandPresenter?.detachView()
        brandPresenter = null
        presenter?.detachView()
        presenter = null
    }

    override fun getLayoutId() = R.layout.activity_img_search
    override fun getTitleBarId() = R.id.img_search_title

    /**
     * Intentionally empty; this screen does nothing on layout changes.
     */
    override fun onGlobalLayout() {
    }
}
