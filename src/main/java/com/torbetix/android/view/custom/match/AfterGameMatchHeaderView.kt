/*
 * Renders the header for a finished match: crest images, scores, an optional penalty score,
 * competition, date, match day, stadium, up to two broadcaster logos and a replay button. Each
 * assignment to model redraws all of these views from the new value through updateViews. The
 * replay click listener is set once in init and looks up the current model when tapped, so
 * swapping models never needs a new listener.
 */
package com.torbetix.android.view.custom.match

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.torbetix.android.R
import com.torbetix.android.data.extension.toPx
import com.torbetix.android.databinding.ViewAfterGameBinding
import com.torbetix.android.extension.hideMe
import com.torbetix.android.extension.loadCenterInside
import com.torbetix.android.extension.showMe

class AfterGameMatchHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Setting null makes updateViews return at once, so the views keep whatever the previous model
     * put there.
     */
    var model: Model? = null
        set(value) {
            field = value
            updateViews()
        }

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
        val shouldDisplayReplayButton: Boolean,
        val stadium: String?,
        val date: String,
        val onReplayButtonClick: (() -> Unit)?,
        val dayOfTheMatch: String?
    )

    /**
     * Inflates with this view as parent, and is initialized before the init block, which uses it.
     */
    private val binding = ViewAfterGameBinding.inflate(LayoutInflater.from(context), this)

    private fun updateViews() {
        val model = model ?: return

        /**
         * A null or empty penalty score hides the label instead of showing blank text.
         */
        if (model.penaltyScore.isNullOrEmpty()) {
            binding.penaltiesScore.hideMe()
        } else {
            binding.penaltiesScore.showMe()
            binding.penaltiesScore.text = model.penaltyScore
        }
        binding.competitionLogo.loadCenterInside(model.competitionLogoUrl, false)
        binding.date.text = model.date
        binding.homeClubLogo.loadCenterInside(model.homeClubLogoUrl, false)
        binding.awayClubLogo.loadCenterInside(model.awayClubLogoUrl, false)
        /**
         * A missing score shows as an empty string rather than the text "null".
         */
        binding.homeClubScore.text = model.homeScore?.toString().orEmpty()
        binding.awayClubScore.text = model.awayScore?.toString().orEmpty()
        binding.homeClubName.text = model.homeClubInitials
        binding.awayClubName.text = model.awayClubInitials

        val sDay = context.getString(R.string.match_center_day_head_of_page)
        /**
         * With no match day, the day label is not rewritten and keeps its earlier text.
         */
        model.dayOfTheMatch?.let {
            binding.day.text = "$sDay$it"
        }
        binding.stadium.text = model.stadium
        binding.replay.showMe(model.shouldDisplayReplayButton)

        /**
         * Only the first two logos are used; for example, a one-item list shows the first slot and
         * hides the second.
         */
        val firstBroadcasterLogoUrl = model.broadcasterLogos.firstOrNull()
        binding.firstBroadcaster.showMe(firstBroadcasterLogoUrl != null)
        firstBroadcasterLogoUrl?.let {
            binding.firstBroadcaster.loadCenterInside(it, false)
        }
        val secondBroadcasterLogoUrl = model.broadcasterLogos.getOrNull(1)
        binding.secondBroadcaster.showMe(secondBroadcasterLogoUrl != null)

        secondBroadcasterLogoUrl?.let {
            binding.secondBroadcaster.loadCenterInside(it, false)
        }

        binding.background.setImageResource(R.drawable.match_football_background)
    }

    init {
        // The height is fixed at 310 converted by toPx, and the width fills the parent.
        layoutParams = MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            310.toPx(context)
        )
        binding.replay.setOnClickListener {
            // Reads the model at click time, so the latest callback runs; a null model or callback
            // does nothing.
            model?.onReplayButtonClick?.invoke()
        }
    }
}
