/*
 * Shows the activity_brand_type layout with the type_title title bar and does nothing else: it has
 * no presenters, listeners, view setup or data loading.
 */
package com.milanix.intellectualpower.ui.activity.brand;

import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.base.mvp.presenter.MvpPresenter;
import com.milanix.intellectualpower.ui.activity.ZQActivity;

public class BrandTypeActivity extends ZQActivity {

    @Override
    protected MvpPresenter[] getPresenterArray() {
        // An empty array means no presenter is attached to this screen.
        return new MvpPresenter[0];
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_brand_type;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onGlobalLayout() {

    }

    @Override
    protected int getTitleBarId() {
        return R.id.type_title;
    }
}
