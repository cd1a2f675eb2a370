/*
 * Shows a wallet screen whose carousel presents cumulative earnings, the withdrawable amount and
 * the account balance, and runs the withdrawal and bank-card flows. initView shows a loading
 * dialog and calls getDatas, whose result initBannerData copies into the withdraw fields and
 * renders as three banner cards. Both buttons first ask the server for an authentication and
 * binding state through getAuthNameAndBankState. The withdraw path then passes that state to
 * withdrawMoney, which either fails with a message or shows a confirm dialog that submits the
 * request. A single loading dialog is shared by all flows and is dismissed from the callbacks that
 * end them.
 */
package com.milanix.intellectualpower.ui.activity.moneypac

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.milanix.intellectualpower.R
import com.milanix.intellectualpower.base.mvp.presenter.MvpPresenter as IMvpPresenter
import com.milanix.intellectualpower.base.mvp.MvpView as IMvpView
import com.milanix.intellectualpower.biz.enity.BindingDataBean
import com.milanix.intellectualpower.biz.enity.MoneyPacDet
import com.milanix.intellectualpower.net.InviteWithdrawApi
import com.milanix.intellectualpower.net.callback.RHttpCallback
import com.milanix.intellectualpower.ui.activity.ZQActivity
import com.milanix.intellectualpower.widget.LoadingDialog
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.hjq.toast.ToastUtils
import com.mylhyl.circledialog.CircleDialog
import com.stx.xhb.xbanner.XBanner
import com.stx.xhb.xbanner.entity.SimpleBannerInfo
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.ObservableSource
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_my_money_pac.*
import java.text.DecimalFormat

/**
 * Screen with no presenters; every request goes straight through InviteWithdrawApi callbacks.
 */
class MyMoneyPacActivity : ZQActivity() {

    /**
     * Id of the withdrawable record from the last summary; applyWithdraw receives it on confirm.
     */
    var withdrawId = 0
    /**
     * State of that record; withdraw only proceeds when it is 1, the value the banner labels as
     * not yet withdrawn.
     */
    var withdrawState: Int = 0
    /**
     * Withdrawable profit; it starts at 0.0, so tapping withdraw before the data arrives fails the
     * 100 minimum check.
     */
    var withdrawMoney = 0.0
    /**
     * Created in initView, so every other method relies on initView having run first.
     */
    private lateinit var mLoadingDialog: LoadingDialog

    override fun getLayoutId(): Int {
        return R.layout.activity_my_money_pac
    }

