/*
 * Binds a list of chat messages to two row layouts, chosen by whether a message's role is "user",
 * and builds the media parts of each row as views at bind time. For other roles the text goes
 * through a chain of rewrites that turns workspace paths and bare or code-quoted image paths into
 * hosted Markdown images. Those images are pulled out into a vertical list, the image, video and
 * file links are stripped, and the remaining text is rendered with Markwon; file links and a video
 * become tappable cards. User rows show plain text, one video card, file cards from the message
 * and one image. Each bind clears or hides the containers it fills because holders are reused
 * across positions, and image taps send the whole conversation's image list, built from the same
 * message list, to the fullscreen viewer.
 */
package com.elveren.ai.ui.chat

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Outline
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.ActivityOptionsCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.elveren.ai.R
import com.elveren.ai.model.Message

/**
 * The adapter keeps the given list and reads it by position at bind time and in full on each image
 * tap, so the list's contents at that moment decide what is shown. markwon renders only non-user
 * text, and onDebugLog, when set, receives messages about image binding and loading.
 */
class MessageAdapter(
    private val messages: List<Message>,
    private val markwon: io.noties.markwon.Markwon,
    private val onDebugLog: ((String) -> Unit)? = null
) :
    RecyclerView.Adapter<MessageAdapter.ViewHolder>() {

    /**
     * One holder type serves both layouts, so every view except tvContent is nullable: a lookup
     * returns null when the inflated layout lacks that id, and the bind code reaches most of these
     * views with safe calls.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivAiAvatar: ImageView? = itemView.findViewById(R.id.ivAiAvatar)
        val tvAiName: TextView? = itemView.findViewById(R.id.tvAiName)
        val tvAiTime: TextView? = itemView.findViewById(R.id.tvAiTime)
        /**
         * Declared non-null, unlike the other views, so both layouts are expected to provide
         * R.id.tvContent; both role branches of the bind code use it.
         */
        val tvContent: TextView = itemView.findViewById(R.id.tvContent)
        val llImages: LinearLayout? = itemView.findViewById(R.id.llImages)
        val llUserImages: LinearLayout? = itemView.findViewById(R.id.llUserImages)
        val llUserVideos: LinearLayout? = itemView.findViewById(R.id.llUserVideos)
        val vvUserVideo: android.widget.VideoView? = itemView.findViewById(R.id.vvUserVideo)
        
        val vvAiVideo: android.widget.VideoView? = itemView.findViewById(R.id.vvAiVideo)
        val llUserFiles: LinearLayout? = itemView.findViewById(R.id.llUserFiles)
        val ivUserAvatar: ImageView? = itemView.findViewById(R.id.ivUserAvatar)
        val tvUserName: TextView? = itemView.findViewById(R.id.tvUserName)
        val tvUserTime: TextView? = itemView.findViewById(R.id.tvUserTime)
    }
    
    /**
     * Picks a format by how far back the timestamp falls, in the device's default time zone. From
     * today's local midnight onward it shows only HH:mm, and from the previous midnight the same
     * time with a day prefix. Earlier in the current year it shows MM-dd HH:mm, and otherwise
     * yyyy-MM-dd HH:mm. Times after now also land in the first branch, because only a lower bound
     * is checked.
     */
    private fun formatMessageTime(timestamp: Long): String {
        val msgCal = java.util.Calendar.getInstance().apply { timeInMillis = timestamp }
        val now = java.util.Calendar.getInstance()
        
        val todayStart = java.util.Calendar.getInstance().apply {
            set(java.util.Calendar.HOUR_OF_DAY, 0)
            set(java.util.Calendar.MINUTE, 0)
            set(java.util.Calendar.SECOND, 0)
            set(java.util.Calendar.MILLISECOND, 0)
        }
        // Cloned so that stepping back one day does not also move todayStart, which the first
        // branch still compares against.
        val yesterdayStart = todayStart.clone() as java.util.Calendar
        yesterdayStart.add(java.util.Calendar.DAY_OF_MONTH, -1)
        
        // Example with now at 10 March 14:00: a message at 9 March 23:30 is below todayStart but
        // at or above yesterdayStart (9 March 00:00), so it gets the prefix and 23:30. One at 5
        // January 08:07 of the same year gives "01-05 08:07".
        return when {
            msgCal.timeInMillis >= todayStart.timeInMillis -> {
                String.format("%02d:%02d", msgCal.get(java.util.Calendar.HOUR_OF_DAY), msgCal.get(java.util.Calendar.MINUTE))
            }
            msgCal.timeInMillis >= yesterdayStart.timeInMillis -> {
                String.format("昨天 %02d:%02d", msgCal.get(java.util.Calendar.HOUR_OF_DAY), msgCal.get(java.util.Calendar.MINUTE))
            }
            msgCal.get(java.util.Calendar.YEAR) == now.get(java.util.Calendar.YEAR) -> {
                // Calendar months count from 0, hence the + 1: January is 0 and prints as 01.
                String.format("%02d-%02d %02d:%02d", msgCal.get(java.util.Calendar.MONTH) + 1, msgCal.get(java.util.Calendar.DAY_OF_MONTH), msgCal.get(java.util.Calendar.HOUR_OF_DAY), msgCal.get(java.util.Calendar.MINUTE))
            }
            else -> {
                String.format("%04d-%02d-%02d %02d:%02d", msgCal.get(java.util.Calendar.YEAR), msgCal.get(java.util.Calendar.MONTH) + 1, msgCal.get(java.util.Calendar.DAY_OF_MONTH), msgCal.get(java.util.Calendar.HOUR_OF_DAY), msgCal.get(java.util.Calendar.MINUTE))
            }
        }
    }

    
    private val imagePattern = Regex("""!\[[^\]]*\]\(((?:https?://|/)[^)]+\.(png|jpg|jpeg|gif|webp))\)""", RegexOption.IGNORE_CASE)

    private fun collectAllConversationImages(): List<String> {
        val allImages = mutableListOf<String>()
        for (msg in messages) {
            if (!msg.imageUrl.isNullOrEmpty()) {
                var u = msg.imageUrl.replace("/root/.openclaw/workspace/", "https://app.service.example/agent/api/workspace/")
                    .replace("sandbox://.openclaw/workspace/", "https://app.service.example/agent/api/workspace/")
                if (u.startsWith("/")) u = (if (u.startsWith("/data/")) "file://" else "https://app.service.example") + u
                if (!allImages.contains(u)) allImages.add(u)
            }
            // The third replace matches the opening parenthesis as well, so only Markdown link
            // targets that begin with the workspace API path gain the host.
            val content = msg.content
                .replace("/root/.openclaw/workspace/", "https://app.service.example/agent/api/workspace/")
                .replace("sandbox://.openclaw/workspace/", "https://app.service.example/agent/api/workspace/")
                .replace("(/agent/api/workspace/", "(https://app.service.example/agent/api/workspace/")
            for (match in imagePattern.findAll(content)) {
                var u = match.groupValues[1]
                if (u.startsWith("/")) u = (if (u.startsWith("/data/")) "file://" else "https://app.service.example") + u
                if (!allImages.contains(u)) allImages.add(u)
            }
        }
        return allImages
    }

    /**
     * Returns 0 for role "user" and 1 for any other role value; onCreateViewHolder relies on these
     * two values.
     */
    override fun getItemViewType(position: Int): Int {
        return if (messages[position].role == "user") 0 else 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Any view type other than 0 inflates the AI layout.
        val layoutId = if (viewType == 0) R.layout.item_message_user else R.layout.item_message_ai
        // Inflated with the parent for its layout params but not attached, because RecyclerView
        // attaches rows itself.
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return ViewHolder(view)
    }

    /**
     * Each role branch sets visibility for the containers it fills in both outcomes, so a holder
     * reused from another message does not keep stale text, cards or images.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val msg = messages[position]
        
        // Every role but "user" takes the AI branch, as it gets the AI layout.
        if (msg.role != "user") {
            // Preferences are read on every bind, so a renamed assistant appears as rows are
            // rebound; a blank or missing name falls back to the built-in default.
            val prefs = holder.itemView.context.getSharedPreferences("elveren_prefs", Context.MODE_PRIVATE)
            val customName = prefs.getString("custom_ai_name", "")
            holder.tvAiName?.text = if (customName.isNullOrBlank()) "星辰AI助手" else customName

            // ★ 设置时间
            if (msg.createdAt > 0) {
                // A createdAt of 0 or below counts as unknown, and the time view is hidden
                // instead.
                holder.tvAiTime?.text = formatMessageTime(msg.createdAt)
                holder.tvAiTime?.visibility = View.VISIBLE
            } else {
                holder.tvAiTime?.visibility = View.GONE
            }

            
            // AI助手头像
            Glide.with(holder.itemView.context)
                .load(R.drawable.ic_ai_avatar)
                .circleCrop()
                .into(holder.ivAiAvatar!!)
            // 应用圆形轮廓裁剪
            holder.ivAiAvatar!!.outlineProvider = object : ViewOutlineProvider() {
                // Computed from the view's current size on each outline query, so the oval follows
                // the avatar's measured width and height; Glide has already circle-cropped the
                // bitmap.
                override fun getOutline(view: View, outline: Outline) {
                    outline.setOval(0, 0, view.width, view.height)
                }
            }
            // firstImageUrl and convertedImages stay empty when content is empty or holds no
            // matching images, and allImages then starts from the raw-content pass below.
            var firstImageUrl: String? = null
            val convertedImages = mutableListOf<String>()
            if (msg.content.isNotEmpty()) {
                // The rewrites run in order. Workspace prefixes become service URLs, "MEDIA:"
                // markers are removed, and three or more newlines collapse to one blank line.
                // Code-quoted image paths such as `a.png` become ![](a.png), workspace API targets
                // gain the host, and bare http(s) image URLs become ![](url). The negative
                // lookbehind skips URLs directly after "](", so an existing Markdown image is not
                // wrapped twice. The code-quoted pass also accepts svg and bmp, which imagePattern
                // does not match, so those stay in the rendered text.
                var content = msg.content
                    .replace("/root/.openclaw/workspace/", "https://app.service.example/agent/api/workspace/")
                    .replace("sandbox://.openclaw/workspace/", "https://app.service.example/agent/api/workspace/")
                    .replace("MEDIA:", "")
                    .replace(Regex("\n{3,}"), "\n\n")

                
                // ★ 先转换：`code包裹的图片/视频路径`
                content = content.replace(Regex("`([^`]+\\.(png|jpg|jpeg|gif|webp|svg|bmp))`", RegexOption.IGNORE_CASE)) { m -> "![](${m.groupValues[1]})" }
                    .replace("(/agent/api/workspace/", "(https://app.service.example/agent/api/workspace/")
                // ★ 再转换：裸露URL → Markdown图片语法 ![](url)
                    .replace(Regex("(?<!\\]\\()(https?://[^\\s\\)]+\\.(png|jpg|jpeg|gif|webp))", RegexOption.IGNORE_CASE)) { m -> "![](${m.groupValues[1]})" }

                
                val imageMatches = imagePattern.findAll(content).toList()
                if (imageMatches.isNotEmpty()) {
                    // The images found after conversion lead the image list built below, in order.
                    // "/" paths get the service host here as in the Markdown pass, so both agree.
                    fun hosted(m: MatchResult) = m.groupValues[1].let { if (it.startsWith("/")) "https://app.service.example$it" else it }
                    firstImageUrl = hosted(imageMatches[0])
                    for (i in 1 until imageMatches.size) {
                        convertedImages.add(hosted(imageMatches[i]))
                    }
                }
                
                // ★ 从内容中去掉图片和视频缩略图链接
                content = imagePattern.replace(content, "").trim()
                // The image Markdown has just been stripped from content. The bracketed video link
                // is removed only when the message has a videoUrl, because the video card below
                // stands in for it. File links are always removed because they are redrawn as file
                // cards.
                if (!msg.videoUrl.isNullOrEmpty()) {
                    content = content.replace(Regex("\\[视频\\]\\([^)]+\\)"), "").trim()
                }
                content = content.replace(Regex("\\[文件:[^\\]]+\\]\\([^)]+\\)"), "").trim()
                
                // Only non-blank text is rendered as Markdown; otherwise the bubble is hidden too,
                // so an image-only or card-only reply shows no empty bubble. llBubble is looked up
                // by id on each bind because the holder has no field for it.
                if (content.isNotBlank()) {
                    markwon.setMarkdown(holder.tvContent, content)
                    holder.tvContent.visibility = View.VISIBLE
                    holder.itemView.findViewById<View>(R.id.llBubble)?.visibility = View.VISIBLE
                } else {
                    holder.tvContent.visibility = View.GONE
                    holder.itemView.findViewById<View>(R.id.llBubble)?.visibility = View.GONE
                }
            } else {
                holder.tvContent.visibility = View.GONE
                holder.itemView.findViewById<View>(R.id.llBubble)?.visibility = View.GONE
            }
                
            // allImages is built in this order: firstImageUrl, convertedImages, Markdown images in
            // the raw content, then msg.imageUrl, each added only if not already present. Most
            // raw-content matches repeat earlier entries and are skipped. Here "/" targets get the
            // https host even under /data/, unlike in collectAllConversationImages.
            val allImages = mutableListOf<String>()
            if (firstImageUrl != null) allImages.add(firstImageUrl)
            for (u in convertedImages) if (!allImages.contains(u)) allImages.add(u)
            // ★ 从 markdown ![](url) 语法提取所有图片
            val mdContent = msg.content
                .replace("/root/.openclaw/workspace/", "https://app.service.example/agent/api/workspace/")
                .replace("sandbox://.openclaw/workspace/", "https://app.service.example/agent/api/workspace/")
                .replace("(/agent/api/workspace/", "(https://app.service.example/agent/api/workspace/")
            for (match in imagePattern.findAll(mdContent)) {
                var u = match.groupValues[1]
                if (u.startsWith("/")) u = "https://app.service.example$u"
                if (!allImages.contains(u)) allImages.add(u)
            }
            if (!msg.imageUrl.isNullOrEmpty()) {
                var u = msg.imageUrl!!
                if (u.startsWith("/")) u = "https://app.service.example$u"
                if (!allImages.contains(u)) allImages.add(u)
            }
            // Logs at most the first 80 characters of the raw content next to the final list.
            onDebugLog?.invoke("bind allImages=$allImages content=${msg.content.take(80)}")

            
            // The container is cleared first because the holder may still show another message's
            // images; if the layout has no llImages, the whole image block is skipped.
            holder.llImages?.let { container ->
                container.removeAllViews()
                if (allImages.isNotEmpty()) {
                    container.visibility = View.VISIBLE
                    container.orientation = LinearLayout.VERTICAL
                    // Density converts dp to pixels: on a 3.0 density screen the 150dp and 400dp
                    // caps below are 450px and 1200px, and the 8dp top margin is 24px.
                    val density = holder.itemView.context.resources.displayMetrics.density

                    for (imgUrl in allImages) {
                        // adjustViewBounds together with the max sizes keeps the aspect ratio
                        // inside the 150dp by 400dp box, and the rounded GradientDrawable
                        // background plus clipToOutline clips the image to 12dp corners.
                        val imgView = ImageView(holder.itemView.context).apply {
                            val params = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            )
                            params.topMargin = (8 * density).toInt()
                            layoutParams = params
                            adjustViewBounds = true
                            scaleType = ImageView.ScaleType.FIT_CENTER
                            maxWidth = (150 * density).toInt()
                            maxHeight = (400 * density).toInt()
                            // 圆角和阴影效果
                            background = android.graphics.drawable.GradientDrawable().apply {
                                setColor(0xFF1A1A2E.toInt())
                                cornerRadius = 12 * density
                            }
                            clipToOutline = true
                            elevation = 4 * density
                            setPadding(0, 0, 0, 0)
                        }
                        // The listener only logs and schedules a retry; both callbacks return
                        // false, so Glide still hands the result or failure to the target as
                        // usual.
                        Glide.with(holder.itemView.context).load(imgUrl)
                            .listener(object : com.bumptech.glide.request.RequestListener<android.graphics.drawable.Drawable> {
                                override fun onLoadFailed(
                                    e: com.bumptech.glide.load.engine.GlideException?,
                                    model: Any?, target: com.bumptech.glide.request.target.Target<android.graphics.drawable.Drawable>, isFirstResource: Boolean
                                ): Boolean {
                                    onDebugLog?.invoke("Glide FAILED url=$imgUrl error=${e?.message ?: "unknown"}, retrying in 2s...")
                                    // 延迟2秒后重试
                                    imgView.postDelayed({
                                        // The retry bypasses the memory and disk caches and has no
                                        // listener, so a failure leads to at most one extra
                                        // attempt per image from this bind.
                                        Glide.with(imgView.context).load(imgUrl)
                                            .skipMemoryCache(true)
                                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                                            .into(imgView)
                                    }, 2000)
                                    return false
                                }
                                override fun onResourceReady(
                                    resource: android.graphics.drawable.Drawable,
                                    model: Any, target: com.bumptech.glide.request.target.Target<android.graphics.drawable.Drawable>, dataSource: com.bumptech.glide.load.DataSource, isFirstResource: Boolean
                                ): Boolean {
                                    onDebugLog?.invoke("Glide OK url=$imgUrl")
                                    return false
                                }
                            })
                            .into(imgView)
                            

                        // Every image shares this transition name, which matches the name passed
                        // to makeSceneTransitionAnimation below.
                        imgView.transitionName = "image_transition"
                        imgView.setOnClickListener { v ->
                            val intent = Intent(v.context, FullscreenImageActivity::class.java)
                            // The list is rebuilt from all messages at tap time, so it reflects
                            // the whole current conversation rather than this row.
                            val allConvImages = collectAllConversationImages()
                            intent.putStringArrayListExtra("image_urls", ArrayList(allConvImages))
                            intent.putExtra("position", allConvImages.indexOf(imgUrl).coerceAtLeast(0))
                            // The cast requires the row's context to be an Activity; with any
                            // other context it throws ClassCastException here.
                            val options = ActivityOptionsCompat
                                .makeSceneTransitionAnimation(v.context as Activity, v, "image_transition")
                            v.context.startActivity(intent, options.toBundle())
                        }

                        container.addView(imgView)
                    }
                } else {
                    container.visibility = View.GONE
                }
            }
            
            // AI回复中的文件卡片
            val fileCardRegex = Regex("""\[文件:([^\]]+)\]\(([^)]+)\)""")
            // File links are read from the raw content, so their URLs keep any workspace prefixes
            // that the display rewrites would change. Each bracketed file link becomes a FileCard
            // with the upper-cased extension as its type and an empty size. "report.tar.GZ" gets
            // type "GZ", and a name with no dot gets an empty type.
            val aiAttachments = fileCardRegex.findAll(msg.content).map { m ->
                val fn = m.groupValues[1]
                val u = m.groupValues[2]
                val e = fn.substringAfterLast(".", "").lowercase()
                com.elveren.ai.model.FileCard(fn, e.uppercase(), "", u)
            }.toList()
            
            if (aiAttachments.isNotEmpty()) {
                // Looked up by id on each bind because the holder has no field for it; in a layout
                // without llAiFiles the cards are skipped.
                val llAiFiles = holder.itemView.findViewById<LinearLayout>(R.id.llAiFiles)
                if (llAiFiles != null) {
                    llAiFiles.visibility = View.VISIBLE
                    llAiFiles.removeAllViews()
                    val density = holder.itemView.context.resources.displayMetrics.density
                    // Cards are a fixed 260dp wide, which is 780px at density 3.0, and the text
                    // column takes the width left after the 44dp icon and its 12dp margin.
                    val cardWidth = (260 * density).toInt()
                    
                    for (att in aiAttachments) {
                        val ext = att.filename.substringAfterLast(".", "").lowercase()
                        // The extension is taken again from the filename rather than from the
                        // card's upper-cased type, and getFileIconInfo maps it to a colour and
                        // label.
                        val (iconBg, iconLabel) = getFileIconInfo(ext)
                        
                        val fi = LinearLayout(holder.itemView.context).apply {
                            orientation = LinearLayout.HORIZONTAL
                            val p = LinearLayout.LayoutParams(cardWidth, LinearLayout.LayoutParams.WRAP_CONTENT)
                            p.topMargin = (4 * density).toInt()
                            layoutParams = p
                            val pad = (16 * density).toInt()
                            setPadding(pad, pad, pad, pad)
                            background = android.graphics.drawable.GradientDrawable().apply {
                                setColor(0xFF2D2D2D.toInt())
                                cornerRadius = 12 * density
                            }
                            elevation = 8 * density
                        }
                        
                        val iconBox = FrameLayout(holder.itemView.context).apply {
                            val iw = (44 * density).toInt()
                            layoutParams = LinearLayout.LayoutParams(iw, iw).also {
                                it.marginEnd = (12 * density).toInt()
                            }
                            background = android.graphics.drawable.GradientDrawable().apply {
                                setColor(iconBg)
                                cornerRadius = 8 * density
                            }
                        }
                        iconBox.addView(TextView(holder.itemView.context).apply {
                            text = iconLabel
                            // Multi-letter labels such as "PDF" or "FILE" use 13sp so they fit the
                            // 44dp box; single-character labels use 20sp.
                            textSize = if (iconLabel.length > 1) 13f else 20f
                            setTextColor(0xFFFFFFFF.toInt())
                            setTypeface(typeface, android.graphics.Typeface.BOLD)
                            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                            gravity = android.view.Gravity.CENTER
                        })
                        
                        val pc = LinearLayout(holder.itemView.context).apply {
                            orientation = LinearLayout.VERTICAL
                            layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                        }
                        pc.addView(TextView(holder.itemView.context).apply {
                            text = att.filename; textSize = 14f; setTextColor(0xFFFFFFFF.toInt()); maxLines = 1; ellipsize = android.text.TextUtils.TruncateAt.END
                        })
                        pc.addView(TextView(holder.itemView.context).apply {
                            // Shows "TYPE · size" only when a size exists; AI cards are built with
                            // an empty size, so they show the type alone.
                            text = if (att.size.isNotEmpty()) "${att.type} · ${att.size}" else att.type
                            textSize = 11f; setTextColor(0x80FFFFFF.toInt())
                            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).also { it.topMargin = (4 * density).toInt() }
                        })
                        
                        fi.addView(iconBox); fi.addView(pc)
                        // A tap hands the card's URL, name and lower-case extension to openFile.
                        fi.setOnClickListener { openFile(holder.itemView.context, att.url, att.filename, ext) }
                        llAiFiles.addView(fi)
                    }
                }
            } else {
                // With no file links the container is hidden, but its old cards stay as children
                // until a later bind with attachments clears them.
                holder.itemView.findViewById<LinearLayout>(R.id.llAiFiles)?.visibility = View.GONE
            }
            
            // 视频播放器 — 生成缩略图卡片（与用户气泡一致）
            holder.vvAiVideo?.visibility = View.GONE
            
            // The inline VideoView is hidden for every AI row just above. A video is shown instead
            // as a thumbnail card appended to llImages after any images, and llImages is made
            // visible if the image pass had hidden it.
            if (!msg.videoUrl.isNullOrEmpty()) {
                holder.llImages?.let { container ->
                    if (container.visibility != View.VISIBLE) {
                        container.visibility = View.VISIBLE
                        container.orientation = LinearLayout.VERTICAL
                    }
                    
                    // The tag lookup keeps this bind from adding more than one video card to the
                    // container.
                    if (container.findViewWithTag<View>("video_thumb_frame") == null) {
                        val density = holder.itemView.context.resources.displayMetrics.density
                        val videoFrame = FrameLayout(holder.itemView.context).apply {
                            tag = "video_thumb_frame"
                            val fp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                            fp.topMargin = (4 * density).toInt()
                            layoutParams = fp
                        }
                        val videoThumb = ImageView(holder.itemView.context).apply {
                            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                            scaleType = ImageView.ScaleType.FIT_CENTER
                        setBackgroundColor(0xFF1A1A2E.toInt())
                        adjustViewBounds = true
                            maxWidth = (150 * density).toInt()
                            maxHeight = (400 * density).toInt()
                            // 圆角和阴影效果
                            background = android.graphics.drawable.GradientDrawable().apply {
                                setColor(0xFF1A1A2E.toInt())
                                cornerRadius = 12 * density
                            }
                            clipToOutline = true
                            elevation = 4 * density
                        }
                        val playBtn = ImageView(holder.itemView.context).apply {
                            val sz = (48 * density).toInt()
                            layoutParams = FrameLayout.LayoutParams(sz, sz, android.view.Gravity.CENTER)
                            setImageResource(android.R.drawable.ic_media_play)
                            setColorFilter(0xFFFFFFFF.toInt(), android.graphics.PorterDuff.Mode.SRC_IN)
                            background = android.graphics.drawable.GradientDrawable().apply {
                                setColor(0x99000000.toInt())
                                shape = android.graphics.drawable.GradientDrawable.OVAL
                            }
                            val pad = (8 * density).toInt()
                            setPadding(pad, pad, pad, pad)
                            elevation = 6 * density
                        }
                        // Load thumbnail (with OSS proxy support + cache check)
                        try {
                            val thumbRawUrl = msg.thumbnailUrl?.takeIf { it.isNotEmpty() } ?: msg.videoUrl!!
                            
                            // Convert unsigned OSS URL to proxy URL for thumbnail
                            val thumbUrl = if (thumbRawUrl.contains(".oss-") && !thumbRawUrl.contains("Signature")) {
                                "https://app.service.example/agent/api/oss-media/" + thumbRawUrl.split(".com/").lastOrNull()
                            } else thumbRawUrl
                            
                            // Set placeholder immediately
                            videoThumb.setBackgroundColor(0xFF2A2A2A.toInt())
                            // The play icon on a dark background shows until Glide replaces it; if
                            // anything in this block throws, the icon remains and the error is
                            // only logged.
                            videoThumb.setImageResource(android.R.drawable.ic_media_play)

                            // Check preloaded cache first
                            val cacheDir = java.io.File(holder.itemView.context.cacheDir, "video_cache")
                            // The cache name is the video URL's String.hashCode plus .mp4 under
                            // cacheDir/video_cache; the click handler rebuilds the same name, so
                            // both point to the same file.
                            val cacheFileName = "${msg.videoUrl!!.hashCode()}.mp4"
                            val cachedFile = java.io.File(cacheDir, cacheFileName)
                            
                            // Source priority: a non-empty cached file, then the thumbnail URL,
                            // then a frame decoded from thumbUrl, which in that last case is the
                            // possibly proxied video URL. Glide's frame() takes microseconds, so
                            // 1000000 selects the frame at one second.
                            if (cachedFile.exists() && cachedFile.length() > 0) {
                                // Use a frame of the cached video
                                val frameOptions = RequestOptions().frame(1000000).centerCrop()
                                Glide.with(holder.itemView.context)
                                    .load(cachedFile)
                                    .apply(frameOptions)
                                    .into(videoThumb)
                            } else if (!msg.thumbnailUrl.isNullOrEmpty()) {
                                // Use thumbnail URL with placeholder
                                Glide.with(holder.itemView.context)
                                    .load(thumbUrl)
                                    .centerCrop()
                                    .into(videoThumb)
                            } else {
                                // Load a video frame with placeholder
                                val frameOptions = RequestOptions().frame(1000000).centerCrop()
                                Glide.with(holder.itemView.context)
                                    .load(thumbUrl)
                                    .apply(frameOptions)
                                    .into(videoThumb)
                            }
                        } catch (e: Exception) {
                            // An exception here costs only the thumbnail; the card is still added
                            // below with its click handler.
                            android.util.Log.e("ChatActivity", "Video preload failed", e)
                        }

                        // 点击播放 — 使用缓存文件（优先）或原始URL
                        videoFrame.setOnClickListener {
                            val cacheDir = java.io.File(holder.itemView.context.cacheDir, "video_cache")
                            val cacheFileName = "${msg.videoUrl!!.hashCode()}.mp4"
                            val cachedFile = java.io.File(cacheDir, cacheFileName)
                            // exists() alone decides here; without a cached file, playback uses
                            // the original video URL.
                            val videoUri = if (cachedFile.exists()) {
                                cachedFile.absolutePath  // 本地文件
                            } else {
                                msg.videoUrl!!  // 兜底：用原始URL
                            }
                            val intent = Intent(holder.itemView.context, VideoPlayerActivity::class.java)
                            intent.putExtra("video_url", videoUri)
                            // 传递缩略图URL
                            if (!msg.thumbnailUrl.isNullOrEmpty()) {
                                intent.putExtra("thumbnail_url", msg.thumbnailUrl)
                            }
                            // Reads the thumbnail's screen position and size at tap time and
                            // passes them to VideoPlayerActivity along with the URL.
                            val loc = IntArray(2)
                            videoThumb.getLocationOnScreen(loc)
                            intent.putExtra("thumb_x", loc[0])
                            intent.putExtra("thumb_y", loc[1])
                            intent.putExtra("thumb_w", videoThumb.width)
                            intent.putExtra("thumb_h", videoThumb.height)
                            holder.itemView.context.startActivity(intent)
                        }

                        // The thumbnail is added first so the centred play button, added second
                        // and given a higher elevation, draws over it.
                        videoFrame.addView(videoThumb)
                        videoFrame.addView(playBtn)
                        container.addView(videoFrame)
                    }
                }
            }
        } else {
            // User rows always show this fixed label as the name; it is not read from preferences.
            holder.tvUserName?.text = "我"
            
            // ★ 设置时间
            if (msg.createdAt > 0) {
                holder.tvUserTime?.text = formatMessageTime(msg.createdAt)
                holder.tvUserTime?.visibility = View.VISIBLE
            } else {
                holder.tvUserTime?.visibility = View.GONE
            }
            
            // text takes precedence over content when it is non-empty; user text is set as plain
            // text, not rendered through Markwon.
            val displayText = if (!msg.text.isNullOrEmpty()) msg.text else msg.content
            val userBubble = holder.itemView.findViewById<View>(R.id.llUserBubble)
            // When file cards exist and the text is empty or still holds a bracketed file link,
            // the bubble is hidden and the cards below stand alone. Otherwise non-blank text shows
            // in the bubble, and blank text hides it.
            if (!msg.fileCards.isNullOrEmpty() && (displayText.isEmpty() || displayText.contains("[文件:"))) {
                holder.tvContent.visibility = View.GONE
                userBubble?.visibility = View.GONE
            } else if (displayText.isNotBlank()) {
                holder.tvContent.text = displayText
                holder.tvContent.visibility = View.VISIBLE
                userBubble?.visibility = View.VISIBLE
            } else {
                holder.tvContent.visibility = View.GONE
                userBubble?.visibility = View.GONE
            }
            
            // 用户视频气泡 — 生成缩略图卡片
            if (!msg.videoUrl.isNullOrEmpty()) {
                // A user message gets at most one video card, because the container is emptied
                // before the card is built.
                holder.llUserVideos?.let { container ->
                    container.visibility = View.VISIBLE
                    container.removeAllViews()
                    
                    val density = holder.itemView.context.resources.displayMetrics.density
                    
                    val videoFrame = FrameLayout(holder.itemView.context).apply {
                        val fp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                        fp.topMargin = (4 * density).toInt()
                        layoutParams = fp
                    }
                    val videoThumb = ImageView(holder.itemView.context).apply {
                        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                        scaleType = ImageView.ScaleType.FIT_CENTER
                        setBackgroundColor(0xFF1A1A2E.toInt())
                        adjustViewBounds = true
                        maxWidth = (150 * density).toInt()
                        maxHeight = (400 * density).toInt()
                        // 圆角和阴影效果
                        background = android.graphics.drawable.GradientDrawable().apply {
                            setColor(0xFF1A1A2E.toInt())
                            cornerRadius = 12 * density
                        }
                        clipToOutline = true
                        elevation = 4 * density
                    }
                    val playBtn = ImageView(holder.itemView.context).apply {
                        val sz = (48 * density).toInt()
                        layoutParams = FrameLayout.LayoutParams(sz, sz, android.view.Gravity.CENTER)
                        setImageResource(android.R.drawable.ic_media_play)
                        setColorFilter(0xFFFFFFFF.toInt(), android.graphics.PorterDuff.Mode.SRC_IN)
                        background = android.graphics.drawable.GradientDrawable().apply {
                            setColor(0x99000000.toInt())
                            shape = android.graphics.drawable.GradientDrawable.OVAL
                        }
                        val pad = (8 * density).toInt()
                        setPadding(pad, pad, pad, pad)
                        elevation = 6 * density
                    }
                    
                    // 加载首帧
                    try {
                        // thumbnailUrl is treated as a local file path here; when that file
                        // exists, it is loaded directly.
                        val thumbFile = msg.thumbnailUrl?.let { java.io.File(it) }
                        if (thumbFile?.exists() == true) {
                            Glide.with(holder.itemView.context).load(thumbFile).into(videoThumb)
                        } else {
                            val videoUrl = msg.videoUrl
                            if (!videoUrl.isNullOrEmpty() && (videoUrl.startsWith("/") || videoUrl.startsWith("file://") || videoUrl.startsWith("content://"))) {
                                val videoSrc = if (videoUrl.startsWith("/")) "file://$videoUrl" else videoUrl
                                val frameOptions = RequestOptions().frame(0L)
                                Glide.with(holder.itemView.context).load(videoSrc).apply(frameOptions).into(videoThumb)
                            } else {
                                videoThumb.setImageResource(android.R.drawable.ic_media_play)
                            }
                        }
                    } catch (e: Exception) {
                        android.util.Log.e("ChatActivity", "Video thumbnail load failed", e)
                    }
                    
                    // 点击播放 — 使用缓存文件（优先）或原始URL
                    videoFrame.setOnClickListener {
                        val videoUrl = msg.videoUrl!!
                        // 检查本地缓存文件
                        val cacheDir = java.io.File(holder.itemView.context.cacheDir, "video_cache")
                        val cacheFileName = videoUrl.substringAfterLast("/").split("?")[0]
                        val cachedFile = java.io.File(cacheDir, cacheFileName)
                        val playUrl = when {
                            cachedFile.exists() -> cachedFile.absolutePath
                            !msg.localVideoUri.isNullOrEmpty() && (msg.localVideoUri.startsWith("content://") || msg.localVideoUri.startsWith("file://")) -> msg.localVideoUri
                            else -> videoUrl
                        }
                        
                        val intent = Intent(holder.itemView.context, VideoPlayerActivity::class.java)
                        intent.putExtra("video_url", playUrl)
                        val loc = IntArray(2)
                        videoThumb.getLocationOnScreen(loc)
                        intent.putExtra("thumb_x", loc[0])
                        intent.putExtra("thumb_y", loc[1])
                        intent.putExtra("thumb_w", videoThumb.width)
                        intent.putExtra("thumb_h", videoThumb.height)
                        holder.itemView.context.startActivity(intent)
                    }
                    
                    videoFrame.addView(videoThumb)
                    videoFrame.addView(playBtn)
                    container.addView(videoFrame)
                }
            } else {
                // With no video, the container is hidden and emptied so a reused holder drops any
                // old card.
                holder.llUserVideos?.let {
                    it.visibility = View.GONE
                    it.removeAllViews()
                }
            }
            
            // ★ 用户附件文件卡片
            if (!msg.fileCards.isNullOrEmpty()) {
                // These cards mirror the AI file cards, but their type and size come from the
                // message's FileCard entries, so a size, when present, appears after the type.
                holder.llUserFiles?.let { container ->
                    container.visibility = View.VISIBLE
                    container.removeAllViews()
                    
                    val density = holder.itemView.context.resources.displayMetrics.density
                    val cardWidth = (260 * density).toInt() // ~260dp
                    
                    for (att in msg.fileCards!!) {
                        val ext = att.filename.substringAfterLast(".", "").lowercase()
                        val (iconBg, iconLabel) = getFileIconInfo(ext)
                        
                        // 创建卡片容器 — 暗色主题
                        val card = LinearLayout(holder.itemView.context).apply {
                            orientation = LinearLayout.HORIZONTAL
                            val p = LinearLayout.LayoutParams(cardWidth, LinearLayout.LayoutParams.WRAP_CONTENT)
                            p.topMargin = (4 * density).toInt()
                            layoutParams = p
                            setPadding((16 * density).toInt(), (16 * density).toInt(), (16 * density).toInt(), (16 * density).toInt())
                            background = android.graphics.drawable.GradientDrawable().apply {
                                setColor(0xFF2D2D2D.toInt())
                                cornerRadius = 12 * density
                            }
                            elevation = 8 * density
                        }
                        
                        // 图标方框
                        val iconBox = FrameLayout(holder.itemView.context).apply {
                            val iw = (44 * density).toInt()
                            val p = LinearLayout.LayoutParams(iw, iw)
                            p.marginEnd = (12 * density).toInt()
                            layoutParams = p
                            background = android.graphics.drawable.GradientDrawable().apply {
                                setColor(iconBg)
                                cornerRadius = 8 * density
                            }
                        }
                        val iconText = TextView(holder.itemView.context).apply {
                            text = iconLabel
                            textSize = if (iconLabel.length > 1) 13f else 20f
                            setTextColor(0xFFFFFFFF.toInt())
                            setTypeface(typeface, android.graphics.Typeface.BOLD)
                            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                            gravity = android.view.Gravity.CENTER
                        }
                        iconBox.addView(iconText)
                        
                        // 文字部分
                        val textCol = LinearLayout(holder.itemView.context).apply {
                            orientation = LinearLayout.VERTICAL
                            layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                        }
                        val nameTV = TextView(holder.itemView.context).apply {
                            text = att.filename
                            textSize = 14f
                            setTextColor(0xFFFFFFFF.toInt())
                            maxLines = 1
                            ellipsize = android.text.TextUtils.TruncateAt.END
                        }
                        val typeTV = TextView(holder.itemView.context).apply {
                            text = if (att.size.isNotEmpty()) "${att.type} · ${att.size}" else att.type
                            textSize = 11f
                            setTextColor(0x80FFFFFF.toInt())
                            val tp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                            tp.topMargin = (4 * density).toInt()
                            layoutParams = tp
                        }
                        textCol.addView(nameTV)
                        textCol.addView(typeTV)
                        
                        card.addView(iconBox)
                        card.addView(textCol)
                        card.setOnClickListener { openFile(holder.itemView.context, att.url, att.filename, ext) }
                        
                        container.addView(card)
                    }
                }
            } else {
                // The container is only hidden here; its old cards are removed on the next bind
                // that has file cards.
                holder.llUserFiles?.let {
                    it.visibility = View.GONE
                }
            }

            holder.llUserImages?.let { container ->
                container.removeAllViews()
                val loadUrl = msg.imageUrl
                // A single user image is shown only when there is no video, so a message with both
                // shows just the video card.
                if (!loadUrl.isNullOrEmpty() && msg.videoUrl.isNullOrEmpty()) {
                    container.visibility = View.VISIBLE
                    val density = container.context.resources.displayMetrics.density
                    val imgView = ImageView(container.context).apply {
                        val params = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        params.topMargin = (4 * density).toInt()
                        layoutParams = params
                        adjustViewBounds = true
                        scaleType = ImageView.ScaleType.FIT_CENTER
                        maxWidth = (150 * density).toInt()
                        maxHeight = (400 * density).toInt()
                        // 圆角和阴影效果
                        background = android.graphics.drawable.GradientDrawable().apply {
                            setColor(0xFF1A1A2E.toInt())
                            cornerRadius = 12 * density
                        }
                        clipToOutline = true
                        elevation = 4 * density
                    }
                    val builder = if (loadUrl.startsWith("content://") || loadUrl.startsWith("file://")) {
                        Glide.with(container.context).load(android.net.Uri.parse(loadUrl))
                    } else {
                        Glide.with(container.context).load(loadUrl)
                    }
                    builder
                        .listener(object : com.bumptech.glide.request.RequestListener<android.graphics.drawable.Drawable> {
                            override fun onLoadFailed(
                                e: com.bumptech.glide.load.engine.GlideException?,
                                model: Any?, target: com.bumptech.glide.request.target.Target<android.graphics.drawable.Drawable>, isFirstResource: Boolean
                            ): Boolean {
                                onDebugLog?.invoke("User Glide FAILED url=$loadUrl error=${e?.message ?: "unknown"}, retrying in 2s...")
                                // The same single retry after 2000 ms, bypassing both caches, as
                                // for AI images.
                                imgView.postDelayed({
                                    val retry = if (loadUrl.startsWith("content://") || loadUrl.startsWith("file://")) {
                                        Glide.with(imgView.context).load(android.net.Uri.parse(loadUrl))
                                    } else {
                                        Glide.with(imgView.context).load(loadUrl)
                                    }
                                    retry
                                        .skipMemoryCache(true)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .into(imgView)
                                }, 2000)
                                return false
                            }
                            override fun onResourceReady(
                                resource: android.graphics.drawable.Drawable,
                                model: Any, target: com.bumptech.glide.request.target.Target<android.graphics.drawable.Drawable>, dataSource: com.bumptech.glide.load.DataSource, isFirstResource: Boolean
                            ): Boolean {
                                onDebugLog?.invoke("User Glide OK url=$loadUrl")
                                return false
                            }
                        }).into(imgView)
                    imgView.transitionName = "image_transition"
                    imgView.setOnClickListener { v ->
                        val intent = Intent(v.context, FullscreenImageActivity::class.java)
                        val allConvImagesUser = collectAllConversationImages()
                        intent.putStringArrayListExtra("image_urls", ArrayList(allConvImagesUser))
                        // loadUrl is looked up unchanged, while the collector rewrites "/" paths
                        // and workspace prefixes, so such an image may not be found; the viewer
                        // then opens at index 0.
                        intent.putExtra("position", allConvImagesUser.indexOf(loadUrl).coerceAtLeast(0))
                        val options = ActivityOptionsCompat
                            .makeSceneTransitionAnimation(v.context as Activity, v, "image_transition")
                        v.context.startActivity(intent, options.toBundle())
                    }
                    container.addView(imgView)
                } else {
                    container.visibility = View.GONE
                }
            }
        }
    }

    /**
     * One row per message, with no extra header or footer rows.
     */
    override fun getItemCount() = messages.size
    
    /**
     * 根据文件扩展名返回图标背景色和标签
     */
    private fun getFileIconInfo(ext: String): Pair<Int, String> {
        // Returns an ARGB colour and label for each listed extension; callers lower-case the
        // extension first, so "PDF" files match too. Anything unlisted, including an empty
        // extension, gets the same grey as txt with the label "FILE".
        return when (ext) {
            "pdf" -> Pair(0xFFEF4444.toInt(), "PDF")
            "doc", "docx" -> Pair(0xFF3B82F6.toInt(), "W")
            "xls", "xlsx" -> Pair(0xFF22C55E.toInt(), "X")
            "ppt", "pptx" -> Pair(0xFFF97316.toInt(), "P")
            "zip", "rar", "7z" -> Pair(0xFF8B5CF6.toInt(), "ZIP")
            "txt" -> Pair(0xFF6B7280.toInt(), "TXT")
            "mp3", "wav" -> Pair(0xFFEC4899.toInt(), "♪")
            else -> Pair(0xFF6B7280.toInt(), "FILE")
        }
    }
}
