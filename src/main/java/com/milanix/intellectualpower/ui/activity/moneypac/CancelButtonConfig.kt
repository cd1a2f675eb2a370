/*
 * Gives the cancel button of the withdraw confirm dialog in MyMoneyPacActivity a fixed text color.
 */
package com.milanix.intellectualpower.ui.activity.moneypac

import android.graphics.Color
import com.mylhyl.circledialog.callback.ConfigButton
import com.mylhyl.circledialog.params.ButtonParams

object CancelButtonConfig : ConfigButton {
    override fun onConfig(params: ButtonParams?) {
        params!!.textColor = Color.parseColor("#333333")
    }

}
