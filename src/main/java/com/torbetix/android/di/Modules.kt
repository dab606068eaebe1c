/*
 * Builds the Kodein dependency graph for the app as three modules: an app module of platform-level
 * singletons such as the context, the Rx executor, trackers and billing, a data module that wires
 * preferences, a database source, Retrofit API services, network data sources and repositories,
 * and a domain module that binds use cases on top of those repositories. All three must be
 * imported into one container, because bindings reach across modules: the data module reads
 * Context and BuildType from the app module, the app module reads Persistence from the data
 * module, and every use case built here asks for the shared Executor. Every binding is a singleton
 * whose factory runs on first retrieval, so declaration order inside a module does not matter, but
 * the graph must stay free of cycles. Use cases are built by small private factories that resolve
 * repositories, the executor or other use cases from the binding's DI receiver.
 */
package com.torbetix.android.di

import android.content.Context
import com.torbetix.android.R
import com.torbetix.android.applink.AppLinkManager
import com.torbetix.android.applink.OLAppLinkManager
import com.torbetix.android.billing.BillingManager
import com.torbetix.android.data.datasource.database.DatabaseDataSource
import com.torbetix.android.data.datasource.database.RealmDatabaseDataSource
import com.torbetix.android.data.datasource.network.api.CommonApiService
import com.torbetix.android.data.datasource.network.api.InsysApiService
import com.torbetix.android.data.datasource.network.api.SessionApiService
import com.torbetix.android.data.datasource.network.api.StrapiApiService
import com.torbetix.android.data.datasource.network.api.SubscriptionApiService
import com.torbetix.android.data.datasource.network.datasource.common.NetworkCommonDataSource
import com.torbetix.android.data.datasource.network.datasource.insys.InsysCapDataSource
import com.torbetix.android.data.datasource.network.datasource.insys.InsysCapNetworkDataSource
import com.torbetix.android.data.datasource.network.datasource.insys.InsysDataSource
import com.torbetix.android.data.datasource.network.datasource.insys.InsysNetworkDataSource
import com.torbetix.android.data.datasource.network.datasource.strapi.StrapiDataSource
import com.torbetix.android.data.datasource.network.datasource.strapi.StrapiNetworkDataSource
import com.torbetix.android.data.datasource.network.datasource.subscription.NetworkSubscriptionDataSource
import com.torbetix.android.data.datasource.network.datasource.subscription.SubscriptionDataSource
import com.torbetix.android.data.datasource.network.datasource.user.NetworkUserDataSource
import com.torbetix.android.data.datasource.network.datasource.user.UserDataSource
import com.torbetix.android.data.datasource.network.service.createInsysService
import com.torbetix.android.data.datasource.network.service.createStrapiService
import com.torbetix.android.data.datasource.network.service.interceptor.JWTAuthInterceptor
import com.torbetix.android.data.persistence.OLPreferences
import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.data.repository.OLInsysRepository
import com.torbetix.android.data.repository.OLMatchRepository
import com.torbetix.android.data.repository.OLMediaRepository
import com.torbetix.android.data.repository.OLProductRepository
import com.torbetix.android.data.repository.OLSearchRepository
import com.torbetix.android.data.repository.OLStrapiRepository
import com.torbetix.android.data.repository.OLUniverseRepository
import com.torbetix.android.data.repository.OLUserRepository
import com.torbetix.android.data.repository.tv.OLTvRepository
import com.torbetix.android.data.util.InsysDeviceKey
import com.torbetix.android.domain.constants.BuildType
import com.torbetix.android.domain.constants.Constants
import com.torbetix.android.domain.constants.buildType
import com.torbetix.android.domain.executor.Executor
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
import com.torbetix.android.domain.interactor.purchase.SendOrderIdUseCase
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
import com.torbetix.android.domain.repository.LiveVideoRepository
import com.torbetix.android.domain.repository.MatchRepository
import com.torbetix.android.domain.repository.MediaRepository
import com.torbetix.android.domain.repository.ProductRepository
import com.torbetix.android.domain.repository.SearchRepository
import com.torbetix.android.domain.repository.StrapiRepository
import com.torbetix.android.domain.repository.UniverseRepository
import com.torbetix.android.domain.repository.UserRepository
import com.torbetix.android.domain.tv.interactor.UpdateTvHomeUseCase
import com.torbetix.android.domain.tv.repository.TvRepository
import com.torbetix.android.error.ErrorHandler
import com.torbetix.android.error.OLErrorHandler
import com.torbetix.android.executor.RxExecutor
import com.torbetix.android.interactor.IsUserSubscribedUseCase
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
import com.torbetix.android.interactor.subscription.GetProductsUseCase
import com.torbetix.android.notifications.AirshipNotificationManager
import com.torbetix.android.notifications.NotificationManager
import com.torbetix.android.notifications.OLAirshipAutopilot
import com.torbetix.android.remoteconfig.RemoteConfigManager
import com.torbetix.android.season.SeasonStringGenerator
import com.torbetix.android.tracking.AirshipAnalyticsTracker
import com.torbetix.android.tracking.OLTracker
import com.torbetix.android.tracking.Tracker
import com.torbetix.android.tracking.piano.OLPianoTracker
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindSingleton
import org.kodein.di.bindings.DIBinding
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.bindings.Singleton
import org.kodein.di.instance
import org.kodein.di.singleton
import org.kodein.type.generic
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Created once, when the file's top-level properties are initialised; the module only registers
 * bindings, and no use case exists until the container is asked for one.
 */
