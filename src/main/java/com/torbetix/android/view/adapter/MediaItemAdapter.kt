/*
 * Shows a list of MediaItemView entries in a RecyclerView, choosing one of three holders by the
 * item's subtype. All three holders inflate the same item_media layout and differ only in which
 * overlays and text they fill. A click travels from the holder to the adapter as a position, and
 * the adapter looks up the item and passes it to onItemClickListener. Binding the row at the last
 * index calls onLastItemDisplayed, so a caller can fetch more items and append them with add or
 * addAll.
 */
package com.torbetix.android.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torbetix.android.R
import com.torbetix.android.extension.hideMe
import com.torbetix.android.extension.loadCenterCrop
import com.torbetix.android.extension.showMe
import com.torbetix.android.extension.toHtml
import com.torbetix.android.model.MediaItemView

/**
 * If a list is passed in, the adapter mutates that same list instance through add, addAll and
 * clear.
 */
class MediaItemAdapter(
        private val items: MutableList<MediaItemView> = mutableListOf(),
        private val onItemClickListener: (MediaItemView) -> Unit,
        private val onLastItemDisplayed: () -> Unit = {}
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  companion object {
    const val ARTICLE_VIEW_TYPE = 0
    const val VIDEO_VIEW_TYPE = 1
    const val ALBUM_VIEW_TYPE = 2
  }

  fun add(item: MediaItemView) {
    items.add(item)
    // The item was just appended, so its index is lastIndex and only that one insertion is
    // announced.
    notifyItemInserted(items.lastIndex)
  }

  fun addAll(newItems: List<MediaItemView>) {
    items.addAll(newItems)
    // Announces a full change rather than a range insert, so every visible row is rebound.
    notifyDataSetChanged()
  }

  fun clear() {
    items.clear()
    notifyDataSetChanged()
  }

  override fun getItemCount(): Int = items.size

  // This when has no else, so any new subtype of MediaItemView needs its own branch here and a
  // matching view type constant.
  override fun getItemViewType(position: Int): Int = when (items[position]) {
    is MediaItemView.ArticleView -> ARTICLE_VIEW_TYPE
    is MediaItemView.VideoView -> VIDEO_VIEW_TYPE
    is MediaItemView.AlbumView -> ALBUM_VIEW_TYPE
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // Each cast relies on getItemViewType having picked the holder type for this same position; a
    // mismatch would throw ClassCastException.
    when (holder) {
      is VideoViewHolder -> holder.bind(items[position] as MediaItemView.VideoView)
      is ArticleViewHolder -> holder.bind(items[position] as MediaItemView.ArticleView)
      is AlbumViewHolder -> holder.bind(items[position] as MediaItemView.AlbumView)
    }

    // Runs on every bind of the last row, including rebinds after notifyDataSetChanged, so the
    // callback can fire more than once for the same item.
    if(position == items.lastIndex) onLastItemDisplayed()
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val view = LayoutInflater.from(parent.context).inflate(R.layout.item_media, parent, false)

    return when (viewType) {
      // adapterPosition is NO_POSITION while the holder's item is removed or a layout is pending;
      // the check keeps items[-1] from being read.
      ARTICLE_VIEW_TYPE -> ArticleViewHolder(view, { position -> if (position != RecyclerView.NO_POSITION) onItemClickListener(items[position]) })
      VIDEO_VIEW_TYPE -> VideoViewHolder(view, { position -> if (position != RecyclerView.NO_POSITION) onItemClickListener(items[position]) })
      ALBUM_VIEW_TYPE -> AlbumViewHolder(view, { position -> if (position != RecyclerView.NO_POSITION) onItemClickListener(items[position]) })
      else -> throw IllegalArgumentException("Unknown view type")
    }
  }

  class ArticleViewHolder(itemView: View, private val onItemClickListener: (Int) -> Unit) : RecyclerView.ViewHolder(itemView) {
    /**
     * The position is read when the click happens, not when the row is bound, so it follows later
     * inserts and moves.
     */
    init { itemView.setOnClickListener { onItemClickListener(adapterPosition) } }

    fun bind(model: MediaItemView.ArticleView) {
      with(model) {
        itemView.findViewById<ImageView>(R.id.itemMediaImage)!!.loadCenterCrop(imageUrl)
        itemView.findViewById<TextView>(R.id.itemMediaDate)!!.text = datetime
        itemView.findViewById<TextView>(R.id.itemMediaTag)!!.text = header.toHtml()
        itemView.findViewById<TextView>(R.id.itemMediaTitle)!!.text = title.toHtml()
        itemView.findViewById<ImageView>(R.id.mediaPlayer).hideMe()
        itemView.findViewById<ImageView>(R.id.mediaRibbon).hideMe()
      }
    }
  }

  class VideoViewHolder(itemView: View, private val onItemClickListener: (Int) -> Unit = {}) : RecyclerView.ViewHolder(itemView) {
    init { itemView.setOnClickListener { onItemClickListener(adapterPosition) } }

    fun bind(model: MediaItemView.VideoView) {
      with(model) {
          itemView.findViewById<ImageView>(R.id.itemMediaImage)!!.loadCenterCrop(imageUrl)
          itemView.findViewById<TextView>(R.id.itemMediaDate)!!.text = datetime
          itemView.findViewById<TextView>(R.id.itemMediaTag)!!.text = header.toHtml()
          itemView.findViewById<TextView>(R.id.itemMediaTitle)!!.text = title.toHtml()
          itemView.findViewById<ImageView>(R.id.mediaPlayer).showMe()
          // The else branch is needed because a recycled video holder may still show the ribbon
          // from an earlier premium item.
          if (premium) itemView.findViewById<ImageView>(R.id.mediaRibbon).showMe()
          else itemView.findViewById<ImageView>(R.id.mediaRibbon).hideMe()
      }
    }
  }

  class AlbumViewHolder(itemView: View, private val onItemClickListener: (Int) -> Unit = {}) : RecyclerView.ViewHolder(itemView) {
    init { itemView.setOnClickListener { onItemClickListener(adapterPosition) } }

    fun bind(model: MediaItemView.AlbumView) {
      with(model) {
        itemView.findViewById<ImageView>(R.id.itemMediaImage)!!.loadCenterCrop(imageUrl)
        itemView.findViewById<TextView>(R.id.itemMediaDate)!!.text = ""
        // Unlike the article and video holders, the album header is set as plain text without
        // toHtml.
        itemView.findViewById<TextView>(R.id.itemMediaTag)!!.text = header
        itemView.findViewById<TextView>(R.id.itemMediaTitle)!!.text = title.toHtml()
        itemView.findViewById<ImageView>(R.id.mediaPlayer).hideMe()
        itemView.findViewById<ImageView>(R.id.mediaRibbon).hideMe()
      }
    }
  }

}
