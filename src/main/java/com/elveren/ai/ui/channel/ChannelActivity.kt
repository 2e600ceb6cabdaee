/*
 * Hosts four channel pages behind a row of tab labels and shows one fragment at a time in
 * contentContainer. Each tab click goes through selectTab, which recolours all four labels and
 * replaces the shown fragment. The selected index is saved across recreation so the same tab
 * returns.
 */
package com.elveren.ai.ui.channel

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.elveren.ai.R
import com.elveren.ai.databinding.ActivityChannelBinding
import com.elveren.ai.util.ThemeHelper

class ChannelActivity : AppCompatActivity() {

    private lateinit var binding: ActivityChannelBinding
    /**
     * Index of the highlighted tab, from 0 to 3. It starts at 0 to match the WeChat page shown on
     * first creation, so a click on that tab does nothing.
     */
    private var currentTab = 0

    /**
     * These instances are built with the activity, so each tab reuses one fragment for as long as
     * the activity lives.
     */
    private val wechatFragment = WechatFragment()
    private val weworkFragment = WeworkFragment()
    private val feishuFragment = FeishuFragment()
    private val dingtalkFragment = DingtalkFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChannelBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 主题
        ThemeHelper.applyToActivity(this)

        binding.btnBack.setOnClickListener { finish() }

        binding.tabWechat.setOnClickListener { selectTab(0) }
        binding.tabWework.setOnClickListener { selectTab(1) }
        binding.tabFeishu.setOnClickListener { selectTab(2) }
        binding.tabDingtalk.setOnClickListener { selectTab(3) }

        // On first creation the WeChat tab shows. After recreation the saved tab is selected
        // again, so that its highlight and the index follow the fragment shown.
        if (savedInstanceState == null) {
            showFragment(wechatFragment)
        } else {
            // Reset to -1 so that selectTab does not return early when the saved index is the
            // initial 0.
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

        val tabs = listOf(binding.tabWechat, binding.tabWework, binding.tabFeishu, binding.tabDingtalk)
        val sel = R.drawable.bg_tab_selected

        tabs.forEachIndexed { i, tv ->
            if (i == index) {
                tv.setTextColor(getColor(R.color.text_white))
                tv.setBackgroundResource(sel)
            } else {
                tv.setTextColor(getColor(R.color.text_gray))
                tv.background = null
            }
        }

        // Any index above 2 falls to the DingTalk page, for example 3.
        val fragment = when (index) {
            0 -> wechatFragment
            1 -> weworkFragment
            2 -> feishuFragment
            else -> dingtalkFragment
        }
        showFragment(fragment)
    }

    private fun showFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.contentContainer, fragment)
            .commit()
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish, so both back paths leave with the fade pair.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }
}