val domainModule = DI.Module("domainModule") {
    configureDomainModule(this)
}

/**
 * Registers bindings only, like domainModule; each repository, service and data source is built
 * the first time something retrieves it.
 */
val dataModule = DI.Module("dataModule") {
    configureDataModule(this)
}

/**
 * A function rather than a val because its bindings capture the Context passed in; each call
 * returns a new module object holding that Context.
 */
fun appModule(context: Context): DI.Module {
    return DI.Module("appModule") {
        // Returns exactly the object passed to appModule, so the ErrorHandler and BillingManager
        // bindings, which use the captured reference directly, get the same object that
        // instance<Context>() returns.
        bind<Context>() with singleton { context }
        // One RxExecutor instance is shared by every use case in the domain module, since each
        // factory there resolves Executor.
        bind<Executor>() with singleton { RxExecutor() }
        bind<ErrorHandler>() with singleton { OLErrorHandler(context) }
        // The build type comes from the fixed string passed here, not from the Context;
        // Constants.preferencesName in the data module reads this binding, so changing it changes
        // the preferences name handed to OLPreferences.
        bind<BuildType>() with singleton { buildType("release") }
        bind<Tracker>() with singleton { AirshipAnalyticsTracker() }
        // Wraps the Tracker singleton declared just above, so swapping that implementation changes
        // the Tracker OLTracker is built with.
        bind<OLTracker>() with singleton { OLTracker(instance<Tracker>()) }
        bind<NotificationManager>() with singleton { AirshipNotificationManager(instance<Context>()) }
        // Needs Persistence, which is bound in the data module, not here; retrieving
        // OLAirshipAutopilot from a container without dataModule fails at that retrieval rather
        // than when the module is created.
        bind<OLAirshipAutopilot>() with singleton { OLAirshipAutopilot(instance<Context>(), instance<Persistence>()) }
        bind<AppLinkManager>() with singleton { OLAppLinkManager() }
        bind<SeasonStringGenerator>() with singleton { SeasonStringGenerator() }
        // GetProductsUseCase and IsUserSubscribedUseCase both resolve BillingManager, so they
        // receive this single instance.
        bind<BillingManager>() with singleton { BillingManager(context) }
        // Among the bindings shown, UpdateRemoteConfigUseCase is the only consumer of this
        // manager.
        bind<RemoteConfigManager>() with singleton { RemoteConfigManager() }
        bind<OLPianoTracker>() with singleton { OLPianoTracker() }
    }
}

