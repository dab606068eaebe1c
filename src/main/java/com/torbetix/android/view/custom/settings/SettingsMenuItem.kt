/*
 * Builds a horizontal settings row whose icon and title come from the view's XML attributes.
 * Kotlin runs property initializers and init blocks top to bottom, so the order here matters. The
 * first init inflates the layout before the icon and title lookups run. The attributes are then
 * read, and the last init applies them. Moving the lookups above the inflate would make them
 * return null.
 */
package com.torbetix.android.view.custom.settings

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.torbetix.android.R
import com.torbetix.android.extension.addSimpleRipple

class SettingsMenuItem @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr) {

    init {
        inflate(context, R.layout.view_settings_menu_item, this)
        orientation = HORIZONTAL
        addSimpleRipple()
    }

    private val icon = findViewById<ImageView>(R.id.icon)
    private val title = findViewById<TextView>(R.id.title)

    private fun configureWithAttributes(attributes: Attributes) {
        icon!!.setImageResource(attributes.icon)
        title!!.setText(attributes.title)
    }

    private data class Attributes(@DrawableRes val icon: Int, @StringRes val title: Int)

    /**
     * With no attribute set, both ids come back as 0.
     */
    private fun extractAttributes(attrs: AttributeSet?): Attributes {
        if (attrs == null) {
            return Attributes(0, 0)
        }

        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.SettingsMenuItem)

        // Styleable indices: 0 = icon, 1 = title
        val attributes = Attributes(
            icon = typedArray.getResourceId(0, 0),
            title = typedArray.getResourceId(1, 0)
        )

        /**
         * Recycling is safe here because both ids have already been copied into the Attributes
         * value.
         */
        typedArray.recycle()

        return attributes
    }

    private val attributes = extractAttributes(attributeSet)

    init {
        configureWithAttributes(attributes)
    }
}
