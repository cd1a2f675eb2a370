/*
 * Shows which login accounts (mobile, WeChat, QQ, email) the user has linked, and lets them link
 * or unlink each one. initQueryUser fetches the user detail, fills the text views and caches the
 * linked names in string fields. The row click handlers test those fields to choose between
 * starting a link and confirming an unlink. WeChat and QQ linking go through Umeng authorization,
 * then AccountBindPresenter. Its results return through mvpData, which updates the views or
 * re-queries. An EventBus message with code 4 also re-queries. EventBus registration in initView
 * is undone in onDestroy, together with the presenter and the Umeng release.
 */
package com.milanix.intellectualpower.ui.activity.mine

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.milanix.intellectualpower.R
import com.milanix.intellectualpower.base.mvp.MvpView
import com.milanix.intellectualpower.base.mvp.presenter.MvpPresenter
import com.milanix.intellectualpower.biz.UserApi
import com.milanix.intellectualpower.biz.enity.UserDetailBean
import com.milanix.intellectualpower.net.callback.RHttpCallback
import com.milanix.intellectualpower.ui.activity.ZQActivity
import com.milanix.intellectualpower.ui.presenter.AccountBindPresenter
import com.milanix.intellectualpower.utils.LogUtils
import com.milanix.intellectualpower.utils.event.MessageEvent
import com.milanix.intellectualpower.utils.event.EventBusUtils
import com.milanix.intellectualpower.widget.LoadingDialog
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.hjq.toast.ToastUtils
import com.mylhyl.circledialog.CircleDialog
import com.mylhyl.circledialog.callback.ConfigButton
import com.mylhyl.circledialog.callback.ConfigText
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareConfig
import com.umeng.socialize.bean.SHARE_MEDIA
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 绑定账号
 */
class AccountActivity : ZQActivity(), MvpView {

    override fun initBundleData() {

    }


    /**
     * Names from the Umeng authorization, held until the presenter reports a bind success so
     * mvpData can show them and copy them into the bind-state fields.
     */
    private var nickNameOfQQ: String? = null
    private var nickNameOfWX: String? = null

    /**
     * Bind state per account: null or empty means not linked, otherwise the linked name, which the
     * click handlers also put into the unbind prompt text.
     */
    private var isBindWechat: String? = null
    private var isBindQq: String? = null
    private var isBindEmail: String? = null


    private var mLoadingDialog: LoadingDialog? = null
    /**
     * Created with this view at construction; onDestroy detaches and nulls it, after which the ?.
     * calls do nothing and getPresenterArray's !! would throw.
     */
    private var presenter: AccountBindPresenter? = AccountBindPresenter(this)

    override fun getLayoutId(): Int {
        return R.layout.activity_account
    }

    override fun getTitleBarId(): Int {
        return R.id.setting_title
    }

    override fun initView() {
        // Registered here and unregistered in onDestroy, so onMessageEvent only fires while the
        // screen exists.
        EventBusUtils.register(this)
        mLoadingDialog = LoadingDialog(this, true)

        findViewById<RelativeLayout>(R.id.weChat_rl)!!.setOnClickListener {
            if (TextUtils.isEmpty(isBindWechat)) {
                checkWX()
            } else {
                // The first argument selects the account for unbindAccount: 1 WeChat, 2 QQ, 3
                // email.
                initUnBindDialog(1, "" + isBindWechat + "后将无法继续使用\n微信进行登录！")
            }
        }

        findViewById<RelativeLayout>(R.id.qq_rl)!!.setOnClickListener {
            if (TextUtils.isEmpty(isBindQq)) {
                checkQQ()
            } else {
                initUnBindDialog(2, "" + isBindQq + "后将无法继续使用\nQQ进行登录！")
            }
        }
        findViewById<RelativeLayout>(R.id.email_rl)!!.setOnClickListener {
            if (TextUtils.isEmpty(isBindEmail)) {
                InputEmailActivity.newInstance(this@AccountActivity)
            } else {
                initUnBindDialog(3, "是否确认解绑?")
            }
        }
    }

