/*
 * Brand-marketing tab with a single clickable row. A click reads the stored "is_login" flag,
 * defaulting to false, and opens brand registration for a logged-in user or the login screen
 * otherwise. The lifecycle hooks for building the view and loading data are left empty.
 */
package com.milanix.intellectualpower.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.ui.activity.LoginActivity;
import com.milanix.intellectualpower.ui.activity.brand.BrandRegisterActivity;
import com.milanix.intellectualpower.ui.common.CommonApplication;
import com.milanix.intellectualpower.ui.common.CommonLazyFragment;
import com.milanix.intellectualpower.utils.SpUtils;

/**
 * 包名：com.milanix.intellectualpower.ui.fragment
 * 描述: 品牌营销TabFragment
 */
public class BrandFragment extends CommonLazyFragment {

    private Activity activity;
    @BindView(R.id.brand_rigter)
    LinearLayout brand_rigter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @OnClick({R.id.brand_rigter})
    public void OnViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.brand_rigter) {
            // Reads the flag from preferences through the application context at click time, so a
            // login made after the fragment was built is noticed.
            boolean is_login = (boolean) SpUtils.get(CommonApplication.getContext(), "is_login", false);
            if (is_login) {
                startActivity(BrandRegisterActivity.class);
            } else {
                Intent intent = new Intent(activity, LoginActivity.class);
                startActivity(intent);
            }
        }
    }


    public static BrandFragment newInstance() {
        return new BrandFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_brand;
    }

    @Override
    protected int getTitleBarId() {
        // Returns 0 as the title bar id.
        return 0;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}
