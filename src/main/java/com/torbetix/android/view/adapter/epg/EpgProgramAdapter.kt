/*
 * The whole program list is swapped through replace, which redraws every row. The list is never
 * changed piecemeal. The holder fills one row from one program through view binding.
 */
package com.torbetix.android.view.adapter.epg

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.torbetix.android.common.extension.formatToHoursMinutes
import com.torbetix.android.databinding.ItemEpgProgramBinding
import com.torbetix.android.domain.model.Tile

/**
 * The programs of the TV guide, one row each: start time, title, categories and description; the
 * live mark shows on the program on air.
 */
class EpgProgramAdapter : RecyclerView.Adapter<EpgProgramAdapter.EpgProgramViewHolder>() {

    private var programs: List<Tile.Program> = emptyList()

    fun replace(programs: List<Tile.Program>) {
        this.programs = programs
        // With the whole list replaced at once, no finer change notification is sent, and every
        // visible row is bound again.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = programs.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        EpgProgramViewHolder(ItemEpgProgramBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: EpgProgramViewHolder, position: Int) = holder.bind(programs[position])

    class EpgProgramViewHolder(private val binding: ItemEpgProgramBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(program: Tile.Program) = with(binding) {
            startTime.text = program.startDateTime.formatToHoursMinutes()
            title.text = program.title
            description.text = program.description
            // Category names are joined with a comma and a space, as in "News, Sport"; no
            // categories leave the text empty.
            categories.text = program.categories.joinToString(", ") { it.name }
            // When hidden, the live mark is GONE rather than invisible, so it takes no space in
            // the row.
            liveIconContainer.isVisible = program.isLive()
        }
    }
}
