package com.torbetix.android.di

import com.torbetix.android.domain.executor.Executor
import com.torbetix.android.domain.interactor.home.GetCarouselNewsUseCase
import com.torbetix.android.domain.interactor.home.GetCarouselVideosUseCase
import com.torbetix.android.domain.interactor.home.GetPromotionalContentUseCase
import com.torbetix.android.domain.interactor.home.UpdateHomeUseCase
import com.torbetix.android.domain.interactor.match.GetMatchActionsUseCase
import com.torbetix.android.domain.interactor.match.GetMatchCompositionsUseCase
import com.torbetix.android.domain.interactor.match.GetMatchDayUseCase
import com.torbetix.android.domain.interactor.match.GetMatchNewsUseCase
import com.torbetix.android.domain.interactor.match.GetMatchStatisticsUseCase
import com.torbetix.android.domain.interactor.match.GetMatchUseCase
import com.torbetix.android.domain.interactor.match.realtime.ObserveMatchUseCase
import com.torbetix.android.domain.interactor.menu.GetDynamicMenuUseCase
import com.torbetix.android.domain.interactor.menu.UpdateDynamicMenuUseCase
import com.torbetix.android.domain.interactor.olplay.GetAllVideosUseCase
import com.torbetix.android.domain.interactor.olplay.GetExclusiveVideosUseCase
import com.torbetix.android.domain.interactor.olplay.GetFreeVideosUseCase
import com.torbetix.android.domain.interactor.olplay.GetHighlightedVideosUseCase
import com.torbetix.android.domain.interactor.olplay.GetPremiumVideosUseCase
import com.torbetix.android.domain.interactor.universe.GetTagsUseCase
import com.torbetix.android.domain.interactor.universe.GetUniverseAlbumPhotosUseCase
import com.torbetix.android.domain.interactor.universe.GetUniverseAlbumsUseCase
import com.torbetix.android.domain.interactor.universe.GetUniverseNewsUseCase
import com.torbetix.android.domain.interactor.universe.GetUniverseVideosUseCase
import com.torbetix.android.domain.interactor.user.AuthenticateOauthUseCase
import com.torbetix.android.domain.interactor.user.GetOauthUrlUseCase
import com.torbetix.android.domain.interactor.user.GetUserUseCase
import com.torbetix.android.domain.interactor.user.LogoutUseCase
import com.torbetix.android.domain.repository.MatchRepository
import com.torbetix.android.domain.repository.MediaRepository
import com.torbetix.android.domain.repository.UniverseRepository
import com.torbetix.android.domain.repository.UserRepository
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

// This file holds part of the module definitions: private factory functions that
// build the domain use cases for the singleton bindings, each one resolving its
// repositories and executor from the direct DI.

private fun createUpdateDynamicMenuUseCase(singleton: NoArgBindingDI<*>): UpdateDynamicMenuUseCase =
        UpdateDynamicMenuUseCase(singleton.directDI.instance<MediaRepository>(), singleton.directDI.instance<Executor>())

/**
 * Nothing is looked up when this function is declared. Each instance<T>() call resolves its type
 * only when the binding runs this function. A missing binding for MediaRepository or Executor
 * therefore fails at runtime, on first retrieval of this use case, not at build time.
 */
private fun createGetDynamicMenuUseCase(singleton: NoArgBindingDI<*>): GetDynamicMenuUseCase =
        GetDynamicMenuUseCase(singleton.directDI.instance<MediaRepository>(), singleton.directDI.instance<Executor>())

/**
 * Repository and executor are fetched in two separate lookups. Whether two use cases end up
 * sharing one Executor, or one MatchRepository, depends only on how those types are bound, not on
 * anything in these functions.
 */
private fun createGetMatchUseCase(singleton: NoArgBindingDI<*>): GetMatchUseCase =
        GetMatchUseCase(singleton.directDI.instance<MatchRepository>(), singleton.directDI.instance<Executor>())

private fun createGetUniverseNewsUseCase(singleton: NoArgBindingDI<*>): GetUniverseNewsUseCase =
        GetUniverseNewsUseCase(singleton.directDI.instance<UniverseRepository>(), singleton.directDI.instance<Executor>())

