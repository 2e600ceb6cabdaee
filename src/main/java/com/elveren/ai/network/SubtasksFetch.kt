/*
 * Loads the subtasks of one conversation with a blocking GET on the IO dispatcher, decoding
 * through ApiClient.parseResponse; any exception gives null.
 */
package com.elveren.ai.network

import com.elveren.ai.model.Subtask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request

internal suspend fun ApiService.getSubtasks(conversationId: Long): ApiResult<List<Subtask>>? {
    return withContext(Dispatchers.IO) {
        try {
            val request = Request.Builder()
                .url("https://ai.example/agent/api/chat/conversations/$conversationId/subtasks")
                .get().build()
            val response = client.newCall(request).execute()
            // The SubtasksType token keeps the List<Subtask> element type available to Gson at
            // runtime.
            ApiClient.parseResponse(response, SubtasksType().type)
        } catch (e: Exception) { null }
    }
}
