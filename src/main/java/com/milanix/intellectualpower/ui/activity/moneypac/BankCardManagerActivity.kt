/*
 * Shows the user's bound bank card, or an add-card entry when none is bound, and lets the user add
 * or unbind a card. cardDet asks the server for card details, stores the user's name, mobile and
 * ID number, then shows either fillBankDatas or emptyCard. The add entry opens AddBankCardActivity
 * with request code 1001, and a successful result reloads the details. The unbind dialog deletes
 * the card named by cardId and switches back to the empty view. cardId is the shared state that
 * decides whether adding is allowed and which card gets deleted.
 */
package com.milanix.intellectualpower.ui.activity.moneypac

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.milanix.intellectualpower.R
import com.milanix.intellectualpower.base.mvp.presenter.MvpPresenter as IMvpPresenter
import com.milanix.intellectualpower.base.mvp.MvpView as IMvpView
import com.milanix.intellectualpower.biz.enity.BankCardDetDataBean
import com.milanix.intellectualpower.net.InviteWithdrawApi
import com.milanix.intellectualpower.net.callback.RHttpCallback
import com.milanix.intellectualpower.ui.activity.ZQActivity
import com.milanix.intellectualpower.utils.MaskUtils
import com.milanix.intellectualpower.widget.LoadingDialog
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.hjq.toast.ToastUtils
import com.mylhyl.circledialog.CircleDialog
import com.mylhyl.circledialog.params.ButtonParams
import com.mylhyl.circledialog.params.TextParams

class BankCardManagerActivity: ZQActivity(){
    /**
     * Zero means no card is bound. fillBankDatas sets it from the server id, a successful delete
     * resets it to 0, and the add-card click checks it.
     */
    var cardId: Int = 0
    /**
     * Filled with mobile and idcardNum from the server response and passed on as extras to the
     * add-card screen. They stay empty until the first successful load.
     */
    var userRealName: String = ""
    var mobile: String = ""
    var idcardNum: String = ""
    private lateinit var mLoadingDialog: LoadingDialog
    override fun getTitleBarId(): Int = R.id.bank_card_title
    override fun initView() {
        mLoadingDialog = LoadingDialog(this, true)
        findViewById<RelativeLayout>(R.id.lly_add_card)!!.setOnClickListener {
            // Only one card may be bound, so any positive id blocks opening the add screen and
            // shows a message telling the user to unbind first.
            if (cardId > 0) {
                showToast("您已绑定过银行卡，如需再次绑定，请先解绑已绑定的银行卡！")
            } else {
                var intent = Intent(context, AddBankCardActivity().javaClass)
                intent.putExtra("user_name", userRealName)
                intent.putExtra("user_id_card", idcardNum)
                intent.putExtra("user_mobile", mobile)
                // Request code 1001 is matched in onActivityResult to decide whether to reload.
                startActivityForResult(intent, 1001)
            }
        }
        cardDet()
    }

    private fun cardDet() {
        // The loading dialog is shown before the request, and each callback path dismisses it.
        mLoadingDialog.show()
        InviteWithdrawApi.getInstance().getUserBankDetail(this, object : RHttpCallback<BankCardDetDataBean>() {
            override fun onSuccess(bean: BankCardDetDataBean?) {
                mLoadingDialog.dismiss()
                // The stored identity fields change only when a bean arrives. A null bean leaves
                // them as they were and only shows a toast.
                bean?.let {
                    userRealName = it.name
                    mobile = it.mobile
                    idcardNum = it.idNum
                    // A positive server id means a card exists. For example, id 12 shows the card
                    // details, while id 0 shows the add entry.
                    if (it.id > 0) {
                        fillBankDatas(it)
                    } else {
                        emptyCard()
                    }
                } ?: let {
                    showToast("")
                }
            }

            override fun onError(type: Int, message: String?) {
                mLoadingDialog.dismiss()
                showToast(message)
            }

            override fun onCancel() {
                mLoadingDialog.dismiss()
                showToast("")
            }

            // Parses the raw JSON element into a BankCardDetDataBean with Gson.
            override fun convert(element: JsonElement?): BankCardDetDataBean {
                return Gson().fromJson<BankCardDetDataBean>(element, BankCardDetDataBean().javaClass)
            }
        })
    }

    private fun fillBankDatas(bean: BankCardDetDataBean) {
        findViewById<RelativeLayout>(R.id.lly_card_det)!!.visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.lly_add_card)!!.visibility = View.GONE
        // Keeping the id here blocks further adds and gives the delete request its card.
        cardId = bean.id
        findViewById<TextView>(R.id.tv_bank_name)!!.text = bean.dueBank
        // The account number is masked before it is displayed.
        findViewById<TextView>(R.id.tv_bank_num)!!.text = MaskUtils.maskCardNumber(bean.account)

        // The unbind listener is set again each time card details are filled in.
        findViewById<TextView>(R.id.tv_btn_unbind_bank_card)!!.setOnClickListener {
            CircleDialog.Builder()
                    .setTitle("")
                    .setWidth(.8f)
                    .configText { params: TextParams ->
                        params.apply {
                            text = ""
                            textColor = Color.parseColor("#333333")
                            textSize = 14

                        }
                    }
                    .configNegative { button: ButtonParams ->
                        button.textColor = Color.parseColor("#333333")
                    }
                    .configPositive { button: ButtonParams ->
                        button.textColor = Color.parseColor("#F5721E")
                    }
                    .setNegative("", null)
                    .setPositive("", View.OnClickListener {
                        mLoadingDialog.show()
                        // cardId is read when the positive button is tapped and sent as text, so
                        // id 12 is sent as "12".
                        InviteWithdrawApi.getInstance().deleteUserBank(this, cardId.toString(), object : RHttpCallback<Any>() {
                            override fun onSuccess(any: Any?) {
                                mLoadingDialog.dismiss()
                                ToastUtils.show("")
                                // Resetting to 0 lets the add-card click open the add screen
                                // again.
                                cardId = 0
                                emptyCard()
                            }

                            override fun onError(type: Int, message: String?) {
                                mLoadingDialog.dismiss()
                                ToastUtils.show(message)

                            }

                            // A cancelled delete only closes the loading dialog and shows no
                            // message.
                            override fun onCancel() {
                                mLoadingDialog.dismiss()
                            }

                            override fun convert(element: JsonElement?): Any {
                                return Gson().fromJson<Any>(element, Any().javaClass)
                            }
                        })
                    })
                    .show(supportFragmentManager)
        }
    }

    private fun emptyCard() {
        findViewById<RelativeLayout>(R.id.lly_add_card)!!.visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.lly_card_det)!!.visibility = View.GONE
    }

    override fun getLayoutId(): Int = R.layout.activity_bank_card_manager

    override fun initData() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only an OK result from request 1001 reloads. A cancelled return from the add screen
        // leaves the current view unchanged.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK){
            cardDet()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }
    override fun getPresenterArray(): Array<IMvpPresenter<IMvpView>> {
        // This screen registers no presenters.
        return arrayOf()
    }
}
