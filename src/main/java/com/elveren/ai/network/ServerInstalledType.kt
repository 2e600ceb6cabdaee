/*
 * Subclassed TypeToken that keeps ApiResult<InstalledData> generic information for Gson.
 */
package com.elveren.ai.network

import com.elveren.ai.model.InstalledData
import com.google.gson.reflect.TypeToken

class ServerInstalledType : TypeToken<ApiResult<InstalledData>>()
