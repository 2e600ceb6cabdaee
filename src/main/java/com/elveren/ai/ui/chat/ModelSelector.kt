package com.elveren.ai.ui.chat

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.elveren.ai.R
import com.elveren.ai.databinding.DialogModelSelectorBinding
import com.elveren.ai.databinding.ItemModelBinding
import com.elveren.ai.util.PreferencesManager

/** The models to chat with and their badges; the default of PreferencesManager comes first. */
private val MODELS = listOf("deepseek-v4-flash" to "快速", "deepseek-v4-pro" to "深度思考")

/**
 * The model picker behind btnModel (home and chat): the current model is checked, and a pick is
 * stored, so that the next chat frame carries it, and shown on the button.
 */
fun showModelSelector(context: Context, button: TextView) {
    val prefs = PreferencesManager.getInstance(context)
    val inflater = LayoutInflater.from(context)
    val dialog = Dialog(context, R.style.TransparentDialog)
    // Inflated against a parent so that the dialog keeps the root's own width.
    val view = DialogModelSelectorBinding.inflate(inflater, FrameLayout(context), false)
    MODELS.forEach { (name, badge) ->
        val row = ItemModelBinding.inflate(inflater, view.modelListContainer, true)
        row.tvModelName.text = name
        row.tvModelBadge.text = badge
        row.tvModelCheck.visibility = if (name == prefs.getCurrentModel()) View.VISIBLE else View.INVISIBLE
        row.root.setOnClickListener {
            prefs.setCurrentModel(name)
            button.text = name
            dialog.dismiss()
        }
    }
    view.tvCancel.setOnClickListener { dialog.dismiss() }
    dialog.setContentView(view.root, view.root.layoutParams)
    dialog.show()
}
