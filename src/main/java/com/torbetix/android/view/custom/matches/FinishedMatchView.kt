/*
 * Renders one finished match inside a styled card. Assigning model triggers updateViews, which
 * copies the clubs, competition, date text, scores and penalties into the inflated binding and
 * shows or hides the penalty line and the replay controls. The init block applies the margins,
 * padding, background colour, ripple and corner radius once. The replay click listener reads model
 * at click time, so assigning a new model also swaps the callback without registering the listener
 * again.
 */
package com.torbetix.android.view.custom.matches

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.torbetix.android.R
import com.torbetix.android.data.extension.toPx
import com.torbetix.android.databinding.ViewFinishedMatchBinding
import com.torbetix.android.extension.addForegroundSimpleRipple
import com.torbetix.android.extension.setMarginsInDp
import java.time.ZonedDateTime

/**
 * Display a finished match in a card
 */
class FinishedMatchView @JvmOverloads constructor(
        context: Context,
        attributeSet: AttributeSet? = null,
        defStyleAttr: Int = 0
) : CardView(context, attributeSet, defStyleAttr) {

    // Model
    var model: Model? = null
        set(value) {
            field = value
            // Every assignment refreshes the views, including one that repeats the same model.
            updateViews()
        }

    // Binding
    private val binding = ViewFinishedMatchBinding.inflate(LayoutInflater.from(context), this)

    // Init
    init {
        // Div layout params
        val layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.setMarginsInDp(10, 0, 10, 12)
        setLayoutParams(layoutParams)

        // Padding
        resources.getDimensionPixelSize(R.dimen.scheduled_match_padding).also { padding ->
            setContentPadding(padding, padding, padding, padding)
        }

        // Custom formatting
        setCardBackgroundColor(ContextCompat.getColor(context, R.color.primary_3))
        addForegroundSimpleRipple()
        radius = 5.toPx(context).toFloat()

        // Views listener
        binding.replayButton.setOnClickListener { model?.onReplayButtonClick?.invoke() }
    }

    // Update views
    private fun updateViews() {
        // Assigning null returns here and leaves the previous match's texts and visibilities on
        // screen.
        val model = this.model ?: return

        // Clubs
        binding.homeClubLogoNameView.model = ClubLogoNameView.Model(model.homeClub.logoUrl, model.homeClub.name)
        binding.awayClubLogoNameView.model = ClubLogoNameView.Model(model.awayClub.logoUrl, model.awayClub.name)
        binding.competitionName.text = model.competitionName
        binding.dateTime.text = model.dateTime

        // Score
        binding.homeScore.text = model.homeScore
        binding.awayScore.text = model.awayScore

        // Penalties
        binding.penalties.apply {
            text = model.penalties
            // GONE rather than INVISIBLE means the penalty line takes no space when penalties is
            // null.
            visibility = if(model.penalties != null) View.VISIBLE else View.GONE
        }


        // Replay button
        binding.replayDivider.visibility = if(model.shouldDisplayReplayButton) View.VISIBLE else View.GONE
        // The divider and the button share one flag, so both are shown or hidden together and the
        // divider never appears on its own.
        binding.replayButton.visibility = if(model.shouldDisplayReplayButton) View.VISIBLE else View.GONE
    }


    /* Model
    * ---------- */
    data class Model(
            val id: String,
            val homeClub: Club,
            val awayClub: Club,
            val competitionName: String?,
            val dateTime: String,
            val date: ZonedDateTime,
            val homeScore: String,
            val awayScore: String,
            val penalties: String?,
            val shouldDisplayReplayButton: Boolean,
            val onReplayButtonClick: (() -> Unit)?
    ) {
        /**
         * Both fields may be null and are passed unchanged to ClubLogoNameView.Model.
         */
        data class Club(val logoUrl: String?, val name: String?)
    }

}
