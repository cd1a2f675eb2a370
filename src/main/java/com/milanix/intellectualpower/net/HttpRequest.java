/*
 * Builds an HTTP call from a RequestBuilder, sends it on an IO thread through a cached Retrofit
 * service, and reports the outcome to a BaseHttpCallback on the main thread. The body is chosen in
 * this order: a raw string, else a multipart form of parameters and files, else an empty body; GET
 * sends none. Each response is unwrapped from its code/data envelope, and every failure is turned
 * into an ApiException. The subscription is registered with RxDisposableManager under this request
 * object, and disposing it reports onCancel. An upload also wraps each file so that its write
 * progress is posted to the main thread.
 */
package com.milanix.intellectualpower.net;

import android.net.Uri;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.milanix.intellectualpower.net.callback.BaseHttpCallback;
import com.milanix.intellectualpower.net.callback.UploadCallback;
import com.milanix.intellectualpower.net.disposable.RxDisposableManager;
import com.milanix.intellectualpower.net.error.ApiErrorMapper;
import com.milanix.intellectualpower.net.error.ApiException;
import com.milanix.intellectualpower.net.error.ServerException;
import com.milanix.intellectualpower.net.transform.HttpErrorFunction;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * @描述 网络请求：由 RequestBuilder 组装，Retrofit + RxJava 执行。
 * 服务器返回 {code, message, data}：code 为 200 时把 data 交给 callback.convert，再在主线程回调 onSuccess；
 * 其他 code 及网络异常经 ApiErrorMapper 回调 onError(code, msg)；生命周期结束或被取消时回调 onCancel。
 */
public class HttpRequest {
    /**
     * 成功码
     */
    public static final int SUCCESS_CODE = 200;
    /**
     * A single client is shared by all requests so its connection pool is reused; connect, read
     * and write are each bounded to 30 seconds.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();
    /**
     * Keyed by base URL, so changing the api.base.url property gets a fresh service, while
     * services already built stay cached.
     */
    private static final Map<String, ApiService> SERVICES = new ConcurrentHashMap<>();

    interface ApiService {
        @GET
        Observable<JsonElement> get(@Url String url, @HeaderMap Map<String, String> headers);

        @POST
        Observable<JsonElement> post(@Url String url, @HeaderMap Map<String, String> headers, @Body RequestBody body);
    }

    /**
     * 接口根地址，可由系统属性 api.base.url 覆盖，总以 "/" 结尾
     */
    public static String getBaseUrl() {
        // Uses the built-in default when the property is unset. The slash is appended because
        // Retrofit rejects a base URL that does not end in "/"; for example, "x/api" becomes
        // "x/api/".
        String url = System.getProperty("api.base.url", "https://gw.api.example/");
        return url.endsWith("/") ? url : url + "/";
    }

    private final boolean get;
    private final String apiUrl;
    /**
     * Filled only in the constructor, and only with String values.
     */
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final String bodyString;
    private final boolean isJson;
    private final Map<String, Object> parameters;
    private final Map<String, File> files;
    private final LifecycleProvider lifecycle;

