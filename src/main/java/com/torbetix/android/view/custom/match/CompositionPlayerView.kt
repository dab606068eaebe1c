/*
 * Renders one row of a match lineup that pairs a home-side entry with an away-side entry, each
 * made of a name, a position label and a number badge. Each side is filled only from its own home
 * or away fields of the Model, so one side can be empty while the other is filled. Views change
 * only when the model property is assigned. Its setter calls updateViews, which restyles every
 * child by the substitute flag and then fills text and visibility from the model.
 */
package com.torbetix.android.view.custom.match

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.torbetix.android.R
import com.torbetix.android.databinding.ViewCompositionPlayerItemBinding
import com.torbetix.android.domain.model.StrapiMatch
import com.torbetix.android.extension.setViewHeightInDp
import com.torbetix.android.extension.showMe
import com.torbetix.android.extension.showMeWithInvisible

class CompositionPlayerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Passing this as the root attaches the inflated layout's children directly to this
     * LinearLayout, so they are laid out by its horizontal orientation.
     */
    private val binding = ViewCompositionPlayerItemBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Every per-side field is nullable, so a row can describe only a home player, only an away
     * player, or both; id is not read in this class.
     */
    data class Model(
        val id: String,
        val homePlayerName: String?,
        val awayPlayerName: String?,
        val homePosition: StrapiMatch.Position?,
        val homePositionNumber: Int?,
        val awayPosition: StrapiMatch.Position?,
        val awayPositionNumber: Int?,
        val isSubstitute: Boolean
    )

    /**
     * A null position, or any value not listed here, resolves to an empty string, and updateViews
     * uses that emptiness to hide the position label.
     */
    private fun getPositionName(context: Context, position: StrapiMatch.Position?) = when (position) {
        StrapiMatch.Position.GOALKEEPER -> context.getString(R.string.match_center_composition_position_goalkeeper)

        StrapiMatch.Position.LEFT_WING_BACK -> context.getString(R.string.match_center_composition_position_left_wing_back)
        StrapiMatch.Position.LEFT_BACK -> context.getString(R.string.match_center_composition_position_left_back)
        StrapiMatch.Position.CENTER_BACK -> context.getString(R.string.match_center_composition_position_center_back)
        StrapiMatch.Position.RIGHT_BACK -> context.getString(R.string.match_center_composition_position_right_back)
        StrapiMatch.Position.RIGHT_WING_BACK -> context.getString(R.string.match_center_composition_position_right_wing_back)

        StrapiMatch.Position.DEFENSIVE_MIDFIELDER -> context.getString(R.string.match_center_composition_position_defensive_midfielder)
        StrapiMatch.Position.CENTRAL_MIDFIELDER -> context.getString(R.string.match_center_composition_position_central_midfielder)

        StrapiMatch.Position.LEFT_MIDFIELDER -> context.getString(R.string.match_center_composition_position_left_midfielder)
        StrapiMatch.Position.RIGHT_MIDFIELDER -> context.getString(R.string.match_center_composition_position_right_midfielder)

        StrapiMatch.Position.RIGHT_ATTACKING_MIDFIELDER -> context.getString(R.string.match_center_composition_position_right_attacking_midfielder)
        StrapiMatch.Position.LEFT_ATTACKING_MIDFIELDER -> context.getString(R.string.match_center_composition_position_left_attacking_midfielder)

        StrapiMatch.Position.ATTACKING_MIDFIELDER -> context.getString(R.string.match_center_composition_position_attacking_midfielder)

        StrapiMatch.Position.RIGHT_WING -> context.getString(R.string.match_center_composition_position_right_wing)
        StrapiMatch.Position.LEFT_WING -> context.getString(R.string.match_center_composition_position_left_wing)

        StrapiMatch.Position.CENTRAL_FORWARD -> context.getString(R.string.match_center_composition_position_central_forward)
        StrapiMatch.Position.STRIKER -> context.getString(R.string.match_center_composition_position_striker)

        else -> ""
    }

    /**
     * A side counts as present if any one of its three fields is non-null, so a model with only
     * awayPositionNumber = 7 still returns true; a null model returns false.
     */
    private fun isAwayPlayerToShow() = (
            model?.awayPlayerName != null ||
                    model?.awayPosition != null ||
                    model?.awayPositionNumber != null
            )

    private fun isHomePlayerToShow() = (
            model?.homePlayerName != null ||
                    model?.homePosition != null ||
                    model?.homePositionNumber != null
            )

    /**
     * With a null model the method returns before touching any view, so the previous row content
     * stays on screen.
     */
    private fun updateViews() {
        val model = model ?: return

        // Substitute rows use the secondary_3 colour and starting rows use primary_3, applied to
        // both names, both position labels and the away number.
        val textColor = ContextCompat.getColor(
            context,
            if (model.isSubstitute) com.torbetix.android.R.color.secondary_3 else com.torbetix.android.R.color.primary_3
        )
        val backgroundNumberResId = if (model.isSubstitute) R.drawable.circle_player_reserves else R.drawable.circle_white
        val backgroundBorderResId = if (model.isSubstitute) R.drawable.circle_border_player_reserves else R.drawable.circle_border

        binding.homeName.setTextColor(textColor)
        binding.homePosition.setTextColor(textColor)
        binding.awayName.setTextColor(textColor)
        binding.awayPosition.setTextColor(textColor)
        binding.awayPositionNumber.setTextColor(textColor)
        // The home number badge gets a filled circle background while the away badge gets a
        // bordered one, each swapped for its reserves variant on substitutes.
        binding.homePositionNumber.setBackgroundResource(backgroundNumberResId)
        binding.awayPositionNumber.setBackgroundResource(backgroundBorderResId)

        // A missing number becomes empty text rather than the string "null".
        binding.homePositionNumber.text = model.homePositionNumber?.toString() ?: ""
        binding.homeName.text = model.homePlayerName
        binding.homePosition.showMe(getPositionName(context, model.homePosition).isNotEmpty())
        binding.homePosition.text = getPositionName(context, model.homePosition)
        binding.awayPosition.showMe(getPositionName(context, model.awayPosition).isNotEmpty())
        binding.awayPosition.text = getPositionName(context, model.awayPosition)
        binding.awayName.text = model.awayPlayerName
        binding.awayPositionNumber.text = model.awayPositionNumber?.toString() ?: ""

        // Badge visibility is set last and depends on whether that side has any data, so a side
        // with only a name still keeps its badge slot.
        binding.awayPositionNumber.showMeWithInvisible(isAwayPlayerToShow())
        binding.homePositionNumber.showMeWithInvisible(isHomePlayerToShow())
    }

    /**
     * The setter redraws on every assignment, even when the same model is set again.
     */
    var model: Model? = null
        set(value) {
            field = value
            updateViews()
        }

    init {
        // These params apply only if a parent adds the view without supplying its own;
        // setViewHeightInDp then sets a fixed 60 dp height.
        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setViewHeightInDp(60)
        orientation = HORIZONTAL
    }
}