// Singleton bindings for preferences, data sources, API services and repositories.
private fun configureDataModule(builder: DI.Builder) = with(builder) {
    // The preferences name is derived from the BuildType singleton of the app module, and the
    // Context comes from there as well, so this binding resolves only in a container that also
    // imports appModule.
    bindSingleton<Persistence> {
        OLPreferences(instance<Context>(), Constants.preferencesName(instance<BuildType>()))
    }

    // Has no dependencies, so its first retrieval, for example through MediaRepository, builds it
    // without further lookups.
    bindSingleton<DatabaseDataSource> {
        RealmDatabaseDataSource()
    }

    // Each of the three Retrofit services below builds its own OkHttpClient with 30-second
    // connect, read and write timeouts; they share no client or connection pool, so a timeout or
    // interceptor change has to be repeated in each block.
    bindSingleton<CommonApiService> {
        Retrofit.Builder()
            .apply {
                // The RxJava2 adapter lets service methods return RxJava 2 types and the Gson
                // converter maps bodies to and from JSON; without them Retrofit fails when a
                // method uses a type it cannot adapt or convert.
                addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                addConverterFactory(GsonConverterFactory.create())
                client(OkHttpClient.Builder().apply {
                    connectTimeout(30, TimeUnit.SECONDS)
                    readTimeout(30, TimeUnit.SECONDS)
                    writeTimeout(30, TimeUnit.SECONDS)
                    // JWTAuthInterceptor runs on every request made through this client; the
                    // session service below is built without it.
                    addInterceptor(JWTAuthInterceptor())
                }.build())
                // Retrofit refuses to build without a base URL, and rejects one whose path does
                // not end in a slash; ENDPOINT is read from the service interface itself.
                baseUrl(CommonApiService.ENDPOINT)
            }.build().create(CommonApiService::class.java)
    }

    // Built like the common service except that no JWTAuthInterceptor is added, so requests
    // through this client get nothing from that interceptor.
    bindSingleton<SessionApiService> {
        Retrofit.Builder()
                .apply {
                    addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    addConverterFactory(GsonConverterFactory.create())
                    client(OkHttpClient.Builder().apply {
                        connectTimeout(30, TimeUnit.SECONDS)
                        readTimeout(30, TimeUnit.SECONDS)
                        writeTimeout(30, TimeUnit.SECONDS)
                    }.build())
                    baseUrl(SessionApiService.ENDPOINT)
                }.build().create(SessionApiService::class.java)
    }

    // Configured like the common service, with the JWT interceptor, but aimed at
    // SubscriptionApiService's own ENDPOINT through a separate client instance.
    bindSingleton<SubscriptionApiService> {
        Retrofit.Builder()
                .apply {
                    addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    addConverterFactory(GsonConverterFactory.create())
                    client(OkHttpClient.Builder().apply {
                        connectTimeout(30, TimeUnit.SECONDS)
                        readTimeout(30, TimeUnit.SECONDS)
                        writeTimeout(30, TimeUnit.SECONDS)
                        addInterceptor(JWTAuthInterceptor())
                    }.build())
                    baseUrl(SubscriptionApiService.ENDPOINT)
                }.build().create(SubscriptionApiService::class.java)
    }

    // instance() takes its type from the expected parameter type, so the two lookups are decided
    // by createInsysService's signature; changing that signature changes what is resolved here.
    bindSingleton<InsysApiService> { createInsysService(instance(), instance()) }

    // Resolved the same way as the Insys service, through the parameter types createStrapiService
    // declares.
    bindSingleton<StrapiApiService> { createStrapiService(instance(), instance()) }

    // Bound under its concrete class rather than an interface, so consumers must ask for
    // NetworkCommonDataSource itself, as the MediaRepository binding does.
    bindSingleton<NetworkCommonDataSource> { NetworkCommonDataSource(instance()) }

    // Each data source here takes one dependency whose type comes from its constructor parameter;
    // that type must be bound in the same container or retrieval fails.
    bindSingleton<UserDataSource> { NetworkUserDataSource(instance()) }

    bindSingleton<SubscriptionDataSource> { NetworkSubscriptionDataSource(instance()) }

    bindSingleton<InsysDataSource> { InsysNetworkDataSource(instance()) }

    bindSingleton<InsysCapDataSource> { InsysCapNetworkDataSource(instance()) }

    bindSingleton<StrapiDataSource> { StrapiNetworkDataSource(instance()) }

    // With inferred instance() calls, the constructor signature alone decides what is looked up;
    // two parameters of the same type would both receive the same singleton.
    bindSingleton<StrapiRepository> { OLStrapiRepository(instance(), instance()) }

    bindSingleton<MatchRepository> { OLMatchRepository(instance(), instance()) }

    // Locals name each lookup because OLMediaRepository takes them in database, network,
    // persistence order, which differs from the order in which they are fetched.
    bindSingleton<MediaRepository> {
        val networkSource = instance<NetworkCommonDataSource>()
        val databaseSource = instance<DatabaseDataSource>()
        val persistence = instance<Persistence>()
        OLMediaRepository(databaseSource, networkSource, persistence)
    }

    bindSingleton<UniverseRepository> { OLUniverseRepository(instance(), instance()) }

    bindSingleton<UserRepository> { OLUserRepository(instance(), instance(), instance()) }

    bindSingleton<SearchRepository> { OLSearchRepository(instance(), instance()) }

    bindSingleton<TvRepository> { OLTvRepository(instance()) }

    // getDeviceKey is called once, when this singleton is first built, and its result is passed as
    // a plain value; this binding never calls it again for the lifetime of the container.
    bindSingleton<LiveVideoRepository> {
        OLInsysRepository(instance(), instance(), instance(), instance<InsysDeviceKey>().getDeviceKey())
    }

    bindSingleton<ProductRepository> { OLProductRepository(instance()) }

    // Declared after the repository that uses it, which works because singleton factories run
    // lazily, after every binding in the container is registered.
    bindSingleton<InsysDeviceKey> { InsysDeviceKey(instance()) }
}

/**
 * Delegates to an extension on DI.Builder so the bindings can call bind(), Bind and the builder's
 * scope properties as members.
 */
private fun configureDomainModule(builder: DI.Builder) = builder.bindDomainUseCases()

/**
 * Each use case is registered as an untagged singleton whose key is the return type of its
 * factory, because bind() without a type argument takes the type from the singleton's creator; two
 * factories returning the same type would clash, which Kodein reports as an overriding error.
 */
