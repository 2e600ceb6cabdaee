/*
 * The reply of the WeChat unbind call, carrying an account id.
 */
package com.elveren.ai.model

data class WechatUnbindData(
    val accountId: String? = null
)
