package kotlinx.android.synthetic.main.activity_withdraw_det

import android.app.Activity
import android.support.v7.widget.RecyclerView
import com.milanix.intellectualpower.R

/** activity_withdraw_det 布局里界面用到的控件 */
val Activity.rcy_income_list: RecyclerView get() = findViewById<RecyclerView>(R.id.rcy_income_list)!!
