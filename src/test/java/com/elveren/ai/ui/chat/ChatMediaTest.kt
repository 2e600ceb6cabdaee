/*
 * Tests attachments and media in the chat screen: files picked through the attach options, images
 * and videos in answers, the video player, and speech input. Picked files are written into the
 * cache and returned to the screen as FileProvider content URIs, as the result of the activity
 * each option starts. Results are read from the preview strip, the laid-out message rows, started
 * intents, and the backend's uploads and stored conversations. Some tests add a MockWebServer or a
 * pre-filled video cache to control how a video URL is resolved.
 */
package com.elveren.ai.ui.chat

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.speech.SpeechRecognizer
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.media3.common.Player
import androidx.recyclerview.widget.RecyclerView
import com.elveren.ai.R
import com.elveren.ai.network.DeviceWsManager
import com.elveren.ai.testing.BackendTest
import java.io.File
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSpeechRecognizer
import org.robolectric.shadows.ShadowToast
import standin.Chat

class ChatMediaTest : BackendTest() {

    /**
     * Nullable and set by openChat, so only a test that opened the screen may dereference it.
     */
    private var controller: org.robolectric.android.controller.ActivityController<ChatActivity>? = null

    private fun openChat(): ChatActivity {
        controller = Robolectric.buildActivity(ChatActivity::class.java).setup()
        waitFor("WebSocket") { DeviceWsManager.isConnected() }
        return controller!!.get()
    }

    /** A file the user picks, served by the app's FileProvider as a content:// uri. */
    private fun picked(name: String, bytes: ByteArray): Uri {
        // The file goes under cacheDir/file_cache. getUriForFile accepts only paths that the
        // provider with this authority is configured to share.
        val file = File(File(app.cacheDir, "file_cache").apply { mkdirs() }, name)
        file.writeBytes(bytes)
        return FileProvider.getUriForFile(app, "com.elveren.ai.fileprovider", file)
    }

