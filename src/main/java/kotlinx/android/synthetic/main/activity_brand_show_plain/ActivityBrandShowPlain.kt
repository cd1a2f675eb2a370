package kotlinx.android.synthetic.main.activity_brand_show_plain

import android.app.Activity
import android.widget.TextView
import com.milanix.intellectualpower.R

/** activity_brand_show_plain 布局里界面用到的控件 */
val Activity.plain_tv: TextView get() = findViewById<TextView>(R.id.plain_tv)!!
