/*
 * Connects the BindPhoneActivity fields to views in its layout and routes clicks on the countdown
 * and commit views to OnViewClicked. The constructor does every lookup at once. unbind reverses
 * this by clearing the fields and listeners. The two saved view references exist so that unbind
 * can detach those listeners.
 */
package com.milanix.intellectualpower.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.widget.CountdownView;

public class BindPhoneActivity_ViewBinding implements Unbinder {
    private BindPhoneActivity target;
    private View commitView;
    private View countdownView;

    @UiThread
    public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
        // Uses the window's decor view as the root for all lookups.
        this(target, target.getWindow().getDecorView());
    }


    @UiThread
    public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, so a
        // layout mismatch shows up at bind time.
        target.xieyi_login = Utils.findRequiredViewAsType(source, R.id.xieyi_login, "field 'xieyi_login'", TextView.class);
        target.nickName_et = Utils.findRequiredViewAsType(source, R.id.nickName_et, "field 'nickName_et'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.cv_register_countdown, "field 'mCountdownView' and method 'OnViewClicked'"
        );
        target.mCountdownView = Utils.castView(view, R.id.cv_register_countdown,
                "field 'mCountdownView'", CountdownView.class
        );
        countdownView = view;
        // DebouncingOnClickListener drops repeat clicks that come in quick succession before it
        // forwards to OnViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnViewClicked(v);
            }
        });
        target.mPhoneView = Utils.findRequiredViewAsType(source, R.id.mobile_num, "field 'mPhoneView'", EditText.class);
        target.mCodeView = Utils.findRequiredViewAsType(source, R.id.register_code, "field 'mCodeView'", EditText.class);
        View view1 = Utils.findRequiredView(source, R.id.btnCommit, "field 'btnCommit' and method 'OnViewClicked'"
        );
        target.btnCommit = Utils.castView(view1, R.id.btnCommit,
                "field 'btnCommit'", TextView.class
        );
        commitView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BindPhoneActivity target = this.target;
        // A second unbind throws, because target was cleared by the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.xieyi_login = null;
            target.nickName_et = null;
            target.mCountdownView = null;
            target.mPhoneView = null;
            target.mCodeView = null;
            target.btnCommit = null;
            // Removing the listeners stops the views from holding the activity through the
            // anonymous listener classes.
            countdownView.setOnClickListener(null);
            countdownView = null;
            commitView.setOnClickListener(null);
            commitView = null;
        }
    }
}
