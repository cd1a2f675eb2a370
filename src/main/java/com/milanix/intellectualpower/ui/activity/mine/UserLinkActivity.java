/*
 * Its own code reacts to a single tap on call_iv by opening the phone dialer. The lifecycle hooks
 * it overrides are empty, and it supplies no presenters.
 */
package com.milanix.intellectualpower.ui.activity.mine;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import butterknife.OnClick;

import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.base.mvp.presenter.MvpPresenter;
import com.milanix.intellectualpower.ui.activity.ZQActivity;

/***
 * 用户联系界面
 */
public class UserLinkActivity extends ZQActivity {

    @OnClick(R.id.call_iv)
    public void OnViewClicked(View view) {
        switch (view.getId()) {
            case R.id.call_iv:
                // ACTION_DIAL only opens the dialer with the data URI's number filled in. The user
                // still places the call, so no call permission is needed for this intent.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("");
                intent.setData(data);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected MvpPresenter[] getPresenterArray() {
        return new MvpPresenter[0];
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_link;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getTitleBarId() {
        return R.id.userLink_title;
    }
}
