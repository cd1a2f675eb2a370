package com.milanix.intellectualpower.biz.enity;

/**
 * @描述 绑定 QQ/微信 的结果，不读字段
 */
public class BindQQBean {
}
