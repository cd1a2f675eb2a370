package com.milanix.intellectualpower.base

/**
 * @描述 Kotlin 业务类的基类：buildCommonParams() 返回可写的有序公共参数表
 */
open class BaseBiz : ApiParams()
