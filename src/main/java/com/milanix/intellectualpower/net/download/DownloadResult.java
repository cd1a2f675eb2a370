/*
 * Plain value holders for downloads: DownloadResult keeps the saved File, and DownloadProgress
 * pairs bytes received with the total, which is -1 when the length is unknown.
 */
package com.milanix.intellectualpower.net.download;

import java.io.File;

/**
 * @描述 下载结果：保存好的文件
 */
public class DownloadResult {
    private final File file;

    public DownloadResult(File file) {
        this.file = file;
    }

    /**
     * @描述 下载进度
     */
    public static class DownloadProgress {
        public final long current;
        public final long total;

        public DownloadProgress(long current, long total) {
            this.current = current;
            this.total = total;
        }
    }
}
