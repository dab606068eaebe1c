/*
 * Shows a horizontal-style list of VOD tiles and reports the tapped tile to the caller-supplied
 * callback. Items live in a mutable list that the adapter owns; `add` and `update` append to it
 * and `clear` empties it, each followed by a RecyclerView notification. `update` also stores the
 * tile size and margin, which each view holder reads only once, when it is created. `bind` then
 * fills a recycled view from one tile, setting every optional view to shown or hidden on each
 * bind.
 */
package com.torbetix.android.view.adapter.vod

import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.torbetix.android.R
import com.torbetix.android.common.extension.formatToFullDate
import com.torbetix.android.domain.model.Tile
import com.torbetix.android.extension.hideMe
import com.torbetix.android.extension.loadCenterCrop
import com.torbetix.android.extension.showMe

class VodRecommendedAdapter(
    private val items: MutableList<Tile.Vod> = mutableListOf(),
    private val onItemClickListener: (Tile.Vod) -> Unit,
) :
    RecyclerView.Adapter<VodRecommendedAdapter.VodTileViewHolder>() {

    /**
     * Start at 0 and change only through `update`; holders created before the first `update` get
     * these zero values.
     */
    private var itemWidthInPixels = 0
    private var itemHeightInPixels = 0
    private var itemMarginInPixels = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VodTileViewHolder {
        val rootView = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.item_tile_vod, parent, false)
        // Turns the holder's adapter position into its tile; `NO_POSITION` occurs when a holder is
        // no longer tied to an item, and such taps are dropped.
        return VodTileViewHolder(rootView, onItemClickListener = {
            if (it != RecyclerView.NO_POSITION) onItemClickListener(items[it])
        })
    }

    override fun onBindViewHolder(holder: VodTileViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    fun add(item: Tile.Vod) {
        items.add(item)
        // Items are always appended, so the new row is at `lastIndex`.
        notifyItemInserted(items.lastIndex)
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * `inner` so the holder can read the adapter's current size fields when it is built.
     */
    inner class VodTileViewHolder(
        itemView: View,
        private val onItemClickListener: (adapterPosition: Int) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {

        private val image: ImageView = itemView.findViewById(R.id.image)!!
        private val labelFree: LinearLayout = itemView.findViewById(R.id.label_free)!!
        private val firstLine: TextView = itemView.findViewById(R.id.first_line)!!
        private val secondLine: TextView = itemView.findViewById(R.id.second_line)!!
        private val playVideo: LinearLayout = itemView.findViewById(R.id.play_video)!!
        private val playVideoDuration: TextView = itemView.findViewById(R.id.play_video_duration)!!
        private val seekBar: SeekBar = itemView.findViewById(R.id.seek_bar)!!

        /**
         * Runs once per holder, so a later `update` with new sizes does not resize holders that
         * already exist.
         */
        init {
            itemView.setOnClickListener {
                onItemClickListener.invoke(adapterPosition)
            }
            with(itemView.layoutParams as ViewGroup.MarginLayoutParams) {
                this.width = itemWidthInPixels
                this.height = itemHeightInPixels
                this.marginStart = itemMarginInPixels
                this.marginEnd = itemMarginInPixels
                // Reassigning the modified params, rather than only mutating them, makes the view
                // request a new layout.
                itemView.layoutParams = this
            }
        }

        fun bind(vodTile: Tile.Vod) {
            // The bound tile is stored as the view's tag for any code that reads the view later.
            itemView.tag = vodTile

            image.loadCenterCrop(vodTile.imageUrl, true)

            labelFree.isVisible = vodTile.accessType.isFree

            // With categories News and Sport this gives "<date> - News - Sport". With no
            // categories the prefix is empty and joinToString yields "", so only the date remains.
            firstLine.text = vodTile.publishDate.formatToFullDate() +
                    vodTile.categories.joinToString(
                        " - ",
                        prefix = if (vodTile.categories.isEmpty()) "" else " - "
                    ) { it.name }

            secondLine.text = vodTile.title

            // Recycled views may arrive in any state, so each optional view below is set
            // explicitly on every bind.
            playVideo.showMe()
            // A null or non-positive duration hides the label. 125 seconds is formatted as
            // "02:05".
            vodTile
                .durationSeconds?.takeIf { it > 0 }
                ?.let { DateUtils.formatElapsedTime(it) }
                .let {
                    if (it != null) {
                        playVideoDuration.text = it
                        playVideoDuration.showMe()
                    } else {
                        playVideoDuration.hideMe()
                    }
                }
            vodTile
                .continueContent
                .let { continueWatching ->
                    if (continueWatching != null) {
                        val percent = continueWatching.progressPercent
                        seekBar.showMe()
                        // The fractional part is truncated, so 42.7 becomes 42.
                        seekBar.progress = percent.toInt()
                    } else {
                        seekBar.hideMe()
                    }
                }
        }
    }

    /**
     * Appends to the current items rather than replacing them; call `clear` first for a fresh
     * list.
     */
    fun update(
        newItems: List<Tile.Vod>,
        itemWidthInPixels: Int,
        itemHeightInPixels: Int,
        itemMarginInPixels: Int
    ) {
        items.addAll(newItems)
        this.itemWidthInPixels = itemWidthInPixels
        this.itemHeightInPixels = itemHeightInPixels
        this.itemMarginInPixels = itemMarginInPixels

        notifyDataSetChanged()
    }
}
