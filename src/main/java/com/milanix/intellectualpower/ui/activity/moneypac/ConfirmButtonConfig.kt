/*
 * Gives the confirm button of the withdraw confirm dialog in MyMoneyPacActivity its own fixed text
 * color.
 */
package com.milanix.intellectualpower.ui.activity.moneypac

import android.graphics.Color
import com.mylhyl.circledialog.callback.ConfigButton
import com.mylhyl.circledialog.params.ButtonParams

object ConfirmButtonConfig : ConfigButton {
    override fun onConfig(params: ButtonParams?) {
        params!!.textColor = Color.parseColor("#F5721E")
    }

}
