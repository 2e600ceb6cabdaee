/*
 * Subclassed TypeToken that keeps ApiResult<Memory> generic information for Gson.
 */
package com.elveren.ai.network

import com.elveren.ai.model.Memory
import com.google.gson.reflect.TypeToken

class MemoryDetailType : TypeToken<ApiResult<Memory>>()
