/*
 * Card banner showing one title string: assigning model copies its title into the inflated layout,
 * while size, margins, colour and corner radius are fixed once at construction.
 */
package com.torbetix.android.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.torbetix.android.R
import com.torbetix.android.data.extension.toPx
import com.torbetix.android.databinding.ViewCurrentLiveProgramBannerBinding
import com.torbetix.android.extension.setMarginsInDp

class CurrentLiveProgramBannerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    data class Model(val title: String)

    /**
     * Each assignment re-runs updateViews, and assigning null leaves the last title on screen.
     */
    var model: Model? = null
        set(value) {
            field = value
            updateViews()
        }

    private val binding = ViewCurrentLiveProgramBannerBinding.inflate(
        LayoutInflater.from(context), this
    )

    /**
     * The view carries its own MarginLayoutParams, so a parent that adds it without params keeps
     * full width, wrapped height and these margins.
     */
    init {
        layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            setMarginsInDp(10, 0, 10, 12)
        }

        setCardBackgroundColor(ContextCompat.getColor(context, R.color.tile_background))
        radius = 5.toPx(context).toFloat()
    }

    private fun updateViews() {
        val model = model ?: return

        binding.title.text = model.title
    }

}
