/*
 * Looks up the three tool tiles, all typed as TextView, by id on every read. !! throws if one is
 * absent.
 */
package kotlinx.android.synthetic.main.activity_brand_tools

import android.app.Activity
import android.widget.TextView
import com.milanix.intellectualpower.R

/** activity_brand_tools 布局里界面用到的控件 */
val Activity.register_iv: TextView get() = findViewById<TextView>(R.id.register_iv)!!
val Activity.search_iv: TextView get() = findViewById<TextView>(R.id.search_iv)!!
val Activity.safe_iv: TextView get() = findViewById<TextView>(R.id.safe_iv)!!
