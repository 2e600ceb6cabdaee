/*
 * Uploads one pending attachment by type, tracking progress on it. A non-null returned path marks
 * SUCCESS and stores the URL, and null marks FAILED. The preview is refreshed afterwards.
 */
package com.elveren.ai.ui.chat

import com.elveren.ai.ui.chat.ChatActivity.PendingAttachment
import com.elveren.ai.ui.chat.ChatActivity.UploadState

internal suspend fun ChatActivity.uploadAttachment(att: PendingAttachment) {
    // Progress is stored directly, but the UI refresh is posted to the main thread.
    val progressCb: (Int) -> Unit = { p ->
        att.uploadProgress = p
        runOnUiThread { updateCompressProgress(att) }
    }

    // The compressed video is used only if it still exists on disk. Otherwise the original uri is
    // uploaded.
    val urlPath: String? = if (att.isVideo && att.compressedFile != null && att.compressedFile!!.exists()) {
        apiService.doUploadVideo(att.compressedFile!!, att.mimeType, progressCb)
    } else if (att.isVideo) {
        apiService.doUploadVideoFromUri(att.uri, att.mimeType, att.fileName, progressCb)
    } else if (att.isImage) {
        apiService.uploadImageFromUri(att.uri, att.mimeType, att.fileName, progressCb)
    } else {
        apiService.uploadFileFromUri(att.uri, att.mimeType, att.fileName, progressCb)
    }

    if (urlPath != null) {
        att.uploadState = UploadState.SUCCESS
        att.uploadProgress = 100
        att.uploadedUrl = urlPath
    } else {
        att.uploadState = UploadState.FAILED
        att.uploadProgress = 0
    }
    updateAttachmentPreview()
}
