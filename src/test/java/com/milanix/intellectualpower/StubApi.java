package com.milanix.intellectualpower;

import android.os.Looper;

import com.google.gson.JsonElement;
import com.milanix.intellectualpower.net.callback.RHttpCallback;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * @描述 测试共用：启动替身服务器并把 api.base.url 指向它；在空转主线程的同时等待回调；记下回调结果
 */
public final class StubApi {
    private StubApi() {
    }

    public static StubServer start() throws IOException {
        StubServer server = new StubServer(0).start();
        System.setProperty("api.base.url", server.getBaseUrl());
        return server;
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no callback within 15 s");
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /** 记下 convert 收到的 data、onError 的 code/msg，以及是否在主线程回调 */
    public static class Result extends RHttpCallback<JsonElement> {
        public volatile JsonElement data;
        public volatile Integer code;
        public volatile String msg;
        public volatile boolean done, onMain;

        @Override
        public JsonElement convert(JsonElement data) {
            return this.data = data;
        }

        @Override
        public void onSuccess(JsonElement data) {
            finish(200, null);
        }

        @Override
        public void onError(int code, String msg) {
            finish(code, msg);
        }

        @Override
        public void onCancel() {
            finish(-1, "cancel");
        }

        private void finish(int code, String msg) {
            this.code = code;
            this.msg = msg;
            onMain = Looper.myLooper() == Looper.getMainLooper();
            done = true;
        }

        public Result await() throws InterruptedException {
            StubApi.await(() -> done);
            return this;
        }
    }
}
