/*
 * Registers persistence, database, API service, network data source, repository and device key
 * types in a Kodein container as singletons. Each binding calls its own creator function and
 * passes it the binding context, through which the creator can look up other bindings. Kodein
 * builds a singleton only on first retrieval, so the order of these blocks does not decide when
 * anything is built. A repository's creator can therefore pull lower-layer instances from the same
 * container when it first runs.
 */
package com.torbetix.android.di

import com.torbetix.android.data.datasource.database.DatabaseDataSource
import com.torbetix.android.data.datasource.network.api.CommonApiService
import com.torbetix.android.data.datasource.network.api.InsysApiService
import com.torbetix.android.data.datasource.network.api.SessionApiService
import com.torbetix.android.data.datasource.network.api.StrapiApiService
import com.torbetix.android.data.datasource.network.api.SubscriptionApiService
import com.torbetix.android.data.datasource.network.datasource.common.NetworkCommonDataSource
import com.torbetix.android.data.datasource.network.datasource.insys.InsysCapDataSource
import com.torbetix.android.data.datasource.network.datasource.insys.InsysDataSource
import com.torbetix.android.data.datasource.network.datasource.strapi.StrapiDataSource
import com.torbetix.android.data.datasource.network.datasource.subscription.SubscriptionDataSource
import com.torbetix.android.data.datasource.network.datasource.user.UserDataSource
import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.data.util.InsysDeviceKey
import com.torbetix.android.domain.repository.LiveVideoRepository
import com.torbetix.android.domain.repository.MatchRepository
import com.torbetix.android.domain.repository.MediaRepository
import com.torbetix.android.domain.repository.ProductRepository
import com.torbetix.android.domain.repository.SearchRepository
import com.torbetix.android.domain.repository.StrapiRepository
import com.torbetix.android.domain.repository.UniverseRepository
import com.torbetix.android.domain.repository.UserRepository
import com.torbetix.android.domain.tv.repository.TvRepository
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.singleton

// Data-layer bindings: each block binds one type to a singleton built by a creator function.
private fun DI.Builder.bindDataModule() {
    // Each binding is keyed on its type argument, so binding the same type twice in one container
    // raises Kodein's override error unless overriding is allowed.
    bind<Persistence>() with singleton { createOLPreferences(this) }

    bind<DatabaseDataSource>() with singleton {
        createRealmDatabaseDataSource(this)
    }

    // A singleton hands out the same object for the container's lifetime, so any state an API
    // service holds is shared by all code that retrieves it.
    bind<CommonApiService>() with singleton {
        createCommonApiService(this)
    }
    bind<SessionApiService>() with singleton {
        createSessionApiService(this)
    }
    bind<SubscriptionApiService>() with singleton {
        createSubscriptionApiService(this)
    }
    bind<InsysApiService>() with singleton {
        createInsysApiService(this)
    }
    bind<StrapiApiService>() with singleton {
        createStrapiApiService(this)
    }

    // These data sources are bound to their interface types, so callers ask for the interface and
    // never name the concrete class the creator returns.
    bind<NetworkCommonDataSource>() with singleton {
        createNetworkCommonDataSource(this)
    }
    bind<UserDataSource>() with singleton {
        createNetworkUserDataSource(this)
    }
    bind<SubscriptionDataSource>() with singleton {
        createNetworkSubscriptionDataSource(this)
    }
    bind<InsysDataSource>() with singleton {
        createInsysNetworkDataSource(this)
    }
    bind<InsysCapDataSource>() with singleton {
        createInsysCapNetworkDataSource(this)
    }
    bind<StrapiDataSource>() with singleton {
        createStrapiNetworkDataSource(this)
    }

    // The repositories are bound to domain interfaces, so only the creator function decides which
    // implementation backs each one.
    bind<StrapiRepository>() with singleton {
        createOLStrapiRepository(this)
    }
    bind<MatchRepository>() with singleton {
        createOLMatchRepository(this)
    }
    bind<MediaRepository>() with singleton {
        createOLMediaRepository(this)
    }
    bind<UniverseRepository>() with singleton {
        createOLUniverseRepository(this)
    }
    bind<UserRepository>() with singleton {
        createOLUserRepository(this)
    }
    bind<SearchRepository>() with singleton {
        createOLSearchRepository(this)
    }
    bind<TvRepository>() with singleton {
        createOLTvRepository(this)
    }
    // Code that asks for LiveVideoRepository gets the instance built by createOLInsysRepository,
    // because lookup goes by the bound type and not by the creator's name.
    bind<LiveVideoRepository>() with singleton {
        createOLInsysRepository(this)
    }
    bind<ProductRepository>() with singleton {
        createOLProductRepository(this)
    }
    // As a singleton, a single InsysDeviceKey instance is shared by everything that retrieves it
    // from this container.
    bind<InsysDeviceKey>() with singleton {
        createInsysDeviceKey(this)
    }
}
