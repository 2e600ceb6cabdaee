/*
 * Gson type token for ApiResult<LoginData>, used by login's first parse.
 */
package com.elveren.ai.network

import com.elveren.ai.model.LoginData
import com.google.gson.reflect.TypeToken

class LoginDataType : TypeToken<ApiResult<LoginData>>()
