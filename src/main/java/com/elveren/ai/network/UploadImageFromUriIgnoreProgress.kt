/*
 * Holds a no-op progress callback, the default onProgress for UploadImageFromUriCall.
 */
package com.elveren.ai.network

internal val uploadImageFromUriIgnoreProgress: (Int) -> Unit = { _ -> }
