package com.elveren.ai.voice

import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException

/**
 * 语音识别引擎统一接口。
 *
 * 调用方通过此接口操作，无需关心底层引擎类型。
 */
interface ISpeechHelper {
    /** 开始录音 */
    @Throws(InvalidKeyException::class, NoSuchAlgorithmException::class)
    fun startRecording()
    /** 停止录音并由引擎处理识别结果（通过 SpeechListener 回调） */
    fun stopRecording()
    /** 取消录音 */
    fun cancelRecording()
    /** 释放引擎资源 */
    fun destroy()
    /** 注册结果监听器 */
    fun setListener(listener: SpeechListener)
}