    private fun pick(chat: ChatActivity, option: View, uri: Uri) {
        option.performClick()
        // The option starts a picker for a result. Answering that request with RESULT_OK and the
        // URI as data is what a real picker returns.
        val request = shadowOf(chat).nextStartedActivityForResult
        shadowOf(chat).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    private fun previews(chat: ChatActivity) =
        (0 until chat.binding.attachmentPreview.childCount).map { (chat.binding.attachmentPreview.getChildAt(it) as TextView).text.toString() }

    /**
     * The same layout pass the message rows need elsewhere: every row within 1080 by 20000 pixels
     * becomes a child view.
     */
    private fun laidOut(chat: ChatActivity): RecyclerView = chat.binding.rvMessages.apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 20000)
    }

    @Test
    fun pickedImageAndFileUploadAndTravelWithTheMessage() {
        signUp()
        val chat = openChat()
        pick(chat, chat.binding.optionAlbum, picked("photo.png", ByteArray(2048) { it.toByte() }))
        pick(chat, chat.binding.optionAlbum, picked("photo2.png", ByteArray(2048) { it.toByte() }))
        pick(chat, chat.binding.optionFile, picked("notes.txt", "会议纪要".toByteArray()))
        // Each picked file uploads on its own before anything is sent, so three uploads reach the
        // backend.
        waitFor("uploads") { previews(chat).size == 3 && previews(chat).all { it.endsWith("✓") } }
        assertEquals(3, backend.state.uploads.size)

        chat.binding.etInput.setText("看看这些")
        chat.binding.btnSend.performClick()
        waitFor("answer") { laidOut(chat).childCount == 3 && chat.binding.tvStatus.text.isEmpty() }
        val sent = backend.state.accounts["13800000009"]!!.conversations.values.single()[0]
        val imageUrl = (sent["images"] as List<*>)[0].toString()
        // Images are sent as URLs under the image upload path, ending with the picked file name.
        assertTrue(imageUrl, imageUrl.startsWith("https://uploads.example/files/image/") && imageUrl.endsWith("/photo.png"))
        assertEquals(2, (sent["images"] as List<*>).size)
        // The text file travels as an attachment, not as an image.
        assertEquals("notes.txt", ((sent["attachments"] as List<*>).single() as Map<*, *>)["name"])
        // the answer hands the images back: shown as images, with no empty image left in its text
        val answer = laidOut(chat).getChildAt(2)
        assertEquals(2, answer.findViewById<ViewGroup>(R.id.llImages).childCount)
        assertTrue(answer.findViewById<TextView>(R.id.tvContent).text.toString(), '\uFFFC' !in answer.findViewById<TextView>(R.id.tvContent).text)

        // the user's image opens the viewer at that image
        val list = laidOut(chat)
        val userImages = list.getChildAt(0).findViewById<ViewGroup>(R.id.llUserImages)
        userImages.getChildAt(0).performClick()
        val viewer = shadowOf(app).nextStartedActivity
        assertEquals(FullscreenImageActivity::class.java.name, viewer.component!!.className)
        // The viewer receives the whole URL list and the index of the tapped image. The URL at
        // that index must be the first image sent.
        assertEquals(imageUrl, viewer.getStringArrayListExtra("image_urls")!![viewer.getIntExtra("position", -1)])

        // the answer's file card downloads the file and offers it to share
        val files = list.getChildAt(2).findViewById<ViewGroup>(R.id.llAiFiles)
        files.getChildAt(0).performClick()
        // The file is downloaded before the chooser starts, so the test waits for the chooser to
        // appear.
        waitFor("chooser") { shadowOf(app).peekNextStartedActivity() != null }
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val stream = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The shared stream holds the downloaded bytes, which decode to the text of notes.txt.
        assertEquals("会议纪要", app.contentResolver.openInputStream(stream)!!.readBytes().toString(Charsets.UTF_8))

        // reopened: both images and the file card of the user are still there
        controller!!.pause().stop().destroy()
        val reopened = openChat()
        waitFor("history") { laidOut(reopened).childCount == 3 }
        val rows = laidOut(reopened)
        // After reopening, the user's message returns as two rows: the first holds one image and
        // the file, the second holds the other image. The answer is the third row.
        assertEquals(1, rows.getChildAt(0).findViewById<ViewGroup>(R.id.llUserImages).childCount)
        assertEquals(1, rows.getChildAt(0).findViewById<ViewGroup>(R.id.llUserFiles).childCount)
        assertEquals(1, rows.getChildAt(1).findViewById<ViewGroup>(R.id.llUserImages).childCount)

        // an answer with two bare image links shows both, and neither link stays in its text
        reopened.binding.etInput.setText("海报 https://files.example/poster.png 封面 https://files.example/cover.jpg 结束")
        reopened.binding.btnSend.performClick()
        waitFor("answer with links") { laidOut(reopened).childCount == 5 && reopened.binding.tvStatus.text.isEmpty() }
        val linked = laidOut(reopened).getChildAt(4)
        assertEquals(2, linked.findViewById<ViewGroup>(R.id.llImages).childCount)
        // Both bare links become image views and are taken out of the text.
        assertTrue("https://" !in linked.findViewById<TextView>(R.id.tvContent).text.toString())

        // a pushed message's rooted image shows once
        Chat.push(backend.state.accounts["13800000009"]!!, mapOf("type" to "new_message", "content" to "图表 ![](/files/chart.png)"))
        waitFor("pushed message") { laidOut(reopened).childCount == 6 }
        assertEquals(1, laidOut(reopened).getChildAt(5).findViewById<ViewGroup>(R.id.llImages).childCount)
    }

    @Test
    fun failedUploadShowsAsFailedAndIsNotSent() {
        signUp()
        val chat = openChat()
        // Replacing the token after opening makes the upload carry a token that the backend
        // rejects.
        prefs.saveToken("expired")
        pick(chat, chat.binding.optionFile, picked("notes.txt", "x".toByteArray()))
        waitFor("failure") { previews(chat).singleOrNull()?.endsWith("上传失败") == true }
        assertTrue(backend.state.uploads.isEmpty())
    }

    @Test
    fun pickedVideoThatCannotBeTranscodedIsReportedAndSentAsItIs() {
        signUp()
        val chat = openChat()
        // A real one-second H.264 clip: Robolectric has no codec to transcode it.
        val clip = javaClass.getResourceAsStream("/clip.mp4")!!.readBytes()
        pick(chat, chat.binding.optionVideo, picked("clip.mp4", clip))
        // Allows up to 60 seconds for the compression attempt to report. The toast is matched only
        // by its compression wording.
        waitFor("compression result", 60000) { ShadowToast.getTextOfLatestToast()?.startsWith("视频压缩") == true }
        waitFor("upload of the original") { previews(chat).singleOrNull() == "clip.mp4 ✓" }
        assertTrue(chat.binding.btnSend.isEnabled)
        // The upload is byte-for-byte the original clip.
        assertTrue(clip.contentEquals(backend.state.uploads.values.single().second))

        chat.binding.btnSend.performClick()
        waitFor("answer") { laidOut(chat).childCount == 2 && chat.binding.tvStatus.text.isEmpty() }
        val sent = backend.state.accounts["13800000009"]!!.conversations.values.single()[0]
        assertEquals(1, (sent["videos"] as List<*>).size)
        assertEquals(1, laidOut(chat).getChildAt(0).findViewById<ViewGroup>(R.id.llUserVideos).childCount)
    }

    @Test
    fun videoCardOpensThePlayerWithItsUrl() {
        signUp()
        val chat = openChat()
        chat.binding.etInput.setText("播放 https://media.example/files/demo.mp4")
        chat.binding.btnSend.performClick()
        waitFor("answer") { laidOut(chat).childCount == 3 && chat.binding.tvStatus.text.isEmpty() }
        val card = laidOut(chat).getChildAt(1).findViewById<ViewGroup>(R.id.llImages).getChildAt(0)
        card.performClick()
        val intent = startedActivity()!!
        val url = intent.getStringExtra("video_url")!!
        // The player receives either the original URL or a cached copy named by that URL's
        // hashCode plus ".mp4".
        assertTrue(url, url == "https://media.example/files/demo.mp4" || url.endsWith("${"https://media.example/files/demo.mp4".hashCode()}.mp4"))
        val player = followStartedActivity<VideoPlayerActivity>()
        assertEquals(View.VISIBLE, player.findViewById<View>(R.id.playerView).visibility)
    }

    @Test
    fun brokenVideoDownloadIsNotTakenForACachedVideo() {
        signUp()
        val chat = openChat()
        val cut = MockWebServer().apply {
            dispatcher = object : Dispatcher() {
                // Serves 65536 zero bytes in 4096-byte chunks and drops the connection during the
                // body, so every download ends partway through.
                override fun dispatch(request: RecordedRequest) = MockResponse().setChunkedBody(Buffer().write(ByteArray(65536)), 4096)
                    .setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY)
            }
            start()
        }
        val url = cut.url("/cut.mp4").toString()
        chat.binding.etInput.setText("播放 $url")
        chat.binding.btnSend.performClick()
        waitFor("answer") { laidOut(chat).childCount == 3 && chat.binding.tvStatus.text.isEmpty() }
        waitFor("download") { cut.requestCount > 0 }
        // Gives the failed download time to end before the tap.
        Thread.sleep(500)
        laidOut(chat).getChildAt(1).findViewById<ViewGroup>(R.id.llImages).getChildAt(0).performClick()
        // The partial file is not taken for a cached video: the player receives the original URL.
        assertEquals(url, startedActivity()!!.getStringExtra("video_url"))
        cut.shutdown()
    }

    @Test
    fun cachedProxiedVideoKeepsAPauseThroughASeekAndSaves() {
        signUp()
        val chat = openChat()
        // Played before: the copy fetched through the media proxy is cached.
        val url = "https://bucket.oss-east.example.com/v/clip.mp4"
        // The cache file is named by the hashCode of the media-proxy URL that the bucket URL maps
        // to, plus ".mp4". This way the player finds the clip already cached.
        File(app.cacheDir, "video_cache").apply { mkdirs() }.resolve("${"https://media.example/agent/api/oss-media/v/clip.mp4".hashCode()}.mp4")
            .writeBytes(javaClass.getResourceAsStream("/clip.mp4")!!.readBytes())
        chat.binding.etInput.setText("播放 $url")
        chat.binding.btnSend.performClick()
        waitFor("answer") { laidOut(chat).childCount == 3 && chat.binding.tvStatus.text.isEmpty() }
        laidOut(chat).getChildAt(1).findViewById<ViewGroup>(R.id.llImages).getChildAt(0).performClick()
        val player = followStartedActivity<VideoPlayerActivity>()
        // exoPlayer is private, so it is read by reflection to check the play state and position.
        val exo = VideoPlayerActivity::class.java.getDeclaredField("exoPlayer").apply { isAccessible = true }.get(player) as Player
        waitFor("playing") { exo.isPlaying }

        // a tap shows the controls: pause, then drag the bar to the middle
        val video = player.findViewById<View>(R.id.playerView)
        video.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        video.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10f, 10f, 0))
        // The player's MediaController uses the platform's own view ids, which are looked up by
        // name in the android package.
        fun control(name: String) = player.mediaController!!.findViewById<View>(Resources.getSystem().getIdentifier(name, "id", "android"))
        control("pause").performClick()
        val bar = control("mediacontroller_progress")
        bar.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY))
        bar.layout(0, 0, 1000, 60)
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500f, 30f, 0))
        // A tap at x 500 on a 1000-pixel bar is the halfway point, which is 500 ms of the
        // one-second clip. The earlier pause must hold through the seek.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 500f, 30f, 0))
        Thread.sleep(500)
        waitFor("sought") { exo.playbackState == Player.STATE_READY }
        assertEquals(500L, exo.currentPosition)
        assertFalse(exo.isPlaying)

        player.findViewById<View>(R.id.btnSave).performClick()
        waitFor("saved") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun recognisedSpeechLandsInTheInputAndErrorsShowTheirMessage() {
        signUp()
        // Granted before opening so that recognition can start without a permission prompt.
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        val chat = openChat()
        chat.binding.btnMic.performClick()
        val down = android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0f, 0f, 0)
        // Pressing the talk area starts listening and shows the overlay.
        chat.binding.tvPressToTalk.dispatchTouchEvent(down)
        assertEquals(View.VISIBLE, chat.binding.voiceRecordingOverlay.visibility)
        val recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
        recognizer.triggerOnPartialResults(results("明天"))
        waitFor { true }
        assertEquals("明天", chat.binding.tvVoiceResult.text.toString())
        // In edit mode the final result goes into the input instead of being sent, and the overlay
        // closes.
        chat.binding.btnVoiceEdit.performClick()
        recognizer.triggerOnResults(results("明天上午开会"))
        waitFor { true }
        assertEquals("明天上午开会", chat.binding.etInput.text.toString())
        assertEquals(View.GONE, chat.binding.voiceRecordingOverlay.visibility)

        chat.binding.btnMic.performClick()
        // The same down event starts a second session. The recognizer captured in the first
        // session is the one given the error.
        chat.binding.tvPressToTalk.dispatchTouchEvent(down)
        assertEquals("正在聆听…", chat.binding.tvVoiceHint.text.toString())
        recognizer.triggerOnError(SpeechRecognizer.ERROR_NO_MATCH)
        waitFor { true }
        assertEquals("没听清，请重试", ShadowToast.getTextOfLatestToast())
    }

    /**
     * Wraps the text as the single recognition result, in the bundle form that SpeechRecognizer
     * delivers.
     */
    private fun results(text: String) = Bundle().apply {
        putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf(text))
    }
}
