package com.milanix.intellectualpower.net.callback;

import java.io.File;

/**
 * @描述 上传回调：在普通回调之上加上传进度
 */
public abstract class UploadCallback<T> extends BaseHttpCallback<T> {
    /**
     * 上传进度（主线程）
     *
     * @param file     正在上传的文件
     * @param current  该文件已上传字节数
     * @param total    该文件总字节数
     * @param progress 该文件进度百分比 0~100
     * @param index    该文件序号（从 0 开始）
     * @param count    文件总数
     */
    public abstract void onProgress(File file, long current, long total, float progress, int index, int count);
}
