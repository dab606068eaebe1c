/*
 * Feeds a RecyclerView from one flat list of AdapterItem values, with each row type mapped to its
 * own view holder. RecyclerView asks getItemViewType for an item's viewType and passes that number
 * to onCreateViewHolder to build a matching holder. It then calls onBindViewHolder, which casts
 * the holder back to the type the item needs. The list changes only through update, which swaps in
 * the new list and lets DiffUtil turn the old-versus-new comparison into insert, remove, move and
 * change notifications. DiffCallback holds the per-type rules for which rows count as the same row
 * and which of those need to be bound again.
 */
package com.torbetix.android.view.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.torbetix.android.view.adapter.viewholder.AfterGameMatchHeaderViewHolder
import com.torbetix.android.view.adapter.viewholder.BannerSectionViewHolder
import com.torbetix.android.view.adapter.viewholder.BeforeGameMatchHeaderViewHolder
import com.torbetix.android.view.adapter.viewholder.BigPromotionalBannerViewHolder
import com.torbetix.android.view.adapter.viewholder.CompositionPlayer
import com.torbetix.android.view.adapter.viewholder.CompositionTitleViewHolder
import com.torbetix.android.view.adapter.viewholder.CurrentLiveProgramBannerViewHolder
import com.torbetix.android.view.adapter.viewholder.DuringGameMatchHeaderViewHolder
import com.torbetix.android.view.adapter.viewholder.ErrorViewHolder
import com.torbetix.android.view.adapter.viewholder.FinishedMatchViewHolder
import com.torbetix.android.view.adapter.viewholder.GamesHighlightSectionViewHolder
import com.torbetix.android.view.adapter.viewholder.HorizontalListItemViewHolder
import com.torbetix.android.view.adapter.viewholder.ListSectionViewHolder
import com.torbetix.android.view.adapter.viewholder.LoadingViewHolder
import com.torbetix.android.view.adapter.viewholder.MatchesSectionViewHolder
import com.torbetix.android.view.adapter.viewholder.RankingItemViewHolder
import com.torbetix.android.view.adapter.viewholder.ScheduledMatchViewHolder
import com.torbetix.android.view.adapter.viewholder.SmallPromotionalBannerViewHolder
import com.torbetix.android.view.adapter.viewholder.SpacingViewHolder
import com.torbetix.android.view.adapter.viewholder.StatsItemViewHolder
import com.torbetix.android.view.adapter.viewholder.TabsViewItemViewHolder
import com.torbetix.android.view.adapter.viewholder.TimelineEventViewHolder
import com.torbetix.android.view.adapter.viewholder.TimelineTitleViewHolder
import com.torbetix.android.view.adapter.viewholder.TitleViewHolder
import com.torbetix.android.view.adapter.viewholder.VerticalListItemViewHolder

/**
 * Type safety between items and holders rests on the viewType mapping, not the compiler, so adding
 * a row type means adding matching cases in onBindViewHolder, onCreateViewHolder and both
 * DiffCallback comparisons.
 */
class MasterAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts empty, so the list shows no rows until update is called; it is replaced as a whole by
     * update and never changed in place here.
     */
    private var items: List<AdapterItem> = listOf()

    /**
     * Indexes the current list directly, so a position outside 0 until getItemCount throws
     * IndexOutOfBoundsException rather than returning null.
     */
    fun getItem(position: Int): AdapterItem = items[position]

    override fun getItemCount(): Int = items.size

    /**
     * RecyclerView keys holder reuse on this number and only hands a recycled holder to rows with
     * the same viewType, which is what lets the casts in onBindViewHolder hold.
     */
    override fun getItemViewType(position: Int): Int = items[position].viewType

    /**
     * Picks the branch by the item's own subtype and casts the holder to the one type built for
     * that item's viewType. This runs on first display and again whenever DiffUtil reports a
     * change for the position, with no payload, so each bind redraws the whole row.
     */
    @Suppress("CyclomaticComplexMethod", "LongMethod")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        when (item) {
            is AdapterItem.HorizontalListItem -> (holder as HorizontalListItemViewHolder).bind(item)
            is AdapterItem.SmallPromotionalBanner -> (holder as SmallPromotionalBannerViewHolder).bind(item)
            is AdapterItem.BigPromotionalBanner -> (holder as BigPromotionalBannerViewHolder).bind(item)
            is AdapterItem.Loading -> (holder as LoadingViewHolder).bind(item)
            is AdapterItem.Title -> (holder as TitleViewHolder).bind(item)
            is AdapterItem.BannerSection -> (holder as BannerSectionViewHolder).bind(item)
            is AdapterItem.HighlightedGamesSection -> (holder as GamesHighlightSectionViewHolder).bind(item)
            is AdapterItem.ListSection -> (holder as ListSectionViewHolder).bind(item)
            is AdapterItem.CurrentLiveProgramBanner -> (holder as CurrentLiveProgramBannerViewHolder).bind(item)
            is AdapterItem.VerticalListItem -> (holder as VerticalListItemViewHolder).bind(item)
            is AdapterItem.BeforeGameSection -> (holder as BeforeGameMatchHeaderViewHolder).bind(item)
            is AdapterItem.DuringGameSection -> (holder as DuringGameMatchHeaderViewHolder).bind(item)
            is AdapterItem.AfterGameSection -> (holder as AfterGameMatchHeaderViewHolder).bind(item)
            is AdapterItem.Tabs -> (holder as TabsViewItemViewHolder).bind(item)
            is AdapterItem.Stat -> (holder as StatsItemViewHolder).bind(item)
            is AdapterItem.MatchesSection -> (holder as MatchesSectionViewHolder).bind(item)
            is AdapterItem.ScheduledMatch -> (holder as ScheduledMatchViewHolder).bind(item)
            is AdapterItem.FinishedMatch -> (holder as FinishedMatchViewHolder).bind(item)
            is AdapterItem.CompositionPlayer -> (holder as CompositionPlayer).bind(item)
            is AdapterItem.CompositionTitle -> (holder as CompositionTitleViewHolder).bind(item)
            is AdapterItem.Spacing -> (holder as SpacingViewHolder).bind(item)
            is AdapterItem.TimelineEvent -> (holder as TimelineEventViewHolder).bind(item)
            is AdapterItem.TimelineTitle -> (holder as TimelineTitleViewHolder).bind(item)
            is AdapterItem.RankingItem -> (holder as RankingItemViewHolder).bind(item)
            is AdapterItem.Error -> (holder as ErrorViewHolder).bind(item)
        }
    }

    // viewType values are the ones returned by AdapterItem.viewType
    @Suppress("CyclomaticComplexMethod")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        // An unknown number reaches else and throws IllegalStateException. If a number here builds
        // a different holder than the one onBindViewHolder casts to for the same item, for example
        // 6 building a TitleViewHolder, the failure shows up later as a ClassCastException when
        // the row is bound.
        0 -> HorizontalListItemViewHolder(parent)
        1 -> SmallPromotionalBannerViewHolder(parent)
        2 -> BigPromotionalBannerViewHolder(parent)
        3 -> LoadingViewHolder(parent)
        4 -> TitleViewHolder(parent)
        5 -> BannerSectionViewHolder(parent)
        6 -> ListSectionViewHolder(parent)
        7 -> CurrentLiveProgramBannerViewHolder(parent)
        8 -> GamesHighlightSectionViewHolder(parent)
        9 -> VerticalListItemViewHolder(parent)
        10 -> BeforeGameMatchHeaderViewHolder(parent)
        11 -> DuringGameMatchHeaderViewHolder(parent)
        12 -> AfterGameMatchHeaderViewHolder(parent)
        13 -> TabsViewItemViewHolder(parent)
        14 -> StatsItemViewHolder(parent)
        15 -> MatchesSectionViewHolder(parent)
        16 -> ScheduledMatchViewHolder(parent)
        17 -> FinishedMatchViewHolder(parent)
        18 -> CompositionPlayer(parent)
        19 -> CompositionTitleViewHolder(parent)
        20 -> SpacingViewHolder(parent)
        21 -> TimelineTitleViewHolder(parent)
        22 -> TimelineEventViewHolder(parent)
        23 -> RankingItemViewHolder(parent)
        24 -> ErrorViewHolder(parent)
        else -> throw IllegalStateException()
    }

    /**
     * Call this on the main thread. calculateDiff runs synchronously on the calling thread, and
     * dispatchUpdatesTo notifies RecyclerView straight away, which is only allowed from the main
     * thread.
     */
    fun update(items: List<AdapterItem>) {
        // Snapshot of the previous rows, taken before the field is reassigned, so DiffCallback
        // still compares against what RecyclerView is currently showing.
        val oldList = this.items.toList()
        // The new list must be in place before dispatchUpdatesTo, because the notifications it
        // sends lead RecyclerView to read getItemCount and bind rows from this field.
        this.items = items

        // calculateDiff detects moves by default, so a row matched by areItemsTheSame at a
        // different index is reported as moved, and also as changed if areContentsTheSame returns
        // false for that pair.
        DiffUtil.calculateDiff(
            DiffCallback(
                oldItems = oldList,
                newItems = items
            )
        ).dispatchUpdatesTo(this)
    }

    /**
     * Built once per update call; it only reads the two lists it is given and never touches the
     * adapter.
     */
    private class DiffCallback(private val oldItems: List<AdapterItem>, private val newItems: List<AdapterItem>) : DiffUtil.Callback() {

        override fun getOldListSize(): Int = oldItems.size

        override fun getNewListSize(): Int = newItems.size

        /**
         * Positions come from DiffUtil and always lie within the sizes reported by the two size
         * methods.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) = areItemsTheSame(oldItems[oldItemPosition], newItems[newItemPosition])

        /**
         * DiffUtil asks this only for pairs already matched by areItemsTheSame; false sends a
         * change for that row, so onBindViewHolder runs again for it.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) = areContentsTheSame(oldItems[oldItemPosition], newItems[newItemPosition])

        /**
         * Decides identity per subtype. Most keyed rows match on model.id, but
         * HighlightedGamesSection matches on locale, MatchesSection on title, CompositionTitle on
         * its whole model, and Title and TimelineTitle on id plus title. The banners, the three
         * game headers, Tabs and Stat match any row of the same type, so with two such rows in one
         * list DiffUtil may pair either of them. Loading never matches, so a Loading row is
         * removed and inserted anew on every update. A changed title on a Title row gives a remove
         * plus an insert rather than a change.
         */
        @Suppress("CyclomaticComplexMethod")
        private fun areItemsTheSame(oldItem: AdapterItem, newItem: AdapterItem) = when (oldItem) {
            is AdapterItem.HorizontalListItem -> newItem is AdapterItem.HorizontalListItem && oldItem.model.id == newItem.model.id
            is AdapterItem.SmallPromotionalBanner -> newItem is AdapterItem.SmallPromotionalBanner
            is AdapterItem.BigPromotionalBanner -> newItem is AdapterItem.BigPromotionalBanner
            is AdapterItem.Loading -> false
            is AdapterItem.Title -> newItem is AdapterItem.Title && oldItem.id == newItem.id && oldItem.title == newItem.title
            is AdapterItem.BannerSection -> newItem is AdapterItem.BannerSection && oldItem.model.id == newItem.model.id
            is AdapterItem.ListSection -> newItem is AdapterItem.ListSection && oldItem.model.id == newItem.model.id
            is AdapterItem.CurrentLiveProgramBanner -> newItem is AdapterItem.CurrentLiveProgramBanner
            is AdapterItem.HighlightedGamesSection -> newItem is AdapterItem.HighlightedGamesSection && oldItem.model.locale == newItem.model.locale
            is AdapterItem.VerticalListItem -> newItem is AdapterItem.VerticalListItem && oldItem.model.id == newItem.model.id
            is AdapterItem.AfterGameSection -> newItem is AdapterItem.AfterGameSection
            is AdapterItem.DuringGameSection -> newItem is AdapterItem.DuringGameSection
            is AdapterItem.BeforeGameSection -> newItem is AdapterItem.BeforeGameSection
            is AdapterItem.Tabs -> newItem is AdapterItem.Tabs
            is AdapterItem.Stat -> newItem is AdapterItem.Stat
            is AdapterItem.MatchesSection -> newItem is AdapterItem.MatchesSection && oldItem.model.title == newItem.model.title
            is AdapterItem.ScheduledMatch -> newItem is AdapterItem.ScheduledMatch && oldItem.model.id == newItem.model.id
            is AdapterItem.FinishedMatch -> newItem is AdapterItem.FinishedMatch && oldItem.model.id == newItem.model.id
            is AdapterItem.CompositionPlayer -> newItem is AdapterItem.CompositionPlayer && oldItem.model.id == newItem.model.id
            is AdapterItem.CompositionTitle -> newItem is AdapterItem.CompositionTitle && oldItem.model == newItem.model
            is AdapterItem.Spacing -> newItem is AdapterItem.Spacing && oldItem.id == newItem.id
            is AdapterItem.TimelineTitle -> newItem is AdapterItem.TimelineTitle && oldItem.model.id == newItem.model.id &&
                oldItem.model.title == newItem.model.title
            is AdapterItem.TimelineEvent -> newItem is AdapterItem.TimelineEvent && oldItem.model.id == newItem.model.id
            is AdapterItem.RankingItem -> newItem is AdapterItem.RankingItem && oldItem.model.id == newItem.model.id
            is AdapterItem.Error -> newItem is AdapterItem.Error && oldItem.model.id == newItem.model.id
        }

        /**
         * Subtypes that reach else are BigPromotionalBanner, which carries only its click, and
         * Title, whose identity above holds all its data. Once matched, these always count as
         * unchanged and are not rebound. Loading also falls outside, since areItemsTheSame never
         * pairs it. Like the models, the small banner is compared without its click.
         */
        @Suppress("CyclomaticComplexMethod")
        private fun areContentsTheSame(oldItem: AdapterItem, newItem: AdapterItem): Boolean {
            // Most branches compare whole models with ==, so the outcome depends on how each model
            // defines equals. The other branches compare chosen fields, and any field they leave
            // out can change without the row being rebound.
            return when (oldItem) {
                is AdapterItem.BannerSection -> {
                    if (newItem is AdapterItem.BannerSection && oldItem.model == newItem.model) {
                        return true
                    } else {
                        return false
                    }
                }
                is AdapterItem.ListSection -> {
                    if (newItem is AdapterItem.ListSection && oldItem.model == newItem.model) {
                        return true
                    } else {
                        return false
                    }
                }
                is AdapterItem.CurrentLiveProgramBanner -> {
                    if (newItem is AdapterItem.CurrentLiveProgramBanner && oldItem.model == newItem.model) {
                        return true
                    } else {
                        return false
                    }
                }
                is AdapterItem.HighlightedGamesSection -> {
                    if (newItem is AdapterItem.HighlightedGamesSection && oldItem.model == newItem.model) {
                        return true
                    } else {
                        return false
                    }
                }
                is AdapterItem.HorizontalListItem -> {
                    if (newItem is AdapterItem.HorizontalListItem && oldItem.model == newItem.model) {
                        return true
                    } else {
                        return false
                    }
                }
                is AdapterItem.Loading -> {
                    if (newItem is AdapterItem.Loading && oldItem.onLoadMore == newItem.onLoadMore) {
                        return true
                    } else {
                        return false
                    }
                }
                is AdapterItem.Tabs -> {
                    // Only the selected tab is compared, so a Tabs row whose other model data
                    // changes while the selection stays the same keeps what it was last bound
                    // with.
                    if (newItem is AdapterItem.Tabs && oldItem.model.selectedTab == newItem.model.selectedTab) {
                        return true
                    } else {
                        return false
                    }
                }
                is AdapterItem.AfterGameSection -> areAfterGameItemContentTheSame(newItem, oldItem)
                is AdapterItem.DuringGameSection -> {
                    if (newItem is AdapterItem.DuringGameSection && oldItem.model == newItem.model) {
                        return true
                    } else {
                        return false
                    }
                }
                is AdapterItem.BeforeGameSection -> areBeforeGameItemContentTheSame(newItem, oldItem)
                is AdapterItem.ScheduledMatch -> {
                    if (newItem is AdapterItem.ScheduledMatch && oldItem.model == newItem.model) {
                        return true
                    } else {
                        return false
                    }
                }
                is AdapterItem.FinishedMatch -> {
                    // Identity was already matched on model.id, so this checks only the fields
                    // named here. For example, a score moving from 1-0 to 2-0 gives false and a
                    // rebind, while a change in any field not named here does not.
                    if (newItem is AdapterItem.FinishedMatch && oldItem.model.homeClub == newItem.model.homeClub &&
                        oldItem.model.awayClub == newItem.model.awayClub && oldItem.model.competitionName == newItem.model.competitionName &&
                        oldItem.model.dateTime == newItem.model.dateTime && oldItem.model.homeScore == newItem.model.homeScore &&
                        oldItem.model.awayScore == newItem.model.awayScore && oldItem.model.penalties == newItem.model.penalties &&
                        oldItem.model.shouldDisplayReplayButton == newItem.model.shouldDisplayReplayButton
                    ) {
                        return true
                    } else {
                        return false
                    }
                }
                is AdapterItem.Stat -> {
                    if (newItem is AdapterItem.Stat && oldItem.model == newItem.model) {
                        return true
                    } else {
                        return false
                    }
                }
                is AdapterItem.CompositionPlayer -> {
                    if (newItem is AdapterItem.CompositionPlayer && oldItem.model == newItem.model) {
                        return true
                    } else {
                        return false
                    }
                }
                is AdapterItem.CompositionTitle -> {
                    if (newItem is AdapterItem.CompositionTitle && oldItem.model == newItem.model) {
                        return true
                    } else {
                        return false
                    }
                }
                is AdapterItem.Spacing -> {
                    // Compares the whole Spacing item, so any difference in its properties, not
                    // just its id, leads to a rebind.
                    if (newItem is AdapterItem.Spacing && oldItem == newItem) {
                        return true
                    } else {
                        return false
                    }
                }
                is AdapterItem.TimelineTitle -> {
                    return newItem is AdapterItem.TimelineTitle && oldItem.model == newItem.model
                }
                is AdapterItem.TimelineEvent -> {
                    return newItem is AdapterItem.TimelineEvent && oldItem.model == newItem.model
                }
                is AdapterItem.RankingItem -> {
                    return newItem is AdapterItem.RankingItem && oldItem.model == newItem.model
                }
                is AdapterItem.Error -> {
                    return newItem is AdapterItem.Error && oldItem.model == newItem.model
                }
                is AdapterItem.VerticalListItem -> {
                    return newItem is AdapterItem.VerticalListItem && oldItem.model == newItem.model
                }
                is AdapterItem.MatchesSection -> {
                    return newItem is AdapterItem.MatchesSection && oldItem.model == newItem.model
                }
                is AdapterItem.SmallPromotionalBanner -> {
                    // Copies the old banner with the new click so that only the other properties
                    // decide equality. For example, two banners that are equal except for their
                    // onClick lambdas give true, and the row is not rebound.
                    return newItem is AdapterItem.SmallPromotionalBanner && oldItem.copy(onClick = newItem.onClick) == newItem
                }
                else -> true
            }
        }

        /**
         * Takes the new item first, the reverse of the caller's order, and checks its type before
         * the smart-cast field reads. Because areItemsTheSame pairs any two AfterGameSection rows,
         * this field-by-field check alone decides whether the header is redrawn; a model field not
         * named here can change without a rebind.
         */
        private fun areAfterGameItemContentTheSame(newItem: AdapterItem, oldItem: AdapterItem.AfterGameSection) =
            newItem is AdapterItem.AfterGameSection && oldItem.model.penaltyScore == newItem.model.penaltyScore &&
                oldItem.model.awayClubLogoUrl == newItem.model.awayClubLogoUrl && oldItem.model.homeClubLogoUrl == newItem.model.homeClubLogoUrl &&
                oldItem.model.competitionLogoUrl == newItem.model.competitionLogoUrl &&
                oldItem.model.homeClubInitials == newItem.model.homeClubInitials &&
                oldItem.model.awayClubInitials == newItem.model.awayClubInitials &&
                oldItem.model.homeScore == newItem.model.homeScore &&
                oldItem.model.awayScore == newItem.model.awayScore &&
                oldItem.model.broadcasterLogos == newItem.model.broadcasterLogos &&
                oldItem.model.shouldDisplayReplayButton == newItem.model.shouldDisplayReplayButton &&
                oldItem.model.stadium == newItem.model.stadium &&
                oldItem.model.date == newItem.model.date

        /**
         * Follows the same pattern as the after-game check, over the pre-match fields such as
         * ticketingUrl and shouldDisplayTicketingButton. homeScore and awayScore are compared here
         * too, so a score change still redraws the header, while any field not named here stays as
         * last bound.
         */
        private fun areBeforeGameItemContentTheSame(newItem: AdapterItem, oldItem: AdapterItem.BeforeGameSection) =
            newItem is AdapterItem.BeforeGameSection &&
                oldItem.model.awayClubLogoUrl == newItem.model.awayClubLogoUrl &&
                oldItem.model.homeClubLogoUrl == newItem.model.homeClubLogoUrl &&
                oldItem.model.competitionLogoUrl == newItem.model.competitionLogoUrl &&
                oldItem.model.homeClubInitials == newItem.model.homeClubInitials &&
                oldItem.model.awayClubInitials == newItem.model.awayClubInitials &&
                oldItem.model.homeScore == newItem.model.homeScore &&
                oldItem.model.awayScore == newItem.model.awayScore &&
                oldItem.model.broadcasterLogos == newItem.model.broadcasterLogos &&
                oldItem.model.stadium == newItem.model.stadium &&
                oldItem.model.dayOfTheMatch == newItem.model.dayOfTheMatch &&
                oldItem.model.date == newItem.model.date &&
                oldItem.model.timeOfGame == newItem.model.timeOfGame &&
                oldItem.model.ticketingUrl == newItem.model.ticketingUrl &&
                oldItem.model.shouldDisplayTicketingButton == newItem.model.shouldDisplayTicketingButton
    }
}
