/*
 * Builds one of three objects on each get() call, choosing by providerType and casting the value
 * from each of the eight stored providers to the type that constructor slot needs. The same
 * provider field feeds a different type in each branch, so what a provider must supply depends on
 * providerType. Branches 0 and 1 treat factory as one more Provider, while the secondary
 * constructor fixes providerType at 2 and takes an EmptyMarker factory. A provider whose value
 * does not match its cast throws ClassCastException when get() runs, not at construction.
 */
package app.messaging

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import app.analytics.AnalyticsListener
import app.callbacks4.SnapTokenProvider
import app.elrelor.ProfileResolver
import app.di.provider.SwitchingProvider
import app.notify.model.NotificationChannel2
import app.notify.model.NotificationController
import app.provider.EmptyMarker
import app.provider.RepositoryImplProvider
import app.provider.ServiceImplProvider
import app.registration2.PreferenceStore
import app.registration2.SecureRandomHolder
import breach.BreachCacheExpiryStore
import app.info.DeferredProvider
import app.info.InstanceFactory
import features.FeatureGroup
import identity.IdentityAnalyticsProperties
import java.util.concurrent.Executors
import scheduler.api.JobStoreProvider
import rx.Observable
import rx.Scheduler
import sms.spamfilter.MsgFilterTaskExecutorImpl
import sms.spamfilter.MsgReader
import sms.spamfilter.SpamTextFilter
import sms.spamfilter.SpamTextPreferences
import sms.spamfilter.SpamTextRetryScheduler
import sms.spamfilter.SpamTextTaskFactory
import snaptoken.SnapTokenSource
import tokenstatus.ErrorFactory
import util.provider.Provider

/**
 * Branches 0 and 1 are explicit in get(); every other value, including the 2 set by the secondary
 * constructor, reaches the else branch.
 */
class ServiceProvider(
    val contextProvider: Provider<*>,
    val accessorProvider: Provider<*>,
    val dependencyProvider: Provider<*>,
    val schedulerProvider: Provider<*>,
    val readerProvider: Provider<*>,
    val storageProvider: Provider<*>,
    val executorProvider: Provider<*>,
    val handlerProvider: Provider<*>,
    val factory: Any,
    val providerType: Int
) : InstanceFactory<Any?> {
    /**
     * Passes its arguments on in a different order from its own parameter list, moving factory to
     * the ninth slot, so objects built here always take the else branch.
     */
    constructor(
        factory: EmptyMarker,
        contextProvider: SwitchingProvider,
        accessorProvider: SwitchingProvider,
        dependencyProvider: RepositoryImplProvider,
        schedulerProvider: Provider<*>,
        readerProvider: Provider<*>,
        storageProvider: Provider<*>,
        executorProvider: DeferredProvider<*>,
        handlerProvider: ServiceImplProvider
    ) : this(
        contextProvider,
        accessorProvider,
        dependencyProvider,
        schedulerProvider,
        readerProvider,
        storageProvider,
        executorProvider,
        handlerProvider,
        factory,
        2
    )

    /**
     * Nothing is cached: every call reads the providers again and returns a new object.
     */
    override fun get(): Any? {
        return when (this.providerType) {
            // Both contextProvider and dependencyProvider must yield a FeatureGroup here, and the
            // ninth argument comes from calling get() on factory.
            0 -> NetworkSecurityIntro(
                this.contextProvider.get() as FeatureGroup,
                this.accessorProvider.get() as SharedPreferences,
                this.dependencyProvider.get() as FeatureGroup,
                this.schedulerProvider.get() as Scheduler,
                this.readerProvider.get() as NotificationController,
                this.storageProvider.get() as Application,
                this.executorProvider.get() as AppDependencies,
                this.handlerProvider.get() as Observable<*>,
                (this.factory as Provider<*>).get() as NotificationChannel2
            )
            // dependencyProvider and schedulerProvider both yield a Scheduler here, so swapping
            // them would compile yet pass each scheduler into the other's slot.
            1 -> SnapTokenProvider(
                this.contextProvider.get() as SecureRandomHolder,
                this.accessorProvider.get() as PreferenceStore,
                this.dependencyProvider.get() as Scheduler,
                this.schedulerProvider.get() as Scheduler,
                this.readerProvider.get() as ErrorFactory,
                this.storageProvider.get() as SnapTokenSource,
                this.executorProvider.get() as Observable<*>,
                this.handlerProvider.get() as BreachCacheExpiryStore,
                (this.factory as Provider<*>).get() as AnalyticsListener
            )
            else -> {
                // fails early when the module is missing
                val delegateFactory = this.factory as EmptyMarker
                // The ninth argument is built here rather than read from a provider, so each call
                // also creates a new single-thread executor.
                MsgFilterTaskExecutorImpl(
                    this.contextProvider.get() as Context,
                    this.accessorProvider.get() as JobStoreProvider,
                    this.dependencyProvider.get() as SpamTextTaskFactory,
                    this.schedulerProvider.get() as ProfileResolver,
                    this.readerProvider.get() as MsgReader,
                    this.storageProvider.get() as SpamTextPreferences,
                    this.executorProvider.get() as SpamTextRetryScheduler,
                    this.handlerProvider.get() as SpamTextFilter,
                    IdentityAnalyticsProperties(Executors.newSingleThreadExecutor())
                )
            }
        }
    }
}
