/*
 * Activity extensions for the import-brand screen's views. Each read repeats findViewById and
 * throws through !! if the id is missing. Because the reads are typed, a view of another class
 * under one of these ids fails with a ClassCastException.
 */
package kotlinx.android.synthetic.main.activity_import_brand

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.flyco.tablayout.CommonTabLayout
import com.milanix.intellectualpower.R

/** activity_import_brand 布局里界面用到的控件 */
val Activity.tabLayout: CommonTabLayout get() = findViewById<CommonTabLayout>(R.id.tabLayout)!!
val Activity.search_et: EditText get() = findViewById<EditText>(R.id.search_et)!!
val Activity.icon_iv: ImageView get() = findViewById<ImageView>(R.id.icon_iv)!!
val Activity.apply_rv: RecyclerView get() = findViewById<RecyclerView>(R.id.apply_rv)!!
val Activity.submit_to_pay: TextView get() = findViewById<TextView>(R.id.submit_to_pay)!!
