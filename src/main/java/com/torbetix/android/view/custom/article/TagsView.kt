/*
 * Shows a list of strings as chips in a chip group; assigning a Model rebuilds every chip with
 * white text, a shared background color list and equal start and end padding.
 */
package com.torbetix.android.view.custom.article

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.torbetix.android.R
import com.torbetix.android.data.extension.toPx

class TagsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ChipGroup(context, attrs, defStyleAttr) {

    var model: Model? = null
        set(value) {
            field = value

            updateViews()
        }

    init {
        layoutParams = MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    private fun updateViews() {
        // A null model keeps the chips already shown.
        val model = model ?: return

        // Clears earlier chips so a new model replaces them; an empty tag list leaves the group
        // empty, and duplicate tags give duplicate chips.
        removeAllViews()
        for (tag in model.tags) {
            val chip = Chip(context)
            chip.text = tag
            chip.setTextColor(chip.resources.getColor(R.color.white))
            chip.chipBackgroundColor = AppCompatResources.getColorStateList(
                chip.context,
                R.color.article_details_tag_color
            )
            // Both paddings use 14 passed through toPx for the chip's context.
            chip.chipStartPadding = 14.toPx(chip.context).toFloat()
            chip.chipEndPadding = 14.toPx(chip.context).toFloat()
            addView(chip)
        }
    }

    data class Model(
        val tags: List<String>
    )
}
