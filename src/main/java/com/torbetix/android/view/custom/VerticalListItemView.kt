/*
 * Renders one tile of a vertical list as a fixed-height card with an image, two text lines and an
 * optional overlay in the image's bottom-right corner. Callers assign model, and its setter at
 * once calls updateViews, which copies the model's fields into the inflated views. The sealed
 * ImageBottomRightViewType chooses the overlay: a play icon with a duration, an album icon with an
 * image count, or neither.
 */
package com.torbetix.android.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.torbetix.android.R
import com.torbetix.android.data.extension.toPx
import com.torbetix.android.databinding.ViewVerticalListItemBinding
import com.torbetix.android.extension.hideMe
import com.torbetix.android.extension.loadCenterCrop
import com.torbetix.android.extension.setMarginsInDp
import com.torbetix.android.extension.showMe

class VerticalListItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    private val binding = ViewVerticalListItemBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Each tile is full width and 265 dp tall, with 12 dp margins on the left, right and
        // bottom, converted to pixels once here.
        layoutParams = ViewGroup.MarginLayoutParams(MATCH_PARENT, 265.toPx(context)).apply {
            setMarginsInDp(12, 0, 12, 12)
        }
        setCardBackgroundColor(ContextCompat.getColor(context, R.color.tile_background))
        radius = 5.toPx(context).toFloat()
    }

    var model: Model? = null
        set(_model) {
            field = _model
            updateViews()
        }

    private fun updateViews() {
        // A null model returns without touching the views, so they keep their last contents.
        model?.let { itModel ->

            binding.mediaContainer.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, 1f)

            binding.image.loadCenterCrop(itModel.imageUrl)

            binding.firstLine.text = itModel.firstLine
            // An empty firstLine collapses its view instead of leaving a blank line.
            binding.firstLine.isVisible = itModel.firstLine.isNotEmpty()

            binding.secondLine.text = itModel.secondLine

            // A null overlay type skips this block, so playVideo and openAlbum keep the visibility
            // they already had.
            itModel.imageBottomRightViewType?.let { viewType ->
                when (viewType) {
                    is Model.ImageBottomRightViewType.VideoDuration -> {
                        // A duration of "00:00" hides only the label, while the play icon is still
                        // shown.
                        binding.playVideoDuration.isVisible = viewType.duration != "00:00"
                        binding.playVideoDuration.text = viewType.duration
                        binding.playVideo.showMe()
                        binding.openAlbum.hideMe()
                    }
                    Model.ImageBottomRightViewType.None -> {
                        binding.playVideo.hideMe()
                        binding.openAlbum.hideMe()
                    }
                    is Model.ImageBottomRightViewType.AmountOfImages -> {
                        binding.playVideo.hideMe()
                        binding.openAlbum.showMe()
                        binding.albumNumberOfImages.text = viewType.imageCount
                    }
                }
            }
        }
    }

    /**
     * Values are plain strings shown as given, and id is not read by this view.
     */
    data class Model(
        val id: String,
        val imageUrl: String,
        val firstLine: String,
        val secondLine: String,
        val imageBottomRightViewType: ImageBottomRightViewType?
    ) {
        sealed class ImageBottomRightViewType {
            data class VideoDuration(val duration: String) : ImageBottomRightViewType()
            data class AmountOfImages(val imageCount: String) : ImageBottomRightViewType()
            object None : ImageBottomRightViewType()
        }
    }
}
