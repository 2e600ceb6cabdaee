/*
 * Opens a new schedule sheet tagged "schedule" whose listener copies the chosen text into the chat
 * input.
 */
package com.elveren.ai.ui.chat

internal class ScheduleSheetAction(private val chatActivity: ChatActivity) : () -> Unit {
    override operator fun invoke() {
        ScheduleSheetFragment().apply {
            // The listener is set before show, so any callback from the sheet has a target.
            listener = MoreMenuScheduleListener(chatActivity)
            show(chatActivity.supportFragmentManager, "schedule")
        }
    }
}
