/*
 * Serves data for one match or for the current match by forwarding each request to the common
 * network source, tagged with the language string built from the persisted language setting. The
 * language is read from persistence on every call, so a changed setting applies to the next
 * request. Only getMatchDay writes anything back: it stores a non-zero match day in persistence
 * and then completes.
 */
package com.torbetix.android.data.repository

import com.torbetix.android.data.datasource.network.datasource.common.NetworkCommonDataSource
import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.domain.constants.Constants.Companion.languageString
import com.torbetix.android.domain.model.Action
import com.torbetix.android.domain.model.Article
import com.torbetix.android.domain.model.Match
import com.torbetix.android.domain.model.MatchCompositions
import com.torbetix.android.domain.model.Statistic
import com.torbetix.android.domain.repository.MatchRepository
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

class OLMatchRepository(private val network: NetworkCommonDataSource, private val persistence: Persistence) : MatchRepository {
    override fun getActions(matchId: String): Observable<Action> {
        return network.getMatchActions(matchId, languageString(persistence.language))
    }

    override fun getCompositions(matchId: String): Single<MatchCompositions> {
        return network.getMatchCompositions(matchId, languageString(persistence.language))
    }

    override fun getMatch(): Single<Match> {
        return network.getMatch(languageString(persistence.language))
    }

    /**
     * A value of 0 counts as no match day, so persistence keeps its previous value. For example,
     * 0L leaves it untouched while 5L is stored, and the Completable completes in both cases; a
     * network error passes through as an error.
     */
    override fun getMatchDay(): Completable {
        return network.getMatchDay(languageString(persistence.language))
                .flatMapCompletable {
                    if (it != 0L) {
                        persistence.setMatchDay(it)
                    }
                    Completable.complete()
                }
    }

    override fun getNews(matchId: String, itemsPerPage: Int, itemsToSkip: Int): Observable<Article> {
        return network.getMatchNews(matchId, languageString(persistence.language), itemsPerPage, itemsToSkip)
    }

    override fun getStatistics(matchId: String): Observable<Statistic> {
        return network.getMatchStatistics(matchId, languageString(persistence.language))
    }
}
