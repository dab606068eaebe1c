/*
 * A card that shows one list item: an image, two text lines, one bottom-right badge picked by a
 * sealed type, and an optional progress bar. The card's size, margins, background and corner
 * radius are set once at construction. Each assignment to model rebinds every subview through
 * updateViews, and the Model and its nested badge types describe exactly what gets drawn.
 */
package com.torbetix.android.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.torbetix.android.R
import com.torbetix.android.data.extension.toPx
import com.torbetix.android.databinding.ViewHorizontalListItemBinding
import com.torbetix.android.domain.model.AccessType
import com.torbetix.android.domain.model.ContinueContent
import com.torbetix.android.extension.hideMe
import com.torbetix.android.extension.loadCenterCrop
import com.torbetix.android.extension.setMarginsInDp
import com.torbetix.android.extension.showMe

class HorizontalListItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    /**
     * Every assignment re-renders, even of an equal value; assigning null leaves the previous
     * content on screen.
     */
    var model: Model? = null
        set(value) {
            field = value
            updateViews()
        }

    /**
     * Passing this as the parent attaches the inflated layout straight into the card.
     */
    private val binding = ViewHorizontalListItemBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Width fills the parent and height is fixed at 100 dp converted to pixels; margins are 12
        // dp at the sides and 14 dp below.
        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100.toPx(context)).apply {
            setMarginsInDp(12, 0, 12, 14)
        }
        setCardBackgroundColor(ContextCompat.getColor(context, R.color.tile_background))
        radius = 5.toPx(context).toFloat()
    }

    private fun updateViews() {
        // The local copy lets the nullable property be used as non-null for the rest of the
        // method.
        val model = model ?: return
        with(binding){
            image.loadCenterCrop(model.imageUrl)
            firstLine.text = model.firstLine
            secondLine.text = model.secondLine
            // Each branch sets the visibility of all the badge views, so nothing from the previous
            // model stays visible when the card is rebound.
            when (val viewType = model.imageBottomRightViewType) {
                Model.ImageBottomRightViewType.None -> {
                    labelFree.root.isVisible = false
                    playVideo.hideMe()
                    openAlbum.hideMe()
                }

                is Model.ImageBottomRightViewType.AmountOfImages -> {
                    labelFree.root.isVisible = false
                    playVideo.hideMe()
                    openAlbum.showMe()
                    albumNumberOfImages.text = viewType.imageCount
                }

                is Model.ImageBottomRightViewType.VideoDuration -> {
                    // The free label appears only on video items whose access type is free.
                    labelFree.root.isVisible = viewType.accessType.isFree
                    // A duration of exactly "00:00" hides the duration text but still shows the
                    // play badge, while "03:15" shows both.
                    playVideoDuration.isVisible = viewType.duration != "00:00"
                    playVideoDuration.text = viewType.duration
                    playVideo.showMe()
                    openAlbum.hideMe()
                }
            }
            // continueContent is a val of a data class, so the null check smart-casts it for the
            // next line.
            if (model.continueContent != null) {
                val progress = model.continueContent.progressPercent
                seekBar.showMe()
                // If the percent is fractional, toInt truncates it, so 42.9 becomes 42.
                seekBar.progress = progress.toInt()
            } else {
                seekBar.hideMe()
            }
        }
    }


    data class Model(
        val id: String,
        val imageUrl: String,
        val firstLine: String,
        val secondLine: String,
        val imageBottomRightViewType: ImageBottomRightViewType,
        val continueContent: ContinueContent? = null
    ) {
        /**
         * Because the hierarchy is sealed, the when in updateViews must cover every subtype, and
         * adding a new one forces that method to handle it.
         */
        sealed class ImageBottomRightViewType {

            object None : ImageBottomRightViewType()

            data class VideoDuration(val duration: String, val accessType: AccessType) :
                ImageBottomRightViewType()

            data class AmountOfImages(val imageCount: String) : ImageBottomRightViewType()
        }
    }
}
