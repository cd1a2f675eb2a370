package kotlinx.android.synthetic.main.activity_brand_recommend

import android.app.Activity
import android.support.v7.widget.RecyclerView
import com.milanix.intellectualpower.R

/** activity_brand_recommend 布局里界面用到的控件 */
val Activity.recyclerView: RecyclerView get() = findViewById<RecyclerView>(R.id.recyclerView)!!
