/*
 * Shows a video full screen: the thumbnail is animated between its on-screen rectangle, passed as
 * intent extras, and full screen, while ExoPlayer plays the video behind it. onCreate wires the
 * views, a gesture router for drag-to-close, pinch zoom on the player view and a MediaController
 * that forwards to ExoPlayer through an adapter. It then resolves the source, passing local paths
 * through and routing remote URLs via an optional proxy to a cached file, before startPlayback
 * builds the player. On a cache miss startPlayback also downloads the stream in a background
 * thread into video_cache, where a later open or the save button can find it. videoScale is shared
 * by the pinch handler and the gesture router, isExiting makes exit one-shot and blocks late enter
 * animations, and isVideoReady marks the first READY state.
 */
package com.elveren.ai.ui.chat

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.ContentValues
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.DisplayMetrics
import android.util.Log
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.MediaController
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.elveren.ai.R

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.net.URL

/**
 * Holds the player, views and animation geometry in nullable fields filled in onCreate; later
 * accesses use safe calls, and !! appears only right after onCreate has assigned the field.
 */
class VideoPlayerActivity : AppCompatActivity() {
    /**
     * Built by startPlayback, which releases any earlier instance first, and released and nulled
     * in onDestroy, after which the controller adapter's safe calls return 0 or false.
     */
    private var exoPlayer: ExoPlayer? = null
    private var playerView: PlayerView? = null
     internal var pbLoading: ProgressBar? = null
     private var ivThumb: ImageView? = null
     internal var tvStatus: TextView? = null
     private var gestureRouter: GestureRouterLayout? = null
     private var btnSave: ImageView? = null
     private var btnShare: ImageView? = null
     /**
      * Created without fast-forward and rewind buttons (second argument false) and toggled by
      * short taps on the player view.
      */
     internal var mediaController: MediaController? = null
     private var rootLayout: FrameLayout? = null

     /**
      * Display size in pixels at creation time, the full-screen end point of the thumbnail
      * animations; it is not refreshed on later size changes.
      */
     private var screenWidth = 0
     private var screenHeight = 0
     /**
      * The intent defaults (0, 0, screenWidth, screenHeight) make the thumbnail rectangle equal to
      * the screen, so the animations then change nothing visible.
      */
     private var thumbScreenX = 0
     private var thumbScreenY = 0
     private var thumbScreenW = 0
     private var thumbScreenH = 0
     /**
      * Pinch zoom factor, kept within 0.5 to 5.0 by onScale and snapped back to 1 when a gesture
      * ends at or below 1.01; the gesture router reads it through contentScaleProvider.
      */
     private var videoScale = 1f
     private var resolvedUrl: String? = null
     private var currentVideoPath: String? = null
     /**
      * Set by resolveVideoUrl only on a cache miss for a remote URL; being non-null is what
      * enables the background download in startPlayback.
      */
     private var cacheTargetFile: File? = null
     /**
      * Time of the last ACTION_DOWN on the player view, used to tell a tap under 200 ms from a
      * hold or pinch.
      */
     private var downTime = 0L

