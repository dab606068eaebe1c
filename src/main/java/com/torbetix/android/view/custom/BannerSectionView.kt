/*
 * The view is filled only by assigning model. That runs updateView, which sets the pager's height
 * from the section height in dp, hands the tiles to the pager adapter, rebuilds the pages and
 * links the dot indicator to the pager again so the dot count matches. A null model leaves
 * whatever is shown in place. A tap on a banner's action goes to onTileClick, which is read at tap
 * time.
 */
package com.torbetix.android.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import com.torbetix.android.data.extension.toPx
import com.torbetix.android.databinding.ItemBannerBinding
import com.torbetix.android.databinding.ViewBannerSectionBinding
import com.torbetix.android.domain.model.Tile
import com.torbetix.android.extension.loadCenterCrop
import com.torbetix.android.extension.setViewHeight

/**
 * A section's tiles as swipeable banners, with a dot per banner under them.
 */
class BannerSectionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    data class Model(
        val id: String,
        val tiles: List<Tile>,
        val sectionHeightInDp: Int
    )

    /**
     * Every assignment, even of an equal model, rebuilds the pages.
     */
    var model: Model? = null
        set(value) {
            field = value
            updateView()
        }
    /**
     * Looked up when a banner is tapped, so it can be set before or after the model.
     */
    var onTileClick: ((Tile) -> Unit)? = null

    /**
     * Inflating with this view as parent adds the layout's children directly to this LinearLayout.
     */
    private val binding = ViewBannerSectionBinding.inflate(LayoutInflater.from(context), this)
    private val adapter = BannerPagerAdapter()

    init {
        orientation = VERTICAL
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        binding.pager.adapter = adapter
    }

    private fun updateView() {
        // A null model leaves the previous banners on screen.
        val model = model ?: return
        binding.pager.setViewHeight(model.sectionHeightInDp.toPx(context))
        adapter.tiles = model.tiles
        adapter.notifyDataSetChanged()
        // The pager is linked again after the page count changes, so the indicator draws one dot
        // per new tile.
        binding.pagerIndicator.setViewPager(binding.pager)
    }

    private inner class BannerPagerAdapter : PagerAdapter() {

        var tiles: List<Tile> = emptyList()

        override fun getCount(): Int = tiles.size

        /**
         * Each page's key object is its own root view, so a view belongs to a page only if it is
         * that same object.
         */
        override fun isViewFromObject(view: View, any: Any) = view == any

        // Pages are rebuilt from the new tiles after notifyDataSetChanged.
        override fun getItemPosition(any: Any): Int = POSITION_NONE

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // position comes from the pager and lies within tiles, because getCount returns
            // tiles.size.
            val tile = tiles[position]
            val item = ItemBannerBinding.inflate(LayoutInflater.from(container.context), container, false)
            item.image.loadCenterCrop(tile.imageUrl, true)
            item.title.text = tile.title
            item.action.setOnClickListener { onTileClick?.invoke(tile) }
            container.addView(item.root)
            return item.root
        }

        override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
            // The object here is the root view that instantiateItem returned, so it is the view
            // removed.
            container.removeView(any as View)
        }
    }
}
