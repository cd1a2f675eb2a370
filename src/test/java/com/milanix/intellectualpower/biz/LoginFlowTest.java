package com.milanix.intellectualpower.biz;

import com.milanix.intellectualpower.JobTestBase;
import com.milanix.intellectualpower.StubApi;
import com.milanix.intellectualpower.base.ApiParams;
import com.milanix.intellectualpower.net.HttpRequest;

import org.junit.Test;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

/**
 * 网络层的规则：应用自己的 UserApi / 请求构造对着运行中的替身服务器（登录页的验证码与登录见 ui.AgentMineJobsTest）
 */
public class LoginFlowTest extends JobTestBase {
    private static final String MOBILE = "13700000007";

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
