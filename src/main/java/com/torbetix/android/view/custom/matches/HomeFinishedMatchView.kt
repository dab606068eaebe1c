/*
 * Shows one finished match as a rounded card with a ripple, holding a layout inflated into the
 * card itself. Callers assign a Model, and its setter copies every field (date, logos, scores,
 * penalties, initials) into the bound views. The card therefore changes only when a new model is
 * assigned.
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
import com.torbetix.android.databinding.ViewHomeFinishedMatchBinding
import com.torbetix.android.extension.addForegroundSimpleRipple
import com.torbetix.android.extension.loadCenterInside

/**
 * View used in home's match carousel, for a finished match.
 */
class HomeFinishedMatchView @JvmOverloads constructor(
  context: Context,
  attrs : AttributeSet? = null,
  defStyleAttr: Int = 0,
) : CardView(context, attrs, defStyleAttr) {

  data class Model(
    val date               : String?,
    val competitionLogoUrl : String?,
    val homeClubLogoUrl    : String?,
    val awayClubLogoUrl    : String?,
    val homeClubScore      : String?,
    val awayClubScore      : String?,
    val penaltiesScore     : String?,
    val homeClubInitials   : String?,
    val awayClubInitials   : String?
  )

  /**
   * Assigning a model refreshes the views at once. Assigning null leaves the previous match on
   * screen, because updateViews returns early.
   */
  var model: Model? = null
    set(value) {
      field = value
      updateViews()
    }

  /**
   * Inflated with the card as parent, so the layout's views live inside this card. The binding is
   * declared after model, but model's initial null never runs the setter, so the binding is never
   * read before it exists.
   */
  private val binding = ViewHomeFinishedMatchBinding.inflate(
    LayoutInflater.from(context)
    ,this
  )

  init {
    // Fills the parent's width, with a fixed height of 86 passed through toPx.
    layoutParams = MarginLayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT
      , 86.toPx(context)
    )
    setCardBackgroundColor(ContextCompat.getColor(context, R.color.tile_background))
    addForegroundSimpleRipple()
    radius = 5.toPx(context).toFloat()
  }

  private fun updateViews() {
    val model = model ?: return
    binding.date.text = model.date
    // Each URL, even a null one, goes to loadCenterInside with false.
    binding.competitionLogo.loadCenterInside(model.competitionLogoUrl, false)
    binding.homeClubLogo.loadCenterInside(model.homeClubLogoUrl, false)
    binding.awayClubLogo.loadCenterInside(model.awayClubLogoUrl, false)
    binding.homeClubScore.text = model.homeClubScore
    binding.awayClubScore.text = model.awayClubScore
    binding.penaltiesScore.text = model.penaltiesScore
    binding.homeClubInitials.text = model.homeClubInitials
    binding.awayClubInitials.text = model.awayClubInitials
  }
}
