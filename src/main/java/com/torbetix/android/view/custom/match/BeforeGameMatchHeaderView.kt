/*
 * Renders a pre-match header card: a FrameLayout that inflates its layout once and then redraws
 * every child view from an immutable Model whenever the model property is assigned. Click
 * listeners are attached once in init and read the current model at click time, so a new model
 * brings new callbacks without re-registering listeners. Setting the model to null leaves the last
 * drawn content on screen.
 */
package com.torbetix.android.view.custom.match

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.torbetix.android.R
import com.torbetix.android.data.extension.toPx
import com.torbetix.android.databinding.ViewBeforeGameBinding
import com.torbetix.android.domain.model.StrapiMatch
import com.torbetix.android.extension.loadCenterInside
import com.torbetix.android.extension.setTextWithColoredUnderline
import com.torbetix.android.extension.showMe

class BeforeGameMatchHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Every assignment, even of an equal Model, triggers a full redraw through updateViews.
     */
    var model: Model? = null
        set(value) {
            field = value
            updateViews()
        }

    private val binding: ViewBeforeGameBinding

    init {
        binding = ViewBeforeGameBinding.inflate(LayoutInflater.from(context), this)
        // Width fills the parent and height is fixed at 310 converted through toPx.
        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 310.toPx(context))

        // The model is read when the click happens, so a null model or a null callback makes the
        // click do nothing.
        binding.buyTickets.setOnClickListener { model?.onBuyTicketsButtonClick?.invoke() }
        binding.stadiumAccess.setOnClickListener { model?.onStadiumAccessButtonClick?.invoke() }
    }

    private fun updateViews() {
        // A null model returns before touching any view, so the previous content stays visible.
        val model = this.model ?: return

        model.run {
            binding.run {
                competitionLogo.loadCenterInside(model.competitionLogoUrl, false)
                dateAndTime.text = date

                homeClubLogo.loadCenterInside(model.homeClubLogoUrl, false)
                awayClubLogo.loadCenterInside(model.awayClubLogoUrl, false)

                timeOfGame.text = model.timeOfGame
                homeClubName.text = homeClubInitials
                awayClubName.text = awayClubInitials

                stadium.text = model.stadium

                val daytext = context.getString(R.string.match_center_day_head_of_page)
                // The label is the resource prefix joined directly to dayOfTheMatch with no
                // separator; when dayOfTheMatch is null the day text keeps its previous value.
                dayOfTheMatch?.let {
                    day.text = daytext + it
                }

                buyTickets.showMe(shouldDisplayTicketingButton)

                stadiumAccess.setTextWithColoredUnderline(
                    resources.getString(R.string.match_center_access_stadium),
                    ContextCompat.getColor(context, R.color.secondary_3)
                )

                stadiumAccess.showMe(model.showStadiumAccessButton)

                // Only the first two logos are used: an empty list hides both slots, one entry
                // shows only the first, and a third entry is ignored.
                broadcasterLogos.firstOrNull().let { url ->
                    firstBroadcaster.showMe(url != null)
                    url?.let { firstBroadcaster.loadCenterInside(it, false) }
                }

                broadcasterLogos.getOrNull(1).let { url ->
                    secondBroadcaster.showMe(url != null)
                    url?.let { secondBroadcaster.loadCenterInside(it, false) }
                }

                background.setImageResource(R.drawable.match_football_background)

                // SCHEDULED hides the time and shows the to-be-confirmed label; any other status
                // does the reverse.
                timeOfGame.visibility = if (status == StrapiMatch.Status.SCHEDULED) GONE else VISIBLE
                toBeConfirmed.visibility = if (status == StrapiMatch.Status.SCHEDULED) VISIBLE else GONE
            }
        }
    }

    /**
     * Immutable snapshot of the header's content and click callbacks; a nullable logo URL is
     * passed straight to loadCenterInside.
     */
    data class Model(
        val awayClubLogoUrl: String?,
        val homeClubLogoUrl: String?,
        val competitionLogoUrl: String?,
        val homeClubInitials: String?,
        val awayClubInitials: String?,
        val homeScore: Int?,
        val awayScore: Int?,
        val broadcasterLogos: List<String>,
        val stadium: String?,
        val dayOfTheMatch: String?,
        val date: String,
        val timeOfGame: String?,
        val ticketingUrl: String?,
        val shouldDisplayTicketingButton: Boolean,
        val status: StrapiMatch.Status,
        val onBuyTicketsButtonClick: (() -> Unit)?,
        val showStadiumAccessButton: Boolean,
        val onStadiumAccessButtonClick: (() -> Unit)?,
    )
}
