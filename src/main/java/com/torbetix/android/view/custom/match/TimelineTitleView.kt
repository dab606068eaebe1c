/*
 * Shows one period marker of a match timeline: a vertical LinearLayout inflates a title and a
 * connector line, and each assignment to model redraws them. updateViews turns the model's
 * EventType into a localized period label and sets the line's visibility from the model's flag, so
 * callers set model after construction and whenever the entry changes.
 */
package com.torbetix.android.view.custom.match

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import com.torbetix.android.R
import com.torbetix.android.databinding.ViewTimelineTitleItemBinding
import com.torbetix.android.domain.model.StrapiMatch.EventType
import com.torbetix.android.extension.showMeWithInvisible

class TimelineTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * A non-null value redraws at once, while null keeps the previous title and line because
     * updateViews returns early.
     */
    var model: Model? = null
        set(value) {
            field = value
            updateViews()
        }

    /**
     * Passing this as the parent attaches the inflated title and line as children of this layout.
     */
    private val binding = ViewTimelineTitleItemBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Fills the parent's width and wraps its height; a parent that adds the view with its own
        // params replaces these.
        layoutParams =
            MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        orientation = VERTICAL
    }

    /**
     * Only the eight football period types get a label, so null or any other event type yields an
     * empty title rather than an error.
     */
    private fun getEventName(context: Context, eventType: EventType?): String {
        return when (eventType) {
            EventType.FOOTBALL_MATCH_KICKOFF -> context.getString(R.string.match_center_football_match_kickoff)
            EventType.FOOTBALL_MATCH_HALFTIME -> context.getString(R.string.match_center_football_match_halftime)
            EventType.FOOTBALL_MATCH_SECOND_HALF -> context.getString(R.string.match_center_football_match_second_half)
            EventType.FOOTBALL_MATCH_MATCH_END -> context.getString(R.string.match_center_football_match_match_end)
            EventType.FOOTBALL_MATCH_EXTRA_TIME_FIRST_HALF -> context.getString(R.string.match_center_football_match_extra_time_first_half)
            EventType.FOOTBALL_MATCH_EXTRA_TIME_HALFTIME -> context.getString(R.string.match_center_football_match_extra_time_halftime)
            EventType.FOOTBALL_MATCH_EXTRA_TIME_SECOND_HALF -> context.getString(R.string.match_center_football_match_extra_time_second_half)
            EventType.FOOTBALL_MATCH_PENALTY_SHOOT_OUT -> context.getString(R.string.match_center_football_match_penalty_shoot_out)
            else -> ""
        }
    }

    private fun updateViews() {
        val model = model ?: return

        binding.apply {
            title.text = getEventName(context, model.title)
            // The model flag alone decides this, so the caller sets it per entry.
            line.showMeWithInvisible(model.shouldShowLineToNextEvent)
        }
    }

    /**
     * id is not read by this view, and a null title produces an empty label.
     */
    data class Model(
        val id: String,
        val title: EventType?,
        val shouldShowLineToNextEvent: Boolean
    )
}
