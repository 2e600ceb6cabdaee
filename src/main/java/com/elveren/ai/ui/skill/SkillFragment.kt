/*
 * Shows a paged, filterable skill market and a favorites list in one RecyclerView, plus a
 * bottom-sheet skill detail and a full-screen dialog of installed and learned skills.
 * onViewCreated creates the ApiService, wires every listener in setupUI, then starts three
 * independent loads. Tab, search and category listeners reset the paging fields and call
 * loadSkills, which fetches 20 rows per page and either replaces or appends the adapter's rows.
 * The fields mainView, activeTab, searchKeyword, currentPage, hasMore and isLoading carry the
 * current query between the listeners and the coroutines. binding may only be read between
 * onCreateView and onDestroyView.
 */
package com.elveren.ai.ui.skill

import android.app.Dialog
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elveren.ai.R
import com.elveren.ai.databinding.FragmentSkillBinding
import com.elveren.ai.model.Skill
import com.elveren.ai.network.ApiService
import com.elveren.ai.ui.chat.ChatActivity
import com.elveren.ai.ui.vip.VipActivity
import com.elveren.ai.util.PreferencesManager
import com.google.android.material.bottomsheet.BottomSheetDialog

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import me.ibrahimsn.particle.ParticleView

class SkillFragment : Fragment() {

    private var _binding: FragmentSkillBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so coroutines that touch it are
     * launched on the view lifecycle scope.
     */
    private val binding get() = _binding!!
    private lateinit var apiService: ApiService
    private lateinit var adapter: SkillAdapter
    /**
     * Kept as a nullable field so onResume and onPause can drive the animation and onDestroyView
     * can drop it.
     */
    private var particleView: ParticleView? = null

    /**
     * Decides what the adapter holds; paging on scroll only runs for "market".
     */
    private var mainView = "market" // "market" | "favorites"
    /**
     * Holds a key from categories; "all" sends no category parameter.
     */
    private var activeTab = "all" // category filter
    private var searchKeyword = ""
    /**
     * Pages are 1-based; hasMore turns false once a page returns fewer than 20 rows, and isLoading
     * stays true from the start of a request until its reply.
     */
    private var currentPage = 1
    private var hasMore = true
    private var isLoading = false
    /**
     * The latest list request, cancelled before the next list request starts.
     */
    private var loadJob: Job? = null
    private var searchTimer: Handler? = null
    /**
     * Both loadSkills and loadServerInstalled rewrite the whole info line from these two fields,
     * so whichever reply lands last still shows both counts.
     */
    private var totalSkills = 0
    private var serverInstalledCount = 0

    // Favorite skills
    private val favoriteSkills = mutableListOf<Skill>()
    
    // Categories - 从API动态获取
    private var categories: MutableList<Pair<String, String>> = mutableListOf("all" to "全部")

    // Category gradient colors
    private val gradientMap = mapOf(
        "AI智能体" to "#7c3aed", "AI对话聊天" to "#8b5cf6", "AI写作文案" to "#a855f7",
        "AI图像生成" to "#ec4899", "AI视频音频" to "#f43f5e", "AI编程辅助" to "#6366f1",
        "AI搜索问答" to "#8b5cf6", "开发工具" to "#3b82f6", "数据分析" to "#f97316",
        "办公效率" to "#10b981", "内容创作" to "#ec4899", "设计创意" to "#8b5cf6",
        "社交媒体" to "#f43f5e", "营销推广" to "#ef4444", "电商工具" to "#f97316",
        "教育学习" to "#eab308", "翻译语言" to "#0ea5e9", "金融理财" to "#22c55e",
        "健康医疗" to "#ef4444", "安全合规" to "#6366f1", "生活服务" to "#14b8a6"
    )

