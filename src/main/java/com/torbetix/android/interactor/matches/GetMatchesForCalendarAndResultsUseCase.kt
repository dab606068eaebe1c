/*
 * Builds the request for football games shown in the calendar and results views, delegating the
 * whole query to the repository. The executor goes only to the SingleInteractor superclass, and
 * buildSingle just assembles the Single from Params. The query covers the competition, the season,
 * an optional filter id, a fixed list of match statuses and an ascending date sort, and it is
 * limited to the dateGreaterThan to dateLowerThan window.
 */
package com.torbetix.android.interactor.matches

import com.torbetix.android.data.model.FilterType
import com.torbetix.android.data.model.strapi.request.StrapiMatchesRequest
import com.torbetix.android.domain.executor.Executor
import com.torbetix.android.domain.interactor.SingleInteractor
import com.torbetix.android.domain.model.StrapiCompetition
import com.torbetix.android.domain.model.StrapiMatch
import com.torbetix.android.domain.repository.StrapiRepository
import com.torbetix.android.presenter.matches.MatchesPresenter
import io.reactivex.Single
import java.time.ZonedDateTime

class GetMatchesForCalendarAndResultsUseCase(
    private val repository: StrapiRepository,
    private val executor: Executor
) : SingleInteractor<GetMatchesForCalendarAndResultsUseCase.Params, List<StrapiMatch>>(executor) {

    override fun buildSingle(params: Params): Single<List<StrapiMatch>> {
        return repository.getFootballGamesForCalendarAndResults(
            params.competition?.id,
            params.seasonId,
            if(params.selectedFilter != FilterType.MAINPAGE) params.selectedFilterId else null,
            listOf(
                StrapiMatchesRequest.Status.FINISHED.key,
                StrapiMatchesRequest.Status.SCHEDULED.key,
                StrapiMatchesRequest.Status.POSTPONED_UNKNOWN_DATE.key,
                StrapiMatchesRequest.Status.POSTPONED_KNOWN_DATE.key,
                StrapiMatchesRequest.Status.VALIDATED.key
            ),
            StrapiMatchesRequest.Date.ASCENDING.key,
            params.dateGreaterThan,
            params.dateLowerThan
        )
    }

    /**
     * Only competition, seasonId, selectedFilter, selectedFilterId and both dates are read by
     * buildSingle.
     */
    data class Params(
        val subFilter: MatchesPresenter.SubFilter,
        val competition: StrapiCompetition?,
        val seasonId: Int?,
        val selectedFilter: FilterType,
        val selectedFilterId: String,
        val dateGreaterThan: ZonedDateTime,
        val dateLowerThan: ZonedDateTime
    )
}
