/*
 * Shows matches as a horizontally scrolling row of cards, using a scheduled, ongoing or finished
 * card depending on each match's status. Assigning model works out one card width from the screen
 * width, the section's padding and a peek gap. It then passes the locale and the match list to the
 * nested adapter, which rebinds every card. The view holders read the adapter's width and locale
 * on each bind, keep the match in the view tag, and send clicks through the adapter's onClick to
 * the section's onClick.
 */
package com.torbetix.android.view.custom

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torbetix.android.R
import com.torbetix.android.common.extension.safeLet
import com.torbetix.android.data.extension.toPx
import com.torbetix.android.domain.model.StrapiMatch
import com.torbetix.android.extension.getInformation
import com.torbetix.android.extension.capitalizeWords
import com.torbetix.android.extension.setMarginBottom
import com.torbetix.android.util.HorizontalSpacingDividerItemDecorationLastExcluded
import com.torbetix.android.view.custom.matches.HomeFinishedMatchView
import com.torbetix.android.view.custom.matches.HomeOngoingMatchView
import com.torbetix.android.view.custom.matches.HomeScheduledMatchView
import java.time.format.DateTimeFormatter
import java.util.Comparator
import java.util.Locale

class GamesHighlightSection @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Declared above the init block, so it already exists when init attaches it and wires its
     * click callback.
     */
    private val gamesAdapter = Adapter()

    var model: Model? = null
        set(value) {
            field = value
            // Every assignment rebinds the whole row; assigning null returns early in updateViews
            // and leaves the previous cards on screen.
            updateViews()
        }

    /**
     * This can be set before or after the model, because the adapter's lambda reads it only when a
     * click happens.
     */
    var onClick: ((StrapiMatch) -> Unit)? = null

    init {
        setPadding(toPx(10, context), 0, toPx(10, context), 0)
        // The row is inset by 10dp on each side, but with clipping off the cards can still scroll
        // through that inset.
        clipToPadding = false
        setMarginBottom(toPx(12, context))

        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        adapter = gamesAdapter
        addItemDecoration(HorizontalSpacingDividerItemDecorationLastExcluded(toPx(10, context)))

        // The lambda reads onClick at click time rather than capturing its value, so later
        // reassignments of the section's callback still take effect.
        gamesAdapter.onClick = { onClick?.invoke(it) }
    }

    private fun updateViews() {
        val model = model ?: return

        val itemWidthInPixels = run {
            // The width comes from the display metrics, not the view's measured width, so it is
            // known before layout.
            val availableWidth = resources.displayMetrics.widthPixels - paddingStart - paddingEnd
            // A single match fills the padded width. With two or more, each card is narrowed by
            // 25dp so the next one shows at the edge. If toPx gives 28 for 10dp and 69 for 25dp on
            // a 1080px screen, the width is 1080 - 28 - 28 - 69 = 955.
            val spacing = if (model.matchs.size > 1) toPx(25, context) else 0
            availableWidth - spacing
        }

        // The locale is assigned before update, because update's notifyDataSetChanged is what
        // makes the cards reformat their dates.
        gamesAdapter.locale = model.locale
        gamesAdapter.update(model.matchs, itemWidthInPixels)
    }

    class Adapter : RecyclerView.Adapter<ViewHolder>() {

        companion object {
            private const val VIEW_TYPE_SCHEDULED = 0
            private const val VIEW_TYPE_ONGOING = 1
            private const val VIEW_TYPE_FINISHED = 2
        }

        /**
         * Assigning this directly does not notify the RecyclerView; update does.
         */
        var tiles: List<StrapiMatch> = emptyList()
        private var itemWidthInPixels = 0
        var locale: Locale = Locale.getDefault()

        var onClick: ((StrapiMatch) -> Unit)? = null

        /**
         * VALIDATED shares the scheduled card. Any status other than the four listed throws, so
         * such a match must not reach the list.
         */
        override fun getItemViewType(position: Int): Int = when (tiles[position].status) {
            StrapiMatch.Status.SCHEDULED, StrapiMatch.Status.VALIDATED -> VIEW_TYPE_SCHEDULED
            StrapiMatch.Status.ONGOING -> VIEW_TYPE_ONGOING
            StrapiMatch.Status.FINISHED -> VIEW_TYPE_FINISHED

            else -> throw IllegalStateException()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = when (viewType) {
            VIEW_TYPE_SCHEDULED -> ScheduledMatchViewHolder(parent)
            VIEW_TYPE_ONGOING -> OngoingMatchViewHolder(parent)
            VIEW_TYPE_FINISHED -> FinishedMatchViewHolder(parent)

            else -> throw IllegalStateException()
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) = when (holder) {
            is ScheduledMatchViewHolder -> holder.bind(tiles[position])
            is OngoingMatchViewHolder -> holder.bind(tiles[position])
            is FinishedMatchViewHolder -> holder.bind(tiles[position])

            else -> Unit
        }

        override fun getItemCount(): Int = tiles.count()

        /**
         * A full refresh is used because a new width or locale affects every card, not just
         * changed items.
         */
        @SuppressLint("NotifyDataSetChanged")
        fun update(tiles: List<StrapiMatch>, itemWidthInPixels: Int) {
            this.tiles = tiles
            this.itemWidthInPixels = itemWidthInPixels
            notifyDataSetChanged()
        }

        private inner class ScheduledMatchViewHolder(parent: ViewGroup) :
            ViewHolder(HomeScheduledMatchView(parent.context)) {

            /**
             * The cast holds because the constructor passes a HomeScheduledMatchView as itemView.
             */
            private val homeScheduledMatchView = itemView as HomeScheduledMatchView

            init {
                itemView.apply {
                    // The width is set here and again in bind, so it follows the adapter's
                    // current itemWidthInPixels.
                    layoutParams = layoutParams.also { it.width = itemWidthInPixels }

                    setOnClickListener {
                        // The tag is set only in bind, so a click on a card that has not been
                        // bound yet does nothing.
                        val match = it.tag as? StrapiMatch ?: return@setOnClickListener
                        onClick?.invoke(match)
                    }
                }
            }

            fun bind(match: StrapiMatch) {
                itemView.apply {
                    tag = match
                    layoutParams = layoutParams.also { it.width = itemWidthInPixels }
                }

                homeScheduledMatchView.model = HomeScheduledMatchView.Model(
                    competitionLogoUrl = match.competition?.logoMonoUrl,
                    homeClubLogoUrl = match.homeClub?.logoUrl,
                    awayClubLogoUrl = match.awayClub?.logoUrl,
                    dateTime = with(itemView.context) {
                        // The localized connecting word is quoted inside the pattern, so it is
                        // printed literally. capitalizeWords may also capitalize that word, and
                        // the replace puts back its original case. For example, with the word "at"
                        // the text becomes "05 Mar At 20h30" and then "05 Mar at 20h30".
                        match.date
                            .format(DateTimeFormatter.ofPattern("dd MMM '${getString(R.string.home_games_highlight_date_at)}' HH'h'mm", locale))
                            .capitalizeWords()
                            .replace(
                                getString(R.string.home_games_highlight_date_at).capitalizeWords(),
                                getString(R.string.home_games_highlight_date_at)
                            )
                    }
                )
            }
        }

        private inner class OngoingMatchViewHolder(parent: ViewGroup) :
            ViewHolder(HomeOngoingMatchView(parent.context)) {

            private val homeOngoingMatchView = itemView as HomeOngoingMatchView

            init {
                itemView.apply {
                    // The width is applied at creation and again in bind, so a recycled holder
                    // picks up any width set by a later update.
                    layoutParams = layoutParams.also { it.width = itemWidthInPixels }

                    setOnClickListener {
                        val match = it.tag as? StrapiMatch ?: return@setOnClickListener
                        onClick?.invoke(match)
                    }
                }
            }

            fun bind(match: StrapiMatch) {
                itemView.apply {
                    tag = match
                    layoutParams = layoutParams.also { it.width = itemWidthInPixels }
                }

                // Scores are shown only when present; a null score gives a null text.
                homeOngoingMatchView.model = HomeOngoingMatchView.Model(
                    competitionLogoUrl = match.competition?.logoMonoUrl,
                    homeClubLogoUrl = match.homeClub?.logoUrl,
                    awayClubLogoUrl = match.awayClub?.logoUrl,
                    homeClubScore = match.homeScore?.toString(),
                    awayClubScore = match.awayScore?.toString(),
                    currentTime = match.events
                        .maxWithOrNull(Comparator.comparingInt<StrapiMatch.Event> { it.minutes ?: 0 })
                        ?.let { it.getInformation(itemView.context) }
                )
            }
        }

        private inner class FinishedMatchViewHolder(parent: ViewGroup) :
            ViewHolder(HomeFinishedMatchView(parent.context)) {

            private val homeFinishedMatchView = itemView as HomeFinishedMatchView

            init {
                itemView.apply {
                    layoutParams = layoutParams.also { it.width = itemWidthInPixels }

                    setOnClickListener {
                        val match = it.tag as? StrapiMatch ?: return@setOnClickListener
                        onClick?.invoke(match)
                    }
                }
            }

            fun bind(match: StrapiMatch) {
                itemView.apply {
                    tag = match
                    layoutParams = layoutParams.also { it.width = itemWidthInPixels }
                }

                // Unlike the scheduled card, the finished card shows the full weekday name in the
                // adapter's locale and no time.
                homeFinishedMatchView.model = HomeFinishedMatchView.Model(
                    date = match.date
                        .format(DateTimeFormatter.ofPattern("EEEE dd MMM", locale))
                        .capitalizeWords(),
                    competitionLogoUrl = match.competition?.logoMonoUrl,
                    homeClubLogoUrl = match.homeClub?.logoUrl,
                    awayClubLogoUrl = match.awayClub?.logoUrl,
                    homeClubScore = match.homeScore?.toString(),
                    awayClubScore = match.awayScore?.toString(),
                    penaltiesScore = safeLet(
                        match.homePenaltyScore,
                        match.awayPenaltyScore
                    ) { homePenaltyScore, awayPenaltyScore ->
                        "$homePenaltyScore-$awayPenaltyScore p"
                    },
                    homeClubInitials = match.homeClub?.initials,
                    awayClubInitials = match.awayClub?.initials
                )
            }
        }
    }

    /**
     * The locale passed here controls how the adapter formats every card's date.
     */
    data class Model(
        val matchs: List<StrapiMatch>,
        val locale: Locale
    )
}
