package com.elveren.ai.util

import com.google.gson.annotations.SerializedName

/**
 * 版本信息数据类。
 *
 * @property speech_provider 语音识别引擎标识，默认 `"xunfei"`。
 */
data class VersionInfo(
    @SerializedName("versionCode") val version_code: Int = 0,
    @SerializedName("versionName") val version_name: String = "",
    @SerializedName("download_url") val download_url: String = "",
    @SerializedName("updateLog") val update_log: String = "",
    /** 服务端下发的语音识别引擎标识 */
    @SerializedName("speech_provider") val speech_provider: String = "xunfei",
    /** 是否强制更新 */
    @SerializedName("forceUpdate") val force_update: Boolean = false
)
