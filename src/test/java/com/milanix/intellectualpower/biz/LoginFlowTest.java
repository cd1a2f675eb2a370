package com.milanix.intellectualpower.biz;

import com.milanix.intellectualpower.JobTestBase;
import com.milanix.intellectualpower.StubApi;
import com.milanix.intellectualpower.base.ApiParams;
import com.milanix.intellectualpower.base.mvp.MvpView;
import com.milanix.intellectualpower.biz.enity.UserBean;
import com.milanix.intellectualpower.net.HttpRequest;
import com.milanix.intellectualpower.ui.presenter.LoginPresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * 登录流程：应用自己的 UserApi / LoginPresenter 对着运行中的替身服务器
 */
public class LoginFlowTest extends JobTestBase {
    private static final String MOBILE = "13700000007";
    private final View view = new View();
    private final LoginPresenter presenter = new LoginPresenter(null);

    /** 记下最近一次 mvpData / mvpError */
    static class View implements MvpView {
        volatile String action;
        volatile Object data;
        volatile int code;
        volatile String msg;

        @Override
        public void mvpLoading(String action, boolean show) {
        }

        @Override
        public <M> void mvpData(String action, M data) {
            this.data = data;
            this.action = action;
        }

        @Override
        public void mvpError(String action, int code, String msg) {
            this.code = code;
            this.msg = msg;
            this.action = action;
        }

        void await(String expected) throws InterruptedException {
            StubApi.await(() -> expected.equals(action));
            action = null;
        }
    }

    @Before
    public void setUp() throws Exception {
        presenter.attachView(view);
    }

    @After
    public void tearDown() {
        presenter.detachView();
    }

    @Test
    public void captchaThenLoginHandsTheViewTheIssuedToken() throws Exception {
        presenter.getMessage(MOBILE, "1");
        view.await("action_get_message");
        presenter.login(MOBILE, server.lastCaptcha(MOBILE));
        view.await("action_login");
        UserBean.DataBean user = (UserBean.DataBean) view.data;
        assertNotNull(user.getToken());
        assertEquals(MOBILE, server.store.tokens.get(user.getToken()));
        assertEquals(MOBILE, user.getMobile());
    }

    @Test
    public void wrongCaptchaReachesTheViewAsServerError() throws Exception {
        presenter.getMessage(MOBILE, "1");
        view.await("action_get_message");
        String wrong = server.lastCaptcha(MOBILE).equals("000000") ? "111111" : "000000";
        presenter.login(MOBILE, wrong);
        view.await("action_login");
        assertEquals(400, view.code);
        assertEquals("验证码错误", view.msg);
        assertTrue(server.store.tokens.isEmpty());
    }

    @Test
    public void userDetailWithoutTokenAnswersNotLoggedIn() throws Exception {
        StubApi.Result result = new StubApi.Result();
        new UserApi().requestUserDetail(result);
        result.await();
        assertEquals(999, (int) result.code);
        assertEquals("请先登录", result.msg);
    }

    @Test
    public void requestWithWrongSignIsRefused() throws Exception {
        StubApi.Result result = new StubApi.Result();
        new HttpRequest.RequestBuilder().post().apiUrl("user/login/captcha")
                .addHeader(new ApiParams().buildSignedParams("user/login/captcha", "0123456789abcdef0123456789abcdef"))
                .setBodyString("{\"mobile\":\"" + MOBILE + "\",\"captchaType\":\"1\"}", true)
                .build().request(result);
        result.await();
        assertEquals(StubServer.BAD_SIGN, (int) result.code);
        assertEquals("签名错误", result.msg);
        assertEquals(null, server.lastCaptcha(MOBILE));
    }
}
