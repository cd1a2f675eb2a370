/*
 * Finds the my_money_pac screen's withdraw and bind-card buttons and its XBanner by id on each
 * read. A missing id throws through !!.
 */
package kotlinx.android.synthetic.main.activity_my_money_pac

import android.app.Activity
import android.widget.TextView
import com.stx.xhb.xbanner.XBanner
import com.milanix.intellectualpower.R

/** activity_my_money_pac 布局里界面用到的控件 */
val Activity.btn_withdraw: TextView get() = findViewById<TextView>(R.id.btn_withdraw)!!
val Activity.btn_bind_card: TextView get() = findViewById<TextView>(R.id.btn_bind_card)!!
val Activity.xbanner: XBanner get() = findViewById<XBanner>(R.id.xbanner)!!
