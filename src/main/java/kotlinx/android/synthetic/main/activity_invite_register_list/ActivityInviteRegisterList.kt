/*
 * Finds the register-list screen's refresh layout and list by id on every read. !! throws if the
 * current layout lacks either one.
 */
package kotlinx.android.synthetic.main.activity_invite_register_list

import android.app.Activity
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import com.milanix.intellectualpower.R

/** activity_invite_register_list 布局里界面用到的控件 */
val Activity.swiperefresh: SwipeRefreshLayout get() = findViewById<SwipeRefreshLayout>(R.id.swiperefresh)!!
val Activity.rv_invite_register_list: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_invite_register_list)!!
