/*
 * Extension getters that find the bind-email screen's views by id on each access. !! throws when
 * the layout in use lacks one of them.
 */
package kotlinx.android.synthetic.main.activity_bind_email

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.milanix.intellectualpower.R

/** activity_bind_email 布局里界面用到的控件 */
val Activity.notice_tv: TextView get() = findViewById<TextView>(R.id.notice_tv)!!
val Activity.bindEmail_et: EditText get() = findViewById<EditText>(R.id.bindEmail_et)!!
val Activity.sunmit_next: Button get() = findViewById<Button>(R.id.sunmit_next)!!
val Activity.sendCode: TextView get() = findViewById<TextView>(R.id.sendCode)!!