private fun DI.Builder.bindDomainUseCases(){

    // this@singleton is the NoArgBindingDI receiver of the singleton lambda, passed to the factory
    // so it can resolve dependencies from the container while the instance is being created.
    bind() from singleton { createUpdateDynamicMenuUseCase(this@singleton) }
    bind() from singleton { createGetDynamicMenuUseCase(this@singleton) }

    bind() from singleton { createGetMatchUseCase(this@singleton) }

    bind() from singleton { createGetUniverseNewsUseCase(this@singleton) }

    bind() from singleton { createGetUniverseVideosUseCase(this@singleton) }

    // GetUserUseCase is also required by the paywall and subscription use cases, so this one
    // instance is shared among them.
    bind() from singleton { createGetUserUseCase(this@singleton) }
    bind() from singleton { createLogoutUseCase(this@singleton) }

    bind() from singleton { createGetUniverseAlbumsUseCase(this@singleton) }

    bind() from singleton { createGetOauthUrlUseCase(this@singleton) }

    bind() from singleton { createAuthenticateOauthUseCase(this@singleton) }

    bind() from singleton { createGetMatchStatisticsUseCase(this@singleton)}
    bind() from singleton { createGetMatchNewsUseCase(this@singleton) }

    bind() from singleton { createGetMatchActionsUseCase(this@singleton) }

    bind() from singleton { createGetMatchCompositionsUseCase(this@singleton) }

    bind() from singleton { createGetCarouselNewsUseCase(this@singleton) }
    bind() from singleton { createGetCarouselVideosUseCase(this@singleton) }
    bind() from singleton { createGetAllVideosUseCase(this@singleton) }
    bind() from singleton { createUpdateHomeUseCase(this@singleton) }

    bind() from singleton { createGetTagsUseCase(this@singleton) }
    bind() from singleton { createGetMatchDayUseCase(this@singleton) }
    // Like the other match use cases it is built on MatchRepository, and as a singleton one
    // instance serves every caller that retrieves it.
    bind() from singleton { createObserveMatchUseCase(this@singleton) }
    bind() from singleton { createGetUniverseAlbumPhotosUseCase(this@singleton) }

    bind() from singleton { createGetPromotionalContentUseCase(this@singleton) }
    bind() from singleton { createGetExclusiveVideosUseCase(this@singleton) }
    bind() from singleton { createGetFreeVideosUseCase(this@singleton) }
    bind() from singleton { createGetPremiumVideosUseCase(this@singleton) }
    bind() from singleton { createGetHighlightedVideosUseCase(this@singleton) }

    // OLPlay
    bind() from singleton { filterTilesUseCase(this@singleton) }
    bind() from singleton { sectionContentUseCase(this@singleton) }
    bind() from singleton { filteredVideosUseCase(this@singleton) }

    // Purchase
    bind() from singleton { inAppPurchaseInfoUseCase(this@singleton) }
    // SendOrderIdUseCase is built on UserRepository; the Bind call that follows registers a
    // hand-built GetProductsUseCase binding instead of using bind() from singleton.
    bind() from singleton { createSendOrderIdUseCase(this@singleton) }
    // Binding created by the module builder itself
    Bind(null, null, productsUseCaseBinding(this))

    // Live Video & VOD
    bind() from singleton { liveVideoUseCase(this@singleton) }
    // The live and on-demand video use cases read the tablet flag from resources once, at
    // creation, and keep the value they were given.
    bind() from singleton { videoUseCase(this@singleton) }
    bind() from singleton { liveVideoPingUseCase(this@singleton) }
    bind() from singleton { epgProgramsUseCase(this@singleton) }
    bind() from singleton { liveEpgProgramUseCase(this@singleton) }
    bind() from singleton { currentLiveUseCase(this@singleton) }
    // IsLiveVideoFreeUseCase and the paywall use case both depend on GetCurrentLiveUseCase, so
    // they share its single instance.
    bind() from singleton { isLiveVideoFreeUseCase(this@singleton) }
    bind() from singleton { shouldShowPaywallForLiveUseCase(this@singleton) }
    bind() from singleton { recommendationTilesUseCase(this@singleton) }
    bind() from singleton { videoPageContentUseCase(this@singleton) }
    bind() from singleton { vodPingUseCase(this@singleton) }
    // Binding created by the module builder itself
    Bind(null, null, isUserSubscribedBinding(this))

    // From here the list holds composite use cases that depend on other use cases rather than
    // repositories; their position is irrelevant because each dependency is built on demand the
    // first time it is retrieved. UpdateRemoteConfigUseCase is built from RemoteConfigManager of
    // the app module.
    bind() from singleton { updateRemoteConfigUseCase(this@singleton) }
    // GetHomeContentUseCase combines eight other use cases plus the executor; its first retrieval
    // builds any of them that do not exist yet, including IsUserSubscribedUseCase and, through it,
    // GetProductsUseCase and BillingManager.
    bind() from singleton { homeContentUseCase(this@singleton) }
    // Reuses the same GetVideoPageContentUseCase, GetLiveEpgProgramUseCase and
    // IsUserSubscribedUseCase singletons as the home content use case.
    bind() from singleton { createGetOLPlayContentUseCase(this@singleton) }
    bind() from singleton { createGetSearchUseCase(this@singleton) }
    bind() from singleton { createGetFootballGamesHighlightUseCase(this@singleton) }
    bind() from singleton { createGetFootballGamesLastResultsUseCase(this@singleton) }
    bind() from singleton { createGetHomeArticlesUseCase(this@singleton) }
    bind() from singleton { createGetHomeNewsUseCase(this@singleton) }
    bind() from singleton { createGetNewsUseCase(this@singleton) }
    bind() from singleton { createGetAlbumsUseCase(this@singleton) }
    // Builds on GetNewsUseCase and IsUserSubscribedUseCase rather than on a repository.
    bind() from singleton { createGetNewsContentUseCase(this@singleton) }
    bind() from singleton { createGetNewsDetailsUseCase(this@singleton) }
    bind() from singleton { createGetCurrentSeasonIdUseCase(this@singleton) }
    bind() from singleton { createGetGamesHighlightTeamsUseCase(this@singleton) }
    bind() from singleton { createGetCompetitionsUseCase(this@singleton) }
    bind() from singleton { createGetFootballDetailsUseCase(this@singleton) }
    // Depends on GetFootballDetailsUseCase, so both share that use case's single instance.
    bind() from singleton { createGetMatchContentUseCase(this@singleton) }
    bind() from singleton { createGetMatchesForCalendarAndResultsUseCase(this@singleton) }
    bind() from singleton { createGetRankingUseCase(this@singleton) }
    bind() from singleton { createSearchVideosUseCase(this@singleton) }
    bind() from singleton { createSearchAlbumsUseCase(this@singleton) }
    bind() from singleton { createSearchNewsUseCase(this@singleton) }
    bind() from singleton { createGetVideoCategoriesUseCase(this@singleton) }
    // Needs both TvRepository and MediaRepository, so its first retrieval creates OLTvRepository
    // and OLMediaRepository if they do not exist yet.
    bind() from singleton { createUpdateTvHomeUseCase(this@singleton) }
    bind() from singleton { createGetOnDemandVideosUseCase(this@singleton) }
    bind() from singleton { createLoginTvUseCase(this@singleton) }
}

// Private factory functions that build the domain use cases for the singleton bindings,
// each one resolving its repositories and executor from the direct DI.

