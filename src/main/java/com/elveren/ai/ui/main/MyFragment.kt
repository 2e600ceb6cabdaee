/*
 * Paints the account tab from cached preferences first, then from the server. On every resume
 * showStored shows what PreferencesManager holds, and refresh asks ApiService for the user and the
 * chat counts. A good user reply is written back into the preferences, and showStored runs again,
 * so the screen and the cache agree. Logout closes the device socket, clears the stored login and
 * starts LoginActivity in a fresh task.
 */
package com.elveren.ai.ui.main

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.elveren.ai.BuildConfig
import com.elveren.ai.databinding.FragmentMyBinding
import com.elveren.ai.network.ApiService
import com.elveren.ai.network.DeviceWsManager
import com.elveren.ai.ui.about.AboutActivity
import com.elveren.ai.ui.credits.CreditsActivity
import com.elveren.ai.ui.login.LoginActivity
import com.elveren.ai.ui.report.ReportActivity
import com.elveren.ai.ui.settings.SettingsActivity
import com.elveren.ai.ui.vip.VipActivity
import com.elveren.ai.util.PreferencesManager
import kotlinx.coroutines.launch

/**
 * The "me" tab: the user, credits and chat counts, VIP state, and the way to every account screen.
 */
class MyFragment : Fragment() {

    private var _binding: FragmentMyBinding? = null
    private val binding get() = _binding!!
    /**
     * Set in onViewCreated. onResume reads them, which works because onViewCreated always runs
     * before the view's first resume.
     */
    private lateinit var prefs: PreferencesManager
    private lateinit var apiService: ApiService

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentMyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        prefs = PreferencesManager.getInstance(requireContext())
        apiService = ApiService(requireContext())
        binding.tvAboutVersion.text = "v${BuildConfig.VERSION_NAME}"

        binding.menuAbout.setOnClickListener { open(AboutActivity::class.java) }
        binding.menuSettings.setOnClickListener { open(SettingsActivity::class.java) }
        binding.vipBanner.setOnClickListener { open(VipActivity::class.java) }
        binding.menuCredits.setOnClickListener { open(CreditsActivity::class.java) }
        binding.menuReport.setOnClickListener { open(ReportActivity::class.java) }
        binding.btnLogout.setOnClickListener {
            DeviceWsManager.disconnect()
            prefs.logout()
            // NEW_TASK with CLEAR_TASK removes every activity already in the task, so pressing
            // back on the login screen cannot return to this account.
            startActivity(Intent(requireContext(), LoginActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
            requireActivity().finish()
        }
    }

    override fun onResume() {
        super.onResume()
        binding.particleView.resume()
        // Cached values show at once, and refresh replaces them when the server answers.
        showStored()
        refresh()
    }

    override fun onPause() {
        super.onPause()
        binding.particleView.pause()
    }

    private fun open(screen: Class<*>) = startActivity(Intent(requireContext(), screen))

    private fun showStored() {
        // The nickname is used when set, otherwise the login name. The ID line likewise prefers
        // the user code over the numeric id.
        binding.tvUserName.text = prefs.getUserNickname() ?: prefs.getUserName()
        binding.tvUserId.text = "ID: ${prefs.getUserCode() ?: prefs.getUserId()}"
        binding.tvCredits.text = prefs.getCredits().toString()
        val vip = prefs.isVip()
        binding.tvVipBadge.visibility = if (vip) View.VISIBLE else View.GONE
        binding.tvVipTitle.text = if (vip) "VIP会员" else "开通会员"
        binding.tvVipBtn.text = if (vip) "续费" else "立即开通"
        val expire = prefs.getVipExpire()
        // The expiry shows only for a VIP with a non-empty date, so an old stored date stays
        // hidden for a non-VIP.
        binding.tvVipExpire.visibility = if (vip && !expire.isNullOrEmpty()) View.VISIBLE else View.GONE
        binding.tvVipExpire.text = "有效期至 $expire"
    }

    private fun refresh() {
        // Tied to the view's lifecycle, so the request's coroutine is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            val me = apiService.getMe()
            val user = me?.data
            // _binding is checked because getMe suspends and the view may be gone by now. A null
            // reply, a non-zero code or missing data leaves the cached values on screen.
            if (me?.code == 0 && user != null && _binding != null) {
                // A null name is stored as an empty string. Credits and expiry are overwritten
                // only when the server sends them, so a missing field keeps the old value, while
                // is_vip always replaces the flag.
                prefs.saveUserInfo(user.id, user.name ?: "", user.nickname, user.phone, user.user_code)
                user.credits?.let { prefs.saveCredits(it) }
                prefs.setIsVip(user.is_vip)
                user.vip_expire?.let { prefs.saveVipExpire(it) }
                showStored()
            }
            // A failed or non-zero stats reply ends the coroutine and leaves the counts as they
            // were. The ?. on _binding skips the update if the view was destroyed during the
            // request.
            val stats = apiService.getChatStats()?.takeIf { it.code == 0 }?.data ?: return@launch
            _binding?.tvMessages?.text = stats.message_count.toString()
            _binding?.tvConversations?.text = stats.conversation_count.toString()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
