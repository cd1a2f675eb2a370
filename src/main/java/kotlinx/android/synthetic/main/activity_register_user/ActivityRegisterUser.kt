/*
 * Finds the four TextViews of the register-user screen by id each time they are read. !! turns a
 * missing view into a NullPointerException.
 */
package kotlinx.android.synthetic.main.activity_register_user

import android.app.Activity
import android.widget.TextView
import com.milanix.intellectualpower.R

/** activity_register_user 布局里界面用到的控件 */
val Activity.tv_mobile: TextView get() = findViewById<TextView>(R.id.tv_mobile)!!
val Activity.tv_consume_num: TextView get() = findViewById<TextView>(R.id.tv_consume_num)!!
val Activity.tv_trace_time: TextView get() = findViewById<TextView>(R.id.tv_trace_time)!!
val Activity.tv_profit_amount: TextView get() = findViewById<TextView>(R.id.tv_profit_amount)!!
