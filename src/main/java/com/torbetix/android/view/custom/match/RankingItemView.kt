/*
 * Renders one row of a ranking table from a StrapiRanking entry. Assigning model stores it and at
 * once refreshes the inflated child views, so one view can be reused by giving it a new model.
 * Each refresh fills the stat columns, picks a display name through a fallback chain, rebuilds the
 * strip of recent-result dots and sets the row background by index.
 */
package com.torbetix.android.view.custom.match

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.torbetix.android.R
import com.torbetix.android.data.extension.toPx
import com.torbetix.android.databinding.ViewRankingItemBinding
import com.torbetix.android.domain.model.StrapiRanking
import com.torbetix.android.domain.model.isOLClub
import com.torbetix.android.extension.loadCenterInside
import com.torbetix.android.extension.showMeWithInvisible

class RankingItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0

) : LinearLayout(context, attrs, defStyleAttr) {

    data class Model(
        val id: String,
        val strapiRanking: StrapiRanking,
        val index: Int
    )

    var model: Model? = null
        set(value) {
            field = value
            updateViews()
        }

    private val binding: ViewRankingItemBinding = ViewRankingItemBinding.inflate(LayoutInflater.from(context), this)

    init {
        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 60.toPx(context))
    }

    /**
     * The when covers each MatchResult case, so adding a case to the enum requires a new branch
     * here.
     */
    private fun getCircleType(result: StrapiRanking.MatchResult): Int {
        return when (result) {
            StrapiRanking.MatchResult.WIN -> R.drawable.circle_green
            StrapiRanking.MatchResult.LOSS -> R.drawable.circle_red
            StrapiRanking.MatchResult.DRAW -> R.drawable.circle_gray
        }
    }

    /**
     * Returns the first non-empty value among club shortName, name, initials and then title, or ""
     * if none is set. For example, an empty shortName and a name of "Club A" yield "Club A".
     */
    private fun getClubName(ranking: StrapiRanking): String? {
       return if (ranking.club?.shortName?.isNotEmpty() == true) ranking.club?.shortName
       else if (ranking.club?.name?.isNotEmpty() == true) ranking.club?.name
       else if (ranking.club?.initials?.isNotEmpty() == true) ranking.club?.initials
       else if (ranking.title?.isNotEmpty() == true) ranking.title
       else ""
    }

    private fun updateViews() {
        // A null model returns early, so the previous row content stays on screen.
        val model = this.model ?: return
        binding.OLRanking.showMeWithInvisible(model.strapiRanking.club?.isOLClub() == true)

        // A null count passes null to setText, which a TextView shows as empty, so a value left
        // from a previous model does not remain.
        binding.footballWins.text = model.strapiRanking.wins?.toString()
        binding.footballLosses.text = model.strapiRanking.losses?.toString()
        binding.footballTies.text = model.strapiRanking.ties?.toString()
        binding.index.text = model.index.toString()
        binding.logo.loadCenterInside(model.strapiRanking.club?.logoUrl)
        binding.playedFootballGames.text = model.strapiRanking.matches?.toString()
        binding.points.text = model.strapiRanking.points?.toString()
        binding.footballGoalAverage.text = model.strapiRanking.diff?.toString()
        binding.clubName.text = getClubName(model.strapiRanking)

        // The old dots are cleared first, because reusing the view would otherwise append the new
        // results after the previous model's results.
        binding.results.removeAllViews()

        model.strapiRanking.lastResults?.let {
            it.forEach { result ->
                binding.results.addView(
                    ImageView(context).apply {
                        // Each dot is 9.toPx square, with a 4.toPx gap at the top and right. A
                        // null lastResults leaves the strip empty.
                        layoutParams = LinearLayout.LayoutParams(
                            9.toPx(context), 9.toPx(context)
                        ).apply {
                            gravity = Gravity.CENTER_HORIZONTAL
                            setMargins(0, 4.toPx(context), 4.toPx(context), 0)
                        }
                        adjustViewBounds = true
                        setImageResource(getCircleType(result))
                    }
                )
            }
        }

        // Odd indexes get secondary_6 and even ones get primary_3, so index 3 gets secondary_6. A
        // negative odd index gives a remainder of -1, which still counts as odd.
        if (model.index % 2 != 0) {
            setBackgroundColor(ContextCompat.getColor(context, R.color.secondary_6))
        }
        else {
            setBackgroundColor(ContextCompat.getColor(context, R.color.primary_3))
        }
    }
}
