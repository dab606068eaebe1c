/*
 * Builds the fixed header row of a ranking table. The constructor inflates the column layout into
 * this horizontal LinearLayout, then sets full width, a 40.toPx(context) height and a primary_2
 * background.
 */
package com.torbetix.android.view.custom.match

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.torbetix.android.R
import com.torbetix.android.data.extension.toPx
import com.torbetix.android.databinding.ViewRankingHeaderBinding

class RankingHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0

) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: ViewRankingHeaderBinding = ViewRankingHeaderBinding.inflate(LayoutInflater.from(context), this)

    init {
        // The height is applied once at construction, so a parent that assigns its own layout
        // params replaces it.
        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 40.toPx(context))
        setBackgroundColor(ContextCompat.getColor(context, R.color.primary_2))
        orientation = HORIZONTAL
    }
}
