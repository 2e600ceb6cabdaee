package com.elveren.ai.model

/**
 * How a WeChat login session ended: status "success", "timeout" or "failed".
 */
data class WechatWaitData(
    val status: String? = null,
    val nickname: String? = null,
    val accountId: String? = null,
    val message: String? = null
)
