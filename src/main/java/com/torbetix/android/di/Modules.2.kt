package com.torbetix.android.di

import android.content.Context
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
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

// Singleton bindings for preferences, data sources, API services and repositories.
val dataModule = DI.Module("dataModule") {
    // The preferences file name is derived from BuildType, so the container must also hold Context
    // and BuildType bindings.
    bind { singleton<Persistence> {
        OLPreferences(instance<Context>(), Constants.preferencesName(instance<BuildType>()))
    } }

    bind { singleton<DatabaseDataSource> {
        RealmDatabaseDataSource()
    } }

    bind { singleton<CommonApiService> {
        val buildType = instance<BuildType>()
        Retrofit.Builder()
            .apply {
                // With RxJava2CallAdapterFactory.create() the calls run on the subscribing thread,
                // so callers must choose a scheduler themselves.
                addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                addConverterFactory(GsonConverterFactory.create())
                // Each service builds its own OkHttpClient, so connection pools and dispatchers
                // are not shared between services.
                client(OkHttpClient.Builder().apply {
                    // Connect, read and write each get 30 seconds on their own, so one slow call
                    // can take longer than 30 seconds in total.
                    connectTimeout(30, TimeUnit.SECONDS)
                    readTimeout(30, TimeUnit.SECONDS)
                    writeTimeout(30, TimeUnit.SECONDS)
                    addInterceptor(JWTAuthInterceptor())
                }.build())
                // Retrofit rejects a base URL whose path does not end in "/".
                baseUrl(CommonApiService.ENDPOINT)
            }.build().create(CommonApiService::class.java)
    } }

    bind { singleton<SessionApiService> {
        val buildType = instance<BuildType>()
        Retrofit.Builder()
                .apply {
                    addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    addConverterFactory(GsonConverterFactory.create())
                    // Unlike the Common and Subscription clients, this one has no
                    // JWTAuthInterceptor, so session requests go out without whatever that
                    // interceptor adds.
                    client(OkHttpClient.Builder().apply {
                        connectTimeout(30, TimeUnit.SECONDS)
                        readTimeout(30, TimeUnit.SECONDS)
                        writeTimeout(30, TimeUnit.SECONDS)
                    }.build())
                    baseUrl(SessionApiService.ENDPOINT)
                }.build().create(SessionApiService::class.java)
    } }

    bind { singleton<SubscriptionApiService> {
        val buildType = instance<BuildType>()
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
    } }

    // The untyped instance() arguments are resolved from the parameter types of
    // createInsysService, so each type needs exactly one binding.
    bind { singleton<InsysApiService> { createInsysService(instance(), instance()) } }

    bind { singleton<StrapiApiService> { createStrapiService(instance(), instance()) } }

    bind { singleton<NetworkCommonDataSource> { NetworkCommonDataSource(instance()) } }

    bind { singleton<UserDataSource> { NetworkUserDataSource(instance()) } }

    bind { singleton<SubscriptionDataSource> { NetworkSubscriptionDataSource(instance()) } }

    bind { singleton<InsysDataSource> { InsysNetworkDataSource(instance()) } }

    bind { singleton<InsysCapDataSource> { InsysCapNetworkDataSource(instance()) } }

    bind { singleton<StrapiDataSource> { StrapiNetworkDataSource(instance()) } }

    bind { singleton<OLStrapiRepository> { OLStrapiRepository(instance(), instance()) } }

    bind { singleton<OLMatchRepository> { OLMatchRepository(instance(), instance()) } }

    bind { singleton<OLMediaRepository> {
        val networkSource = instance<NetworkCommonDataSource>()
        val databaseSource = instance<DatabaseDataSource>()
        val persistence = instance<Persistence>()
        // The constructor takes the database source first, so the arguments are passed in a
        // different order from the lookups above.
        OLMediaRepository(databaseSource, networkSource, persistence)
    } }

    bind { singleton<OLUniverseRepository> { OLUniverseRepository(instance(), instance()) } }

    bind { singleton<OLUserRepository> { OLUserRepository(instance(), instance(), instance()) } }

    bind { singleton<OLSearchRepository> { OLSearchRepository(instance(), instance()) } }

    bind { singleton<OLTvRepository> { OLTvRepository(instance()) } }

    bind { singleton<OLInsysRepository> {
        // The device key is read once, when this repository is first requested, and stays fixed
        // for the life of this singleton. Kodein singletons are created lazily, so the
        // InsysDeviceKey binding further down still resolves here.
        OLInsysRepository(instance(), instance(), instance(), instance<InsysDeviceKey>().deviceKey)
    } }

    bind { singleton<OLProductRepository> { OLProductRepository(instance()) } }

    // Only one InsysDeviceKey exists per container, which makes every consumer see the same key.
    bind { singleton<InsysDeviceKey> { InsysDeviceKey(instance()) } }
}
