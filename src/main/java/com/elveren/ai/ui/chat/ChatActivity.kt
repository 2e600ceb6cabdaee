/*
 * Runs the chat screen. Typed, voice or quick-prompt text, plus any uploaded attachments, goes out
 * through DeviceWsManager.sendChatMessage. Reply frames come back through
 * DeviceWsManager.onNewMessageReceived to onFrame on the main thread, which grows one streaming
 * assistant message until a "done" frame. New messages are appended to the list that
 * MessageAdapter draws and passed to cache, which writes them to ChatDatabase on one shared
 * background thread, or holds them in unsaved until a frame brings a session id. A sidebar lists
 * cached conversations and server subtasks, and a search bar queries cached messages.
 */
package com.elveren.ai.ui.chat

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elveren.ai.database.ChatDatabase
import com.elveren.ai.databinding.ActivityChatBinding
import com.elveren.ai.databinding.ItemSearchResultBinding
import com.elveren.ai.databinding.PopupMenuDarkBinding
import com.elveren.ai.databinding.ViewSidebarBinding
import com.elveren.ai.model.FileCard
import com.elveren.ai.model.Message
import com.elveren.ai.network.ApiService
import com.elveren.ai.network.DeviceWsManager
import com.elveren.ai.network.getSubtasks
import com.elveren.ai.ui.channel.ChannelActivity
import com.elveren.ai.ui.employee.AiEmployeeActivity
import com.elveren.ai.ui.main.MainActivity
import com.elveren.ai.util.MarkdownFactory
import com.elveren.ai.util.PreferencesManager
import com.elveren.ai.voice.ISpeechHelper
import com.elveren.ai.voice.NativeSpeechHelper
import com.elveren.ai.voice.SpeechListener
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 打开文件：下载到缓存目录后通过系统分享打开，失败时尝试用浏览器打开
 */
