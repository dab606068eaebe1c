/*
 * Builds a small promotional card showing one text line made from two string resources, with the
 * second part styled by setTextWithRedUnderlineForSecondPart. All setup runs once in init: the
 * card background, a 5 dp corner radius and full-width, wrap-content layout params. Nothing
 * changes afterwards.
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
import com.torbetix.android.databinding.PromotionalBlockSmallBinding
import com.torbetix.android.extension.setTextWithRedUnderlineForSecondPart

class SmallPromotionalBannerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    private val binding = PromotionalBlockSmallBinding.inflate(LayoutInflater.from(context), this)

    init {
        layoutParams = ViewGroup.MarginLayoutParams(MATCH_PARENT, WRAP_CONTENT)
        setCardBackgroundColor(ContextCompat.getColor(context, R.color.secondary_2))
        radius = 5.toPx(context).toFloat()

        // The outer string is kept in part1 because inside the inner run the receiver this refers
        // to the second string.
        context.getString(R.string.promotional_block_video_list_part_1).run {
            val part1 = this
            context.getString(R.string.promotional_block_video_list_part_2).run {
                binding.text.setTextWithRedUnderlineForSecondPart(part1, this)
            }
        }
    }
}
