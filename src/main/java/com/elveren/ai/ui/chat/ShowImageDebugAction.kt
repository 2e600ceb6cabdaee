/*
 * Callback form of the activity's image debug dialog call.
 */
package com.elveren.ai.ui.chat

internal class ShowImageDebugAction(private val activity: ChatActivity) : () -> Unit {
    override operator fun invoke() = activity.showImageDebugDialog()
}