    override fun onGlobalLayout() {
    }

    override fun onStart() {
        super.onStart()
    }


    override fun initData() {
        initQueryUser()
    }

    override fun getPresenterArray(): Array<MvpPresenter<*>> {
        return arrayOf<MvpPresenter<*>>(presenter!!)
    }

    /**
     * One dialog serves every presenter action; the action name is ignored.
     */
    override fun mvpLoading(action: String?, show: Boolean) {
        if (show) {
            mLoadingDialog?.show()
        } else {
            mLoadingDialog?.dismiss()
        }
    }

    /**
     * Kotlin's equals on a nullable String returns false for a null action, so a null action
     * matches no branch.
     */
    override fun <M> mvpData(action: String?, data: M) {
        if (action.equals("action_un_bind")) {
            // After an unbind, the fields are not cleared locally; the re-query resets both the
            // views and the bind-state fields from the server.
            initQueryUser()
            ToastUtils.show("")
        }
        // QQ success is applied only when a nickname came back. WeChat success is applied even
        // with a null name, which sets isBindWechat to null and leaves the row in the "not linked"
        // state.
        if (action.equals("action_qq_bind_setting") && !TextUtils.isEmpty(nickNameOfQQ)) {
            // 第三方绑定成功
            val view: TextView = findViewById(R.id.qq_sv)!!
            view.text = nickNameOfQQ
            isBindQq = nickNameOfQQ
            ToastUtils.show("")
        }
        if (action.equals("action_wx_bind_setting")) {

            // 第三方绑定成功
            isBindWechat = nickNameOfWX
            val view: TextView = findViewById<TextView>(R.id.weChat_sv)!!
            view.text = nickNameOfWX
            ToastUtils.show("")
        }
    }

    override fun mvpError(action: String?, code: Int, msg: String?) {
        ToastUtils.show(msg)
    }

    /**
     * Each call builds a new UserApi and callback; convert maps the JSON payload onto DataBean
     * before onSuccess runs.
     */
    private fun initQueryUser() {
        UserApi().requestUserDetail(object : RHttpCallback<UserDetailBean.DataBean>() {
            override fun convert(data: JsonElement): UserDetailBean.DataBean {
                return Gson().fromJson(data, UserDetailBean.DataBean::class.java)
            }

            override fun onSuccess(bean: UserDetailBean.DataBean?) {
                // A null bean leaves both the views and the bind-state fields unchanged.
                bean ?: return

                findViewById<TextView>(R.id.mobile_sv)!!.text = bean.mobile
                if (bean.isBindWechat) {
                    findViewById<TextView>(R.id.weChat_sv)!!.text = bean.wechat
                } else {
                    findViewById<TextView>(R.id.weChat_sv)!!.text = ""
                }
                if (bean.isBindQq) {
                    findViewById<TextView>(R.id.qq_sv)!!.text = bean.qq
                } else {
                    findViewById<TextView>(R.id.qq_sv)!!.text = ""
                }

                if (bean.isBindEmail) {
                    findViewById<TextView>(R.id.email_sv)!!.text = bean.email
                } else {
                    findViewById<TextView>(R.id.email_sv)!!.text = ""
                }
                // These are copied from the name fields whatever the isBind flags say, and the row
                // click handlers decide from these names rather than from the flags.
                isBindWechat = bean.wechat
                isBindQq = bean.qq
                isBindEmail = bean.email

            }

            override fun onError(code: Int, desc: String?) {
                ToastUtils.show(desc)
            }

            override fun onCancel() {
            }
        })
    }


    /**
     * Confirmation dialog at 80% of the screen width. Only the positive button sends the unbind
     * request; the negative button has no listener and just closes the dialog.
     */
    private fun initUnBindDialog(unbindType: Int, text: String) {
        CircleDialog.Builder().setTitle("").setWidth(0.8f)
                .configText(ConfigText { params ->
                    params.text = text
                    params.textColor = Color.parseColor("#ff333333")
                    params.textSize = 14
                })
                .configNegative(ConfigButton { params ->
                    params.textColor = Color.parseColor("#ff999999")
                })
                .configPositive(ConfigButton { params ->
                    params.textColor = Color.parseColor("#FF7F00")
                })
                .setNegative("", null)
                .setPositive("", View.OnClickListener {
                    presenter?.unbindAccount(unbindType)
                }).show(supportFragmentManager!!)
    }

