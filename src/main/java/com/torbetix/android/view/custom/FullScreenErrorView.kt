/*
 * Full-screen error panel with a message and a retry control: assigning model sets the message
 * text and colour, and the retry click listener, installed once in init, calls whatever callback
 * the current model holds.
 */
package com.torbetix.android.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.torbetix.android.databinding.ViewFullscreenErrorBinding

class FullScreenErrorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    data class Model(
        @StringRes val resourceId: Int,
        @ColorRes val textColor: Int,
        val onRetryButtonClick: (() -> Unit)?,
    )

    var model: Model? = null
        set(value) {
            field = value
            updateViews()
        }

    private val binding = ViewFullscreenErrorBinding.inflate(LayoutInflater.from(context), this)

    init {
        layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        ).apply {
            gravity = Gravity.CENTER
        }

        orientation = VERTICAL
        gravity = Gravity.CENTER
        // The listener reads model at click time, so swapping the model changes the callback
        // without re-registering; a null model or a null callback makes the click do nothing.
        binding.retry.setOnClickListener {
            model?.onRetryButtonClick?.invoke()
        }
    }

    private fun updateViews() {
        // A null model keeps the previous message, and retry visibility is never changed here.
        val model = model ?: return

        binding.error.text = context.getString(model.resourceId)
        binding.error.setTextColor(ContextCompat.getColor(context, model.textColor))
    }
}
