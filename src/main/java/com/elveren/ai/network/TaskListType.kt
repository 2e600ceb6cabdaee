/*
 * Subclassed TypeToken that keeps ApiResult<TaskListData> generic information for Gson.
 */
package com.elveren.ai.network

import com.elveren.ai.model.TaskListData
import com.google.gson.reflect.TypeToken

class TaskListType : TypeToken<ApiResult<TaskListData>>()
