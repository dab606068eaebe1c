/*
 * Shows one scheduled match as a rounded, tappable card: a competition logo, home and away club
 * logos, and a date-time text. The constructor inflates the layout into the card and sets its
 * fixed size, background colour, ripple foreground and corner radius. After that, each assignment
 * to model pushes its values into the child views through updateViews.
 */
package com.torbetix.android.view.custom.matches

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.torbetix.android.R
import com.torbetix.android.data.extension.toPx
import com.torbetix.android.databinding.ViewHomeScheduledMatchBinding
import com.torbetix.android.extension.addForegroundSimpleRipple
import com.torbetix.android.extension.loadCenterInside

class HomeScheduledMatchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    data class Model(
        val competitionLogoUrl: String?,
        val homeClubLogoUrl: String?,
        val awayClubLogoUrl: String?,
        val dateTime: String?
    )

    /**
     * Every assignment re-runs updateViews, even when the same model is assigned again.
     */
    var model: Model? = null
        set(value) {
            field = value
            updateViews()
        }

    private val binding: ViewHomeScheduledMatchBinding

    init {
        // Passing this as the parent attaches the inflated views directly inside the card.
        binding = ViewHomeScheduledMatchBinding.inflate(LayoutInflater.from(context), this)

        // Width matches the parent, and the height is 54 converted by toPx; a parent that assigns
        // its own layout params replaces these.
        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 54.toPx(context))
        setCardBackgroundColor(ContextCompat.getColor(context, R.color.tile_background))
        addForegroundSimpleRipple()
        radius = 5.toPx(context).toFloat()
    }

    private fun updateViews() {
        // A null model returns early, so clearing it leaves the previous logos and text on screen.
        val model = model ?: return

        binding.competitionLogo.loadCenterInside(model.competitionLogoUrl, false)
        binding.homeClubLogo.loadCenterInside(model.homeClubLogoUrl, false)
        binding.awayClubLogo.loadCenterInside(model.awayClubLogoUrl, false)
        // A null dateTime gives the TextView null text, which it shows as empty.
        binding.dateTime.text = model.dateTime
    }

}
