/*
 * Fragment extensions that search the fragment's own view. Because of view!!, they throw whenever
 * the fragment has no view, such as before onCreateView.
 */
package kotlinx.android.synthetic.main.fragment_det_income

import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import com.milanix.intellectualpower.R

val Fragment.refresh_layout: SwipeRefreshLayout get() = view!!.findViewById<SwipeRefreshLayout>(R.id.refresh_layout)!!
val Fragment.rv_det: RecyclerView get() = view!!.findViewById<RecyclerView>(R.id.rv_det)!!
