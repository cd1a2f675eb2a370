/*
 * Immutable payload sent over the shared bus: an int code, plus an optional object that receivers
 * cast according to that code.
 */
package com.milanix.intellectualpower.utils.event;

/**
 * @描述 事件：code 1 选中申请人（data 为该条目），2 订单有变化，4 邮箱已绑定
 */
public class MessageEvent {

    private final int code;
    private final Object data;

    public MessageEvent(int code) {
        // Events that carry only a code have null data.
        this(code, null);
    }

    public MessageEvent(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