fun openFile(ctx: Context, url: String, fileName: String, ext: String) {
    // Runs on a plain thread because the download is blocking network I/O. startActivity is also
    // called from this thread, so the chooser carries FLAG_ACTIVITY_NEW_TASK for a context that
    // may not be an activity.
    Thread {
        try {
            val cacheDir = File(ctx.cacheDir, "file_cache")
            if (!cacheDir.exists()) cacheDir.mkdirs()
            // Each call builds a fresh name from the first 8 characters of a random UUID plus the
            // given extension, for example file_1a2b3c4d.pdf for ext "pdf".
            val targetFile = File(cacheDir, "file_${java.util.UUID.randomUUID().toString().take(8)}.$ext")

            if (!targetFile.exists()) {
                // A path that starts with a slash is taken as relative to the app's server host
                // and gets that host prefixed; any other string is used as a full URL.
                val realUrl = if (url.startsWith("/")) "https://app.example$url" else url
                val conn = URL(realUrl).openConnection()
                // Waits up to 15 s to connect and 60 s between reads; a timeout throws into the
                // catch below.
                conn.connectTimeout = 15000
                conn.readTimeout = 60000
                conn.connect()
                conn.getInputStream().use { input -> FileOutputStream(targetFile).use { input.copyTo(it) } }
            }

            // The extension is lowercased before the MIME lookup, so "PDF" and "pdf" give the same
            // type; an unknown extension falls back to a generic binary type.
            val mimeType = android.webkit.MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(ext.lowercase()) ?: "application/octet-stream"
            // The authority is the package name plus ".fileprovider"; getUriForFile throws if no
            // provider with that authority covers the file's directory, and the catch below then
            // runs.
            val fileUri = androidx.core.content.FileProvider.getUriForFile(
                ctx, "${ctx.packageName}.fileprovider", targetFile
            )

            // ACTION_SEND offers the file to share targets. The file name goes in as EXTRA_TEXT
            // and is also the chooser title.
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = mimeType
                putExtra(Intent.EXTRA_STREAM, fileUri)
                putExtra(Intent.EXTRA_TEXT, fileName)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // The same URI is put into ClipData so that the read-grant flag covers it, because
                // URI grants are applied to the intent's data and ClipData.
                clipData = android.content.ClipData.newRawUri("", fileUri)
            }

            val chooser = Intent.createChooser(intent, fileName)
            // The read grant is set on the chooser as well as on the inner intent.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            chooser.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            ctx.startActivity(chooser)
        } catch (e: Exception) {
            e.printStackTrace()
            // The toast and the fallback intent are posted to the main looper because this block
            // still runs on the download thread.
            android.os.Handler(android.os.Looper.getMainLooper()).post {
                Toast.makeText(ctx, "打开失败: ${e.message}", Toast.LENGTH_LONG).show()
                try {
                    // Falls back to opening the same resolved URL in a browser, which then handles
                    // the file itself.
                    val realUrl = if (url.startsWith("/")) "https://app.example$url" else url
                    val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(realUrl)).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    ctx.startActivity(browserIntent)
                } catch (e2: Exception) {
                    Toast.makeText(ctx, "浏览器也无法打开", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }.start()
}

/**
 * The chat with the AI agent: messages go out over DeviceWsManager's WebSocket and the answer
 * streams back in frames. Each session's messages are cached in ChatDatabase.
 */
class ChatActivity : AppCompatActivity() {

    /**
     * Not private, unlike prefs and adapter, so code outside this class can reach the binding, the
     * API client and the database.
     */
    lateinit var binding: ActivityChatBinding
    lateinit var apiService: ApiService
    lateinit var chatDb: ChatDatabase
    private lateinit var prefs: PreferencesManager
    private lateinit var adapter: MessageAdapter
    /**
     * The one list that MessageAdapter draws. Every change here must be followed by the matching
     * notify call on adapter, on the main thread.
     */
    private val messages = mutableListOf<Message>()
    /**
     * Holds lines the adapter reports through its callback and lines from sendDiagnosticLog; the
     * image debug dialog shows the last 50.
     */
    private val debugLog = mutableListOf<String>()
    /** The AI message whose answer is streaming in. */
    private var streaming: Message? = null
    /** Messages sent before the server named the session; cached once it does. */
    private val unsaved = mutableListOf<Message>()
    /**
     * Server-side id of the conversation, taken from frames or from the cache. It is stored with
     * each cached message and used to fetch sidebar subtasks. Null means none is known yet.
     */
    private var conversationId: Long? = null
    /**
     * Attachments picked for the next message. send takes those that finished uploading and then
     * clears the whole list.
     */
    val pendingAttachments = mutableListOf<PendingAttachment>()
    var progressTextRef: TextView? = null
    var progressOverlayRef: View? = null

    /**
     * Upload stage of one attachment. label and send read it, and only SUCCESS with an uploaded
     * URL makes an attachment go out with a message.
     */
    enum class UploadState { PENDING, UPLOADING, SUCCESS, FAILED }

    /**
     * One picked file: its source uri, its copy in the cache directory (whose length gives the
     * size on a file card), and mutable progress fields that change while it compresses and
     * uploads.
     */
    class PendingAttachment(
        val uri: Uri,
        val mimeType: String,
        val fileName: String,
        val cachedFile: File,
    ) {
        /**
         * The kind is fixed once from the MIME prefix; anything that is neither image nor video is
         * sent as a file card.
         */
        val isVideo = mimeType.startsWith("video/")
        val isImage = mimeType.startsWith("image/")
        var compressedFile: File? = null
        var isCompressing = false
        var compressProgress = 0
        var uploadState = UploadState.PENDING
        var uploadProgress = 0
        var uploadedUrl: String? = null
    }

    /**
     * Wires every control and registers for socket frames before loading history. showCached
     * inserts cached messages at index 0, so frames that arrive during the load still end up after
     * them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChatBinding.inflate(layoutInflater)
        setContentView(binding.root)
        prefs = PreferencesManager.getInstance(this)
        apiService = ApiService(this)
        chatDb = ChatDatabase(this)

        // The adapter is given the messages list itself, and its callback appends to debugLog.
        adapter = MessageAdapter(messages, MarkdownFactory.get(this)) { debugLog.add(it) }
        // stackFromEnd keeps a short conversation at the bottom, next to the input.
        binding.rvMessages.layoutManager = LinearLayoutManager(this).apply { stackFromEnd = true }
        binding.rvMessages.adapter = adapter
        binding.rvSearchResults.layoutManager = LinearLayoutManager(this)

        binding.btnModel.text = prefs.getCurrentModel()
        binding.btnModel.setOnClickListener { showModelSelector(this, binding.btnModel) }
        // zip pairs the six cards with the six prompts in order. A card only fills the input and
        // moves the cursor to its end; it does not send.
        listOf(binding.quickCard1, binding.quickCard2, binding.quickCard3, binding.quickCard4, binding.quickCard5, binding.quickCard6)
            .zip(QUICK_PROMPTS).forEach { (card, prompt) ->
                card.setOnClickListener { binding.etInput.setText(prompt); binding.etInput.setSelection(prompt.length) }
            }
        binding.btnSend.setOnClickListener { send() }
        binding.btnSendToolbar.setOnClickListener { send() }
        binding.btnMore.setOnClickListener { showMoreMenu() }
        binding.btnMenu.setOnClickListener { showSidebar() }
        binding.btnNew.setOnClickListener { newSession() }
        binding.btnHome.setOnClickListener {
            startActivity(Intent(this, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
            finish()
        }
        binding.btnSchedule.setOnClickListener {
            ScheduleSheetFragment().apply { listener = SetupScheduleListener(this@ChatActivity) }
                .show(supportFragmentManager, "schedule")
        }
        binding.btnSearchBack.setOnClickListener { exitSearchMode() }
        // One listener is shared by both attach buttons and toggles the panel between visible and
        // gone.
        val toggleAttachPanel = View.OnClickListener {
            binding.attachPanel.visibility = if (binding.attachPanel.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        binding.btnAttach.setOnClickListener(toggleAttachPanel)
        binding.btnAttachToolbar.setOnClickListener(toggleAttachPanel)
        binding.optionAlbum.setOnClickListener { pick("image/*", REQ_IMAGE) }
        binding.optionVideo.setOnClickListener { pick("video/*", REQ_VIDEO) }
        binding.optionFile.setOnClickListener { pick("*/*", REQ_FILE) }
        binding.optionCamera.setOnClickListener { takePhoto() }
        setUpVoice()
        // Each edit of the search box reruns search with the trimmed text; search returns at once
        // while the search bar is hidden.
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = search(s.toString().trim())
        })

        // The callback is a single shared slot on DeviceWsManager: this screen takes it over and
        // clears it in onDestroy. Frames are moved to the main thread because onFrame touches
        // views and the message list.
        DeviceWsManager.onNewMessageReceived = { frame -> runOnUiThread { onFrame(frame) } }
        DeviceWsManager.connect(this)
        // Shows the state at once; it is refreshed again on resume, on errors and after each
        // frame.
        updateConnection()
        // The VIP check runs on the IO dispatcher and only stores its result. A failure is logged
        // and leaves the stored flag unchanged.
        lifecycleScope.launch(Dispatchers.IO) {
            // 购买状态以服务端为准
            try { prefs.setIsVip(checkVipOnServer(this@ChatActivity)) } catch (e: Exception) { Log.w(TAG, "VIP check failed", e) }
        }
        loadHistory()
        // 首页的 ☰ 与「日程」打开对话时带上侧边栏或日程
        when (intent.getStringExtra(EXTRA_OPEN)) {
            OPEN_SIDEBAR -> showSidebar()
            // performClick reuses the schedule button's own listener rather than building the
            // sheet a second time.
            OPEN_SCHEDULE -> binding.btnSchedule.performClick()
        }
    }

    override fun onResume() {
        super.onResume()
        // The socket may have connected or dropped while the screen was in the background.
        updateConnection()
    }

    override fun onDestroy() {
        // Releases the recogniser, then clears the frame callback so the manager stops calling
        // into this destroyed activity.
        speech?.destroy()
        DeviceWsManager.onNewMessageReceived = null
        super.onDestroy()
    }

    private fun loadHistory() {
        lifecycleScope.launch {
            // History is shown before any auto-send, so the sent message lands after the cached
            // ones.
            showCached(prefs.getSessionId())
            // 技能市场或首页留下的消息：打开即发送，只发一次
            val auto = prefs.getAutoSendMsg()
            if (!auto.isNullOrEmpty()) {
                // The stored message is cleared before the wait, so a screen recreated during the
                // wait finds nothing to send.
                prefs.clearAutoSendMsg()
                // The socket opens on its own thread; give it up to 10 s before sending.
                withContext(Dispatchers.IO) {
                    // Each of the 100 rounds sleeps 100 ms only while the socket is down, so the
                    // wait ends once connected or after about 10 s. The send is tried either way;
                    // if sendChatMessage returns false, nothing is added to the list.
                    repeat(100) { if (!DeviceWsManager.isConnected()) Thread.sleep(100) }
                }
                send(auto)
            }
        }
    }

    /** The cached messages of the session go before what is shown; its conversation id comes along. */
    private suspend fun showCached(sid: String?) {
        if (!sid.isNullOrEmpty()) {
            // Both reads run on the IO dispatcher, and the pair is unpacked back on the main
            // thread.
            val (cached, id) = withContext(Dispatchers.IO) { chatDb.getMessages(sid) to chatDb.getConversationId(sid) }
            // A conversation id already set by a frame wins over the cached one.
            conversationId = conversationId ?: id
            // The cached messages are sorted by creation time and inserted at index 0, so they go
            // ahead of any message that arrived while the read ran.
            messages.addAll(0, cached.sortedWith(CachedMessageCreatedAtComparator()).map { it.toMessage() })
            // A full refresh is needed because the insert at the front shifts every existing
            // position.
            adapter.notifyDataSetChanged()
            scrollToEnd()
        }
        // The empty state is updated even when there is no session to load.
        updateEmptyState()
    }

    /**
     * typed is set by auto-send and voice; null means the input box is the source, and only then
     * is the box cleared.
     */
    private fun send(typed: String? = null) {
        val text = (typed ?: binding.etInput.text.toString()).trim()
        // Refuses while any attachment is compressing or uploading. The send buttons are also
        // disabled then, but this check also covers auto-send and voice.
        if (pendingAttachments.any { it.isCompressing || it.uploadState == UploadState.UPLOADING }) {
            Toast.makeText(this, "附件处理中，请稍候", Toast.LENGTH_SHORT).show()
            return
        }
        val ready = pendingAttachments.filter { it.uploadState == UploadState.SUCCESS && it.uploadedUrl != null }
        // Returns when there is no text and no uploaded attachment; text alone or attachments
        // alone are enough to send.
        if (text.isEmpty() && ready.isEmpty()) return
        // uploadedUrl is non-null here because ready was filtered on it.
        val images = ready.filter { it.isImage }.map { it.uploadedUrl!! }
        val videos = ready.filter { it.isVideo }.map { it.uploadedUrl!! }
        val fileAttachments = ready.filter { !it.isImage && !it.isVideo }
        // Other files go out as maps with the keys name, url and type.
        val files = fileAttachments.map { mapOf("name" to it.fileName, "url" to it.uploadedUrl!!, "type" to it.mimeType) }
        // For a new chat prefs may hold no session id yet; onFrame saves the one that a frame
        // carries.
        val sent = DeviceWsManager.sendChatMessage(text, prefs.getCurrentModel(), prefs.getSessionId(), images, videos,
            { error -> runOnUiThread { showError(error) } }, files)
        // When the socket refuses the message, nothing is shown or cleared, so the text and
        // attachments stay for another try.
        if (!sent) return
        // The message shows the first image and the first video. localVideoUri keeps the picked
        // video's own URI next to its uploaded URL.
        val message = Message("user", text, imageUrl = images.firstOrNull(), videoUrl = videos.firstOrNull(),
            localVideoUri = ready.firstOrNull { it.isVideo }?.uri?.toString(),
            fileCards = fileAttachments.map {
                // The card type is the uppercased text after the last dot, or empty when there is
                // no dot; for example, "report.final.pdf" gives PDF. The size comes from the
                // cached copy.
                FileCard(it.fileName, it.fileName.substringAfterLast('.', "").uppercase(), sizeText(it.cachedFile.length()), it.uploadedUrl!!)
            }.ifEmpty { null })
        add(message)
        cache(message)
        // 多张图片：第一张随文字，其余各占一条
        images.drop(1).forEach { Message("user", "", imageUrl = it).also { m -> add(m); cache(m) } }
        if (typed == null) binding.etInput.setText("")
        // Attachments that failed or never uploaded are cleared along with the sent ones.
        pendingAttachments.clear()
        updateAttachmentPreview()
        // Clears streaming so the next content frame starts a new assistant message instead of
        // appending to the previous answer.
        streaming = null
        binding.tvStatus.text = "思考中…"
    }

    /** A frame of the answer, on the main thread. */
    private fun onFrame(frame: Map<*, *>) {
        (frame["conversation_id"] as? Number)?.let { conversationId = it.toLong() }
        // When a frame names a session that differs from the stored one, that id is saved and
        // every message held in unsaved is flushed through cache, which now finds the id. toList
        // copies the list before clear so the loop still has the messages.
        val sid = frame["session_id"] as? String
        if (!sid.isNullOrEmpty() && sid != prefs.getSessionId()) {
            prefs.saveSessionId(sid)
            unsaved.toList().also { unsaved.clear() }.forEach { cache(it) }
        }
        val content = frame["content"] as? String
        // type selects the handling. An unknown type changes nothing except the connection label
        // below.
        when (frame["type"]) {
            "content" -> {
                // The first content frame after a send creates the assistant message, and later
                // frames append to it. For example, frames "Hel" and "lo" give one message
                // "Hello". It is not cached until done.
                val message = streaming ?: Message("assistant", "").also { add(it); streaming = it }
                message.content += content.orEmpty()
                adapter.notifyItemChanged(messages.indexOf(message))
                scrollToEnd()
            }
            "done" -> {
                // finish caches the streamed message; a done frame with nothing streaming only
                // clears the status line.
                streaming?.let { finish(it) }
                streaming = null
                binding.tvStatus.text = ""
            }
            "error" -> {
                // The partial answer stays on screen but is not cached here, because only finish
                // caches the streaming message.
                streaming = null
                showError(frame["message"] as? String ?: "出错了，请重试")
            }
            "status" -> binding.tvStatus.text = frame["message"] as? String ?: frame["status"] as? String ?: ""
            "image" -> (frame["url"] as? String)?.let { url ->
                Message("assistant", "", imageUrl = absolute(url, ImageUrlMapper)).also { add(it); cache(it) }
            }
            "video" -> (frame["url"] as? String)?.let { url ->
                Message("assistant", "", videoUrl = absolute(url, VideoUrlMapper)).also { add(it); cache(it); preload(it) }
            }
            "replace_all" -> (streaming ?: messages.lastOrNull { it.role == "assistant" })?.let {
                // Targets the streaming message or, when nothing streams, the last assistant
                // message, and replaces its content without caching it.
                it.content = content.orEmpty()
                adapter.notifyItemChanged(messages.indexOf(it))
            }
            "user_message" -> if (!content.isNullOrEmpty()) Message("user", content).also { add(it); cache(it) }
            "new_message" -> if (!content.isNullOrEmpty()) Message("assistant", content).also { add(it); cache(it) }
        }
        // Each frame also refreshes the online label.
        updateConnection()
    }

    /** The finished answer: its links made absolute, its video link lifted out, then cached. */
    private fun finish(message: Message) {
        // Rewrites each markdown image target with ImageUrlMapper. IMAGE_LINK matches only the
        // part inside the parentheses; for example, in ![a](/x.png) it matches just /x.png.
        message.content = message.content.replace(IMAGE_LINK, ImageUrlMapper)
        // Only the first [视频](...) link becomes videoUrl, and the link text stays in the content.
        VIDEO_LINK.find(message.content)?.let { message.videoUrl = VideoUrlMapper(it) }
        adapter.notifyItemChanged(messages.indexOf(message))
        // Cached after the rewrite, so the stored copy holds the mapped links.
        cache(message)
        preload(message)
    }

    /** An AI video is fetched ahead so that it plays at once. */
    private fun preload(message: Message) {
        val url = message.videoUrl ?: return
        // preloadVideoToCache runs on its own thread, with this activity passed as the context.
        Thread { preloadVideoToCache(this, url) }.start()
    }

    /**
     * ^(.+)$ matches a whole non-empty URL once, so the same match-based mappers used in finish
     * can map a single URL; an empty string comes back unchanged.
     */
    private fun absolute(url: String, mapper: (MatchResult) -> String) = Regex("^(.+)$").replace(url, mapper)

    private fun add(message: Message) {
        // Appends and notifies only the inserted row; each caller decides separately whether to
        // cache.
        messages.add(message)
        adapter.notifyItemInserted(messages.size - 1)
        scrollToEnd()
        updateEmptyState()
    }

    private fun cache(message: Message) {
        val sid = prefs.getSessionId()
        // Without a session id, the message waits in unsaved until onFrame receives one.
        if (sid.isNullOrEmpty()) {
            unsaved.add(message)
            return
        }
        // Written in order, and also after the screen closes.
        val id = conversationId
        dbWriter.execute { chatDb.insert(sid, message, id) }
    }

    private fun scrollToEnd() {
        if (messages.isNotEmpty()) binding.rvMessages.scrollToPosition(messages.size - 1)
    }

    private fun updateEmptyState() {
        binding.emptyState.visibility = if (messages.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun updateConnection() {
        val online = DeviceWsManager.isConnected()
        binding.tvOnlineStatus.text = if (online) "在线" else "连接中"
        binding.statusDot.setBackgroundResource(if (online) com.elveren.ai.R.drawable.bg_status_online else com.elveren.ai.R.drawable.bg_status_offline)
    }

    private fun showError(error: String) {
        updateConnection()
        // The error is shown both in the status line and as a toast.
        binding.tvStatus.text = error
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
    }

    /**
     * An empty session id makes the next send start a new session. Pending attachments and the
     * input box are left as they are.
     */
    private fun newSession() {
        prefs.saveSessionId("")
        conversationId = null
        streaming = null
        unsaved.clear()
        messages.clear()
        adapter.notifyDataSetChanged()
        updateEmptyState()
    }

    // ── 更多菜单 ──

    private fun showMoreMenu() {
        val menu = PopupMenuDarkBinding.inflate(layoutInflater)
        // Focusable is true so that a touch outside the popup dismisses it.
        val popup = PopupWindow(menu.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        // Each item's action is a small callable object holding this activity; the popup is
        // dismissed before the action runs.
        mapOf<View, () -> Unit>(
            menu.menuSearch to EnterSearchModeAction(this),
            menu.menuSchedule to ScheduleSheetAction(this),
            menu.menuFiles to ShowFileToastAction(this),
            menu.menuEmail to ShowMailboxToastAction(this),
            menu.menuImgDebug to ShowImageDebugAction(this),
        ).forEach { (item, action) -> item.setOnClickListener { popup.dismiss(); action() } }
        popup.showAsDropDown(binding.btnMore, 0, 0, Gravity.END)
    }

    fun enterSearchMode() {
        binding.searchBar.visibility = View.VISIBLE
        binding.rvSearchResults.visibility = View.VISIBLE
        binding.etSearch.requestFocus()
        // Searches right away with whatever text is already in the box.
        search(binding.etSearch.text.toString().trim())
    }

    private fun exitSearchMode() {
        binding.searchBar.visibility = View.GONE
        binding.rvSearchResults.visibility = View.GONE
        binding.tvSearchEmpty.visibility = View.GONE
        // Clearing the text fires the watcher, but search returns early because the bar is already
        // hidden.
        binding.etSearch.setText("")
    }

    private fun search(keyword: String) {
        if (binding.searchBar.visibility != View.VISIBLE) return
        val sid = prefs.getSessionId()
        lifecycleScope.launch {
            // An empty keyword or a missing session gives an empty list without querying.
            val found = if (keyword.isEmpty() || sid.isNullOrEmpty()) emptyList()
            else searchChatMessages(sid, keyword).sortedWith(CachedMessageCreatedAtComparator())
            // Drops the result if the box changed while the query ran, so a slower earlier search
            // cannot overwrite a newer one.
            if (keyword != binding.etSearch.text.toString().trim()) return@launch
            // A new adapter is set on every search.
            binding.rvSearchResults.adapter = SearchResultAdapter(found)
            // The empty hint shows only for a non-empty keyword with no hits.
            binding.tvSearchEmpty.visibility = if (keyword.isNotEmpty() && found.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    /**
     * A read-only list of cached messages. Rows show role, time and content and have no click
     * handling.
     */
    private class SearchResultAdapter(val items: List<ChatDatabase.CachedMessage>) :
        RecyclerView.Adapter<SearchResultAdapter.Holder>() {
        class Holder(val row: ItemSearchResultBinding) : RecyclerView.ViewHolder(row.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(ItemSearchResultBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = items[position]
            // Any role other than "user" is shown as AI.
            val user = item.role == "user"
            holder.row.tvRoleIcon.text = if (user) "👤" else "🤖"
            holder.row.tvRoleLabel.text = if (user) "我" else "AI"
            // createdAt is formatted as epoch milliseconds in the device locale, with a new
            // formatter for each row.
            holder.row.tvTime.text = SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(Date(item.createdAt))
            holder.row.tvContent.text = item.content
        }
    }

    fun showImageDebugDialog() {
        // Shows at most the last 50 debug lines, oldest first.
        AlertDialog.Builder(this)
            .setTitle("图片调试日志")
            .setMessage(if (debugLog.isEmpty()) "暂无日志" else debugLog.takeLast(50).joinToString("\n"))
            .setPositiveButton("关闭", null)
            .show()
    }

    // ── 侧边栏 ──

    private fun showSidebar() {
        // A fresh sidebar is inflated on each open and added over the chat on the root view;
        // tapping the dismiss area removes it.
        val sidebar = ViewSidebarBinding.inflate(layoutInflater, binding.root, false)
        binding.root.addView(sidebar.root)
        sidebar.sidebarDismissArea.setOnClickListener { binding.root.removeView(sidebar.root) }
        sidebar.btnAiEmployee.setOnClickListener { startActivity(Intent(this, AiEmployeeActivity::class.java)) }
        sidebar.btnChannel.setOnClickListener { startActivity(Intent(this, ChannelActivity::class.java)) }
        listConversations(sidebar)
        sidebar.etSearchSidebar.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = listConversations(sidebar)
        })
        // Subtasks need a conversation id. Without one, the empty hint shows and nothing is
        // fetched.
        val id = conversationId
        if (id == null) {
            sidebar.tvSubtasksEmpty.visibility = View.VISIBLE
            return
        }
        lifecycleScope.launch {
            // A null response, a non-zero code or null data all give an empty list.
            val subtasks = apiService.getSubtasks(id)?.takeIf { it.code == 0 }?.data.orEmpty()
            sidebar.tvSubtasksEmpty.visibility = if (subtasks.isEmpty()) View.VISIBLE else View.GONE
            // Rows are only ever added. Each open starts from a newly inflated sidebar, so the
            // list is not doubled.
            subtasks.forEach { task ->
                sidebar.subtaskContainer.addView(TextView(this@ChatActivity).apply {
                    text = "${task.title} · ${task.status}"
                    setTextColor(getColor(com.elveren.ai.R.color.text_white))
                    // Padding is given in raw pixels.
                    setPadding(0, 12, 0, 12)
                })
            }
        }
    }

    /** The conversations cached on this phone that hold the search text; a tap opens one. */
    private fun listConversations(sidebar: ViewSidebarBinding) {
        val keyword = sidebar.etSearchSidebar.text.toString().trim()
        lifecycleScope.launch {
            // The conversations are read on the IO dispatcher.
            val found = withContext(Dispatchers.IO) { chatDb.getConversations(keyword) }
            // A result whose keyword no longer matches the box is dropped, so an older query
            // cannot replace a newer list.
            if (keyword != sidebar.etSearchSidebar.text.toString().trim()) return@launch
            sidebar.conversationList.removeAllViews()
            found.forEach { conversation ->
                sidebar.conversationList.addView(TextView(this@ChatActivity).apply {
                    text = conversation.title
                    maxLines = 1
                    ellipsize = android.text.TextUtils.TruncateAt.END
                    setTextColor(getColor(com.elveren.ai.R.color.text_white))
                    setBackgroundResource(com.elveren.ai.R.drawable.bg_sidebar_item)
                    setPadding(24, 20, 24, 20)
                    // Closes the sidebar, resets the screen with newSession, then stores the
                    // chosen session id and loads its cache. The order matters because newSession
                    // writes an empty id.
                    setOnClickListener {
                        binding.root.removeView(sidebar.root)
                        newSession()
                        prefs.saveSessionId(conversation.sessionId)
                        lifecycleScope.launch { showCached(conversation.sessionId) }
                    }
                })
            }
        }
    }

    // ── 附件 ──

    private fun pick(type: String, request: Int) {
        binding.attachPanel.visibility = View.GONE
        // Uses the older result API; the pick comes back in onActivityResult under the given
        // request code.
        @Suppress("DEPRECATION")
        startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType(type).addCategory(Intent.CATEGORY_OPENABLE), request)
    }

    private var photoFile: File? = null

    private fun takePhoto() {
        binding.attachPanel.visibility = View.GONE
        // The camera app writes the picture into this file through a FileProvider URI. The file
        // name carries the current time in milliseconds.
        val file = File(File(cacheDir, "file_cache").apply { mkdirs() }, "camera_${System.currentTimeMillis()}.jpg")
        // Kept in a field because the camera result intent does not carry the file.
        photoFile = file
        val uri = androidx.core.content.FileProvider.getUriForFile(this, "$packageName.fileprovider", file)
        val intent = Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(android.provider.MediaStore.EXTRA_OUTPUT, uri)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        try {
            @Suppress("DEPRECATION")
            startActivityForResult(intent, REQ_CAMERA)
        } catch (e: android.content.ActivityNotFoundException) {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed picks are ignored.
        if (resultCode != RESULT_OK) return
        val uri = when (requestCode) {
            // A camera result counts only if the file has bytes; an empty file means no photo was
            // written.
            REQ_CAMERA -> photoFile?.takeIf { it.length() > 0 }?.let {
                androidx.core.content.FileProvider.getUriForFile(this, "$packageName.fileprovider", it)
            }
            // The pickers return the chosen URI in data.
            REQ_IMAGE, REQ_VIDEO, REQ_FILE -> data?.data
            else -> null
        } ?: return
        addAttachment(uri)
    }

    /** A picked file: copied to the cache, shown in the preview, then compressed or uploaded. */
    private fun addAttachment(uri: Uri) {
        // A missing MIME type falls back to a generic binary type, so the file is treated as
        // neither image nor video.
        val mimeType = contentResolver.getType(uri) ?: "application/octet-stream"
        val name = displayName(uri)
        // The time prefix keeps apart two picks that have the same display name.
        val cached = File(File(cacheDir, "attachments").apply { mkdirs() }, "${System.currentTimeMillis()}_$name")
        try {
            // The copy is made on the main thread. A null stream throws at !! and is caught like
            // any other read error.
            contentResolver.openInputStream(uri)!!.use { input -> cached.outputStream().use { input.copyTo(it) } }
        } catch (e: Exception) {
            Toast.makeText(this, "无法读取文件", Toast.LENGTH_SHORT).show()
            return
        }
        val att = PendingAttachment(uri, mimeType, name, cached)
        pendingAttachments.add(att)
        // Videos are compressed first on a plain thread; every other file starts uploading at
        // once.
        if (att.isVideo) {
            // Set before the thread starts, so send and the send buttons treat the video as busy
            // immediately.
            att.isCompressing = true
            Thread {
                compressVideoAsync(this, att)
                // No compressed file to upload: the original goes up instead.
                if (att.uploadState == UploadState.PENDING) lifecycleScope.launch { upload(att) }
            }.start()
        } else {
            lifecycleScope.launch { upload(att) }
        }
        updateAttachmentPreview()
        updateSendButtonState()
    }

    /**
     * Marks the attachment UPLOADING and redraws before uploadAttachment runs, then refreshes the
     * send buttons once it returns.
     */
    private suspend fun upload(att: PendingAttachment) {
        att.uploadState = UploadState.UPLOADING
        updateAttachmentPreview()
        updateSendButtonState()
        uploadAttachment(att)
        updateSendButtonState()
    }

    private fun displayName(uri: Uri): String {
        // Prefers the provider's display name. Otherwise it takes the text after the last slash of
        // the last path segment, so a segment "primary:Download/a.pdf" gives a.pdf; with no
        // segment it returns "file".
        contentResolver.query(uri, arrayOf(android.provider.OpenableColumns.DISPLAY_NAME), null, null, null)?.use { c ->
            if (c.moveToFirst() && !c.isNull(0)) return c.getString(0)
        }
        return uri.lastPathSegment?.substringAfterLast('/') ?: "file"
    }

    /**
     * Uses integer division for KB and one decimal for MB: 1536 bytes gives 1KB, and 1572864 gives
     * 1.5MB. Locale.US keeps the decimal point as a dot.
     */
    private fun sizeText(bytes: Long): String = when {
        bytes >= 1024 * 1024 -> String.format(Locale.US, "%.1fMB", bytes / 1048576.0)
        bytes >= 1024 -> "${bytes / 1024}KB"
        else -> "${bytes}B"
    }

    /** Rebuilds the row of picked attachments, each with its progress. */
    fun updateAttachmentPreview() {
        val preview = binding.attachmentPreview
        preview.removeAllViews()
        // The preview is rebuilt from scratch and hidden when the list is empty.
        preview.visibility = if (pendingAttachments.isEmpty()) View.GONE else View.VISIBLE
        pendingAttachments.forEach { att ->
            preview.addView(TextView(this).apply {
                // The attachment itself is the tag, so updateCompressProgress can find its row by
                // identity.
                tag = att
                text = label(att)
                setTextColor(getColor(com.elveren.ai.R.color.text_white))
                setBackgroundResource(com.elveren.ai.R.drawable.bg_card)
                setPadding(16, 8, 16, 8)
                layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .apply { marginEnd = 8 }
                // Tapping a chip removes that attachment from the list; work already running for
                // it is not stopped here.
                setOnClickListener {
                    pendingAttachments.remove(att)
                    updateAttachmentPreview()
                    updateSendButtonState()
                }
            })
        }
    }

    /**
     * Updates only the matching row's text instead of rebuilding the preview. It touches views, so
     * it must run on the main thread.
     */
    fun updateCompressProgress(att: PendingAttachment) {
        for (i in 0 until binding.attachmentPreview.childCount) {
            val view = binding.attachmentPreview.getChildAt(i)
            // === compares identity, matching the tag set in updateAttachmentPreview.
            if (view.tag === att) (view as TextView).text = label(att)
        }
    }

    /**
     * Compression takes priority over upload state. For example, a.mp4 at 40% compression shows
     * the file name, the compressing word and 40%.
     */
    private fun label(att: PendingAttachment): String = att.fileName + when {
        att.isCompressing -> " 压缩中 ${att.compressProgress}%"
        att.uploadState == UploadState.UPLOADING -> " 上传中 ${att.uploadProgress}%"
        att.uploadState == UploadState.SUCCESS -> " ✓"
        att.uploadState == UploadState.FAILED -> " 上传失败"
        else -> ""
    }

    /** Send waits while any attachment compresses or uploads. */
    fun updateSendButtonState() {
        // The same busy rule that send checks.
        val busy = pendingAttachments.any { it.isCompressing || it.uploadState == UploadState.UPLOADING }
        binding.btnSend.isEnabled = !busy
        binding.btnSendToolbar.isEnabled = !busy
    }

    /** Keeps what went wrong with a file in the debug log that the "more" menu shows. */
    fun sendDiagnosticLog(fileName: String, reason: String?) {
        // Logged to logcat as well as added to the in-app debug lines.
        Log.w(TAG, "diagnostic: $fileName: $reason")
        debugLog.add("诊断: $fileName: ${reason ?: "未知原因"}")
    }

    // ── 语音输入 ──

    private var speech: ISpeechHelper? = null
    /** Where the recognised text goes: into the input box (edit) instead of being sent. */
    private var voiceToInput = false

    private fun setUpVoice() {
        val voiceMode = View.OnClickListener { setVoiceMode(true) }
        binding.btnMic.setOnClickListener(voiceMode)
        binding.btnMicToolbar.setOnClickListener(voiceMode)
        binding.btnKeyboard.setOnClickListener { setVoiceMode(false) }
        // Pressing starts recording. On release, the finger's position picks the outcome: over the
        // cancel button it discards, over the edit button the text goes to the input box, and
        // anywhere else it is sent directly.
        binding.tvPressToTalk.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                android.view.MotionEvent.ACTION_DOWN -> startVoice()
                android.view.MotionEvent.ACTION_UP -> when {
                    isOver(binding.btnVoiceCancel, event) -> cancelVoice()
                    isOver(binding.btnVoiceEdit, event) -> stopVoice(toInput = true)
                    else -> stopVoice(toInput = false)
                }
                // A cancelled gesture discards the recording.
                android.view.MotionEvent.ACTION_CANCEL -> cancelVoice()
            }
            // Returning true keeps the rest of the gesture coming to this view after ACTION_DOWN.
            true
        }
        binding.btnVoiceCancel.setOnClickListener { cancelVoice() }
        binding.btnVoiceEdit.setOnClickListener { stopVoice(toInput = true) }
    }

    /**
     * Swaps the input row between the text box with its mic button and the press-to-talk bar with
     * its keyboard button.
     */
    private fun setVoiceMode(voice: Boolean) {
        binding.etInput.visibility = if (voice) View.GONE else View.VISIBLE
        binding.btnMic.visibility = if (voice) View.GONE else View.VISIBLE
        binding.tvPressToTalk.visibility = if (voice) View.VISIBLE else View.GONE
        binding.btnKeyboard.visibility = if (voice) View.VISIBLE else View.GONE
    }

    /**
     * Hit-tests in screen coordinates using rawX and rawY, because the event's own x and y are
     * relative to the press-to-talk view. Edges count as inside, and a hidden button never
     * matches.
     */
    private fun isOver(view: View, event: android.view.MotionEvent): Boolean {
        val at = IntArray(2).also { view.getLocationOnScreen(it) }
        return view.isShown && event.rawX >= at[0] && event.rawX <= at[0] + view.width &&
            event.rawY >= at[1] && event.rawY <= at[1] + view.height
    }

    private fun startVoice() {
        // Without the record permission it only asks for it and returns, so the press that
        // triggered the request does not record.
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.RECORD_AUDIO)
            != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            androidx.core.app.ActivityCompat.requestPermissions(this, arrayOf(android.Manifest.permission.RECORD_AUDIO), REQ_AUDIO)
            return
        }
        // One helper is created lazily and reused; its listener is set again on each start.
        val helper = speech ?: NativeSpeechHelper(this).also { speech = it }
        helper.setListener(object : SpeechListener {
            // Partial results appear live in the overlay.
            override fun onPartialResult(text: String) = runOnUiThread { binding.tvVoiceResult.text = text }
            override fun onFinalResult(text: String) = runOnUiThread { onVoiceResult(text) }
            override fun onError(msg: String) = runOnUiThread {
                binding.voiceRecordingOverlay.visibility = View.GONE
                Toast.makeText(this@ChatActivity, msg, Toast.LENGTH_SHORT).show()
            }
            override fun onAudioLevel(rms: Float) {}
        })
        // Reset on every start so that an earlier edit release does not carry over.
        voiceToInput = false
        binding.tvVoiceHint.text = "正在聆听…"
        binding.tvVoiceResult.text = ""
        binding.voiceRecordingOverlay.visibility = View.VISIBLE
        try {
            helper.startRecording()
        } catch (e: Exception) {
            binding.voiceRecordingOverlay.visibility = View.GONE
            Toast.makeText(this, "录音启动失败: ${e.message}", Toast.LENGTH_SHORT).show()
        }
    }

    private fun stopVoice(toInput: Boolean) {
        // The destination is set before stopping, because the final result arrives later through
        // onFinalResult and reads voiceToInput only then.
        voiceToInput = toInput
        binding.tvVoiceHint.text = "识别中…"
        speech?.stopRecording()
    }

    private fun cancelVoice() {
        speech?.cancelRecording()
        binding.voiceRecordingOverlay.visibility = View.GONE
    }

    private fun onVoiceResult(text: String) {
        binding.voiceRecordingOverlay.visibility = View.GONE
        if (voiceToInput) {
            setVoiceMode(false)
            binding.etInput.setText(text)
            binding.etInput.setSelection(text.length)
        } else {
            // Sends straight away; the input box is left untouched because typed is not null.
            send(text)
        }
    }

    companion object {
        /**
         * One single-thread executor for the whole process, so database writes from every
         * ChatActivity instance run one at a time in the order they were submitted.
         */
        private val dbWriter = java.util.concurrent.Executors.newSingleThreadExecutor()
        /**
         * Request codes for onActivityResult and the audio permission request; they only need to
         * differ from one another.
         */
        private const val REQ_IMAGE = 2001
        private const val REQ_VIDEO = 2002
        private const val REQ_FILE = 2003
        private const val REQ_CAMERA = 2004
        private const val REQ_AUDIO = 2005
        private const val TAG = "ChatActivity"
        /** What the chat opens with besides the messages: OPEN_SIDEBAR or OPEN_SCHEDULE. */
        const val EXTRA_OPEN = "open"
        const val OPEN_SIDEBAR = "sidebar"
        const val OPEN_SCHEDULE = "schedule"
        private val QUICK_PROMPTS = listOf("帮我写一份文档：", "帮我分析这组数据：", "帮我审查这份合同：",
            "帮我深度研究这个问题：", "帮我规划一次旅行：", "帮我生成一个网站：")
        /**
         * Matches the target of a markdown image link, from after "](" to before ")". Alt text is
         * capped at 200 characters because a Java lookbehind must have a bounded length. Targets
         * with spaces are not matched.
         */
        private val IMAGE_LINK = Regex("""(?<=!\[[^\]]{0,200}\]\()([^)\s]+)(?=\))""")
        /**
         * The same kind of match, for a link whose text is exactly 视频.
         */
        private val VIDEO_LINK = Regex("""(?<=\[视频\]\()([^)\s]+)(?=\))""")
    }
}
