/*
 * Shows one row of a match timeline, placing the event's texts and icon on either the home or the
 * away side depending on isOLHome. updateViews clears the opposite side so the row never shows
 * both. The event label comes from getEventName, the icon from getIconForEvent, and both depend on
 * eventType and card. Each assignment to model rebuilds the whole row.
 */
package com.torbetix.android.view.custom.match

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.torbetix.android.R
import com.torbetix.android.databinding.ViewTimelineEventItemBinding
import com.torbetix.android.domain.model.StrapiMatch.EventType
import com.torbetix.android.extension.showMe
import com.torbetix.android.extension.showMeWithInvisible

class TimelineEventView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {


    data class Model(
            val id: String,
            val eventType: EventType?,
            val card: String?,
            val isOLHome: Boolean,
            val firstValue: String?,
            val secondValue: String?,
            val time: String?,
            val shouldShowLineToNextEvent: Boolean,
            val isOwnGoal: Boolean
    )

    var model: Model? = null
        set(newValue) {
            field = newValue
            updateViews()
        }

    private val binding = ViewTimelineEventItemBinding.inflate(LayoutInflater.from(context), this)

    init {
        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        orientation = HORIZONTAL
    }

    private fun getEventName(context: Context, eventType: EventType?, card: String?, isOwnGoal: Boolean): String
    {
        return when (eventType)
        {
            // String?.equals is null-safe, so a null card, or any value other than exactly "red"
            // (case-sensitive, so "Red" too), gives the yellow-card label.
            EventType.FOOTBALL_MATCH_CARD -> if (card.equals("red")) context.getString(R.string.match_center_events_red_card) else context.getString(R.string.match_center_events_yellow_card)
            EventType.FOOTBALL_MATCH_GOAL -> if (isOwnGoal) context.getString(R.string.match_center_events_own_goal) else context.getString(R.string.match_center_events_goal)
            // An empty label here makes updateViews fall back to secondValue, as it does for any
            // unlisted or null type.
            EventType.FOOTBALL_MATCH_INJURY -> ""
            else -> ""
        }
    }

    /**
     * Returns null for types outside the listed ones, which leaves the chosen side's image empty.
     */
    private fun getIconForEvent(context: Context, eventType: EventType?, card: String?): Drawable?
    {
        return when (eventType)
        {
            EventType.FOOTBALL_MATCH_CARD -> if (card.equals("red")) ContextCompat.getDrawable(context, R.drawable.red_card) else ContextCompat.getDrawable(context, R.drawable.yellow_card)
            EventType.FOOTBALL_MATCH_CHANGE -> ContextCompat.getDrawable(context, R.drawable.goal)
            EventType.FOOTBALL_MATCH_GOAL -> ContextCompat.getDrawable(context, R.drawable.goal)
            EventType.FOOTBALL_MATCH_INJURY -> ContextCompat.getDrawable(context, R.drawable.injury)
            else -> null
        }
    }

    private fun updateViews() {
        // Don't update views if we don't have the datas needed
        val model = model ?: return
        // eventName may end up null when the type has no label and secondValue is null; the
        // isNullOrEmpty checks below then hide both label views.
        val eventName = getEventName(context, model.eventType, model.card, model.isOwnGoal).ifEmpty { model.secondValue }

        // Texts are set to null on the inactive side, so a reused row keeps no text from a
        // previous model. Visibility also uses the trimmed value, so a firstValue of only spaces
        // is hidden.
        binding.firstAwayValue.let {
            it.text = if (!model.isOLHome) model.firstValue?.trim() else null
            it.showMe(!model.isOLHome && !model.firstValue?.trim().isNullOrEmpty())
        }
        binding.secondAwayValue.let {
            it.text = if (!model.isOLHome) eventName else null
            it.showMe(!model.isOLHome && !eventName.isNullOrEmpty())
        }
        binding.firstHomeValue.let {
            it.text = if (model.isOLHome) model.firstValue?.trim() else null
            it.showMe(model.isOLHome && !model.firstValue?.trim().isNullOrEmpty())
        }
        binding.secondHomeValue.let {
            it.text = if (model.isOLHome) eventName else null
            it.showMe(model.isOLHome && !eventName.isNullOrEmpty())
        }
        // The icon is fetched only for the active side; the other image is cleared with null.
        binding.awayImage.let {
            it.setImageDrawable(if (!model.isOLHome) getIconForEvent(it.context, model.eventType, model.card) else null)
        }
        binding.homeImage.let {
            it.setImageDrawable(if (model.isOLHome) getIconForEvent(it.context, model.eventType, model.card) else null)
        }
        binding.time.let {
            it.text = model.time
        }
        // The connector to the next event is toggled with showMeWithInvisible, unlike the value
        // views above, which use showMe.
        binding.line.showMeWithInvisible(model.shouldShowLineToNextEvent)
    }
}
