/*
 * Hosts a two-tab screen that swaps a devices fragment and a log fragment in one content
 * container, with a back button that closes it. Tab clicks go through selectTab, which skips a
 * repeat of the current index, restyles both tab buttons and replaces the fragment. The tab index
 * is saved with the instance state and selected again on recreation. refreshDevices and
 * refreshLogs let other code call the two fragment instances this activity keeps.
 */
package com.elveren.ai.ui.employee

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.elveren.ai.R
import com.elveren.ai.databinding.ActivityAiEmployeeBinding
import com.elveren.ai.util.ThemeHelper

class AiEmployeeActivity : AppCompatActivity() {

    private lateinit var binding: ActivityAiEmployeeBinding

    /**
     * Index of the shown tab: 0 means devices, and any other value means logs. It is written to
     * the saved state under "currentTab".
     */
    private var currentTab = 0

    /**
     * Each fragment is created once per activity instance and reused, so every tab switch puts the
     * same object back into the container.
     */
    private val deviceFragment = DeviceFragment()
    private val logFragment = LogFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAiEmployeeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ThemeHelper.applyToActivity(this)

        binding.btnBack.setOnClickListener { finish() }

        binding.tabDevice.setOnClickListener { selectTab(0) }
        binding.tabLog.setOnClickListener { selectTab(1) }

        // On first creation the devices tab shows. After recreation the fragment manager restores
        // the container's fragment, a copy that this activity does not hold: the saved tab is
        // selected again, so that its highlight, the index and the refresh calls reach the
        // fragment shown.
        if (savedInstanceState == null) {
            showFragment(deviceFragment)
        } else {
            // Set to -1 so that the equal-index guard in selectTab cannot return early. Without
            // this, a saved 0 would match the starting 0, and the tabs would be left unstyled.
            currentTab = -1
            selectTab(savedInstanceState.getInt("currentTab"))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("currentTab", currentTab)
    }

    private fun selectTab(index: Int) {
        if (currentTab == index) return
        currentTab = index

        // 更新 Tab 按钮样式
        val selectedBg = R.drawable.bg_tab_selected
        if (index == 0) {
            binding.tabDevice.setTextColor(getColor(R.color.text_white))
            binding.tabDevice.setBackgroundResource(selectedBg)
            binding.tabLog.setTextColor(getColor(R.color.text_gray))
            binding.tabLog.background = null
        } else {
            binding.tabLog.setTextColor(getColor(R.color.text_white))
            binding.tabLog.setBackgroundResource(selectedBg)
            binding.tabDevice.setTextColor(getColor(R.color.text_gray))
            binding.tabDevice.background = null
        }

        // 切换 Fragment
        showFragment(if (index == 0) deviceFragment else logFragment)
    }

    private fun showFragment(fragment: Fragment) {
        // replace removes whatever fragment the container holds. commit only schedules the
        // transaction, so the new fragment is attached afterwards, not during this call.
        supportFragmentManager.beginTransaction()
            .replace(R.id.contentContainer, fragment)
            .commit()
    }

    // 刷新设备列表
    fun refreshDevices() {
        deviceFragment.loadDevices()
    }

    // 刷新日志概览
    fun refreshLogs() {
        logFragment.loadOverview()
    }

    override fun finish() {
        super.finish()
        // Called after super.finish, so the fade animations replace the default exit transition,
        // including when the back button is tapped.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }
}
