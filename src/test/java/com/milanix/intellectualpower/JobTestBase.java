/*
 * Base for Robolectric tests that run against the stub server. A fresh server is started and the
 * application fetched before each test, and the server is stopped after it. login writes the
 * preference keys of a signed-in user, taking the token and userType from the server's own data.
 * row reads one record of the server's store while holding the store's lock.
 */
package com.milanix.intellectualpower;

import android.app.Application;

import com.google.gson.JsonObject;
import com.milanix.intellectualpower.utils.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * @描述 对着替身服务器的测试共用：每个测试前启动替身服务器（api.base.url 指向它）、取应用，测试后停下服务器；
 * 登录状态与服务器数据的读取。子类自己的 @Before 在启动之后、@After 在停下之前运行。
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {
    /**
     * Replaced before every test, so no server data carries over from one test to the next.
     */
    protected StubServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        server = StubApi.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** 按 LoginActivity.loginSuccess 的写法保存登录状态（userType 取服务器里这个用户的） */
    protected void login(String mobile) {
        String token = server.tokenFor(mobile);
        JsonObject user = row("users", "mobile", mobile);
        SpUtils.put(app, "userMobile", mobile);
        SpUtils.put(app, "accessToken", token);
        SpUtils.put(app, "is_login", true);
        // user is null when the server has no users row for this mobile, and the read then throws,
        // so only mobiles the server already knows can log in.
        SpUtils.put(app, "userType", user.get("userType").getAsInt());
    }

    /** 服务器表 table 里 key 为 value 的一行（没有时为 null） */
    protected JsonObject row(String table, String key, String value) {
        // Synchronizing on the store keeps this read from interleaving with other code that locks
        // it, such as tests inserting rows.
        synchronized (server.store) {
            return server.store.find(table, key, value);
        }
    }
}
