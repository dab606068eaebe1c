/*
 * Shows one statistic line, with the home and away values around a category label. The init block
 * sets full width, a bottom margin of 14 through setMarginsInDp, vertical centering and horizontal
 * orientation. Assigning model copies both scores and resolves the category string resource into
 * the bound text views.
 */
package com.torbetix.android.view.custom.match

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.StringRes
import com.torbetix.android.databinding.ViewStatsItemBinding
import com.torbetix.android.extension.setMarginsInDp

class StatsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0

) : LinearLayout(context, attrs, defStyleAttr) {

    data class Model(
        val homeScore: String?,
        val awayScore: String?,
        @StringRes val category: Int
    )

    /**
     * Every assignment refreshes the views. Assigning null returns early and keeps the previous
     * texts.
     */
    var model: Model? = null
        set(value) {
            field = value
            updateViews()
        }

    private val binding: ViewStatsItemBinding = ViewStatsItemBinding.inflate(LayoutInflater.from(context), this)

    init {
        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            setMarginsInDp(0,0,0,14)
        }
        gravity = Gravity.CENTER_VERTICAL
        orientation = HORIZONTAL
    }

    private fun updateViews() {
        val model = this.model ?: return

        binding.homeScore.text = model.homeScore
        binding.awayScore.text = model.awayScore
        // category must be a valid string resource id, because getString throws
        // Resources.NotFoundException otherwise.
        binding.category.text = context.getString(model.category)

    }
}
