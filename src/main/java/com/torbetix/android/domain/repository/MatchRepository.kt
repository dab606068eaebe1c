/*
 * Supplies match data: getMatch takes no id, while the other queries are keyed by a match id, and
 * news is paged by count and skip offset.
 */
package com.torbetix.android.domain.repository

import com.torbetix.android.domain.model.Action
import com.torbetix.android.domain.model.Article
import com.torbetix.android.domain.model.Match
import com.torbetix.android.domain.model.MatchCompositions
import com.torbetix.android.domain.model.Statistic
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface MatchRepository {
    fun getMatch(): Single<Match>
    /**
     * Each article is emitted separately rather than as one list, unlike getCompositions, which
     * returns a single result.
     */
    fun getNews(matchId: String, itemsPerPage: Int, itemsToSkip: Int): Observable<Article>
    fun getActions(matchId: String): Observable<Action>
    fun getCompositions(matchId: String): Single<MatchCompositions>
    fun getStatistics(matchId: String): Observable<Statistic>

    // Match day
    fun getMatchDay(): Completable
}
