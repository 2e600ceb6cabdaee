/*
 * Gates the app on login and hosts the three tabs. Without a login it starts LoginActivity and
 * finishes before inflating anything. Otherwise it opens the device socket and swaps one fragment
 * per tab into fragmentContainer. selectTab recolours the labels and replaces the fragment.
 * highlightTab only recolours, which is all a restore needs, because the fragment manager has
 * already brought back the earlier fragment.
 */
package com.elveren.ai.ui.main

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.elveren.ai.R
import com.elveren.ai.databinding.ActivityMainBinding
import com.elveren.ai.network.DeviceWsManager
import com.elveren.ai.ui.login.LoginActivity
import com.elveren.ai.ui.skill.SkillFragment
import com.elveren.ai.util.PreferencesManager

/**
 * The launcher: three tabs (home, skill market, me) over one fragment container. Without a login
 * it hands over to LoginActivity.
 */
class MainActivity : AppCompatActivity() {

    /**
     * Never assigned when onCreate returns early for a logged-out user, so nothing may touch it on
     * that path.
     */
    lateinit var binding: ActivityMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!PreferencesManager.getInstance(this).isLoggedIn()) {
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
            // Returns so the binding, socket and tabs are never set up on this finishing instance.
            return
        }
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        DeviceWsManager.connect(this)

        binding.tabHome.setOnClickListener { selectTab(TAB_HOME) }
        binding.tabSkill.setOnClickListener { selectTab(TAB_SKILL) }
        binding.tabMy.setOnClickListener { selectTab(TAB_MY) }
        // After recreation the restored fragment is kept and only the highlight is derived from
        // its class. Replacing it here would throw away its state.
        if (savedInstanceState == null) selectTab(TAB_HOME)
        else highlightTab(when (supportFragmentManager.findFragmentById(R.id.fragmentContainer)) {
            is MyFragment -> TAB_MY
            is SkillFragment -> TAB_SKILL
            else -> TAB_HOME
        })
    }

    fun selectTab(tab: Int) {
        highlightTab(tab)
        val fragment: Fragment = when (tab) {
            TAB_MY -> MyFragment()
            TAB_SKILL -> SkillFragment()
            else -> HomeFragment()
        }
        supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, fragment).commit()
    }

    private fun highlightTab(tab: Int) {
        // The order must match the TAB_ constants. For example, tab 1 paints tvSkill white and
        // tvHome and tvMy gray.
        val tabs = listOf(binding.tvHome, binding.tvSkill, binding.tvMy)
        tabs.forEachIndexed { i, tv ->
            tv.setTextColor(ContextCompat.getColor(this, if (i == tab) R.color.text_white else R.color.text_gray))
        }
    }

    companion object {
        const val TAB_HOME = 0
        const val TAB_SKILL = 1
        const val TAB_MY = 2
    }
}
