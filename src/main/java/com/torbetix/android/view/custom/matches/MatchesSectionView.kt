/*
 * Renders a section header as a horizontal, vertically centred row with a single title text. The
 * title comes from either a literal string or a string resource in the model. Assigning model
 * re-binds the title; a null model leaves the current title unchanged.
 */
package com.torbetix.android.view.custom.matches

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.StringRes
import com.torbetix.android.data.extension.toPx
import com.torbetix.android.databinding.ViewMatchesSectionBinding

class MatchesSectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    data class Model(
        val title: String = "",
        @StringRes val titleRes: Int? = null
    )

    var model: Model? = null
        set(value) {
            field = value
            updateViews()
        }

    private val binding: ViewMatchesSectionBinding

    init {
        binding = ViewMatchesSectionBinding.inflate(LayoutInflater.from(context), this)

        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Applies 10 on the left, top and right and 7 on the bottom, each converted by toPx.
        setPadding(10.toPx(context), 10.toPx(context), 10.toPx(context), 7.toPx(context))
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    private fun updateViews() {
        val model = model ?: return

        // titleRes wins when set: Model(title = "A", titleRes = someId) shows the resource text,
        // not "A", while Model() shows the empty default title.
        if (model.titleRes == null) {
            binding.title.text = model.title
        } else {
            binding.title.setText(model.titleRes)
        }
    }

}
