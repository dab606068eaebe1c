/*
 * Registers with the Kodein container how use cases and repositories are built, split into two
 * modules. domainModule binds use cases, and dataModule binds repository implementations under
 * their interface types, plus a provider for ioThread. Each instance() argument is resolved by the
 * parameter type of the constructor it is passed to, so the container that imports these modules
 * needs a binding for every such type. Lookups run lazily, when a binding is first retrieved, so
 * declaration order within and across the two modules does not matter.
 */
package com.torbetix.android.di

import com.torbetix.android.domain.executor.Executor
import com.torbetix.android.domain.interactor.epg.GetLiveEpgProgramUseCase
import com.torbetix.android.domain.interactor.home.GetFootballGamesHighlightUseCase
import com.torbetix.android.domain.interactor.home.GetFootballGamesLastResultsUseCase
import com.torbetix.android.domain.interactor.home.GetGamesHighlightTeamsUseCase
import com.torbetix.android.domain.interactor.home.GetHomeArticlesUseCase
import com.torbetix.android.domain.interactor.home.GetHomeNewsUseCase
import com.torbetix.android.domain.interactor.home.GetNewsUseCase
import com.torbetix.android.domain.interactor.match.GetFootballDetailsUseCase
import com.torbetix.android.domain.interactor.news.GetNewsDetailsUseCase
import com.torbetix.android.domain.interactor.olplay.GetOnDemandVideosUseCase
import com.torbetix.android.domain.interactor.olplay.GetVideoCategoriesUseCase
import com.torbetix.android.domain.interactor.olplay.GetVideoPageContentUseCase
import com.torbetix.android.domain.interactor.search.GetAlbumsUseCase
import com.torbetix.android.domain.interactor.search.SearchAlbumsUseCase
import com.torbetix.android.domain.interactor.search.SearchNewsUseCase
import com.torbetix.android.domain.interactor.search.SearchVideosUseCase
import com.torbetix.android.domain.interactor.user.LoginTvUseCase
import com.torbetix.android.domain.repository.LiveVideoRepository
import com.torbetix.android.domain.repository.MediaRepository
import com.torbetix.android.domain.repository.SearchRepository
import com.torbetix.android.domain.repository.StrapiRepository
import com.torbetix.android.domain.tv.interactor.UpdateTvHomeUseCase
import com.torbetix.android.domain.tv.repository.TvRepository
import com.torbetix.android.interactor.IsUserSubscribedUseCase
import com.torbetix.android.interactor.home.GetNewsContentUseCase
import com.torbetix.android.interactor.matches.GetCompetitionsUseCase
import com.torbetix.android.interactor.matches.GetCurrentSeasonIdUseCase
import com.torbetix.android.interactor.matches.GetMatchContentUseCase
import com.torbetix.android.interactor.matches.GetMatchesForCalendarAndResultsUseCase
import com.torbetix.android.interactor.matches.GetRankingUseCase
import com.torbetix.android.interactor.olplay.GetOLPlayContentUseCase
import com.torbetix.android.interactor.search.GetSearchUseCase

import org.kodein.di.DI
import org.kodein.di.bindProvider
import org.kodein.di.bindSingleton
import org.kodein.di.instance

/**
 * Every use case here is a singleton. Its lambda runs once, on the first retrieval from the
 * container, and later lookups reuse that object, so any state a use case holds is shared by all
 * of its callers.
 */
