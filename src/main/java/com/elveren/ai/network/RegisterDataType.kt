/*
 * Gson type token for ApiResult<LoginData>, used by register's first parse.
 */
package com.elveren.ai.network

import com.elveren.ai.model.LoginData
import com.google.gson.reflect.TypeToken

class RegisterDataType : TypeToken<ApiResult<LoginData>>()