private fun createGetUniverseVideosUseCase(singleton: NoArgBindingDI<*>): GetUniverseVideosUseCase =
        GetUniverseVideosUseCase(singleton.directDI.instance<UniverseRepository>(), singleton.directDI.instance<Executor>())

/**
 * Four factories here take UserRepository: this one, logout, and the two OAuth ones. Changing how
 * UserRepository is bound changes what all four share, including any login state the repository
 * holds.
 */
private fun createGetUserUseCase(singleton: NoArgBindingDI<*>): GetUserUseCase =
        GetUserUseCase(singleton.directDI.instance<UserRepository>(), singleton.directDI.instance<Executor>())

private fun createLogoutUseCase(singleton: NoArgBindingDI<*>): LogoutUseCase =
        LogoutUseCase(singleton.directDI.instance<UserRepository>(), singleton.directDI.instance<Executor>())

private fun createGetUniverseAlbumsUseCase(singleton: NoArgBindingDI<*>): GetUniverseAlbumsUseCase =
        GetUniverseAlbumsUseCase(singleton.directDI.instance<UniverseRepository>(), singleton.directDI.instance<Executor>())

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
 * The only factory here that takes two repositories. The arguments are positional: media
 * repository, then match repository, then executor. Because the three types differ, a wrong order
 * fails to compile rather than wiring the wrong object.
 */
private fun createUpdateHomeUseCase(singleton: NoArgBindingDI<*>): UpdateHomeUseCase =
        UpdateHomeUseCase(singleton.directDI.instance<MediaRepository>(), singleton.directDI.instance<MatchRepository>(), singleton.directDI.instance<Executor>())

private fun createGetTagsUseCase(singleton: NoArgBindingDI<*>): GetTagsUseCase =
        GetTagsUseCase(singleton.directDI.instance<UniverseRepository>(), singleton.directDI.instance<Executor>())

private fun createGetMatchDayUseCase(singleton: NoArgBindingDI<*>): GetMatchDayUseCase =
        GetMatchDayUseCase(singleton.directDI.instance<MatchRepository>(), singleton.directDI.instance<Executor>())

/**
 * The realtime use case is wired exactly like the one-shot match use cases: the same
 * MatchRepository type and Executor. Any difference in behaviour lies in the use case, not in this
 * wiring.
 */
private fun createObserveMatchUseCase(singleton: NoArgBindingDI<*>): ObserveMatchUseCase =
        ObserveMatchUseCase(singleton.directDI.instance<MatchRepository>(), singleton.directDI.instance<Executor>())

private fun createGetUniverseAlbumPhotosUseCase(singleton: NoArgBindingDI<*>): GetUniverseAlbumPhotosUseCase =
        GetUniverseAlbumPhotosUseCase(singleton.directDI.instance<UniverseRepository>(), singleton.directDI.instance<Executor>())

private fun createGetPromotionalContentUseCase(singleton: NoArgBindingDI<*>): GetPromotionalContentUseCase =
        GetPromotionalContentUseCase(singleton.directDI.instance<MediaRepository>(), singleton.directDI.instance<Executor>())

/**
 * These functions are private to the file. Every binding that calls them must be declared in this
 * same file. Moving a binding elsewhere means moving its factory with it or widening its
 * visibility.
 */
private fun createGetExclusiveVideosUseCase(singleton: NoArgBindingDI<*>): GetExclusiveVideosUseCase =
        GetExclusiveVideosUseCase(singleton.directDI.instance<MediaRepository>(), singleton.directDI.instance<Executor>())

private fun createGetFreeVideosUseCase(singleton: NoArgBindingDI<*>): GetFreeVideosUseCase =
        GetFreeVideosUseCase(singleton.directDI.instance<MediaRepository>(), singleton.directDI.instance<Executor>())

private fun createGetPremiumVideosUseCase(singleton: NoArgBindingDI<*>): GetPremiumVideosUseCase =
        GetPremiumVideosUseCase(singleton.directDI.instance<MediaRepository>(), singleton.directDI.instance<Executor>())

/**
 * Every factory passes the executor as the last argument. A new use case added here should keep
 * that order to match the existing constructors.
 */
private fun createGetHighlightedVideosUseCase(singleton: NoArgBindingDI<*>): GetHighlightedVideosUseCase =
        GetHighlightedVideosUseCase(singleton.directDI.instance<MediaRepository>(), singleton.directDI.instance<Executor>())
