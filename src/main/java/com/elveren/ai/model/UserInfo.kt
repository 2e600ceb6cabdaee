package com.elveren.ai.model

/**
 * The signed-in user, as auth/me and the login reply give it.
 */
data class UserInfo(
    val id: Long = 0,
    val name: String? = null,
    val nickname: String? = null,
    val phone: String? = null,
    val user_code: String? = null,
    val avatar: String? = null,
    val credits: Int? = null,
    val is_vip: Boolean = false,
    val vip_level: String? = null,
    val vip_expire: String? = null
)
