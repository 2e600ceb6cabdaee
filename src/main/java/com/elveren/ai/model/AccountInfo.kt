/*
 * Pairs an account id with an alive flag; every field has a default.
 */
package com.elveren.ai.model

data class AccountInfo(
    val accountId: String = "",
    val alive: Boolean = false
)
