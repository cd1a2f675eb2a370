/*
 * Drives the account tab. onResume refreshes the header from the stored login flag; when logged
 * in, it fills the header first from the stored mobile number and then from the user detail
 * request. A single click handler serves every entry: the contact entry always opens, and every
 * other entry sends logged-out users to login. The user id captured from the detail response is
 * kept in a field between the request and the click, because the message entry needs it.
 */
package com.milanix.intellectualpower.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hjq.toast.ToastUtils;
import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.biz.UserApi;
import com.milanix.intellectualpower.biz.enity.UserDetailBean;
import com.milanix.intellectualpower.net.callback.RHttpCallback;
import com.milanix.intellectualpower.ui.activity.LoginActivity;
import com.milanix.intellectualpower.ui.activity.agent.AgentConfigActivity;
import com.milanix.intellectualpower.ui.activity.contact.AlwaysContactActivity;
import com.milanix.intellectualpower.ui.activity.inviterecord.InviteRecordActivity;
import com.milanix.intellectualpower.ui.activity.mine.AccountActivity;
import com.milanix.intellectualpower.ui.activity.mine.MessageCenterActivity;
import com.milanix.intellectualpower.ui.activity.mine.OpitionActivity;
import com.milanix.intellectualpower.ui.activity.mine.PersonalActivity;
import com.milanix.intellectualpower.ui.activity.mine.UserLinkActivity;
import com.milanix.intellectualpower.ui.activity.moneypac.MyMoneyPacActivity;
import com.milanix.intellectualpower.ui.adapter.BrandConfigPagerAdapter;
import com.milanix.intellectualpower.ui.common.CommonApplication;
import com.milanix.intellectualpower.ui.common.CommonLazyFragment;
import com.milanix.intellectualpower.utils.OrderNavigator;
import com.milanix.intellectualpower.utils.SpUtils;

/**
 * @描述 我的 Tab：用户概要（未登录时为登录入口）、品牌营销/经纪人入驻卡片，以及订单、钱包、邀请、常用申请人、消息、
 * 账号、经纪人认证、意见反馈、联系我们、退出登录等入口；需要用户的入口未登录时先去登录
 */
public class MineFragment extends CommonLazyFragment implements View.OnClickListener {
    private ImageView avatarView;
    private TextView nameView;
    private TextView descView;
    private View logoutView;
    /*user/detail 返回的用户 id，消息中心按它查询*/
    private String userId;

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
        // getView() is already set here because CommonLazyFragment calls initView from
        // onViewCreated.
        View root = getView();
        avatarView = root.findViewById(R.id.mine_avatar);
        nameView = root.findViewById(R.id.mine_name);
        descView = root.findViewById(R.id.mine_desc);
        logoutView = root.findViewById(R.id.mine_logout);
        ViewPager pager = root.findViewById(R.id.mine_vp);
        // The cast assumes the host activity is a FragmentActivity.
        pager.setAdapter(new BrandConfigPagerAdapter((FragmentActivity) mActivity));
        // Every id here must exist in fragment_mine, since a null from findViewById would make
        // setOnClickListener throw. Each id is dispatched in onClick.
        int[] ids = {R.id.mine_user_ll, R.id.mine_all_orders, R.id.mine_service_orders, R.id.mine_wallet,
                R.id.mine_invite, R.id.mine_contacts, R.id.mine_messages, R.id.mine_account, R.id.mine_agent,
                R.id.mine_feedback, R.id.mine_contact_us, R.id.mine_logout};
        for (int id : ids) {
            root.findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this tab, so logging in or out elsewhere shows up without a
        // manual refresh.
        showUser();
    }

    private boolean isLogin() {
        // A missing preference reads as logged out.
        return (boolean) SpUtils.get(CommonApplication.getContext(), "is_login", false);
    }

