/*
 * Carries a bind code, its expiry time and device type, read from snake_case JSON keys.
 */
package com.elveren.ai.network

import com.google.gson.annotations.SerializedName

data class BindCodeData(
    @SerializedName("bind_code") val bindCode: String = "",
    @SerializedName("expired_at") val expiredAt: String = "",
    @SerializedName("device_type") val deviceType: String = "phone"
)
