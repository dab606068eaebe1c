/*
 * Renders one match card in one of three phases (before, during or after the match) by filling
 * team and time data into an inflated layout and then switching child views on or off. Each public
 * show method first writes badges, names and, where needed, scores and date, and then calls one
 * private visibility method that sets the full visible or hidden state of the phase-dependent
 * views. The only shared state is the selected language, which must be set before showBefore or
 * showAfter, because both format the date through it. Click callbacks can be attached at any time,
 * since they are bound to buttons that exist from construction on.
 */
package com.torbetix.android.view.custom.matchcard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.torbetix.android.R
import com.torbetix.android.domain.constants.Language
import com.torbetix.android.domain.model.Match
import com.torbetix.android.extension.hideMe
import com.torbetix.android.extension.load
import com.torbetix.android.extension.showMe
import com.torbetix.android.extension.toDateText
import com.torbetix.android.extension.toDateTextWithOrdinal

class MatchCard @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    /**
     * Stays null until setSelectedLanguage is called; it is read only by the date formatting path.
     */
    private var selectedLanguage: Language? = null

    init {
        // Inflating with this as the root attaches the layout directly under the card, so every
        // later findViewById searches that layout.
        LayoutInflater.from(context).inflate(R.layout.view_match_card, this)
    }

    /**
     * Throws instead of falling back to a default, so showBefore or showAfter called before
     * setSelectedLanguage fails at once rather than formatting with an arbitrary language.
     */
    private fun getSelectedLanguage(): Language =
        selectedLanguage ?: throw IllegalArgumentException(
            "You should set a selected language for this class"
        )

    /**
     * Uses the same timestamp twice, once with the date format string (with an ordinal) and once
     * with the time format string, so the date and the time go to separate views.
     */
    private fun setMatchDatetime(dateTime: Long) {
        val date = dateTime.toDateTextWithOrdinal(
            context.getString(R.string.match_date_format),
            getSelectedLanguage()
        )
        val time = dateTime.toDateText(
            context.getString(R.string.match_time_format),
            getSelectedLanguage()
        )

        findViewById<TextView>(R.id.matchDate)!!.text = date
        findViewById<TextView>(R.id.matchTime)!!.text = time
    }

    private fun setTeamBadges(homeBadgeUrl: String, awayBadgeUrl: String) {
        findViewById<ImageView>(R.id.homeTeamBadge)!!.load(homeBadgeUrl)
        findViewById<ImageView>(R.id.awayTeamBadge)!!.load(awayBadgeUrl)
    }

    /**
     * Null names are accepted and simply set as the TextView text.
     */
    private fun setTeamNames(homeTeamName: String?, awayTeamName: String?) {
        findViewById<TextView>(R.id.homeTeamName)!!.text = homeTeamName
        findViewById<TextView>(R.id.awayTeamName)!!.text = awayTeamName
    }

    /**
     * Scores are converted with toString, so a score of 0 shows as "0" rather than leaving the
     * view empty.
     */
    private fun setTeamScores(homeScore: Int, awayScore: Int) {
        findViewById<TextView>(R.id.homeScore)!!.text = homeScore.toString()
        findViewById<TextView>(R.id.awayScore)!!.text = awayScore.toString()
    }

    /**
     * The final phase shows the scoreboard, the full-time label and the date, but hides the time,
     * the live marker and both pre-match and live buttons.
     */
    private fun showAfterMatchViews(showReviewMatch: Boolean) {
        with(findViewById<LinearLayout>(R.id.live)) {
            hideMe()
        }

        with(findViewById<TextView>(R.id.fullTime)) {
            showMe()
        }

        with(findViewById<LinearLayout>(R.id.scoreboard)) {
            showMe()
        }

        with(findViewById<TextView>(R.id.currentMinute)) {
            hideMe()
        }

        with(findViewById<TextView>(R.id.matchDate)) {
            showMe()
        }

        // After the match only the date stays on screen; the kick-off time is not shown.
        with(findViewById<TextView>(R.id.matchTime)) {
            hideMe()
        }

        with(findViewById<Button>(R.id.buyTickets)) {
            hideMe()
        }

        with(findViewById<Button>(R.id.groupamaStadiumApp)) {
            hideMe()
        }

        if (showReviewMatch) {
            with(findViewById<Button>(R.id.reviewTheMatch)) {
                showMe()
            }
        } else {
            with(findViewById<Button>(R.id.reviewTheMatch)) {
                hideMe()
            }
        }
    }

    /**
     * Before kick-off there is no score, so the scoreboard is hidden and both date and time are
     * visible.
     */
    private fun showBeforeMatchViews(showBuyTickets: Boolean) {
        with(findViewById<LinearLayout>(R.id.live)) {
            hideMe()
        }

        with(findViewById<TextView>(R.id.fullTime)) {
            hideMe()
        }

        with(findViewById<LinearLayout>(R.id.scoreboard)) {
            hideMe()
        }

        with(findViewById<TextView>(R.id.currentMinute)) {
            hideMe()
        }

        with(findViewById<TextView>(R.id.matchDate)) {
            showMe()
        }

        with(findViewById<TextView>(R.id.matchTime)) {
            showMe()
        }

        if (showBuyTickets) {
            with(findViewById<Button>(R.id.buyTickets)) {
                showMe()
            }
        } else {
            with(findViewById<Button>(R.id.buyTickets)) {
                hideMe()
            }
        }

        with(findViewById<Button>(R.id.groupamaStadiumApp)) {
            hideMe()
        }

        with(findViewById<Button>(R.id.reviewTheMatch)) {
            hideMe()
        }
    }

    /**
     * During play the date and time give way to the live marker and scoreboard, and the
     * stadium-app button depends on olHome.
     */
    private fun showDuringMatchViews(olHome: Boolean, showCurrentMinute: Boolean) {
        with(findViewById<LinearLayout>(R.id.live)) {
            showMe()
        }

        with(findViewById<TextView>(R.id.fullTime)) {
            hideMe()
        }

        with(findViewById<LinearLayout>(R.id.scoreboard)) {
            showMe()
        }

        if (showCurrentMinute) {
            with(findViewById<TextView>(R.id.currentMinute)) {
                showMe()
            }
        } else {
            with(findViewById<TextView>(R.id.currentMinute)) {
                // Unlike the other hide calls, this one passes false to hideMe.
                hideMe(false)
            }
        }

        with(findViewById<TextView>(R.id.matchDate)) {
            hideMe()
        }

        with(findViewById<TextView>(R.id.matchTime)) {
            hideMe()
        }

        with(findViewById<Button>(R.id.buyTickets)) {
            hideMe()
        }

        if (olHome) {
            with(findViewById<Button>(R.id.groupamaStadiumApp)) {
                showMe()
            }
        } else {
            with(findViewById<Button>(R.id.groupamaStadiumApp)) {
                hideMe()
            }
        }

        with(findViewById<Button>(R.id.reviewTheMatch)) {
            hideMe()
        }
    }

    /**
     * Each call replaces the button's previous listener, so only the last callback registered is
     * invoked.
     */
    fun setOnBuyTicketsClickListener(callback: () -> Unit) {
        findViewById<Button>(R.id.buyTickets)!!.setOnClickListener { callback.invoke() }
    }

    fun setOnGroupamaStadiumClickListener(callback: () -> Unit) {
        findViewById<Button>(R.id.groupamaStadiumApp)!!.setOnClickListener { callback.invoke() }
    }

    fun setOnReviewTheMatchClickListener(callback: () -> Unit) {
        findViewById<Button>(R.id.reviewTheMatch)!!.setOnClickListener { callback.invoke() }
    }

    fun setSelectedLanguage(selectedLanguage: Language) {
        this.selectedLanguage = selectedLanguage
    }

    /**
     * The review button appears only when reviewMatchVideoId has non-whitespace content; an empty
     * or blank id such as "  " hides it.
     */
    fun showAfter(match: Match) {
        match.apply {
            setTeamBadges(homeTeam.imageUrl, awayTeam.imageUrl)
            setTeamNames(homeTeam.name, awayTeam.name)
            setTeamScores(homeTeam.goals, awayTeam.goals)
            setMatchDatetime(datetime)

            showAfterMatchViews(reviewMatchVideoId.isNotBlank())
        }
    }

    fun showBefore(match: Match) {
        match.apply {
            setTeamBadges(homeTeam.imageUrl, awayTeam.imageUrl)
            setTeamNames(homeTeam.name, awayTeam.name)
            setMatchDatetime(datetime)

            // The buy-tickets button follows the match's buyTicket flag.
            showBeforeMatchViews(buyTicket)
        }
    }

    /**
     * Does not call setMatchDatetime, so it works even when no language has been set yet.
     */
    fun showDuring(match: Match) {
        match.apply {
            setTeamBadges(homeTeam.imageUrl, awayTeam.imageUrl)
            setTeamNames(homeTeam.name, awayTeam.name)
            setTeamScores(homeTeam.goals, awayTeam.goals)

            val minute = currentMinute
            // The text is written even when the minute is -1 (giving a formatted "-1"); the view
            // holding it is then hidden by showDuringMatchViews.
            findViewById<TextView>(R.id.currentMinute)!!.text =
                context.getString(R.string.current_minute_format, minute.toString())

            // -1 means no current minute is known
            showDuringMatchViews(olHome, minute != -1)
        }
    }
}
