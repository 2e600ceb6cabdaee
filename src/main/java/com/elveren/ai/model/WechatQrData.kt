package com.elveren.ai.model

/**
 * A WeChat login session: its key, and the text that the app shows as a QR code.
 */
data class WechatQrData(
    val sessionKey: String = "",
    val qrDataUrl: String = ""
)
