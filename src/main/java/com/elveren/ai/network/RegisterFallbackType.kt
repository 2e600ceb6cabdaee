/*
 * Gson type token for ApiResult<LoginData>, used by register's fallback parse.
 */
package com.elveren.ai.network

import com.elveren.ai.model.LoginData
import com.google.gson.reflect.TypeToken

class RegisterFallbackType : TypeToken<ApiResult<LoginData>>()
