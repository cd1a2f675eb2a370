/*
 * Activity extensions that look up the trademark-guard detail screen's text fields, pay button and
 * image by id on every read. A missing id throws through !!, so they work only after this layout
 * is set.
 */
package kotlinx.android.synthetic.main.activity_brand_guard_detail

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.milanix.intellectualpower.R

/** activity_brand_guard_detail 布局里界面用到的控件 */
val Activity.brandName_tv: TextView get() = findViewById<TextView>(R.id.brandName_tv)!!
val Activity.date_tv: TextView get() = findViewById<TextView>(R.id.date_tv)!!
val Activity.orgNo_tv: TextView get() = findViewById<TextView>(R.id.orgNo_tv)!!
val Activity.cagetory_tv: TextView get() = findViewById<TextView>(R.id.cagetory_tv)!!
val Activity.applicantName: TextView get() = findViewById<TextView>(R.id.applicantName)!!
val Activity.title_tv: TextView get() = findViewById<TextView>(R.id.title_tv)!!
val Activity.guard_desc_tv: TextView get() = findViewById<TextView>(R.id.guard_desc_tv)!!
val Activity.more_tv: TextView get() = findViewById<TextView>(R.id.more_tv)!!
/**
 * The import-brand package declares a property with this same name and id, and which one a caller
 * gets depends on the package it imports.
 */
val Activity.submit_to_pay: TextView get() = findViewById<TextView>(R.id.submit_to_pay)!!
val Activity.sr_iv: ImageView get() = findViewById<ImageView>(R.id.sr_iv)!!
