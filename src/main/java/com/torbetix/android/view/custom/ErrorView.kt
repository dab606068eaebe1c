/*
 * Single text view for an inline error message: assigning model resolves its string and colour
 * resources onto the text, while the fixed height, centring, three-line limit and bold font are
 * set once at construction.
 */
package com.torbetix.android.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.torbetix.android.R
import com.torbetix.android.data.extension.toPx
import com.torbetix.android.extension.setMarginsInDp

class ErrorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : AppCompatTextView(context, attrs, defStyle) {

    /**
     * id is stored with the model but never read by this view.
     */
    data class Model(
        val id: String, @StringRes val resourceId: Int, @ColorRes val textColor: Int,
    )

    var model: Model? = null
        set(value) {
            field = value
            updateViews()
        }

    init {
        layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, 72.toPx(context)
        ).apply {
            gravity = Gravity.CENTER_HORIZONTAL
            setMarginsInDp(16, 0, 16, 0)
        }

        gravity = Gravity.CENTER_HORIZONTAL
        maxLines = 3
        typeface = ResourcesCompat.getFont(context, R.font.montserrat_bold)
    }

    private fun updateViews() {
        // A null model leaves the previous text and colour unchanged.
        val model = model ?: return

        // Both ids must name existing resources, or getString and getColor throw
        // Resources.NotFoundException.
        text = context.getString(model.resourceId)
        setTextColor(ContextCompat.getColor(context, model.textColor))
    }
}
