/*
 * Defines the rows a list adapter can show, as one sealed hierarchy. Each subclass carries a view
 * model, click callbacks, or plain values such as an id or a size in dp. Each also passes its own
 * view-type constant to the base constructor, so an adapter can read viewType to pick which view
 * to create and bind. Because the subclasses are data classes, equality compares every constructor
 * field, including lambda fields.
 */
package com.torbetix.android.view.adapter

import com.torbetix.android.domain.model.StrapiMatch
import com.torbetix.android.domain.model.Tile
import com.torbetix.android.view.custom.BannerSectionView
import com.torbetix.android.view.custom.CurrentLiveProgramBannerView
import com.torbetix.android.view.custom.ErrorView
import com.torbetix.android.view.custom.GamesHighlightSection
import com.torbetix.android.view.custom.HorizontalListItemView
import com.torbetix.android.view.custom.ListSectionView
import com.torbetix.android.view.custom.VerticalListItemView
import com.torbetix.android.view.custom.match.AfterGameMatchHeaderView
import com.torbetix.android.view.custom.match.BeforeGameMatchHeaderView
import com.torbetix.android.view.custom.match.CompositionPlayerView
import com.torbetix.android.view.custom.match.CompositionTitleView
import com.torbetix.android.view.custom.match.DuringGameMatchHeaderView
import com.torbetix.android.view.custom.match.RankingItemView
import com.torbetix.android.view.custom.match.StatsView
import com.torbetix.android.view.custom.match.TabsView
import com.torbetix.android.view.custom.match.TimelineEventView
import com.torbetix.android.view.custom.match.TimelineTitleView
import com.torbetix.android.view.custom.matches.FinishedMatchView
import com.torbetix.android.view.custom.matches.MatchesSectionView
import com.torbetix.android.view.custom.matches.ScheduledMatchView

/**
 * viewType is fixed by each subclass's constructor call, never by the caller, so every instance of
 * a given subclass reports the same integer.
 */
