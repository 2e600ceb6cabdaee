package com.elveren.ai.ui.chat

/**
 * Wraps enterSearchMode as a () -> Unit bound to one activity.
 */
private class EnterSearchModeAction(private val activity: ChatActivity) : () -> Unit {
    override operator fun invoke() = activity.enterSearchMode()
}
