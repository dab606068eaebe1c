package com.torbetix.android.di

import android.content.Context
import com.torbetix.android.R
import com.torbetix.android.billing.BillingManager
import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.domain.executor.Executor
import com.torbetix.android.domain.interactor.epg.GetCurrentLiveUseCase
import com.torbetix.android.domain.interactor.epg.GetEpgProgramsUseCase
import com.torbetix.android.domain.interactor.epg.GetLiveEpgProgramUseCase
import com.torbetix.android.domain.interactor.epg.GetShouldShowPaywallForLiveUseCase
import com.torbetix.android.domain.interactor.epg.IsLiveVideoFreeUseCase
import com.torbetix.android.domain.interactor.home.GetFootballGamesHighlightUseCase
import com.torbetix.android.domain.interactor.home.GetFootballGamesLastResultsUseCase
import com.torbetix.android.domain.interactor.home.GetGamesHighlightTeamsUseCase
import com.torbetix.android.domain.interactor.home.GetHomeArticlesUseCase
import com.torbetix.android.domain.interactor.home.GetHomeNewsUseCase
import com.torbetix.android.domain.interactor.livevideo.LiveVideoPingUseCase
import com.torbetix.android.domain.interactor.livevideo.LiveVideoUseCase
import com.torbetix.android.domain.interactor.olplay.GetFilterTilesUseCase
import com.torbetix.android.domain.interactor.olplay.GetFilteredVideosUseCase
import com.torbetix.android.domain.interactor.olplay.GetSectionContentUseCase
import com.torbetix.android.domain.interactor.olplay.GetVideoPageContentUseCase
import com.torbetix.android.domain.interactor.purchase.SendInAppPurchaseInfoUseCase
import com.torbetix.android.domain.interactor.user.GetUserUseCase
import com.torbetix.android.domain.interactor.vod.GetRecommendationTilesUseCase
import com.torbetix.android.domain.interactor.vod.VideoUseCase
import com.torbetix.android.domain.interactor.vod.VodPingUseCase
import com.torbetix.android.domain.repository.LiveVideoRepository
import com.torbetix.android.domain.repository.ProductRepository
import com.torbetix.android.interactor.IsUserSubscribedUseCase
import com.torbetix.android.interactor.UpdateRemoteConfigUseCase
import com.torbetix.android.interactor.home.GetHomeContentUseCase
import com.torbetix.android.interactor.subscription.GetProductsUseCase
import com.torbetix.android.remoteconfig.RemoteConfigManager
import org.kodein.di.DI
import org.kodein.di.bindings.DIBinding
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.bindings.Singleton
import org.kodein.di.instance
import org.kodein.type.generic

/**
 * Dependencies are looked up when the binding's creator runs. A missing LiveVideoRepository or
 * Executor therefore shows up on the first request for this use case, not when the container is
 * built.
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

private fun inAppPurchaseInfoUseCase(singleton: NoArgBindingDI<Any>) = SendInAppPurchaseInfoUseCase(
    singleton.instance<LiveVideoRepository>(),
    singleton.instance<Executor>()
)

/**
 * Returns the binding object only and registers nothing; the caller still has to bind it to
 * GetProductsUseCase.
 */
private fun productsUseCaseBinding(builder: DI.Builder): DIBinding<*, *, *> = with(builder) {
    // Built by hand from the builder's own scope and context, so it acts like an ordinary
    // singleton binding. The null ref maker keeps the default strong reference, and true makes
    // first creation synchronized, so concurrent first lookups share one instance.
    Singleton(scope, contextType, explicitContext, generic<GetProductsUseCase>(), null, true) {
        GetProductsUseCase(
            instance<ProductRepository>(),
            instance<BillingManager>(),
            instance<Executor>()
        )
    }
}

/**
 * The tablet flag is read from resources once, when this use case is created, and the instance
 * keeps that value afterwards.
 */
private fun liveVideoUseCase(singleton: NoArgBindingDI<Any>) = LiveVideoUseCase(
    singleton.instance<LiveVideoRepository>(),
    singleton.instance<IsLiveVideoFreeUseCase>(),
    singleton.instance<Context>().resources.getBoolean(R.bool.isTablet),
    singleton.instance<Executor>()
)

/**
 * As with LiveVideoUseCase, the tablet flag is fixed at construction time.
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
 * This use case depends on GetCurrentLiveUseCase, and LiveVideoUseCase depends on this one. None
 * of them may resolve LiveVideoUseCase in return, or resolution fails with a dependency loop.
 */
private fun isLiveVideoFreeUseCase(singleton: NoArgBindingDI<Any>) = IsLiveVideoFreeUseCase(
    singleton.instance<GetCurrentLiveUseCase>(),
    singleton.instance<Executor>()
)

private fun shouldShowPaywallForLiveUseCase(singleton: NoArgBindingDI<Any>) = GetShouldShowPaywallForLiveUseCase(
    singleton.instance<GetCurrentLiveUseCase>(),
    singleton.instance<GetUserUseCase>(),
    singleton.instance<Executor>()
)

private fun recommendationTilesUseCase(singleton: NoArgBindingDI<Any>) = GetRecommendationTilesUseCase(
    singleton.instance<LiveVideoRepository>(),
    singleton.instance<Executor>()
)

private fun videoPageContentUseCase(singleton: NoArgBindingDI<Any>) = GetVideoPageContentUseCase(
    singleton.instance<LiveVideoRepository>(),
    singleton.instance<Executor>()
)

private fun vodPingUseCase(singleton: NoArgBindingDI<Any>) = VodPingUseCase(
    singleton.instance<LiveVideoRepository>(),
    singleton.instance<Executor>()
)

private fun isUserSubscribedBinding(builder: DI.Builder): DIBinding<*, *, *> = with(builder) {
    // Same hand-built singleton form as GetProductsUseCase. It resolves GetProductsUseCase,
    // SendInAppPurchaseInfoUseCase and GetUserUseCase, so all three must be bound in the same
    // container.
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
