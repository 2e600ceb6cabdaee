package com.elveren.ai.database

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.elveren.ai.model.Message
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The local cache of chat messages, per session id: history to show on open, and search.
 */
class ChatDatabase(context: Context) : SQLiteOpenHelper(context, "chat_cache.db", null, 1) {

    data class CachedMessage(
        val sessionId: String,
        val role: String,
        val content: String,
        val createdAt: Long,
        val imageUrl: String?,
        val videoUrl: String?
    ) {
        fun toMessage() = Message(role, content, createdAt, imageUrl, videoUrl)
    }

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE messages (id INTEGER PRIMARY KEY AUTOINCREMENT, session_id TEXT NOT NULL, " +
            "role TEXT NOT NULL, content TEXT NOT NULL, created_at INTEGER NOT NULL, image_url TEXT, video_url TEXT)")
        db.execSQL("CREATE INDEX idx_messages_session ON messages (session_id, created_at)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    fun insert(sessionId: String, message: Message) {
        writableDatabase.insert("messages", null, ContentValues().apply {
            put("session_id", sessionId)
            put("role", message.role)
            put("content", message.content)
            put("created_at", message.createdAt)
            put("image_url", message.imageUrl)
            put("video_url", message.videoUrl)
        })
    }

    fun getMessages(sessionId: String): List<CachedMessage> =
        query("session_id = ?", arrayOf(sessionId))

    /** Messages of the session whose text holds the keyword, case-insensitively for ASCII. */
    suspend fun searchMessages(sid: String, keyword: String): List<CachedMessage> = withContext(Dispatchers.IO) {
        val escaped = keyword.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_")
        query("session_id = ? AND content LIKE ? ESCAPE '\\'", arrayOf(sid, "%$escaped%"))
    }

    private fun query(where: String, args: Array<String>): List<CachedMessage> {
        readableDatabase.query("messages", arrayOf("session_id", "role", "content", "created_at", "image_url", "video_url"),
            where, args, null, null, "created_at, id").use { c ->
            val out = mutableListOf<CachedMessage>()
            while (c.moveToNext()) {
                out += CachedMessage(c.getString(0), c.getString(1), c.getString(2), c.getLong(3),
                    c.getString(4), c.getString(5))
            }
            return out
        }
    }
}
