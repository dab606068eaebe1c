/*
 * Shows a horizontal, scrollable row with an "All" entry first and then one entry per competition,
 * with the selected entry highlighted. Assigning `model` turns it into a list of adapter items,
 * diffs that list against the previous one with DiffUtil and sends the changes to the
 * RecyclerView. Each view holder sets one click listener when created. That listener reads the
 * item last stored in the view's tag, so a recycled holder always runs the callback of its current
 * item. When the model asks for it, the row smooth-scrolls back to the start after the update.
 */
package com.torbetix.android.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torbetix.android.R
import com.torbetix.android.data.extension.toPx
import com.torbetix.android.databinding.ViewCompetitionsListBinding
import com.torbetix.android.extension.load
import com.torbetix.android.extension.setViewWidthInDp
import com.torbetix.android.extension.setViewWidthInPixels
import com.torbetix.android.util.HorizontalSpacingDividerItemDecorationLastExcluded

class CompetitionsListView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding: ViewCompetitionsListBinding
    private val adapter: Adapter

    init {
        val inflater = LayoutInflater.from(context)
        // Passing `this` as parent attaches the inflated layout straight into this FrameLayout.
        binding = ViewCompetitionsListBinding.inflate(inflater, this)
        adapter = Adapter()

        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        setBackgroundResource(R.color.secondary_2)
        with(binding.competitionsList) {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = this@CompetitionsListView.adapter
            addItemDecoration(HorizontalSpacingDividerItemDecorationLastExcluded(25.toPx(context)))
            // With no item animator, a change in selection is redrawn at once instead of using the
            // default change animation.
            itemAnimator = null
        }
    }

    // Every assignment rebuilds and diffs the items, even when the model is equal to the current
    // one. Assigning null returns early in `updateViews`, so the row keeps showing what it showed
    // before.
    var model: Model? = null
        set(value) {
            field = value
            updateViews()
        }

    private fun updateViews() {
        val model = model ?: return

        val items = mutableListOf<Adapter.Item>()
        // "All" always sits at position 0 and counts as selected only when no competition id is
        // selected. For example, with competitions a and b and `selectedCompetitionId` "b", the
        // items are All(false), a(false), b(true).
        items += Adapter.Item.All(
            model.selectedCompetitionId == null,
            onClick = { model.onAllClick() }
        )
        // Selection is matched by id, so if two competitions share the selected id, both are
        // highlighted.
        items += model.competitions.map { competition ->
            Adapter.Item.Competition(
                competition.id,
                competition.logoUrl,
                model.selectedCompetitionId == competition.id,
                onClick = { competition.onClick() }
            )
        }
        adapter.update(items)

        // The scroll runs after `adapter.update`, so it targets position 0 of the new list.
        if (model.shouldResetScrollState) {
            binding.competitionsList.smoothScrollToPosition(0)
        }
    }

    private class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        sealed class Item(val viewType: Int) {
            data class All(val isSelected: Boolean, val onClick: () -> Unit) : Item(VIEW_TYPE_ALL)
            data class Competition(
                val id: String,
                val logoUrl: String?,
                val isSelected: Boolean,
                val onClick: () -> Unit
            ) : Item(VIEW_TYPE_COMPETITION)
        }

        private class AllViewHolder(parent: ViewGroup) :
            RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_competition_all, parent, false)
            ) {
            /**
             * `findViewById` can return null here, which is why `bind` dereferences these views
             * with `!!`.
             */
            private val logo = itemView.findViewById<ImageView>(R.id.logo)
            private val title = itemView.findViewById<TextView>(R.id.title)

            init {
                // The tag is set in `bind`. A tap before the first bind, or on a tag of another
                // type, does nothing.
                itemView.setOnClickListener {
                    val item = (it.tag as? Item.All) ?: return@setOnClickListener
                    item.onClick()
                }
            }

            fun bind(item: Item.All) {
                itemView.tag = item
                // Background resource 0 removes the highlight when a recycled holder is bound to
                // an unselected item.
                itemView.setBackgroundResource(if (item.isSelected) R.drawable.background_matches_selected_competition else 0)
                // Unselected entries are dimmed to 0.45 alpha, and the selected entry is fully
                // opaque.
                logo!!.alpha = if (item.isSelected) 1f else 0.45f
                title!!.alpha = if (item.isSelected) 1f else 0.45f
            }
        }

        private class CompetitionViewHolder(parent: ViewGroup) :
            RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_competition, parent, false)
            ) {
            private val logo = itemView.findViewById<ImageView>(R.id.logo)!!

            init {
                itemView.setOnClickListener {
                    val item = (it.tag as? Item.Competition) ?: return@setOnClickListener
                    item.onClick()
                }
            }

            fun bind(item: Item.Competition) {
                itemView.tag = item
                itemView.setBackgroundResource(if (item.isSelected) R.drawable.background_matches_selected_competition else 0)
                logo.apply {
                    if (item.logoUrl != null) {
                        // With a URL, the width wraps the loaded image. Without one, a fixed 48dp
                        // width keeps the slot's size. Clearing the drawable stops a recycled
                        // holder from showing the previous logo.
                        setViewWidthInPixels(ViewGroup.LayoutParams.WRAP_CONTENT)
                        load(item.logoUrl)
                    } else {
                        setViewWidthInDp(48)
                        setImageDrawable(null)
                    }
                    alpha = if (item.isSelected) 1f else 0.45f
                }
            }
        }

        private class DiffCallback(
            private val oldItems: List<Item>,
            private val newItems: List<Item>,
        ) : DiffUtil.Callback() {

            /**
             * Selection is the only thing compared as content. A new `logoUrl` or callback with
             * the same selection counts as unchanged and does not trigger a rebind.
             */
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                val oldItem = oldItems[oldItemPosition]
                val newItem = newItems[newItemPosition]

                return when (oldItem) {
                    is Item.All -> newItem is Item.All && oldItem.isSelected == newItem.isSelected
                    is Item.Competition -> newItem is Item.Competition && oldItem.isSelected == newItem.isSelected
                }
            }

            /**
             * Any "All" item matches any other "All" item. Competitions match only by equal id.
             */
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                val oldItem = oldItems[oldItemPosition]
                val newItem = newItems[newItemPosition]

                return when (oldItem) {
                    is Item.All -> newItem is Item.All
                    is Item.Competition -> newItem is Item.Competition && oldItem.id == newItem.id
                }
            }

            override fun getNewListSize() = newItems.size

            override fun getOldListSize() = oldItems.size
        }

        companion object {
            private const val VIEW_TYPE_ALL = 0
            private const val VIEW_TYPE_COMPETITION = 1
        }

        private var items: List<Item> = emptyList()

        override fun getItemCount() = items.size

        override fun getItemViewType(position: Int) = items[position].viewType

        /**
         * The casts rely on `onCreateViewHolder` having built the holder from this position's
         * `viewType`.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            return when (val item = items[position]) {
                is Item.All -> (holder as AllViewHolder).bind(item)
                is Item.Competition -> (holder as CompetitionViewHolder).bind(item)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                VIEW_TYPE_ALL -> AllViewHolder(parent)
                VIEW_TYPE_COMPETITION -> CompetitionViewHolder(parent)
                else -> throw IllegalStateException()
            }
        }

        /**
         * The old list is copied before it is replaced. `this.items` must hold the new list before
         * dispatching, because the dispatched notifications lead to binds that read `items`. The
         * diff runs synchronously on the calling thread.
         */
        fun update(items: List<Item>) {
            val oldItems = this.items.toList()

            this.items = items

            DiffUtil.calculateDiff(DiffCallback(oldItems, items)).dispatchUpdatesTo(this)
        }
    }

    // This is the state the host supplies. A null `selectedCompetitionId` means "All" is selected.
    data class Model(
        val competitions: List<Competition>,
        val selectedCompetitionId: String?,
        val shouldResetScrollState: Boolean,
        val onAllClick: () -> Unit
    ) {
        data class Competition(
            val id: String,
            val logoUrl: String?,
            val onClick: () -> Unit
        )
    }
}