private fun createUpdateDynamicMenuUseCase(singleton: NoArgBindingDI<*>): UpdateDynamicMenuUseCase =
        UpdateDynamicMenuUseCase(singleton.directDI.instance<MediaRepository>(), singleton.directDI.instance<Executor>())

/**
 * Each factory in this group resolves its arguments through singleton.directDI at the moment the
 * singleton is first needed; MediaRepository here resolves to OLMediaRepository from the data
 * module.
 */
private fun createGetDynamicMenuUseCase(singleton: NoArgBindingDI<*>): GetDynamicMenuUseCase =
        GetDynamicMenuUseCase(singleton.directDI.instance<MediaRepository>(), singleton.directDI.instance<Executor>())

private fun createGetMatchUseCase(singleton: NoArgBindingDI<*>): GetMatchUseCase =
        GetMatchUseCase(singleton.directDI.instance<MatchRepository>(), singleton.directDI.instance<Executor>())

private fun createGetUniverseNewsUseCase(singleton: NoArgBindingDI<*>): GetUniverseNewsUseCase =
        GetUniverseNewsUseCase(singleton.directDI.instance<UniverseRepository>(), singleton.directDI.instance<Executor>())

private fun createGetUniverseVideosUseCase(singleton: NoArgBindingDI<*>): GetUniverseVideosUseCase =
        GetUniverseVideosUseCase(singleton.directDI.instance<UniverseRepository>(), singleton.directDI.instance<Executor>())

private fun createGetUserUseCase(singleton: NoArgBindingDI<*>): GetUserUseCase =
        GetUserUseCase(singleton.directDI.instance<UserRepository>(), singleton.directDI.instance<Executor>())

private fun createLogoutUseCase(singleton: NoArgBindingDI<*>): LogoutUseCase =
        LogoutUseCase(singleton.directDI.instance<UserRepository>(), singleton.directDI.instance<Executor>())

private fun createGetUniverseAlbumsUseCase(singleton: NoArgBindingDI<*>): GetUniverseAlbumsUseCase =
        GetUniverseAlbumsUseCase(singleton.directDI.instance<UniverseRepository>(), singleton.directDI.instance<Executor>())

private fun createSendOrderIdUseCase(singleton: NoArgBindingDI<*>): SendOrderIdUseCase =
        SendOrderIdUseCase(singleton.directDI.instance<UserRepository>(), singleton.directDI.instance<Executor>())

private fun createGetOauthUrlUseCase(singleton: NoArgBindingDI<*>): GetOauthUrlUseCase =
        GetOauthUrlUseCase(singleton.directDI.instance<UserRepository>(), singleton.directDI.instance<Executor>())

private fun createAuthenticateOauthUseCase(singleton: NoArgBindingDI<*>): AuthenticateOauthUseCase =
        AuthenticateOauthUseCase(singleton.directDI.instance<UserRepository>(), singleton.directDI.instance<Executor>())

private fun createGetMatchStatisticsUseCase(singleton: NoArgBindingDI<*>): GetMatchStatisticsUseCase =
        GetMatchStatisticsUseCase(singleton.directDI.instance<MatchRepository>(), singleton.directDI.instance<Executor>())

private fun createGetMatchNewsUseCase(singleton: NoArgBindingDI<*>): GetMatchNewsUseCase =
        GetMatchNewsUseCase(singleton.directDI.instance<MatchRepository>(), singleton.directDI.instance<Executor>())

private fun createGetMatchActionsUseCase(singleton: NoArgBindingDI<*>): GetMatchActionsUseCase =
        GetMatchActionsUseCase(singleton.directDI.instance<MatchRepository>(), singleton.directDI.instance<Executor>())

private fun createGetMatchCompositionsUseCase(singleton: NoArgBindingDI<*>): GetMatchCompositionsUseCase =
        GetMatchCompositionsUseCase(singleton.directDI.instance<MatchRepository>(), singleton.directDI.instance<Executor>())

private fun createGetCarouselNewsUseCase(singleton: NoArgBindingDI<*>): GetCarouselNewsUseCase =
        GetCarouselNewsUseCase(singleton.directDI.instance<MediaRepository>(), singleton.directDI.instance<Executor>())

private fun createGetCarouselVideosUseCase(singleton: NoArgBindingDI<*>): GetCarouselVideosUseCase =
        GetCarouselVideosUseCase(singleton.directDI.instance<MediaRepository>(), singleton.directDI.instance<Executor>())

private fun createGetAllVideosUseCase(singleton: NoArgBindingDI<*>): GetAllVideosUseCase =
        GetAllVideosUseCase(singleton.directDI.instance<MediaRepository>(), singleton.directDI.instance<Executor>())

/**
 * The one factory in this group that needs two repositories: MediaRepository is passed first and
 * MatchRepository second, matching the constructor order.
 */
private fun createUpdateHomeUseCase(singleton: NoArgBindingDI<*>): UpdateHomeUseCase =
        UpdateHomeUseCase(singleton.directDI.instance<MediaRepository>(), singleton.directDI.instance<MatchRepository>(), singleton.directDI.instance<Executor>())

private fun createGetTagsUseCase(singleton: NoArgBindingDI<*>): GetTagsUseCase =
        GetTagsUseCase(singleton.directDI.instance<UniverseRepository>(), singleton.directDI.instance<Executor>())

