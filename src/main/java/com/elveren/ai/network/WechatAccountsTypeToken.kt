package com.elveren.ai.network

import com.elveren.ai.model.WechatAccountsData
import com.google.gson.reflect.TypeToken

/** 微信账号列表响应类型 */
class WechatAccountsTypeToken : TypeToken<ApiResult<WechatAccountsData>>()