    // 从API加载分类
    private fun loadCategories() {
        // On a non-empty reply the list is rebuilt with "all" first and each category name used as
        // both key and label, e.g. ["办公效率"] gives all→全部, 办公效率→办公效率; the chips are then redrawn. A
        // null or empty reply leaves the list as it was.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val result = apiService.getCategories()
                if (result != null && result.isNotEmpty()) {
                    categories = mutableListOf("all" to "全部")
                    result.forEach { category ->
                        categories.add(category to category)
                    }
                    setupCategoryTabs()
                }
            } catch (e: Exception) {
                // 保持默认分类
            }
        }
    }

    // 取名称首字作为图标，名称为空时用"技"
    private fun getSkillIcon(name: String?): String {
        // Takes the first UTF-16 char, e.g. "翻译助手" gives "翻".
        return if (!name.isNullOrEmpty()) name.substring(0, 1) else "技"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment attaches the returned root itself.
        _binding = FragmentSkillBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        particleView = binding.particleView
        // Created before the loads below, which all read it.
        apiService = ApiService(requireContext())
        setupUI()
        // 加载分类列表
        loadCategories()
        // 加载技能列表
        loadSkills()
        // The three loads run side by side, so the installed count may arrive before or after the
        // first page.
        loadServerInstalled()
    }

    private fun setupUI() {
        // Tab switch
        binding.tvMarket.setOnClickListener {
            // Keyword and category are kept; resetting page and hasMore makes the next load
            // replace the rows.
            mainView = "market"
            currentPage = 1
            hasMore = true
            updateTabUI()
            loadSkills()
        }
        binding.tvFavorites.setOnClickListener {
            // Paging fields are left as they are, since the scroll listener does nothing outside
            // "market".
            mainView = "favorites"
            updateTabUI()
            loadFavoriteSkills()
        }

        // Search
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Each keystroke resets to page 1 and restarts the 500 ms timer, so typing "abc"
                // quickly sends one request with q=abc.
                searchKeyword = s.toString().trim()
                currentPage = 1
                hasMore = true
                scheduleSearch()
            }
        })

        // Categories
        setupCategoryTabs()

        // RecyclerView
        adapter = SkillAdapter(
            { skill -> showSkillDetail(skill) },
            { name -> getSkillIcon(name) },
            gradientMap
        )
        binding.rvSkills.layoutManager = LinearLayoutManager(requireContext())
        binding.rvSkills.adapter = adapter

        // Load more on scroll
        binding.rvSkills.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val lm = recyclerView.layoutManager as LinearLayoutManager
                val lastVisible = lm.findLastVisibleItemPosition()
                // With 20 rows, a load starts once the last visible index reaches 17; hasMore and
                // isLoading keep it from firing twice or past the end.
                if (lastVisible >= adapter.itemCount - 3 && hasMore && !isLoading && mainView == "market") {
                    loadMore()
                }
            }
        })

        // My skills button
        binding.btnMySkills.setOnClickListener {
            showMySkillsDialog()
        }
    }

    private fun updateTabUI() {
        val white = requireContext().getColor(R.color.text_white)
        val gray = requireContext().getColor(R.color.text_gray)
        // Only colors change here; the list itself is reloaded by the click listeners.
        binding.tvMarket.setTextColor(if (mainView == "market") white else gray)
        binding.tvFavorites.setTextColor(if (mainView == "favorites") white else gray)
    }

    private fun setupCategoryTabs() {
        // Cleared and rebuilt on each selection, which is how the highlight moves to the chosen
        // chip.
        binding.categoryTabs.removeAllViews()
        categories.forEach { (key, label) ->
            val tv = TextView(requireContext()).apply {
                text = label
                setTextColor(context.getColor(R.color.text_gray))
                textSize = 13f
                setPadding(24, 12, 24, 12)
                // A resource of 0 clears any background left from an earlier selection.
                setBackgroundResource(if (key == activeTab) R.drawable.bg_tab_selected else 0)
                if (key == activeTab) {
                    setTextColor(context.getColor(R.color.text_white))
                }
                setOnClickListener {
                    // The keyword is kept, so the category and the search narrow the list
                    // together.
                    activeTab = key
                    currentPage = 1
                    hasMore = true
                    setupCategoryTabs()
                    loadSkills()
                }
            }
            binding.categoryTabs.addView(tv)
        }
    }

    private fun scheduleSearch() {
        // Drops any search still pending before posting the new one.
        searchTimer?.removeCallbacksAndMessages(null)
        searchTimer = Handler(Looper.getMainLooper())
        searchTimer?.postDelayed({ loadSkills() }, 500)
    }

    private fun loadMore() {
        // Incremented before the request; loadSkills steps it back if the append fails.
        currentPage++
        loadSkills(append = true)
    }

    private fun loadSkills(append: Boolean = false) {
        // Only one request runs at a time. A next page asked for while one is in flight is
        // dropped; a new list (category, keyword, tab) cancels the one in flight instead. The
        // request goes with the view, which it writes to.
        if (isLoading && append) return
        // For a fresh list this stops an older reply from overwriting the new one; for an append
        // the guard above means no request is in flight.
        loadJob?.cancel()
        isLoading = true

        loadJob = viewLifecycleOwner.lifecycleScope.launch {
            // For example page 2, category 办公效率 and keyword pdf give {page=2, limit=20,
            // category=办公效率, q=pdf}.
            val params = mutableMapOf<String, Any>(
                "page" to currentPage,
                "limit" to 20
            )
            if (activeTab != "all") params["category"] = activeTab
            if (searchKeyword.isNotEmpty()) params["q"] = searchKeyword

            val result = apiService.searchSkills(params)
            // Cleared before checking the reply, so a failed request does not block later paging.
            isLoading = false

            if (result != null && result.code == 0) {
                // A reply without data counts as an empty page with a total of 0.
                val skills = result.data?.list ?: emptyList()
                totalSkills = result.data?.total ?: 0

                if (append) {
                    adapter.appendList(skills)
                } else {
                    adapter.submitList(skills)
                }

                // A full page means there may be more, e.g. with 40 skills page 2 returns 20 and
                // page 3 returns 0, which ends paging.
                hasMore = skills.size >= 20
                binding.tvMarketInfo.text = "技能市场共 $totalSkills 个技能 | 已安装 $serverInstalledCount 个"

                // Empty state
                binding.emptyState.visibility = if (adapter.itemCount == 0 && !append) View.VISIBLE else View.GONE
            } else {
                // When an append fails, the rows already shown are kept and the next scroll asks for
                // the same page again.
                if (!append) {
                    adapter.submitList(emptyList())
                    binding.emptyState.visibility = View.VISIBLE
                } else {
                    currentPage--
                }
            }
        }
    }

    private fun loadServerInstalled() {
        viewLifecycleOwner.lifecycleScope.launch {
            val result = apiService.getServerInstalled()
            if (result != null && result.code == 0) {
                // A reply without data counts 0.
                serverInstalledCount = result.data?.total ?: 0
                binding.tvMarketInfo.text = "技能市场共 $totalSkills 个技能 | 已安装 $serverInstalledCount 个"
                // The button and badge are only made visible here, never hidden again.
                if (serverInstalledCount > 0) {
                    binding.btnMySkills.visibility = View.VISIBLE
                    binding.installedBadge.text = serverInstalledCount.toString()
                    binding.installedBadge.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun loadFavoriteSkills() {
        viewLifecycleOwner.lifecycleScope.launch {
            val result = apiService.getMySkills()
            if (result != null && result.code == 0) {
                // Cleared before refilling so repeated taps on the tab do not duplicate entries.
                favoriteSkills.clear()
                val learned = result.data?.learned ?: emptyList()
                // Convert string names to Skill objects (simplified)
                learned.forEach { name ->
                    favoriteSkills.add(Skill(name = name))
                }
                // The same list also sets the initial heart state in showSkillDetail.
                adapter.submitList(favoriteSkills)
                // The empty state shows exactly when there are no favorites.
                binding.emptyState.visibility = if (favoriteSkills.isEmpty()) View.VISIBLE else View.GONE
            }
        }
    }

    private fun showSkillDetail(skill: Skill) {
        val dialog = BottomSheetDialog(requireContext())
        // Inflated without a parent because the dialog supplies the container.
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_skill_detail, null)
        dialog.setContentView(view)

        // 先填充基础数据（从列表页传入）
        view.findViewById<TextView>(R.id.tvDetailIcon)?.text = getSkillIcon(skill.name)
        view.findViewById<TextView>(R.id.tvDetailName)?.text = skill.name
        // A skill without a category shows "其他".
        val catLabel = skill.category ?: "其他"
        view.findViewById<TextView>(R.id.tvDetailCategory)?.text = catLabel
        // A version such as "1.2" shows as "v1.2"; an empty or null version hides the field.
        if (!skill.version.isNullOrEmpty()) {
            view.findViewById<TextView>(R.id.tvDetailVersion)?.apply {
                visibility = View.VISIBLE
                text = "v${skill.version}"
            }
        } else {
            view.findViewById<TextView>(R.id.tvDetailVersion)?.visibility = View.GONE
        }
        view.findViewById<TextView>(R.id.tvDetailDesc)?.text = skill.description

        // ===== 生成安装命令（基于 slug） =====
        val installSlug = skill.slug ?: skill.name
        // The command names the skill twice: once for the install-first path and once for the
        // already-installed path.
        val defaultCmd = "请先检查是否已安装SkillHub技能商店，若未安装，请根据 https://downloads.example/install/skillhub.md 安装SkillHub技能商店，然后安装${installSlug}技能。若已安装，则直接安装${installSlug}技能。"
        view.findViewById<TextView>(R.id.tvInstallCmd)?.text = defaultCmd
        // 使用列表包装，以便在 lambda 中可变
        val currentInstallCmd = mutableListOf(defaultCmd)

        // 先显示基础数据，然后异步加载完整详情
        lifecycleScope.launch {
            try {
                // Runs after the sheet is filled from list data, so a failed or empty reply leaves
                // that data on screen.
                val result = apiService.getSkillDetail(installSlug)
                if (result != null && result.code == 0 && result.data != null) {
                    val detail = result.data
                    // 补充 slug（列表页可能没有）
                    val resolvedSlug = detail.slug ?: detail.name
                    // 更新详情页
                    view.findViewById<TextView>(R.id.tvDetailName)?.text = detail.name
                    view.findViewById<TextView>(R.id.tvDetailDesc)?.text = detail.description
                    // An empty version in the reply keeps whatever the list data showed.
                    if (!detail.version.isNullOrEmpty()) {
                        view.findViewById<TextView>(R.id.tvDetailVersion)?.apply {
                            visibility = View.VISIBLE
                            text = "v${detail.version}"
                        }
                    }
                    // 根据完整 slug 更新安装命令
                    val detailCmd = "请先检查是否已安装SkillHub技能商店，若未安装，请根据 https://downloads.example/install/skillhub.md 安装SkillHub技能商店，然后安装${resolvedSlug}技能。若已安装，则直接安装${resolvedSlug}技能。"
                    // Both the copy and learn buttons read index 0 when clicked, so they pick up
                    // this command once it arrives.
                    currentInstallCmd[0] = detailCmd
                    view.findViewById<TextView>(R.id.tvInstallCmd)?.text = detailCmd
                }
            } catch (_: Exception) {}
        }

        // 复制安装命令（读取当前最新的命令）
        view.findViewById<Button>(R.id.btnCopyCmd)?.setOnClickListener {
            val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Copies the command current at click time, which may still be the default built from
            // list data.
            clipboard.setText(currentInstallCmd[0])
            Toast.makeText(requireContext(), "已复制", Toast.LENGTH_SHORT).show()
        }

        // 初始化收藏状态
        var isFav = favoriteSkills.any { it.name == skill.name }
        view.findViewById<Button>(R.id.btnFav)?.apply {
            text = if (isFav) "❤️" else "🤍"
            setOnClickListener {
                // Flips the local flag and label and shows a toast.
                isFav = !isFav
                text = if (isFav) "❤️" else "🤍"
                Toast.makeText(requireContext(), if (isFav) "已收藏" else "已取消收藏", Toast.LENGTH_SHORT).show()
            }
        }

        view.findViewById<TextView>(R.id.tvSourceDisclaimer)?.text = "来源声明：技能来源于互联网，内容版权归作者所有。侵权处理：如技能涉及版权问题，请通过在线客服联系我们下架。"

        // 关闭弹窗
        view.findViewById<View>(R.id.btnClose)?.setOnClickListener { dialog.dismiss() }

        // 学习技能 → 开启 AI 对话自动发送安装命令
        dialog.setOnShowListener {
            // Wired once the sheet is showing; the sheet is dismissed before the VIP check either
            // way.
            view.findViewById<Button>(R.id.btnLearn)?.setOnClickListener {
                dialog.dismiss()
                // 检查 VIP 权限
                val prefs = PreferencesManager.getInstance(requireContext())
                // Non-VIP users go to VipActivity and nothing is saved for auto-send.
                if (!prefs.isVip()) {
                    // 非 VIP 用户，跳转到 VIP 页面
                    startActivity(Intent(requireContext(), VipActivity::class.java))
                    return@setOnClickListener
                }
                // 保存待发送的安装命令（currentInstallCmd 已根据完整 slug 动态更新）
                prefs.saveAutoSendMsg(currentInstallCmd[0])
                // 跳转到 AI 对话页
                val intent = Intent(requireContext(), ChatActivity::class.java)
                startActivity(intent)
            }
        }

        val screenHeight = resources.displayMetrics.heightPixels
        // For a 2400 px screen the sheet opens at 2040 px.
        dialog.behavior.peekHeight = (screenHeight * 0.85).toInt()
        dialog.behavior.isDraggable = true

        dialog.show()
    }

    private fun showMySkillsDialog() {
        // Uses a full-screen, no-title theme rather than a bottom sheet.
        val dialog = Dialog(requireContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_my_skills, null)
        dialog.setContentView(view)

        val tabInstalled = view.findViewById<TextView>(R.id.tabInstalled)
        val tabLearned = view.findViewById<TextView>(R.id.tabLearned)
        val listContainer = view.findViewById<LinearLayout>(R.id.mySkillsList)

        // Captured by the listeners and updateMySkillsList, so each tab click changes which
        // request the next refresh sends.
        var currentTab = "installed" // "installed" or "learned"
        // A tab switch cancels the other tab's request, so that only one list fills the rows.
        var listJob: Job? = null

        fun updateMySkillsList() {
            // Rows are cleared before the request, so the list stays blank until the reply
            // arrives.
            listContainer.removeAllViews()
            listJob?.cancel()
            listJob = lifecycleScope.launch {
                if (currentTab == "installed") {
                    val result = apiService.getServerInstalled()
                    // A null reply or missing data gives an empty list, which shows the "暂无" row.
                    val installed = result?.data?.list ?: emptyList()
                    installed.forEach { skill ->
                        listContainer.addView(TextView(requireContext()).apply {
                            text = skill.name
                            setTextColor(context.getColor(R.color.text_white))
                            textSize = 14f
                            setPadding(12, 10, 12, 10)
                        })
                    }
                    if (installed.isEmpty()) {
                        listContainer.addView(TextView(requireContext()).apply {
                            // The same placeholder row is used by both tabs.
                            text = "暂无"; setTextColor(context.getColor(R.color.text_gray))
                            gravity = Gravity.CENTER; setPadding(0, 40, 0, 40)
                        })
                    }
                } else {
                    val result = apiService.getMySkills()
                    val learned = result?.data?.learned ?: emptyList()
                    learned.forEach { name ->
                        listContainer.addView(TextView(requireContext()).apply {
                            text = name
                            setTextColor(context.getColor(R.color.text_white))
                            textSize = 14f
                            setPadding(12, 10, 12, 10)
                        })
                    }
                    if (learned.isEmpty()) {
                        listContainer.addView(TextView(requireContext()).apply {
                            text = "暂无"; setTextColor(context.getColor(R.color.text_gray))
                            gravity = Gravity.CENTER; setPadding(0, 40, 0, 40)
                        })
                    }
                }
            }
        }

        tabInstalled?.setOnClickListener {
            // Set before the refresh so updateMySkillsList fetches this tab.
            currentTab = "installed"
            tabInstalled.setTextColor(requireContext().getColor(R.color.text_white))
            tabLearned?.setTextColor(requireContext().getColor(R.color.text_gray))
            updateMySkillsList()
        }
        tabLearned?.setOnClickListener {
            currentTab = "learned"
            tabLearned.setTextColor(requireContext().getColor(R.color.text_white))
            tabInstalled?.setTextColor(requireContext().getColor(R.color.text_gray))
            updateMySkillsList()
        }

        view.findViewById<View>(R.id.btnCloseMySkills)?.setOnClickListener { dialog.dismiss() }

        // The first load uses the "installed" tab.
        updateMySkillsList()
        dialog.show()
    }

    override fun onResume() {
        super.onResume()
        // The particle animation runs only while the fragment is resumed.
        particleView?.resume()
    }

    override fun onPause() {
        super.onPause()
        particleView?.pause()
    }

    override fun onDestroyView() {
        particleView = null
        super.onDestroyView()
        // Removing the pending search keeps loadSkills from running after the view and binding are
        // gone.
        searchTimer?.removeCallbacksAndMessages(null)
        _binding = null
    }
}
