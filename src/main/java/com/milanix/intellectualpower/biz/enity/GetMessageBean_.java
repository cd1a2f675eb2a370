package com.milanix.intellectualpower.biz.enity;

/**
 * @描述 发送短信验证码的结果，不读字段
 */
public class GetMessageBean_ {
}
