/*
 * Wraps the activity's search-mode entry as a plain no-argument function value.
 */
package com.elveren.ai.ui.chat

internal class EnterSearchModeAction(private val activity: ChatActivity) : () -> Unit {
    override operator fun invoke() = activity.enterSearchMode()
}
