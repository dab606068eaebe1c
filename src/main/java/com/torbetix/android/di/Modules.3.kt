package com.torbetix.android.di

import com.torbetix.android.domain.interactor.epg.GetCurrentLiveUseCase
import com.torbetix.android.domain.interactor.epg.GetEpgProgramsUseCase
import com.torbetix.android.domain.interactor.epg.GetLiveEpgProgramUseCase
import com.torbetix.android.domain.interactor.epg.GetShouldShowPaywallForLiveUseCase
import com.torbetix.android.domain.interactor.epg.IsLiveVideoFreeUseCase
import com.torbetix.android.domain.interactor.home.GetCarouselNewsUseCase
import com.torbetix.android.domain.interactor.home.GetCarouselVideosUseCase
import com.torbetix.android.domain.interactor.home.GetFootballGamesHighlightUseCase
import com.torbetix.android.domain.interactor.home.GetFootballGamesLastResultsUseCase
import com.torbetix.android.domain.interactor.home.GetGamesHighlightTeamsUseCase
import com.torbetix.android.domain.interactor.home.GetHomeArticlesUseCase
import com.torbetix.android.domain.interactor.home.GetHomeNewsUseCase
import com.torbetix.android.domain.interactor.home.GetNewsUseCase
import com.torbetix.android.domain.interactor.home.GetPromotionalContentUseCase
import com.torbetix.android.domain.interactor.home.UpdateHomeUseCase
import com.torbetix.android.domain.interactor.livevideo.LiveVideoPingUseCase
import com.torbetix.android.domain.interactor.livevideo.LiveVideoUseCase
import com.torbetix.android.domain.interactor.match.GetFootballDetailsUseCase
import com.torbetix.android.domain.interactor.match.GetMatchActionsUseCase
import com.torbetix.android.domain.interactor.match.GetMatchCompositionsUseCase
import com.torbetix.android.domain.interactor.match.GetMatchDayUseCase
import com.torbetix.android.domain.interactor.match.GetMatchNewsUseCase
import com.torbetix.android.domain.interactor.match.GetMatchStatisticsUseCase
import com.torbetix.android.domain.interactor.match.GetMatchUseCase
import com.torbetix.android.domain.interactor.match.realtime.ObserveMatchUseCase
import com.torbetix.android.domain.interactor.menu.GetDynamicMenuUseCase
import com.torbetix.android.domain.interactor.menu.UpdateDynamicMenuUseCase
import com.torbetix.android.domain.interactor.news.GetNewsDetailsUseCase
import com.torbetix.android.domain.interactor.olplay.GetAllVideosUseCase
import com.torbetix.android.domain.interactor.olplay.GetExclusiveVideosUseCase
import com.torbetix.android.domain.interactor.olplay.GetFilterTilesUseCase
import com.torbetix.android.domain.interactor.olplay.GetFilteredVideosUseCase
import com.torbetix.android.domain.interactor.olplay.GetFreeVideosUseCase
import com.torbetix.android.domain.interactor.olplay.GetHighlightedVideosUseCase
import com.torbetix.android.domain.interactor.olplay.GetOnDemandVideosUseCase
import com.torbetix.android.domain.interactor.olplay.GetPremiumVideosUseCase
import com.torbetix.android.domain.interactor.olplay.GetSectionContentUseCase
import com.torbetix.android.domain.interactor.olplay.GetVideoCategoriesUseCase
import com.torbetix.android.domain.interactor.olplay.GetVideoPageContentUseCase
import com.torbetix.android.domain.interactor.purchase.SendInAppPurchaseInfoUseCase
import com.torbetix.android.domain.interactor.search.GetAlbumsUseCase
import com.torbetix.android.domain.interactor.search.SearchAlbumsUseCase
import com.torbetix.android.domain.interactor.search.SearchNewsUseCase
import com.torbetix.android.domain.interactor.search.SearchVideosUseCase
import com.torbetix.android.domain.interactor.universe.GetTagsUseCase
import com.torbetix.android.domain.interactor.universe.GetUniverseAlbumPhotosUseCase
import com.torbetix.android.domain.interactor.universe.GetUniverseAlbumsUseCase
import com.torbetix.android.domain.interactor.universe.GetUniverseNewsUseCase
import com.torbetix.android.domain.interactor.universe.GetUniverseVideosUseCase
import com.torbetix.android.domain.interactor.user.AuthenticateOauthUseCase
import com.torbetix.android.domain.interactor.user.GetOauthUrlUseCase
import com.torbetix.android.domain.interactor.user.GetUserUseCase
import com.torbetix.android.domain.interactor.user.LoginTvUseCase
import com.torbetix.android.domain.interactor.user.LogoutUseCase
import com.torbetix.android.domain.interactor.vod.GetRecommendationTilesUseCase
import com.torbetix.android.domain.interactor.vod.VideoUseCase
import com.torbetix.android.domain.interactor.vod.VodPingUseCase
import com.torbetix.android.domain.tv.interactor.UpdateTvHomeUseCase
import com.torbetix.android.interactor.UpdateRemoteConfigUseCase
import com.torbetix.android.interactor.home.GetHomeContentUseCase
import com.torbetix.android.interactor.home.GetNewsContentUseCase
import com.torbetix.android.interactor.matches.GetCompetitionsUseCase
import com.torbetix.android.interactor.matches.GetCurrentSeasonIdUseCase
import com.torbetix.android.interactor.matches.GetMatchContentUseCase
import com.torbetix.android.interactor.matches.GetMatchesForCalendarAndResultsUseCase
import com.torbetix.android.interactor.matches.GetRankingUseCase
import com.torbetix.android.interactor.olplay.GetOLPlayContentUseCase
import com.torbetix.android.interactor.search.GetSearchUseCase
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.singleton