private fun createGetMatchDayUseCase(singleton: NoArgBindingDI<*>): GetMatchDayUseCase =
        GetMatchDayUseCase(singleton.directDI.instance<MatchRepository>(), singleton.directDI.instance<Executor>())

private fun createObserveMatchUseCase(singleton: NoArgBindingDI<*>): ObserveMatchUseCase =
        ObserveMatchUseCase(singleton.directDI.instance<MatchRepository>(), singleton.directDI.instance<Executor>())

private fun createGetUniverseAlbumPhotosUseCase(singleton: NoArgBindingDI<*>): GetUniverseAlbumPhotosUseCase =
        GetUniverseAlbumPhotosUseCase(singleton.directDI.instance<UniverseRepository>(), singleton.directDI.instance<Executor>())

private fun createGetPromotionalContentUseCase(singleton: NoArgBindingDI<*>): GetPromotionalContentUseCase =
        GetPromotionalContentUseCase(singleton.directDI.instance<MediaRepository>(), singleton.directDI.instance<Executor>())

private fun createGetExclusiveVideosUseCase(singleton: NoArgBindingDI<*>): GetExclusiveVideosUseCase =
        GetExclusiveVideosUseCase(singleton.directDI.instance<MediaRepository>(), singleton.directDI.instance<Executor>())

private fun createGetFreeVideosUseCase(singleton: NoArgBindingDI<*>): GetFreeVideosUseCase =
        GetFreeVideosUseCase(singleton.directDI.instance<MediaRepository>(), singleton.directDI.instance<Executor>())

private fun createGetPremiumVideosUseCase(singleton: NoArgBindingDI<*>): GetPremiumVideosUseCase =
        GetPremiumVideosUseCase(singleton.directDI.instance<MediaRepository>(), singleton.directDI.instance<Executor>())

private fun createGetHighlightedVideosUseCase(singleton: NoArgBindingDI<*>): GetHighlightedVideosUseCase =
        GetHighlightedVideosUseCase(singleton.directDI.instance<MediaRepository>(), singleton.directDI.instance<Executor>())

// The app-level and tv use cases bound in bindDomainUseCases, built the same way.
private fun createGetAlbumsUseCase(singleton: NoArgBindingDI<*>): GetAlbumsUseCase =
        GetAlbumsUseCase(singleton.directDI.instance<StrapiRepository>(), singleton.directDI.instance<Executor>())

private fun createGetCompetitionsUseCase(singleton: NoArgBindingDI<*>): GetCompetitionsUseCase =
        GetCompetitionsUseCase(singleton.directDI.instance<StrapiRepository>(), singleton.directDI.instance<Executor>())

private fun createGetCurrentSeasonIdUseCase(singleton: NoArgBindingDI<*>): GetCurrentSeasonIdUseCase =
        GetCurrentSeasonIdUseCase(singleton.directDI.instance<StrapiRepository>(), singleton.directDI.instance<Executor>())

private fun createGetFootballDetailsUseCase(singleton: NoArgBindingDI<*>): GetFootballDetailsUseCase =
        GetFootballDetailsUseCase(singleton.directDI.instance<StrapiRepository>(), singleton.directDI.instance<Executor>())

private fun createGetFootballGamesHighlightUseCase(singleton: NoArgBindingDI<*>): GetFootballGamesHighlightUseCase =
        GetFootballGamesHighlightUseCase(singleton.directDI.instance<StrapiRepository>(), singleton.directDI.instance<Executor>())

private fun createGetFootballGamesLastResultsUseCase(singleton: NoArgBindingDI<*>): GetFootballGamesLastResultsUseCase =
        GetFootballGamesLastResultsUseCase(singleton.directDI.instance<StrapiRepository>(), singleton.directDI.instance<Executor>())

private fun createGetGamesHighlightTeamsUseCase(singleton: NoArgBindingDI<*>): GetGamesHighlightTeamsUseCase =
        GetGamesHighlightTeamsUseCase(singleton.directDI.instance<StrapiRepository>(), singleton.directDI.instance<Executor>())

private fun createGetHomeArticlesUseCase(singleton: NoArgBindingDI<*>): GetHomeArticlesUseCase =
        GetHomeArticlesUseCase(singleton.directDI.instance<StrapiRepository>(), singleton.directDI.instance<Executor>())

private fun createGetHomeNewsUseCase(singleton: NoArgBindingDI<*>): GetHomeNewsUseCase =
        GetHomeNewsUseCase(singleton.directDI.instance<StrapiRepository>(), singleton.directDI.instance<Executor>())

/**
 * Receives another use case instead of a repository, so GetMatchContentUseCase gets no repository
 * directly and shares the GetFootballDetailsUseCase singleton.
 */
private fun createGetMatchContentUseCase(singleton: NoArgBindingDI<*>): GetMatchContentUseCase =
        GetMatchContentUseCase(singleton.directDI.instance<GetFootballDetailsUseCase>(), singleton.directDI.instance<Executor>())

private fun createGetMatchesForCalendarAndResultsUseCase(singleton: NoArgBindingDI<*>): GetMatchesForCalendarAndResultsUseCase =
        GetMatchesForCalendarAndResultsUseCase(singleton.directDI.instance<StrapiRepository>(), singleton.directDI.instance<Executor>())

/**
 * IsUserSubscribedUseCase is registered through Bind rather than bind() from singleton, but the
 * lookup works the same because both register the class type as the key.
 */
private fun createGetNewsContentUseCase(singleton: NoArgBindingDI<*>): GetNewsContentUseCase =
        GetNewsContentUseCase(singleton.directDI.instance<GetNewsUseCase>(), singleton.directDI.instance<IsUserSubscribedUseCase>(), singleton.directDI.instance<Executor>())

