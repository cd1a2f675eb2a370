/*
 * Tests the network layer on its own. A stub server answers two routes: one returns data and the
 * other throws ApiError. ApiParams.sendRequest must unwrap the code, message and data envelope and
 * call back on the main thread. A second test gives ApiErrorMapper one exception of each kind and
 * checks the code it assigns.
 */
package com.milanix.intellectualpower.net;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.milanix.intellectualpower.StubApi;
import com.milanix.intellectualpower.base.ApiParams;
import com.milanix.intellectualpower.net.error.ApiErrorMapper;
import com.milanix.intellectualpower.net.error.ApiException;
import com.milanix.intellectualpower.net.error.ServerException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.TreeMap;

import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;
import stubserver.ApiError;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * 网络层的规则：信封 {code, message, data} 的拆解，以及异常到错误码的映射
 */
@RunWith(RobolectricTestRunner.class)
public class NetLayerTest {

    @Test
    public void envelopeSuccessGivesDataAndOtherCodesGiveOnError() throws Exception {
        StubServer server = StubApi.start();
        // t/ok echoes the word parameter inside data; t/fail throws ApiError, which the server
        // sends back as code 452 with its message.
        server.route("t/ok", false, req -> {
            JsonObject data = new JsonObject();
            data.addProperty("echo", req.str("word"));
            return data;
        });
        server.route("t/fail", false, req -> {
            throw new ApiError(452, "不行");
        });
        try {
            TreeMap<String, Object> params = new TreeMap<>();
            params.put("word", "你好");
            // Result records the callback's code, message, data and whether it ran on the main
            // thread; await blocks until the callback fires.
            StubApi.Result ok = new StubApi.Result();
            new ApiParams().sendRequest(null, "t/ok", params, ok);
            ok.await();
            assertEquals(200, (int) ok.code);
            // Code 200 passes data through unchanged, Chinese text included.
            assertEquals("{\"echo\":\"你好\"}", ok.data.toString());
            assertTrue(ok.onMain);

            StubApi.Result fail = new StubApi.Result();
            new ApiParams().sendRequest(null, "t/fail", params, fail);
            fail.await();
            assertEquals(452, (int) fail.code);
            assertEquals("不行", fail.msg);
            // A non-200 code delivers the message and leaves data null.
            assertNull(fail.data);
            assertTrue(fail.onMain);
        } finally {
            // Stopped in finally, so a failed assertion still shuts the server down.
            server.stop();
        }
    }

    @Test
    public void errorMapperGivesEachFailureItsCode() {
        // An HTTP error keeps its status, 404 here.
        HttpException http = new HttpException(Response.error(404, ResponseBody.create(null, "")));
        assertEquals(404, ApiErrorMapper.toApiException(http).getCode());
        ApiException server = ApiErrorMapper.toApiException(new ServerException(452, "不行"));
        assertEquals(452, server.getCode());
        assertEquals("不行", server.getErrorMessage());
        // Parse, connect and timeout failures map to 1001, 1003 and 1004; any other exception
        // falls back to 1000.
        assertEquals(1001, ApiErrorMapper.toApiException(new JsonParseException("x")).getCode());
        assertEquals(1003, ApiErrorMapper.toApiException(new ConnectException()).getCode());
        assertEquals(1004, ApiErrorMapper.toApiException(new SocketTimeoutException()).getCode());
        assertEquals(1000, ApiErrorMapper.toApiException(new IllegalStateException()).getCode());
    }
}