     /**
      * Becomes true on the first STATE_READY and is never reset in this class, so play() is called
      * automatically at most once.
      */
     internal var isVideoReady = false
     /**
      * Set once by performExitAnimation; blocks a second exit and keeps a thumbnail load that
      * finishes during the exit from starting the enter animation.
      */
     private var isExiting = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_video_player_native)

        val dm = DisplayMetrics()
        @Suppress("DEPRECATION")
        windowManager.defaultDisplay.getMetrics(dm)
        screenWidth = dm.widthPixels
        screenHeight = dm.heightPixels

        playerView = findViewById(R.id.playerView)
        pbLoading = findViewById(R.id.pbLoading)
        ivThumb = findViewById(R.id.ivThumb)
        tvStatus = findViewById(R.id.tvStatus)
        rootLayout = findViewById(R.id.rootLayout)
        gestureRouter = findViewById(R.id.gestureRouter)
        btnSave = findViewById(R.id.btnSave)
        btnShare = findViewById(R.id.btnShare)
        val ivCloseBtn: ImageView = findViewById(R.id.ivClose)

        // Without a video_url the activity finishes, and the return leaves onCreate before any
        // listener or player is set up.
        val videoPath = intent.getStringExtra("video_url") ?: run {
            finish()
            return
        }
        val thumbUrl = intent.getStringExtra("thumbnail_url")
        // The unresolved value is kept as the share text and as the save fallback when resolvedUrl
        // is null.
        currentVideoPath = videoPath

        // Screen position and size of the thumbnail the player opens from
        thumbScreenX = intent.getIntExtra("thumb_x", 0)
        thumbScreenY = intent.getIntExtra("thumb_y", 0)
        thumbScreenW = intent.getIntExtra("thumb_w", screenWidth)
        thumbScreenH = intent.getIntExtra("thumb_h", screenHeight)

        ivCloseBtn.setOnClickListener { performExitAnimation() }

        // Load thumbnail; the enter animation starts once it has loaded or failed
        if (!thumbUrl.isNullOrEmpty()) {
            try {
                val requestBuilder = if (thumbUrl.startsWith("/") || thumbUrl.startsWith("file://")) {
                    val uriStr = if (thumbUrl.startsWith("/")) "file://$thumbUrl" else thumbUrl
                    Glide.with(this).load(Uri.parse(uriStr))
                } else {
                    Glide.with(this).load(thumbUrl)
                }
                // Both callbacks start the enter animation, so the thumbnail expands whether or
                // not the image loaded; returning false lets Glide still set the result or error
                // on the view.
                requestBuilder.listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?, target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            startEnterAnimation()
                            return false // Let Glide handle the failure as usual
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any, target: Target<Drawable>,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            startEnterAnimation()
                            return false
                        }
                    }).into(ivThumb!!)
            } catch (e: Exception) {
                // Cannot load thumbnail, run the animation directly
                startEnterAnimation()
            }
        } else {
            // No thumbnail, run the animation directly
            startEnterAnimation()
        }
        // These run right after the Glide request is queued, so the thumbnail, spinner and loading
        // text are visible before the first animation frame or player state arrives.
        ivThumb?.visibility = View.VISIBLE
        pbLoading?.visibility = View.VISIBLE
        tvStatus?.visibility = View.VISIBLE
        tvStatus?.text = "加载中..."

        // Gesture router
        gestureRouter?.contentView = playerView
        gestureRouter?.bgRootView = rootLayout
        gestureRouter?.contentScaleProvider = { videoScale }
        // A drag-close goes through the same one-shot exit animation as the close button and back
        // press; a cancelled drag needs nothing here.
        gestureRouter?.callback = object : GestureRouterLayout.GestureCallback {
            override fun onDragClose() { performExitAnimation() }
            override fun onDragCancel() {}
        }

        // Pinch-to-zoom
        setupPinchToZoom()

        // MediaController
        mediaController = MediaController(this, false)
        mediaController!!.setAnchorView(rootLayout)
        mediaController!!.setMediaPlayer(object : MediaController.MediaPlayerControl {
            override fun start() { exoPlayer?.play() }
            override fun pause() { exoPlayer?.pause() }
            override fun getDuration(): Int = exoPlayer?.duration?.toInt() ?: 0
            override fun getCurrentPosition(): Int = exoPlayer?.currentPosition?.toInt() ?: 0
            override fun seekTo(pos: Int) { exoPlayer?.seekTo(pos.toLong()) }
            override fun isPlaying(): Boolean = exoPlayer?.isPlaying ?: false
            override fun getBufferPercentage(): Int = exoPlayer?.bufferedPercentage ?: 0
            override fun canPause(): Boolean = true
            override fun canSeekBackward(): Boolean = true
            override fun canSeekForward(): Boolean = true
            override fun getAudioSessionId(): Int = exoPlayer?.audioSessionId ?: 0
        })

        // Save
        btnSave?.setOnClickListener {
            // A null or empty path shows a toast and does nothing else.
            val path = currentVideoPath
            if (path.isNullOrEmpty()) {
                Toast.makeText(this, "视频未就绪", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // The file lookup and copy run off the main thread; results are posted back with
            // runOnUiThread. The lookup takes the played URL, which names the cache file even when
            // the source was rerouted through the media proxy.
            Thread {
                try {
                    val srcFile = resolveVideoFile(resolvedUrl ?: path)
                    if (srcFile == null || !srcFile.exists()) {
                        runOnUiThread { Toast.makeText(this, "视频文件不存在", Toast.LENGTH_SHORT).show() }
                        return@Thread
                    }
                    // The display name reuses the source file's base name with .mp4, e.g.
                    // 12345.mp4 for a cache file 12345.mp4.
                    val values = ContentValues().apply {
                        put(MediaStore.Video.Media.DISPLAY_NAME, "${srcFile.nameWithoutExtension}.mp4")
                        put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
                        put(MediaStore.Video.Media.RELATIVE_PATH, "Movies/ExampleApp")
                    }
                    // A null insert result ends the thread without a toast; an exception while
                    // inserting or copying shows the failure toast instead.
                    val uri = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
                    if (uri != null) {
                        contentResolver.openOutputStream(uri)?.use { os ->
                            FileInputStream(srcFile).use { it.copyTo(os) }
                        }
                        runOnUiThread { Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show() }
                    }
                } catch (_: Exception) {
                    runOnUiThread { Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show() }
                }
            }.start()
        }

        // Share
        btnShare?.setOnClickListener {
            val path = currentVideoPath
            if (path.isNullOrEmpty()) {
                Toast.makeText(this, "视频未就绪", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // The share carries the path string as plain text, not the video file.
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, path)
            }
            startActivity(Intent.createChooser(shareIntent, "分享视频"))
        }

        // Start playback
        resolvedUrl = resolveVideoUrl(videoPath)
        if (isPlayerViewReady()) {
            startPlayback(resolvedUrl!!)
        }
    }

    /**
     * Enter animation - thumbnail expands from its position to full screen
     */
    private fun startEnterAnimation() {
        // An exit already in progress wins, so the thumbnail is not expanded again underneath it.
        if (isExiting) return
        val anim = ValueAnimator.ofFloat(0f, 1f).setDuration(300)
        anim.interpolator = DecelerateInterpolator()
        anim.addUpdateListener { va: ValueAnimator ->
            val progress = va.animatedValue as Float
            // Linear blend from the thumbnail rectangle to full screen; e.g. thumb 200x100 at (40,
            // 600), screen 1080x2340, progress 0.5 gives w 640, h 1220, margins 20 and 300.
            val w = (thumbScreenW + (screenWidth - thumbScreenW) * progress).toInt()
            val h = (thumbScreenH + (screenHeight - thumbScreenH) * progress).toInt()
            val ml = (thumbScreenX * (1f - progress)).toInt()
            val mt = (thumbScreenY * (1f - progress)).toInt()
            // Fresh FrameLayout params each frame; the top and left margins place the view's
            // top-left corner.
            ivThumb?.layoutParams = FrameLayout.LayoutParams(w, h).apply {
                setMargins(ml, mt, 0, 0)
            }
        }
        anim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // The thumbnail is hidden once expanded, so it no longer covers the full-screen
                // area.
                ivThumb?.visibility = View.GONE
            }
        })
        anim.start()
    }

    /**
     * Exit animation - full screen shrinks back to the thumbnail position
     */
    private fun performExitAnimation() {
        // Only the first of close button, back press or drag-close animates and finishes; later
        // calls return here.
        if (isExiting) return
        isExiting = true

        // Show the thumbnail for the shrink animation
        ivThumb?.visibility = View.VISIBLE
        ivThumb?.alpha = 1f

        val anim = ValueAnimator.ofFloat(1f, 0f).setDuration(300)
        anim.interpolator = DecelerateInterpolator()
        anim.addUpdateListener { va: ValueAnimator ->
            val progress = va.animatedValue as Float
            val w = (screenWidth + (thumbScreenW - screenWidth) * progress).toInt()
            val h = (screenHeight + (thumbScreenH - screenHeight) * progress).toInt()
            val ml = (thumbScreenX * progress).toInt()
            val mt = (thumbScreenY * progress).toInt()
            ivThumb?.layoutParams = FrameLayout.LayoutParams(w, h).apply {
                setMargins(ml, mt, 0, 0)
            }
        }
        anim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Passing 0, 0 suppresses the system window transition so only this animation is
                // seen.
                finish()
                overridePendingTransition(0, 0)
            }
        })
        anim.start()
    }

    /**
     * ScaleGestureDetector pinch-to-zoom; a short tap toggles the media controller
     */
    private fun setupPinchToZoom() {
        val scaleDetector = ScaleGestureDetector(this, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
            override fun onScale(detector: ScaleGestureDetector): Boolean {
                // Factors multiply, e.g. 1.0 × 1.2 × 1.2 = 1.44, and are clamped after each step,
                // so pinching past 5.0 or below 0.5 stops at the bound.
                videoScale *= detector.scaleFactor
                videoScale = videoScale.coerceIn(0.5f, 5.0f)
                updateVideoTransform()
                return true
            }

            // The thumbnail is shown at full opacity during a pinch and faded out again 100 ms
            // after it ends.
            override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
                ivThumb?.visibility = View.VISIBLE
                ivThumb?.alpha = 1f
                return true
            }

            override fun onScaleEnd(detector: ScaleGestureDetector) {
                // Any zoom that ends at or below 1.01, including zoom-out down to 0.5, snaps back
                // to exactly 1; larger zoom is kept.
                if (videoScale <= 1.01f) {
                    videoScale = 1f
                    updateVideoTransform()
                }
                ivThumb?.postDelayed({ ivThumb?.animate()?.alpha(0f)?.setDuration(300)?.start() }, 100)
            }
        })

        // Each event goes to the scale detector first; returning true makes the player view
        // consume the whole touch stream.
        playerView?.setOnTouchListener { v: View, event: MotionEvent ->
            scaleDetector.onTouchEvent(event)
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> { downTime = System.currentTimeMillis() }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    val elapsed = System.currentTimeMillis() - downTime
                    // A tap is an UP or CANCEL within 200 ms of DOWN while no pinch is active; it
                    // hides a showing controller or shows it for 3000 ms.
                    if (elapsed < 200 && !scaleDetector.isInProgress) {
                        if (mediaController?.isShowing == true) {
                            mediaController?.hide()
                        } else {
                            mediaController?.show(3000)
                        }
                    }
                }
            }
            true
        }
    }

    /**
     * Update video scale transform
     */
    private fun updateVideoTransform() {
        // Android scales a view around its pivot, the centre unless a pivot is set, so zoom stays
        // centred.
        playerView?.scaleX = videoScale
        playerView?.scaleY = videoScale
    }

    private fun resolveVideoUrl(originalUrl: String): String {
        if (originalUrl.startsWith("content://") || originalUrl.startsWith("/") || originalUrl.startsWith("file://")) {
            return originalUrl
        }
        // Unsigned OSS URLs are routed through the media proxy
        var actualUrl = originalUrl
        if (originalUrl.contains(".oss-") && !originalUrl.contains("Signature") && !originalUrl.contains("Expires")) {
            val path = originalUrl.split(".com/").lastOrNull() ?: ""
            if (path.isNotEmpty()) {
                actualUrl = "https://media.example/agent/api/oss-media/$path"
            }
        }
        val cacheDir = File(cacheDir, "video_cache")
        if (!cacheDir.exists()) cacheDir.mkdirs()
        val fileName = actualUrl.hashCode().toString() + ".mp4"
        val cacheFile = File(cacheDir, fileName)
        if (cacheFile.exists() && cacheFile.length() > 0) {
            return "file://" + cacheFile.absolutePath
        }
        cacheTargetFile = cacheFile
        return actualUrl
    }

    private fun startPlayback(url: String) {
        try {
            Log.d("VideoPlayer", "v2.3.41 startPlayback: url=$url")
            // Releasing first keeps only one player alive when playback is restarted.
            exoPlayer?.release()
            exoPlayer = ExoPlayer.Builder(this).build().apply {
                val mediaItem = MediaItem.fromUri(Uri.parse(url))
                setMediaItem(mediaItem)
                addListener(object : Player.Listener {
                    override fun onPlaybackStateChanged(state: Int) {
                        when (state) {
                            Player.STATE_BUFFERING -> {
                                pbLoading?.visibility = View.VISIBLE
                                tvStatus?.visibility = View.VISIBLE
                                tvStatus?.text = "缓冲中..."
                            }
                            Player.STATE_READY -> {
                                // videoSize here is the new player's property, read inside apply.
                                Log.d("VideoPlayer", "v2.3.41 player ready, video size: ${videoSize}")
                                pbLoading?.visibility = View.GONE
                                tvStatus?.visibility = View.GONE
                                // play() runs on the first READY while the screen is in front; a
                                // later READY, after a seek or rebuffering, keeps a pause.
                                if (!isVideoReady && lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) play()
                                isVideoReady = true
                                mediaController?.isEnabled = true
                                // Fades the thumbnail once the first frame can render, uncovering
                                // the player.
                                fadeOutThumbnail()
                            }
                            Player.STATE_ENDED -> {
                                // At the end the controller stays visible for 5000 ms so the user
                                // can seek or restart.
                                mediaController?.show(5000)
                            }
                        }
                    }

                    override fun onPlayerError(error: PlaybackException) {
                        Log.e("VideoPlayer", "v2.3.41 playback error", error)
                        tvStatus?.text = "播放失败"
                        pbLoading?.visibility = View.GONE
                    }
                })
                prepare()
            }
            // The view is attached only after the player is configured and preparing.
            playerView?.player = exoPlayer
        } catch (e: Exception) {
            Log.e("VideoPlayer", "v2.3.41 startPlayback failed", e)
            tvStatus?.text = "播放失败"
            pbLoading?.visibility = View.GONE
        }

        // Background cache download, started after playback setup
        if (cacheTargetFile != null && !url.startsWith("/") && !url.startsWith("file://") && !url.startsWith("content://")) {
            val targetFileRef = cacheTargetFile!!
            Thread {
                try {
                    val conn = URL(url).openConnection()
                    conn.connectTimeout = 15000
                    conn.readTimeout = 30000
                    conn.setRequestProperty("User-Agent", "Mozilla/5.0")
                    // Data goes to a .tmp sibling that is renamed on completion, so
                    // resolveVideoUrl never sees a partial file under the final name; an
                    // interrupted download leaves only the .tmp file.
                    val tmpFile = File(targetFileRef.parent!!, targetFileRef.name + ".tmp")
                    conn.getInputStream().use { input -> FileOutputStream(tmpFile).use { input.copyTo(it) } }
                    tmpFile.renameTo(targetFileRef)
                } catch (_: Exception) {
                    // Cache failure doesn't affect playback
                }
            }.start()
        }
    }

     /**
      * Leaves the view VISIBLE at alpha 0; performExitAnimation and onScaleBegin set alpha back to
      * 1.
      */
     internal fun fadeOutThumbnail() {
        ivThumb?.animate()?.alpha(0f)?.setDuration(300)?.start()
    }

     /**
      * For remote strings this hashes exactly what it is given, so it finds the cache file only
      * when passed the same URL that resolveVideoUrl hashed, which is why save passes resolvedUrl.
      */
     private fun resolveVideoFile(path: String): File? {
        return when {
            path.startsWith("/") -> File(path)
            path.startsWith("file://") -> File(path.removePrefix("file://"))
            path.startsWith("content://") -> null
            else -> {
                val cacheDir = File(cacheDir, "video_cache")
                val file = File(cacheDir, path.hashCode().toString() + ".mp4")
                if (file.exists()) file else null
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the RESUMED check on first READY: playback does not start automatically while
        // the activity is not in front, and this class has no onResume that restarts it.
        exoPlayer?.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the player's resources; nulling makes later controller calls return defaults
        // instead of touching a released player.
        exoPlayer?.release()
        exoPlayer = null
    }

    override fun onBackPressed() {
        // Back goes through the exit animation, which calls finish when it ends; super is not
        // called, so nothing else handles the press.
        performExitAnimation()
    }

    /**
     * Whether the player view is available
     */
    private fun isPlayerViewReady(): Boolean {
        return playerView != null
    }
}
