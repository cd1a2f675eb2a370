package com.milanix.intellectualpower.net.callback;

/**
 * @描述 普通请求回调（convert / onSuccess / onError / onCancel）
 */
public abstract class RHttpCallback<T> extends BaseHttpCallback<T> {
}
