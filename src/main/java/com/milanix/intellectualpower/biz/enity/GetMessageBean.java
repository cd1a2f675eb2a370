package com.milanix.intellectualpower.biz.enity;

/**
 * @描述 通用结果：接口只关心成功与否，不读字段
 */
public class GetMessageBean {
}
