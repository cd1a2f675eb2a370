/*
 * Shows a single clickable row that leads either to login or to agent certification. A click reads
 * the is_login flag from SpUtils, which is false when absent; when it is false, the login screen
 * opens using the activity stored in onAttach. When it is true, checkAgentStatus requests the user
 * detail through UserApi, and Gson parses the reply into a DataBean. handleBean then picks the
 * outcome: an empty agent status name opens AgentCertificationActivity, while status -1 or 1 shows
 * a toast. lazyLoad and initView do nothing.
 */
package com.milanix.intellectualpower.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.biz.UserApi;
import com.milanix.intellectualpower.biz.enity.UserDetailBean;
import com.milanix.intellectualpower.net.callback.RHttpCallback;
import com.milanix.intellectualpower.ui.activity.LoginActivity;
import com.milanix.intellectualpower.ui.activity.agent.AgentCertificationActivity;
import com.milanix.intellectualpower.ui.common.CommonApplication;
import com.milanix.intellectualpower.ui.common.CommonLazyFragment;
import com.milanix.intellectualpower.utils.LogUtils;
import com.milanix.intellectualpower.utils.SpUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.hjq.toast.ToastUtils;

public class ConfigFragment extends CommonLazyFragment  {

    @BindView(R.id.config_ll)
    LinearLayout config_ll;

    /**
     * Set in onAttach from the context, which must be an Activity or the cast throws; it is used
     * as the Intent context for the login screen.
     */
    private Activity activity;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_config;
    }

    @Override
    protected int getTitleBarId() {
        return 0;
    }

    @Override
    protected void initView() {}

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity= (Activity) context;
    }

    public static ConfigFragment newInstance() {
        return new ConfigFragment();
    }


    @Override
    protected void lazyLoad() {

    }

    @OnClick(R.id.config_ll)
    public void OnViewClicked(View view){
       // Only config_ll is wired to this handler, so the switch has a single case.
       switch (view.getId()){
           case R.id.config_ll:
               boolean isLogin = (boolean) SpUtils.get(CommonApplication.getContext(),"is_login",false);
               if (isLogin){
                   checkAgentStatus();
               }else {
                   startActivity(new Intent(activity,LoginActivity.class));
               }
               break;
       }
    }

    /***
     * 检查用户认证状态
     */
    public void checkAgentStatus() {
        new UserApi().requestUserDetail(new RHttpCallback<UserDetailBean.DataBean>() {
            @Override
            public UserDetailBean.DataBean convert(JsonElement jsonElement) {
                return parseBean(jsonElement);
            }

            @Override
            public void onSuccess(UserDetailBean.DataBean bean) {
                handleBean(bean);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(int errCode, String errMsg) {
                ToastUtils.show(errMsg);
            }

            public UserDetailBean.DataBean parseBean(JsonElement element) {
                return new Gson().fromJson(element, UserDetailBean.DataBean.class);
            }

            public void handleBean(UserDetailBean.DataBean bean) {
                // A null bean ends the handling with nothing shown.
                if (bean == null) {
                    return;
                }
                LogUtils.log("value:" + bean);
                // TextUtils.isEmpty is true for null as well as for an empty string, so either
                // case opens the certification screen without looking at getAgentStatus.
                if (TextUtils.isEmpty(bean.getAgentStatusName())) {
                    ConfigFragment.this.startActivity(AgentCertificationActivity.class);
                } else {
                    // Status values other than -1 and 1 fall through both checks and show nothing.
                    if (-1 == bean.getAgentStatus()) {
                        ToastUtils.show("您提交的入驻信息正在审核中！");
                    } else if (1 == bean.getAgentStatus()) {
                        ToastUtils.show("您已认证成为知产经纪人！");

                    }
                }

            }
        });
    }
}
