/*
 * Activity extension properties for the add-bank-card screen. Each getter calls findViewById with
 * a fixed id on every read and caches nothing. The !! turns a missing view into a
 * NullPointerException, so these can be read only once a layout holding these ids is the content
 * view.
 */
package kotlinx.android.synthetic.main.activity_add_bank_card

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import com.milanix.intellectualpower.R

/** activity_add_bank_card 布局里界面用到的控件 */
val Activity.tv_id_card: TextView get() = findViewById<TextView>(R.id.tv_id_card)!!
val Activity.tv_user_name: TextView get() = findViewById<TextView>(R.id.tv_user_name)!!
val Activity.tv_mobile_num: TextView get() = findViewById<TextView>(R.id.tv_mobile_num)!!
val Activity.tv_bank_name: TextView get() = findViewById<TextView>(R.id.tv_bank_name)!!
val Activity.btn_send_verf_code: TextView get() = findViewById<TextView>(R.id.btn_send_verf_code)!!
val Activity.btn_admit: TextView get() = findViewById<TextView>(R.id.btn_admit)!!
val Activity.et_bank_card_num: EditText get() = findViewById<EditText>(R.id.et_bank_card_num)!!
val Activity.et_bank_address_name: EditText get() = findViewById<EditText>(R.id.et_bank_address_name)!!
val Activity.tv_verify_code_num: EditText get() = findViewById<EditText>(R.id.tv_verify_code_num)!!
