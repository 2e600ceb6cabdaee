package com.elveren.ai.ui.chat

import com.elveren.ai.database.ChatDatabase

class CachedMessageCreatedAtComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        // Both elements must be CachedMessage, or the cast throws.
        return compareValues((a as ChatDatabase.CachedMessage).createdAt, (b as ChatDatabase.CachedMessage).createdAt)
    }
}