    private HttpRequest(RequestBuilder builder) {
        get = builder.get;
        apiUrl = builder.apiUrl;
        // Null header values are dropped, and the rest go through String.valueOf, so an Integer 5
        // is sent as "5".
        for (Map.Entry<String, Object> entry : builder.headers.entrySet()) {
            if (entry.getValue() != null) {
                headers.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        bodyString = builder.bodyString;
        isJson = builder.isJson;
        // The builder's maps are assigned directly, not copied, so later changes to the builder
        // also affect this request.
        parameters = builder.parameters;
        files = builder.files;
        lifecycle = builder.lifecycle;
    }

    /**
     * 普通请求
     */
    public <T> void request(BaseHttpCallback<T> callback) {
        // Passes no progress listener, so files are still sent but no progress is reported.
        execute(body(null), callback);
    }

    /**
     * 上传（multipart：表单字段 + 文件），回调上传进度
     */
    public <T> void upload(UploadCallback<T> callback) {
        execute(body(callback), callback);
    }

    private RequestBody body(UploadCallback<?> progress) {
        if (bodyString != null) {
            // When a raw body string is set, it takes priority, and any parameters and files are
            // ignored.
            return RequestBody.create(MediaType.parse(isJson ? "application/json; charset=utf-8"
                    : "text/plain; charset=utf-8"), bodyString);
        }
        if (parameters.isEmpty() && files.isEmpty()) {
            // With nothing to send, the body is zero bytes with no content type, because
            // Retrofit's @Body needs a non-null value for POST.
            return RequestBody.create(null, new byte[0]);
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> entry : parameters.entrySet()) {
            // Null parameter values are skipped rather than sent as the text "null".
            if (entry.getValue() != null) {
                multipart.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        // The index follows the iteration order of the IdentityHashMap, which does not match
        // insertion order, so index and count only give a position within this upload.
        int index = 0;
        for (Map.Entry<String, File> entry : files.entrySet()) {
            File file = entry.getValue();
            // The content type is guessed from the file extension; for example, "a.png" gives
            // image/png, and an unknown extension falls back to application/octet-stream.
            String type = URLConnection.guessContentTypeFromName(file.getName());
            RequestBody fileBody = RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), file);
            if (progress != null) {
                fileBody = new ProgressBody(fileBody, file, index, files.size(), progress);
            }
            // Uri.encode percent-encodes non-ASCII characters as UTF-8 while keeping '.', so a
            // Chinese file name still produces an ASCII header.
            multipart.addFormDataPart(entry.getKey(), Uri.encode(file.getName(), "."), fileBody);
            index++;
        }
        return multipart.build();
    }

    @SuppressWarnings("unchecked")
    private <T> void execute(RequestBody body, final BaseHttpCallback<T> callback) {
        ApiService service = service();
        // A GET call discards the body built earlier; only POST sends it.
        Observable<JsonElement> observable = (get ? service.get(apiUrl, headers) : service.post(apiUrl, headers, body))
                .subscribeOn(Schedulers.io())
                .map(HttpRequest::unwrap)
                .onErrorResumeNext(new HttpErrorFunction<JsonElement>())
                .observeOn(AndroidSchedulers.mainThread());
        // With a lifecycle bound, the stream completes when that lifecycle ends, so onComplete
        // arrives without onNext and the code below reports it as a cancel.
        if (lifecycle != null) {
            observable = observable.compose(lifecycle.bindToLifecycle());
        }
        // doOnDispose sits below the lifecycle compose, so onCancel fires when the Disposable
        // handed to onSubscribe is disposed, for example through RxDisposableManager.
        observable.doOnDispose(callback::onCancel).subscribe(new Observer<JsonElement>() {
            // Records whether onNext or onError has run; it is touched only on the main thread,
            // after observeOn.
            private boolean answered;

            @Override
            public void onSubscribe(Disposable d) {
                // Registered under this request object, so code holding the request can dispose
                // its call.
                RxDisposableManager.getInstance().add(HttpRequest.this, d);
            }

            @Override
            public void onNext(JsonElement data) {
                answered = true;
                T result;
                try {
                    // convert runs on the main thread. A RuntimeException from it goes to onError
                    // and skips onSuccess; errors thrown by onSuccess itself are not caught here.
                    result = callback.convert(data);
                } catch (RuntimeException e) {
                    fail(ApiErrorMapper.toApiException(e));
                    return;
                }
                callback.onSuccess(result);
            }

            @Override
            public void onError(Throwable e) {
                answered = true;
                // Removes the registration before reporting, since the stream has ended and
                // nothing is left to dispose.
                RxDisposableManager.getInstance().remove(HttpRequest.this);
                fail(e instanceof ApiException ? (ApiException) e : ApiErrorMapper.toApiException(e));
            }

            @Override
            public void onComplete() {
                RxDisposableManager.getInstance().remove(HttpRequest.this);
                // 生命周期结束时流直接完成而没有结果：视为取消
                if (!answered) {
                    callback.onCancel();
                }
            }

            private void fail(ApiException e) {
                callback.onError(e.getCode(), e.getErrorMessage());
            }
        });
    }

    /**
     * 拆开 {code, message, data}：成功返回 data，否则抛出 ServerException
     */
    private static JsonElement unwrap(JsonElement response) {
        JsonObject object = response.getAsJsonObject();
        // "code" must be present and numeric. A missing or non-numeric value throws inside map and
        // takes the same error path as any other failure.
        int code = object.get("code").getAsInt();
        if (code == SUCCESS_CODE) {
            JsonElement data = object.get("data");
            // An absent "data" key becomes JsonNull, so convert never receives a Java null.
            return data == null ? JsonNull.INSTANCE : data;
        }
        JsonElement message = object.get("message");
        // For example, {"code":401,"message":null} throws ServerException(401, ""), which then
        // goes through HttpErrorFunction and ApiErrorMapper to onError.
        throw new ServerException(code, message == null || message.isJsonNull() ? "" : message.getAsString());
    }

    private static ApiService service() {
        String baseUrl = getBaseUrl();
        // The get and the put are separate steps, so two threads may each build a service; the
        // later put wins, and both services work.
        ApiService service = SERVICES.get(baseUrl);
        if (service == null) {
            service = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(CLIENT)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
            SERVICES.put(baseUrl, service);
        }
        return service;
    }

    /**
     * 统计写出字节数并在主线程回调上传进度
     */
    private static final class ProgressBody extends RequestBody {
        private final RequestBody delegate;
        private final File file;
        private final int index;
        private final int count;
        private final UploadCallback<?> callback;

        ProgressBody(RequestBody delegate, File file, int index, int count, UploadCallback<?> callback) {
            this.delegate = delegate;
            this.file = file;
            this.index = index;
            this.count = count;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // The delegate's length, which can be -1 when it is unknown.
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    // Bytes are counted only after the write to the real sink has succeeded.
                    super.write(source, byteCount);
                    written += byteCount;
                    // Copied into a final local because written keeps growing before the posted
                    // task runs.
                    final long current = written;
                    // Worked example: 500 of 2000 bytes gives 25.0; an unknown or zero total
                    // reports 0 instead of dividing by it.
                    final float progress = total > 0 ? current * 100f / total : 0f;
                    // Progress is posted to the main thread, so callbacks arrive asynchronously
                    // and can lag behind the actual writes.
                    AndroidSchedulers.mainThread().scheduleDirect(
                            () -> callback.onProgress(file, current, total, progress, index, count));
                }
            });
            // The delegate writes into the counting buffer, which forwards the bytes to the real
            // sink through the ForwardingSink above.
            delegate.writeTo(counting);
            // Flushing pushes the last buffered bytes into the real sink; without it, the tail of
            // the file and its final progress update could be lost.
            counting.flush();
        }
    }

    /**
     * @描述 请求组装
     */
    public static class RequestBuilder {
        private boolean get;
        private String apiUrl;
        /**
         * Null values are accepted here and dropped when HttpRequest is built.
         */
        private final Map<String, Object> headers = new LinkedHashMap<>();
        private String bodyString;
        private boolean isJson;
        private final Map<String, Object> parameters = new LinkedHashMap<>();
        /**
         * IdentityHashMap compares keys by reference, so two distinct String objects that both
         * read "file" are kept side by side, letting several files share one field name. Reusing
         * the same instance replaces the earlier file.
         */
        private final Map<String, File> files = new IdentityHashMap<>();
        private LifecycleProvider lifecycle;

        /**
         * POST is also the default, since get starts false.
         */
        public RequestBuilder post() {
            get = false;
            return this;
        }

        public RequestBuilder get() {
            get = true;
            return this;
        }

        /**
         * 相对根地址的接口路径
         */
        public RequestBuilder apiUrl(String apiUrl) {
            this.apiUrl = apiUrl;
            return this;
        }

        public RequestBuilder addHeader(Map<String, ?> headers) {
            this.headers.putAll(headers);
            return this;
        }

        /**
         * @param isJson true 按 application/json 发送，否则按 text/plain
         */
        public RequestBuilder setBodyString(String body, boolean isJson) {
            // A raw body set here overrides any parameters and files when the body is built.
            this.bodyString = body;
            this.isJson = isJson;
            return this;
        }

        /**
         * 表单字段（multipart）
         */
        public RequestBuilder addParameter(Map<String, ?> parameters) {
            // putAll merges into earlier calls, and a repeated key replaces the earlier value.
            this.parameters.putAll(parameters);
            return this;
        }

        /**
         * 上传的文件，key 为表单字段名
         */
        public RequestBuilder file(Map<String, File> files) {
            // Adds to files from earlier calls; a key is replaced only if it is the same String
            // instance.
            this.files.putAll(files);
            return this;
        }

        /**
         * 绑定生命周期，结束时取消请求；可为 null
         */
        public RequestBuilder lifecycle(LifecycleProvider lifecycle) {
            this.lifecycle = lifecycle;
            return this;
        }

        public HttpRequest build() {
            // Hands the builder's maps over by reference, so one builder should not be reused for
            // a second request.
            return new HttpRequest(this);
        }
    }
}
