/*
 * Displays Product cards through SubscriptionViewHolder, passing in a click callback and arrow
 * handlers that scroll the attached RecyclerView to the neighbouring card. The RecyclerView
 * reference exists only between attach and detach, so arrow taps do nothing while detached. A
 * maxLines value is learned from a bound holder, then pushed to every item by a full rebind.
 * ItemMarginDecoration pads both ends of the list, or centres a lone item.
 */
package com.torbetix.android.view.adapter.subscription

import android.graphics.Rect
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.torbetix.android.databinding.ItemSubscriptionBinding
import com.torbetix.android.domain.model.Product
import com.torbetix.android.view.adapter.viewholder.SubscriptionViewHolder
import kotlin.math.roundToInt

class SubscriptionAdapter(
  private val onItemClicked: (product: Product) -> Unit,
) : ListAdapter<Product, SubscriptionViewHolder>(DIFF_CALLBACK) {

  private var recyclerView: RecyclerView? = null

  /**
   * Null until a holder reports a value through findMaxLines; while it stays null, each bind
   * starts another measurement.
   */
  private var maxLines: Int? = null

  override fun onBindViewHolder(holder: SubscriptionViewHolder, position: Int) {
    getItem(position)?.also {
      // The left arrow is hidden on the first item and the right one on the last.
      holder.bind(
        item = it,
        arrowLeft = position != 0,
        arrowRight = position != itemCount - 1,
        maxLines = maxLines,
        onUserClickListener = object : SubscriptionViewHolder.OnUserClickListener {
          override fun onItemClicked(product: Product) {
            this@SubscriptionAdapter.onItemClicked.invoke(product)
          }

          override fun onNext() {
            // Uses the holder's current adapter position rather than the captured bind position,
            // so the target stays correct after the list shifts.
            recyclerView?.smoothScrollToPosition(holder.bindingAdapterPosition + 1)
          }

          override fun onPrevious() {
            recyclerView?.smoothScrollToPosition(holder.bindingAdapterPosition - 1)
          }
        }
      )
      if (maxLines == null) {
        holder.findMaxLines { newMaxLines ->
          maxLines = newMaxLines
          // Rebinds every item so all cards share the new maxLines; later binds skip measuring
          // because the value is now set.
          notifyItemRangeChanged(0, itemCount)
        }
      }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubscriptionViewHolder {
    return SubscriptionViewHolder(
      binding = ItemSubscriptionBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false
      )
    )
  }

  override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
    super.onAttachedToRecyclerView(recyclerView)
    this.recyclerView = recyclerView
  }

  override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
    super.onDetachedFromRecyclerView(recyclerView)
    this.recyclerView = null
  }

  class ItemMarginDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
      super.getItemOffsets(outRect, view, parent, state)
      // A lone item gets a left offset that centres a card 56% of the parent width, shifted left
      // by 8dp; for example, width 1000px at density 2 gives (1000 - 560) / 2 - 16 = 204px.
      if (state.itemCount == 1) {
        val parentWidth = parent.width.toDouble()
        val metrics = parent.context.resources.displayMetrics
        val snapEndOffset = TypedValue.applyDimension(
          TypedValue.COMPLEX_UNIT_DIP,
          8f,
          metrics
        )
        val mWidthPercent = 0.56

        outRect.left = ((parentWidth - mWidthPercent * parentWidth) / 2f - snapEndOffset).roundToInt()
      } else {
        val margin = TypedValue.applyDimension(
          TypedValue.COMPLEX_UNIT_DIP,
          48f,
          parent.context.resources.displayMetrics
        )
        outRect.left = 0
        outRect.right = 0
        // Only the first item gets a 48dp left margin and only the last a 48dp right margin; every
        // other item keeps the zeroed offsets.
        when (parent.getChildAdapterPosition(view)) {
          0 -> outRect.left = margin.roundToInt()
          state.itemCount - 1 -> outRect.right = margin.roundToInt()
        }
      }
    }
  }

  companion object {
    val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Product>() {
      // Items are matched by id, and a matched item is redrawn only when Product's equals reports
      // a change.
      override fun areItemsTheSame(oldItem: Product, newItem: Product) = oldItem.id == newItem.id

      override fun areContentsTheSame(oldItem: Product, newItem: Product) = oldItem == newItem
    }
  }
}
