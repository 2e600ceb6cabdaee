package com.elveren.ai.model

import com.google.gson.annotations.SerializedName

/**
 * Whether a DingTalk bot is configured, and with which client id.
 */
data class DingtalkStatusData(
    val configured: Boolean = false,
    @SerializedName("client_id") val clientId: String? = null
)
