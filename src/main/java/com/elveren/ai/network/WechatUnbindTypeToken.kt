package com.elveren.ai.network

import com.elveren.ai.model.WechatUnbindData
import com.google.gson.reflect.TypeToken

/** 微信解绑响应类型 */
class WechatUnbindTypeToken : TypeToken<ApiResult<WechatUnbindData>>()
