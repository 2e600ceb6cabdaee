package com.elveren.ai.network

import com.google.gson.reflect.TypeToken

// 更新任务响应类型
class UpdateTaskTypeToken : TypeToken<ApiResult<Any>>()
