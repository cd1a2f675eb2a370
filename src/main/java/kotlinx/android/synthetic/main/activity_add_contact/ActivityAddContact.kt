/*
 * View lookups for the add-contact screen, written as Activity extensions. Every read runs
 * findViewById again, and !! makes the read throw instead of returning null when the current
 * layout lacks the id.
 */
package kotlinx.android.synthetic.main.activity_add_contact

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.milanix.intellectualpower.R

/** activity_add_contact 布局里界面用到的控件 */
val Activity.id_iv: ImageView get() = findViewById<ImageView>(R.id.id_iv)!!
val Activity.license_iv: ImageView get() = findViewById<ImageView>(R.id.license_iv)!!
val Activity.submit: TextView get() = findViewById<TextView>(R.id.submit)!!
val Activity.applyName: EditText get() = findViewById<EditText>(R.id.applyName)!!
val Activity.idCrad_application: EditText get() = findViewById<EditText>(R.id.idCrad_application)!!
val Activity.detail_address: EditText get() = findViewById<EditText>(R.id.detail_address)!!
val Activity.youzheng_address: EditText get() = findViewById<EditText>(R.id.youzheng_address)!!
