/*
 * Runs a screen that binds or unbinds a DingTalk channel through ApiService, as a small state
 * machine over UNCONFIGURED, CONFIGURED and SAVING. Once the view exists it fetches the current
 * status, and switchTo repaints the fields and the single action button to match each state. The
 * button's handler picks save or a confirmed unbind by currentState. Each request runs in the view
 * lifecycle's coroutine scope and enters SAVING first to lock the inputs. It then either moves to
 * the new state or restores the earlier controls by hand on failure.
 */
package com.elveren.ai.ui.channel

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.elveren.ai.R
import com.elveren.ai.databinding.FragmentChannelDingtalkBinding
import com.elveren.ai.network.ApiService
import kotlinx.coroutines.launch

class DingtalkFragment : Fragment() {

    private var _binding: FragmentChannelDingtalkBinding? = null
    /**
     * Throws if used after onDestroyView clears _binding; the coroutines use viewLifecycleOwner's
     * scope, so they are cancelled when the view lifecycle is destroyed.
     */
    private val binding get() = _binding!!

    private lateinit var apiService: ApiService
    private var secretVisible = false
    /**
     * Decides what the save button does; it stays UNCONFIGURED until loadStatus gets an answer.
     */
    private var currentState: DingtalkState = DingtalkState.UNCONFIGURED

    enum class DingtalkState { UNCONFIGURED, CONFIGURED, SAVING }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentChannelDingtalkBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        apiService = ApiService(requireContext())

        binding.btnSave.setOnClickListener {
            // SAVING falls to the empty branch, so a click during a request does nothing even if
            // the button were enabled.
            when (currentState) {
                DingtalkState.UNCONFIGURED -> doSave()
                DingtalkState.CONFIGURED -> confirmAndUnbind()
                else -> {}
            }
        }
        binding.btnEyeToggle.setOnClickListener { toggleSecretVisibility() }

        // The link text and the tutorial title share one listener, so both open the same page.
        val openPlatform = View.OnClickListener { openDingtalkPlatform() }
        binding.tvOpenPlatform.setOnClickListener(openPlatform)
        binding.tvTutorialTitle.setOnClickListener(openPlatform)

        loadStatus()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    // region 状态加载

    private fun loadStatus() {
        // Disabling the button with placeholder text keeps the user from saving or unbinding
        // before the real state is known.
        binding.btnSave.isEnabled = false
        binding.btnSave.text = "..."

        viewLifecycleOwner.lifecycleScope.launch {
            val resp = apiService.dingtalkStatus()
            val data = resp?.data
            // A null response, a nonzero code, missing data or configured == false all lead to the
            // empty form, so a failed status call looks like "not configured".
            if (resp != null && resp.code == 0 && data != null && data.configured) {
                switchTo(DingtalkState.CONFIGURED, data.clientId)
            } else {
                switchTo(DingtalkState.UNCONFIGURED)
            }
        }
    }

    private fun switchTo(state: DingtalkState, clientId: String? = null) {
        currentState = state
        when (state) {
            DingtalkState.UNCONFIGURED -> {
                binding.etClientId.setText("")
                binding.etSecret.setText("")
                binding.etClientId.isEnabled = true
                binding.etSecret.isEnabled = true
                binding.btnEyeToggle.isEnabled = true
                binding.tvStatus.text = ""
                binding.btnSave.isEnabled = true
                binding.btnSave.setBackgroundResource(R.drawable.bg_gradient_btn)
                binding.btnSave.text = getString(R.string.dt_save)
            }
            DingtalkState.CONFIGURED -> {
                binding.etClientId.setText(maskClientId(clientId))
                // Shows fixed bullets instead of the secret. It also forces password input and
                // clears secretVisible, so the secret starts hidden when the screen later returns
                // to UNCONFIGURED.
                binding.etSecret.setText("••••••")
                binding.etClientId.isEnabled = false
                binding.etSecret.isEnabled = false
                binding.btnEyeToggle.isEnabled = false
                binding.etSecret.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                secretVisible = false
                binding.tvStatus.text = getString(R.string.dt_bound_status)
                binding.btnSave.isEnabled = true
                binding.btnSave.setBackgroundResource(R.drawable.bg_gradient_btn_danger)
                binding.btnSave.text = getString(R.string.dt_unbind)
            }
            // Only disables controls and leaves the field text and button label for the caller to
            // set.
            DingtalkState.SAVING -> {
                binding.etClientId.isEnabled = false
                binding.etSecret.isEnabled = false
                binding.btnEyeToggle.isEnabled = false
                binding.btnSave.isEnabled = false
            }
        }
    }