    /**
     * 检查QQ是否安装
     */
    private fun checkQQ() {
        // Without the QQ app installed, the flow stops at a toast and no authorization starts.
        if (!UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.QQ)) {
            ToastUtils.show("")
            return
        }
        val umShareConfig = UMShareConfig()
        // The config is set on the shared UMShareAPI instance before authorization, so
        // getPlatformInfo asks for authorization while fetching the user info.
        umShareConfig?.isNeedAuthOnGetUserInfo(true)
        UMShareAPI.get(this).setShareConfig(umShareConfig)
        authorization(SHARE_MEDIA.QQ)
    }

    /**
     * 检查微信是否安装
     */
    private fun checkWX() {
        if (!UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN)) {
            ToastUtils.show("")
            return
        }
        val umShareConfig = UMShareConfig()
        umShareConfig?.isNeedAuthOnGetUserInfo(true)
        UMShareAPI.get(this).setShareConfig(umShareConfig)
        authorization(SHARE_MEDIA.WEIXIN)
    }

    /**
     * 执行授权
     */
    private fun authorization(share_media: SHARE_MEDIA) {
        UMShareAPI.get(this).getPlatformInfo(this, share_media, object : UMAuthListener {
            override fun onStart(share_media: SHARE_MEDIA) {
                LogUtils.log("")
            }

            // The platform's map is read by key, and missing keys give null. QQ passes uid as
            // bindQQ's openid. WeChat passes openid, then uid as the unionid. The nickname is
            // stored first so that mvpData can show it when the bind succeeds.
            override fun onComplete(share_media: SHARE_MEDIA, i: Int, map: Map<String, String>) {
                val uid = map["uid"]
                val name = map["name"]
                val openid = map["openid"]
                when (share_media) {
                    SHARE_MEDIA.QQ -> {
                        nickNameOfQQ = name
                        bindQQ(uid, name)
                    }
                    SHARE_MEDIA.WEIXIN -> {
                        nickNameOfWX = name
                        bindWX(openid, uid, name)
                    }
                }
            }

            // Errors and cancellations are only logged, and the screen state stays as it was.
            override fun onError(share_media: SHARE_MEDIA, i: Int, throwable: Throwable) {
                LogUtils.log("")
            }

            override fun onCancel(share_media: SHARE_MEDIA, i: Int) {
                LogUtils.log("")
            }
        })
    }

    private fun bindQQ(openid: String?, nickname: String?) {
        presenter?.bindQq(openid, nickname)
    }


    private fun bindWX(openid: String?, unionid: String?, nickname: String?) {
        presenter?.bindWx(openid, unionid, nickname)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The Umeng SDK gets the authorization result from the QQ or WeChat app through this
        // forwarding, and only then can the listener's onComplete run.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(`object`: MessageEvent) {
        // Only code 4 triggers a refresh; all other event codes are ignored.
        if (`object`.code == 4) {
            initQueryUser()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.detachView()
        presenter = null
        // The dialog is dismissed and its reference cleared only when it is showing; a hidden
        // dialog keeps its reference.
        if (mLoadingDialog != null) {
            if (mLoadingDialog!!.isShowing) {
                mLoadingDialog?.dismiss()
                mLoadingDialog = null
            }
        }
        // Releases the Umeng resources tied to this activity before it unregisters from EventBus.
        UMShareAPI.get(this).release()
        EventBusUtils.unregister(this)
    }

    companion object {

        /**
         * Starts the screen with a plain intent and no extras, so initBundleData has nothing to
         * read.
         */
        fun newInstance(context: Context) {
            val intent = Intent(context, AccountActivity::class.java)
            context.startActivity(intent)
        }
    }
}
