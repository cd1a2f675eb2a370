package com.milanix.intellectualpower.net.callback;

/**
 * @描述 对象请求回调（convert / onSuccess / onError / onCancel）
 */
public abstract class ObjectCallback<T> extends BaseHttpCallback<T> {
}
