/*
 * Gson type token for ApiResult<Any>, which leaves the data payload untyped.
 */
package com.elveren.ai.network

import com.google.gson.reflect.TypeToken

class ResumeTaskType : TypeToken<ApiResult<Any>>()
