/*
 * Turns any Throwable from a request pipeline into an ApiException that carries a numeric code and
 * a short Chinese user message. Retrofit HTTP errors keep their HTTP status as the code, and
 * ServerException passes its own code and message through. JSON and parse failures map to 1001;
 * connection, SSL handshake and unknown-host failures map to 1003; socket timeouts map to 1004;
 * anything else becomes 1000. The original throwable is always kept as the cause.
 */
package com.milanix.intellectualpower.net.error;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

import retrofit2.HttpException;

public class ApiErrorMapper {
    /**
     * Local codes start at 1000, above the standard HTTP status range, so they cannot clash with
     * codes copied from HttpException.
     */
    public static final int UNKNOWN_ERROR = 1000;
    public static final int PARSE_ERROR = 1001;
    public static final int HTTP_ERROR = 1002;
    public static final int CONNECT_ERROR = 1003;
    public static final int TIMEOUT_ERROR = 1004;

    public static ApiException toApiException(Throwable t) {
        ApiException apiException;
        // Checks run top to bottom and the first matching type decides; for example a 404 response
        // yields code 404 with the network-error message.
        if (t instanceof HttpException) {//网络错误
            HttpException httpException = (HttpException) t;
            apiException = new ApiException(t, httpException.code());
            apiException.setErrorMessage("网络错误");
        } else if (t instanceof ServerException) {//服务器返回错误
            ServerException serverException = (ServerException) t;
            // The ServerException itself becomes the cause, and its code and message travel
            // through unchanged.
            apiException = new ApiException(serverException, serverException.getCode());
            apiException.setErrorMessage(serverException.getErrorMessage());
        } else if (t instanceof JsonParseException
                || t instanceof JSONException
                || t instanceof ParseException
                || t instanceof MalformedJsonException) {
            apiException = new ApiException(t, ApiErrorMapper.PARSE_ERROR);
            apiException.setErrorMessage("解析错误");
        } else if (t instanceof ConnectException
                || t instanceof SSLHandshakeException
                || t instanceof UnknownHostException) {
            apiException = new ApiException(t, ApiErrorMapper.CONNECT_ERROR);
            apiException.setErrorMessage("网络连接失败");
        } else if (t instanceof SocketTimeoutException) {
            apiException = new ApiException(t, ApiErrorMapper.TIMEOUT_ERROR);
            apiException.setErrorMessage("网络超时");
        } else {
            apiException = new ApiException(t, ApiErrorMapper.UNKNOWN_ERROR);
            apiException.setErrorMessage("未知错误");
        }
        return apiException;
    }
}
