/*
 * Per-read findViewById lookups for the email input and the next button, throwing through !! when
 * either is absent.
 */
package kotlinx.android.synthetic.main.activity_input_email

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import com.milanix.intellectualpower.R

/** activity_input_email 布局里界面用到的控件 */
val Activity.input_email: EditText get() = findViewById<EditText>(R.id.input_email)!!
val Activity.sunmit_next: Button get() = findViewById<Button>(R.id.sunmit_next)!!
