/*
 * Connects BrandRegisterActivity to its layout. The constructor looks up eleven views for the
 * activity's fields and attaches click listeners to ten ids, each of which forwards to the
 * activity's onViewClicked. Lookups start from the given root view, and a missing id stops
 * construction with an exception. unbind undoes both halves in one pass: it clears the activity's
 * fields and detaches every listener through the view references this object keeps. It may run
 * only once.
 */
package com.milanix.intellectualpower.ui.activity.brand;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.milanix.intellectualpower.R;

public class BrandRegisterActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled here. unbind sets this to null, which is how a second
     * unbind call is detected.
     */
    private BrandRegisterActivity target;

    @UiThread
    public BrandRegisterActivity_ViewBinding(BrandRegisterActivity target) {
        // Uses the window's decor view as the search root, so every bound id must exist somewhere
        // in the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BrandRegisterActivity_ViewBinding(BrandRegisterActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an exception carrying this description if the id is absent,
        // so the layout and the binding must stay in step. The same view is then cast to the
        // field's type.
        view = Utils.findRequiredView(source,R.id.brand_type_sv, "field 'brand_type_sv' and method 'onViewClicked'");
        target.brand_type_sv = Utils.castView(view,R.id.brand_type_sv, "field 'brand_type_sv'", SuperTextView.class);
        // A raw reference is kept here so unbind can detach the listener after the activity's
        // field has been cleared.
        brandTypeSvView = view;
        // Every listener forwards to the single onViewClicked handler, which has to tell the views
        // apart by id. The debouncing base drops repeat clicks that arrive before the first one is
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source,R.id.brand_name_img, "field 'brand_name_img' and method 'onViewClicked'");
        target.brand_name_img = Utils.castView(view,R.id.brand_name_img, "field 'brand_name_img'", ImageView.class);
        brandNameImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source,R.id.brand_recommend, "field 'brand_recommend' and method 'onViewClicked'");
        target.brand_recommend = Utils.castView(view,R.id.brand_recommend, "field 'brand_recommend'", SuperTextView.class);
        brandRecommendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source,R.id.work_recommend, "field 'work_recommend' and method 'onViewClicked'");
        target.work_recommend = Utils.castView(view,R.id.work_recommend, "field 'work_recommend'", SuperTextView.class);
        workRecommendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Bound by type only: the text field gets no click listener, so nothing needs detaching
        // for it in unbind.
        target.brand_name_et = Utils.findRequiredViewAsType(source,2131296402, "field 'brand_name_et'", EditText.class);
        view = Utils.findRequiredView(source,R.id.brand_submit, "field 'brand_submit' and method 'onViewClicked'");
        target.brand_submit = Utils.castView(view,R.id.brand_submit, "field 'brand_submit'", TextView.class);
        brandSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source,R.id.submit_self, "field 'submit_self' and method 'onViewClicked'");
        target.submit_self = Utils.castView(view,R.id.submit_self, "field 'submit_self'", TextView.class);
        submitSelfView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // brand_plain gets no listener here; the separate brand_plain_rl view below carries one.
        target.brand_plain = Utils.findRequiredViewAsType(source,R.id.brand_plain, "field 'brand_plain'", TextView.class);
        view = Utils.findRequiredView(source,R.id.tv_recommed, "field 'tv_recommed' and method 'onViewClicked'");
        target.tv_recommed = Utils.castView(view,R.id.tv_recommed, "field 'tv_recommed'", TextView.class);
        tvRecommedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source,R.id.tv_custom, "field 'tv_custom' and method 'onViewClicked'");
        target.tv_custom = Utils.castView(view,R.id.tv_custom, "field 'tv_custom'", TextView.class);
        tvCustomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.brandName_tv = Utils.findRequiredViewAsType(source,2131296387, "field 'brandName_tv'", TextView.class);
        // brand_tip_name and brand_plain_rl only route clicks. The activity has no field for them,
        // so the kept view reference is the only handle unbind has.
        view = Utils.findRequiredView(source,R.id.brand_tip_name, "method 'onViewClicked'");
        brandTipNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source,R.id.brand_plain_rl, "method 'onViewClicked'");
        brandPlainRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Callable once: after the target is nulled, a second call throws IllegalStateException
     * instead of touching the views again.
     */
    @Override
    @CallSuper
    public void unbind() {
        BrandRegisterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the activity's fields keeps stale views from being used after teardown.
        target.brand_type_sv = null;
        target.brand_name_img = null;
        target.brand_recommend = null;
        target.work_recommend = null;
        target.brand_name_et = null;
        target.brand_submit = null;
        target.submit_self = null;
        target.brand_plain = null;
        target.tv_recommed = null;
        target.tv_custom = null;
        target.brandName_tv = null;

        // Listeners are detached because each anonymous listener holds the target activity;
        // leaving them set would keep it reachable from the views.
        brandTypeSvView.setOnClickListener(null);
        brandTypeSvView = null;
        brandNameImgView.setOnClickListener(null);
        brandNameImgView = null;
        brandRecommendView.setOnClickListener(null);
        brandRecommendView = null;
        workRecommendView.setOnClickListener(null);
        workRecommendView = null;
        brandSubmitView.setOnClickListener(null);
        brandSubmitView = null;
        submitSelfView.setOnClickListener(null);
        submitSelfView = null;
        tvRecommedView.setOnClickListener(null);
        tvRecommedView = null;
        tvCustomView.setOnClickListener(null);
        tvCustomView = null;
        brandTipNameView.setOnClickListener(null);
        brandTipNameView = null;
        brandPlainRlView.setOnClickListener(null);
        brandPlainRlView = null;
    }

    /**
     * One kept view per clicked id, ten in all, each paired with a setOnClickListener(null) in
     * unbind.
     */
    private View brandTypeSvView;

    private View brandNameImgView;

    private View brandRecommendView;

    private View workRecommendView;

    private View brandSubmitView;

    private View submitSelfView;

    private View tvRecommedView;

    private View tvCustomView;

    private View brandTipNameView;

    private View brandPlainRlView;
}
