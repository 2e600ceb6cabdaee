package com.elveren.ai.voice

/**
 * 语音识别结果回调。
 *
 * 由 [ISpeechHelper] 实现层在识别过程中触发。
 */
interface SpeechListener {
    /** 中间识别结果 */
    fun onPartialResult(text: String)
    /** 最终识别结果 */
    fun onFinalResult(text: String)
    /** 识别错误信息 */
    fun onError(msg: String)
    /** 录音音量变化 */
    fun onAudioLevel(rms: Float)
}
