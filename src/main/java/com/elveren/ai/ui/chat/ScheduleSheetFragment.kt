/*
 * Shows a full-height bottom sheet with two tabs: a one-week calendar strip and a schedule panel
 * that shows only an empty-state message. The state lives in two Calendar fields, selectedDate and
 * weekStart, and every date change updates them and then redraws the week row, month label,
 * selected-date line and empty text through updateWeekView and updateEmptyDate. Dates change by
 * tapping a day in the row, or through a second bottom sheet with year, month and day wheels.
 * Creating a schedule turns the selected date into a text request, hands it to listener and closes
 * the sheet. Sheet geometry is set in two steps: onStart sizes the sheet and removes the dimming,
 * then onResume pins its expanded top edge under the activity's header bar.
 */
package com.elveren.ai.ui.chat

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import com.elveren.ai.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.tabs.TabLayout
import java.util.Calendar

class ScheduleSheetFragment : BottomSheetDialogFragment() {

    override fun getTheme(): Int = R.style.Theme_DarkBottomSheet

    /**
     * The single callback through which the host receives the generated request text.
     */
    interface OnScheduleActionListener {
        fun onCreateSchedule(text: String)
    }

    /**
     * When this is null, the create buttons still dismiss the sheet but deliver nothing.
     */
    var listener: OnScheduleActionListener? = null

    /**
     * Starts as the current instant including time of day, but only its date fields are ever read.
     */
    private var selectedDate: Calendar = Calendar.getInstance()
    private var weekStart: Calendar = Calendar.getInstance()

    init {
        // Setting DAY_OF_WEEK moves the date to the Monday of the current week, as the default
        // locale's week numbering defines that week.
        weekStart.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
        if (weekStart.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ||
            weekStart.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
            weekStart.add(Calendar.WEEK_OF_YEAR, 1)
            weekStart.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_schedule_sheet, container, false)
    }

