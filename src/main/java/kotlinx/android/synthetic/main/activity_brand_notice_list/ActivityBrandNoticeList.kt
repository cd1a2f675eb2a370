/*
 * Finds the notice list's RecyclerView by id on each read, throwing if it is absent.
 */
package kotlinx.android.synthetic.main.activity_brand_notice_list

import android.app.Activity
import android.support.v7.widget.RecyclerView
import com.milanix.intellectualpower.R

val Activity.rv_brandNotice: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_brandNotice)!!
