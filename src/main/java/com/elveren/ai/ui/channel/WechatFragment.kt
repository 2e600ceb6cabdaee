/*
 * Drives the WeChat channel screen: on view creation it queries the account list and shows
 * unbound, bound or expired, and the single main button then starts a QR bind or asks to unbind,
 * depending on currentState. A bind coroutine fetches a session key and QR payload, renders the
 * code, then waits on the server for the scan result and either switches to BOUND or leaves a
 * retry prompt. currentState, currentSessionKey and boundAccountId are shared by every handler,
 * and all network work runs in the view lifecycle scope.
 */
package com.elveren.ai.ui.channel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.elveren.ai.R
import com.elveren.ai.databinding.FragmentChannelWechatBinding
import com.elveren.ai.network.ApiService
import com.elveren.ai.util.QrUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 微信通道子 Fragment。
 *
 * 独立处理微信扫码绑定/解绑/状态切换。
 */
class WechatFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; binding throws if read outside that
     * window.
     */
    private var _binding: FragmentChannelWechatBinding? = null
    private val binding get() = _binding!!

    /**
     * Assigned in onViewCreated, before the click listener is set and the status query starts.
     */
    private lateinit var apiService: ApiService

    private var currentState = WechatState.UNBOUND
    /**
     * Set once the server returns a QR session; while non-null, the next bind asks for
     * confirmation before replacing the code.
     */
    private var currentSessionKey: String? = null
    /**
     * Account shown as bound or expired, which doUnbind needs; switchTo overwrites it on every
     * call, to null when no id is passed.
     */
    private var boundAccountId: String? = null
    /** The running bind: a new one cancels it, so that its late result cannot touch the new one. */
    private var bindJob: Job? = null

    /**
     * SCANNING has no branch in switchTo; only doStartWechatBind enters it, and it sets that
     * layout itself.
     */
    enum class WechatState { UNBOUND, SCANNING, BOUND, EXPIRED }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentChannelWechatBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        apiService = ApiService(requireContext())
        binding.btnScanLogin.setOnClickListener { onMainButtonClick() }

        // 页面进入时主动查询状态
        loadAccountStatus()
    }

    private fun onMainButtonClick() {
        when (currentState) {
            // SCANNING also starts a bind, so a click while a QR is shown replaces it after
            // confirmation.
            WechatState.UNBOUND, WechatState.EXPIRED, WechatState.SCANNING -> startWechatBind()
            WechatState.BOUND -> confirmAndUnbind()
        }
    }

    private fun loadAccountStatus() {
        viewLifecycleOwner.lifecycleScope.launch {
            // A failed call or null body counts as no accounts, and only the first account is
            // inspected; for example, a first account with alive=false gives EXPIRED with its id
            // kept.
            val accounts = apiService.wechatAccounts()?.data?.accounts ?: emptyList()
            if (accounts.isEmpty()) {
                switchTo(WechatState.UNBOUND)
            } else if (accounts[0].alive) {
                switchTo(WechatState.BOUND, accountId = accounts[0].accountId)
            } else {
                switchTo(WechatState.EXPIRED, accountId = accounts[0].accountId)
            }
        }
    }

    /**
     * Hides all five state views first so each branch only turns on its own; passing SCANNING
     * hides them and changes nothing else.
     */
    private fun switchTo(state: WechatState, accountId: String? = null) {
        currentState = state
        boundAccountId = accountId
        binding.qrPlaceholder.visibility = View.GONE
        binding.ivQrCode.visibility = View.GONE
        binding.tvBoundCheck.visibility = View.GONE
        binding.tvExpiredWarn.visibility = View.GONE
        binding.qrLoading.visibility = View.GONE

        when (state) {
            WechatState.UNBOUND -> {
                binding.qrPlaceholder.visibility = View.VISIBLE
                binding.tvStatus.text = ""
                binding.btnScanLogin.text = "绑定微信"
                binding.btnScanLogin.setBackgroundResource(R.drawable.bg_gradient_btn)
                binding.btnScanLogin.isEnabled = true
                currentSessionKey = null
            }
            WechatState.EXPIRED -> {
                binding.tvExpiredWarn.visibility = View.VISIBLE
                binding.tvStatus.text = "微信已离线，请重新扫码"
                binding.btnScanLogin.text = "重新绑定"
                binding.btnScanLogin.setBackgroundResource(R.drawable.bg_gradient_btn)
                binding.btnScanLogin.isEnabled = true
                currentSessionKey = null
            }
            WechatState.BOUND -> {
                binding.tvBoundCheck.visibility = View.VISIBLE
                binding.tvStatus.text = "微信已连接"
                binding.btnScanLogin.text = "解绑微信"
                binding.btnScanLogin.setBackgroundResource(R.drawable.bg_gradient_btn_danger)
                binding.btnScanLogin.isEnabled = true
                currentSessionKey = null
            }
            else -> {}
        }
    }

    private fun startWechatBind() {
        // A stored session key means a QR was issued, so the user confirms before it is replaced.
        if (currentSessionKey != null) {
            AlertDialog.Builder(requireContext())
                .setMessage("当前二维码将失效、确认换新的？")
                .setPositiveButton("确认") { _, _ -> doStartWechatBind() }
                .setNegativeButton("取消", null)
                .show()
            return
        }
        doStartWechatBind()
    }

    private fun doStartWechatBind() {
        // switchTo has no SCANNING layout, so the loading views are set here, and the button stays
        // disabled until a QR is shown.
        currentState = WechatState.SCANNING
        binding.tvBoundCheck.visibility = View.GONE
        binding.tvExpiredWarn.visibility = View.GONE
        binding.btnScanLogin.setBackgroundResource(R.drawable.bg_gradient_btn)
        binding.btnScanLogin.isEnabled = false
        binding.btnScanLogin.text = "获取中..."
        binding.qrLoading.visibility = View.VISIBLE
        binding.qrPlaceholder.visibility = View.GONE
        binding.ivQrCode.visibility = View.GONE
        binding.tvStatus.text = "正在获取二维码..."

        bindJob?.cancel()
        bindJob = viewLifecycleOwner.lifecycleScope.launch {
            val response = apiService.wechatLoginStart()

            // A null response, a non-zero code or missing data all reset to UNBOUND through
            // showError, using the server message when there is one.
            if (response == null || response.code != 0 || response.data == null) {
                showError(response?.message ?: "获取二维码失败，请重试")
                return@launch
            }

            val qrData = response.data
            // Stored before rendering; if the bitmap cannot be made, showError clears it again.
            currentSessionKey = qrData.sessionKey

            val bitmap = QrUtils.generateQRCode(qrData.qrDataUrl, 600)
            if (bitmap == null) {
                showError("二维码生成失败")
                return@launch
            }

            binding.ivQrCode.setImageBitmap(bitmap)
            binding.ivQrCode.visibility = View.VISIBLE
            binding.qrLoading.visibility = View.GONE
            binding.tvStatus.text = "请用微信扫描二维码"
            binding.btnScanLogin.text = "重新获取二维码"
            binding.btnScanLogin.isEnabled = true

            // Suspends until the server reports the scan outcome, while the QR stays visible and
            // the button enabled; a null result is reported as a wait timeout.
            val waitResult = apiService.wechatLoginWait(qrData.sessionKey, 180_000)
            if (waitResult == null) {
                showRetry("扫码等待超时，请重试")
                return@launch
            }

            // On success, binds and stores the returned account id; timeout and failed keep the QR
            // layout through showRetry; any other status, including missing data, shows the outer
            // message.
            when (waitResult.data?.status) {
                "success" -> {
                    val nickname = waitResult.data.nickname ?: "微信账号"
                    Toast.makeText(requireContext(), "微信绑定成功：$nickname", Toast.LENGTH_LONG).show()
                    switchTo(WechatState.BOUND, accountId = waitResult.data.accountId)
                }
                "timeout" -> showRetry("扫码超时，请重新获取二维码")
                "failed" -> showRetry(waitResult.data.message ?: "绑定失败")
                else -> showRetry(waitResult.message ?: "未知状态，请重试")
            }
        }
    }

    private fun confirmAndUnbind() {
        AlertDialog.Builder(requireContext())
            .setTitle("确认解绑微信？")
            .setMessage("解绑后此微信将无法收发消息、可随时重新扫码绑定。")
            .setPositiveButton("确认解绑") { _, _ -> doUnbind() }
            .setNegativeButton("取消", null)
            .show()
    }

    private fun doUnbind() {
        // Copied to a local so the coroutine sends the id read at confirmation time.
        val id = boundAccountId
        if (id.isNullOrEmpty()) {
            Toast.makeText(requireContext(), "无有效账号 ID，请重新进入本页", Toast.LENGTH_SHORT).show()
            return
        }

        // Disabled to block repeat unbinds; on failure it is re-enabled with the bound label and
        // the state is left unchanged.
        binding.btnScanLogin.isEnabled = false
        binding.btnScanLogin.text = "解绑中..."
        viewLifecycleOwner.lifecycleScope.launch {
            val response = apiService.wechatUnbind(id)
            if (response != null && response.code == 0) {
                Toast.makeText(requireContext(), "已解绑", Toast.LENGTH_SHORT).show()
                switchTo(WechatState.UNBOUND)
            } else {
                Toast.makeText(requireContext(), "解绑失败：${response?.message ?: "网络错"}", Toast.LENGTH_LONG).show()
                binding.btnScanLogin.isEnabled = true
                binding.btnScanLogin.text = "解绑微信"
            }
        }
    }

    /**
     * Unlike showRetry, this drops the session and falls back to UNBOUND, so the next click starts
     * a fresh bind with no confirm dialog.
     */
    private fun showError(msg: String) {
        binding.qrLoading.visibility = View.GONE
        binding.qrPlaceholder.visibility = View.VISIBLE
        binding.ivQrCode.visibility = View.GONE
        binding.tvStatus.text = msg
        binding.btnScanLogin.text = "绑定微信"
        binding.btnScanLogin.isEnabled = true
        currentState = WechatState.UNBOUND
        currentSessionKey = null
    }

    /**
     * Leaves currentState as SCANNING and keeps currentSessionKey and the QR image, so the next
     * click asks before fetching a new code.
     */
    private fun showRetry(msg: String) {
        binding.tvStatus.text = msg
        binding.btnScanLogin.text = "重新获取二维码"
        binding.btnScanLogin.isEnabled = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released so the destroyed view tree is not retained; coroutines in the view lifecycle
        // scope are cancelled when the view lifecycle ends.
        _binding = null
    }
}
