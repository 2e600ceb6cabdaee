/*
 * Uploads the attachment's compressed video, copying each progress value onto the attachment and
 * into the UI. A non-null URL marks it SUCCESS at 100 and stores the URL, while null marks it
 * FAILED at 0. The preview is redrawn afterwards in both cases.
 */
package com.elveren.ai.ui.chat

import android.util.Log
import com.elveren.ai.ui.chat.ChatActivity.PendingAttachment
import com.elveren.ai.ui.chat.ChatActivity.UploadState

suspend fun uploadCompressedVideo(activity: ChatActivity, att: PendingAttachment) {
    // compressedFile must be non-null here, or the !! throws.
    val url = activity.apiService.doUploadVideo(att.compressedFile!!, att.mimeType) { progress ->
        att.uploadProgress = progress
        activity.runOnUiThread { activity.updateCompressProgress(att) }
    }
    if (url != null) {
        att.uploadState = UploadState.SUCCESS
        att.uploadProgress = 100
        att.uploadedUrl = url
        Log.i("ChatActivity", "Video auto-upload OK: $url")
    } else {
        att.uploadState = UploadState.FAILED
        att.uploadProgress = 0
        Log.e("ChatActivity", "Video auto-upload failed")
    }
    activity.runOnUiThread {
        activity.progressTextRef = null
        activity.progressOverlayRef = null
        activity.updateAttachmentPreview()
        activity.updateSendButtonState()
    }
}
