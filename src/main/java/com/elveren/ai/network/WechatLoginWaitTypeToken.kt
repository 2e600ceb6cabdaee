package com.elveren.ai.network

import com.elveren.ai.model.WechatWaitData
import com.google.gson.reflect.TypeToken

/** 微信登录等待轮询响应类型 */
class WechatLoginWaitTypeToken : TypeToken<ApiResult<WechatWaitData>>()
