/*
 * Sets up process-wide services when the application starts. It builds the Kodein container lazily
 * from three modules and resolves the Airship, Piano and billing objects from it. In `onCreate` it
 * publishes itself through `App.instance`, then starts billing, Realm, Airship, the global RxJava
 * error handler and Piano, in that order. It also holds a `BehaviorSubject` that
 * `observeHomeContent` feeds from a use case, so any subscriber gets the latest home content.
 */
package com.torbetix.android.view.app

import androidx.multidex.MultiDexApplication
import com.torbetix.android.billing.BillingManager
import com.torbetix.android.di.appModule
import com.torbetix.android.di.dataModule
import com.torbetix.android.di.domainModule
import com.torbetix.android.interactor.home.GetHomeContentUseCase
import com.torbetix.android.notifications.OLAirshipAutopilot
import com.torbetix.android.tracking.piano.OLPianoTracker
import com.urbanairship.UAirship
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.subjects.BehaviorSubject
import io.realm.Realm
import io.realm.RealmConfiguration
import java.io.IOException
import java.net.SocketException
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance

class App : MultiDexApplication(), DIAware {

    companion object {
        /**
         * Set in `onCreate`; reading it earlier throws UninitializedPropertyAccessException.
         */
        lateinit var instance: App
    }

    /**
     * The container is built on first access; `DI.lazy` passes its builder to
     * `importDependencies`.
     */
    override val di by DI.lazy { importDependencies(this) }

    private val airshipAutopilot: OLAirshipAutopilot by instance()
    private val olPianoTracker: OLPianoTracker by instance()

    /**
     * Replays the latest result to new subscribers; once `onError` is called, the subject is
     * terminated and later values are not delivered.
     */
    val homeContentSubject: BehaviorSubject<GetHomeContentUseCase.Result> = BehaviorSubject.create()

    private fun handleRxErrors() {
        // Undeliverable errors are unwrapped to their cause first. Network and interrupt errors
        // are swallowed. NullPointer, IllegalArgument and IllegalState exceptions go to the
        // current thread's uncaught handler. Every other type is dropped without action.
        RxJavaPlugins.setErrorHandler {
            var throwable = it
            if (throwable is UndeliverableException) {
                throwable = it.cause!!
            }
            if (throwable is IOException || throwable is SocketException
            ) {
                // network errors are ignored
            } else if (throwable is InterruptedException) {
                // interruptions are ignored
            } else if (throwable is NullPointerException || throwable is IllegalArgumentException
            ) {
                // forwarded to the thread's uncaught exception handler
                Thread.currentThread().uncaughtExceptionHandler?.uncaughtException(
                    Thread.currentThread(),
                    throwable
                )
            } else if (throwable is IllegalStateException) {
                Thread.currentThread().uncaughtExceptionHandler?.uncaughtException(
                    Thread.currentThread(),
                    throwable
                )
            }
        }
    }

    private fun importDependencies(kodeinBuilder: DI.Builder) {
        kodeinBuilder.import(appModule(this))
        kodeinBuilder.import(domainModule)
        kodeinBuilder.import(dataModule)
    }

    private fun initializeAirship() {
        // The callback runs once Airship has finished taking off, passing the ready instance to
        // the autopilot.
        UAirship.takeOff(this, airshipAutopilot.createAirshipConfigOptions(this)) {
            airshipAutopilot.onAirshipReady(it)
        }
    }

    private fun initializePiano() {
        olPianoTracker.initLibrary(applicationContext)
    }

    private fun initializeRealm() {
        Realm.init(this)
        // Existing data is deleted instead of migrated when the schema changes, and both reads and
        // writes are allowed on the main thread.
        Realm.setDefaultConfiguration(
            RealmConfiguration.Builder()
                .name("default.realm")
                .deleteRealmIfMigrationNeeded()
                .allowQueriesOnUiThread(true)
                .allowWritesOnUiThread(true)
                .build()
        )
    }

    fun observeHomeContent(useCase: GetHomeContentUseCase) {
        useCase.execute(
            onSuccess = {
                homeContentSubject.onNext(it)
            },
            onError = {
                homeContentSubject.onError(it)
            }
        )
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        // Resolved through the container on this line via a local delegate, since it is not a
        // class field.
        val billingManager: BillingManager by instance()
        billingManager.init()
        initializeRealm()
        initializeAirship()
        // Errors undeliverable before this call use RxJava's default handling.
        handleRxErrors()
        initializePiano()
    }

}
