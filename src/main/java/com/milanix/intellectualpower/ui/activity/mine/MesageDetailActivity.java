/*
 * Shows a single message's subject, body and update time, taken from a Bundle in the launching
 * intent. It uses no presenter and does all its work in setListener.
 */
package com.milanix.intellectualpower.ui.activity.mine;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.base.mvp.presenter.MvpPresenter;
import com.milanix.intellectualpower.ui.activity.ZQActivity;

public class MesageDetailActivity extends ZQActivity   {
    @BindView(R.id.titel_detail)
    TextView titel_detail;
    @BindView(R.id.msg_detail)
    TextView msg_detail;
    @BindView(R.id.time_detial)
    TextView time_detial;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mesage_detail;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected MvpPresenter[] getPresenterArray() {
        // An empty array, because this screen makes no requests.
        return new MvpPresenter[0];
    }

    @Override
    protected int getTitleBarId() {
        return R.id.message_title;
    }

    @Override
    public void onGlobalLayout() {

    }

    @Override
    protected void setListener() {
        // The intent must carry a Bundle under "bundle"; if it is absent, bundle is null and the
        // next line throws. A missing key inside the bundle yields null, which the TextView shows
        // as empty text.
        Bundle bundle=getIntent().getBundleExtra("bundle");
        String subject=bundle.getString("subject");//标题
        String message=bundle.getString("message");//消息
        String updateTime=bundle.getString("updateTime");//时间
        titel_detail.setText(subject);
        msg_detail.setText(message);
        time_detial.setText(updateTime);
    }
}
