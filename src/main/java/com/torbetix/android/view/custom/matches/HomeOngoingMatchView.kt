/*
 * Shows one match in progress as a smaller rounded card with a ripple and its layout inflated into
 * the card. Assigning a Model fills the logos, scores and current time. The time label is hidden
 * whenever no time text is given.
 */
package com.torbetix.android.view.custom.matches

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import com.torbetix.android.R
import com.torbetix.android.data.extension.toPx
import com.torbetix.android.databinding.ViewHomeOngoingMatchBinding
import com.torbetix.android.extension.addForegroundSimpleRipple
import com.torbetix.android.extension.loadCenterInside

/**
 * View used in home's match carousel, for a ongoing match.
 */
class HomeOngoingMatchView @JvmOverloads constructor(
  context: Context,
  attrs : AttributeSet? = null,
  defStyleAttr: Int = 0,
) : CardView(context, attrs, defStyleAttr) {

  data class Model(
    val competitionLogoUrl : String?,
    val homeClubLogoUrl    : String?,
    val awayClubLogoUrl    : String?,
    val homeClubScore      : String?,
    val awayClubScore      : String?,
    val currentTime        : String?
  )

  /**
   * Assigning a model updates the views at once. Assigning null keeps whatever was last shown.
   */
  var model: Model? = null
    set(value) {
      field = value
      updateViews()
    }

  /**
   * Inflated into this card as parent. The setter only runs after construction, so updateViews
   * always finds the binding ready.
   */
  private val binding = ViewHomeOngoingMatchBinding.inflate(
    LayoutInflater.from(context)
    ,this
  )

  init {
    // Fixes the height at 54 through toPx, shorter than the finished-match card's 86.
    layoutParams = MarginLayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT
      , 54.toPx(context)
    )
    setCardBackgroundColor(ContextCompat.getColor(context, R.color.tile_background))
    addForegroundSimpleRipple()
    radius = 5.toPx(context).toFloat()
  }

  private fun updateViews() {
    val model = model ?: return
    binding.competitionLogo.loadCenterInside(model.competitionLogoUrl, false)
    binding.homeClubLogo.loadCenterInside(model.homeClubLogoUrl, false)
    binding.homeClubScore.text = model.homeClubScore
    binding.awayClubLogo.loadCenterInside(model.awayClubLogoUrl, false)
    binding.awayClubScore.text = model.awayClubScore
    binding.currentTime.text = model.currentTime
    // Hidden unless the text is non-empty: for null, isNotEmpty() gives null, and null != true
    // hides the label; for "", it hides; for "67'", it shows.
    binding.currentTime.isGone = model.currentTime?.isNotEmpty() != true
  }
}
