/*
 * A rounded card for the subscription banner. The layout is inflated into the card, and the card
 * is given its background colour and a corner radius of 5 dp. Its text is built from two strings,
 * with the second part underlined in red by the extension. The card keeps no state and sets no
 * click handling.
 */
package com.torbetix.android.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.torbetix.android.R
import com.torbetix.android.data.extension.toPx
import com.torbetix.android.databinding.PromotionalBlockBigBinding
import com.torbetix.android.extension.setTextWithRedUnderlineForSecondPart

/**
 * The big subscription banner of the home list; its holder handles the tap.
 */
class BigPromotionalBannerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    private val binding = PromotionalBlockBigBinding.inflate(LayoutInflater.from(context), this)

    init {
        // A parent that adds the card with layout params of its own replaces these.
        layoutParams = ViewGroup.MarginLayoutParams(MATCH_PARENT, WRAP_CONTENT)
        setCardBackgroundColor(ContextCompat.getColor(context, R.color.secondary_2))
        // The radius is taken as 5 dp converted to pixels, because setRadius expects pixels.
        radius = 5.toPx(context).toFloat()
        // The two parts are given separately so that only the second one is underlined.
        binding.text.setTextWithRedUnderlineForSecondPart(
            context.getString(R.string.promotional_block_video_list_part_1),
            context.getString(R.string.promotional_block_video_list_part_2)
        )
    }
}