/**
 * Registers each use case as a singleton in the builder this is applied to. The bound type is
 * inferred from each provider's return type, so no two providers here may return the same type:
 * Kodein rejects a second binding for a type already bound unless overriding is allowed. For the
 * same reason, this must be applied only once per container.
 */
private fun DI.Builder.bindDomainUseCases(){

    // this@singleton passes the singleton block's receiver to the provider, which lets it retrieve
    // its own dependencies from the same container. The order of these calls does not matter for
    // those lookups, because a singleton is only built on its first retrieval, after every binding
    // is registered.
    bind() from singleton { provideUpdateDynamicMenuUseCase(this@singleton) }
    bind() from singleton { provideGetDynamicMenuUseCase(this@singleton) }

    bind() from singleton { provideGetMatchUseCase(this@singleton) }

    bind() from singleton { provideGetUniverseNewsUseCase(this@singleton) }

    bind() from singleton { provideGetUniverseVideosUseCase(this@singleton) }

    bind() from singleton { provideGetUserUseCase(this@singleton) }
    bind() from singleton { provideLogoutUseCase(this@singleton) }

    bind() from singleton { provideGetUniverseAlbumsUseCase(this@singleton) }

    bind() from singleton { provideGetOauthUrlUseCase(this@singleton) }

    bind() from singleton { provideAuthenticateOauthUseCase(this@singleton) }

    bind() from singleton { provideGetMatchStatisticsUseCase(this@singleton)}
    bind() from singleton { provideGetMatchNewsUseCase(this@singleton) }

    bind() from singleton { provideGetMatchActionsUseCase(this@singleton) }

    bind() from singleton { provideGetMatchCompositionsUseCase(this@singleton) }

    bind() from singleton { provideGetCarouselNewsUseCase(this@singleton) }
    bind() from singleton { provideGetCarouselVideosUseCase(this@singleton) }
    bind() from singleton { provideGetAllVideosUseCase(this@singleton) }
    bind() from singleton { provideUpdateHomeUseCase(this@singleton) }

    bind() from singleton { provideGetTagsUseCase(this@singleton) }
    bind() from singleton { provideGetMatchDayUseCase(this@singleton) }
    // A single instance is kept for the container's lifetime, so every caller that retrieves this
    // use case by type gets the same object.
    bind() from singleton { provideObserveMatchUseCase(this@singleton) }
    bind() from singleton { provideGetUniverseAlbumPhotosUseCase(this@singleton) }

    bind() from singleton { provideGetPromotionalContentUseCase(this@singleton) }
    bind() from singleton { provideGetExclusiveVideosUseCase(this@singleton) }
    bind() from singleton { provideGetFreeVideosUseCase(this@singleton) }
    bind() from singleton { provideGetPremiumVideosUseCase(this@singleton) }
    bind() from singleton { provideGetHighlightedVideosUseCase(this@singleton) }

    // OLPlay
    bind() from singleton { provideGetFilterTilesUseCase(this@singleton) }
    bind() from singleton { provideGetSectionContentUseCase(this@singleton) }
    bind() from singleton { provideGetFilteredVideosUseCase(this@singleton) }

    // Purchase
    bind() from singleton { provideSendInAppPurchaseInfoUseCase(this@singleton) }
    // Binding created by the module builder itself
    bind { provideInAppPurchaseBinding() }

    // Live Video & VOD
    bind() from singleton { provideLiveVideoUseCase(this@singleton) }
    // The live-video, VOD and ping use cases are also container-wide singletons. Any state one of
    // them holds is shared by every screen that retrieves it.
    bind() from singleton { provideVideoUseCase(this@singleton) }
    bind() from singleton { provideLiveVideoPingUseCase(this@singleton) }
    bind() from singleton { provideGetEpgProgramsUseCase(this@singleton) }
    bind() from singleton { provideGetLiveEpgProgramUseCase(this@singleton) }
    bind() from singleton { provideGetCurrentLiveUseCase(this@singleton) }
    bind() from singleton { provideIsLiveVideoFreeUseCase(this@singleton) }
    bind() from singleton { provideGetShouldShowPaywallForLiveUseCase(this@singleton) }
    bind() from singleton { provideGetRecommendationTilesUseCase(this@singleton) }
    bind() from singleton { provideGetVideoPageContentUseCase(this@singleton) }
    bind() from singleton { provideVodPingUseCase(this@singleton) }
    // Binding created by the module builder itself
    bind { provideVodBinding() }

    // From here on, bindings also come from the app-level interactor packages and the tv
    // interactor package, not only from the domain package. They share the container, so the same
    // rule on unique types covers both sets of bindings.
    bind() from singleton { provideUpdateRemoteConfigUseCase(this@singleton) }
    bind() from singleton { provideGetHomeContentUseCase(this@singleton) }
    bind() from singleton { provideGetOLPlayContentUseCase(this@singleton) }
    bind() from singleton { provideGetSearchUseCase(this@singleton) }
    bind() from singleton { provideGetFootballGamesHighlightUseCase(this@singleton) }
    bind() from singleton { provideGetFootballGamesLastResultsUseCase(this@singleton) }
    bind() from singleton { provideGetHomeArticlesUseCase(this@singleton) }
    bind() from singleton { provideGetHomeNewsUseCase(this@singleton) }
    bind() from singleton { provideGetNewsUseCase(this@singleton) }
    bind() from singleton { provideGetAlbumsUseCase(this@singleton) }
    bind() from singleton { provideGetNewsContentUseCase(this@singleton) }
    bind() from singleton { provideGetNewsDetailsUseCase(this@singleton) }
    bind() from singleton { provideGetCurrentSeasonIdUseCase(this@singleton) }
    bind() from singleton { provideGetGamesHighlightTeamsUseCase(this@singleton) }
    bind() from singleton { provideGetCompetitionsUseCase(this@singleton) }
    bind() from singleton { provideGetFootballDetailsUseCase(this@singleton) }
    bind() from singleton { provideGetMatchContentUseCase(this@singleton) }
    bind() from singleton { provideGetMatchesForCalendarAndResultsUseCase(this@singleton) }
    bind() from singleton { provideGetRankingUseCase(this@singleton) }
    bind() from singleton { provideSearchVideosUseCase(this@singleton) }
    bind() from singleton { provideSearchAlbumsUseCase(this@singleton) }
    bind() from singleton { provideSearchNewsUseCase(this@singleton) }
    bind() from singleton { provideGetVideoCategoriesUseCase(this@singleton) }
    bind() from singleton { provideUpdateTvHomeUseCase(this@singleton) }
    bind() from singleton { provideGetOnDemandVideosUseCase(this@singleton) }
    bind() from singleton { provideLoginTvUseCase(this@singleton) }
}
