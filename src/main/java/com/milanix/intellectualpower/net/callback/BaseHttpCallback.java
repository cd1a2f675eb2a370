/*
 * Contract for request callbacks: convert maps the response's JSON data to T, which onSuccess
 * receives; onError carries a code and message, and onCancel reports cancellation.
 */
package com.milanix.intellectualpower.net.callback;

import com.google.gson.JsonElement;

/**
 * @描述 网络请求回调基类：convert 把响应里的 data 转成 T，之后在主线程回调 onSuccess；
 * 失败回调 onError(code, msg)，请求被取消（生命周期结束）回调 onCancel
 */
public abstract class BaseHttpCallback<T> {
    /**
     * 把 data 转成结果对象
     */
    public abstract T convert(JsonElement data);

    public abstract void onSuccess(T data);

    public abstract void onError(int code, String msg);

    public abstract void onCancel();
}
