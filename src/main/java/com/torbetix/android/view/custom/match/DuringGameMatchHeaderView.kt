/*
 * Shows a fixed-height header for a live match: competition logo, club logos and initials, scores,
 * optional penalty score, stadium, date, up to two broadcaster logos, and text derived from the
 * latest event. Assigning a model rebinds all of these views at once; a null model changes
 * nothing. Logos are loaded through the loadCenterInside extension, and visibility is switched
 * with showMe and hideMe.
 */
package com.torbetix.android.view.custom.match

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.torbetix.android.R
import com.torbetix.android.data.extension.toPx
import com.torbetix.android.databinding.ViewDuringGameBinding
import com.torbetix.android.domain.model.StrapiMatch
import com.torbetix.android.extension.getInformation
import com.torbetix.android.extension.hideMe
import com.torbetix.android.extension.loadCenterInside
import com.torbetix.android.extension.showMe

class DuringGameMatchHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    data class Model(
        val penaltyScore: String?,
        val awayClubLogoUrl: String?,
        val homeClubLogoUrl: String?,
        val competitionLogoUrl: String?,
        val homeClubInitials: String?,
        val awayClubInitials: String?,
        val homeScore: Int?,
        val awayScore: Int?,
        val broadcasterLogos: List<String>,
        val stadium: String?,
        val date: String,
        val lastEvent: StrapiMatch.Event?
    )

    var model: Model? = null
        set(value) {
            field = value
            updateViews()
        }

    /**
     * Inflating with this as the parent places the layout's views inside this frame.
     */
    private val binding = ViewDuringGameBinding.inflate(LayoutInflater.from(context), this)

    init {
        // The height is 310 converted with toPx for the current context, instead of wrapping the
        // content.
        this.layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 310.toPx(context))
    }

    private fun updateViews() {
        model?.let {
            with(binding) {
                // The penalty score appears only when it is non-empty. Both null and "" hide it,
                // so a shootout score from an earlier model never lingers.
                if (!it.penaltyScore.isNullOrEmpty()) {
                    penaltiesScore.showMe()
                    penaltiesScore.text = it.penaltyScore
                } else {
                    penaltiesScore.hideMe()
                }
                competitionLogo.loadCenterInside(it.competitionLogoUrl, false)
                date.text = it.date
                homeClubLogo.loadCenterInside(it.homeClubLogoUrl, false)
                awayClubLogo.loadCenterInside(it.awayClubLogoUrl, false)
                // A null score becomes an empty string rather than the text "null".
                homeClubScore.text = it.homeScore?.toString().orEmpty()
                awayClubScore.text = it.awayScore?.toString().orEmpty()
                homeClubName.text = it.homeClubInitials
                awayClubName.text = it.awayClubInitials
                stadium.text = it.stadium
                // Only the first two broadcaster logos are shown. With three logos, the third is
                // ignored; with one logo, the second slot is hidden; with an empty list, both
                // slots are hidden.
                val firstBroadcasterLogo = it.broadcasterLogos.firstOrNull()
                firstBroadcaster.showMe(firstBroadcasterLogo != null)
                firstBroadcasterLogo?.let { logo ->
                    firstBroadcaster.loadCenterInside(logo, false)
                }
                val secondBroadcasterLogo = it.broadcasterLogos.getOrNull(1)
                secondBroadcaster.showMe(secondBroadcasterLogo != null)
                secondBroadcasterLogo?.let { logo ->
                    secondBroadcaster.loadCenterInside(logo, false)
                }
                // When lastEvent is null, timeOfGame keeps its previous text instead of being
                // cleared.
                it.lastEvent?.let { lastEvent ->
                    timeOfGame.text = lastEvent.getInformation(context)
                }
                // The background drawable is set again on every update, not only once at
                // construction.
                background.setImageResource(R.drawable.match_football_background)
            }
        }
    }
}
