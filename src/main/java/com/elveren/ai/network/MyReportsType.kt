/*
 * Gson type token for ApiResult wrapping a list of ApiService.ReportItem.
 */
package com.elveren.ai.network

import com.google.gson.reflect.TypeToken

class MyReportsType : TypeToken<ApiResult<List<ApiService.ReportItem>>>()
