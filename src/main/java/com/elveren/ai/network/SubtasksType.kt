/*
 * Gson type token for ApiResult<List<Subtask>>, used by getSubtasks.
 */
package com.elveren.ai.network

import com.elveren.ai.model.Subtask
import com.google.gson.reflect.TypeToken

class SubtasksType : TypeToken<ApiResult<List<Subtask>>>()