private fun createGetNewsDetailsUseCase(singleton: NoArgBindingDI<*>): GetNewsDetailsUseCase =
        GetNewsDetailsUseCase(singleton.directDI.instance<StrapiRepository>(), singleton.directDI.instance<Executor>())

private fun createGetNewsUseCase(singleton: NoArgBindingDI<*>): GetNewsUseCase =
        GetNewsUseCase(singleton.directDI.instance<StrapiRepository>(), singleton.directDI.instance<Executor>())

/**
 * Four arguments, passed in the order the constructor declares; the three use cases are shared
 * singletons, not new copies.
 */
private fun createGetOLPlayContentUseCase(singleton: NoArgBindingDI<*>): GetOLPlayContentUseCase =
        GetOLPlayContentUseCase(singleton.directDI.instance<GetVideoPageContentUseCase>(), singleton.directDI.instance<GetLiveEpgProgramUseCase>(), singleton.directDI.instance<IsUserSubscribedUseCase>(), singleton.directDI.instance<Executor>())

private fun createGetOnDemandVideosUseCase(singleton: NoArgBindingDI<*>): GetOnDemandVideosUseCase =
        GetOnDemandVideosUseCase(singleton.directDI.instance<MediaRepository>(), singleton.directDI.instance<Executor>())

private fun createGetRankingUseCase(singleton: NoArgBindingDI<*>): GetRankingUseCase =
        GetRankingUseCase(singleton.directDI.instance<StrapiRepository>(), singleton.directDI.instance<Executor>())

/**
 * Mixes one use case with two repositories: news comes through GetNewsUseCase, while
 * StrapiRepository and LiveVideoRepository are passed in directly.
 */
private fun createGetSearchUseCase(singleton: NoArgBindingDI<*>): GetSearchUseCase =
        GetSearchUseCase(singleton.directDI.instance<GetNewsUseCase>(), singleton.directDI.instance<StrapiRepository>(), singleton.directDI.instance<LiveVideoRepository>(), singleton.directDI.instance<Executor>())

private fun createGetVideoCategoriesUseCase(singleton: NoArgBindingDI<*>): GetVideoCategoriesUseCase =
        GetVideoCategoriesUseCase(singleton.directDI.instance<MediaRepository>(), singleton.directDI.instance<Executor>())

/**
 * Goes through LiveVideoRepository, which resolves to OLInsysRepository from the data module, not
 * through UserRepository.
 */
private fun createLoginTvUseCase(singleton: NoArgBindingDI<*>): LoginTvUseCase =
        LoginTvUseCase(singleton.directDI.instance<LiveVideoRepository>(), singleton.directDI.instance<Executor>())

private fun createSearchAlbumsUseCase(singleton: NoArgBindingDI<*>): SearchAlbumsUseCase =
        SearchAlbumsUseCase(singleton.directDI.instance<SearchRepository>(), singleton.directDI.instance<Executor>())

private fun createSearchNewsUseCase(singleton: NoArgBindingDI<*>): SearchNewsUseCase =
        SearchNewsUseCase(singleton.directDI.instance<SearchRepository>(), singleton.directDI.instance<Executor>())

private fun createSearchVideosUseCase(singleton: NoArgBindingDI<*>): SearchVideosUseCase =
        SearchVideosUseCase(singleton.directDI.instance<SearchRepository>(), singleton.directDI.instance<Executor>())

private fun createUpdateTvHomeUseCase(singleton: NoArgBindingDI<*>): UpdateTvHomeUseCase =
        UpdateTvHomeUseCase(singleton.directDI.instance<TvRepository>(), singleton.directDI.instance<MediaRepository>(), singleton.directDI.instance<Executor>())

/**
 * The factories from here type their receiver as NoArgBindingDI<Any> and call instance on it
 * directly instead of through directDI; both forms resolve the dependency while the singleton is
 * being created. LiveVideoRepository resolves to OLInsysRepository.
 */
private fun filterTilesUseCase(singleton: NoArgBindingDI<Any>) = GetFilterTilesUseCase(
    singleton.instance<LiveVideoRepository>(),
    singleton.instance<Executor>()
)

private fun sectionContentUseCase(singleton: NoArgBindingDI<Any>) = GetSectionContentUseCase(
    singleton.instance<LiveVideoRepository>(),
    singleton.instance<Executor>()
)

private fun filteredVideosUseCase(singleton: NoArgBindingDI<Any>) = GetFilteredVideosUseCase(
    singleton.instance<LiveVideoRepository>(),
    singleton.instance<Executor>()
)

/**
 * Built on LiveVideoRepository; IsUserSubscribedUseCase depends on this singleton, so it is
 * created no later than that use case.
 */
private fun inAppPurchaseInfoUseCase(singleton: NoArgBindingDI<Any>) = SendInAppPurchaseInfoUseCase(
    singleton.instance<LiveVideoRepository>(),
    singleton.instance<Executor>()
)

/**
 * Builds a Kodein Singleton binding by hand for Bind, which registers it untagged and with default
 * overriding because both are null. scope, contextType and explicitContext are the builder's own
 * values, generic<GetProductsUseCase>() is the lookup key, the null reference maker keeps Kodein's
 * default singleton reference, and true requests synchronized creation; inside the creator,
 * instance resolves from the container.
 */
