package com.elveren.ai.model

/**
 * The reply of auth/login and auth/register.
 */
data class LoginData(
    val token: String = "",
    val user: UserInfo? = null
)
