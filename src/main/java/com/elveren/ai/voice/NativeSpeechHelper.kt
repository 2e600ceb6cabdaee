/*
 * Adapts the Android SpeechRecognizer to ISpeechHelper by turning its callbacks into
 * SpeechListener events. The first startRecording creates the recognizer, and later starts reuse
 * it until destroy clears it. The callbacks read the listener field when they fire, so setListener
 * can be called before or after the recognizer exists. startRecording reports failures through
 * onError instead of throwing, while stop, cancel and destroy swallow their exceptions.
 */
package com.elveren.ai.voice

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.util.Log

/**
 * Android 系统语音识别实现（SpeechRecognizer）。
 *
 * 识别语言固定为中文（zh-CN）。
 */
class NativeSpeechHelper(private val context: Context) : ISpeechHelper {

    companion object {
        private const val TAG = "NativeSpeech"
    }

    private var speechRecognizer: SpeechRecognizer? = null
    private var listener: SpeechListener? = null

    /** 延迟创建 SpeechRecognizer 实例并配置监听器 */
    private fun ensureRecognizer() {
        // Returning early keeps one recognizer and one callback object across repeated starts.
        if (speechRecognizer != null) return
        try {
            val recognizer = SpeechRecognizer.createSpeechRecognizer(context)
            recognizer.setRecognitionListener(object : RecognitionListener {
                override fun onReadyForSpeech(params: Bundle?) {}
                override fun onBeginningOfSpeech() {}
                override fun onRmsChanged(rms: Float) {
                    listener?.onAudioLevel(rms)
                }
                override fun onBufferReceived(buffer: ByteArray?) {}
                override fun onEndOfSpeech() {}

                // Network and timeout codes are paired, so ERROR_NETWORK_TIMEOUT shows the same
                // text as ERROR_NETWORK. Any code not listed keeps its number in the message.
                override fun onError(error: Int) {
                    val msg = when (error) {
                        SpeechRecognizer.ERROR_AUDIO -> "录音错误"
                        SpeechRecognizer.ERROR_CLIENT -> "该设备不支持语音识别"
                        SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS -> "缺少录音权限"
                        SpeechRecognizer.ERROR_NETWORK,
                        SpeechRecognizer.ERROR_NETWORK_TIMEOUT -> "网络错误"
                        SpeechRecognizer.ERROR_NO_MATCH,
                        SpeechRecognizer.ERROR_SPEECH_TIMEOUT -> "没听清，请重试"
                        else -> "语音识别错误($error)"
                    }
                    Log.e(TAG, "Error: $error -> $msg")
                    listener?.onError(msg)
                }

                override fun onResults(results: Bundle?) {
                    val text = results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
                    // Only the first candidate is read, matching EXTRA_MAX_RESULTS of 1. A null
                    // bundle, an empty list or a whitespace-only first entry becomes an error, so
                    // onFinalResult never receives blank text.
                    if (text.isNullOrEmpty() || text[0].isBlank()) {
                        listener?.onError("没识别到内容")
                        return
                    }
                    listener?.onFinalResult(text[0].trim())
                }

                override fun onPartialResults(partialResults: Bundle?) {
                    val text = partialResults?.getStringArrayList(
                        SpeechRecognizer.RESULTS_RECOGNITION
                    )
                    // Partial text is passed on untrimmed, and an empty or missing list is dropped
                    // without any callback.
                    if (!text.isNullOrEmpty()) {
                        listener?.onPartialResult(text[0])
                    }
                }

                override fun onEvent(eventType: Int, params: Bundle?) {}
            })
            // The field is set only after the callback is attached, so a failed creation leaves it
            // null and the next startRecording tries again.
            speechRecognizer = recognizer
        } catch (e: Exception) {
            Log.e(TAG, "Failed to create SpeechRecognizer", e)
            // After a failure here startRecording still runs, but the null-safe startListening
            // call then does nothing, so the caller sees only this error.
            listener?.onError("语音识别初始化失败: ${e.message}")
        }
    }

    override fun startRecording() {
        ensureRecognizer()
        try {
            val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
                putExtra(
                    RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
                )
                putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh-CN")
                putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)
                putExtra(
                    RecognizerIntent.EXTRA_MAX_RESULTS,
                    1
                )
            }
            speechRecognizer?.startListening(intent)
        } catch (e: Exception) {
            Log.e(TAG, "startRecording failed", e)
            listener?.onError("录音启动失败: ${e.message}")
        }
    }

    override fun stopRecording() {
        try {
            speechRecognizer?.stopListening()
        } catch (e: Exception) {}
    }

    override fun cancelRecording() {
        try {
            speechRecognizer?.cancel()
        } catch (e: Exception) {}
    }

    override fun destroy() {
        try {
            speechRecognizer?.destroy()
        } catch (e: Exception) {}
        // Clearing the field lets a later startRecording build a new recognizer. The listener is
        // cleared as well, so setListener must be called again before reuse.
        speechRecognizer = null
        listener = null
    }

    override fun setListener(listener: SpeechListener) {
        this.listener = listener
    }
}
