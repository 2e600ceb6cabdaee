package com.elveren.ai.network

import com.elveren.ai.model.LoginData
import com.google.gson.reflect.TypeToken

// ── 认证 ──

class LoginDataType : TypeToken<ApiResult<LoginData>>()
