/*
 * A horizontally scrolling RecyclerView that shows one section of tiles through an adapter it
 * owns. Construction sets the padding, layout manager and divider, and routes the adapter's click
 * events to the two callback properties. Each model assignment resizes the view and pushes tiles,
 * the see-more flag and the item width in pixels to the adapter.
 */
package com.torbetix.android.view.custom

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torbetix.android.R
import com.torbetix.android.data.extension.toPx
import com.torbetix.android.domain.model.Tile
import com.torbetix.android.extension.setMarginTop
import com.torbetix.android.extension.setViewHeight
import com.torbetix.android.view.adapter.olplay.OlPlayListSectionAdapter

class ListSectionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    var model: Model? = null
        set(value) {
            field = value
            updateView()
        }
    var onSeeMoreClick: (() -> Unit)? = null
    var onTileClick: ((Tile) -> Unit)? = null

    private val adapter = OlPlayListSectionAdapter()

    init {
        val padding = 10.toPx(context)
        setPadding(padding, 0, padding, 0)
        // Turning clipping off lets items scroll through the 10 dp side padding instead of being
        // cut off at its edge.
        clipToPadding = false
        setMarginTop(18.toPx(context))
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        setAdapter(adapter)
        // If the drawable lookup returns null, the decoration keeps its default divider.
        addItemDecoration(DividerItemDecoration(context, RecyclerView.HORIZONTAL).apply {
            ContextCompat.getDrawable(context, R.drawable.list_section_divider)
                ?.let { divider -> this.setDrawable(divider) }
        })
        adapter.apply {
            // The callbacks are read when a click happens, so they may be set after construction;
            // while one is null, its clicks are ignored.
            this.onTileClick = { this@ListSectionView.onTileClick?.invoke(it) }
            onSectionSeeMoreClick = { onSeeMoreClick?.invoke() }
        }
    }

    private fun updateView() {
        val model = model ?: return
        // Height is recomputed on every update, so 200 dp becomes 200 times the screen density in
        // pixels.
        setViewHeight(model.heightInDp.toPx(context))
        adapter.apply {
            update(model.tiles, model.shouldShowSeeMore, model.itemsWidthInDp.toPx(context))
        }
    }

    data class Model(
        val id: String,
        val tiles: List<Tile>,
        val shouldShowSeeMore: Boolean,
        val heightInDp: Int,
        val itemsWidthInDp: Int
    )
}