    override fun initView() {
        mLoadingDialog = LoadingDialog(this, true)
        // Shown here and dismissed by the getDatas callbacks once the summary loads, fails or is
        // cancelled.
        mLoadingDialog.show()
        btn_withdraw.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                withdraw()
            }

        })
        btn_bind_card.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The state check runs before the bank card screen opens; any value above 1 lets
                // the user through.
                mLoadingDialog.show()
                getAuthNameAndBankState()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<Int> {
                        override fun onComplete() {

                        }

                        override fun onSubscribe(d: Disposable) {
                        }

                        override fun onNext(t: Int) {
                            /**
                             * 0没有产经纪人，1没有实名认证
                             */
                            mLoadingDialog.dismiss()
                            // Example: 0 shows the not-a-broker toast, 1 asks for real-name auth,
                            // and 2 or 3 open BankCardManagerActivity.
                            if (t < 1) {
                                ToastUtils.show("非知产经纪人")
                            } else if (t == 1) {
                                ToastUtils.show("请先实名认证")
                            } else {
                                val intent = Intent(context, BankCardManagerActivity::class.java)
                                startActivity(intent)
                            }
                        }

                        override fun onError(e: Throwable) {
                            mLoadingDialog.dismiss()
                            ToastUtils.show(e.message)
                        }

                    })
            }

        })

        // Loads the summary that fills the carousel and the withdraw fields.
        getDatas()
    }

    fun getDatas() {
        // Each callback dismisses the loading dialog; only onSuccess changes state, through
        // initBannerData.
        InviteWithdrawApi.getInstance().getWithdrawAble(this, object : RHttpCallback<MoneyPacDet>() {
            override fun convert(data: JsonElement?): MoneyPacDet {
                return Gson().fromJson(data, MoneyPacDet().javaClass)
            }

            override fun onSuccess(value: MoneyPacDet?) {
                mLoadingDialog.dismiss()
                initBannerData(value)
            }

            override fun onError(code: Int, msg: String?) {
                ToastUtils.show(msg)
                mLoadingDialog.dismiss()
            }

            override fun onCancel() {
                mLoadingDialog.dismiss()
            }

        })
    }

    private fun withdraw() {
        // Example: 99.99 is rejected here, while 100.0 moves on to the state check.
        if (withdrawMoney < 100) {
            showToast("您的提现申请金额小于最低提现标准，不可进行提现申请！")
            return
        }

        // Only state 1 lets a new request through; any other state is treated as an application
        // that already exists.
        if (withdrawState != 1) {
            showToast("您已提交提现申请，不可重复申请！")
            return
        }

        mLoadingDialog.show()
        // The binding state is fetched first and flatMap feeds it to withdrawMoney, so the confirm
        // dialog can only appear after that call returns; subscribeOn puts the subscription on the
        // io scheduler and observeOn delivers results on the main thread.
        getAuthNameAndBankState()
            .flatMap(object : Function<Int, ObservableSource<Int>> {
                override fun apply(t: Int): ObservableSource<Int> {
                    return withdrawMoney(withdrawId, t)
                }

            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Int> {
                // Reached only after applyWithdraw succeeds; getDatas then reloads the summary so
                // the fields and cards are refreshed.
                override fun onNext(t: Int) {
                    mLoadingDialog.dismiss()
                    ToastUtils.show("您已提交提现申请，请耐心等待提现审核！")
                    getDatas()
                }

                override fun onSubscribe(d: Disposable) {
                }

                // Receives the validation messages from withdrawMoney as well as network and
                // cancel errors.
                override fun onError(e: Throwable) {
                    showToast(e.message)
                    mLoadingDialog.dismiss()
                }

                override fun onComplete() {
                }

            })
    }

    /**
     * Adapts the callback-based isBinding request into an Observable that emits one binding state
     * or an error.
     */
    private fun getAuthNameAndBankState(): Observable<Int> {
        return Observable.create(object : ObservableOnSubscribe<Int> {
            override fun subscribe(emitter: ObservableEmitter<Int>) {
                InviteWithdrawApi.getInstance().isBinding(this@MyMoneyPacActivity,
                    object : RHttpCallback<BindingDataBean>() {
                        override fun convert(data: JsonElement?): BindingDataBean {
                            return Gson().fromJson(data, BindingDataBean().javaClass)
                        }

                        override fun onSuccess(bean: BindingDataBean?) {
                            // A null bean is reported as 0, the lowest state, so callers treat it
                            // as not a broker.
                            emitter.onNext(bean?.isBinding ?: 0)
                        }

                        override fun onError(code: Int, msg: String?) {
                            emitter.onError(Throwable(msg))
                        }

                        override fun onCancel() {
                            // Cancellation is passed on as an error so that subscribers still
                            // dismiss the loading dialog.
                            emitter.onError(Throwable("取消操作"))
                        }

                    })
            }

        })
    }

    /**
     * Turns a binding state into either an immediate error or a confirm dialog; only state 3 opens
     * the dialog.
     */
    fun withdrawMoney(_id: Int, state: Int): Observable<Int> {
        return Observable.create(object : ObservableOnSubscribe<Int> {
            override fun subscribe(emitter: ObservableEmitter<Int>) {
                if (state != 3) {
                    var errMsg = ""
                    // Example: state 4 falls into else and fails with the under-review message.
                    when (state) {
                        0 -> errMsg = "非知产经纪人"
                        1 -> errMsg = "请先进行实名认证"
                        2 -> errMsg = "请先绑定银行卡！"
                        else -> errMsg = "实名认证审核中"
                    }
                    emitter.onError(Throwable(errMsg))
                } else {
                    CircleDialog.Builder()
                        .setTitle("提示")
                        .setWidth(0.8f)
                        .setOnCancelListener(DialogInterface.OnCancelListener {
                            // Backing out of the dialog only clears the loading indicator.
                            mLoadingDialog.dismiss()
                        })
                        .configText(WithdrawConfirmTextConfig)
                        .configNegative(CancelButtonConfig)
                        .configPositive(ConfirmButtonConfig)
                        .setNegative("取消", object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                mLoadingDialog.dismiss()
                            }

                        })
                        .setPositive("确认", object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                // The request is sent only on confirm, using the id captured when
                                // the summary was loaded.
                                InviteWithdrawApi.getInstance()
                                    .applyWithdraw(this@MyMoneyPacActivity, _id,
                                        object : RHttpCallback<String>() {
                                            override fun convert(data: JsonElement?): String {
                                                return Gson().fromJson(data, String().javaClass)
                                            }

                                            override fun onSuccess(t: String?) {
                                                // The emitted 1 only marks success; the subscriber
                                                // in withdraw does not read its value.
                                                emitter.onNext(1)
                                            }

                                            override fun onError(code: Int, msg: String?) {
                                                emitter.onError(Throwable(msg))
                                            }

                                            override fun onCancel() {
                                                emitter.onError(Throwable("取消操作"))
                                            }

                                        })
                            }

                        })
                        .show(supportFragmentManager!!)
                }
            }

        })
    }

    fun initBannerData(value: MoneyPacDet?) {
        // A null summary leaves the previous fields and cards as they were.
        if (value == null) return

        // These three fields feed the checks in withdraw.
        withdrawId = value.id
        withdrawState = value.state
        withdrawMoney = value.profit

        // List order sets the carousel positions: 0 cumulative earnings, 1 withdrawable amount, 2
        // balance; loadBanner switches on these positions.
        val list = ArrayList<BannerInfo>()

        var bInfo = BannerInfo("累计收益", value.totalProfit, 0, "")
        list.add(bInfo)
        // Only the middle card carries the record state and settlement cycle; the other two use
        // state 0 and an empty range, which show as blank labels.
        bInfo = BannerInfo("可提现申请金额", value.profit, value.state, value.settlementCycle
            ?: "")
        list.add(bInfo)
        bInfo = BannerInfo("账户余额", value.totalAmount, 0, "")
        list.add(bInfo)

        xbanner.setBannerData(R.layout.layout_money_pac_item, list)

        xbanner.loadImage(object : XBanner.XBannerAdapter {
            override fun loadBanner(
                banner: XBanner?,
                model: Any?,
                view: View?,
                position: Int
            ) {
                var bgId = 0
                // Always two decimals; for example, 1234.5 shows as 1234.50.
                val df = DecimalFormat("0.00")
                view?.findViewById<TextView>(R.id.tv_banner_title)
                    ?.text = (model as BannerInfo).title
                val bannerRoot = view?.findViewById<LinearLayout>(R.id.banner_root)

                // Backgrounds are chosen by position, not by card content.
                when (position) {
                    0 -> {
                        bgId = R.mipmap.bg_mp_b2
                    }
                    1 -> {
                        bgId = R.mipmap.bg_mp_b3
                    }
                    2 -> {
                        bgId = R.mipmap.bg_mp_b1
                    }
                }
                bannerRoot?.setBackgroundResource(bgId)

                val tvApplyState = view?.findViewById<TextView>(R.id.tv_apply_state)
                view?.findViewById<TextView>(R.id.tv_amount)?.text = df.format(model.amount)
                val baInfo = model as BannerInfo
                // Cards with a zero or negative amount hide the state label.
                if (baInfo.amount <= 0) {
                    tvApplyState?.visibility = View.GONE
                } else {
                    tvApplyState?.visibility = View.VISIBLE
                }

                view?.findViewById<TextView>(R.id.tv_date_range)?.text =
                    baInfo.timeArea
                // State codes 1 to 6 map to the withdrawal stages; 0 and unknown values give empty
                // text.
                when (baInfo.state) {
                    1 -> tvApplyState?.text = "未提现"
                    2 -> tvApplyState?.text = "提现中"
                    3 -> tvApplyState?.text = "已审批"
                    4 -> tvApplyState?.text = "已打款"
                    5 -> tvApplyState?.text = "已驳回"
                    6 -> tvApplyState?.text = "已失效"
                    else -> tvApplyState?.text = ""
                }

                view?.findViewById<ImageView>(R.id.iv_extra)?.setOnClickListener(object :
                    View.OnClickListener {
                    override fun onClick(v: View?) {
                        var titleInfo = ""
                        // The info icon's toast text is chosen by position and matches the list
                        // order above.
                        when (position) {
                            0 -> titleInfo = "累计收益为用户在平台上的累计收益，包括已提现与未提现的所有收益！"
                            1 -> titleInfo = "可提现金额为用户在平台上这个月之前未提现的收益！"
                            2 -> titleInfo = "账户余额为该用户在平台上剩余未申请的金额！"
                        }
                        showToast(titleInfo)
                    }
                })
            }

        })
        // Starts on the withdrawable card, the only one that carries a state label.
        xbanner.setBannerCurrentItem(1)
    }

    /**
     * Carousel model holding one card's text; getXBannerUrl returns the title in place of an image
     * URL.
     */
    inner class BannerInfo(var title: String, var amount: Double, var state: Int, var timeArea: String) : SimpleBannerInfo() {
        override fun getXBannerUrl(): String {
            return title
        }

    }

    override fun onGlobalLayout() {
    }

    override fun initData() {
    }

    override fun initBundleData() {
    }

    override fun getTitleBarId(): Int {
        return R.id.my_money_pac_title
    }

    /**
     * The title bar's right action opens the money detail screen.
     */
    override fun onRightClick(view: View?) {
        val intent = Intent(context, MoneyDetailActivity().javaClass)
        startActivity(intent)
    }

    /**
     * No presenters are attached to this screen.
     */
    override fun getPresenterArray(): Array<IMvpPresenter<IMvpView>> {
        return emptyArray()
    }
}
