/*
 * Shows one scheduled match as a styled card: both clubs' logos and names, competition, date, a
 * time or placeholder text, and a row of broadcaster logos. Card styling (margins, padding,
 * background colour, ripple and corner radius) is applied once at construction. Assigning `model`
 * rebinds every child view from it, and the broadcaster row is rebuilt from scratch on each bind.
 */
package com.torbetix.android.view.custom.matches

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.torbetix.android.R
import com.torbetix.android.data.extension.toPx
import com.torbetix.android.databinding.ViewScheduledMatchBinding
import com.torbetix.android.domain.model.StrapiMatch
import com.torbetix.android.extension.addForegroundSimpleRipple
import com.torbetix.android.extension.loadCenterInside
import com.torbetix.android.extension.setMarginsInDp
import java.time.ZonedDateTime

class ScheduledMatchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : CardView(context, attrs, defStyle) {

    data class Model(
        val id: String,
        val homeClub: Club,
        val awayClub: Club,
        val competitionName: String?,
        val date: String,
        val time: String,
        val status: StrapiMatch.Status,
        val broadcastersLogoUrl: List<String>,
        val fullDate: ZonedDateTime
    ) {
        data class Club(
            val logoUrl: String?,
            val name: String?
        )
    }

    /**
     * Every assignment rebinds, even with an equal value; assigning null leaves the previous
     * content on screen because updateViews returns early.
     */
    var model: Model? = null
        set(value) {
            field = value
            updateViews()
        }

    /**
     * Inflating with this card as parent attaches the layout's views at construction, so binding
     * is ready before any model is assigned.
     */
    private val binding: ViewScheduledMatchBinding =
        ViewScheduledMatchBinding.inflate(LayoutInflater.from(context), this)

    init {
        layoutParams = ViewGroup.MarginLayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
            // Side margins of 10dp and a 12dp bottom margin space stacked cards apart.
            setMarginsInDp(10, 0, 10, 12)
        }
        resources.getDimensionPixelSize(R.dimen.scheduled_match_padding).also {
            setContentPadding(it, it, it, it)
        }
        setCardBackgroundColor(
            ContextCompat.getColor(context, R.color.primary_3)
        )
        addForegroundSimpleRipple()

        radius = toPx(5, context).toFloat()
    }

    private fun updateViews() {
        val model = model ?: return
        binding.apply {
            homeClubLogoNameView.model = ClubLogoNameView.Model(
                logoUrl = model.homeClub.logoUrl,
                name = model.homeClub.name
            )
            awayClubLogoNameView.model = ClubLogoNameView.Model(
                logoUrl = model.awayClub.logoUrl,
                name = model.awayClub.name
            )

            competitionName.text = model.competitionName
            date.text = model.date

            // Only SCHEDULED shows the "to be confirmed" text in place of model.time; every other
            // status shows the given time.
            time.text = when (model.status) {
                StrapiMatch.Status.SCHEDULED -> context.getString(R.string.matches_game_to_be_confirmed)
                else -> model.time
            }

            updateBroadcastersLogo(binding, model)
        }
    }

    private fun updateBroadcastersLogo(
        binding: ViewScheduledMatchBinding,
        model: Model
    ) {
        // Clearing first stops logos from an earlier model piling up when the same view is
        // rebound.
        binding.broadcastersLogoContainer.removeAllViews()
        // The container stays GONE unless at least one logo is added below, so an empty URL list
        // hides the row entirely.
        binding.broadcastersLogoContainer.visibility = View.GONE
        model.broadcastersLogoUrl.forEach { logoUrl ->

            ImageView(context).apply {
                // Full container height with adjustViewBounds lets each logo scale to the row
                // height and take its width from its aspect ratio.
                layoutParams = LinearLayout.LayoutParams(
                    WRAP_CONTENT, MATCH_PARENT
                ).apply {
                    setMarginsInDp(0, 0, 5, 0)
                }
                adjustViewBounds = true

                loadCenterInside(logoUrl, false)
                binding.broadcastersLogoContainer.visibility = View.VISIBLE
                binding.broadcastersLogoContainer.addView(this)
            }
        }
    }
}
