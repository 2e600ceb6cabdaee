/*
 * The WeChat accounts bound to the user, as the accounts call returns them.
 */
package com.elveren.ai.model

data class WechatAccountsData(
    val accounts: List<AccountInfo>? = null
)
