/*
 * Streams a URL into the bean's save path with OkHttp and reports progress and the outcome on the
 * main thread through the bean's DownloadCallback. download registers the Call under the bean and
 * enqueues it; save runs on an OkHttp worker thread, and finish posts the result back. cancel
 * removes and cancels the Call, and every later post checks isCanceled, so a cancelled download
 * reports nothing more.
 */
package com.milanix.intellectualpower.net.download;

import android.os.Handler;
import android.os.Looper;

import com.milanix.intellectualpower.biz.enity.DownloadBean;
import com.milanix.intellectualpower.net.callback.download.DownloadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * @描述 文件下载：GET 地址写入保存路径，进度与结果在主线程回调
 */
public class DownloadManager {
    private static volatile DownloadManager instance;
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Touched from the caller's thread, OkHttp worker threads and the main thread, hence a
     * concurrent map; an entry lives until finish or cancel removes it.
     */
    private final Map<DownloadBean, Call> calls = new ConcurrentHashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    private DownloadManager() {
    }

    public void download(final DownloadBean bean) {
        final Call call = client.newCall(new Request.Builder().url(bean.getUrl()).build());
        // Registered before enqueue so cancel can reach the Call as soon as download returns; an
        // equal bean replaces the earlier entry.
        calls.put(bean, call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                finish(bean, call, null, e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    finish(bean, call, save(bean, call, response), null);
                } catch (IOException e) {
                    // A non-2xx status or a stream error inside save arrives here and becomes
                    // onError unless the call was cancelled.
                    finish(bean, call, null, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    /**
     * 取消下载
     *
     * @param deleteFile 为 true 时删除未下载完的文件
     */
    public void cancel(DownloadBean bean, boolean deleteFile) {
        Call call = calls.remove(bean);
        if (call != null) {
            call.cancel();
            if (deleteFile) {
                // Once finish has removed the entry, call is null and the file stays.
                new File(bean.getSavePath()).delete();
            }
        }
    }

    private DownloadResult save(final DownloadBean bean, Call call, Response response) throws IOException {
        if (!response.isSuccessful()) {
            throw new IOException("下载失败：" + response.code());
        }
        ResponseBody body = response.body();
        // -1 when the server sends no length; passed on unchanged as total.
        final long total = body.contentLength();
        File file = new File(bean.getSavePath());
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        long start = System.currentTimeMillis();
        long current = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                current += n;
                final long done = current;
                // Average bytes per second since start; max(1, …) avoids dividing by zero.
                // Example: 500000 bytes after 250 ms gives 500000 * 1000 / 250 = 2000000.
                final float speed = done * 1000f / Math.max(1, System.currentTimeMillis() - start);
                // One post per buffer read; done is a per-iteration copy because the lambda needs
                // an effectively final value.
                handler.post(() -> {
                    DownloadCallback cb = bean.getCallback();
                    if (cb != null && !call.isCanceled()) {
                        cb.onProgress(new DownloadResult.DownloadProgress(done, total), total, done, speed);
                    }
                });
            }
        }
        return new DownloadResult(file);
    }

    private void finish(final DownloadBean bean, final Call call, final DownloadResult result, final Throwable error) {
        handler.post(() -> {
            // A cancelled call gets neither onSuccess nor onError, and cancel has already removed
            // its map entry.
            if (call.isCanceled()) {
                return;
            }
            calls.remove(bean);
            DownloadCallback cb = bean.getCallback();
            if (cb == null) {
                return;
            }
            if (error == null) {
                cb.onSuccess(result);
            } else {
                cb.onError(error);
            }
        });
    }
}
