/*
 * Supplies the body of the withdraw confirm dialog: the question asking whether to confirm the
 * withdrawal, with a fixed color and size 14.
 */
package com.milanix.intellectualpower.ui.activity.moneypac

import android.graphics.Color
import com.mylhyl.circledialog.callback.ConfigText
import com.mylhyl.circledialog.params.TextParams

object WithdrawConfirmTextConfig : ConfigText {
    override fun onConfig(params: TextParams?) {
        params!!.text = "是否确认提现?"
        params.textColor = Color.parseColor("#ff333333") //颜色
        params.textSize = 14
    }

}
