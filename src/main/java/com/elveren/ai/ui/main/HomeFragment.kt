/*
 * Shows the home tab and sends every way into the chat through a ChatActivity intent. A typed
 * message is not put in the intent: it is trimmed and saved with
 * PreferencesManager.saveAutoSendMsg before the chat starts. The menu and task buttons instead
 * pass a part name in EXTRA_OPEN, and the six skill cards only prefill the input. The binding
 * lives from onCreateView to onDestroyView, and the particle animation runs only while the
 * fragment is resumed.
 */
package com.elveren.ai.ui.main

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.elveren.ai.databinding.FragmentHomeBinding
import com.elveren.ai.ui.chat.ChatActivity
import com.elveren.ai.ui.chat.showModelSelector
import com.elveren.ai.util.PreferencesManager

/**
 * The home tab: start a chat, or type the first message here and have the chat send it on open.
 */
class HomeFragment : Fragment() {

    /**
     * Non-null only while the view exists; onDestroyView clears it so the fragment does not hold a
     * destroyed view hierarchy.
     */
    private var _binding: FragmentHomeBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val prefs = PreferencesManager.getInstance(requireContext())
        binding.btnModel.setOnClickListener { showModelSelector(requireContext(), binding.btnModel) }
        // zip pairs cards and prompts by position and stops at the shorter list, so a seventh card
        // or prompt gets no click. Each click puts the cursor after the prompt, ready for the user
        // to type the rest.
        listOf(binding.skill1, binding.skill2, binding.skill3, binding.skill4, binding.skill5, binding.skill6)
            .zip(SKILL_PROMPTS).forEach { (card, prompt) ->
                card.setOnClickListener { binding.etInput.setText(prompt); binding.etInput.setSelection(prompt.length) }
            }
        binding.btnMenu.setOnClickListener { openChatWith(ChatActivity.OPEN_SIDEBAR) }
        binding.btnTask.setOnClickListener { openChatWith(ChatActivity.OPEN_SCHEDULE) }
        val openChat = View.OnClickListener {
            val text = binding.etInput.text.toString().trim()
            // Empty or whitespace-only input saves nothing, so the chat simply opens. The box is
            // cleared in every case, so returning here shows it empty.
            if (text.isNotEmpty()) prefs.saveAutoSendMsg(text)
            binding.etInput.setText("")
            startActivity(Intent(requireContext(), ChatActivity::class.java))
        }
        binding.btnStart.setOnClickListener(openChat)
        binding.btnSend.setOnClickListener(openChat)
    }

    private fun openChatWith(part: String) =
        startActivity(Intent(requireContext(), ChatActivity::class.java).putExtra(ChatActivity.EXTRA_OPEN, part))

    override fun onResume() {
        super.onResume()
        // The chat may have picked another model meanwhile.
        binding.btnModel.text = PreferencesManager.getInstance(requireContext()).getCurrentModel()
        binding.particleView.resume()
    }

    override fun onPause() {
        super.onPause()
        binding.particleView.pause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private companion object {
        val SKILL_PROMPTS = listOf("帮我写一篇文章：", "帮我翻译成英文：", "帮我写一段代码：", "帮我总结这段内容：",
            "帮我制定一个计划：", "给我一些创意：")
    }
}
