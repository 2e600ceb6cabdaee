package com.elveren.ai.network

import com.elveren.ai.model.WechatQrData
import com.google.gson.reflect.TypeToken

/** 微信登录开始响应类型 */
class WechatLoginStartTypeToken : TypeToken<ApiResult<WechatQrData>>()
