/*
 * Describes one download job. url and savePath are fixed at construction, while the callback can
 * be attached or swapped later.
 */
package com.milanix.intellectualpower.biz.enity;

import com.milanix.intellectualpower.net.callback.download.DownloadCallback;

/**
 * @描述 一个下载任务：地址、保存路径、回调
 */
public class DownloadBean {
    private final String url;
    private final String savePath;
    /**
     * This field is not final and stays null until setCallback is called, so code that fires
     * events must check it first.
     */
    private DownloadCallback callback;

    public DownloadBean(String url, String savePath) {
        this.url = url;
        this.savePath = savePath;
    }

    public String getUrl() {
        return url;
    }

    public String getSavePath() {
        return savePath;
    }

    public DownloadCallback getCallback() {
        return callback;
    }

    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }
}
