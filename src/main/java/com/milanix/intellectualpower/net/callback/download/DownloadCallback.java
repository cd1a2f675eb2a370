/*
 * Main-thread listener for DownloadManager: onProgress after each chunk read, then onSuccess with
 * the saved file or onError with the failure; a cancelled download gets neither.
 */
package com.milanix.intellectualpower.net.callback.download;

import com.milanix.intellectualpower.net.download.DownloadResult;

/**
 * @描述 下载回调（主线程）
 */
public abstract class DownloadCallback {
    /**
     * @param progress    当前进度
     * @param fileLength  文件总长度（未知时为 -1）
     * @param currentSize 已下载长度
     * @param speed       速度（字节/秒）
     */
    public abstract void onProgress(DownloadResult.DownloadProgress progress, long fileLength, long currentSize, float speed);

    public abstract void onSuccess(DownloadResult result);

    public abstract void onError(Throwable throwable);
}