val domainModule = DI.Module("domainModule") {
    // The four arguments are resolved one by one from each constructor parameter's type; if two
    // parameters share a type, both receive the same bound object.
    bindSingleton { GetOLPlayContentUseCase(instance(), instance(), instance(), instance()) }
    bindSingleton { GetSearchUseCase(instance(), instance(), instance(), instance()) }
    bindSingleton { GetFootballGamesHighlightUseCase(instance(), instance()) }
    bindSingleton { GetFootballGamesLastResultsUseCase(instance(), instance()) }
    bindSingleton { GetHomeArticlesUseCase(instance(), instance()) }
    bindSingleton { GetHomeNewsUseCase(instance(), instance()) }
    bindSingleton { GetNewsUseCase(instance(), instance()) }
    bindSingleton { GetAlbumsUseCase(instance(), instance()) }
    bindSingleton { GetNewsContentUseCase(instance(), instance(), instance()) }
    bindSingleton { GetNewsDetailsUseCase(instance(), instance()) }
    bindSingleton { GetCurrentSeasonIdUseCase(instance(), instance()) }
    bindSingleton { GetGamesHighlightTeamsUseCase(instance(), instance()) }
    bindSingleton { GetCompetitionsUseCase(instance(), instance()) }
    bindSingleton { GetFootballDetailsUseCase(instance(), instance()) }
    bindSingleton { GetMatchContentUseCase(instance(), instance()) }
    bindSingleton { GetMatchesForCalendarAndResultsUseCase(instance(), instance()) }
    bindSingleton { GetRankingUseCase(instance(), instance()) }
    bindSingleton { SearchVideosUseCase(instance(), instance()) }
    bindSingleton { SearchAlbumsUseCase(instance(), instance()) }
    bindSingleton { SearchNewsUseCase(instance(), instance()) }
    bindSingleton { GetVideoCategoriesUseCase(instance(), instance()) }
    bindSingleton { UpdateTvHomeUseCase(instance(), instance(), instance()) }
    bindSingleton { GetOnDemandVideosUseCase(instance(), instance()) }
    bindSingleton { LoginTvUseCase(instance(), instance()) }
}

/**
 * Repositories are singletons too, built only when something first asks for their interface type.
 */
val dataModule = DI.Module("dataModule") {

    // bindProvider evaluates ioThread again on every retrieval instead of caching the result. The
    // bound type is inferred from ioThread's declared type, and every untagged instance() of that
    // type receives it.
    bindProvider { ioThread }

    // The explicit type argument registers the binding under the interface, so callers that
    // request AuthRepository get AuthRepositoryImpl. Without it, the binding would be keyed by the
    // Impl class, and interface lookups would fail.
    bindSingleton<AuthRepository> { AuthRepositoryImpl(instance()) }
    bindSingleton<ArticlesRepository> { ArticlesRepositoryImpl(instance(), instance(), instance()) }
    bindSingleton<OLPlayContentRepository> {
        // The third argument is looked up by the tag ApiKeys.BRIGHTCOVE_API_KEY. It resolves only
        // if a binding with that exact tag and a matching type exists; an untagged binding of the
        // same type is not used.
        OLPlayContentRepositoryImpl(
            instance(),
            instance(),
            instance(tag = ApiKeys.BRIGHTCOVE_API_KEY)
        )
    }
    bindSingleton<LiveVideoRepository> { LiveVideoRepositoryImpl(instance(), instance(), instance()) }
    // instance("news") passes "news" as the tag, so the third argument comes from the binding
    // registered under that tag.
    bindSingleton<SearchRepository> { SearchRepositoryImpl(instance(), instance(), instance("news")) }
    bindSingleton<TvRepository> { TvRepositoryImpl(instance(), instance(), instance()) }
    bindSingleton<UserPrefRepository> { UserPrefRepositoryImpl(instance()) }
    // All six arguments are resolved by their declared parameter types.
    bindSingleton<StrapiRepository> {
        StrapiRepositoryImpl(
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
            instance()
        )
    }
    bindSingleton<MediaRepository> { MediaRepositoryImpl(instance()) }
    bindSingleton<ConfigurationRepository> { ConfigurationRepositoryImpl(instance()) }
    // Kodein raises an error if the same type is bound twice in one container without allowing
    // overrides, so each repository interface is bound only once here.
    bindSingleton<AlertRepository> { AlertRepositoryImpl(instance(), instance()) }
}