    /**
     * 已登录时请求 user/detail 显示概要，未登录时显示登录入口
     */
    private void showUser() {
        if (!isLogin()) {
            // Clearing the id keeps the message entry from reusing the previous user's id.
            userId = null;
            avatarView.setImageResource(R.mipmap.touxiang_default);
            nameView.setText("登录 / 注册");
            descView.setText("登录后查看订单、钱包与消息");
            logoutView.setVisibility(View.GONE);
            return;
        }
        logoutView.setVisibility(View.VISIBLE);
        // Shows the stored mobile number at once so the header is not blank while the detail
        // request runs.
        nameView.setText((String) SpUtils.get(CommonApplication.getContext(), "userMobile", ""));
        new UserApi().requestUserDetail(new RHttpCallback<UserDetailBean.DataBean>() {
            @Override
            public UserDetailBean.DataBean convert(JsonElement data) {
                JsonObject object = data.getAsJsonObject();
                // convert runs before onSuccess, so the id is captured here from the raw JSON. It
                // is kept as a string whatever its JSON type, and is null when the response has no
                // id field.
                userId = object.has("id") ? object.get("id").getAsString() : null;
                return new Gson().fromJson(data, UserDetailBean.DataBean.class);
            }

            @Override
            public void onSuccess(UserDetailBean.DataBean bean) {
                // The view may be gone by the time the response arrives, in which case nothing is
                // touched.
                if (bean == null || getView() == null) {
                    return;
                }
                // Falls back to the mobile number when there is no nickname. The description joins
                // the mobile number and the type name with two spaces and leaves the type empty
                // when it is absent.
                nameView.setText(bean.getNickname() == null ? bean.getMobile() : bean.getNickname());
                descView.setText(bean.getMobile() + "  " + (bean.getUserTypeName() == null ? "" : bean.getUserTypeName()));
                // The default avatar shows while loading and also when the icon fails to load or
                // is missing.
                Glide.with(mActivity).load(bean.getUserIcon())
                        .apply(new RequestOptions().placeholder(R.mipmap.touxiang_default).error(R.mipmap.touxiang_default))
                        .into(avatarView);
            }

            @Override
            public void onError(int code, String msg) {
                // Errors only raise a toast, and the header keeps the stored mobile number shown
                // earlier.
                ToastUtils.show(msg);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Handled before the login check so logged-out users can still reach the contact page.
        if (id == R.id.mine_contact_us) {
            startActivity(UserLinkActivity.class);
            return;
        }
        if (!isLogin()) {
            startActivity(LoginActivity.class);
            return;
        }
        Activity activity = mActivity;
        if (id == R.id.mine_user_ll) {
            startActivity(PersonalActivity.class);
        } else if (id == R.id.mine_all_orders) {
            OrderNavigator.openOrderPage(activity, OrderNavigator.MODULE_ALL_ORDERS, 0, -1);
        } else if (id == R.id.mine_service_orders) {
            OrderNavigator.openOrderPage(activity, OrderNavigator.MODULE_PRODUCT_ORDERS, 0, -1);
        } else if (id == R.id.mine_wallet) {
            startActivity(MyMoneyPacActivity.class);
        } else if (id == R.id.mine_invite) {
            startActivity(InviteRecordActivity.class);
        } else if (id == R.id.mine_contacts) {
            AlwaysContactActivity.start(activity, 0);
        } else if (id == R.id.mine_messages) {
            // userId is null until a detail response has set it, and that null is passed on as it
            // is.
            startActivity(new Intent(activity, MessageCenterActivity.class).putExtra("userId", userId));
        } else if (id == R.id.mine_account) {
            AccountActivity.Companion.newInstance(activity);
        } else if (id == R.id.mine_agent) {
            startActivity(AgentConfigActivity.class);
        } else if (id == R.id.mine_feedback) {
            startActivity(OpitionActivity.class);
        } else if (id == R.id.mine_logout) {
            // Resets the stored session keys; showUser then redraws the header in its logged-out
            // state and hides the logout entry.
            SpUtils.put(CommonApplication.getContext(), "is_login", false);
            SpUtils.put(CommonApplication.getContext(), "accessToken", null);
            SpUtils.put(CommonApplication.getContext(), "userMobile", null);
            SpUtils.put(CommonApplication.getContext(), "userType", -1);
            ToastUtils.show("已退出登录");
            showUser();
        }
    }
}
