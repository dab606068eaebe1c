/*
 * Shows a club logo above its name in a fixed-width column centered horizontally. Assigning model
 * loads the logo URL through loadCenterInside and writes the name, so callers set model after
 * construction.
 */
package com.torbetix.android.view.custom.matches

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import com.torbetix.android.R
import com.torbetix.android.databinding.ViewClubLogoNameBinding
import com.torbetix.android.extension.loadCenterInside

class ClubLogoNameView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * A null value leaves the previous logo and name on screen, because updateViews returns early.
     */
    var model: Model? = null
        set(value) {
            field = value
            updateViews()
        }

    private val binding = ViewClubLogoNameBinding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = VERTICAL
        // The width comes from a dimension resource, so every instance shares one column width
        // however long the name is.
        layoutParams = MarginLayoutParams(
            resources.getDimensionPixelOffset(R.dimen.club_logo_name_view_width),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        gravity = Gravity.CENTER_HORIZONTAL
    }

    private fun updateViews() {
        val model = model ?: return

        binding.apply {
            logo.loadCenterInside(model.logoUrl, false)
            name.text = model.name
        }
    }

    /**
     * Both fields may be null, and a null name leaves the TextView empty.
     */
    data class Model(
        val logoUrl: String?,
        val name: String?
    )
}
