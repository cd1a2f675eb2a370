/*
 * Finds the remark box and the submit view of the product-remark screen on every read. !! throws
 * when either is absent.
 */
package kotlinx.android.synthetic.main.activity_product_remark

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import com.milanix.intellectualpower.R

/** activity_product_remark 布局里界面用到的控件 */
val Activity.orderDesc_et: EditText get() = findViewById<EditText>(R.id.orderDesc_et)!!
val Activity.submitRemark: TextView get() = findViewById<TextView>(R.id.submitRemark)!!
