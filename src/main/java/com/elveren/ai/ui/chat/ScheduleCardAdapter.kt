/*
 * Binds a fixed list of ScheduleItem to schedule card rows. Each row shows the title and time, a
 * status label coloured by its value, and a colour bar with a small corner radius built from the
 * item's hex colour.
 */
package com.elveren.ai.ui.chat

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elveren.ai.R

/**
 * The list is used as given; nothing here changes it or notifies the view of changes.
 */
class ScheduleCardAdapter(private val items: List<ScheduleItem>) :
    RecyclerView.Adapter<ScheduleCardAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvTitle: TextView = view.findViewById(R.id.tvTitle)
        val tvTime: TextView = view.findViewById(R.id.tvTime)
        val tvStatus: TextView = view.findViewById(R.id.tvStatus)
        val colorBar: View = view.findViewById(R.id.colorBar)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_schedule_card, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.tvTitle.text = item.title
        holder.tvTime.text = item.time

        // Only these three status values are styled; any other value leaves the status view as the
        // recycled row last had it.
        when (item.status) {
            "待执行" -> {
                holder.tvStatus.text = "待执行"
                holder.tvStatus.setTextColor(Color.parseColor("#4CAF50"))
            }
            "已完成" -> {
                holder.tvStatus.text = "已完成"
                // Half-transparent white, so completed items look dimmed.
                holder.tvStatus.setTextColor(Color.parseColor("#80FFFFFF"))
            }
            "已暂停" -> {
                holder.tvStatus.text = "已暂停"
                holder.tvStatus.setTextColor(Color.parseColor("#FFA726"))
            }
        }

        // Color.parseColor throws on a malformed colour string; the bar then keeps whatever
        // background it already had.
        try {
            val bar = GradientDrawable()
            bar.cornerRadius = 2f
            bar.setColor(Color.parseColor(item.color))
            holder.colorBar.background = bar
        } catch (e: Exception) { }
    }

    override fun getItemCount(): Int = items.size
}
