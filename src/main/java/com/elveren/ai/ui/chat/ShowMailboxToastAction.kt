/*
 * Callback that only shows a short toast with fixed text over the activity.
 */
package com.elveren.ai.ui.chat

import android.widget.Toast

internal class ShowMailboxToastAction(private val activity: ChatActivity) : () -> Unit {
    override operator fun invoke() = Toast.makeText(activity, "邮箱功能开发中", Toast.LENGTH_SHORT).show()
}