    /**
     * Keeps the first and last three characters, so "abcdefghij" becomes "abc****hij". Six
     * characters or fewer come back unmasked, and null or empty gives "".
     */
    private fun maskClientId(clientId: String?): String {
        if (clientId.isNullOrEmpty()) return ""
        if (clientId.length <= 6) return clientId
        return clientId.substring(0, 3) + "****" + clientId.substring(clientId.length - 3)
    }

    // endregion

    // region 保存

    private fun doSave() {
        val clientId = binding.etClientId.text.toString().trim()
        val secret = binding.etSecret.text.toString().trim()
        if (clientId.isEmpty() || secret.isEmpty()) {
            Toast.makeText(requireContext(), getString(R.string.dt_empty_toast), Toast.LENGTH_SHORT).show()
            return
        }

        // doSave is reached only from UNCONFIGURED, so prev is that state, restored if the save
        // fails.
        val prev = currentState
        switchTo(DingtalkState.SAVING)
        binding.btnSave.text = getString(R.string.dt_saving)

        viewLifecycleOwner.lifecycleScope.launch {
            val resp = apiService.dingtalkSaveConfig(clientId, secret)
            if (resp != null && resp.code == 0) {
                Toast.makeText(requireContext(), "钉钉已连接", Toast.LENGTH_SHORT).show()
                // Masks the clientId just typed rather than fetching the status again.
                switchTo(DingtalkState.CONFIGURED, clientId)
            } else {
                Toast.makeText(
                    requireContext(),
                    "保存失败：${resp?.message ?: "网络错"}",
                    Toast.LENGTH_LONG
                ).show()
                // Undoes SAVING by hand instead of calling switchTo(UNCONFIGURED), which would
                // clear the typed clientId and secret.
                currentState = prev
                binding.etClientId.isEnabled = true
                binding.etSecret.isEnabled = true
                binding.btnEyeToggle.isEnabled = true
                binding.btnSave.isEnabled = true
                binding.btnSave.text = getString(R.string.dt_save)
            }
        }
    }

    // endregion

    // region 解绑

    private fun confirmAndUnbind() {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.dt_unbind_confirm_title)
            .setMessage(R.string.dt_unbind_confirm_msg)
            .setPositiveButton(R.string.dt_unbind_confirm_ok) { _, _ -> doUnbind() }
            .setNegativeButton(R.string.dt_unbind_confirm_cancel, null)
            .show()
    }

    /**
     * Reached only through the positive button of the confirmation dialog.
     */
    private fun doUnbind() {
        switchTo(DingtalkState.SAVING)
        binding.btnSave.text = getString(R.string.dt_unbinding)

        viewLifecycleOwner.lifecycleScope.launch {
            val resp = apiService.dingtalkUnbind()
            if (resp != null && resp.code == 0) {
                Toast.makeText(requireContext(), "已解绑", Toast.LENGTH_SHORT).show()
                switchTo(DingtalkState.UNCONFIGURED)
            } else {
                Toast.makeText(
                    requireContext(),
                    "解绑失败：${resp?.message ?: "网络错"}",
                    Toast.LENGTH_LONG
                ).show()
                // Only the button is re-enabled; the fields stay disabled with their masked text,
                // as in CONFIGURED.
                currentState = DingtalkState.CONFIGURED
                binding.btnSave.isEnabled = true
                binding.btnSave.text = getString(R.string.dt_unbind)
            }
        }
    }

    // endregion

    // region 辅助

    private fun toggleSecretVisibility() {
        // Only the editable form may toggle; in CONFIGURED the field holds bullets and the toggle
        // is disabled.
        if (currentState != DingtalkState.UNCONFIGURED) return
        secretVisible = !secretVisible
        // Setting inputType can move the cursor. The old end position is reapplied, clamped to the
        // current text length, and any selection error is ignored.
        val pos = binding.etSecret.selectionEnd
        binding.etSecret.inputType =
            InputType.TYPE_CLASS_TEXT or
            if (secretVisible) InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            else InputType.TYPE_TEXT_VARIATION_PASSWORD
        try {
            binding.etSecret.setSelection(pos.coerceAtMost(binding.etSecret.text?.length ?: 0))
        } catch (_: Exception) {}
    }

    private fun openDingtalkPlatform() {
        val url = getString(R.string.dt_open_platform_url)
        try {
            // ActivityNotFoundException is thrown when no installed app handles ACTION_VIEW for
            // the URL.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (_: ActivityNotFoundException) {
            Toast.makeText(requireContext(), getString(R.string.dt_open_browser_fail), Toast.LENGTH_LONG).show()
        }
    }

    // endregion
}