private fun productsUseCaseBinding(builder: DI.Builder): DIBinding<*, *, *> = with(builder) {
    Singleton(scope, contextType, explicitContext, generic<GetProductsUseCase>(), null, true) {
        GetProductsUseCase(
            instance<ProductRepository>(),
            instance<BillingManager>(),
            instance<Executor>()
        )
    }
}

/**
 * The tablet flag is read from the Context's resources once, when this singleton is created, and
 * passed as a plain Boolean; later configuration changes do not reach an instance that already
 * exists.
 */
private fun liveVideoUseCase(singleton: NoArgBindingDI<Any>) = LiveVideoUseCase(
    singleton.instance<LiveVideoRepository>(),
    singleton.instance<IsLiveVideoFreeUseCase>(),
    singleton.instance<Context>().resources.getBoolean(R.bool.isTablet),
    singleton.instance<Executor>()
)

/**
 * Gets the same one-time tablet flag as the live video use case, but no IsLiveVideoFreeUseCase.
 */
private fun videoUseCase(singleton: NoArgBindingDI<Any>) = VideoUseCase(
    singleton.instance<LiveVideoRepository>(),
    singleton.instance<Context>().resources.getBoolean(R.bool.isTablet),
    singleton.instance<Executor>()
)

private fun liveVideoPingUseCase(singleton: NoArgBindingDI<Any>) = LiveVideoPingUseCase(
    singleton.instance<LiveVideoRepository>(),
    singleton.instance<Executor>()
)

private fun epgProgramsUseCase(singleton: NoArgBindingDI<Any>) = GetEpgProgramsUseCase(
    singleton.instance<LiveVideoRepository>(),
    singleton.instance<Executor>()
)

private fun liveEpgProgramUseCase(singleton: NoArgBindingDI<Any>) = GetLiveEpgProgramUseCase(
    singleton.instance<LiveVideoRepository>(),
    singleton.instance<Executor>()
)

private fun currentLiveUseCase(singleton: NoArgBindingDI<Any>) = GetCurrentLiveUseCase(
    singleton.instance<LiveVideoRepository>(),
    singleton.instance<Executor>()
)

/**
 * Built on GetCurrentLiveUseCase rather than a repository, sharing that singleton with the paywall
 * use case below.
 */
private fun isLiveVideoFreeUseCase(singleton: NoArgBindingDI<Any>) = IsLiveVideoFreeUseCase(
    singleton.instance<GetCurrentLiveUseCase>(),
    singleton.instance<Executor>()
)

/**
 * Combines the current live use case with GetUserUseCase, so its first retrieval can also create
 * GetUserUseCase and, through it, UserRepository.
 */
private fun shouldShowPaywallForLiveUseCase(singleton: NoArgBindingDI<Any>) = GetShouldShowPaywallForLiveUseCase(
    singleton.instance<GetCurrentLiveUseCase>(),
    singleton.instance<GetUserUseCase>(),
    singleton.instance<Executor>()
)

private fun recommendationTilesUseCase(singleton: NoArgBindingDI<Any>) = GetRecommendationTilesUseCase(
    singleton.instance<LiveVideoRepository>(),
    singleton.instance<Executor>()
)

/**
 * GetVideoPageContentUseCase is resolved by the home and OLPlay content use cases, so this one
 * instance is shared with both.
 */
private fun videoPageContentUseCase(singleton: NoArgBindingDI<Any>) = GetVideoPageContentUseCase(
    singleton.instance<LiveVideoRepository>(),
    singleton.instance<Executor>()
)

private fun vodPingUseCase(singleton: NoArgBindingDI<Any>) = VodPingUseCase(
    singleton.instance<LiveVideoRepository>(),
    singleton.instance<Executor>()
)

/**
 * Registered by hand like productsUseCaseBinding. Its first retrieval builds GetUserUseCase,
 * SendInAppPurchaseInfoUseCase, GetProductsUseCase and BillingManager if they do not exist yet and
 * reads Persistence from the data module; none of these may depend on IsUserSubscribedUseCase, or
 * Kodein reports a dependency loop.
 */
private fun isUserSubscribedBinding(builder: DI.Builder): DIBinding<*, *, *> = with(builder) {
    Singleton(scope, contextType, explicitContext, generic<IsUserSubscribedUseCase>(), null, true) {
        IsUserSubscribedUseCase(
            instance<GetUserUseCase>(),
            instance<SendInAppPurchaseInfoUseCase>(),
            instance<GetProductsUseCase>(),
            instance<BillingManager>(),
            instance<Persistence>(),
            instance<Executor>()
        )
    }
}

// Remote config

private fun updateRemoteConfigUseCase(singleton: NoArgBindingDI<Any>) = UpdateRemoteConfigUseCase(
    singleton.instance<RemoteConfigManager>(),
    singleton.instance<Executor>()
)

// Home content
private fun homeContentUseCase(singleton: NoArgBindingDI<Any>) = GetHomeContentUseCase(
    singleton.instance<GetVideoPageContentUseCase>(),
    singleton.instance<IsUserSubscribedUseCase>(),
    singleton.instance<GetLiveEpgProgramUseCase>(),
    singleton.instance<GetFootballGamesHighlightUseCase>(),
    singleton.instance<GetFootballGamesLastResultsUseCase>(),
    singleton.instance<GetHomeNewsUseCase>(),
    singleton.instance<GetHomeArticlesUseCase>(),
    singleton.instance<GetGamesHighlightTeamsUseCase>(),
    singleton.instance<Executor>()
)
