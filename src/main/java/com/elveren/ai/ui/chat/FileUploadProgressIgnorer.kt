/*
 * Progress callback of type (Int) -> Unit that discards every value.
 */
package com.elveren.ai.ui.chat

object FileUploadProgressIgnorer: Function1<Int, Unit> {
    override fun invoke(progress: Int) {
        // ignore
    }
}
