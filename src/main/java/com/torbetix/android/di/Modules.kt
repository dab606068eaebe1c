package com.torbetix.android.di

import android.content.Context
import com.torbetix.android.applink.AppLinkManager
import com.torbetix.android.applink.OLAppLinkManager
import com.torbetix.android.billing.BillingManager
import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.domain.constants.BuildType
import com.torbetix.android.domain.constants.buildType
import com.torbetix.android.domain.executor.Executor
import com.torbetix.android.error.ErrorHandler
import com.torbetix.android.error.OLErrorHandler
import com.torbetix.android.executor.RxExecutor
import com.torbetix.android.notifications.AirshipNotificationManager
import com.torbetix.android.notifications.NotificationManager
import com.torbetix.android.notifications.OLAirshipAutopilot
import com.torbetix.android.remoteconfig.RemoteConfigManager
import com.torbetix.android.season.SeasonStringGenerator
import com.torbetix.android.tracking.AirshipAnalyticsTracker
import com.torbetix.android.tracking.OLTracker
import com.torbetix.android.tracking.Tracker
import com.torbetix.android.tracking.piano.OLPianoTracker
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton

private val domainModule = DI.Module("domainModule") {
    configureDomainModule(this)
}

private val dataModule = DI.Module("dataModule") {
    configureDataModule(this)
}

fun appModule(context: Context): DI.Module {
    return DI.Module("appModule") {
        // Every singleton here is built once per DI container on its first request. The captured
        // context is the same object whether a binding reads it directly or through
        // instance<Context>().
        bind<Context>() with singleton { context }
        bind<Executor>() with singleton { RxExecutor() }
        bind<ErrorHandler>() with singleton { OLErrorHandler(context) }
        // The build type is always "release", whatever variant is actually running.
        bind<BuildType>() with singleton { buildType("release") }
        bind<Tracker>() with singleton { AirshipAnalyticsTracker() }
        // OLTracker wraps whichever Tracker is bound above.
        bind<OLTracker>() with singleton { OLTracker(instance<Tracker>()) }
        bind<NotificationManager>() with singleton { AirshipNotificationManager(instance<Context>()) }
        // Persistence is not bound in this module, so the container that includes it must bind
        // Persistence. Otherwise resolution fails when OLAirshipAutopilot is first requested.
        bind<OLAirshipAutopilot>() with singleton { OLAirshipAutopilot(instance<Context>(), instance<Persistence>()) }
        bind<AppLinkManager>() with singleton { OLAppLinkManager() }
        bind<SeasonStringGenerator>() with singleton { SeasonStringGenerator() }
        bind<BillingManager>() with singleton { BillingManager(context) }
        bind<RemoteConfigManager>() with singleton { RemoteConfigManager() }
        bind<OLPianoTracker>() with singleton { OLPianoTracker() }
    }
}
