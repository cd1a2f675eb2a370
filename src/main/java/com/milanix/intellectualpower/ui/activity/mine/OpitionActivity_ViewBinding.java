/*
 * Binds the activity's views by ID and sends clicks on the two sample texts and the submit button
 * to `onViewClicked` through debouncing listeners. `unbind` nulls the fields and detaches the
 * listeners, and it may run only once.
 */
package com.milanix.intellectualpower.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milanix.intellectualpower.R;

public class OpitionActivity_ViewBinding implements Unbinder {
  private OpitionActivity target;

  /**
   * The clickable views are kept here so `unbind` can remove their listeners.
   */
  private View viewSampleText;

  private View viewSample2Text;

  private View viewOpitionSubmit;

  @UiThread
  public OpitionActivity_ViewBinding(OpitionActivity target) {
    // Binds against the window's decor view, so every ID must exist in the activity's inflated
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpitionActivity_ViewBinding(final OpitionActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail at bind time with the quoted field name if the ID is missing or has
    // the wrong type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.sample_text, "field 'sample_text' and method 'onViewClicked'");
    target.sample_text = Utils.castView(view, R.id.sample_text, "field 'sample_text'", TextView.class);
    viewSampleText = view;
    // The debouncing wrapper drops rapid repeat clicks before they reach `onViewClicked`.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sample2_text, "field 'sample2_text' and method 'onViewClicked'");
    target.sample2_text = Utils.castView(view, R.id.sample2_text, "field 'sample2_text'", TextView.class);
    viewSample2Text = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.contactPhone = Utils.findRequiredViewAsType(source, R.id.contactPhone, "field 'contactPhone'", EditText.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", EditText.class);
    // The submit button gets only a click handler and no field in the activity.
    view = Utils.findRequiredView(source, R.id.opition_submit, "method 'onViewClicked'");
    viewOpitionSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OpitionActivity target = this.target;
    // A cleared `target` marks the bindings as already released, so a second `unbind` throws
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.sample_text = null;
    target.sample2_text = null;
    target.contactPhone = null;
    target.desc = null;

    // Detaching the listeners stops the views from calling back into the released activity.
    viewSampleText.setOnClickListener(null);
    viewSampleText = null;
    viewSample2Text.setOnClickListener(null);
    viewSample2Text = null;
    viewOpitionSubmit.setOnClickListener(null);
    viewOpitionSubmit = null;
  }
}