    override fun onStart() {
        super.onStart()
        // The dialog can be absent, so both geometry passes do nothing without it.
        val dialog = dialog
        if (dialog != null) {
            val bottomSheet = dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as? FrameLayout
            if (bottomSheet != null) {
                // Full height plus a transparent background lets the themed layout fill the whole
                // sheet.
                bottomSheet.layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT
                bottomSheet.background = ColorDrawable(0)
                BottomSheetBehavior.from(bottomSheet).apply {
                    // The peek height is half the screen, for example 1200 on a 2400-pixel
                    // display, though skipCollapsed keeps the sheet from resting there when it is
                    // dragged down.
                    peekHeight = resources.displayMetrics.heightPixels / 2
                    skipCollapsed = true
                }
            }
            // 取消背景变暗
            dialog.window?.let { window ->
                val params = window.attributes
                // Clears only the dim bit of the window flags and leaves the other flags as they
                // are.
                params.flags = params.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND.inv()
                params.dimAmount = 0f
                window.attributes = params
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val dialog = dialog
        if (dialog != null) {
            val bottomSheet = dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as? FrameLayout
            if (bottomSheet != null) {
                val behavior = BottomSheetBehavior.from(bottomSheet)
                // This is null when the activity layout has no headerBar, which selects the 56dp
                // fallback below.
                val header = requireActivity().findViewById<View>(R.id.headerBar)
                // 动态计算 header 底部在当前窗口的 y 坐标（扣除 sheet 容器顶边）
                // 对齐规则：sheet 上边沿 == header 底边沿 垂直对齐
                bottomSheet.post {
                    // This runs inside post so the header and the sheet's parent are laid out and
                    // their screen positions are current.
                    val headerBottom = if (header != null) {
                        val loc = IntArray(2)
                        header.getLocationOnScreen(loc)
                        val parentLoc = IntArray(2)
                        (bottomSheet.parent as? View)?.getLocationOnScreen(parentLoc)
                        // Gives the header's bottom edge relative to the sheet's parent, for
                        // example header top 80 + height 120 − parent top 24 = 176 pixels.
                        loc[1] + header.height - parentLoc[1]
                    } else {
                        // fallback: 56dp 作为保守默认
                        (56 * resources.displayMetrics.density).toInt()
                    }
                    // expandedOffset = header 底边沿的 y 坐标（像素）
                    // 展开时 sheet 顶边正好卡在 header 底边
                    behavior.expandedOffset = headerBottom.coerceAtLeast(0)
                    // 直接设为展开状态，跳过默认的折叠中间态
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
    }

    /**
     * Bound in onViewCreated, so any method that touches these must not run before the view
     * exists.
     */
    private lateinit var tabLayout: TabLayout
    private lateinit var calendarContent: View
    private lateinit var scheduleContent: View
    private lateinit var tvMonth: TextView
    private lateinit var tvSelectedDate: TextView
    private lateinit var weekDayRow: LinearLayout
    private lateinit var tvEmptyDate: TextView
    private lateinit var emptySchedule: View

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tabLayout = view.findViewById(R.id.tabLayout)
        calendarContent = view.findViewById(R.id.calendarContent)
        scheduleContent = view.findViewById(R.id.scheduleContent)
        tvMonth = view.findViewById(R.id.tvMonth)
        tvSelectedDate = view.findViewById(R.id.tvSelectedDate)
        weekDayRow = view.findViewById(R.id.weekDayRow)
        tvEmptyDate = view.findViewById(R.id.tvEmptyDate)
        emptySchedule = view.findViewById(R.id.emptySchedule)

        view.findViewById<View>(R.id.btnClose)?.setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.btnAdd)?.setOnClickListener { createScheduleFromSelectedDate() }
        // 弹出底部弹窗日期选择器
        view.findViewById<View>(R.id.btnDatePicker)?.setOnClickListener { showDatePickerDialog() }
        view.findViewById<View>(R.id.btnCreateSchedule)?.setOnClickListener { createScheduleFromSelectedDate() }
        view.findViewById<View>(R.id.btnCreateSchedule2)?.setOnClickListener { createScheduleFromSelectedDate() }

        setupTabs()
        setupScheduleTab(view)
        // Runs last because it draws into views that the lines above have just bound.
        updateWeekView()
    }

    private fun setupTabs() {
        tabLayout.addTab(tabLayout.newTab().setText("日历"))
        tabLayout.addTab(tabLayout.newTab().setText("日程管理"))
        // Position 0 shows the calendar and position 1 the schedule panel. The listener is
        // attached after the tabs are added, so it does not run for the initially selected tab.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                when (tab?.position) {
                    0 -> { calendarContent.visibility = View.VISIBLE; scheduleContent.visibility = View.GONE }
                    1 -> { calendarContent.visibility = View.GONE; scheduleContent.visibility = View.VISIBLE }
                }
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    private fun setupScheduleTab(view: View) {
        emptySchedule.visibility = View.VISIBLE
    }

    private fun createScheduleFromSelectedDate() {
        // Calendar.MONTH is zero-based, so 1 is added for display.
        val month = selectedDate.get(Calendar.MONTH) + 1
        val day = selectedDate.get(Calendar.DAY_OF_MONTH)
        // Only the month and day go into the request, not the year.
        val msg = "帮我创建一个${month}月${day}日的日程"
        listener?.onCreateSchedule(msg)
        dismiss()
    }

    /**
     * 底部弹窗日期选择器
     * 年 / 月 / 日 三个滚轮 + 确定 / 重置为今天
     */
    private fun showDatePickerDialog() {
        val dialog = BottomSheetDialog(requireContext(), R.style.Theme_DarkBottomSheet)
        dialog.window?.setBackgroundDrawable(ColorDrawable(0))

        val container = LayoutInflater.from(requireContext()).inflate(
            R.layout.dialog_date_picker_bottom, null
        )

        val npYear = container.findViewById<NumberPicker>(R.id.npYear)
        val npMonth = container.findViewById<NumberPicker>(R.id.npMonth)
        val npDay = container.findViewById<NumberPicker>(R.id.npDay)

        npYear.minValue = 2020
        npYear.maxValue = 2035
        npMonth.minValue = 1
        npMonth.maxValue = 12
        npDay.minValue = 1

        npYear.value = selectedDate.get(Calendar.YEAR)
        npMonth.value = selectedDate.get(Calendar.MONTH) + 1
        // The day wheel's maximum is set before its value so that a day such as 31 is not clamped
        // by an earlier limit.
        npDay.maxValue = getDaysInMonth(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH) + 1)
        npDay.value = selectedDate.get(Calendar.DAY_OF_MONTH)

        // Changing month or year shrinks or grows the day range, and NumberPicker lowers the
        // current day when it exceeds the new maximum. For example, Jan 31 changed to Feb 2023
        // gives a maximum of 28 and a day of 28.
        npMonth.setOnValueChangedListener { _, _, newVal ->
            npDay.maxValue = getDaysInMonth(npYear.value, newVal)
        }
        npYear.setOnValueChangedListener { _, _, newVal ->
            npDay.maxValue = getDaysInMonth(newVal, npMonth.value)
        }

        // 确定
        container.findViewById<View>(R.id.btnDateConfirm)?.setOnClickListener {
            // The wheel month is converted back to zero-based. The hour and minute of selectedDate
            // are kept.
            selectedDate.set(npYear.value, npMonth.value - 1, npDay.value)
            // The row is rebuilt around the chosen date, showing the week that contains it: back
            // to its Monday, whatever day the locale starts weeks on.
            weekStart = (selectedDate.clone() as Calendar).apply {
                // For example, SUNDAY (1) gives (1+5)%7 = 6 days back, MONDAY (2) gives 0, and
                // SATURDAY (7) gives 5.
                add(Calendar.DAY_OF_MONTH, -((get(Calendar.DAY_OF_WEEK) + 5) % 7))
            }
            updateWeekView()
            updateEmptyDate()
            dialog.dismiss()
        }

        // 重置为今天
        container.findViewById<View>(R.id.btnDateReset)?.setOnClickListener {
            val today = Calendar.getInstance()
            // The reset replaces both fields, so the row jumps back to the current week even if
            // another week was shown.
            selectedDate = today.clone() as Calendar
            weekStart = (today.clone() as Calendar).apply {
                add(Calendar.DAY_OF_MONTH, -((get(Calendar.DAY_OF_WEEK) + 5) % 7))
            }
            updateWeekView()
            updateEmptyDate()
            dialog.dismiss()
        }

        dialog.setContentView(container)

        // 弹窗显示时直接展开
        dialog.setOnShowListener { di ->
            val sheet = (di as BottomSheetDialog).findViewById<View>(
                com.google.android.material.R.id.design_bottom_sheet
            ) as? FrameLayout
            sheet?.let {
                // Wrap-content height sizes this second sheet to the picker alone, unlike the main
                // sheet's full height.
                it.layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT
                BottomSheetBehavior.from(it).apply {
                    state = BottomSheetBehavior.STATE_EXPANDED
                    skipCollapsed = true
                }
            }
        }

        dialog.show()
    }

    private fun updateWeekView() {
        // Clearing first means each call rebuilds exactly seven items instead of appending to the
        // old ones.
        weekDayRow.removeAllViews()
        val weekDays = arrayOf("一", "二", "三", "四", "五", "六", "日")
        val today = Calendar.getInstance()

        for (i in 0 until 7) {
            // A clone per day keeps weekStart unchanged while the offsets 0 to 6 are added.
            val dayCalendar = weekStart.clone() as Calendar
            dayCalendar.add(Calendar.DAY_OF_MONTH, i)

            val itemView = LayoutInflater.from(requireContext())
                .inflate(R.layout.item_calendar_date, weekDayRow, false)

            val tvDayOfWeek = itemView.findViewById<TextView>(R.id.tvDayOfWeek)
            val tvDayOfMonth = itemView.findViewById<TextView>(R.id.tvDayOfMonth)

            tvDayOfWeek.text = weekDays[i]
            tvDayOfMonth.text = dayCalendar.get(Calendar.DAY_OF_MONTH).toString()

            // Year and day-of-year are compared together, so the time of day plays no part in the
            // match.
            val isToday = dayCalendar.get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
                    dayCalendar.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)
            val isSelected = dayCalendar.get(Calendar.YEAR) == selectedDate.get(Calendar.YEAR) &&
                    dayCalendar.get(Calendar.DAY_OF_YEAR) == selectedDate.get(Calendar.DAY_OF_YEAR)

            // The selected check comes first, so a selected today gets the filled circle, not the
            // outline.
            if (isSelected) {
                val circle = android.graphics.drawable.GradientDrawable().apply {
                    shape = android.graphics.drawable.GradientDrawable.OVAL
                    setColor(Color.parseColor("#FF6B35"))
                }
                tvDayOfMonth.background = circle
                tvDayOfMonth.setTextColor(Color.WHITE)
            } else if (isToday) {
                val circle = android.graphics.drawable.GradientDrawable().apply {
                    shape = android.graphics.drawable.GradientDrawable.OVAL
                    setColor(Color.TRANSPARENT)
                    setStroke(2, Color.parseColor("#FF6B35"))
                }
                tvDayOfMonth.background = circle
                tvDayOfMonth.setTextColor(Color.parseColor("#FF6B35"))
            }

            itemView.setOnClickListener {
                // Each listener captures its own dayCalendar, and tapping redraws the whole row so
                // the highlight moves.
                selectedDate = dayCalendar.clone() as Calendar
                updateWeekView()
                updateEmptyDate()
            }

            weekDayRow.addView(itemView)
        }

        // The label follows weekStart, so a week running from Jan 29 to Feb 4 shows 1月 even when
        // Feb 2 is selected.
        val months = arrayOf("1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月")
        // 面板上方显示：当前周起始日的年份 + 月份
        tvMonth.text = "${weekStart.get(Calendar.YEAR)}年${months[weekStart.get(Calendar.MONTH)]}"

        val m = selectedDate.get(Calendar.MONTH) + 1
        val d = selectedDate.get(Calendar.DAY_OF_MONTH)
        // This array starts at Sunday because DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so
        // the index is dayOfWeek − 1.
        val weekDaysFull = arrayOf("日", "一", "二", "三", "四", "五", "六")
        val dayOfWeek = selectedDate.get(Calendar.DAY_OF_WEEK)
        tvSelectedDate.text = "${m}月${d}日 星期${weekDaysFull[dayOfWeek - 1]}"

        updateEmptyDate()
    }

    private fun updateEmptyDate() {
        val m = selectedDate.get(Calendar.MONTH) + 1
        val d = selectedDate.get(Calendar.DAY_OF_MONTH)
        tvEmptyDate.text = "${m}月${d}日暂无事项"
    }

    private fun getDaysInMonth(year: Int, month: Int): Int {
        val cal = Calendar.getInstance()
        // The day is set to 1 so that the target month cannot roll over to the next one. For
        // example, (2024, 2) sets February 1 and returns 29.
        cal.set(year, month - 1, 1)
        return cal.getActualMaximum(Calendar.DAY_OF_MONTH)
    }
}
