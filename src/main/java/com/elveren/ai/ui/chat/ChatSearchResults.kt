/*
 * Returns the cached messages for sid that match keyword, straight from the activity's chat
 * database.
 */
package com.elveren.ai.ui.chat

import com.elveren.ai.database.ChatDatabase

internal suspend fun ChatActivity.searchChatMessages(sid: String, keyword: String): List<ChatDatabase.CachedMessage> =
    chatDb.searchMessages(sid, keyword)
