/*
 * Takes schedule text from the sheet and fills the chat input with it. It moves the cursor after
 * the last character, focuses the field, and requests the soft keyboard.
 */
package com.elveren.ai.ui.chat

import android.content.Context
import android.view.inputmethod.InputMethodManager

internal class SetupScheduleListener(private val activity: ChatActivity) : ScheduleSheetFragment.OnScheduleActionListener {
    override fun onCreateSchedule(text: String) {
        activity.binding.etInput.setText(text); activity.binding.etInput.setSelection(text.length); activity.binding.etInput.requestFocus()
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.showSoftInput(activity.binding.etInput, InputMethodManager.SHOW_IMPLICIT)
    }
}