sealed class AdapterItem(
    val viewType: Int
) {
    /**
     * The id is separate from the title text, so two titles with the same wording can still be
     * told apart by id.
     */
    data class Title(
        val id: String,
        val title: String
    ) : AdapterItem(VIEW_TYPE_TITLE)

    data class Spacing(
        val id: String,
        val heightInDp: Int
    ) : AdapterItem(VIEW_TYPE_SPACING)

    /**
     * The onClick lambda takes part in the generated equals and hashCode, so an item rebuilt with
     * a new lambda instance is not equal to the old one even when the model matches.
     */
    data class HorizontalListItem(
        val model: HorizontalListItemView.Model,
        val onClick: () -> Unit
    ) : AdapterItem(VIEW_TYPE_HORIZONTAL_LIST_ITEM)

    /**
     * showLoader defaults to true, so only a caller that passes false gets an item with the loader
     * flag turned off; onLoadMore is required either way.
     */
    data class Loading(
        val showLoader: Boolean = true,
        val onLoadMore: () -> Unit
    ) : AdapterItem(VIEW_TYPE_LOADING)

    data class VerticalListItem(
        val model: VerticalListItemView.Model,
        val onClick: () -> Unit
    ) : AdapterItem(VIEW_TYPE_VERTICAL_LIST_ITEM)

    data class MatchesSection(
        val model: MatchesSectionView.Model
    ) : AdapterItem(VIEW_TYPE_MATCHES_SECTION)

    data class BigPromotionalBanner(
        val onClick: () -> Unit
    ) : AdapterItem(VIEW_TYPE_BIG_PROMOTIONAL_BANNER)

    /**
     * The four margins are plain dp integers, one per side, listed left, top, right, bottom in
     * that order.
     */
    data class SmallPromotionalBanner(
        val marginLeftInDp: Int,
        val marginTopInDp: Int,
        val marginRightInDp: Int,
        val marginBottomInDp: Int,
        val onClick: () -> Unit
    ) : AdapterItem(VIEW_TYPE_SMALL_PROMOTIONAL_BANNER)

    /**
     * onTileClick receives the Tile that was chosen, so one callback serves every tile in the
     * section.
     */
    data class BannerSection(
        val model: BannerSectionView.Model,
        val onTileClick: (Tile) -> Unit
    ) : AdapterItem(VIEW_TYPE_BANNER_SECTION)

    /**
     * Tile clicks and the see-more action use separate callbacks, so one can change without
     * affecting the other.
     */
    data class ListSection(
        val model: ListSectionView.Model,
        val onTileClick: (Tile) -> Unit,
        val onSeeMoreClick: () -> Unit
    ) : AdapterItem(VIEW_TYPE_LIST_SECTION)

    data class CurrentLiveProgramBanner(
        val model: CurrentLiveProgramBannerView.Model,
        val onClick: () -> Unit
    ) : AdapterItem(VIEW_TYPE_CURRENT_LIVE_PROGRAM_BANNER)

    /**
     * The callback receives the chosen StrapiMatch rather than taking no argument like most
     * single-item rows.
     */
    data class HighlightedGamesSection(
        val model: GamesHighlightSection.Model,
        val onClick: (StrapiMatch) -> Unit
    ) : AdapterItem(VIEW_TYPE_HIGHLIGHTED_GAMES)

    data class ScheduledMatch(
        val model: ScheduledMatchView.Model,
        val onClick: () -> Unit
    ) : AdapterItem(VIEW_TYPE_SCHEDULED_MATCH)

    data class FinishedMatch(
        val model: FinishedMatchView.Model,
        val onClick: () -> Unit
    ) : AdapterItem(VIEW_TYPE_FINISHED_MATCH)

    /**
     * The three match header rows (before, during and after the game) each have a distinct view
     * type, so the adapter treats them as different layouts.
     */
    data class BeforeGameSection(
        val model: BeforeGameMatchHeaderView.Model
    ) : AdapterItem(VIEW_TYPE_BEFORE_GAME_HEAD_OF_PAGE)

    data class DuringGameSection(
        val model: DuringGameMatchHeaderView.Model
    ) : AdapterItem(VIEW_TYPE_DURING_GAME_HEAD_OF_PAGE)

    data class AfterGameSection(
        val model: AfterGameMatchHeaderView.Model
    ) : AdapterItem(VIEW_TYPE_AFTER_GAME_HEAD_OF_PAGE)

    data class Tabs(
        val model: TabsView.Model
    ) : AdapterItem(VIEW_TYPE_TABS)

    data class Stat(
        val model: StatsView.Model
    ) : AdapterItem(VIEW_TYPE_STATS)

    data class CompositionTitle(
        val model: CompositionTitleView.Model
    ) : AdapterItem(VIEW_TYPE_TEAM_COMPOSITION_TITLE)

    data class CompositionPlayer(
        val model: CompositionPlayerView.Model
    ) : AdapterItem(VIEW_TYPE_COMPOSITION_PLAYER)

    data class TimelineTitle(
        val model: TimelineTitleView.Model
    ) : AdapterItem(VIEW_TYPE_TIMELINE_TITLE)

    data class TimelineEvent(
        val model: TimelineEventView.Model
    ) : AdapterItem(VIEW_TYPE_TIMELINE_EVENT)

    data class RankingItem(
        val model: RankingItemView.Model
    ) : AdapterItem(VIEW_TYPE_RANKING_ITEM)

    data class Error(
        val model: ErrorView.Model
    ) : AdapterItem(VIEW_TYPE_ERROR)

    /**
     * The values 0 through 24 are contiguous and each is used by exactly one subclass. A new
     * subclass needs a value not already taken, or two row kinds would share one view type.
     */
    companion object {
        const val VIEW_TYPE_HORIZONTAL_LIST_ITEM = 0
        const val VIEW_TYPE_SMALL_PROMOTIONAL_BANNER = 1
        const val VIEW_TYPE_BIG_PROMOTIONAL_BANNER = 2
        const val VIEW_TYPE_LOADING = 3
        const val VIEW_TYPE_TITLE = 4
        const val VIEW_TYPE_BANNER_SECTION = 5
        const val VIEW_TYPE_LIST_SECTION = 6
        const val VIEW_TYPE_CURRENT_LIVE_PROGRAM_BANNER = 7
        const val VIEW_TYPE_HIGHLIGHTED_GAMES = 8
        const val VIEW_TYPE_VERTICAL_LIST_ITEM = 9
        const val VIEW_TYPE_BEFORE_GAME_HEAD_OF_PAGE = 10
        const val VIEW_TYPE_DURING_GAME_HEAD_OF_PAGE = 11
        const val VIEW_TYPE_AFTER_GAME_HEAD_OF_PAGE = 12
        const val VIEW_TYPE_TABS = 13
        const val VIEW_TYPE_STATS = 14
        const val VIEW_TYPE_MATCHES_SECTION = 15
        const val VIEW_TYPE_SCHEDULED_MATCH = 16
        const val VIEW_TYPE_FINISHED_MATCH = 17
        const val VIEW_TYPE_COMPOSITION_PLAYER = 18
        const val VIEW_TYPE_TEAM_COMPOSITION_TITLE = 19
        const val VIEW_TYPE_SPACING = 20

        // The timeline pair takes 21 and 22, right after the spacing value.
        const val VIEW_TYPE_TIMELINE_TITLE = 21
        const val VIEW_TYPE_TIMELINE_EVENT = 22

        const val VIEW_TYPE_RANKING_ITEM = 23

        // The error row uses the highest value, 24, so the next free value is 25.
        const val VIEW_TYPE_ERROR = 24
    }
}
