/*
 * Subclassed TypeToken that keeps ApiResult<MemoryListData> generic information for Gson.
 */
package com.elveren.ai.network

import com.elveren.ai.model.MemoryListData
import com.google.gson.reflect.TypeToken

class MemoryListType : TypeToken<ApiResult<MemoryListData>>()
