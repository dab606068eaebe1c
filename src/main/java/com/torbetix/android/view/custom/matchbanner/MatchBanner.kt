/*
 * Draws a match banner inside a LinearLayout in one of three states: before the match, during it
 * and after it. Each show method loads both team badges and sets the visibility of the live,
 * fullTime, minute, matchScore and matchDate children, so each state sets every one of those flags
 * whatever was shown before. The minute view has two uses: during the match it holds the current
 * minute, and after it holds the formatted match date. setSelectedLanguage must be called before
 * showBefore or showAfter, because both read selectedLanguage to format the date.
 */
package com.torbetix.android.view.custom.matchbanner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.torbetix.android.R
import com.torbetix.android.domain.constants.Language
import com.torbetix.android.extension.hideMe
import com.torbetix.android.extension.load
import com.torbetix.android.extension.showMe
import com.torbetix.android.extension.toDateText
import com.torbetix.android.extension.toDateTextWithOrdinal

class MatchBanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Stays null until setSelectedLanguage is called and is read only through selectedLanguage.
     */
    private var language: Language? = null

    init {
        // Because this view is passed as the parent, the inflated children are attached here, and
        // the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_match_banner, this)
    }

    fun setOnBannerClickListener(callback: () -> Unit) {
        // The listener covers the whole banner, and each call replaces the previous listener.
        setOnClickListener { callback.invoke() }
    }

    fun setSelectedLanguage(selectedLanguage: Language) {
        this.language = selectedLanguage
    }

    private val selectedLanguage: Language
        get() {
            language?.let {
                return it
            } ?: run {
                throw IllegalArgumentException("You should set a selected language for this class")
            }
        }

    /**
     * Shows the final result: the live marker is hidden, and the scores and the full-time label
     * are shown, while the minute view holds the date formatted with the after format string.
     */
    fun showAfter(
        homeBadgeUrl: String,
        homeTeamScore: Int,
        awayTeamScore: Int,
        awayBadgeUrl: String,
        dateTime: Long
    ) {
        findViewById<LinearLayout>(R.id.live).hideMe()
        findViewById<TextView>(R.id.fullTime).showMe()
        findViewById<TextView>(R.id.minute).showMe()
        // Removes all compound drawables from the minute view, which here shows a date instead of
        // a minute.
        findViewById<TextView>(R.id.minute)!!.setCompoundDrawables(null, null, null, null)
        findViewById<ImageView>(R.id.homeTeamBadge)!!.load(homeBadgeUrl)
        findViewById<ImageView>(R.id.awayTeamBadge)!!.load(awayBadgeUrl)
        findViewById<TextView>(R.id.homeScore)!!.text = homeTeamScore.toString()
        findViewById<TextView>(R.id.awayScore)!!.text = awayTeamScore.toString()
        findViewById<LinearLayout>(R.id.matchScore).showMe()
        findViewById<TextView>(R.id.matchDate).hideMe()
        findViewById<TextView>(R.id.fullTime)!!.text = context.getString(R.string.full_time_home_banner)
        findViewById<TextView>(R.id.minute)!!.text = dateTime.toDateText(
            context.getString(R.string.match_date_banner_format_after),
            selectedLanguage
        )
    }

    /**
     * Shows the match before it starts: the scores, live marker, full-time label and minute are
     * hidden, and only the badges and the date remain.
     */
    fun showBefore(
        homeBadgeUrl: String,
        dateTime: Long,
        awayBadgeUrl: String
    ) {
        findViewById<LinearLayout>(R.id.live).hideMe()
        findViewById<TextView>(R.id.fullTime).hideMe()
        findViewById<TextView>(R.id.minute).hideMe()
        findViewById<ImageView>(R.id.homeTeamBadge)!!.load(homeBadgeUrl)
        findViewById<ImageView>(R.id.awayTeamBadge)!!.load(awayBadgeUrl)
        findViewById<TextView>(R.id.matchDate)!!.text = dateTime.toDateTextWithOrdinal(
            context.getString(R.string.match_date_banner_format_before),
            selectedLanguage
        )
        findViewById<TextView>(R.id.matchDate).showMe()
        findViewById<LinearLayout>(R.id.matchScore).hideMe()
    }

    fun showDuring(
        homeBadgeUrl: String,
        homeTeamScore: Int,
        awayTeamScore: Int,
        awayBadgeUrl: String,
        currentMinute: Int
    ) {
        findViewById<LinearLayout>(R.id.live).showMe()
        findViewById<TextView>(R.id.fullTime).hideMe()
        // A currentMinute of -1 hides the minute view through hideMe(false); any other value shows
        // it.
        if(currentMinute != -1) {
            findViewById<TextView>(R.id.minute).showMe()
        } else {
            findViewById<TextView>(R.id.minute).hideMe(false)
        }
        findViewById<ImageView>(R.id.homeTeamBadge)!!.load(homeBadgeUrl)
        findViewById<ImageView>(R.id.awayTeamBadge)!!.load(awayBadgeUrl)
        findViewById<TextView>(R.id.homeScore)!!.text = homeTeamScore.toString()
        findViewById<TextView>(R.id.awayScore)!!.text = awayTeamScore.toString()
        findViewById<LinearLayout>(R.id.matchScore).showMe()
        findViewById<TextView>(R.id.matchDate).hideMe()
        // liveText is looked up inside the live container, not from the banner root.
        findViewById<LinearLayout>(R.id.live)!!.findViewById<TextView>(R.id.liveText)!!.text = context.getString(R.string.live_home_banner)
        // The text is set even when the minute is -1: "-1" is formatted into
        // current_minute_format, but the view stays hidden from the step above.
        findViewById<TextView>(R.id.minute)!!.text = context.getString(R.string.current_minute_format, currentMinute.toString())
    }
}
