/*
 * Caches chat messages in one SQLite table keyed by session id and reads them back as history,
 * search results and a list of conversations. insert writes one row per message, storing its file
 * cards as Gson JSON and the server's conversation id beside it. getMessages and searchMessages go
 * through query, which sorts rows by creation time, and CachedMessage.toMessage turns a row back
 * into a Message. getConversations groups rows by session, and getConversationId reads the id
 * stored on a session's rows. Every method except searchMessages runs its SQL on the caller's
 * thread.
 */
package com.elveren.ai.database

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.elveren.ai.model.FileCard
import com.elveren.ai.model.Message
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The local cache of chat messages, per session id: history to show on open, the list of
 * conversations, and search. Each row keeps the server's conversation id of its session.
 */
class ChatDatabase(context: Context) : SQLiteOpenHelper(context, "chat_cache.db", null, 2) {

    data class CachedMessage(
        val sessionId: String,
        val role: String,
        val content: String,
        val createdAt: Long,
        val imageUrl: String?,
        val videoUrl: String?,
        val fileCards: String?,
    ) {
        /**
         * Rebuilds a Message from a row. file_cards holds the JSON array that insert wrote, and a
         * NULL column gives null cards rather than an empty list.
         */
        fun toMessage() = Message(role, content, createdAt, imageUrl, videoUrl,
            fileCards = fileCards?.let { gson.fromJson(it, Array<FileCard>::class.java).toList() })
    }

    /** A cached conversation: its session and its first message. */
    data class Conversation(val sessionId: String, val title: String)

    override fun onCreate(db: SQLiteDatabase) {
        /**
         * Builds the version 2 schema directly, so onUpgrade only runs on databases made before
         * it. The autoincrement id breaks ties between messages with the same created_at.
         */
        db.execSQL("CREATE TABLE messages (id INTEGER PRIMARY KEY AUTOINCREMENT, session_id TEXT NOT NULL, " +
            "role TEXT NOT NULL, content TEXT NOT NULL, created_at INTEGER NOT NULL, image_url TEXT, video_url TEXT, " +
            "file_cards TEXT, conversation_id INTEGER)")
        /**
         * Matches the per-session reads, which filter on session_id and sort by created_at.
         */
        db.execSQL("CREATE INDEX idx_messages_session ON messages (session_id, created_at)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Version 2 keeps the user's file cards and the conversation id.
        if (oldVersion < 2) {
            // Rows that existed before the upgrade get NULL in both columns. They read back as no
            // file cards and no conversation id.
            db.execSQL("ALTER TABLE messages ADD COLUMN file_cards TEXT")
            db.execSQL("ALTER TABLE messages ADD COLUMN conversation_id INTEGER")
        }
    }

    /**
     * Both a null conversationId and null fileCards are stored as NULL.
     */
    fun insert(sessionId: String, message: Message, conversationId: Long?) {
        writableDatabase.insert("messages", null, ContentValues().apply {
            put("session_id", sessionId)
            put("role", message.role)
            put("content", message.content)
            put("created_at", message.createdAt)
            put("image_url", message.imageUrl)
            put("video_url", message.videoUrl)
            put("file_cards", message.fileCards?.let { gson.toJson(it) })
            put("conversation_id", conversationId)
        })
    }

    /**
     * A session with no rows gives an empty list.
     */
    fun getMessages(sessionId: String): List<CachedMessage> =
        query("session_id = ?", arrayOf(sessionId))

    /** The server's conversation id of the session, once a frame has named it. */
    fun getConversationId(sessionId: String): Long? =
        readableDatabase.rawQuery("SELECT MAX(conversation_id) FROM messages WHERE session_id = ?", arrayOf(sessionId)).use { c ->
            if (c.moveToFirst() && !c.isNull(0)) c.getLong(0) else null
        }

    /** Messages of the session whose text holds the keyword, case-insensitively for ASCII. */
    suspend fun searchMessages(sid: String, keyword: String): List<CachedMessage> = withContext(Dispatchers.IO) {
        // SQLite's LIKE ignores case only for ASCII letters. The ESCAPE clause lets like() make %
        // and _ in the keyword literal, so "a_b" matches only that exact text.
        query("session_id = ? AND content LIKE ? ESCAPE '\\'", arrayOf(sid, like(keyword)))
    }

    /** The conversations with a message that holds the keyword (all for ""), newest first. */
    fun getConversations(keyword: String): List<Conversation> =
        readableDatabase.rawQuery("SELECT session_id, (SELECT content FROM messages f WHERE f.session_id = m.session_id " +
            "AND f.content != '' ORDER BY created_at, id LIMIT 1), MAX(created_at) AS last_at FROM messages m " +
            "GROUP BY session_id HAVING SUM(content LIKE ? ESCAPE '\\') > 0 ORDER BY last_at DESC", arrayOf(like(keyword))).use { c ->
            val out = mutableListOf<Conversation>()
            // The title subquery takes the earliest non-empty message and is NULL when every
            // message is empty, which reads as "". With keyword "", like gives "%%", which matches
            // every row, so every session is listed.
            while (c.moveToNext()) out += Conversation(c.getString(0), c.getString(1) ?: "")
            out
        }

    /**
     * The backslash is escaped first so that the backslashes added for % and _ are not doubled;
     * "50%_x" becomes "%50\%\_x%".
     */
    private fun like(keyword: String) =
        "%" + keyword.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_") + "%"

    /**
     * Sorting by created_at and then id keeps messages stored in the same millisecond in insertion
     * order.
     */
    private fun query(where: String, args: Array<String>): List<CachedMessage> {
        readableDatabase.query("messages", arrayOf("session_id", "role", "content", "created_at", "image_url", "video_url", "file_cards"),
            where, args, null, null, "created_at, id").use { c ->
            val out = mutableListOf<CachedMessage>()
            while (c.moveToNext()) {
                // The cursor indices follow the projection order above, not the table's column
                // order.
                out += CachedMessage(c.getString(0), c.getString(1), c.getString(2), c.getLong(3),
                    c.getString(4), c.getString(5), c.getString(6))
            }
            return out
        }
    }

    private companion object {
        /**
         * One Gson serves insert and CachedMessage.toMessage; the nested class can still reach the
         * private companion.
         */
        val gson = Gson()
    }
}
