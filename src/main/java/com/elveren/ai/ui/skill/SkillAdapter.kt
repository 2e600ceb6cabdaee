/*
 * Adapts a mutable list of Skill to item rows. The owner supplies the click action, the icon text
 * and the category-to-colour map. submitList replaces the whole list and redraws every row, while
 * appendList adds a page at the end and announces only the inserted range.
 */
package com.elveren.ai.ui.skill

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elveren.ai.databinding.ItemSkillBinding
import com.elveren.ai.model.Skill

/**
 * Rows of the skill market: an icon letter on its category's colour, name, description, downloads.
 */
class SkillAdapter(
    private val onClick: (Skill) -> Unit,
    private val iconOf: (String?) -> String,
    private val gradientMap: Map<String, String>
) : RecyclerView.Adapter<SkillAdapter.Holder>() {

    private val skills = mutableListOf<Skill>()

    class Holder(val row: ItemSkillBinding) : RecyclerView.ViewHolder(row.root)

    fun submitList(list: List<Skill>) {
        skills.clear()
        skills.addAll(list)
        notifyDataSetChanged()
    }

    fun appendList(list: List<Skill>) {
        // Taken before adding. With 20 rows and 10 new ones, rows 20 to 29 are reported as
        // inserted.
        val start = skills.size
        skills.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    override fun getItemCount() = skills.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemSkillBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val skill = skills[position]
        holder.row.tvSkillIcon.text = iconOf(skill.name)
        holder.row.tvSkillIcon.background = GradientDrawable().apply {
            // 10 dp in pixels; at density 3.0 the radius is 30 px.
            cornerRadius = 10 * holder.itemView.resources.displayMetrics.density
            // A null category, or one missing from gradientMap, gets the fixed purple.
            setColor(Color.parseColor(gradientMap[skill.category] ?: "#8b5cf6"))
        }
        holder.row.tvName.text = skill.name
        holder.row.tvDesc.text = skill.description.orEmpty()
        holder.row.tvDownloads.text = "${skill.downloads} 次下载"
        // The row and its button run the same onClick.
        holder.itemView.setOnClickListener { onClick(skill) }
        holder.row.btnLearnItem.setOnClickListener { onClick(skill) }
    }
}
