/*
 * A horizontal header row that shows one label for the home side and one for the away side above a
 * lineup, and redraws both labels each time a model is assigned. When showSubstitutes is true,
 * both labels show the same uppercased substitutes string in the secondary colour. Otherwise they
 * show the uppercased team names in white.
 */
package com.torbetix.android.view.custom.match

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.torbetix.android.R
import com.torbetix.android.databinding.ViewCompositionTitleItemBinding
import java.util.Locale

class CompositionTitleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    data class Model(
        val homeTeamName: String? = null,
        val awayTeamName: String? = null,
        val showSubstitutes: Boolean = false
    )

    /**
     * The setter redraws the labels on every assignment. Assigning null leaves whatever text and
     * colours were last shown.
     */
    var model: Model? = null
        set(value) {
            field = value
            updateViews()
        }

    /**
     * The two-argument inflate attaches the inflated views directly as children of this row.
     */
    private val binding = ViewCompositionTitleItemBinding.inflate(LayoutInflater.from(context), this)

    init {
        // These default params apply only until a parent adds the view with params of its own.
        this.layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        this.orientation = HORIZONTAL
    }

    private fun updateViews() {
        model?.let {
            // Each branch sets both text and colour, so a reused view that switches modes never
            // keeps the other mode's colour.
            if (it.showSubstitutes) {
                binding.homeTeam.text =
                    context.getString(R.string.match_center_composition_substitutes)
                        .uppercase(Locale.ROOT)
                binding.awayTeam.text =
                    context.getString(R.string.match_center_composition_substitutes)
                        .uppercase(Locale.ROOT)
                binding.homeTeam.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.secondary_3
                    )
                )
                binding.awayTeam.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.secondary_3
                    )
                )
            } else {
                // Locale.ROOT keeps the uppercasing independent of the device language. A null
                // name leaves the label empty.
                binding.homeTeam.text = it.homeTeamName?.uppercase(Locale.ROOT)
                binding.awayTeam.text = it.awayTeamName?.uppercase(Locale.ROOT)
                binding.homeTeam.setTextColor(ContextCompat.getColor(context, R.color.white))
                binding.awayTeam.setTextColor(ContextCompat.getColor(context, R.color.white))
            }
        }
    }
}
