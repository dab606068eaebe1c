/*
 * Displays a row of Tile items as cards of a fixed pixel width, with an optional trailing "see
 * all" card. update() replaces the tiles, the see-all flag and the width, then rebinds everything.
 * getItemViewType maps each Tile subtype to a view type, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder picks the bind method by holder class. Each holder sets its width
 * once when it is created and stores the bound tile in itemView.tag, so its single click listener
 * always reports the tile currently shown.
 */
package com.torbetix.android.view.adapter.olplay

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
import com.torbetix.android.domain.model.Tile
import com.torbetix.android.extension.getInformation
import com.torbetix.android.extension.getOnAirDateTimeFormatted
import com.torbetix.android.extension.hideMe
import com.torbetix.android.extension.loadCenterCrop
import com.torbetix.android.extension.showMe

class OlPlayListSectionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Banner and Channel tiles share VIEW_TYPE_BANNER_LIST_TILE and one layout; positions past
         * the tiles use VIEW_TYPE_SEE_ALL.
         */
        private const val VIEW_TYPE_VOD_TILE = 0
        private const val VIEW_TYPE_PROGRAM_TILE = 1
        private const val VIEW_TYPE_BANNER_LIST_TILE = 2
        private const val VIEW_TYPE_SEE_ALL = 3
    }

    /**
     * Both callbacks are read when a click happens, so they can be assigned after holders exist;
     * while null, clicks do nothing.
     */
    var onSectionSeeMoreClick: (() -> Unit)? = null
    var onTileClick: ((Tile) -> Unit)? = null

    private var tiles: List<Tile> = emptyList()
    private var shouldShowSeeMore: Boolean = false
    /**
     * Read only in holder init blocks, so a new value affects holders created after update, not
     * ones already built.
     */
    private var itemWidthInPixels: Int = 0

    /**
     * Positions at or past tiles.size are the see-all cell: with 3 tiles and shouldShowSeeMore
     * true, the count is 4 and position 3 maps to VIEW_TYPE_SEE_ALL. Any Tile subtype other than
     * the four handled throws.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            position < tiles.size -> {
                when (tiles[position]) {
                    is Tile.Vod -> VIEW_TYPE_VOD_TILE
                    is Tile.Program -> VIEW_TYPE_PROGRAM_TILE
                    is Tile.Banner,
                    is Tile.Channel -> VIEW_TYPE_BANNER_LIST_TILE
                    else -> throw IllegalStateException()
                }
            }
            else -> VIEW_TYPE_SEE_ALL
        }
    }

    override fun getItemCount(): Int {
        // One extra trailing item for the "see all" tile when enabled
        return tiles.size + (if (shouldShowSeeMore) 1 else 0)
    }

    /**
     * The casts rely on getItemViewType having chosen the holder for this position's tile subtype;
     * a mismatch would throw ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when {
            holder is VodTileViewHolder -> holder.bind(tiles[position] as Tile.Vod)
            holder is ProgramTileViewHolder -> holder.bind(tiles[position] as Tile.Program)
            // One holder class serves two tile types, so the tile's own subtype selects the bind
            // overload.
            holder is BannerViewHolder -> when (tiles[position]) {
                is Tile.Banner -> holder.bind(tiles[position] as Tile.Banner)
                else -> holder.bind(tiles[position] as Tile.Channel)
            }
            // Checked last and never indexes tiles, because its position equals tiles.size.
            holder is SeeAllViewHolder -> holder.bind()
        }
    }

    /**
     * attachToRoot is false so RecyclerView attaches the view itself, but passing parent still
     * gives the view layout params, which the holder init then edits. An unknown view type throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_VOD_TILE -> VodTileViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_tile_vod,
                    parent,
                    false
                )
            )
            VIEW_TYPE_PROGRAM_TILE -> ProgramTileViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_tile_program,
                    parent,
                    false
                )
            )
            VIEW_TYPE_BANNER_LIST_TILE -> BannerViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_banner,
                    parent,
                    false
                )
            )
            VIEW_TYPE_SEE_ALL -> SeeAllViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_tile_see_all,
                    parent,
                    false
                )
            )
            else -> throw IllegalStateException()
        }
    }

    /**
     * notifyDataSetChanged rebinds every visible item because no per-item diff is computed.
     */
    fun update(tiles: List<Tile>, shouldShowSeeMore: Boolean, itemWidthInPixels: Int) {
        this.tiles = tiles
        this.shouldShowSeeMore = shouldShowSeeMore
        this.itemWidthInPixels = itemWidthInPixels
        notifyDataSetChanged()
    }

    /**
     * Binds a Tile.Vod, showing a free label, an optional duration and an optional watch-progress
     * bar.
     */
    private inner class VodTileViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        private val image: ImageView = itemView.findViewById(R.id.image)!!
        private val labelFree: LinearLayout = itemView.findViewById(R.id.label_free)!!
        private val firstLine: TextView = itemView.findViewById(R.id.first_line)!!
        private val secondLine: TextView = itemView.findViewById(R.id.second_line)!!
        private val playVideo: LinearLayout = itemView.findViewById(R.id.play_video)!!
        private val playVideoDuration: TextView = itemView.findViewById(R.id.play_video_duration)!!
        private val seekBar: SeekBar = itemView.findViewById(R.id.seek_bar)!!

        init {
            // The width is fixed at creation; bind never changes it.
            itemView.layoutParams = itemView.layoutParams.apply {
                width = itemWidthInPixels
            }
            // The listener is attached once per holder. It reads the tile from the tag rather than
            // capturing one, so a recycled holder reports the tile it was last bound to. The safe
            // cast skips the call if no Vod is stored.
            itemView.findViewById<View>(R.id.action)!!
                .setOnClickListener {
                    (itemView.tag as? Tile.Vod)?.let {
                        onTileClick?.invoke(it)
                    }
                }
        }

        fun bind(vodTile: Tile.Vod) {
            // Set first so that clicks handled after this point see this tile.
            itemView.tag = vodTile
            image.loadCenterCrop(vodTile.imageUrl, true)
            labelFree.isVisible = vodTile.accessType.isFree
            firstLine.text = vodTile.getInformation(itemView.context)
            secondLine.text = vodTile.title
            playVideo.showMe()
            // The duration shows only when it is present and positive; 125 seconds formats as
            // "02:05", 3725 as "1:02:05". A null or zero value hides the view, so recycled views
            // do not keep a stale duration.
            vodTile.durationSeconds
                ?.takeIf { it > 0 }
                ?.let {
                    playVideoDuration.showMe()
                    playVideoDuration.text = DateUtils.formatElapsedTime(it.toLong())
                }
                ?: playVideoDuration.hideMe()

            // The progress is converted with toInt, which drops any fraction, so 42.7 becomes 42.
            // With no continueContent the bar is hidden.
            vodTile.continueContent
                ?.let {
                    val progressPercent = it.progressPercent.toInt()
                    seekBar.showMe()
                    seekBar.progress = progressPercent
                }
                ?: seekBar.hideMe()
        }
    }

    private inner class ProgramTileViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        private val image: ImageView = itemView.findViewById(R.id.image)!!
        private val firstLine: TextView = itemView.findViewById(R.id.first_line)!!
        private val secondLine: TextView = itemView.findViewById(R.id.second_line)!!
        private val playVideo: LinearLayout = itemView.findViewById(R.id.play_video)!!
        private val playVideoText: TextView = itemView.findViewById(R.id.play_video_duration)!!

        init {
            itemView.layoutParams = itemView.layoutParams.apply {
                width = itemWidthInPixels
            }
            itemView.findViewById<View>(R.id.action)!!
                .setOnClickListener {
                    (itemView.tag as? Tile.Program)?.let {
                        onTileClick?.invoke(it)
                    }
                }
        }

        /**
         * The play_video area is reused: it shows the live string for live programs and is hidden
         * otherwise.
         */
        fun bind(programTile: Tile.Program) {
            itemView.tag = programTile
            image.loadCenterCrop(programTile.imageUrl, true)
            firstLine.text = programTile.title
            secondLine.text = programTile.getOnAirDateTimeFormatted(itemView.context)
            if (programTile.isLive()) {
                playVideo.showMe()
                playVideoText.text = itemView.context.getString(R.string.live)
            } else {
                playVideo.hideMe()
            }
        }
    }

    /**
     * Has no data of its own. A click always calls onSectionSeeMoreClick, whatever the position.
     */
    private inner class SeeAllViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        init {
            itemView.layoutParams = itemView.layoutParams.apply {
                width = itemWidthInPixels
            }
            itemView.findViewById<View>(R.id.action)!!
                .setOnClickListener {
                    onSectionSeeMoreClick?.invoke()
                }
        }

        /**
         * Empty because the cell shows nothing that depends on its position.
         */
        fun bind() {}
    }

    private inner class BannerViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        private val image: ImageView = itemView.findViewById(R.id.image)!!
        private val title: TextView = itemView.findViewById(R.id.title)!!

        init {
            itemView.layoutParams = itemView.layoutParams.apply {
                width = itemWidthInPixels
            }
            itemView.findViewById<View>(R.id.action)!!
                .setOnClickListener {
                    ((itemView.tag as? Tile.Banner) ?: (itemView.tag as? Tile.Channel))?.let {
                        onTileClick?.invoke(it)
                    }
                }
        }

        /**
         * Both overloads set the tag, image and title the same way; only the source type differs.
         */
        fun bind(banner: Tile.Banner) {
            itemView.tag = banner
            image.loadCenterCrop(banner.imageUrl, true)
            title.text = banner.title
        }

        fun bind(channel: Tile.Channel) {
            itemView.tag = channel
            image.loadCenterCrop(channel.imageUrl, true)
            title.text = channel.title
        }
    }
}
