/*
 * Callback that only shows a short toast with fixed text over the activity.
 */
package com.elveren.ai.ui.chat

import android.widget.Toast

internal class ShowFileToastAction(private val activity: ChatActivity) : () -> Unit {
    override operator fun invoke() = Toast.makeText(activity, "文件功能开发中", Toast.LENGTH_SHORT).show()
}
